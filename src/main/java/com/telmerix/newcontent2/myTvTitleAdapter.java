/*
 * Binds row maps to views with a title, a gengduo label, a text line and an intro picture. Taps go
 * through mbobo to tv_tvTitleOnClick or tv_tvPicOnClick, with the row index read from each view's
 * tag. Pictures come from a local copy under external storage. When no copy exists and
 * setPicDownOk has been called, myDownImage fetches the picture, and the row's picLock entry keeps
 * the placeholder showing until setCurItemPic clears it. Once downloads are enabled, pictures that
 * fail to decode are deleted, so a later bind fetches them again.
 */
package com.telmerix.newcontent2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class myTvTitleAdapter extends BaseAdapter {
	private Context context;
	private List<HashMap<String, Object>> mList;
	private LayoutInflater inflator;

	private int resource;

	private String mWebPath = "http://web.example/";

	/**
	 * screenWidth is the shorter of the two sizes given to the constructor and is the width
	 * pictures are scaled to.
	 */
	int screenWidth = 100, screenHeight = 100, dpScreenWidth = 100;// dpScreenWidth
																	// DP屏幕宽度
																	// 数字
	bobo16Activity mbobo = null;
	/**
	 * Gates both starting downloads and deleting undecodable files; it stays false until
	 * setPicDownOk is called.
	 */
	boolean isPicDownOk = false;

	/**
	 * One flag per row, sized from the list at construction. A flag is true from the moment a
	 * download starts for that row until setCurItemPic clears it.
	 */
	boolean[] picLock=null;
	
	public myTvTitleAdapter() {

	}

	// 标准构造函数
	HashMap<String, Object> map = null;

	public myTvTitleAdapter(Context context,List<HashMap<String, Object>> mylist1,
			int resource, int inwidth, int inheight) {
		this.context = context;
		mList = mylist1;
		this.resource = resource;
		if (inheight < inwidth) {
			screenWidth = inheight;
			screenHeight = inwidth;
		} else {
			screenWidth = inwidth;
			screenHeight = inheight;
		}
		picLock=new boolean[mylist1.size()];
		for (int i=0;i<mylist1.size();i++) picLock[i]=false;
	}

	public void setPicDownOk() {
		isPicDownOk = true;
	}

	public void setBobo(bobo16Activity inbobo) {
		mbobo = inbobo;
	}
	public void refreshTvPic(){
		notifyDataSetChanged();
	}
	/**
	 * Clears the row's lock and redraws; inpath is not used. An out-of-range position throws
	 * before the redraw and is ignored.
	 */
	public void setCurItemPic(int position, String inpath) {
		try {
			picLock[position]=false;
			notifyDataSetChanged();
		} catch (Throwable e) {
		}

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public String getLocalPath(String inwebpath) {
		// 网络点读机
		String path0;

		// Slashes become underscores under 3ebobo/downweb, so pic/a.jpg gives
		// 3ebobo/downweb/pic_a.jpg; mWebPath is not used here.
		path0 = inwebpath.replaceAll("/", "_");
		path0 = "3ebobo/downweb/" + path0;

		return path0;
	}

	private class ViewHolder {
		public TextView mTitle, mText, mGengDuo;
		public ImageView mIntroPic;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			inflator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate(resource, null);
			holder.mTitle = (TextView) convertView.findViewById(R.id.itemTitle);
			holder.mGengDuo = (TextView) convertView.findViewById(R.id.gengduo);
			holder.mText = (TextView) convertView.findViewById(R.id.itemText);
			holder.mIntroPic = (ImageView) convertView
					.findViewById(R.id.introPic);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			map = mList.get(position);
			holder.mTitle.setText(map.get("itemTitle").toString());
			// Each clickable view carries its row index as a string tag, and the listeners read
			// that tag to find the row.
			holder.mTitle.setTag(String.valueOf(position));
			holder.mTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mbobo.tv_tvTitleOnClick(Integer.parseInt(v.getTag()
							.toString()));
				}
			});

			holder.mGengDuo.setTag(String.valueOf(position));
			holder.mGengDuo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mbobo.tv_tvTitleOnClick(Integer.parseInt(v.getTag().toString()));
				}
			}); 

			
			holder.mText.setText(map.get("itemText").toString());
			// Rows whose isdown value is y get blue text; all others get black.
			if (map.get("isdown").toString().equals("y"))
				holder.mText.setTextColor(Color.rgb(0, 0, 255));
			else
				holder.mText.setTextColor(Color.rgb(0, 0, 0));

			holder.mText.setTag(String.valueOf(position));
			holder.mText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mbobo.tv_tvPicOnClick(Integer.parseInt(v.getTag()
							.toString()));
				}
			});

			boolean isIntroPic;
			isIntroPic = map.get("introPic").toString().equals("") ? false
					: true;

			if (isIntroPic) { // isIntroPic 有图片
				String path = map.get("introPic").toString();

				String path1 = getLocalPath(path);
				File inFile = new File(Environment
						.getExternalStorageDirectory(), path1);
				if (inFile.exists()) { // 本地文件存在的情况
					// While the row is locked, the existing file is not decoded and the
					// placeholder is shown instead.
					if (picLock[position]){
						holder.mIntroPic.setImageResource(R.drawable.tv_black1);
					}
					else{
						// The picture's click listener is attached only when decoding gave a
						// non-zero result.
						if (ShowLocalPic(holder.mIntroPic, inFile.getPath()) !=0){
							holder.mIntroPic.setTag(position + "");
							holder.mIntroPic
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											mbobo.tv_tvPicOnClick(Integer
													.parseInt(v.getTag()
															.toString()));
										}
									});
						} else {
							holder.mIntroPic.setImageResource(R.drawable.tv_black1);
						}
					}
				} else {
					// Only when downloads are enabled: lock the row, then fetch mWebPath plus path
					// into the local file, passing the row index.
					if (isPicDownOk) { // 保证有网络， 可以下载, 有图片就下载
						picLock[position]=true;
						myDownImage downImage = new myDownImage(mbobo);
						downImage.execute(mWebPath + path, inFile.getPath(),
								String.valueOf(position));
					}
					holder.mIntroPic.setImageResource(R.drawable.tv_black1);
				}

			} else { // isIntroPic 2,没有图片
				holder.mIntroPic.setImageResource(R.drawable.tv_black1);
			}
			convertView.setTag(holder);
		} catch (Throwable e) {
			convertView = null;
		}
		return convertView;
	}

	/**
	 * Scales the picture so its width equals screenWidth and returns that scale; for example, a
	 * 1000 px image with screenWidth 720 gives 0.72. Returns 0 for a null view or any failure.
	 */
	public float ShowLocalPic(ImageView inview, String inpath) {
		// 本地图片的显示
		float widthHaoBi = 0;
		if (inview == null)
			return widthHaoBi;

		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(inpath, opts);
			int width1 = opts.outWidth;
			int height1 = opts.outHeight;

			opts.inJustDecodeBounds = false;
			Bitmap bmp0 = BitmapFactory.decodeFile(inpath, opts);

			float scaleWidth = ((float) screenWidth) / width1;
			widthHaoBi = scaleWidth;
			float scale = ((float) screenWidth) / width1;
			
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);// 利用Matrix，按比例放大
			// 按比例建立newBitmap

			Bitmap resizeBmp = Bitmap.createBitmap(bmp0, 0, 0, width1, height1,
					matrix, true);
			inview.setImageBitmap(resizeBmp);
		} catch (Throwable e) {
			widthHaoBi = 0;
			// Deleting the undecodable file means the next bind finds no local copy and downloads
			// it again.
			if (isPicDownOk == true) {
				File file = new File(inpath);
				if (file.exists())
					file.delete();
			}
		}

		return widthHaoBi;
	}

}
