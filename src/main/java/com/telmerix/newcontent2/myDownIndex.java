/*
 * Runs one download in the background and routes the result by kind on the UI thread: an index is
 * parsed for TV or ready content, a web face marks the library index ready, an article list or
 * book face is parsed. An empty result means failure, which only the TVIndex and bookface kinds
 * report. The static downFile is also used by the picture tasks and writes through a temporary
 * file so that a complete file appears under the real name.
 */
package com.telmerix.newcontent2;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads params[0] to params[1], a path under external
 * storage, and hands it to the activity according to params[2].
 */
public  class myDownIndex extends  AsyncTask<String,Integer,String>
{
	bobo16Activity mbobo=null;
	/**
	 * Set in the background from params[2] and read in onPostExecute, which runs after it.
	 */
	String kind="";
	public  myDownIndex(bobo16Activity inbobo)
	{
	  mbobo=inbobo;
	}
	
	@Override
	protected String doInBackground(String... params)
	{
		kind=params[2];
		File file1= new File(Environment.getExternalStorageDirectory(),params[1]);
		// The relative path is returned so the parsers can open it again under external storage.
		if(downFile(params[0],file1)) return params[1];
		return "";
	}
	  
	@Override
	protected void onPostExecute(String result)
	{
		 if(mbobo==null) return;
		 if(result.equals(""))
		 {
			 if(kind.equals("TVIndex")) mbobo.tv_onErrorDownIndex();
			 else if(kind.equals("bookface")) mbobo.ShowDlg("网络文件打开失败，请稍后再试!");
			 return;
		 }
		 // ReadyIndex goes to the same parser as TVIndex, with "Ready_" put in front of the path.
		 if(kind.equals("TVIndex")) mbobo.ParseNewsTVIndex_formIndexDown(result);
		 else if(kind.equals("ReadyIndex")) mbobo.ParseNewsTVIndex_formIndexDown("Ready_"+result);
		 else if(kind.equals("webface"))
		 {
			 mbobo.setLibraryIndexOk();
			 // Same refresh as the cached branch of tv_WebSite_Open; it does nothing without listBox03.
			 mbobo.sendMyHandle("tv_WebSite_Open");
		 }
		 else if(kind.equals("articlelist")) mbobo.article_ParseListText(result);
		 else if(kind.equals("bookface")) mbobo.WebSite_ParseBookText(result,"main_library_sub");
	}

	// Writes to a ".tmp" file and renames it, so no partial file is left under the real name.
	static boolean downFile(String inpath,File file1)
	{
		File tmp=new File(file1.getPath()+".tmp");
		HttpURLConnection httpConnection=null;
		FileOutputStream writer=null;
		try
		{
			File dir=file1.getParentFile();
			// Parent folders are created as needed.
			if(dir!=null && !dir.exists()) dir.mkdirs();
			httpConnection=(HttpURLConnection) new URL(inpath).openConnection();
			// Connecting and each read give up after 7 s, ending in the IOException path.
			httpConnection.setConnectTimeout(7000);
			httpConnection.setReadTimeout(7000);
			// Any status other than 200 writes nothing and ends in false.
			if(httpConnection.getResponseCode()==HttpURLConnection.HTTP_OK)
			{
				InputStream input = httpConnection.getInputStream();
				writer = new FileOutputStream(tmp);
				byte[] buffer=new byte[4096];
				int readnum=0;
				while((readnum=input.read(buffer))!=-1)
				{
					writer.write(buffer,0,readnum);
				}
				writer.close();
				// Nulling writer keeps the finally block from closing it again.
				writer=null;
				input.close();
				// If the rename fails, control falls through to deleting the temporary file.
				if(tmp.renameTo(file1)) return true;
			}
		}
		catch (IOException e)
		{
		}
		finally
		{
			try { if(writer!=null) writer.close(); } catch (IOException e) {}
			if(httpConnection!=null) httpConnection.disconnect();
		}
		// Reached on every failure path; a successful rename has already returned.
		tmp.delete();
		return false;
	}
}
