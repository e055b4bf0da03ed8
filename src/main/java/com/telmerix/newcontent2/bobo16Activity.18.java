package com.telmerix.newcontent2;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that also serves as a surface callback and a Weibo share response handler; its lesson
 * lists are parsed from tag-formatted index files on external storage.
 */
public class bobo16Activity extends Activity implements SurfaceHolder.Callback, IWeiboHandler.Response
{

    myTvTitleAdapter tvTitleAdapter;
    library_SubMain mSubList;
    int minScreenWidth;
    int maxScreenWidth;

    String curSubTitle; String curSubFold; boolean isLibrarySub;
    ListView listTvtitle;
    List<HashMap<String, Object>> tvTitlelist;
    String tv_curTitle;
    String tv_titlePath;
    List<HashMap<String, Object>> tvTitlelessons;
    private myTvAdapter mTvAdapter;
    long dictTime;
    boolean isOpenReady;
    String filestyle;
    private int curFuntion;
    private int screenWidth; private int screenHeight; private String mFileTitle;
	private MediaPlayer mp;
    
	
	public ListView tv_showTvTitleLesson(String intitle,
			String inpath) {
		if (tvTitlelessons != null) {
			tvTitlelessons.clear();
			tvTitlelessons = null;
		}
		tvTitlelessons = new ArrayList<HashMap<String, Object>>();
		boolean isBegin = false;
		HashMap<String, Object> map = null;

		try {
			// The path is relative to external storage; a missing file yields null.
			File file1 = new File(Environment.getExternalStorageDirectory(),
					inpath);
			if (!file1.exists())
				return null;
			FileInputStream in = new FileInputStream(file1);
			// Index files are read as GBK text.
			InputStreamReader inr = new InputStreamReader(in, "GBK");
			BufferedReader buffer = new BufferedReader(inr);

			isBegin = false;
			map = null;
			tv_titlePath = "";
			int titleCount = 0;
			// At most 2000 lines are read. Any exception ends the parse silently and keeps the
			// rows built so far.
			for (int i = 0; i < 2000; i++) {
				String inputLine = buffer.readLine();
				if (inputLine == null)
				{
					break;
				}
				if ((inputLine.length() >= 2)) {

				// A pending entry is completed by whatever line of two or more characters comes
				// next, even a tag line, which is then also parsed below. "#a.jpg#Intro" under
				// section "book1" gives introPic "book1/a.jpg" and introText "Intro". With fewer
				// than two characters between the '#' marks, the picture is left empty.
				if (map != null) {
					if (inputLine.indexOf("#") != -1) {
						int p1 = inputLine.indexOf("#");
						int p2 = inputLine.lastIndexOf("#");
						if ((p2 - p1) > 1) {

							String str1 = inputLine.substring(p1 + 1, p2);
							map.put("introPic", tv_titlePath + "/" + str1);

						} else {
							map.put("introPic", "");
						}
						int i1 = p2 + 1;
						map.put("introText",
								inputLine.substring(i1, inputLine.length()));

					} else {
						map.put("introPic", "");
						map.put("introText", "");

					}
					tvTitlelessons.add(map);
					map = null;
				}
				

				// A tag line reads "<tag>c1(c2)". For example, "<lesson>Unit 1(u1.mp3)" gives tag
				// "lesson", c1 "Unit 1" and c2 "u1.mp3". Without ')', c2 runs to the end of the
				// line; without '(', the line adds nothing.
				if (inputLine.charAt(0) == '<') { // 处理标题

					
					int t1 = 1;
					int t2 = inputLine.indexOf(">");
					if (t2==-1) continue;
					String tag = inputLine.substring(t1, t2);
					String c1;
					String c2;

					t1 = t2 + 1;
					t2 = inputLine.indexOf("(");
					if (t2 == -1) {

						t2 = inputLine.length();
						c1 = inputLine.substring(t1, t2);
						
					} else {
						c1 = inputLine.substring(t1, t2);
						t1 = t2 + 1;
						t2 = inputLine.indexOf(")");
						if (t2 == -1) {
							t2 = inputLine.length();
						}
						c2 = inputLine.substring(t1, t2);
						// 发现了c1、c2

						if (tag.equals("title") || tag.equals("book")
								|| tag.equals("class")) {
							// Only the title whose c2 equals intitle opens a section, and any
							// other title closes it. So lessons and articles are collected for
							// that one section only.
							if (c2.equals(intitle)) {
								isBegin = true;
								tv_titlePath = c2;
								titleCount++; 
								map = new HashMap<String, Object>();
								map.put("imageTitle", R.drawable.fold01);
								map.put("itemTitle", c1);
								map.put("itemText", "");
								map.put("tag", tag);
								map.put("c2", c2);
								map.put("isdown", "null");
								
							} else {
								isBegin = false;
							}
						} else if (tag.equals("lesson") || tag.equals("meiwen") 
								|| tag.equals("nocaption") || tag.equals("vip")
								|| tag.equals("noanswer")) {
							if (isBegin) {
								map = new HashMap<String, Object>();
								filestyle = tag;
								map.put("itemTitle", "");
								map.put("itemText", c1);
								map.put("tag", tag);
								map.put("c2", c2);

								// Downloaded files get the "_1" icons. The vip and noanswer tags
								// decide the icon before the file extension does.
								if (IsWebFileDownload(tv_titlePath, c2)) {
									if (tag.equals("vip"))
										map.put("imageTitle", R.drawable.vip);
									else if (tag.equals("noanswer"))
										map.put("imageTitle",
												R.drawable.noanswer_1);
									else if (c2.indexOf(".3gp") != -1
											|| c2.indexOf(".mp4") != -1
											|| c2.endsWith(".3ee")
											|| c2.endsWith(".3ev"))
										map.put("imageTitle",
												R.drawable.webfile3gp_1);
									else
										map.put("imageTitle",
												R.drawable.webfilemp3_1);
									map.put("isdown", "y");
								} else {
									if (tag.equals("vip"))
										map.put("imageTitle", R.drawable.vip);
									else if (tag.equals("noanswer"))
										map.put("imageTitle",
												R.drawable.noanswer);
									else if (c2.indexOf(".3gp") != -1
											|| c2.indexOf(".mp4") != -1
											|| c2.endsWith(".3ee")
											|| c2.endsWith(".3ev"))
										map.put("imageTitle",
												R.drawable.webfile3gp);
									else
										map.put("imageTitle",
												R.drawable.webfilemp3);
									map.put("isdown", "n");
								}
								titleCount++;
							}
						} else if (tag.equals("article") &&  isBegin) {
							map = new HashMap<String, Object>();
							map.put("itemTitle", "");
							map.put("itemText", c1);
							map.put("tag", tag);
							map.put("c2", c2);
							map.put("imageTitle", R.drawable.article_txt);
							if (IsArticleDownload(tv_titlePath, c2))
								map.put("isdown", "y");
							else
								map.put("isdown", "n");
							
							titleCount++;
						}
					
						
					}
					

					
				} 
				
				
				
				}
				
				
				
			}
			inr.close();
			
			
		} catch (Throwable page) {
			
		}
		
		// The last entry has no following line to complete it, so it is closed here with an empty
		// picture and text.
		if (map != null) {
			map.put("introPic", "");
			map.put("introText", "");
			tvTitlelessons.add(map);
		}
        return tv_showTvTitleLessonBody();
	}
    public void return_tvToday() {
    	return_Main(1); 
    	
  	}
    


