/*
 * Tip overlay that shows a help image, a don't-show-again checkbox and a close button. init
 * inflates it and wires the handlers, and must be called before use. Touches on the image are
 * passed to the owning pad's onBkTouch. Lifting a finger on the close button calls closeTips with
 * whether the tip should appear again.
 */
package com.telmerix.newcontent2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class myTipsdlg extends LinearLayout{
  public fullScreenPad mParent=null;
  public bobo16Activity mbobo=null;
  /**
   * The inverse of the checkbox: a checked box means do not show again.
   */
  boolean isShowAgain=true;
  public myTipsdlg(Context context) {
		super(context);
	}
  
  public myTipsdlg(Context context, AttributeSet attrs) {
		super(context, attrs);
}
  
  public void init(bobo16Activity inbobo,fullScreenPad inParent,int inbw){

	  LayoutInflater li;
	  li=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  li.inflate(R.layout.mytipsdlg, this,true);
	  
	  mParent=inParent;
	  mbobo=inbobo;

	  ImageView tipsPic=(ImageView)findViewById(R.id.tipview);
	  tipsPic.setImageResource(R.drawable.help_02);
	  tipsPic.setClickable(true);
	  tipsPic.setScaleType(ImageView.ScaleType.FIT_XY);
	  tipsPic.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mParent.onBkTouch(v, event);
				// Returning false lets the image's own touch handling process the event as well.
				return false;
			}});
	  
	  CheckBox isShowCheck = (CheckBox)findViewById(R.id.isShowAgain);
	  isShowCheck.setOnCheckedChangeListener(new CheckBoxListener());
	  // Leaves the box unchecked, so isShowAgain stays true; the listener fires only when the
	  // state actually changes.
	  isShowCheck.setChecked(false);
	  
	  LinearLayout closeBox=(LinearLayout)findViewById(R.id.showCloseBtn);
	  myImageBtn closeBtn = new myImageBtn(mbobo);
	  // The button size is 1.5 times the base width, truncated, so 50 gives 75.
	  closeBtn.setImageAndSize(R.drawable.help_exit,(int)(inbw*1.5));
	  closeBtn.setOnTouchListener(new View.OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			    // Closes only on ACTION_UP; returning true on ACTION_DOWN keeps the rest of the
			    // gesture coming to this listener.
			    switch(event.getAction())    
			       {case MotionEvent.ACTION_UP:
						mParent.closeTips(isShowAgain);
			        	break;
			        case MotionEvent.ACTION_MOVE:
			        	break;
			        case MotionEvent.ACTION_DOWN:
			        	break;
			        }
			    return true;
			}});
	  closeBox.addView(closeBtn);
  }
  
  class CheckBoxListener implements CompoundButton.OnCheckedChangeListener{
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
      {
      	// Keeps the inverted mapping between the checkbox and isShowAgain.
      	isShowAgain=!isChecked;
      }
    }
}
