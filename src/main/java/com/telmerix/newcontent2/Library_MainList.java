/*
 * Builds a two-column book list from a text file under external storage and shows it through
 * myLibrayAdapter. WebSite_ParseLibraryText reads tagged lines into row maps, pairing books as
 * left and right entries. Each group starts with a header row, and a lone book is padded with an
 * empty right side. After reading, it creates the adapter and styles the list. initBobo must be
 * called first, because the parse passes mbobo and the screen size to the adapter and calls into
 * mbobo.
 */
package com.telmerix.newcontent2;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Library_MainList extends ListView {
	/**
	 * One map per row; once this is non-null the file is not parsed again.
	 */
	List<HashMap<String, Object>> mList = null;
	/**
	 * Base address put in front of each cover path; a path line replaces it, so that line must
	 * come before the books it applies to.
	 */
	private String libraryUrl = "http://library.example/";
	bobo16Activity mbobo = null;
	public myLibrayAdapter mLibraryAdapter = null;	
	private int screenWidth = 200;
	private int screenHeight = 100;
	public Library_MainList (Context context) {
	  	super(context);
	}
	public Library_MainList (Context context, AttributeSet attrs) {
	    super(context, attrs);
    }
    public Library_MainList (Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
    }
    
    public void initBobo(bobo16Activity inbobo, int inWidth, int inHeight) {
    	mbobo = inbobo;
    	screenWidth = inWidth;
    	screenHeight = inHeight;
        	
    }
    /**
     * Does nothing until a parse has created the adapter.
     */
    public void setCurPic(int position, String inpath, String location) {
		    if (mLibraryAdapter != null)
		    	mLibraryAdapter.setCurPic(position, inpath, location);
    }
    
    //解析书库配置文件, 每行格式为 <标签>名称(值)
	public void WebSite_ParseLibraryText(String inpath) {
        
		// Any failure, such as a missing file, is swallowed and leaves the list without a new
		// adapter.
		try {
			// An empty path or an earlier parse returns at once; since mList is set before
			// reading, this holds even when the earlier parse failed partway.
			if ((inpath.equals("")) || (mList != null)) 
				return;
		   mList = new ArrayList<HashMap<String, Object>>();
		
		   HashMap<String, Object> map = new HashMap<String, Object>();
		   // The path is relative to the external storage root, the text is decoded as GBK, and at
		   // most 2000 lines are read.
		   File file1 = new File(Environment.getExternalStorageDirectory(), inpath); //获得文件绝对路径
		   FileInputStream in = new FileInputStream(file1);
		
		   InputStreamReader inr = new InputStreamReader(in, "GBK");
		   BufferedReader buffer = new BufferedReader(inr);
		   
		   int lineCount = 0;
		   int bookcount = 1;
		   String curGroup = "";
		   String curTitle = "";
		   for (int i=0; i<2000; i++ ) {			
    		
			    String inputLine = buffer.readLine();
			    if (inputLine == null)
				    break;
			    if (inputLine.length() < 2)
			    	continue;
	           //开始读取
			    if (inputLine.charAt(0) != '<') {
			    	continue;
			    }
			    // Line format is <tag>name(value). A missing ')' takes the rest of the line. Lines
			    // without '(' produce nothing.
			    int t1=1, t2=0;
				// For example, "<bookface>Title(dir)" gives tag bookface, name Title and value
				// dir.
				t2 = inputLine.indexOf(">");
			    if (t2 == -1)
				    continue;
			   String tag = inputLine.substring(t1, t2);	    
			    t1 = t2+1;
			    t2 = inputLine.indexOf("(");
			   if (t2 == -1) {
				   t2 = inputLine.length();
				   String name = inputLine.substring(t1, t2);
				   
			   } else {
				   String name = inputLine.substring(t1, t2);
				   t1 = t2+1;
				   t2 = inputLine.indexOf(")");
				   if (t2 == -1)
					   t2 = inputLine.length();
				   String value = inputLine.substring(t1, t2);
				   if (tag.equals("path")) {
					   
					   libraryUrl = value;
				   } else if (tag.equals("group")) {
					   //小组进行新的一行，之前的不成对的，也要加进去
					   if ((bookcount >= 2) && (bookcount%2 == 0)) {
						   bookcount++;
						   lineCount++;
						   
						   map.put("rightPic", "");
						   map.put("rightTitle", "");
						   
						   map.put("groupFold", curGroup);
						   map.put("groupTitle", curTitle);
						   mList.add(map);
					   }
					   map = new HashMap<String, Object>();
					   curTitle = name;
					   curGroup = value;		   
					   // Header row: the left picture holds a grouptitle= marker followed by the
					   // group value and name joined by '#'; resetting bookcount to 1 makes the
					   // next book start a fresh row.
					   map.put("leftPic", "grouptitle="+value+"#"+name);
					   map.put("leftTitle", name);
					   
					   map.put("rightPic", "");
					   map.put("rightTitle", "");
					   
					   map.put("groupFold", curGroup);
					   map.put("groupTitle", curTitle);
					   lineCount++;
					   bookcount = 1;
					   mList.add(map);
		
				   } else if (tag.equals("bookface")) {
					   // Starting from bookcount 1, the first book creates a row (2), the second
					   // fills its right side and adds the row (3), and a third starts another row
					   // (4); covers are libraryUrl + group + "/" + value + "/bookface.jpg".
					   if ((bookcount%2) == 1) {
						   bookcount++;
						   map = new HashMap<String, Object>();
						   
						   map.put("leftPic", libraryUrl + curGroup + "/" + value + "/bookface.jpg");
						   map.put("leftTitle", name);
						   
					   } else if ((bookcount%2) == 0) {
						   bookcount++;
						   lineCount++;
						   
						   map.put("rightPic", libraryUrl + curGroup + "/" + value + "/bookface.jpg");
						   map.put("rightTitle", name);
						   
						   map.put("groupFold", curGroup);
						   map.put("groupTitle", curTitle);
						   mList.add(map);
					   }
				   } else if (tag.equals("curversion")) {
			    		//检查版本
			    		// A non-numeric value skips the check, so the rest of the list is still shown.
			    		try {
			    	    int ver = Integer.parseInt(value);
			    		mbobo.checkVersion(ver);
			    		} catch (NumberFormatException e) {
			    		}
				   }
			   }
		   }
	       inr.close();
	       
           //小组结束
	       if ((bookcount >= 2) && (bookcount%2 == 0)) {
			   bookcount++;
			   lineCount++;
			   map.put("rightPic", "");
			  
			   map.put("rightTitle", "");
			   map.put("groupFold", curGroup);
			   map.put("groupTitle", curTitle);
			   mList.add(map);
		      
		   }
	     
		   mLibraryAdapter = null;
    		
	       // The adapter gets the rows, the listlibrary layout and the screen size from initBobo;
	       // setPicDownOk is called only when mbobo.mBookID is positive.
	       mLibraryAdapter = new myLibrayAdapter(mbobo, mList, R.layout.listlibrary, screenWidth, screenHeight);
		    mLibraryAdapter.setBobo(mbobo);
		    if (mbobo.mBookID > 0)
		         mLibraryAdapter.setPicDownOk();
		    // A cache colour hint of 0 (transparent) and white 5-pixel dividers between rows.
		    this.setCacheColorHint(0);
		    this.setAdapter(mLibraryAdapter);
		
		    this.setDivider(getResources().getDrawable(R.color.white));
		    this.setDividerHeight(5);
		    this.setSelected(true);
		} catch (Throwable e) {
		}
		
	}//end parse
            
	
}
