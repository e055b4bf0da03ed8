package com.telmerix.newcontent2;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a wallpaper zip in the background into "3ebobo/wallpaper/" on external storage. On
 * success it returns that relative directory; an unreadable archive or one with no files gives "!" (reported
 * on the UI thread), a file that cannot be written gives "" (not reported).
 */
public class myExtractPaperZip extends AsyncTask<String, Integer, String> {
	bobo16Activity mbobo = null;
	public  myExtractPaperZip(bobo16Activity inbobo)
	{
		mbobo = inbobo;
	}


	@Override
	protected String doInBackground(String... params) {
		return unZipWallpaper(params[0]);
	}
	
	
	 protected void onPreExecute() 
	 {
		
	 }

	 protected void onProgressUpdate(Integer... values) 
	 {
	
	 }		
	 /**
	  * A result other than "" and "!" means the extraction succeeded.
	  */
	 protected void onPostExecute(String result) 
	 {
		 if(mbobo!=null)
		 {
			 if(result.equals("!")) mbobo.ShowDlg1("电子书打开错误，压缩包中不能含有中文字符文件名!");
			 else if(!result.equals("")) mbobo.ShowDlg1("壁纸成功解压缩!");
		 }
	 }
	
	 
	 //解压缩文件
	 public String unZipWallpaper(String zippath)
	 {
		 int BUFFER = 4096;
	    	 ZipInputStream  zis;
      	 File  zippedFile ;
      	 zippedFile = new File(zippath);
      	 long sum=0;
      	 String DirPath="3ebobo/wallpaper/";
      	 File wallpaperDir = new File(Environment.getExternalStorageDirectory(),DirPath);
      	 // The canonical path of this directory is the base that every entry must stay inside.
      	 if(!wallpaperDir.exists()) wallpaperDir.mkdirs();
      	try
      	{
      		    FileInputStream  fis = new  FileInputStream  (zippedFile);
      		    zis = new  ZipInputStream (new BufferedInputStream(fis));
      	}
      	catch (Exception e) 
      	{
      		 return "!";
      	}
      	try
      	{
      		    ZipEntry entry;
      		    // Directory entries are skipped; an entry's parent folders are made before its
      		    // output stream is opened.
      		    while ((entry  = zis.getNextEntry()) != null) 
      		    {
      		    	try
      		    	{
      		          byte data[] = new  byte [BUFFER];
      		          String strEntry =  entry.getName(); //获取到压缩包里的文件名
      		          if(!entry.isDirectory())  //子文件夹不解压
      		          {
      		          File theFile = new File(Environment.getExternalStorageDirectory(),DirPath+strEntry);  
      		          String basePath = wallpaperDir.getCanonicalPath() + File.separator;
      		          // Entries whose resolved path leaves the wallpaper directory (for example
      		          // "../x.jpg") are silently skipped. The trailing separator stops a sibling
      		          // such as "wallpaperX" from matching by prefix.
      		          if(!theFile.getCanonicalPath().startsWith(basePath)) continue;
      		          theFile.getParentFile().mkdirs();
      		          FileOutputStream  fos = new  FileOutputStream  (theFile);
      		          BufferedOutputStream dest = new  BufferedOutputStream(fos, BUFFER);
      		             int   count=0;
      		        	 	// Reading from the zip stream returns -1 at the end of the current
      		        	 	// entry, not the end of the archive.
      		        	 	while ((count = zis.read(data, 0,BUFFER))  !=  -1) 
      		        	 	{
      		        	 		dest.write(data,  0, count);
      		        	 	}
      		        	 	dest.flush();
      		        	 	dest.close();
      		        	 	// Only the total of compressed sizes of written files is kept here;
      		        	 	// the result does not depend on it.
      		        	 	sum+=entry.getCompressedSize();
      				  }
      		    	}
      		    	catch (Exception e)
      		    	{
      		    		//写出文件失败时不提示
      		    		return "";
      		    	}
       		}
       	zis.close();
       	return sum>0 ? DirPath : "!";
      	}
      	catch (Exception e) 
      	{
      		 return "!";
      	}

      	
	 }
}
