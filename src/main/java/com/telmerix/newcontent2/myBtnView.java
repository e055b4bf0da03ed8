/*
 * Draws a fixed-size button as a filled rounded rectangle with a bitmap centered inside, and
 * switches paint and bitmap between a normal and a clicked state. setIsBtnClick and the paint and
 * bitmap setters call invalidate so that onDraw runs again. The sizes from setChiCun and the two
 * margin setters are only stored, and are read at the next measure or draw. onMeasure reports the
 * stored size plus margins, whatever the parent offers.
 */
package com.telmerix.newcontent2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class myBtnView extends View
{
	private Paint mPaint0 = null;
	private Paint mPaint1 = null;

	private int mWidth=48;
	private int mHeight=48;
	private int mBitmapWidth=48;
	private int mBitmapHeight=48;
	
	
	private boolean  mIsBtnClick=false;
	

	private Bitmap mBitmap0=null;
	private Bitmap mBitmap1=null;
	
    private int padding=0;
	private int yPadding=0;


	public myBtnView(Context context)
	{
		super(context);
	}
    
	public myBtnView(Context context,AttributeSet attr)
	{
		super(context,attr);
	}
	
	/**
	 * Extra height added in onMeasure; no redraw or relayout is requested.
	 */
	public void setYMaggin(int inpad)
	{
		yPadding = inpad;
	}
	
	public void setMaggin(int inpad)
	{
		padding = inpad;
	}
	
	public void setBkColor(Paint inpaint)
	{
		mPaint1=inpaint;
		invalidate();
	}
	
	public void setColors(Paint paint0,Paint paint1)
	{
		mPaint0 = paint0;
		mPaint1 = paint1;
		invalidate();
	}
	
	public void setBitmap(int bit)
	{
		mBitmap0 = BitmapFactory.decodeResource(getResources(), bit);  
		invalidate();
	}
	
	public void setBitmap(int map0,int map1)
	{
		mBitmap0 = BitmapFactory.decodeResource(getResources(), map0);
		mBitmap1 = BitmapFactory.decodeResource(getResources(), map1);
		invalidate();
	}
	
	/**
	 * Sets the button size and the size the bitmap is scaled to. The bitmap is centered, so a 48
	 * by 48 button with a 32 by 32 bitmap places it from 8 to 40 on both axes.
	 */
	public void setChiCun(int w,int h,int w1,int h1)
	{
		mWidth=w;
		mHeight=h;
		mBitmapWidth=w1;
		mBitmapHeight=h1;
	}
	
	public void setIsBtnClick(boolean inbool)
	{
		mIsBtnClick=inbool;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// A paint the caller has not supplied is created once here as an opaque default for its
		// state and kept for later draws.
		if (null == mPaint0)
		{
			mPaint0 = new Paint();
			mPaint0.setStyle(Paint.Style.FILL);
			mPaint0.setAntiAlias(true);
			mPaint0.setARGB(255, 217, 223, 225);
		}
		
		if (null == mPaint1)
		{
			mPaint1 = new Paint();
			mPaint1.setStyle(Paint.Style.FILL);
			mPaint1.setAntiAlias(true);
			mPaint1.setARGB(255, 255, 255, 0);
		}
		      
		RectF outerRect = new RectF(0, 0, mWidth, mHeight);// 设置个新的长方形
      
	    if(mIsBtnClick)
	    {
	    	canvas.drawRoundRect(outerRect, 6, 6, mPaint1);
	    	RectF bitmapRect=new RectF((mWidth-mBitmapWidth)/2.0F,(mHeight-mBitmapHeight)/2.0F,
	    			(mWidth+mBitmapWidth)/2.0F,(mHeight+mBitmapHeight)/2.0F);
            // The clicked state prefers the second bitmap and falls back to the first when only
            // that one was loaded, as after setBitmap(int).
            if(mBitmap1 !=null)
            {
	    	  canvas.drawBitmap(mBitmap1, null, bitmapRect, null);
            }
            else if(mBitmap0 !=null)
            {
            	canvas.drawBitmap(mBitmap0, null, bitmapRect, null);	
            }
	    }
	    else
	    {
	      canvas.drawRoundRect(outerRect, 6, 6, mPaint0);
	      if(mBitmap0!=null)
	      {
             RectF bitmapRect=new RectF((mWidth-mBitmapWidth)/2.0F,(mHeight-mBitmapHeight)/2.0F,
	    			(mWidth+mBitmapWidth)/2.0F,(mHeight+mBitmapHeight)/2.0F);
            canvas.drawBitmap(mBitmap0, null, bitmapRect, null);
	       }
	    }
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The measure specs are ignored, and the margins widen the view beyond the drawn
		// rectangle, leaving blank space at the right and bottom.
		setMeasuredDimension(mWidth+padding,mHeight+yPadding);
	}

}
