/*
 * Binds a list of string-keyed row maps to inflated row views, each with an icon, title, text, an
 * optional intro picture and optional intro text. The picture comes from a file chosen by
 * setCurItemPic, from a local copy under external storage, or from assets; otherwise myDownImage
 * is started and a placeholder is shown. The value ShowLocalPic returns (widthHaoBi) then decides
 * whether the intro text sits to the right of the picture or below it. getView reads mbobo,
 * isAssets and mWebPath on every bind, so the setters should run before rows are drawn.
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

public class myTvAdapter extends BaseAdapter {
	private Context context;
	private List<HashMap<String, Object>> mList;
	private LayoutInflater inflator;
	
	private int resource;
	/**
	 * Hold the shorter and the longer of the two sizes passed to the constructor; screenWidth is
	 * the target for picture scaling.
	 */
	int screenWidth=100,screenHeight=100;
	
	bobo16Activity mbobo=null;
	private String mWebPath="http://web.example/";
	/**
	 * Row index and file path are set together by setCurItemPic; the default -1 matches no row.
	 */
	private int selectItem=-1;
	private String selectPicPath="";
	/**
	 * When true, intro pictures are read from assets under the itingabc folder instead of from
	 * storage or the web.
	 */
	private boolean isAssets=false;
	
	public myTvAdapter(){

	}
	// 标准构造函数
	HashMap<String, Object> map=null;
	public myTvAdapter(Context context,
			List<HashMap<String, Object>> mylist1, int resource,int inwidth,int inheight) {
		this.context=context;
		mList=mylist1;
		this.resource=resource;
		// This makes the sizes independent of orientation: 800x480 and 480x800 both give
		// screenWidth 480 and screenHeight 800.
		if (inheight<inwidth){
			screenWidth = inheight;
			screenHeight = inwidth;	
		} else {
			screenWidth = inwidth;
			screenHeight = inheight;
		}
	}

	public void setBobo(bobo16Activity inbobo){
		mbobo = inbobo;
	}
	public void setAssets(boolean inbool){
		isAssets = inbool;
	}
	public void setWebPath(String inPath){
		mWebPath = inPath;
	}
	
	/**
	 * Makes one row show the picture at inpath instead of its introPic entry, then redraws every
	 * row; if the file is missing, that row shows the placeholder.
	 */
	public void setCurItemPic(int position,String inpath){
		selectItem = position;
		selectPicPath = inpath;
		notifyDataSetChanged();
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

	/**
	 * Maps a picture path relative to mWebPath onto a path relative to external storage, choosing
	 * the rule by what mWebPath contains. replaceAll treats its first argument as a regular
	 * expression.
	 */
	public String getLocalPath(String inwebpath) {
		// 网络点读机
		String path0;
		if (mWebPath.indexOf("3ebobo/book/")!=-1){
			// Book paths keep mWebPath's folder. For example, with mWebPath ending in index.txt
			// and inwebpath a.jpg, index.txt is dropped and a.jpg is appended.
			path0 = mWebPath.replaceAll("index.txt","");
			path0 +=inwebpath;
		} else if (mWebPath.indexOf("bobovip")!=-1){
			path0 = mWebPath+inwebpath;
			// Removes the literal host prefix and then every slash, so the rest of the path
			// becomes one file name under 3ebobo/downweb.
			path0 = path0.replaceAll("http://vip.example/","");
			path0 = path0.replaceAll("/","");
			path0 = "3ebobo/downweb/"+path0;
		} else {
			// By default slashes become underscores, so pic/a.jpg maps to
			// 3ebobo/downweb/pic_a.jpg.
			path0 = inwebpath.replaceAll("/", "_");
			path0 = "3ebobo/downweb/" + path0;
		}
		return path0;
	}
	
	private class ViewHolder {
		public TextView mTitle,mText,mIntroRight,mIntroBottom;
		public ImageView mImage0,mIntroPic;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new view gets a fresh holder; a recycled view gets its holder back from the tag set at
		// the end of this method.
		if (convertView == null) {
			holder = new ViewHolder();
			inflator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate(resource, null);

			holder.mImage0 = (ImageView) convertView
					.findViewById(R.id.imageTitle);
			holder.mTitle = (TextView) convertView.findViewById(R.id.itemTitle);
			holder.mText = (TextView) convertView.findViewById(R.id.itemText);
			holder.mIntroPic = (ImageView) convertView
					.findViewById(R.id.introPic);
			holder.mIntroRight = (TextView) convertView
					.findViewById(R.id.introRight);
			holder.mIntroBottom = (TextView) convertView
					.findViewById(R.id.introBottom);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each row map must hold imageTitle, itemTitle, itemText, introPic and introText; if a key
		// is missing, toString throws.
		map = mList.get(position);

		int ipic;
		// imageTitle holds a drawable resource id written as text.
		ipic = Integer.parseInt(map.get("imageTitle").toString());
		holder.mImage0.setImageResource(ipic);

		holder.mTitle.setText(map.get("itemTitle").toString());
		holder.mText.setText(map.get("itemText").toString());

		// 1, 设置小图
		boolean isIntroPic, isIntroText;
		// An empty string means the row has no picture, or no text.
		isIntroPic = map.get("introPic").toString().equals("") ? false : true;
		isIntroText = map.get("introText").toString().equals("") ? false : true;
		float widthHaoBi=0;

		
		// The row chosen by setCurItemPic ignores its introPic entry and shows selectPicPath
		// instead.
		if(position == selectItem){ // 如果是本地文件
			File inFile = new File(selectPicPath);
			if(inFile.exists()){ // 本地文件存在的情况
				widthHaoBi = ShowLocalPic(holder.mIntroPic,inFile.getPath());
			} else {
				holder.mIntroPic.setImageResource(R.drawable.clearblack);
			}
		} else{ 
			if (isIntroPic) { // isIntroPic 有图片
				String path = map.get("introPic").toString();
				if (isAssets == false){
					String path1 = getLocalPath(path);
					File inFile = new File(Environment
							.getExternalStorageDirectory(), path1);
					if (inFile.exists()) { // 本地文件存在的情况
						widthHaoBi = ShowLocalPic(holder.mIntroPic, inFile
								.getPath());
					} else {
						// With no local copy, myDownImage is started with the full URL, the target
						// path and the row index as a string, and the placeholder is shown for
						// now.
						myDownImage downImage = new myDownImage(mbobo);
						downImage.execute(mWebPath + path, inFile.getPath(),
								String.valueOf(position));
						holder.mIntroPic.setImageResource(R.drawable.clearblack);
					}
				} else { // assets 文件中读取
					// ShowLocalPic_Assets returns 0 on any failure, and that 0 is the only sign
					// here that no picture was set.
					widthHaoBi = ShowLocalPic_Assets(holder.mIntroPic,"itingabc/"+path);
					if (widthHaoBi == 0) { // 显示图片有问题
						holder.mIntroPic.setImageResource(R.drawable.clearblack);
					}
				}

			} else { // isIntroPic 2,没有图片
				holder.mIntroPic.setImageResource(R.drawable.clearblack);
			}
		}

		
		// 2, 设置说明文字
		if (isIntroText) {
			// Pictures narrower than 800 px return 2, so their text goes to the right. Wider ones
			// return screenWidth divided by their width, and rows without a picture return 0, so
			// their text goes below.
			if (widthHaoBi > 1.85) { // 长条形
				holder.mIntroRight.setText(map.get("introText").toString());
				holder.mIntroRight.setTextSize(14);
				holder.mIntroRight.setTextColor(Color.rgb(0, 0, 0));

				holder.mIntroBottom.setText("");
				holder.mIntroBottom.setTextSize(14);
				holder.mIntroBottom.setTextColor(Color.rgb(0, 0, 0));
			} else {
				holder.mIntroRight.setText("");
				holder.mIntroRight.setTextSize(14);
				holder.mIntroRight.setTextColor(Color.rgb(0, 0, 0));

				holder.mIntroBottom.setText(map.get("introText").toString());
				holder.mIntroBottom.setTextSize(14);
				holder.mIntroBottom.setTextColor(Color.rgb(0, 0, 0));
			}
		} else { // 字体太小，无法选中
			holder.mIntroRight.setText("");
			holder.mIntroRight.setTextSize(1);
			holder.mIntroBottom.setText("");
			holder.mIntroBottom.setTextSize(1);
		}

		if ((isIntroPic == false) && (isIntroText == false)) { // 图片文字都没有
			holder.mIntroRight.setTextSize(1);
			holder.mIntroBottom.setTextSize(1);
		}

		// Storing the holder on the view lets the recycled branch above find it again.
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * Decodes a file, scales it into the view and returns widthHaoBi: 2 for images under 800 px
	 * wide, otherwise the scale factor, and 0 for a null view or any failure. With screenWidth
	 * 480, a 400 px image is scaled by 480/800 = 0.6 and returns 2; a 1000 px image is scaled by
	 * 0.48 and returns 0.48.
	 */
	public float ShowLocalPic(ImageView inview, String inpath) {
		// 本地图片的显示
		float widthHaoBi = 0;
		if (inview == null)
			return widthHaoBi;

		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass reads only the dimensions; the second decodes the pixels with the
			// same options.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(inpath, opts);
			int width1 = opts.outWidth;
			int height1 = opts.outHeight;

			opts.inJustDecodeBounds = false;
			Bitmap bmp0 = BitmapFactory.decodeFile(inpath,
					opts);

			float scaleWidth = ((float) screenWidth) / width1;
			float scale = scaleWidth;
			if (width1 < 800) {
				scale = ((float) screenWidth) / (width1 * 2);
				widthHaoBi = 2;
			} else {
				widthHaoBi = scaleWidth;
			}
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);// 利用Matrix，按比例放大
			// 按比例建立newBitmap

			Bitmap resizeBmp = Bitmap.createBitmap(bmp0, 0, 0, width1, height1,
					matrix, true);
			inview.setImageBitmap(resizeBmp);
		} catch (Throwable e) {
			widthHaoBi = 0;
		}

		return widthHaoBi;
	}

	/**
	 * Uses the same scaling and return values as ShowLocalPic, but the bitmap comes from
	 * mbobo.getImageFromAssetsFile, so setBobo must have been called; a null mbobo or null bitmap
	 * ends in the catch and returns 0.
	 */
	public float ShowLocalPic_Assets(ImageView inview, String inpath) {
		// assets目录中图片的显示
		float widthHaoBi = 0;
		if (inview == null)
			return widthHaoBi;

		try {
			Bitmap bmp0 = mbobo.getImageFromAssetsFile(inpath);

			int width1 = bmp0.getWidth();
			int height1 = bmp0.getHeight();

			float scaleWidth = ((float) screenWidth) / width1;
			float scale = scaleWidth;
			if (width1 < 800) {
				scale = ((float) screenWidth) / (width1 * 2);
				widthHaoBi = 2;
			} else {
				widthHaoBi = scaleWidth;
			}
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);// 利用Matrix，按比例放大
			// 按比例建立newBitmap

			Bitmap resizeBmp = Bitmap.createBitmap(bmp0, 0, 0, width1, height1,
					matrix, true);
			inview.setImageBitmap(resizeBmp);
		} catch (Throwable e) {
			widthHaoBi = 0;
		}

		return widthHaoBi;
	}

}
