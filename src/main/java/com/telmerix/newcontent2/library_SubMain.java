/*
 * Builds the list of one group's books from a library index file read from external storage, where
 * each line has the form <tag>name(value). A path line sets the cover URL base, a group line opens
 * or closes the wanted group, and bookface lines inside it are paired into rows of two, left then
 * right. The rows go to a myLibrayAdapter set to sub-library mode, which then fills this ListView.
 * mList doubles as the parsed-once flag, so later calls return at once.
 */
package com.telmerix.newcontent2;

import android.os.Environment;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The book list of one library group, built like
 * Library_MainList but only from the bookface lines of the group whose fold is subfold.
 */
public class library_SubMain extends ListView {
	/**
	 * Rows of the list; each map has left and right cover and title plus the group's fold and
	 * title.
	 */
	List<HashMap<String, Object>> mList = null;
	/**
	 * Base of the cover URLs, replaced by the value of a path line before the group is reached.
	 */
	private String libraryUrl = "http://library.example/";
	bobo16Activity mbobo = null;
	public myLibrayAdapter mLibraryAdapter = null;
	private int screenWidth = 200;
	private int screenHeight = 100;
	public library_SubMain(bobo16Activity inbobo) {
		super(inbobo);
	}

	public void initBobo(bobo16Activity inbobo, int inWidth, int inHeight) {
		mbobo = inbobo;
		screenWidth = inWidth;
		screenHeight = inHeight;
	}
	public void setCurPic(int position, String inpath, String location) {
		if (mLibraryAdapter != null)
			mLibraryAdapter.setCurPic(position, inpath, location);
	}

	//解析书库配置文件中 subfold 小组的书, 每行格式为 <标签>名称(值)
	public void WebSite_ParseSubText(String inpath, String subfold) {
		try {
			// An empty path, or a list already built, returns without change.
			if ((inpath.equals("")) || (mList != null))
				return;
			mList = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> map = new HashMap<String, Object>();
			File file1 = new File(Environment.getExternalStorageDirectory(), inpath);
			InputStreamReader inr = new InputStreamReader(new FileInputStream(file1), "GBK");
			BufferedReader buffer = new BufferedReader(inr);
			int bookcount = 1;
			boolean inGroup = false;
			String curTitle = "";
			// At most 2000 lines are read.
			for (int i=0; i<2000; i++) {
				String inputLine = buffer.readLine();
				if (inputLine == null)
					break;
				if ((inputLine.length() < 2) || (inputLine.charAt(0) != '<'))
					continue;
				int t2 = inputLine.indexOf(">");
				if (t2 == -1)
					continue;
				String tag = inputLine.substring(1, t2);
				int t1 = t2+1;
				t2 = inputLine.indexOf("(");
				if (t2 == -1)
					continue;
				// c1 is the text between '>' and '(' (the title), c2 the text inside the brackets.
				String c1 = inputLine.substring(t1, t2);
				t1 = t2+1;
				t2 = inputLine.indexOf(")");
				// A missing ')' takes the rest of the line as the value.
				if (t2 == -1)
					t2 = inputLine.length();
				String c2 = inputLine.substring(t1, t2);
				if (tag.equals("path")) {
					libraryUrl = c2;
				} else if (tag.equals("group")) {
					// The first group line after the wanted group has begun ends the parse.
					if (inGroup) break;
					inGroup = c2.equals(subfold);
					curTitle = c1;
				} else if (tag.equals("bookface") && inGroup) {
					//两本书一行, 单数放左边, 双数放右边
					String pic = libraryUrl + subfold + "/" + c2 + "/bookface.jpg";
					// bookcount starts at 1, so books 1, 3, 5 open a new row and books 2, 4
					// complete and add it.
					if ((bookcount%2) == 1) {
						map = new HashMap<String, Object>();
						map.put("leftPic", pic);
						map.put("leftTitle", c1);
					} else {
						map.put("rightPic", pic);
						map.put("rightTitle", c1);
						map.put("groupFold", subfold);
						map.put("groupTitle", curTitle);
						mList.add(map);
					}
					bookcount++;
				}
			}
			inr.close();
			//小组结束, 最后不成对的一本
			if ((bookcount >= 2) && (bookcount%2 == 0)) {
				map.put("rightPic", "");
				map.put("rightTitle", "");
				map.put("groupFold", subfold);
				map.put("groupTitle", curTitle);
				mList.add(map);
			}
			mLibraryAdapter = new myLibrayAdapter(mbobo, mList, R.layout.listlibrary, screenWidth, screenHeight);
			mLibraryAdapter.setBobo(mbobo);
			mLibraryAdapter.setSubLibrary(true);
			// With a positive book id, the adapter is told the covers are already in place.
			if (mbobo.mBookID > 0)
				mLibraryAdapter.setPicDownOk();
			this.setCacheColorHint(0);
			this.setAdapter(mLibraryAdapter);
			this.setDivider(getResources().getDrawable(R.color.white));
			this.setDividerHeight(5);
			this.setSelected(true);
		} catch (Throwable e) {
		}
	}
}
