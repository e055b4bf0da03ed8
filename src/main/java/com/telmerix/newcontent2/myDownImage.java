/*
 * Downloads an image on a background thread unless the target file already exists, then tells the
 * activity which list position the image belongs to. execute takes the URL, a local path and the
 * position as decimal text. doInBackground stores the position, and onPostExecute parses it and
 * calls setTvAdpterPic only when the result is a path.
 */
package com.telmerix.newcontent2;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public  class myDownImage extends  AsyncTask<String,Integer,String>
{
	bobo16Activity mbobo=null;
	HttpURLConnection httpConnection=null;
	public  myDownImage(bobo16Activity inbobo)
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
		String path0=params[0];
		String path1=params[1];
		position=params[2];
		return downloadFile(path0,path1);	 
	}
	  
	@Override
	protected void onPostExecute(String result)
	{
		 if(mbobo!=null)
		 {	 
			 // "" covers both a failed download and a file already on disk, so an existing file is
			 // not reported again.
			 if(!result.equals(""))
			 {	 
				 int index = Integer.parseInt(position);
				 mbobo.setTvAdpterPic(index, result);
			 }
		 }
	}

	@Override  
    protected void onProgressUpdate(Integer... values) 
	{  		 
    } 

	public   String  downloadFile(String inpath,String localpath)
    {
		try
		{  
			File file1= new File(localpath);
            // An existing file is left as it is and no request is made.
            if(file1.exists())
            {	
            	localpath="";
            }
            else
            {
		     URL url = new URL(inpath);
		     URLConnection connection = url.openConnection();
		 
		     httpConnection=(HttpURLConnection) connection;
		     
		     httpConnection.setConnectTimeout(7000);
		     httpConnection.setReadTimeout(7000);
		     
		     int responseCode=httpConnection.getResponseCode();
		     if (responseCode == HttpURLConnection.HTTP_OK  ) 
		     {  
		         InputStream input = httpConnection.getInputStream();
		         
		 	     FileOutputStream writer = new FileOutputStream(file1); 
		  
		         byte[] buffer=new byte[4096];  
		         int readnum=0;
		         int   count=0;    
		         while((readnum=input.read(buffer))!=-1)
		         {
		            writer.write(buffer,0,readnum);
		            count+=readnum;
		         }
		         
		         writer.flush();
		         writer.close();	   
		         input.close();
		         httpConnection.disconnect();
		     }
		     else localpath="";    
            } 
		 }
		 catch (MalformedURLException e)
		 {
			 // The file is deleted on failure, so a partial download is not left behind to be
			 // skipped as existing next time.
			 File file1= new File(localpath);
             file1.delete();
		     localpath="";
		 }
		 catch (IOException e)
		 {
			 File file1= new File(localpath);
             file1.delete();
			 localpath="";
		 }
		 
		 return localpath;
	}
	
	String position = "";
}
