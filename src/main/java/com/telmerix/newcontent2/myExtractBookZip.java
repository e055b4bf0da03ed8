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
 * Unpacks a ".3eb" e-book (a zip) into
 * "3ebobo/book/<name>/" on external storage with progress, then opens it. On failure, or when it
 * holds no file, the partial folder is removed.
 */
public class myExtractBookZip extends AsyncTask<String, Integer, String> {
	bobo16Activity mbobo = null;
	public  myExtractBookZip(bobo16Activity inbobo)
	{
		mbobo = inbobo;
	}

	@Override
	protected String doInBackground(String... params) {
		return unZipBook(params[0]);
	}

	 protected void onProgressUpdate(Integer... values) 
	 {
		 if(mbobo!=null) mbobo.local_setUnZipProcess(values[0]);
	 }		

	 protected void onPostExecute(String result) 
	 {
		 if(mbobo!=null)
		 {
			 if(result.equals("")) mbobo.ShowDlg1("电子书打开错误，压缩包中不能含有中文字符文件名!");
			 else mbobo.local_gotoEBook(result);
		 }
	 }

	 //解压缩文件
	 public String unZipBook(String zippath)
	 {
		int BUFFER = 4096;
		File zippedFile = new File(zippath);
		// Same folder name as local_gotoZipPic.
		String DirPath = "3ebobo/book/" + zippedFile.getName().replaceAll(".3eb", "");
		File DirBook = new File(Environment.getExternalStorageDirectory(), DirPath);
		long total = zippedFile.length();
		long sum = 0;
		ZipInputStream zis = null;
		try
		{
			if(!DirBook.exists()) DirBook.mkdirs();
			String basePath = DirBook.getCanonicalPath() + File.separator;
			zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zippedFile)));
			ZipEntry entry;
			int files = 0;
			byte data[] = new byte[BUFFER];
			while ((entry = zis.getNextEntry()) != null)
			{
				if(entry.isDirectory()) continue;
				File theFile = new File(DirBook, entry.getName());
				// Entries that would land outside the book folder are skipped.
				if(!theFile.getCanonicalPath().startsWith(basePath)) continue;
				theFile.getParentFile().mkdirs();
				BufferedOutputStream dest = new BufferedOutputStream(new FileOutputStream(theFile), BUFFER);
				int count;
				while ((count = zis.read(data, 0, BUFFER)) != -1)
				{
					dest.write(data, 0, count);
				}
				dest.close();
				files++;
				if(entry.getCompressedSize() > 0) sum += entry.getCompressedSize();
				if(total > 0) publishProgress((int) Math.min(100, sum * 100 / total));
			}
			zis.close();
			// A stream with no file in it (not a zip at all) is a broken book too.
			if(files == 0) throw new java.io.IOException("no file in " + zippath);
			publishProgress(100);
			return DirPath;
		}
		catch (Exception e)
		{
			try { if(zis!=null) zis.close(); } catch (Exception e1) {}
			delDir(DirBook);
			return "";
		}
	 }

	 void delDir(File f)
	 {
		 File[] list = f.listFiles();
		 if(list!=null) for(int i=0;i<list.length;i++) delDir(list[i]);
		 f.delete();
	 }
}
