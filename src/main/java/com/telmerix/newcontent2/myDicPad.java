/*
 * Builds a dictionary panel from the mydicpad layout. It holds close and next-segment buttons that
 * call into the activity, a text box, and a box for a list of matching words with their
 * translations. init must run first: it inflates the layout and stores the activity and dictionary
 * that the listeners use. Each edit asks the dictionary for up to ten words starting with the
 * text, splits that comma list, and rebuilds the list with a lookup result for each word.
 */
package com.telmerix.newcontent2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class myDicPad extends LinearLayout 
{
    private bobo16Activity mbobo=null;
    /**
     * Fixed room for 100 words; the list from askHeadWord holds at most 10.
     */
    private String[] words=new String[100];
    private int wordnums=0;
    private myDic mDic=null;
    
	public myDicPad(Context context)
	{
		super(context);
	}
	
	public myDicPad(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public void init(bobo16Activity inbobo,myDic inDic)
	{
	   LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	   li.inflate(R.layout.mydicpad, this, true);
	   mbobo=inbobo;
	   mDic=inDic;
		
	   
	   ImageView closebtn=(ImageView)findViewById(R.id.closepad);
	   closebtn.setImageResource(R.drawable.return2);
	   closebtn.setClickable(true);
	   closebtn.setOnClickListener(new View.OnClickListener() {  
			  @Override  
			  public void onClick(View v) 
			  {
				  mbobo.closeDicPad();
			  }
	   });
	   
	   ImageView nextseg=(ImageView)findViewById(R.id.nextseg);
	   nextseg.setImageResource(R.drawable.btn_nextseg2);
	   nextseg.setClickable(true);
	   nextseg.setOnClickListener(new View.OnClickListener() {  
		  @Override  
		  public void onClick(View v) 
		  {
			  mbobo.OnNextLockSeg();
		  }
      });
	   
	   EditText editword=(EditText)findViewById(R.id.inputword);
	      editword.addTextChangedListener(new   TextWatcher()   
	      {
	           @Override  
	           public void onTextChanged(CharSequence s, int start, int before, int   count)   
	           {
	               // When nothing matches, the list from the previous text stays on screen.
	               String headWords=mDic.askHeadWord(s.toString());
	               if(headWords.length()>0)
	               {
	            	   initSegWords(headWords);
	            	   addDicListItem();
	               }
	           }
	           
	           @Override  
	           public   void   beforeTextChanged(CharSequence   s,   int   start,   
	        		   int   count,   int   after)   
	           {
	             
	           }
	           
	           @Override   
	           public   void   afterTextChanged(Editable   s)   
	           {
	           
	           }  
	      });
	}

   /**
    * Splits the text into runs of the letters a to z, stores them in words and returns how many
    * there are; any other character separates words. The last character closes a run already
    * begun, and is kept if it is a letter and dropped if not. "apple,apply," gives "apple" and
    * "apply", count 2.
    */
   public int initSegWords(String inWords)
   {
	    String ss1=inWords.toLowerCase().trim();
		
		int len=ss1.length();
		// Returning here leaves wordnums as the previous call set it.
		if(len==0) return 0;

		wordnums=0;
	    char  cha;
	    int ii=0,begin=0,jj=0;
	    boolean inword=false;
	    for(jj=0;jj<len;jj++)
	    {
		   cha=ss1.charAt(jj);
		   if(jj != len-1)
		   {	   
		      if(cha>='a'&&cha<='z')
		      {
		    	  if(!inword)
		    	  {
		    		  inword=true;
		    		  begin=jj;
		    	  }
		      }
		      else if(inword)
		      {
		    	  ii=jj;
			      if(ii>begin)
				  {
				     words[wordnums]=new String();
				     words[wordnums]=ss1.substring(begin,ii).trim();	     
				     wordnums++;
				  }
			      inword=false;
			   }
		    }
		    else
			{
			    ii=len;
			    if(inword)
			    {
			      if(cha>='a'&&cha<='z')   
			      {
			          words[wordnums]=new String();
				      words[wordnums]=ss1.substring(begin,ii).trim();
			          wordnums++;
			      }
			      else
			      {
			    	    words[wordnums]=new String();
					    words[wordnums]=ss1.substring(begin,ii-1).trim();   
					    wordnums++;
			      }
			    } 
			}
	    }
	  
		return wordnums;
	}

    public void addDicListItem()
	{	
	    // Nothing is rebuilt until initSegWords has found at least one word.
	    if(wordnums==0||mDic==null) return;
	    
	    LinearLayout listbox=(LinearLayout)findViewById(R.id.listbox);
        // The old list is removed and a new ListView is built on every call.
        listbox.removeAllViews();
        ListView diclist=new ListView(mbobo);
        
        
        ArrayList<HashMap<String, Object>> mylist1 = new ArrayList<HashMap<String, Object>>();
		
		int ii=0;
		for(ii=0;ii<wordnums;ii++)
		{
			HashMap<String,Object> map=new HashMap<String,Object>();
			map.put("imageTitle", R.drawable.segok2);
			map.put("itemTitle", words[ii]);			
		    map.put("itemText",mDic.askWord(words[ii]) );
		    
		    mylist1.add(map);
		}
		
		// The three map keys bind in order to the three view ids of the mainlist row layout;
		// itemText holds askWord's result, which is "" when the word is not found.
		SimpleAdapter adapter = new SimpleAdapter(mbobo, mylist1, R.layout.mainlist,
                new String[] {"imageTitle","itemTitle", "itemText"},
                new int[] {R.id.imageTitle,R.id.itemTitle,R.id.itemText    });	
		
		diclist.setAdapter(adapter);
		diclist.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3)
            {
            	
                 
            }
        }); 
		// A cache color hint of 0 keeps the list background visible while scrolling.
		diclist.setCacheColorHint(0); 
	
		diclist.setPadding(5, 5, 5, 5);
		listbox.addView(diclist);
		
	}
   
}
