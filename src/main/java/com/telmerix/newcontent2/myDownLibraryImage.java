package com.telmerix.newcontent2;

import android.os.AsyncTask;

import java.io.File;

/**
 * Downloads one book cover: params are the URL, the
 * absolute local path, the row index and the side ("left"/"right"). On success it passes them to
 * setLibraryAdpterPic.
 */
public  class myDownLibraryImage extends  AsyncTask<String,Integer,String>
{
	bobo16Activity mbobo=null;
	String position = "";
	String side = "";
	public  myDownLibraryImage(bobo16Activity inbobo)
	{
	  mbobo=inbobo;
	}
	
	@Override
	protected String doInBackground(String... params)
	{
		position=params[2];
		side=params[3];
		File file1=new File(params[1]);
		// A file already there (fetched meanwhile by myDownImage_library) also reports back, so the row unlocks.
		if(file1.exists() || myDownIndex.downFile(params[0],file1)) return params[1];
		return "";
	}
	  
	@Override
	protected void onPostExecute(String result)
	{
		 // As in myDownImage, a failure triggers no callback.
		 if(mbobo!=null && !result.equals(""))
		 {	 
			 mbobo.setLibraryAdpterPic(Integer.parseInt(position), result, side);
		 }
	}
}