	public void return_tvLibrary() {
    	
 		return_Main(2); 
 		
   	}
    
	public void return_library_sub(String inID) {
    	
  		// The sub list is rebuilt into mainListBox only when library.pcm exists; otherwise the
  		// fresh layout keeps just its bar.
  		setContentView(R.layout.main_sub);
  		main_addSubBar(curSubTitle, "tv_library");
 		
 		
 		File file1 = new File(Environment.getExternalStorageDirectory(),
				"3ebobo/outwave/library.pcm");
	if (file1.exists()) {
		
		mSubList = null;
 		mSubList = new library_SubMain(this);
 		isLibrarySub = true;
 		
 		mSubList.initBobo(this, minScreenWidth, maxScreenWidth);
 		mSubList.WebSite_ParseSubText("3ebobo/outwave/library.pcm", curSubFold);
 		
 		LinearLayout ll = (LinearLayout) findViewById(R.id.mainListBox);
 		if(ll!=null){
 		ll.removeAllViews();
 		ll.addView(mSubList);
 		} 
	}
   	}
    
	public void return_local() { 
    	
	 	return_Main(0);
	 	me_closeWordBenPad();
	 		
       	
	}
    
    public ListView tv_showTvTitleLessonBody() {
		// 显示小标题实体
		if (tvTitlelessons == null) {
			return null;
		} else if (tvTitlelessons.size() < 2) {
			// Fewer than two rows means the title matched with no lessons under it, or nothing
			// matched at all, so no list is built.
			return null;
		}

		try {

			mTvAdapter = null;
			int listid = R.layout.listtvnews;

			mTvAdapter = new myTvAdapter(this, tvTitlelessons, listid,
					screenWidth, screenHeight);
			mTvAdapter.setBobo(this);

			ListView list1 = new ListView(this);
			list1.setCacheColorHint(0);
			list1.setAdapter(mTvAdapter);
			list1.setSelected(true);

			list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
				
					if (tvTitlelessons != null) {
						if (tvTitlelessons.size() < arg2) {

						} else {
							// tv_titlePath comes from the last tv_showTvTitleLesson parse; when it
							// is empty, that parse matched no section and clicks do nothing.
							if (tv_titlePath.equals(""))
								return;

							String tag = tvTitlelessons.get(arg2).get("tag")
									.toString();
							String c1 = tvTitlelessons.get(arg2).get("itemText")
									.toString();
							String c2 = tvTitlelessons.get(arg2).get("c2")
									.toString();
							mFileTitle = c1;
							String isdown = tvTitlelessons.get(arg2)
									.get("isdown").toString();
							String returnID = null;
							// Title, book and class rows are headers and open nothing.
							if (tag.equals("title") || tag.equals("book")) {
							} else if (tag.equals("lesson")
									|| tag.equals("nocaption")
									|| tag.equals("vip")
									|| tag.equals("noanswer")) {
								
								// VIP lessons need checkSN() of at least 3; otherwise only a
								// prompt is shown.
								if(checkSN()<3&&tag.equals("vip")){
									ShowDlg1("VIP资源，欢迎您订阅后使用!");
								}else
								if (!isNetWorking()
										&& isdown.equals("n")) {
									ShowDlg1("听力文件未下载，且网络未联接!");
								} else {
									filestyle = tag;
									// For example, "tv_title_book1#今天-News", built from the
									// section path and the current title.
									returnID = "tv_title_" + tv_titlePath
											+ "#" + tv_curTitle;
									// Downloaded files open directly. The others go through
									// full_gotoWebLesson_Handle, which is reached only while the
									// network is up.
									if (!isdown.equals("n")) {
										full_gotoWebLesson(tv_titlePath, c2,
												returnID);
									} else {
										full_gotoWebLesson_Handle(tv_titlePath,
												c2, returnID);
									}
								}

							} else if (tag.equals("article")
									|| tag.equals("meiwen")) {
								if (!isNetWorking()
										&& isdown.equals("n")) {
									ShowDlg1("听力文件未下载，且网络未联接!");
								} else {
									filestyle = "article";
									returnID = "tv_title_" + tv_titlePath + "#"
											+ tv_curTitle;
									gotoWebArticle_shuban(tv_titlePath, c2,
											returnID);
								}
							} 

						}
					}

				}

			});

			return list1;

		} catch (Throwable page) {

		}

		return null;
	}
   
    public void seekBlueDict1(String inword) {

		mp.pause();// 暂停播放
		boolean isplaying = true;
		// The dictionary is launched only once playback has stopped. If the first pause has not
		// taken effect, pause again and wait 60 ms before checking.
		if (mp.isPlaying()) {
			mp.pause();
			isplaying = true;
			try {
				Thread.sleep(60);
			} catch (Throwable page) {

			}
		}
		isplaying = mp.isPlaying();
		if (!isplaying) {
			try {
				dictTime = System.currentTimeMillis();
				Intent intent = new Intent();
				intent.setAction("bluedict.intent.action.SEARCH");
				intent.putExtra("EXTRA_QUERY", inword);
				intent.putExtra("EXTRA_NOSPLASH", true);
				// Request code 9991 identifies the dictionary's result. If no app handles the
				// action, the exception lands in the catch and the install prompt is shown.
				startActivityForResult(intent, 9991);
			} catch (Throwable page) {
				ShowDlg("提示:深蓝词典未正确安装!");

			}
		}

	}


		
		public void tv_tvTitleOnClick(int arg2) {
		if (tvTitlelist != null) {
			String file2 = tvTitlelist.get(arg2).get("subpath").toString();
			if (file2 != null) {
				ListView list1;

				String title = tvTitlelist.get(arg2).get("itemTitle")
				.toString();
				this.main_addSubBar_In("今天-" + title, "fromPad");
				tv_curTitle = "今天-" + title;
				curFuntion = -11;
				
				// The clicked entry's subpath is matched against each title's c2 in whichever
				// index file is chosen here.
				if (isOpenReady)
					list1 = tv_showTvTitleLesson(file2, "3ebobo/ready.txt");
				else
					list1 = tv_showTvTitleLesson(file2, "3ebobo/index.txt");

				LinearLayout subBox = (LinearLayout) findViewById(R.id.subListBox);

				if (subBox != null) {
					subBox.removeAllViews();
					subBox.setBackgroundResource(R.color.white);
					subBox.addView(list1);
				}
				
				
				

			}
		}
		

		
	}

    public void tv_tvPicOnClick(int arg2) {
    	if (tvTitlelist != null) {
			if (tvTitlelist.size() < arg2) {

			} else {
				// tv_titlePath comes from the last tv_showTvTitleLesson parse; when it is empty,
				// the click is ignored.
				if (tv_titlePath.equals(""))
					return;

				this.RemoveTimer();
				mFileTitle = tvTitlelist.get(arg2).get("itemText"
						).toString();
				
				String subpath = tvTitlelist.get(arg2).get("subpath"
						).toString();
				String filename = tvTitlelist.get(arg2).get("filename"
						).toString();
				
				
				// Download cache name: subpath "a/b" with filename "c.mp3" gives
				// "3ebobo/downweb/a_b_c.mp3". tv_makeTvTitleList checks for the same name.
				String path1 = subpath + "_" + filename;
				path1 = path1.replaceAll("/", "_");
				path1 = "3ebobo/downweb/" + path1;

				File sdfile = new File(Environment
						.getExternalStorageDirectory(), path1);

				String returnID = "tv_today";
				if (!this.isNetWorking()&&!sdfile.exists()) {
					this.ShowDlg1("听力文件未下载，且网络未联接!");
				}else {
					// Once past the network check, text files open as articles whether or not they
					// are cached.
					if (filename.endsWith(".txt")) {

						filestyle = "article";
						gotoWebArticle_shuban(subpath, filename, returnID);
					} else {

						if (sdfile.exists()) {
							full_gotoWebLesson(subpath, filename, returnID);
						} else {
							full_gotoWebLesson_Handle(subpath, filename, returnID);
						}
						
					}
				}

			}
		}
	}
    
	public void tv_showTvTitleInHandler() {
				
		try {
				LinearLayout pageBox = (LinearLayout) findViewById(R.id.listBox02);
				if(pageBox!=null){
				
					listTvtitle = new ListView(this);
					listTvtitle.setCacheColorHint(0);
					listTvtitle.setDivider(this.getResources().getDrawable(R.color.huitext));
					listTvtitle.setDividerHeight(1);
					listTvtitle.setAdapter(tvTitleAdapter);
					pageBox.removeAllViews();
					pageBox.addView(listTvtitle);
				
				}
				
				
				
		
			
		} catch (Throwable page) {
				
		}

	}


