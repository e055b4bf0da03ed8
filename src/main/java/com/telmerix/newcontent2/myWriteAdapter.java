/*
 * Binds a list of string-keyed maps to rows inflated from a given layout resource. Each row shows
 * a title and a text taken from its map. At most one row, the one at the selected position, gets a
 * different icon and a title background. setSelectItem stores that position and asks the list to
 * redraw. getView reuses recycled rows through a holder kept in each row's tag.
 */
package com.telmerix.newcontent2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class myWriteAdapter extends BaseAdapter {

	/**
	 * -1 matches no position, so no row is highlighted until setSelectItem is called.
	 */
	private int selectItem = -1;
	private Context context; 
	private List<HashMap<String, Object>> mList;
	private LayoutInflater inflator;
	private int resource;
	HashMap<String, Object>map=null;
	public myWriteAdapter(){}
	
	public myWriteAdapter(Context context, List<HashMap<String, Object>> mylist1, int resource)
	{
		this.context=context;
		this.mList=mylist1;
		this.resource=resource;
	}
	
	public int getCount() 
	{ 
		return mList.size(); 
	} 
	
	public Object getItem(int position) 
	{ 
		return mList.get(position); 
	} 
	
	public long getItemId(int position) 
	{ 
		return position; 
	} 
	
    public void setSelectItem(int selectItem) {
    	this.selectItem=selectItem;
    	notifyDataSetChanged(); 
    }
	
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
		    holder = new ViewHolder();
			inflator = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate(resource, null);
	        //获得控件实例
			holder.mPic=(ImageView)convertView.findViewById(R.id.imageTitle);
			holder.mTitle=(TextView)convertView.findViewById(R.id.itemTitle);
			holder.mDate=(TextView)convertView.findViewById(R.id.itemText);
		} 
		else 
		{
		    holder = (ViewHolder) convertView.getTag();
		}
		
		// Each map must hold non-null values under itemTitle and itemText, because toString is
		// called on both.
		map=mList.get(position);
		holder.mTitle.setText(map.get("itemTitle").toString());
		holder.mDate.setText(map.get("itemText").toString());
		if( position == selectItem){
			holder.mPic.setImageResource(R.drawable.segok8);
			holder.mTitle.setBackgroundResource(R.drawable.listitem02);
		}else{
			holder.mPic.setImageResource(R.drawable.segok3);
			// Resource 0 clears the background, so a recycled row that was once selected does not
			// keep the highlight.
			holder.mTitle.setBackgroundResource(0);
		}
		// The tag is set on every call, so a row passed back later as convertView always returns
		// its holder from getTag.
		convertView.setTag(holder);
		return convertView;
	}
	private class ViewHolder {
		public TextView mTitle;
		public TextView mDate;
		public ImageView mPic;
	}
}
