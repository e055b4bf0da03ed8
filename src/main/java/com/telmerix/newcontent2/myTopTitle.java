/*
 * Main-page header bar. init inflates the layout and styles the record text. showRecordBtn and
 * showDelBtn fill the same image slot with either a menu button or a delete button, so the later
 * call decides its image and click action. showReviewCount shows a pending review count that also
 * opens the menu, and setMyTitleText changes the caption.
 */
package com.telmerix.newcontent2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Main page header. init must run before setBw or showReviewCount, which use the inflated views
 * without null checks.
 */
public class myTopTitle extends LinearLayout{
	
	private bobo16Activity mbobo=null;
	private int bw=50;
	
    public myTopTitle(Context context) {
		super(context);
	}
    
    public myTopTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    
    public void showRecordBtn(){
    	
    	// The logo lookup gates the record button, so nothing changes before init.
    	ImageView logo = (ImageView)findViewById(R.id.logo);
		if(logo!=null){
			logo.setImageResource(R.drawable.logo); //使用显示的图标
			
			ImageView showrecord0 = (ImageView)findViewById(R.id.showrecord);
			if(showrecord0!=null){
				showrecord0.setImageResource(R.drawable.top_my3e);
				showrecord0.setClickable(true);
				showrecord0.setOnClickListener(new OnClickListener() {
		        	public void onClick(View arg0) {
		        		mbobo.main_showMenu();
		        	}
		        });
			}
		}
    }
    
    public void setBw(int inBw){
  	  bw=inBw;
	  RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.myTextBox0);
	  ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
	  // The height is 1.15 times the base width, truncated, so 50 gives 57.
	  lp.height	= (int)(1.15*bw);
    }
    
    public void init(bobo16Activity inbobo){

  	  LayoutInflater li;
  	  li=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

  	  li.inflate(R.layout.toptitle, this,true);
  	  
  	 mbobo=inbobo;
  		
  	  TextView mText=(TextView)findViewById(R.id.studyrecord);
  	  mText.setTextColor(Color.WHITE);
  	  mText.setTextSize(15);
  	}
    
    public void showDelBtn(){
    	
    	// This is the same view as the record button, and this call replaces its image and click
    	// listener.
    	ImageView delBtn = (ImageView)findViewById(R.id.showrecord);
		if(delBtn!=null){
			
			delBtn.setImageResource(R.drawable.top_del);
			delBtn.setClickable(true);
			delBtn.setOnClickListener(new OnClickListener() {
	        	public void onClick(View arg0) {
	        		mbobo.local_delSdFiles();
	        	}
	        });
		}
    }
    
    public void showReviewCount(int count){
  		TextView mText=(TextView)findViewById(R.id.reviewtext);
  		// For a zero or negative count the view is left unchanged, so any count and listener shown
  		// earlier remain.
  		if(count>0){
  			mText.setTextColor(Color.WHITE);
  			// The leading line break places the count on a second line.
  			mText.setText("\r\n" + String.valueOf(count) + "项待复习");
  			mText.setOnClickListener(new OnClickListener() {
	        	public void onClick(View arg0) {
	        		mbobo.main_showMenu();
	        	}
	        });
  		}
    }

  	public void setMyTitleText(String instr){

	  	TextView mText=(TextView)findViewById(R.id.studyrecord);
	  	// Does nothing when called before init.
	  	if(mText!=null){
	  		mText.setText(instr);
	  	}
  	}
}
