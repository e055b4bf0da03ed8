/*
 * Runs in the background and fetches the title pictures named in a TV index file, downloading each
 * one not yet stored under the name myTvTitleAdapter uses. getPicList walks the lines with three
 * flags: a title, book or class line opens an entry, the entry's first lesson-type line arms the
 * next line, and that next line's #name# gives the picture, placed under the entry's value as
 * folder. Each new file triggers a picture refresh and the end of the task tells the activity.
 */
package com.telmerix.newcontent2;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Downloads every title picture of the index params[0]
 * (relative to external storage) to the name myTvTitleAdapter.getLocalPath looks for.
 */
public  class myDownImage_tv extends  AsyncTask<String,Integer,String>
{
	bobo16Activity mbobo=null;
	// The base URL myTvTitleAdapter puts in front of a picture path.
	String mWebPath = "http://web.example/";
	public  myDownImage_tv(bobo16Activity inbobo)
	{
	  mbobo=inbobo;
	}
	
	@Override
	protected String doInBackground(String... params)
	{
		// Picture paths relative to both the web base and local storage.
		ArrayList<String> pics=getPicList(params[0]);
		myTvTitleAdapter adapter=new myTvTitleAdapter();
		for(int i=0;i<pics.size();i++)
		{
			File file1=new File(Environment.getExternalStorageDirectory(),adapter.getLocalPath(pics.get(i)));
			// Pictures already present are not fetched again.
			if(file1.exists()) continue;
			// Progress goes out only for successful downloads; failures are skipped.
			if(myDownIndex.downFile(mWebPath+pics.get(i),file1)) publishProgress(i);
		}
		return "";
	}
	  
	@Override
	protected void onPostExecute(String result)
	{
		 // Called even when no picture was fetched.
		 if(mbobo!=null) mbobo.setIndexPicOk();
	}

	@Override  
    protected void onProgressUpdate(Integer... values) 
	{  
		 if(mbobo!=null) mbobo.refreshTvPic();
    } 

	// Follows tv_makeTvTitleList: the line after a title's first lesson gives #pic#, under the title's directory.
	ArrayList<String> getPicList(String inpath)
	{
		ArrayList<String> pics=new ArrayList<String>();
		// isMap: an entry is open; isFirst: waiting for its first lesson line; isSecond: the
		// following line holds the picture name.
		boolean isFirst=false,isSecond=false,isMap=false;
		String curDir="";
		try
		{
			File file1 = new File(Environment.getExternalStorageDirectory(),inpath);
			// A missing index yields an empty list.
			if (!file1.exists()) return pics;
			InputStreamReader inr = new InputStreamReader(new FileInputStream(file1), "GBK");
			BufferedReader buffer = new BufferedReader(inr);
			for (int i = 0; i < 2000; i++)
			{
				String inputLine = buffer.readLine();
				if (inputLine == null) break;
				// Lines shorter than two chars are skipped before the flag check, so they don't
				// consume the armed line.
				if (inputLine.length() < 2) continue;
				if (isSecond)
				{
					// The armed line closes the entry whether or not it has a picture; without an
					// open entry only isSecond is cleared.
					if (isMap)
					{
						int p1 = inputLine.indexOf("#");
						int p2 = inputLine.lastIndexOf("#");
						// Needs two '#' with at least one char between, e.g. "x#a.jpg#" under
						// folder "t1" gives "t1/a.jpg".
						if (p1 != -1 && (p2 - p1) > 1) pics.add(curDir + "/" + inputLine.substring(p1 + 1, p2));
						isFirst = false;
						isMap = false;
					}
					isSecond = false;
				}
				if (inputLine.indexOf("[")!=-1)
				{
					Integer.parseInt(inputLine.substring(inputLine.indexOf("[") + 1, inputLine.indexOf("]")));
				}
				// The armed line is checked first, so a picture line may also be a tag line
				// processed below.
				if (inputLine.charAt(0) != '<') continue;
				int t2 = inputLine.indexOf(">");
				if (t2 == -1) continue;
				String tag = inputLine.substring(1, t2);
				int t1 = inputLine.indexOf("(");
				if (t1 == -1) continue;
				int t3 = inputLine.indexOf(")");
				if (t3 == -1) t3 = inputLine.length();
				String c2 = inputLine.substring(t1 + 1, t3);
				// Entry folders are the bracketed value, e.g. <title>Name(t1) gives "t1".
				if (tag.equals("title") || tag.equals("book") || tag.equals("class"))
				{
					// In tv_makeTvTitleList a title while an entry is open ends the parse.
					if (isMap) break;
					isMap = true;
					curDir = c2;
					isFirst = true;
					isSecond = false;
				}
				else if (tag.equals("lesson") || tag.equals("meiwen") || tag.equals("nocaption") || tag.equals("vip")
						|| tag.equals("noanswer") || tag.equals("article"))
				{
					// Only the first lesson-type line of an entry arms the picture line; later
					// ones are ignored.
					if (isFirst)
					{
						isFirst = false;
						isSecond = true;
					}
				}
			}
			inr.close();
		}
		catch (Throwable e)
		{
		}
		return pics;
	}
}
