package com.telmerix.newcontent2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class bobo16Activity extends Activity implements SurfaceHolder.Callback,IWeiboHandler.Response {
	private static String[] mDirName = new String[] { "", "", "", "", "","",
														"", "", "", "", "","",
														"", "", ""};  
	private String preUrl;
	private WebView mWeb;
        // 最近打开过的文件夹
        List<HashMap<String, Object>> recentFoldList;

	private int curFuntion;
	
	List<HashMap<String, Object>> tvTitlelist;
	List<HashMap<String, Object>> lessonsList;

	String filestyle;
	private myFileName mFileList0;
	

	
	// 这是初始显示 的目录，有些直接打开了
	List<HashMap<String, Object>> myDirList;

	private int screenWidth;
	private int screenHeight;
   	private Handler mHandler;
	myTvTitleAdapter tvTitleAdapter;
	private boolean isNeedReSeek;

	public void ShowLocalTitle() {
		ReadFileFromReg();
		if (mFileList0 != null) {
			mFileList0.renew();
			mFileList0 = null;
		}
		mFileList0 = new myFileName();

		if (myDirList != null) {
			myDirList = null;
		}
		myDirList = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map0 = new HashMap<String, Object>();
		map0.put("imageTitle", R.drawable.mulu_bobotalk);
		map0.put("itemTitle", "我的播放记录");
		map0.put("itemText", "最近打开文件");
		map0.put("path", "recentfile");
		myDirList.add(map0);

		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("imageTitle", R.drawable.mulu_allfile);
		map4.put("itemTitle", "添加本地文件");
		map4.put("itemText", "亲！直接支持lrc,lrd,srt字幕,网上lrc很多哦！");
		map4.put("path", "seekall");
		myDirList.add(map4);

		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("imageTitle", R.drawable.mulu_jinghua00);
		map5.put("itemTitle", "我的精华本");
		map5.put("itemText", "摘录句子，按提示定期复习呦！");
		map5.put("path", "mywordben");
		myDirList.add(map5);
		
		
		HashMap<String, Object> map6 = new HashMap<String, Object>();
		map6.put("imageTitle", R.drawable.mulu_webdown);
		map6.put("itemTitle", "资料下载");
		map6.put("itemText", "百G资料免费送...");
		map6.put("path", "downloadm");
		myDirList.add(map6);
		
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("imageTitle", R.drawable.mulu_allfile);
		map1.put("itemTitle", "搜索影音目录");
		map1.put("itemText", "查找本地影音文件夹");
		map1.put("path", "allFildFolds");
		myDirList.add(map1);

		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("imageTitle", R.drawable.mulu_allfile);
		map2.put("itemTitle", "手工查找文件");
		map2.put("itemText", "手工查找本地影音文件");
		map2.put("path", "lookupall");
		myDirList.add(map2);

		
		LinearLayout localListMain;
		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("imageTitle", R.drawable.mulu_ebook);
		map3.put("itemTitle", "下载目录");
		map3.put("itemText", "/Download/");
		map3.put("path", "3edownload");
		myDirList.add(map3);
	
		
		File mCurOneFile;
		
		// 显示百度网盘
		mCurOneFile = new File(Environment.getExternalStorageDirectory(),
				"BaiduNetdisk/");
		if (mCurOneFile.exists()) {
			HashMap<String, Object> map6000 = new HashMap<String, Object>();
			map6000.put("imageTitle", R.drawable.mulu_ebook);
			map6000.put("itemTitle", "百度云本地目录");
			map6000.put("itemText", "/BaiduNetdisk/");
			map6000.put("path", "baidudisk");
			myDirList.add(map6000);
		}
		
		// 显示缓存 库
		HashMap<String, Object> map600 = new HashMap<String, Object>();
		map600.put("imageTitle", R.drawable.mulu_ebook);
		map600.put("itemTitle", "缓存目录");
		map600.put("itemText", "缓存所在本地路径");
		map600.put("path", "huancun");
		myDirList.add(map600);
			
		HashMap<String, Object> map0000 = new HashMap<String, Object>();
		map0000.put("imageTitle", R.drawable.mulu_ebook);
		map0000.put("itemTitle", "常用路径");
		map0000.put("itemText", "经常打开目录");
		map0000.put("path", "recentfold");
		myDirList.add(map0000);

		HashMap<String, Object> map00 = new HashMap<String, Object>();
		map00.put("imageTitle", R.drawable.help00);
		map00.put("itemTitle", "帮助文档");
		map00.put("itemText", "快速了解功能要点");
		map00.put("path", "help");
		myDirList.add(map00);

		SimpleAdapter listitemAdapter = new SimpleAdapter(this, myDirList,
				R.layout.mainlist, new String[] { "imageTitle", "itemTitle",
						"itemText" }, new int[] { R.id.imageTitle,
						R.id.itemTitle, R.id.itemText });

		localListMain = (LinearLayout) findViewById(R.id.listBox01);
		if (localListMain == null) {
			return;
		}
		localListMain.removeAllViews();

		ListView listLocal = new ListView(this);
		listLocal.setCacheColorHint(0);
		listLocal.setDivider(getResources().getDrawable(R.color.huitext));
		listLocal.setDividerHeight(1);
		listLocal.setAdapter(listitemAdapter);
		localListMain.addView(listLocal);

		listLocal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
					curFuntion=-21;
				String file2 = myDirList.get(arg2).get("path").toString();
				if (file2.equals("help")) {
					curFuntion = -100;
					main_openWeb("帮助文档", "local_mulu",
							"http://app-host.example/help/help.html");
					preUrl = "";
					return;
				} else if (file2.equals("allFildFolds")) {
					setContentView(R.layout.main_sub); 
					main_addSubBar("本地影音目录", "local_mulu");
					mHandler.sendEmptyMessage(55);
					return;
				}else if (file2.equals("lookupall")) {
					setContentView(R.layout.main_sub); 
					main_addSubBar("手工查找文件", "local_mulu");
					local_lookupFile() ;
					return;
				}else if (file2.equals("zhifubao")) {
					 Intent intent = new Intent();     
				        intent.setAction("android.intent.action.VIEW");    
				        Uri content_url = Uri.parse("http://app-host.example/software/zhifubaofuwu.html");   
				        intent.setData(content_url);  
				        startActivity(intent);
				}else if (file2.equals("recentfile")) {
					setContentView(R.layout.main_sub); 
					main_addSubBar("我的记录", "local_mulu");
					sendMyHandle("myrecentFile");
					return;
				}else if (file2.equals("baidudisk")) {
					setContentView(R.layout.main_sub); 
					main_addSubBar("百度云下载目录", "local_mulu");
					File baiduNetDisk = new File(
							Environment.getExternalStorageDirectory(),
							"BaiduNetdisk");
					OnOpenFile2(baiduNetDisk);return;
				}else if (file2.equals("mywordben")) {
					setContentView(R.layout.main_sub); 
					main_addSubBar("我的精华", "local_mulu");
					me_ShowWordBen();
					return;
				} else if (file2.equals("seekall")) {
					local_showAllfile();
					return;
				}else if (file2.equals("3edownload")) { 
					File ROOT = new File(Environment
							.getExternalStorageDirectory(), "Download");
					
					setContentView(R.layout.main_sub); 
					main_addSubBar("下载目录", "local_mulu");
					OnOpenFile(ROOT); 
					return;
				}else if (file2.equals("huancun")) {
					File ROOT = new File(Environment
							.getExternalStorageDirectory(), "3ebobo/downweb");
					setContentView(R.layout.main_sub); 
					main_addSubBar("缓存目录", "local_mulu");
					OnOpenFile(ROOT); 
					return;
				}else if (file2.indexOf("3ebobo/book/") != -1) {
						File temp = new File(file2);
						local_gotoEBook("3ebobo/book/"+temp.getName());
						return;
					} else if (file2.equals("recentfold")) {
						setContentView(R.layout.main_sub);
						main_addSubBar("常用目录", "local_mulu");
						showRecentFold();
					} else if (file2.equals("downloadm")) {
						 isNeedReSeek=true;
						openWebBoboTalk();
						return;
					
					} else {
						ShowDlg("本功能未注册!");
						return;
					}

				}
		});

	}
	

	public void showRecentFold() {
		if (recentFoldList == null) {
		} else {
			recentFoldList.clear();
			recentFoldList = null;
		}

		recentFoldList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < 15; i++) {
			if (mDirName[i] != "") {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("imageTitle", R.drawable.mulu_ebook);
				map.put("itemTitle", mDirName[i]);
				map.put("itemText", "目录");
				map.put("path", mDirName[i]);
				recentFoldList.add(map);
			}
		}

		if (recentFoldList.size() == 0) {
			ShowDlg1("亲，您没打开过任何目录!");
			return;
		} else {
			LinearLayout listBox = (LinearLayout) findViewById(R.id.mainListBox);
			if (listBox == null) {
				return;
			}
			listBox.removeAllViews();
			SimpleAdapter listitemAdapter = new SimpleAdapter(this,
					recentFoldList, R.layout.mainlist, new String[] {
							"imageTitle", "itemTitle", "itemText" },
					new int[] { R.id.imageTitle, R.id.itemTitle, R.id.itemText });

			ListView listLoc = new ListView(this);
			listLoc.setCacheColorHint(0);
			listLoc.setAdapter(listitemAdapter);
			listBox.addView(listLoc);

			listLoc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					if (recentFoldList == null || arg2 > recentFoldList.size()) {
						return;
					}

					String file2 = recentFoldList.get(arg2).get("itemTitle")
							.toString();
					File file = new File(
							Environment.getExternalStorageDirectory(), file2);
					if (!file.exists())
						file = new File(file2);

					if (file.exists()) {
						setContentView(R.layout.main_sub);
						main_addSubBar(file.getName(), "local_recent_fold");
						OnOpenFile(file);
					}
				}
			});
		}
	}
	
	public void tv_showTvTitleListBody() {
		if (tvTitlelist == null || tvTitlelist.size() == 0)
			return;
				tvTitleAdapter = new myTvTitleAdapter(this, tvTitlelist, R.layout.listtvtitle,
						 screenWidth,  screenHeight);
				tvTitleAdapter.setBobo(this);
				 sendMyHandle("tvTitleList");
			}
	
	public void openWebBoboTalk() {
 
			main_openWeb("资源下载", "local_mulu", "http://app-host.example/m/1/downloadm.html");
	 
	}
	 
	
	public void main_openWeb(String inTitle, String inreturn, String inUrl) {
		int OldOrientation = getRequestedOrientation();
		if (OldOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
		}

		setFullScreen(true);
		setContentView(R.layout.main_sub);
		main_addSubBar(inTitle, inreturn);

		LinearLayout mWebBox = (LinearLayout) findViewById(R.id.mainListBox);
		mWebBox.setBackgroundResource(R.color.bbscolor);
		mWebBox.removeAllViews();

		mWeb = null;
		mWeb = new WebView(this);
		WebSettings webSettings = mWeb.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		mWeb.setWebViewClient(new myWebViewClient());
		mWeb.setDownloadListener(new MyWebViewDownLoadListener());
		mWeb.setFocusable(true);
		mWeb.requestFocus();
		mWeb.loadUrl(inUrl);
		mWeb.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				TextView mtext = (TextView) findViewById(R.id.Text2);
				if (mtext != null) {
					if (progress <= 98)
						mtext.setText("页面加载..." + progress + "%");
					else
						mtext.setText("");
				}
			}
		});
		mWebBox.addView(mWeb);

	}
 

	public void showLessonList(String inpath, int team, String curBox) {
		int iGroup = -1;
		String title = "";

		if (lessonsList == null) {
		} else {
			lessonsList.clear();
			lessonsList = null;
		}
		lessonsList = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map3 = new HashMap<String, Object>();
		try {
			File temp = new File(Environment.getExternalStorageDirectory(),
					inpath);
			if (!temp.exists())
				return;
			FileInputStream in = new FileInputStream(temp);
			int count = 0;

			InputStreamReader inr = new InputStreamReader(in, "GBK");
			BufferedReader buffer = new BufferedReader(inr);
			map3 = null;

			String inputLine = "";

			int p1;
			int p2;
			int s1;
			int s2;
			int t1;
			int t2;
			String str1;
			String tag;
			String c1;
			String c2;
			String curDir1 = "";
			for (int i = 0; i < 2000; i++) {
				if ((inputLine = buffer.readLine()) == null)
					break;
				if (inputLine.length() < 2)
					continue;
				// 结束旧讲义
				if (map3 != null) {
					if (inputLine.indexOf("#") != -1) {
						p1 = inputLine.indexOf("#");
						p2 = inputLine.lastIndexOf("#");
						if ((p2 - p1) > 1) {
							str1 = inputLine.substring(p1 + 1, p2);
							map3.put("introPic", curDir1 + "/" + str1);
						} else {
							map3.put("introText", "");
						}

						str1 = inputLine.substring(p2 + 1);
						map3.put("introText", str1);
					} else {
						map3.put("introPic", "");
						map3.put("introText", "");
					}
					lessonsList.add(map3);
					map3 = null;
				}
				if (inputLine.indexOf("[") != -1) {
					s1 = inputLine.indexOf("[");
					s2 = inputLine.indexOf("]");
					str1 = inputLine.substring(s1 + 1, s2);
					iGroup = Integer.parseInt(str1);
				}
				if (team != -1) {
					if (iGroup < team)
						continue;
					if (iGroup > team)
						break;
				}
				if (inputLine.charAt(0) == '<') {
					t1 = 1;
					t2 = inputLine.indexOf(">");
					tag = "";
					c1 = "";
					c2 = "";
					if (t2 != -1) {
						tag = inputLine.substring(t1, t2);

						t1 = t2 + 1;
						t2 = inputLine.indexOf("(");
						if (t2 == -1) {
							t2 = inputLine.length();
							c1 = inputLine.substring(t1, t2);

						} else {
						c1 = inputLine.substring(t1, t2);
						t1 = t2 + 1;
						t2 = inputLine.indexOf(")");
						if (t2 == -1)
							t2 = inputLine.length();

						c2 = inputLine.substring(t1, t2);

						map3 = new HashMap<String, Object>();
						if (tag.equals("title") || tag.equals("book")) {
							map3.put("imageTitle", R.drawable.clearblack);
							title = c1;
							map3.put("itemTitle", c1);
							curDir1 = c2;
							map3.put("itemText", "");
							map3.put("tag", tag);
							map3.put("c1", c1);
							map3.put("c2", c2);
							map3.put("isdown", "null");
							count++;

						} else if (tag.equals("lesson") || tag.equals("nocaption") || tag.equals("vip") || tag.equals("noanswer")) {
							filestyle = tag;
							map3.put("itemTitle", "");
							map3.put("itemText", c1);
							map3.put("tag", tag);
							map3.put("c1", c1);
							map3.put("c2", c2);
							if (IsWebFileDownload(curDir1, c2)) {
								if (tag.equals("vip"))
									map3.put("imageTitle", R.drawable.vip);
								else if (tag.equals("noanswer"))
									map3.put("imageTitle", R.drawable.noanswer_1);
								else {

									if (c2.indexOf(".3gp") != -1
											&& c2.indexOf(".mp4") != -1
											&& c2.endsWith(".3ee")
											&& c2.endsWith(".3ev"))
										map3.put("imageTitle",
												R.drawable.webfile3gp_1);
									else
										map3.put("imageTitle",
												R.drawable.webfilemp3_1);
								}
								map3.put("isdown", "y");

							} else {
								if (tag.equals("vip"))
									map3.put("imageTitle", R.drawable.vip);
								else if (tag.equals("noanswer"))
									map3.put("imageTitle", R.drawable.noanswer);
								else {

									if (c2.indexOf(".3gp") != -1
											&& c2.indexOf(".mp4") != -1
											&& !c2.endsWith(".3ee")
											&& !c2.endsWith(".3ev"))
										 
										map3.put("imageTitle",
												R.drawable.webfile3gp);
									else
										 
										map3.put("imageTitle",
												R.drawable.webfilemp3);
								}
								map3.put("isdown", "n");
							}

							count++;
						}  else if (tag.equals("article"))// 文章
						{
							 
							map3.put("itemTitle", "");
							map3.put("itemText", c1);
							map3.put("tag", tag);
							map3.put("c1", c1);
							map3.put("c2", c2);
							map3.put("imageTitle", R.drawable.article_txt);
							if (IsArticleDownload(curDir1, c2))
								map3.put("isdown", "y");
							else
								map3.put("isdown", "n");
							count++;
						} 
						}
					}
				}
			}

			inr.close();
		} catch (Throwable e) {
		}

		if (map3 != null) {
			map3.put("introPic", "");
			map3.put("introText", "");
			lessonsList.add(map3);
		}

		if (curBox.equals("main_library_sub") || curBox.equals("ebook")) {
			int OldOrientation = getRequestedOrientation();
			if (OldOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			setContentView(R.layout.main_sub);
			main_addSubBar(title, curBox);
		}
		showLessonListBody(curBox);
	}

}
