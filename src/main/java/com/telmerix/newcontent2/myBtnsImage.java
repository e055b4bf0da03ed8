/*
 * Shows a drawable resource resized toward a target size. The target defaults to 100 by 50,
 * setTargetSize changes it, and setBmpResource decodes and scales the bitmap.
 */
package com.telmerix.newcontent2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class myBtnsImage extends ImageView 
{
	private int mWidth=100;
	private int mHeight=50;

	public myBtnsImage(Context context)
	{
		super(context);
		
	}
	
	public myBtnsImage(Context context, AttributeSet attrs)
	{
		 super(context, attrs);
			
	}
	
	public myBtnsImage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);	
	}
	
	public void setTargetSize(int inwidth,int inheight)
	{
		mWidth=inwidth;
		mHeight=inheight;
		this.setScaleType(myBtnsImage.ScaleType.FIT_XY);
	}
	
	public void setBmpResource(int insource)
	{
		Bitmap bmp0 = BitmapFactory.decodeResource(getResources(), insource);
		
	    float scale2=  0;
	    float scale1=  0;
	    int width1= bmp0.getWidth();
    	int height1= bmp0.getHeight();

    	// The width is scaled to 1.2 times the target and the height to the target. A 50 by 25
    	// bitmap with a 100 by 50 target gives factors 2.4 and 2, so 120 by 50.
    	scale1= ((float)mWidth)/width1;
        scale2= ((float)mHeight)/height1;
        Matrix matrix=new Matrix();
        matrix.postScale((float) (scale1*1.2),scale2);
        Bitmap resizeBmp = Bitmap.createBitmap(bmp0,0,0,width1,height1,matrix,true);
		setImageBitmap(resizeBmp);
		setClickable(true);
	}
	
	int rectNum=0;

}
