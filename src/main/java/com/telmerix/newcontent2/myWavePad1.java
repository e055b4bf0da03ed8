/*
 * Draws an amplitude waveform for a time window, with an optional loop band and a translucent bar
 * up to the playback position. init must run first, because it supplies the activity that loads
 * wave data and the fixed size that onMeasure reports. setBeginAndEnd copies samples from the
 * activity's pWaveHeight buffer into waveheight, at 40 samples per second in 30-second blocks, and
 * makeNewWave resamples them to 600 points.
 */
package com.telmerix.newcontent2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class myWavePad1 extends View{
	
	public int mHeight;
	private int mWidth;
	public char[] waveheight=null;
	/**
	 * Number of valid samples in waveheight; onDraw and makeNewWave read only this many.
	 */
	public int   mDataLen=2402;
	
	public char[] newwave=null; 
	
	private bobo16Activity mbobo=null;
	
	private Paint mPaint=null;
	
	private boolean isSeg2Loop=false;

	private int Seg2Pos1,Seg2Pos2;

	public int mSegBegin=0;
	public int mSegEnd=0;
	
	public  int mCurX=0;
	
	public myWavePad1(Context context){
		super(context);
	}
	
	public myWavePad1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public myWavePad1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	

	/**
	 * f1 and f2 are fractions of the view width, so 0.25 and 0.5 on a 600 px view give a band from
	 * 150 to 300.
	 */
	public void setSeg2LoopArea(boolean isbl,float f1,float f2){
		isSeg2Loop = isbl;
		Seg2Pos1 = (int)(mWidth * f1);
		Seg2Pos2 = (int)(mWidth * f2);
		invalidate();
	}
	/**
	 * a is a pixel position; the band runs from it to the right edge until setSeg2BPos moves the
	 * end.
	 */
	public void setSeg2APos(boolean isbl,float a) {
		isSeg2Loop = isbl;
		Seg2Pos1 = (int)a;
		Seg2Pos2 = mWidth;
		invalidate();
	}
	public void setSeg2BPos(boolean isbl,float b) {
		isSeg2Loop = isbl;
		Seg2Pos2 = (int)b;
		invalidate();
	}
	

	
	public char[] makeNewWave()
	{
		if ((waveheight == null) || (mDataLen < 40)) {
			newwave = null;
			return newwave; 
		}
		if (newwave==null)
			newwave = new char[600];
		
		for (int i=0;i<600;i++){
			// Picks evenly spaced samples; with mDataLen 2400, each point takes every fourth
			// sample.
			int pos = mDataLen * i / 600;
			newwave[i]=waveheight[pos];
		}
		return newwave;
	}
	
	/**
	 * x is a fraction of the width; getCurX returns the stored pixel value, not that fraction.
	 */
	public void setCurX(float x){
		mCurX = (int)(mWidth * x);
		invalidate(); 
	}
	
	public float getCurX(){
		return (float)mCurX;
	}
	
	public void zeroWavePad()// 清楚波形数据
	{
		mDataLen=0;
		mSegBegin=0;
		mSegEnd=0;
		mCurX=0;
		
		isSeg2Loop=false;
		invalidate(); 
	}
	
	public void setBeginAndEnd(int inBegin,int inEnd){
		mSegBegin = inBegin;
		mSegEnd = inEnd;
		
		setSeg2LoopArea(false, 0f, 0f);
		
		// 每秒40个波形数据，每段30秒
		if ((mSegEnd - mSegBegin >= 10 )&&(mSegEnd - mSegBegin < 60000)){
			// These are the 30-second block indices of the start and the end. getFuduViewWave
			// loads both blocks, and pWaveHeight must then hold at least 2400 samples.
			int id1=mSegBegin/30000,id2=mSegEnd/30000;
	
			boolean isok = mbobo.getFuduViewWave(id1,id2);
			if((isok)&&(mbobo.pWaveHeight!=null)&&(mbobo.pWaveHeight.length >= 30*40*2)){
				// For example, begin 45000 and end 50000 give block 1, 200 samples, and a start
				// offset of (45000-30000)*40/1000 = 600.
				mDataLen = (mSegEnd - mSegBegin)*40/1000;

				int pBegin = (mSegBegin-id1 * 30000) * 40/1000;
				// If the window runs past the two loaded blocks, the length becomes the full 2400,
				// and positions past the buffer are filled with 0.
				if (mDataLen + pBegin > 30*40*2)
					mDataLen = 30*40*2;
				
				waveheight=null;
				waveheight = new char[mDataLen];
				
				for (int ii=0;ii<mDataLen;ii++){
					if(ii+pBegin<30*40*2) waveheight[ii]=mbobo.pWaveHeight[pBegin+ii];
					else waveheight[ii] = (char)0;
				}
				
				invalidate();
			}
		}
	}
	public void init(bobo16Activity inbobo,int inWidth,int inHeight)
	{
		mbobo=inbobo;
		mWidth=inWidth;
		mHeight=inHeight;
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (waveheight==null)
			return;
		
		if (mPaint==null)
		{
			mPaint=new Paint();
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setAntiAlias(true);
			mPaint.setARGB(255, 255,255,200);
		}
		if (isSeg2Loop){
			mPaint.setARGB(255, 0, 0, 0);
			canvas.drawRect(new Rect(Seg2Pos1,0, Seg2Pos2,mHeight), mPaint);
		} 
		
		if (mCurX>0){
			mPaint.setARGB(80, 255,255,0);
			canvas.drawRect(new Rect(0,0,mCurX,mHeight),mPaint);// 长方形的
		}
		
		mPaint.setARGB(255, 255,255, 200);
		
		// Each sample is a vertical line centred at mid-height, with a half-length of value/70 of
		// half the height, so a value of 70 spans the full height.
		for (int iii = 0; iii < mDataLen; iii++) {
			int showx = mWidth * iii / mDataLen;
			if (waveheight[iii] < 0)
				waveheight[iii] = 0;
			float f1 = mHeight / 2 * (1f - (float) waveheight[iii] / 70.0F); 
            float f2 = mHeight / 2 * ((float) waveheight[iii] / 70.0F + 1f);
            
            canvas.drawLine(showx,f1, showx, f2,  mPaint);
		}
        
        mPaint.setARGB(255, 255,255, 255);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(16.0f);
        canvas.drawText("句子",10,mHeight-15,mPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Reports the size given to init rather than the measure specs.
		setMeasuredDimension(mWidth, mHeight);
	}

}
