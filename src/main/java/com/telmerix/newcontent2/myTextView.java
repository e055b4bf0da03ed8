/*
 * TextView subclass that carries three caller-set tags with plain getters: a function number, a
 * sub path and a VIP flag. It also has two methods that restyle its own text with spans over its
 * full length. setText0 underlines the text at 18 px in black on white. setText1 underlines it at
 * 18 px on a gray background.
 */
package com.telmerix.newcontent2;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class myTextView extends TextView{
	
	/**
	 * Stays 0 until setFunction is called; subpath and isVip likewise default to empty and false.
	 */
	private int mFun=0;
	private String subpath="";
	private boolean isVip=false;
	
	public myTextView(Context context) {
		super(context);
	}
    
    public myTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    
    public myTextView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
	}
    
    public void setSubPath(String inpath){
    	subpath=inpath;
    }
    
    public void setVip(boolean invip){
    	isVip = invip;
    }
    
    public boolean getVip(){
    	return isVip;
    }
    
    public String getSubPath(){
    	return subpath;
    }
    
    public void setFunction(int infun){
    	mFun=infun;
    }
    
    public int getFunction(){
    	return mFun;
    }
    
	public void setText0(String instr){
		
		String text = "";
		
		// An empty argument restyles the current text; a null argument throws at equals.
		if(instr.equals("")){
			text=this.getText().toString();
		}else{
			text=instr;
		}
	     int leng = text.length();
   
	     // The spans run from 0 to the text length, so empty text gets zero-length spans.
	     SpannableString msp = new SpannableString(text);
	     msp.setSpan(new UnderlineSpan(), 0, leng,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	     msp.setSpan(new AbsoluteSizeSpan(18), 0, leng,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	     msp.setSpan(new ForegroundColorSpan(Color.BLACK), 0, leng,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	     msp.setSpan(new BackgroundColorSpan(Color.WHITE),0,leng, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	     this.setText(msp);
	}
	
	public void setText1(){
		// The text is converted to a plain string, so any earlier spans are dropped. With no color
		// span, the view's own text color applies.
		CharSequence text=this.getText();
	     int leng = text.length();
	     
	     SpannableString msp = new SpannableString(text.toString());
	     msp.setSpan(new UnderlineSpan(), 0, leng,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	     msp.setSpan(new AbsoluteSizeSpan(18), 0, leng,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	     msp.setSpan(new BackgroundColorSpan(Color.GRAY),0,leng, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	     
	     this.setText(msp);
	}
}
