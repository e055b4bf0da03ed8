/*
 * Sub-page header bar that routes taps on its title text or its back image to an activity return
 * method. The method is chosen by an id string stored with setReturnFold. init inflates the layout
 * and must run first, because the other methods look up its child views. setSubText sets the shown
 * title and remembers it for getTitle, and setBw sizes the bar from a base width.
 */
package com.telmerix.newcontent2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class mySubTitle extends LinearLayout{
	
	private bobo16Activity mbobo=null;
	/**
	 * Base width; setBw makes the bar height 1.15 times this, truncated, so 50 gives 57.
	 */
	private int bw=50;
	/**
	 * A single space matches no branch in onReturn, so taps do nothing until setReturnFold is
	 * called.
	 */
	String mReturnID=" ";
	String mTitle="";
	
    public mySubTitle(Context context) {
		super(context);
	}
    
    public mySubTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    
    public void setBw(int inBw){
  	  bw=inBw;
	  RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.myTextBox0);
	  ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
	  // Edits the existing LayoutParams object in place; a missing myTextBox0 view throws here.
	  lp.height	= (int)(1.15*bw);
    }
    
    public void setRightImage(int rightpic){
    	try{
    		LinearLayout myRightBox;
    		myRightBox=(LinearLayout)findViewById(R.id.rightBox);
    		myRightBox.removeAllViews();
			// The image is built with the activity as its context, so init must have set mbobo.
			// Any failure is swallowed, which can leave the box emptied.
			ImageView rightView=new ImageView(mbobo);
			rightView.setImageResource(rightpic);
			myRightBox.addView(rightView);
    	}catch(Throwable e){}
    }
    
    public String getTitle(){
    	return mTitle;
    }
    
    public void init(bobo16Activity inbobo){

  		LayoutInflater li;
  		li=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

  		li.inflate(R.layout.topsub, this,true);
  		mbobo=inbobo;
  		
  		TextView mText=(TextView)findViewById(R.id.righttext);
  		mText.setTextColor(Color.WHITE);
		mText.setTextSize(15);
		mText.setClickable(true);
		// The title text and the back image both go through onReturn, so either one triggers the
		// same return.
		mText.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onReturn(event);
			}});
		
  		TextView mText2=(TextView)findViewById(R.id.Text2);
  		mText2.setTextColor(Color.WHITE);
  		mText2.setTextSize(15);

		ImageView mReturnBtn=(ImageView)findViewById(R.id.returnbtn);
		mReturnBtn.setImageResource(R.drawable.pre2);
		mReturnBtn.setClickable(true);
		mReturnBtn.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onReturn(event);
			}});
  	}
    
    public boolean onReturn(MotionEvent event) {
		// Acts on ACTION_DOWN, and returning true for every event consumes the whole gesture.
		// "local_mulu" and "ebook" both lead to return_local, and an id containing
		// "main_library_sub" is passed on whole.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(mReturnID.equals("tv_today")){
				mbobo.return_tvToday();
			}
			else if(mReturnID.equals("local_mulu")){
				mbobo.return_local();
			}
			else if(mReturnID.equals("tv_library")){
				mbobo.return_tvLibrary();
			}
			else if(mReturnID.indexOf("main_library_sub")!=-1){
				mbobo.return_library_sub(mReturnID);
			}
			else if(mReturnID.indexOf("fromPad")!=-1){
				mbobo.return_removePad();
			}
			else if(mReturnID.equals("ebook")){
				mbobo.return_local();
			}
			else if(mReturnID.equals("local_recent_fold")){
				mbobo.return_recentFold();
			}
			else if(mReturnID.equals("local_sdfolds")){
				mbobo.return_SDFolds();
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		}
		return true;
	}
    
    public void setReturnFold(String instr){
    	mReturnID=instr;
    }
    
    public void setSubText(String instr){

  	  	TextView mText=(TextView)findViewById(R.id.righttext);
  	  	// The title is remembered only when the view exists, so before init getTitle keeps its old
  	  	// value.
  	  	if(mText!=null){
  	  		mText.setText(instr);
  	  		mTitle=instr;
  	  	}
    }
}