public void tv_makeTvTitleList(String inpath) {
		if (tvTitlelist != null) {
			tvTitlelist.clear();
			tvTitlelist=null;
		}
		tvTitlelist = new ArrayList<HashMap<String, Object>>();
		boolean isFirst = false;
		boolean isSecond = false;

		HashMap<String, Object> map = null;
		int foldCount = 0;
		String c1;
		String c2;
		String curDir = "";
		String subfile = "";
		try {
			File file1 = new File(Environment.getExternalStorageDirectory(),
					inpath);
			if (!file1.exists()) {
				return;
			}
			FileInputStream in = new FileInputStream(file1);
			InputStreamReader inr = new InputStreamReader(in, "GBK");
			BufferedReader buffer = new BufferedReader(inr);

			int s1,s2;
			
			for (int i = 0; i < 2000; i++) {


				String inputLine = buffer.readLine();
				if (inputLine == null)
					break;
				if ((inputLine.length() < 2))
					continue;

				// The line after an entry's first lesson supplies the picture, prefixed with the
				// title's directory, and adds the entry to the list. That line is still parsed as
				// a tag below.
				if (isSecond) {
					if (map != null) {

						if (inputLine.indexOf("#") != -1) {

							int p1 = inputLine.indexOf("#");

							int p2 = inputLine.lastIndexOf("#");
							if ((p2 - p1) > 1) {

								String str1 = inputLine.substring(p1 + 1, p2);
								String path = curDir + "/" + str1;
								map.put("introPic", path);

							} else {
								map.put("introPic", "");
							}
						} else {
							map.put("introPic", "");
						}
						
						isFirst = false;
						isSecond = false;

						tvTitlelist.add(map);

						map = null;
					}else
						isSecond = false;

					
				}
				

				if (inputLine.indexOf("[")!=-1) {
					s1 = inputLine.indexOf("[");
					s2 = inputLine.indexOf("]");
					
					String str1 = inputLine.substring(s1 + 1, s2);
					// a malformed [n] marker ends the parse
					Integer.parseInt(str1);
					
				}

				if (inputLine.charAt(0) == '<') { // 处理标题

					int t1 = 1;
					int t2 = inputLine.indexOf(">");
					if (t2==-1)continue;
					String tag = inputLine.substring(t1, t2);

					t1 = t2 + 1;
					t2 = inputLine.indexOf("(");
					if (t2 == -1) {

						t2 = inputLine.length();
						c1 = inputLine.substring(t1, t2);
						// A tag without '(' carries no path and is skipped.
						continue;
						
					} else {
						c1 = inputLine.substring(t1, t2);
						t1 = t2 + 1;
						t2 = inputLine.indexOf(")");
						if (t2 == -1) {
							t2 = inputLine.length();
							
						}
						
						c2 = inputLine.substring(t1, t2);
						//发现了c1、c2
					} 

					
					if (tag.equals("title") || tag.equals("book")
							|| tag.equals("class")) {
						if (map!=null){
							map = null;
						}else
							map = new HashMap<String, Object>();
						
						curDir = c2;
						map.put("itemTitle", c1);
						map.put("subpath", c2);
						
						subfile = c2;
						isFirst = true;
						isSecond = false;
						foldCount++;
					} else if (tag.equals("lesson") || tag.equals("meiwen") 
							|| tag.equals("nocaption") || tag.equals("vip")
							|| tag.equals("noanswer") || tag.equals("article")) {
						// Only the first lesson after a title fills the entry; later ones are
						// ignored until the next title.
						if (isFirst) {
							
							map.put("itemText", c1);
							
							
      						map.put("filename", c2);
      						// Same cache name as tv_tvPicOnClick builds, so "isdown" agrees with
      						// what a click finds.
      						String path2 = subfile+"_"+c2;
      						path2 = path2.replaceAll("/", "_");
      						path2 = "3ebobo/downweb/"+path2;
							File file2 = new File(Environment
									.getExternalStorageDirectory(), path2);
							if (file2.exists()) {
								map.put("isdown", "y");
							} else {
								map.put("isdown", "n");
							}
							
							
							isFirst = false;
							isSecond = true;
						}
						

					} 

				}

			}
			inr.close();
			
			
		} catch (Throwable page) {
			
		}
		
		

	}
    
   
}
