/*
 * Stores saved sentence segments in the SQLite table wordlib and caches query results in two fixed
 * 500-slot ContentValues arrays. init must run after construction: it allocates the caches, fixes
 * mToday and sets the activity used for dialogs. getRecord fills mRecord with every row, newest
 * first, and getReviewRecord fills mReviewRecord with rows dated one or seven days before mToday.
 * The count getters, getLocalPath and getCurSegBegin read those caches, not the database.
 * addNewSeg and cutSeg write to the table, keyed by the seg text with apostrophes swapped for ’.
 */
package com.telmerix.newcontent2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class myWordLib extends SQLiteOpenHelper
{
	/**
	 * Set once in init, so review dates and new-row dates stay those of init time even after
	 * midnight passes.
	 */
	private Date mToday = null;
	private int recordnum = 0;
	private int reviewnum = 0;
	/**
	 * getRecord fills this up to recordnum; slots past that are null.
	 */
	ContentValues[] mRecord   = null;
	ContentValues[] mReviewRecord = null;
	
	private bobo16Activity mbobo = null;
	
	public myWordLib(Context context, String name, SQLiteDatabase.CursorFactory factory,int version)
	{
		super(context, name, factory, version);
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		
		
		// data holds the yyyy-MM-dd save date; segbegin and segend are playback positions in
		// milliseconds.
		db.execSQL("create table if not exists wordlib(id integer primary key autoincrement,word varchar,seg varchar,localpath varchar,segbegin int,segend int,data varchar,isay varchar,times int)");

	}
	

	public void init(bobo16Activity inbob)
	{
		mToday = new Date();
		mRecord = new ContentValues[500];
		mReviewRecord = new ContentValues[500];
		mbobo = inbob;
		
	}
	
	/**
	 * Loads the cache when it looks empty, then returns localpath of the first row whose seg
	 * matches ignoring case, or an empty string when none does.
	 */
	public String getLocalPath(String inSegWords)
	{

		if (mRecord == null || recordnum == 0)
			getRecord();
		 
		if(mRecord != null)
		{
	        for (int iii = 0; iii < recordnum; iii++)
	        {
	        	String seg = mRecord[iii].getAsString("seg");

	        	
	        	if(inSegWords.equalsIgnoreCase(seg))
	        		return mRecord[iii].getAsString("localpath");
	        	
	        }
	        
        
		}
		return "";
	}
	

	// Records added yesterday or exactly one week ago
	public ContentValues[] getReviewRecord()
	{

		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
		
		// One day is 86,400,000 ms and seven days are 604,800,000 ms, both within int range. If
		// init ran on day D, rows stamped D-1 or D-7 match and nothing in between.
		Date yestoday = new Date(mToday.getTime() - 24*60*60*1000);

		Date lastweek = new Date(mToday.getTime() - 7 * 24*60*60*1000);
		
		String yestodayStr = formater.format(yestoday);
		String lastweekStr = formater.format(lastweek);
		
		
		String selectSql = "Where data='" + yestodayStr + "'" + " or data='" +lastweekStr + "'";
		
		if (mReviewRecord == null)
		{
			mReviewRecord = new ContentValues[500];
		}
		else
		{
			// Clearing all slots keeps rows from an earlier, longer result out of this one.
			for (int i = 0; i < 500; i++)
			{
				mReviewRecord[i] = null;
			}
		}
      

        try 
        {
        	SQLiteDatabase db = getReadableDatabase();
		    Cursor c = db.rawQuery("SELECT * FROM wordlib " + selectSql, null);
	    	reviewnum = c.getCount();
		    
		    if(reviewnum > 500)
		    	reviewnum = 500;
		    
		    // No match returns null with reviewnum 0, so callers check the count before reading.
		    if(reviewnum == 0)
		    {
		    	c.close();
		    	db.close();
		    	return null;
		    }
		    
    	
        	c.moveToFirst();
        	int nID        = c.getColumnIndex("id");
        	int nWord      = c.getColumnIndex("word");
        	int nSeg       = c.getColumnIndex("seg");
        	int nLocalpath = c.getColumnIndex("localpath");
        	int nSegbegin  = c.getColumnIndex("segbegin");
        	int nSegend    = c.getColumnIndex("segend");
        	int nData      = c.getColumnIndex("data");
        	int nIsay      = c.getColumnIndex("isay");
        	int nTimes     = c.getColumnIndex("times");
        	
        	
        	for(int iii=0;iii<reviewnum;iii++)
        	{
               
        		mReviewRecord[iii]  =new ContentValues();
        		mReviewRecord[iii].put("id",        c.getInt(nID));
        		mReviewRecord[iii].put("word",      c.getString(nWord));
        		mReviewRecord[iii].put("seg",       c.getString(nSeg));
        		mReviewRecord[iii].put("localpath", c.getString(nLocalpath));
        		mReviewRecord[iii].put("segbegin",  c.getInt(nSegbegin));
        		mReviewRecord[iii].put("segend",    c.getInt(nSegend));
        		mReviewRecord[iii].put("data",      c.getString(nData));
        		mReviewRecord[iii].put("isay",      c.getString(nIsay));
        		mReviewRecord[iii].put("times",     c.getString(nTimes));
        		
        		c.moveToNext();	
        	}	    
        	c.close();
        	db.close();	 
        } 
        catch (Throwable t)
        {
        }
		return mReviewRecord;
			
		
	}
	
	public int getReviewRecordNum()
	{
		return reviewnum;
	}
	
	public ContentValues[] getRecord()
	{
		if (mRecord == null)
		{
			mRecord = new ContentValues[500];
		}
		else
		{
			for (int i = 0; i < 500; i++)
			{
				mRecord[i] = null;
			}
		}
      

        try 
        {
        	SQLiteDatabase db = getReadableDatabase();
		    // Descending id puts the newest rows first, so when more than 500 rows exist, the
		    // oldest are the ones left out.
		    Cursor c = db.rawQuery("SELECT * FROM wordlib Order by id desc", null);
		    recordnum = c.getCount();
		    
		    if(recordnum > 500)
		    	recordnum = 500;
		    
		    // An empty table returns null with recordnum 0.
		    if(recordnum == 0)
		    	return null;
		    
    	
        	c.moveToFirst();
        	int nID        = c.getColumnIndex("id");
        	int nWord      = c.getColumnIndex("word");
        	int nSeg       = c.getColumnIndex("seg");
        	int nLocalpath = c.getColumnIndex("localpath");
        	int nSegbegin  = c.getColumnIndex("segbegin");
        	int nSegend    = c.getColumnIndex("segend");
        	int nData      = c.getColumnIndex("data");
        	int nIsay      = c.getColumnIndex("isay");
        	int nTimes     = c.getColumnIndex("times");
        	
        	
        	for(int iii=0;iii<recordnum;iii++)
        	{
        	
        		mRecord[iii]  =new ContentValues();
        		mRecord[iii].put("id",        c.getInt(nID));
        		mRecord[iii].put("word",      c.getString(nWord));
        		mRecord[iii].put("seg",       c.getString(nSeg));
        		mRecord[iii].put("localpath", c.getString(nLocalpath));
        		mRecord[iii].put("segbegin",  c.getInt(nSegbegin));
        		mRecord[iii].put("segend",    c.getInt(nSegend));
        		mRecord[iii].put("data",      c.getString(nData));
        		mRecord[iii].put("isay",      c.getString(nIsay));
        		mRecord[iii].put("times",     c.getString(nTimes));
        		
        		c.moveToNext();	
        	}	    
        	c.close();
        	db.close();	 
        } 
        catch (Throwable t)
        {
        }
		return mRecord;
	}
	

	public int getRecordNum()
	{
		if(recordnum > 500)
			recordnum = 500;
		return recordnum;
	}
	
	
	/**
	 * Returns the index in mRecord of the first row whose seg equals inSeg exactly; playbackSeg
	 * uses it to read segbegin and segend. The result is -1 when the cache is unset or nothing
	 * matches.
	 */
	public int getCurSegBegin(String inSeg)
	{
		if(mRecord != null)
		{
			if(recordnum > 500)
				recordnum = 500;
			
			for(int ii=0;ii<recordnum;ii++)
			{
				if(mRecord[ii].getAsString("seg").equals(inSeg))
					return ii;		
			}
			return -1;
		}
		else
			return -1;
	}

	
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		
	}
	
	public void addNewSeg(String inword,String inseg,String inpath,int segbegin,int segend,String isay)
	{
		
		try
		{
			SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
			String daystr = formater.format(mToday);
			
			// The swap lets the text sit inside the quoted SQL literal below, and the swapped form
			// is also what gets stored, so lookups by the displayed seg use the same form.
			String s = inseg.replaceAll("'", "’");  
						
			SQLiteDatabase db = getWritableDatabase();
			String selstr = "WHERE seg='" + s + "'";
			Cursor c = db.rawQuery("SELECT * FROM wordlib " + selstr, null);
			boolean isNewSeg = true;
			if(c.getCount()!=0)
			{
				if(!inword.equals(""))
				{
					c.moveToFirst();
					int nWord = c.getColumnIndex("word");
					
					for(int i=0;i<c.getCount();i++)
					{
						String word = c.getString(nWord);
						if(word.equals(inword))
						{
							isNewSeg = false;
							break;
						}
						c.moveToNext();
					}
				}
				else
				{
					isNewSeg = false;
					mbobo.ShowDlg1("本句已添加,不要重复添加.");
				}


			}
			
			if(isNewSeg)
			{	
				ContentValues values =  new ContentValues();
				values.put("word", inword);
				values.put("seg",  s);
				values.put("segbegin", segbegin);
				values.put("segend",   segend);
				values.put("localpath", inpath);
				values.put("data", daystr);
				values.put("isay", isay);
				values.put("times",0);
				db.insert("wordlib", null, values);
				mbobo.ShowDlg1("本句存入精华!("+s+")");
			}
			c.close();
			db.close();
			
		}
		catch (Throwable t)
		{
			
		}
}
	
    /**
     * Deletes every row with this seg, whatever its word; the count query only picks which dialog
     * is shown.
     */
    public void cutSeg(String inseg)
	{
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			String s = inseg.replaceAll("'", "’");  
			String selstr = "WHERE seg='" + s + "'";
			Cursor c = db.rawQuery("SELECT * FROM wordlib " + selstr, null);
			if(c.getCount()!=0)
			{
				// The select clause is reused as the delete's where clause: WHERE seg='x' becomes
				// seg='x'.
				db.delete("wordlib", selstr.replace("WHERE ", ""), null);	
				mbobo.ShowDlg1("句子条目("+s+")已删除!");
			}
			else
			{
				mbobo.ShowDlg1("无句子条目可删除!");
			}
			c.close();
			db.close();
			
		}
		catch (Throwable t)
		{
			
		}
}
	
	
}
