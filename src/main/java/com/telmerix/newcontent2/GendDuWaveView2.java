/*
 * Draws a fixed-size strip showing a recording's waveform, a grey progress bar, an optional
 * centred play image and a line of text. The host first calls setChiCun to size the view and
 * allocate the wave buffer. While recording it calls beginRecord and then RecordWave over and
 * over; during playback it calls playRecordWaveFile. Each of these calls updates the elapsed time
 * t and the buffer, then invalidates so that onDraw repaints from that shared state. isRecord
 * decides whether the progress bar is measured against duration or against fileDuration.
 */
package com.telmerix.newcontent2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class GendDuWaveView2 extends View {		
	public int mHeight;	
	private int mWidth;
	private mySpeakPad2 mParent = null;
	private int frequency = 11025;
	
	/**
	 * Latest input level, set by the host before each RecordWave call and scaled against
	 * recordVoice into a bar half-height.
	 */
	public int mWaveHeight = 0;
	private Bitmap mBitmap=null;	
	private Paint mPaint = null;	
	private int duration = 10000;
	
	private long t0 = 0, t1 = 0;
	private int t = 0;	
	public int recordVoice = 10000;
	
	public int[] waveheight = null;	
	public int mDataLen = 600;
	private boolean isShowBtn = false;
	private int playpos = 0;
	private int fileDuration = 100;
	/**
	 * Mode code read by onDraw: '\1' is recording (bar measured against duration), '\2' and '\4'
	 * are playback (bar measured against fileDuration), and any other value draws no bar.
	 */
	public char isRecord = '\0';
	private boolean isBoboRecording = false;
	private String mText = null;
	public GendDuWaveView2 (Context context, AttributeSet attrs) {
	     super(context, attrs);
		
	}
	public GendDuWaveView2 (Context context) {
	     super(context);
	}
	public void setShowText(String instr) {
		mText = instr;
		invalidate();
	}
	
	/**
	 * Unlike setShowText, this does not invalidate, so the new text appears only at the next
	 * redraw.
	 */
	public void setShowText1(String instr) {
		mText = instr;
		
	}
	
	
	public void setIsRecord(char isc) {
		isRecord = isc;
		invalidate();
	}
	
	
	
	public String getShowText() {
		return mText;
	}
	
	
	
	public void setBoboRecording(boolean inbool) {
		isBoboRecording = inbool;
		invalidate();
	}
	public boolean getBoboRecording() {
		return isBoboRecording;
	}
	
	public void setFileDuration(int induration) {
		fileDuration = induration;		
	}
	
	/**
	 * Showing the button resets t to 0, which makes onDraw's progress width 0, so the grey bar
	 * disappears.
	 */
	public void setIsShowBtn(boolean inbool) {
		isShowBtn = inbool;
		if (isShowBtn) {
		    t = 0;
		}
		invalidate();
	}
	
	public boolean getIsShowBtn() {
		return isShowBtn;
	}
	
	
	
	public void setRecordVoice(int inrecord) {
		
		recordVoice = inrecord;
	}
	
	
	public void setDuration(int induration) {
		// A value of 0 falls back to 10000 ms, which also keeps the divisions by duration from
		// dividing by zero.
		if (induration == 0)
		    duration = 10000;
		else
			duration = induration;
	}
	
	/**
	 * Must run before beginRecord or refreshWaveHeight, which write to waveheight unchecked, and
	 * before layout, since onMeasure reports the size set here; the buffer has two spare slots
	 * beyond mDataLen.
	 */
	public void setChiCun(int w, int h, mySpeakPad2 parent) {
		mWidth = w;
		mHeight = h;
		mParent = parent;
		waveheight = new int[mDataLen+2];
		refreshWaveHeight();
		
		mBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.segplay1);
		invalidate();
		
	}
	
	 public void refreshWaveHeight() {		 			
		 for (int i=0; i< mDataLen; i++) {
			waveheight[i] = 0;
		 }
		 invalidate();
	}
	
	

	 @Override
	 protected void onDraw(Canvas canvas) {
	     super.onDraw(canvas);

    	 // Any error while drawing is caught and dropped, so that frame simply stops where it
    	 // failed.
    	 try {
    		
			if (mPaint == null)	{
			   mPaint = new Paint();		
			   mPaint.setStyle(Paint.Style.FILL);  //设置实心填充
			   mPaint.setAntiAlias(true);      //是否使用抗锯齿功能

		   }
			// The background is near-opaque light grey while isBoboRecording is set, and
			// half-transparent white otherwise.
			if (isBoboRecording)
			   mPaint.setARGB(255, 240, 240, 240);
			else
			   mPaint.setARGB(125, 255, 255, 255);
		    
	       canvas.drawRect(new RectF(0,0, mWidth, mHeight), mPaint);  
	       int x = 0;
	       // Elapsed time is mapped to pixels, e.g. t 5000, mWidth 600 and duration 10000 give a
	       // bar 300 wide; once t passes the length, x is 0 and no bar is drawn.
	       if (isRecord == '\1') {
	           if (t > duration)
	        	   x = 0;
	           else   
	               x = (int) ((float)t*mWidth/duration);	           
	       } else if (isRecord == '\2') {
	    	   if (t > fileDuration)
	        	   x = 0;
	           else
	               x = (int) ((float)t*mWidth/fileDuration);
	           
	       } else if (isRecord == '\4') {
	    	   
	    	   if (t > fileDuration)
	        	   x = 0;
	           else
	               x = (int) ((float)t/fileDuration*mWidth);
	       }
	        
		   if (x > 0) {
			   mPaint.setARGB(255, 200, 200, 200);	       
	           canvas.drawRect(new Rect(0,0,x,mHeight), mPaint);
		    }
	        
           if (waveheight != null) {
        	   mPaint.setARGB(255, 0, 0, 0);	   	   
		       for (int iii = 0; iii < mDataLen; iii++) {
		            
		            // One vertical line per sample, spread across the width; each sample is
		            // clamped in place to 0..42 and drawn that far above and below the middle, so
		            // 42 on a view 100 high spans 8..92.
		            int showx = mWidth * iii/mDataLen;
		            if (waveheight[iii] > 42)
		            	waveheight[iii] = 42;
		            else if (waveheight[iii] < 0)
		            	waveheight[iii] = 0;
		            
		            float f1 = (float) (mHeight/2 - waveheight[iii]);
                    		                 
                    float f2 = (float) (mHeight/2 + waveheight[iii]);
                  
		            canvas.drawLine(showx, f1, showx, f2, mPaint); 
		      } 
           }
    
           if (isShowBtn) {
                 // The play image is scaled into a 60 by 60 square centred in the view.
                 RectF rect1 = new RectF(mWidth/2-30, mHeight/2-30, mWidth/2+30, mHeight/2+30);
	    		 canvas.drawBitmap(mBitmap, null, rect1 , null);
	     										       
	        }
            if (mText != null) {
       	     mPaint.setARGB(255, 0, 0, 0);
       	   canvas.drawText(mText, 10, mHeight - 20, mPaint);
            }
    	 } catch (Throwable e) {
    		 
    	 }
	 }  //end onDraw
	 
	 /**
	  * Restarts the clock that RecordWave measures from and clears the samples; waveheight must
	  * already have been allocated.
	  */
	 public void beginRecord() {
		 t0 = System.currentTimeMillis(); 
		 //清空波形数据
		 for (int i=0; i< mDataLen; i++) {
				waveheight[i] = 0;
		 }
			 
	 }
	 
	 public void RecordWave() {
		 try {
			
			isRecord = '\1';
			playpos = mParent.getAudioTrackPos();
			t1 = System.currentTimeMillis();	
		 
			// Milliseconds since beginRecord pick the slot, e.g. t 2500 with mDataLen 600 and
			// duration 10000 gives slot 150; its height is mHeight*mWaveHeight/(2*recordVoice), so
			// 100*8000/20000 gives 40.
			t = (int) (t1-t0);
			int x = (int) ((float)t*mDataLen/duration);
			
			if ((x >= 0) && (x < mDataLen) && (waveheight != null)) {
			    waveheight[x] = mHeight * mWaveHeight/(recordVoice*2);
			}		
			invalidate();                                        
	
	
			//计算时间超长
			if (t >= duration)	{				 
				 t0 = System.currentTimeMillis();	
				 
				 
				 if (mParent != null) {
					 mParent.stopSpeak();
				 }
				 setIsShowBtn(true); 
			}	
	  
		 } catch (Throwable e) {
			 
		 }
	 }
	 
	 public void playRecordWaveFile() {
		 try {
			
			isRecord = '\2';
			playpos = mParent.getAudioTrackPos();
			// The track position is taken as a sample count at 11025 per second and converted to
			// ms, e.g. 22050 gives 2000.
			t = playpos *1000/frequency;
					
		 
			//计算时间超长
			if (t >= fileDuration-5)	{				 
				 
				 
				 if (mParent != null) {
					 mParent.EndPlayRecordFile();
				 }
				 setIsShowBtn(true); 
				 isRecord ='\0';
			}	
			invalidate();      
	  
		 } catch (Throwable e) {
			 
		 }
	 }
	 
	 
	 @Override
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	     
		// Ignores the parent's constraints and reports only the size from setChiCun, which is 0 by
		// 0 before that call.
		setMeasuredDimension(mWidth, mHeight);
		
	 }
}
