/*
 * Backs a list view with rows built from string-keyed maps. Each row shows its map's "itemText"
 * value, and at most one row is highlighted. setSelectItem and setNextSeg change selectItem and
 * call notifyDataSetChanged, and getView then compares each row's position with that index to pick
 * the row's background.
 */
package com.telmerix.newcontent2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class myAdapter extends BaseAdapter 
{
    private Context context=null;
    private List<HashMap<String,Object>> mList=null;
    private int resource=0;
    /**
     * -1 highlights no row, since no position equals it.
     */
    private int selectItem=-1;
    private LayoutInflater inflator=null;
    HashMap<String, Object> map=null;
    public myAdapter(){}
    
    public myAdapter(Context cont,List<HashMap<String,Object>> mylist1,int res)
    {
		context=cont;
		mList=mylist1;
		resource=res;
	 }
    
    public void setNextSeg()
    {
    	// The index can reach mList.size(), one past the last row, where nothing is highlighted,
    	// and it stays there on later calls. With 3 rows and selectItem 2, one call gives 3.
    	if(selectItem<mList.size())
    	{
    		selectItem++;
    		notifyDataSetChanged();
    	}
    }
    
    @Override
    public int getCount() 
    {
       return mList.size();
    }

    @Override
    public Object getItem(int position) 
    {
       return mList.get(position);
    }

    @Override
    public long getItemId(int position) 
    {
       return position;
    }
    
    public void setSelectItem(int selectItem) 
    {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }
    
    public int  getSelectdItem() 
    {
       return selectItem;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
       ViewHolder holder=null;
       if (convertView == null) 
	    {
	       holder = new ViewHolder();  
	       inflator=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	       convertView=inflator.inflate(resource,null);
	       holder.mTextView = (TextView) convertView.findViewById(R.id.itemText);
	    } 
       else 
        {
           holder = (ViewHolder) convertView.getTag();
        }
       
       map = mList.get(position);
	   holder.mTextView.setText(map.get("itemText").toString());
	   if(position == selectItem)
	   {
         holder.mTextView.setBackgroundResource(R.drawable.listitem02);
       }
       else
       {
           holder.mTextView.setBackgroundResource(R.drawable.listitem01);
       }
       
       // The tag is set on every call, so a newly inflated view carries its holder when it comes
       // back as convertView.
       convertView.setTag(holder);
       return convertView;
    }

    private class ViewHolder 
    {
       public TextView mTextView;
    }

}
