/*
 * ImageView that shows a drawable resource scaled by one factor on both axes to a requested width
 * or height, then makes itself clickable. Each call decodes the resource afresh, keeps the
 * filtered scaled copy in resizeBmp and displays it. The width-based calls also store the
 * requested width in mywidth.
 */
package com.telmerix.newcontent2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class myImageBtn extends ImageView {
	int mywidth=100;
	int myheight=100;

	Bitmap resizeBmp=null;
	
	
	public myImageBtn(Context context)
	{
		super(context);
	}
	public myImageBtn(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}
	public myImageBtn(Context context, AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
	}
	
	//图片必须按宽度缩放
	public void setImageAndSize(int picID,int width)
	{
		// 获得Bitmap对象   
		Bitmap bmp0  = BitmapFactory.decodeResource(getResources(), picID);     
		
		//缩放图片的尺寸   
		int width1 = bmp0.getWidth();     
		int height1 = bmp0.getHeight();     
		mywidth = width;
		
		// For example, a 200x80 resource with width 100 gives scale 0.5 and a 100x40 bitmap; the
		// height follows the same factor.
		float scale1 = (float) width/width1;     
		//产生resize后的Bitmap对象   
		Matrix matrix = new Matrix();     
	  	matrix.postScale(scale1, scale1);     
	  	resizeBmp = null;
	  	resizeBmp = Bitmap.createBitmap(bmp0, 0, 0, width1,height1, matrix, true);
	  	setImageBitmap(resizeBmp);
	  	setClickable(true);
	}
	
	//设置高度,宽度按高度的比例等比例缩放
	public void setImageAndHeight(int picID,int btnheight)
	{
		// 获得Bitmap对象
		Bitmap bmp0 = BitmapFactory.decodeResource(getResources(), picID);
		
		//缩放图片的尺寸
		int  height1 = bmp0.getHeight();
		int  width1 = bmp0.getWidth();
		
		// The scale comes from height: a 50x100 resource with btnheight 60 gives 0.6 and a 30x60
		// bitmap. mywidth is not updated here.
		float scale1 = (float)btnheight/height1;
		Matrix matrix = new Matrix();
		matrix.postScale(scale1, scale1);
		resizeBmp = null;
		resizeBmp = Bitmap.createBitmap(bmp0, 0, 0, width1,height1, matrix, true);
		setImageBitmap(resizeBmp);
		setClickable(true);
	}
	
	
	//刷新时直接按屏幕的宽度来缩放,不按原有图片的缩放
	public void refreshImageAndSize(int picID,int width)
	{
		// 获得Bitmap对象   
		Bitmap bmp0  = BitmapFactory.decodeResource(getResources(), picID);     
		
		//缩放图片的尺寸   
		int width1 = bmp0.getWidth();     
		int height1 = bmp0.getHeight();     
		mywidth = width;
		
		// Same width-based scaling as setImageAndSize, computed from the resource's own width on
		// each call.
		float scale1 = (float) width/width1;     
		//产生resize后的Bitmap对象   
		Matrix matrix = new Matrix();     
	  	matrix.postScale(scale1, scale1);     
	  	resizeBmp = null;
	  	resizeBmp = Bitmap.createBitmap(bmp0, 0, 0, width1,height1, matrix, true);
	  	setImageBitmap(resizeBmp);
	  	setClickable(true);
	}	
	
	
}
