/*
 * Downloads one article picture on a background thread and hands its path to the activity under a
 * picture id. execute takes the id as decimal text, then the URL, then the local path.
 * onPostExecute calls ShowArticlePic only when downloadImage returns the path; a non-200 reply or
 * any exception returns "" instead.
 */
package com.telmerix.newcontent2;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public  class myDownImage_article extends  AsyncTask<String,Integer,String>
{
	int picid=0;
	bobo16Activity mbobo=null;
	HttpURLConnection httpConnection=null;
	public  myDownImage_article(bobo16Activity inbobo)
	{
	  mbobo=inbobo;
	}
	
	@Override
	protected void onPreExecute()
	{
		 
	}
	
	@Override
	protected String doInBackground(String... params)
	{
		picid=Integer.parseInt(params[0],10);
		return downloadImage(params[1], params[2]);	 
	}
	  
	@Override
	protected void onPostExecute(String result)
	{
		 if(mbobo!=null)
		 {	 
			 if(!result.equals(""))
			 {	 
				 mbobo.ShowArticlePic(picid, result);
			 }
		 }
	}

	@Override  
    protected void onProgressUpdate(Integer... values) 
	{  		 
    } 

	public   String  downloadImage(String inpath,String localpath)
    {
		URL url=null;
		File file1=null;
		 
	   try
	   {
			url = new URL(inpath);
			URLConnection connection = url.openConnection();
			
			httpConnection = (HttpURLConnection) connection;
			
			httpConnection.setConnectTimeout(7000);
			httpConnection.setReadTimeout(7000);
		
			int responseCode = httpConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK)
			{
			    InputStream input = httpConnection.getInputStream();    
				// The "3ebobo" directory is created before the file is opened. localpath is used
				// as given, not resolved against it.
				File fileDir3 = new File(Environment.getExternalStorageDirectory(),
						"3ebobo");
				if (!fileDir3.exists()) fileDir3.mkdirs();
			
				file1 = new File(localpath);
				FileOutputStream writer = new FileOutputStream(file1);
			
				byte[] buffer = new byte[4096];
				int readnum = 0;
				int count = 0;
				// The body is copied in 4096-byte chunks, and count only keeps a running byte
				// total.
				while ((readnum = input.read(buffer)) != -1)
				{
					writer.write(buffer, 0, readnum);
					count += readnum;
				}
				writer.flush();
				writer.close();
				input.close();
				httpConnection.disconnect();
		
				return localpath;
			}
			else
			{
				return "";
			}
		}
		catch (MalformedURLException e)
		{
			return  "";
		}
		catch (IOException e)
		{
			return  "";
		}
		catch (Throwable  e)
		{
			return   "";
		}
	}
   
}
