/*
 * Works as a waveform and progress strip for its fullAudioPad host. setChiCun sizes the view and
 * allocates waveheight; beginRecord and repeated RecordWave calls then fill samples by elapsed
 * time, while playRecordWaveFile advances the progress by track position. Each of these calls
 * invalidates so onDraw repaints. During recording the view also overlays the waveform held in
 * oldwave in translucent red. When a recording or playback reaches its length, the view notifies
 * the host, clears its mode, sets its status text and shows the centred play image.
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

public class GendDuWaveView3 extends View {		
	public int mHeight;	
	private int mWidth;
	private fullAudioPad mParent = null;
	private int frequency = 11025;
	
	public int mWaveHeight = 0;
	private Bitmap mBitmap=null;	
	private Paint mPaint = null;	
	private int duration = 10000;
	
	private long t0 = 0, t1 = 0;
	private int t = 0;	
	public int recordVoice = 10000;
	
	public int[] waveheight = null;
	/**
	 * Set directly by the host; onDraw reads 600 entries from it, so it needs at least that many
	 * whenever it is non-null during recording.
	 */
	public char[] oldwave = null;
	
	public int mDataLen = 600;
	private boolean isShowBtn = false;
	private int playpos = 0;
	private int fileDuration = 100;
	/**
	 * '\1' measures the grey bar against duration and '\2' against fileDuration; any other value
	 * draws no bar and hides the oldwave overlay.
	 */
	public char isRecord = '\0';
	private boolean isBoboRecording = false;
	private String mText = null;
	public GendDuWaveView3 (Context context, AttributeSet attrs) {
	     super(context, attrs);
		
	}
	public GendDuWaveView3 (Context context) {
	     super(context);
	}
	public void setShowText(String instr) {
		mText = instr;
		invalidate();
	}
	
	/**
	 * Stores the text without invalidating, so it shows at the next redraw.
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
	 * Resetting t to 0 here also shrinks the progress bar to nothing.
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
	
	
	/**
	 * Zero means the 10000 ms default, so the divisions by duration never use 0.
	 */
	public void setDuration(int induration) {
		if (induration == 0)
		    duration = 10000;
		else
			duration = induration;
	}
	
	/**
	 * Call this before layout and before any recording: onMeasure uses the size set here, and
	 * beginRecord and refreshWaveHeight index waveheight unchecked.
	 */
	public void setChiCun(int w, int h, fullAudioPad parent) {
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

    	 // Errors during drawing are swallowed, leaving that frame partly drawn.
    	 try {
    		
			if (mPaint == null)	{
			   mPaint = new Paint();		
			   mPaint.setStyle(Paint.Style.FILL);  //设置实心填充
			   mPaint.setAntiAlias(true);      //是否使用抗锯齿功能

		   }
			   // The background is always opaque light grey here.
			   mPaint.setARGB(255, 240, 240, 240);
		    
	       canvas.drawRect(new RectF(0,0, mWidth, mHeight), mPaint);  
	       int x = 0;
	       // For example, t 4000, mWidth 500 and duration 10000 give a 200-pixel bar; once t
	       // passes the length, x is 0 and no bar is drawn.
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
	           
	       } 
	        
		   if (x > 0) {
			   mPaint.setARGB(255, 200, 200, 200);	       
	           canvas.drawRect(new Rect(0,0,x,mHeight), mPaint);
		    }
	        
           if (waveheight != null) {
        	   mPaint.setARGB(255, 0, 0, 0);	   	   
		       // Each sample is clamped in place to 0..42 and drawn as a vertical line extending
		       // that far either side of the middle.
		       for (int iii = 0; iii < mDataLen; iii++) {
		            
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
		     //在录音中,画原来音频的波形
		 	mPaint.setARGB(120, 255, 0, 0);
		    // Each old value v is drawn as v/70 of half the height on each side of centre: with
		    // mHeight 100, v 35 spans 25..75 and v 70 fills the whole height.
		    if ((oldwave != null)&& (isRecord == '\1')) {
		    	
		    	for (int iii = 0; iii < 600; iii++) {
		            
		            int showx = mWidth * iii/600;
		           
		            float ff1 = mHeight/2*(1-oldwave[iii]/70f);
                    		                 
                    float ff2 = mHeight/2*(1+oldwave[iii]/70f);
                  
		            canvas.drawLine(showx, ff1, showx, ff2, mPaint); 
		      }
		    }
           if (isShowBtn) {
                 // A 60 by 60 play image centred in the view.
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
	  * Restarts RecordWave's clock and clears the current samples; setChiCun must have allocated
	  * them first.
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
		 
			// For example, t 5000 ms with mDataLen 600 and duration 10000 writes slot 300 with
			// height mHeight*mWaveHeight/(2*recordVoice), which onDraw later caps at 42.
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
					 mParent.page4_getSayFen();
				 }
				 this.mText = "待播放";
				 isRecord ='\0';
				 setIsShowBtn(true); 
			}	
	  
		 } catch (Throwable e) {
			 
		 }
	 }
	 
	 public void playRecordWaveFile() {
		 try {
			
			isRecord = '\2';
			playpos = mParent.getAudioTrackPos();
			// The position is read as samples at 11025 per second and converted to ms, so 11025
			// gives 1000.
			t = playpos *1000/frequency;
					
		 
			//计算时间超长
			if (t >= fileDuration-5)	{				 
				 
				 
				 if (mParent != null) {
					 mParent.EndPlayRecordFile();
				 }
				 this.mText = "";
				 setIsShowBtn(true); 
				 isRecord ='\0';
			}	
			invalidate();      
	  
		 } catch (Throwable e) {
			 
		 }
	 }
	 
	 
	 @Override
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	     
		// Uses only the size from setChiCun and ignores the measure specs.
		setMeasuredDimension(mWidth, mHeight);
		
	 }
}
