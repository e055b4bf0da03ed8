/*
 * A compound view, inflated from wordpic, that shows one word above an image and masks the word
 * until a checked string contains it. init must run before the other methods, since it creates
 * mWordView and mImage; setbkcolor also needs the activity set there or by setBoboActivity. The
 * text stays unmasked after init until setIsOk(false) or a failing checkOk masks it.
 */
package com.telmerix.newcontent2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class myWordsView extends LinearLayout
{
	ImageView mImage;
	
	private bobo16Activity mbobo=null;
	
	TextView mWordView = null;
	String mText =null; 
	
	/**
	 * Once true, checkOk stops testing input and returns false.
	 */
	private boolean mIsOk = false;
	private boolean mIsShowAnswer = false;
	
	public myWordsView(Context context)
	{
        super(context);
       
    }
	
	
	public myWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
   
     }
	

	public void setBoboActivity(bobo16Activity inbobo)
	{
		mbobo = inbobo;
	}
	


	// When not ok, all but the first character are masked with '*'
	public void setIsOk(boolean ok)
	{
		mIsOk = ok;
		
		if(mIsOk )
		{
			mImage.setImageResource(R.drawable.lock1);
			mWordView.setText(mText);
		}
		else
		{
			mImage.setImageResource(R.drawable.bkcolor2);
			// Example: apple is shown as a****; a one-character word is never masked.
			if(mText.length()>=2)
			{
				char[] temp =mText.toCharArray();
				for(int i=1;i<mText.length();i++)
					temp[i] = '*';
				mWordView.setText(new String(temp));
			}
			else
				mWordView.setText(mText);
			
		}			
	}

	public boolean getIsOk()
	{
		return mIsOk;
	}
	
	/**
	 * Returns true only on the call that unlocks the word. The match is a case-sensitive substring
	 * test, so cat passes against a cat sat, and one-character words pass on any input.
	 */
	public boolean checkOk(String instr)
	{
		boolean result = false;
		if(mIsOk)
			return result;
		
		if(instr.indexOf(mText) != -1 || mText.length() == 1)
		{
			setIsOk(true);
			result = true;
		}
		else
			setIsOk(false);
		
		return result;
	}
	
	public void setWordText(String instr)
	{
		mWordView.setText(instr);
	}

	public void init(bobo16Activity inbobo,String inword)
	{

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
  
		//装入layout布局 
	
		inflater.inflate(R.layout.wordpic, this, true); 
		
		
		mWordView =(TextView) findViewById(R.id.wordview0);
		mWordView.setText(inword);
		// mText is the answer that checkOk searches for and the source of the masked display.
		mText = inword;
        mbobo = inbobo;
        
        mWordView.setBackgroundDrawable(mbobo.getResources().getDrawable(R.color.white));
        
        mWordView.setTextColor(Color.BLACK);
        mWordView.setTextSize(22);
        mWordView.setGravity(Gravity.CENTER_HORIZONTAL);
        mWordView.setPadding(15, 15, 15, 15);
        
        mImage  =(ImageView)findViewById(R.id.pic0);
	}
	
	
	public void setBkWidth(int bk)
	{
		mWordView.setWidth(bk);
	}

	public void setWordColor(int incolor)
	{
		mWordView.setTextColor(incolor);
	}
	
	public void setWordSize(int size)
	{
		mWordView.setTextSize(size);
	}
	
	public void setImage(int resId)
	{
		mImage.setImageResource(resId);
	}
	
	public void setbkcolor(int resId)
	{
        mWordView.setBackgroundDrawable(mbobo.getResources().getDrawable(resId));
	}
	
}
