/*
 * Waits in the background, then passes a command string back to bobo16Activity. "refreshPic_N"
 * sleeps N ms, "showBookface" sleeps sleepTime (1000 ms unless setSleepTime changed it),
 * "Main_pre" sleeps 200 ms, and anything else returns at once. Afterwards "showBookface" calls
 * pre_closeBookJpg and every other command goes to handler_Do.
 */
package com.telmerix.newcontent2;

import android.os.AsyncTask;

public class myHandle  extends AsyncTask<String, Integer, String>
{
	bobo16Activity mbobo = null;
    public  myHandle(bobo16Activity inbobo)
    {
    	mbobo = inbobo;
    }
    String work="";
    int sleepTime=1000;
    public void setSleepTime(int t1)
    {
    	sleepTime = t1;
   	
    }
	@Override
	protected String doInBackground(String... params) {
		work = params[0];
		
		if(work.indexOf("refreshPic_")!=-1)
		{
			// For example, "refreshPic_1500" strips to "1500" and sets sleepTime to 1500,
			// replacing any setSleepTime value.
			sleepTime=Integer.parseInt(work.replaceAll("refreshPic_", ""));
		}
	
		
		return myWork(work);
	}
	
	
	 protected void onPreExecute() 
	 {
		
	 }

	 protected void onProgressUpdate(Integer... values) 
	 {
	
	 }		
	 protected void onPostExecute(String result) 
	 {
		 if(mbobo!=null)
		 {
			 // Branches on the field work rather than on result, so handler_Do receives the
			 // original command even when myWork returned "".
			 if(work.equals("showBookface")) mbobo.pre_closeBookJpg();
			 else mbobo.handler_Do(work);
		 }
	 }
	
	 
	 public String myWork(String inwork)
	 {

		 if(inwork.equals("showBookface") || work.indexOf("refreshPic_")!=-1)
		 {
		       try
		       {
				       Thread.sleep(sleepTime);
		       }
		       catch (Exception e)
		       {
		    	   
		       }
		       
		 }
		 else if(inwork.equals("Main_pre"))
		 {
			 try
		        {
		      	   Thread.sleep(200);
		        }
		        catch (Exception e)
		        {
		      	   
		        	
		        }
		 }
		 else
		 {
			 inwork="";
		 }
	       
	     return inwork;
	 }
}
