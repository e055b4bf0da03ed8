/*
 * Downloads one file on a background thread and reports to the activity as it goes. execute takes
 * a URL and a path relative to external storage. downloadFile streams the response to disk and
 * publishes a percentage after each chunk. onProgressUpdate and onPostExecute run on the UI thread
 * and pass that percentage and the final result to the activity.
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

public  class myDownBoboTalk extends  AsyncTask<String,Integer,String>
{
	bobo16Activity mbobo=null;
	String mFileName="";
	public  myDownBoboTalk(bobo16Activity inbobo)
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
		// Recorded here so that onPostExecute can remove the name from the activity's list.
		mFileName=new File(path1).getName();
		return downloadFile(path0,path1);	 
	}
	  
	@Override
	protected void onPostExecute(String result)
	{
		 // An empty result means the download failed: its name leaves the activity's list of
		 // downloads in progress, so the link can be tapped again.
		 if(mbobo!=null)
		 {	 
			 if(result.equals(""))
			 {
			   mbobo.downloadFiles=mbobo.downloadFiles.replace(mFileName, "");
			   mbobo.bobotalk_completeDownload("");
			 }
			 else
			 {
			   mbobo.bobotalk_completeDownload(result);
			 }
		 }
	}

	@Override  
    protected void onProgressUpdate(Integer... values) 
	{  
		 int vlaue=values[0];
		 if(mbobo!=null)
		 {
		   mbobo.bobotalk_setDownloadCurX(vlaue);
		 }
    } 

	public   String  downloadFile(String inpath,String localpath)
    {
		HttpURLConnection httpConnection=null;
		try
		{  
		     URL url = new URL(inpath);
		     URLConnection connection = url.openConnection();
		 
		     httpConnection=(HttpURLConnection) connection; 
		     httpConnection.setConnectTimeout(7000);
		     httpConnection.setReadTimeout(7000);
		     
		     int responseCode=httpConnection.getResponseCode();
		     if (responseCode == HttpURLConnection.HTTP_OK  ) 
		     {  
		         // The value is -1 when the server sends no length.
		         int   FileLength=connection.getContentLength();
		         InputStream input = httpConnection.getInputStream();
		         
		         // The folder is created so that a localpath inside it can be opened; the file
		         // itself is resolved from localpath against external storage.
		         File fileDir3 = new File(Environment.getExternalStorageDirectory(), "3edownload");
		         if(!fileDir3.exists()) fileDir3.mkdirs();
		         File file1= new File(Environment.getExternalStorageDirectory(),localpath);
		 	     FileOutputStream writer = new FileOutputStream(file1); 
		  
		         byte[] buffer=new byte[4096];  
		         int readnum=0;
		         int count=0;  
		         while((readnum=input.read(buffer))!=-1)
		         {
		            writer.write(buffer,0,readnum);
		            count+=readnum;
		            // The fraction of bytes received so far: 2048 of 8192 gives 0.25, published as
		            // 25.
		            float curX= (float)count/((float) FileLength);
		            publishProgress((int) (curX*100));
		         }
		         
		         writer.flush();
		         writer.close();	   
		         input.close();
		         httpConnection.disconnect();
		     }
		     else localpath="";    
		 }
		 catch (MalformedURLException e)
		 {
		   localpath="";
		 }
		 catch (IOException e)
		 {
			 localpath="";
		 }
		 
		 // On success localpath comes back unchanged and still relative; a non-200 reply or a URL
		 // or I/O error gives "".
		 return localpath;
	}
   
}
