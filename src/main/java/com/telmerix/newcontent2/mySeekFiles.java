/*
 * Scans a folder tree on a background thread for media files and packaged e-book or wallpaper
 * files of at least 100000 bytes. It sorts each media file into one of several lists by which
 * subtitle file sits beside it, and records each folder that directly holds a media file.
 * doInBackground runs the recursive seekFiles on the first File given, and the lists are instance
 * fields that fill up across the whole recursion. onPostExecute then joins the groups on the UI
 * thread and hands the joined list and the folder list to the activity.
 */
package com.telmerix.newcontent2;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class mySeekFiles extends AsyncTask<File,Integer,Integer>{
	
	/**
	 * Receives the results in onPostExecute; when it is null the scan result is thrown away.
	 */
	bobo16Activity mbobo=null;
	List<HashMap<String, Object>> mList = null;
	List<HashMap<String, Object>> muluList = null;
	List<HashMap<String, Object>> listLrc = null;
	List<HashMap<String, Object>> listLrd = null;
	List<HashMap<String, Object>> listNoCaption = null;
	List<HashMap<String, Object>> listBook = null;
	
	/**
	 * Depth limit for ordinary folders; folders whose path contains one of the exempt words in
	 * seekFiles use a fixed limit of 7 instead.
	 */
	int mFoldStage=3;
	
	public mySeekFiles(bobo16Activity inbobo,int inFoldStages){
		mbobo=inbobo;
		mFoldStage=inFoldStages;
	    mList = new ArrayList<HashMap<String, Object>>();
	    listLrc = new ArrayList<HashMap<String, Object>>();
	    listLrd = new ArrayList<HashMap<String, Object>>();
	    listNoCaption = new ArrayList<HashMap<String, Object>>();
	    listBook = new ArrayList<HashMap<String, Object>>();
	    muluList = new ArrayList<HashMap<String, Object>>();
	}

	@Override
	protected Integer doInBackground(File... params) {
		// Only the first File is scanned, starting at depth 0; calling execute with no File throws
		// here.
		return seekFiles(params[0],0);
	}

	@Override
	protected void onPreExecute() {
	}
	
	@Override
	protected void onPostExecute(Integer size) {
		// size is 0 only when the top-level call returned early or caught an error, and then
		// nothing is delivered.
		if(mbobo!=null && size!=0){
			
			int i;
			// The append order sets the display order: packages, then lrd-subtitled media, then
			// lrc/srt-subtitled media, then media without subtitles.
			for(i=0;i<listBook.size();i++){
				mList.add(listBook.get(i));
			}
			for(i=0;i<listLrd.size();i++){
				mList.add(listLrd.get(i));
			}
			for(i=0;i<listLrc.size();i++){
				mList.add(listLrc.get(i));
			}
	        for(i=0;i<listNoCaption.size();i++){
	        	mList.add(listNoCaption.get(i));
	        }
	        mbobo.local_completeSeekFiles(mList,muluList);
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {

	}
	
	// Walks the folder tree collecting media files and folders that contain them
	public Integer seekFiles(File root,int floor) {
		if (!root.exists())
			return 0;
		// "baidu" and "ownload" are matched on the lowercased path, but "usic" and "ideo" are
		// matched case-sensitively, so ".../Music" matches and ".../MUSIC" does not. For example,
		// with mFoldStage 3 a folder at floor 4 is skipped unless its path contains one of these
		// words.
		if((root.getPath().toLowerCase().indexOf("baidu")==-1)&&(root.getPath().toLowerCase().indexOf("ownload")==-1)&&root.getPath().indexOf("usic")==-1&&root.getPath().indexOf("ideo")==-1){
			if (floor > mFoldStage) {
				return 0;
			}
		}else{
			if (floor > 7) {
				return 0;
			}
		}

		try {
			int count=0;
			// listFiles gives null for a path it cannot list, and such a root then adds nothing.
			File[] files = root.listFiles();
			if(files!=null){
				for (int i = 0; i < files.length; i++) {

					if (files[i].isDirectory()) {
						if(files[i].canRead()){
							// The child's return value is ignored: its files go straight into the
							// shared lists, and count here covers only files directly in root.
							seekFiles(files[i],floor + 1);
						}
					} else {
						// Files under 100000 bytes are skipped whatever their extension.
						if(files[i].length()>=100000){
							String cc;
							cc = files[i].getPath();
							String cclower=cc;
							cclower=cclower.toLowerCase();
							
							// Extensions are matched on the lowercased path, so ".MP3" also
							// matches. .3eb and .3ep files go to listBook but do not raise count,
							// so a folder holding only packages gets no folder entry.
							if (cclower.endsWith(".3eb")){
								
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("itemTitle", files[i].getName());
								map.put("imageTitle", R.drawable.ebookzip);
								map.put("itemText", "电子书压缩包(待解压)");
								map.put("path", files[i].getPath());
								listBook.add(map);
							}else if (cclower.endsWith(".3ep")){
								
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("itemTitle", files[i].getName());
								map.put("imageTitle", R.drawable.ebookzip);
								map.put("itemText", "壁纸压缩包(待解压)");
								map.put("path", files[i].getPath());
								listBook.add(map);
							}
							else if (cclower.endsWith(".mp3") || cclower.endsWith(".3gp")||cclower.endsWith(".mp4")||cclower.endsWith(".3e")||cclower.endsWith(".3ee")||cclower.endsWith(".3ev")) {
		
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("itemTitle", files[i].getName());
		
								// Subtitle candidates either replace the last four characters of
								// the path or append to the whole path. For example, /x/song.mp3
								// is checked as /x/song.lrc and as /x/song.mp3.lrc.
								String lrdPath = cc + ".lrd";
								String lrcPath1 = cc.substring(0, cc.length()-4) + ".lrc";
								String lrcPath2 = cc + ".lrc";
								String srtPath1 = cc.substring(0, cc.length()-4) + ".srt";
								String srtPath2 = cc + ".srt";
		
								// The first match wins: lrd, then both lrc forms, then both srt
								// forms. srt-subtitled files are filed in listLrc together with
								// lrc ones.
								if (existsFile(lrdPath)) {
									map.put("imageTitle", R.drawable.myfile3);
									map.put("itemText", "有lrd字幕文件");
									map.put("path", files[i].getPath());
									listLrd.add(map);
								} else if (existsFile(lrcPath1)) {
									map.put("imageTitle", R.drawable.myfile2);
									map.put("itemText", "有lrc字幕文件");
									map.put("path", files[i].getPath());
									listLrc.add(map);
								} else if (existsFile(lrcPath2)) {
									map.put("imageTitle", R.drawable.myfile2);
									map.put("itemText", "有lrc字幕文件");
									map.put("path", files[i].getPath());
									listLrc.add(map);
								} else if (existsFile(srtPath1)) {
									map.put("imageTitle", R.drawable.myfile2);
									map.put("itemText", "有srt字幕文件");
									map.put("path", files[i].getPath());
									listLrc.add(map);
								} else if (existsFile(srtPath2)) {
									map.put("imageTitle", R.drawable.myfile2);
									map.put("itemText", "有srt字幕文件");
									map.put("path", files[i].getPath());
									listLrc.add(map);
								} else {
									map.put("imageTitle", R.drawable.myfile1);
									map.put("itemText", "无字幕文件");
									map.put("path", files[i].getPath());
									listNoCaption.add(map);
								}
								count++;
							}
						}
					}
				}
			}
			if(count>0){
				HashMap<String, Object> map = new HashMap<String, Object>();
				String path=root.getPath();
				path=path.toLowerCase();
				// The display title is the lowercased path with everything through "sdcard"
				// replaced by the label, so /mnt/sdcard/Music becomes "SD卡/music". The stored path
				// keeps its original case.
				int ii=path.indexOf("sdcard");
				if(ii!=-1){
					path = path.substring(ii+6,path.length());
					path="SD卡"+path;
				}
				map.put("itemTitle", path);
				map.put("imageTitle", R.drawable.mulu_webdown);
				map.put("itemText", String.valueOf(count) + "文件");
				map.put("path", root.getPath());
				muluList.add(map);
			}
		} catch (Throwable e) {
			return 0;
		}
		// The lists are all set in the constructor, so a scan that reaches this point returns 100.
		if (mList != null && listNoCaption!=null && listLrc!=null && listLrd!=null && listBook!=null)
			return 100;
		else
			return 0;
	}
	
	/**
	 * Returns false instead of throwing when the existence check itself fails.
	 */
	public static boolean existsFile(String fname){
        boolean exists = false;
        try {
            exists = (new File(fname)).exists();
        }
        catch (Exception e) {
        	
        }
        return exists;
	}
}
