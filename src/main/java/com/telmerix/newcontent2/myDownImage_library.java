/*
 * Runs in the background and fetches each cover named in a library index file, walking the same
 * <tag>name(value) lines as the list builders. Path lines set the URL base, group lines set the
 * folder and restart the left/right count, and bookface lines give one cover each. A cover already
 * saved locally is skipped. Each new file triggers a refresh on the UI thread, and the end of the
 * task tells the activity the covers are done, whether the parse failed or not.
 */
package com.telmerix.newcontent2;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Downloads every book cover of the library file params[0]
 * (relative to external storage) to the name myLibrayAdapter.getLocalPath looks for.
 */
public  class myDownImage_library extends  AsyncTask<String,Integer,String>
{
	bobo16Activity mbobo=null;
	public  myDownImage_library(bobo16Activity inbobo)
	{
	  mbobo=inbobo;
	}
	
	// Follows Library_MainList.WebSite_ParseLibraryText: odd books of a group sit left ("left0"), even ones right ("left1").
	@Override
	protected String doInBackground(String... params)
	{
		// Used only for getLocalPath, to get the same local name the list adapter looks up.
		myLibrayAdapter adapter=new myLibrayAdapter();
		String libraryUrl = "http://library.example/";
		String curGroup = "";
		// Counts books within the current group; its parity picks the side key.
		int bookcount = 1;
		try
		{
			File file1 = new File(Environment.getExternalStorageDirectory(), params[0]);
			InputStreamReader inr = new InputStreamReader(new FileInputStream(file1), "GBK");
			BufferedReader buffer = new BufferedReader(inr);
			// At most 2000 lines are read.
			for (int i=0; i<2000; i++ )
			{
				String inputLine = buffer.readLine();
				if (inputLine == null) break;
				if (inputLine.length() < 2 || inputLine.charAt(0) != '<') continue;
				int t2 = inputLine.indexOf(">");
				if (t2 == -1) continue;
				String tag = inputLine.substring(1, t2);
				// Only the bracketed value is needed, so the text before '(' is not taken.
				int t1 = inputLine.indexOf("(");
				if (t1 == -1) continue;
				t2 = inputLine.indexOf(")");
				if (t2 == -1) t2 = inputLine.length();
				String c2 = inputLine.substring(t1+1, t2);
				if (tag.equals("path")) libraryUrl = c2;
				else if (tag.equals("group"))
				{
					curGroup = c2;
					bookcount = 1;
				}
				else if (tag.equals("bookface"))
				{
					String url = libraryUrl + curGroup + "/" + c2 + "/bookface.jpg";
					String k = (bookcount%2 == 1) ? "left0" : "left1";
					bookcount++;
					File f0 = new File(Environment.getExternalStorageDirectory(), adapter.getLocalPath(url, k));
					// Progress is published only for files actually downloaded; a failed download
					// is skipped and the loop goes on.
					if (!f0.exists() && myDownIndex.downFile(url, f0)) publishProgress(i);
				}
			}
			inr.close();
		}
		catch (Throwable e)
		{
		}
		return "";
	}
	  
	@Override
	protected void onPostExecute(String result)
	{
		 // Called even when the index could not be read.
		 if(mbobo!=null) mbobo.setLibraryPicOk();
	}

	@Override  
    protected void onProgressUpdate(Integer... values) 
	{  
		 if(mbobo!=null) mbobo.refreshLibraryPic();
    } 
}
