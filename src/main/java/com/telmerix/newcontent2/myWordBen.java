/*
 * Shows saved sentence segments as a tappable list and replays the tapped one in a loop. init
 * inflates the layout, opens a myWordLib and fills the list, either from all saved rows or, when
 * setIsReview(true) was called beforehand, from the review rows. A tap parses the segment text
 * back out of the row title and looks up its file path and bounds. playbackSeg then starts a
 * MediaPlayer at the segment start, plus a 10 ms Timer whose task seeks back to the start once the
 * end is passed. The timer thread and the UI thread share wordMp, so OnTimer1 and removeWordMp are
 * both synchronized on this view.
 */
package com.telmerix.newcontent2;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class myWordBen extends  LinearLayout
{
	myWriteAdapter mAdapter  =  null;
	/**
	 * Read only inside init, so setIsReview must be called before init for the review list to be
	 * chosen.
	 */
	boolean        isReview  =  false;
	
	/**
	 * Row count of the list last built; it keeps its old value when a rebuild finds no rows.
	 */
	int            recordnum =  0;
	
	private Timer  mTimer    = null;

	private TimerTask mTimerTask  = null;
	
	
	SurfaceView mVideoBox = null;
	

	private MediaPlayer wordMp = null;
	
	
	/**
	 * Bounds of the playing segment in milliseconds, since they are compared with
	 * MediaPlayer.getCurrentPosition; written on the UI thread and read by the timer thread.
	 */
	private int wordSegBegin = 0;
	private int wordSegEnd   = 0;
	
	private int currentPosition = 0;

	private int screenHeight = 100;
	
	public boolean isFromMain = false;
	
	
	
	
	
	private bobo16Activity mbobo = null;
	private myWordLib   mWordLib = null;
	
	/**
	 * Audio source for playback: a storage path, or a path under the assets folder itingabc/ when
	 * mbobo.mBookID is not 0; each tap replaces it with the library's localpath for the tapped
	 * segment.
	 */
	private String mLocalPath ="";
	
	ListView seglist=null;
	
	/**
	 * Segment text of the last tapped row; while it is empty, cutReg and playbackSeg return at
	 * once.
	 */
	private String mCurText ="";
	
	
	public myWordBen(Context context) {
        super(context);
    }
	
	
	public myWordBen(Context context, AttributeSet attrs) {
        super(context, attrs);
     }
	
	
	public void setIsReview(boolean inbool)
	{
		isReview = inbool;
	}
	
	public void init(bobo16Activity inbobo,String inpath, int screenwidth ,int screenheight,int inbw)
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
  
		//装入layout布局 
		inflater.inflate(R.layout.mywordben, this, true); 

		
		// Setting a listener makes the view clickable, so taps on its empty areas are consumed
		// here.
		this.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{ 
			
			}
		});
		
		
		mLocalPath = inpath;
		
		// The path value main marks the view as opened from the main screen; in that case
		// mbobo.mpPause is not called before listing.
		if(mLocalPath.equals("main"))
			isFromMain = true;
		
		
		mbobo = inbobo;
		// The helper's init must run before any query, since it sets the date used for review
		// lookups and the activity used for dialogs.
		mWordLib = new myWordLib(mbobo,"wordlib.db",null,1);
		mWordLib.init(mbobo);
		screenHeight = screenheight;
		
		if(isReview)  
		    showReviewList();
		
    	else if(!isFromMain )
    	{
    		 
    		mbobo.mpPause();
    		showSegsList();
    		
    		
    	}	
    	else
    		 showSegsList();
		
			
	}
	
	/**
	 * Deletes every row whose seg equals the selected text, then rebuilds the list. The loop timer
	 * and player are stopped first, so nothing keeps replaying the removed segment.
	 */
	public void cutReg()
	{	
		if(mWordLib == null || mCurText.equals(""))
    		return;
    	RemoveTimer();
		removeWordMp();
		mWordLib.cutSeg(mCurText);
		showSegsList();
	}
	
	public void playCurReg()
	{
		if(mCurText.length()< 1)
			return ;
		
		
	}
	

	
	public void playbackSeg()
	{
		
        // getRecord re-reads the table newest first, so the index from getCurSegBegin below points
        // into this fresh array; the local recordnum shadows the field.
        ContentValues[] pRecord = mWordLib.getRecord();
        int recordnum = mWordLib.getRecordNum();
    	
    	if (recordnum == 0 || mCurText.equals(""))
    		return;
    	
    	
    	// The result is an array index, not a row id; it is -1 when the text is not among the
    	// cached rows.
    	int id = mWordLib.getCurSegBegin(mCurText);
    	if(id != -1)
    	{
    		wordSegBegin = pRecord[id].getAsInteger("segbegin");
    		wordSegEnd   = pRecord[id].getAsInteger("segend");
    	}
    	
    	// Any earlier loop is torn down even when the lookup failed, so a tap on an unknown row
    	// still stops playback.
    	RemoveTimer();
    	removeWordMp();

    	
		if(id != -1)
		{
			mbobo.mpPause();
			// The timer starts before the player exists; OnTimer1 skips its work while wordMp is
			// null.
			addTimer();
			try
			{
				// With mBookID 0 the path is opened as a storage file, otherwise as an asset;
				// throwables from either path are dropped.
				if(mbobo.mBookID == 0)
				{		
					playSDFile(mLocalPath,wordSegBegin);
				}
				else
				{
					playSDFile_Assets(mLocalPath,wordSegBegin);
				}
			
			}
			catch(Throwable t){}
		}	


	}

	
    /**
     * Runs OnTimer1 on the Timer's own thread immediately and then every 10 ms, so the segment end
     * is overshot by roughly one period. Callers remove the old timer first, because this
     * overwrites mTimer.
     */
    public void addTimer()
	{
		mTimer = new Timer();

		 mTimerTask = new TimerTask() {
            @Override
            public void run() 
            {
        	   OnTimer1();
             }        
          };
	      mTimer.schedule(mTimerTask, 0,10);
	}
	

	// Loops playback back to the segment start once the segment end is reached
	public synchronized void OnTimer1()
	{
		if (wordMp != null) 
		{
			if (wordMp != null) 
			{
				currentPosition = wordMp.getCurrentPosition();
			}
			
			// Example: with segbegin 12000 and segend 15500, a poll that reads 15503 seeks back to
			// 12000.
			if(currentPosition >= wordSegEnd)
			{
				wordMp.seekTo(wordSegBegin);
				currentPosition = wordSegBegin;
			}
		}
	}
	
	
	
	/**
	 * A cancelled Timer cannot be scheduled again, so both references are dropped and addTimer
	 * builds new ones; purge clears the cancelled task from its queue.
	 */
	public void RemoveTimer()
	{
		if(mTimer != null)
		{  
			while (!mTimerTask.cancel()){};
			mTimer.cancel();
			mTimer.purge();
			mTimerTask = null;
			mTimer = null;	
		}
	}
	
	/**
	 * Synchronized with OnTimer1, so the timer thread cannot call into a player between its
	 * release and the null assignment.
	 */
	public synchronized void removeWordMp()
	{
		if (wordMp != null) 
		{
			wordMp.stop();
			wordMp.release();
			wordMp = null;
		}
	}
	
	
    /**
     * Replays infile from inSegBegin ms; a missing file only shows a dialog and leaves wordMp
     * null. Looping is off because the completion listener handles the file end itself: it seeks
     * to wordSegBegin and restarts, which keeps the loop going when the segment end lies at or
     * past the end of the file.
     */
    public void playSDFile(String infile,int inSegBegin)throws IOException
	{
		File file = new File(infile);
		if(!file.exists())
		{
			mbobo.ShowDlg1("本句所属文件未下载，无法重放!");
			return;
		}
		
		
		if(wordMp!= null)
		{
			removeWordMp();
		}
		
		wordMp = new MediaPlayer();
		wordMp.setLooping(false);
		
		
		try 
        { 
       	    wordMp.setDataSource(infile);

			wordMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
			{
				@Override
				public void onCompletion(MediaPlayer arg0) 
				{
					wordMp.seekTo(wordSegBegin);
					wordMp.start();
				}
				
			});
        } 
        catch (IOException e)
        { 
            e.printStackTrace(); 
        }
		
		try 
        { 
			// prepare blocks until the source is ready, so when it succeeds, seekTo and start
			// below act on a prepared player.
			wordMp.prepare();
        } 
        catch (Exception e)
        { 
            e.printStackTrace(); 
        }
		
		wordMp.seekTo(inSegBegin);
		wordMp.start();	

	}
	
	
    /**
     * Works as playSDFile does, but infile names an asset under itingabc/. openFd needs that asset
     * stored uncompressed, and the start offset and length select its bytes inside the package
     * file.
     */
    public void playSDFile_Assets(String infile,int inSegBegin)throws IOException
	{
		
		if(wordMp != null)
		{
			removeWordMp();
		}
		
		wordMp = new MediaPlayer();
		wordMp.setLooping(false);
		
		
		try 
        { 
			AssetManager am = mbobo.getAssets();
			AssetFileDescriptor afd =am.openFd("itingabc/" + infile); 
			
			wordMp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());

			wordMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
			{
				@Override
				public void onCompletion(MediaPlayer arg0) 
				{
					wordMp.seekTo(wordSegBegin);
					wordMp.start();
				}
				
			});
        } 
        catch (IOException e)
        { 
            e.printStackTrace(); 
        }
		
		try 
        { 
			wordMp.prepare();
        } 
        catch (Exception e)
        { 
            e.printStackTrace(); 
        }
		
		wordMp.seekTo(inSegBegin);
		wordMp.start();	

	}

	
	
	/**
	 * Rebuilds the list from all saved rows, newest first. The box is colored and sized before the
	 * emptiness check, and with no rows the method returns before removeAllViews, so any previous
	 * list stays on screen.
	 */
	public void showSegsList()
	{

       LinearLayout listbox =(LinearLayout)findViewById(R.id.benlistbox);
       listbox.setBackgroundResource(R.color.bkblue2);
       ViewGroup.LayoutParams lp = listbox.getLayoutParams();
       lp.height = screenHeight;
       
       
   	   if(mWordLib == null)
		   return ;
   	   
       ContentValues[] pRecord = mWordLib.getRecord();
       if(mWordLib.getRecordNum() <= 0)
    	   return ;
       
       listbox.removeAllViews();
       
    	seglist  =new ListView(mbobo);
    	List<HashMap<String, Object>> mylist1 = new ArrayList<HashMap<String, Object>>();
    	HashMap<String, Object> map;
  
     
    	recordnum = mWordLib.getRecordNum();
	  
    	mbobo.setRecordTopText(recordnum);
	  
    	// Each row maps imageTitle to a fixed icon, itemTitle to word-seg and itemText to the
    	// yyyy-MM-dd save date; the click handler depends on this title format.
    	for(int ii=0;ii<recordnum;ii++)
    	{
 		   map = new HashMap<String, Object>();
 		   map.put("imageTitle", R.drawable.segok2);
 		   map.put("itemTitle", pRecord[ii].getAsString("word") + "-" +pRecord[ii].getAsString("seg"));
 		   map.put("itemText",  pRecord[ii].getAsString("data"));
 		   mylist1.add(map);
    	}
    	
    	 
    	 mAdapter = null;
 		
    	 mAdapter  =new myWriteAdapter
             (
                      mbobo,
                      mylist1,
                      R.layout.mainlist
             );           
    	  
         seglist.setAdapter(mAdapter);
	  
         seglist.setSelected(true);
	  
         seglist.setOnItemClickListener(new AdapterView.OnItemClickListener()
         {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position,long arg3)
			{
				if(seglist != null)
				{
					// Extract the segment text from the "word-seg" title in the item's map string
					String mapString = "itemTitle=" + ((HashMap<?, ?>) seglist.getItemAtPosition(position)).get("itemTitle") + ", itemText=";
					// The title in "itemTitle=...,itemText=" form: HashMap.toString() may put
					// itemText before itemTitle. 10 is the length of "itemTitle=".
					int first = mapString.indexOf("itemTitle=");
					String segText = mapString.substring(first);
					int end = segText.indexOf(", itemText=");

					if(end != -1)
					{   
						// Example: the title apple-I like it gives itemTitle=apple-I like it,
						// itemText=; first is 0, end is the index of the comma, and substring(10,
						// end) yields apple-I like it.
						segText = segText.substring(10,end);
					}
					else
					{
						end = segText.indexOf(",itemText=");
						segText = segText.substring(10,end);
					}
							
					int dashIndex = segText.indexOf("-");
					if( -1 != dashIndex)
					{
						segText = segText.substring(dashIndex+1);
					}
					mCurText = segText;
					if(mWordLib != null)
					{
						// This path lookup ignores case, while playbackSeg's index lookup does
						// not; both read the cache that getRecord refills.
						mLocalPath =mWordLib.getLocalPath(mCurText);
						playbackSeg();
						
					}
					
					if(mAdapter != null)
					{
						mAdapter.setSelectItem(position);
						mAdapter.notifyDataSetChanged();
						seglist.setSelection(position);	
					}
				    
				  
					
		        }
				
			}
            
         });  
         // A long press selects the row as a tap does, then deletes its sentence
         seglist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
         {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,int position,long arg3)
			{
				// performItemClick runs the tap handler first because cutReg deletes whatever
				// mCurText holds; returning true keeps a plain click from also firing after the
				// long press.
				seglist.performItemClick(arg1, position, arg3);
				cutReg();
				return true;
			}
         });

         seglist.setCacheColorHint(0);
         seglist.setPadding(5, 5, 5, 5);
         listbox.addView(seglist);
         
	}
	
	
	/**
	 * Builds the same list as showSegsList, but from getReviewRecord, which returns rows saved one
	 * or seven days before the library's init date; this list has no long-press delete.
	 */
	public void showReviewList()
	{
		   LinearLayout listbox =(LinearLayout)findViewById(R.id.benlistbox);
	       listbox.setBackgroundResource(R.color.bkblue2);
	       ViewGroup.LayoutParams lp = listbox.getLayoutParams();
	       lp.height = screenHeight;
	       
	       
	   	   if(mWordLib == null)
			   return ;
	   	   
	       ContentValues[] pRecord = mWordLib.getReviewRecord();
	       if(mWordLib.getReviewRecordNum() <= 0)
	    	   return ;
	       
	       listbox.removeAllViews();
	       
	    	seglist  =new ListView(mbobo);
	    	List<HashMap<String, Object>> mylist1 = new ArrayList<HashMap<String, Object>>();
	    	HashMap<String, Object> map;
	  
	     
	    	recordnum = mWordLib.getReviewRecordNum();
		  
	    	mbobo.setRecordTopText(recordnum);
		  
	    	for(int ii=0;ii<recordnum;ii++)
	    	{
	 		   map = new HashMap<String, Object>();
	 		   map.put("imageTitle", R.drawable.segok2);
	 		   map.put("itemTitle", pRecord[ii].getAsString("word") + "-" +pRecord[ii].getAsString("seg"));
	 		   map.put("itemText",  pRecord[ii].getAsString("data"));
	 		   mylist1.add(map);
	    	}
		
	    	 
	    	 mAdapter = null;
	 		
	    	 mAdapter  =new myWriteAdapter
	             (
	                      mbobo,
	                      mylist1,
	                      R.layout.mainlist
	             );           
	    	  
	         seglist.setAdapter(mAdapter);
		  
	         seglist.setSelected(true);
		  
	         seglist.setOnItemClickListener(new AdapterView.OnItemClickListener()
	         {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int position,long arg3)
				{
					if(seglist != null)
					{
						// Extract the segment text from the "word-seg" title in the item's map string
						String mapString = "itemTitle=" + ((HashMap<?, ?>) seglist.getItemAtPosition(position)).get("itemTitle") + ", itemText=";
						int first = mapString.indexOf("itemTitle=");
						String segText = mapString.substring(first);
						int end = segText.indexOf(", itemText=");

						if(end != -1)
						{   
							segText = segText.substring(10,end);
						}
						else
						{
							end = segText.indexOf(",itemText=");
							segText = segText.substring(10,end);
						}
								
						int dashIndex = segText.indexOf("-");
						if( -1 != dashIndex)
						{
							segText = segText.substring(dashIndex+1);
						}
						mCurText = segText;
						if(mWordLib != null)
						{
							// Playback still resolves the text against all saved rows, not the
							// review array, so a review row plays as long as its seg is still in
							// the table.
							mLocalPath =mWordLib.getLocalPath(mCurText);
							playbackSeg();
							
						}
						
						if(mAdapter != null)
						{
							mAdapter.setSelectItem(position);
							mAdapter.notifyDataSetChanged();
							seglist.setSelection(position);	
						}
					    
					  
						
			        }
					
				}
	            
	         });  

	         seglist.setCacheColorHint(0);
	         seglist.setPadding(5, 5, 5, 5);
	         listbox.addView(seglist);
		
	}
	
	
	
	/**
	 * Count from the last successful rebuild; 0 before any list has been shown.
	 */
	public int getListCount()
	{
		return recordnum;
	}
	

	

}
