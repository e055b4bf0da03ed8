package com.telmerix.newcontent2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class bobo16Activity extends Activity implements SurfaceHolder.Callback,
		IWeiboHandler.Response {

	List<HashMap<String, Object>> readwaveMenuList;
	List<HashMap<String, Object>> menulist;

	// 文件管理
	List<HashMap<String, Object>> myMuluList1;
	List<HashMap<String, Object>> myFilesList;

	private boolean isShowMenu = false;

	private TextView recordTopText;

	boolean isOpenSdList = false;

	String curLocalRoot;
	private String mLocalPath;

	/*******************************************************************************************************
	 * 菜单：加载菜单.
	 *******************************************************************************************************/
	public void readwave_menuBtn01() {
		LinearLayout listBox = (LinearLayout) findViewById(R.id.menubox);
		if (listBox == null) {
			return;
		}

		// The box is emptied on every call, so calling again while the menu is showing hides it.
		listBox.removeAllViews();
		if (isShowMenu) {
			isShowMenu = false;
		} else {
			if (readwaveMenuList != null) {
				readwaveMenuList.clear();
				readwaveMenuList = null;
			}
			readwaveMenuList = new ArrayList<HashMap<String, Object>>();

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("imageTitle", R.drawable.menu_me);
			map.put("itemTitle", "第2步:调整断点");
			readwaveMenuList.add(map);

			HashMap<String, Object> map1 = new HashMap<String, Object>();
			map1.put("imageTitle", R.drawable.menu_me);
			map1.put("itemTitle", "第3步:复读学习");
			readwaveMenuList.add(map1);

			// The re-sample entry is offered only while the wave has not finished.
			if (!isWavingComplete) {
				HashMap<String, Object> map2 = new HashMap<String, Object>();
				map2.put("imageTitle", R.drawable.readwave_refresh);
				map2.put("itemTitle", "重采本句音波");
				readwaveMenuList.add(map2);
			}

			SimpleAdapter adapter = new SimpleAdapter(this, readwaveMenuList,
					R.layout.menulist, new String[] { "imageTitle", "itemTitle" },
					new int[] { R.id.imageTitle, R.id.itemTitle });

			ListView menu = new ListView(this);
			// A zero cache colour hint keeps the list background transparent while scrolling.
			menu.setCacheColorHint(0);
			menu.setAdapter(adapter);
			listBox.addView(menu);
			isShowMenu = true;

			// 监听菜单
			menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					if (readwaveMenuList == null
							|| arg2 > readwaveMenuList.size()) {
						return;
					}
					String listname = readwaveMenuList.get(arg2).get("itemTitle")
							.toString();

					// Entries are told apart by their title text, which must match the strings put
					// into the menu maps exactly.
					if (listname.equals("第2步:调整断点")) {// 调整断点
						remove_readwave_menuBtn01();
						readWave_adjustPoints(mLocalPath);
					} else if (listname.equals("第3步:复读学习")) {// 复读学习
						remove_readwave_menuBtn01();
						readWave_fullWebLesson();
					} else if (listname.equals("重采本句音波")) {
						remove_readwave_menuBtn01();
						OnRefreshWave();
					}

				}
			});
		}
	}


	public void setRecordTopText(int num) {
		if (recordTopText != null) {
			recordTopText.setText("精华记  (" + String.valueOf(num) + "项)");
		}
	}

	/*******************************************************************************************************
	 * 打开文件夹
	 *******************************************************************************************************/
	public void OnOpenFile(File inpath) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			if (inpath == null) { // 未指定路径时，访问外部SD文件夹
				inpath = Environment.getExternalStorageDirectory();
			}
			// The old list is dropped before the new one is built, because the click handler reads
			// myMuluList1 at click time.
			removeMuluList1();// 先清空旧列表
			myMuluList1 = new ArrayList<HashMap<String, Object>>();

			curLocalRoot = inpath.getPath();
			// listFiles returns null for an unreadable folder; the list then stays empty but is
			// still shown.
			File[] files = inpath.listFiles();
			if (files != null) {
				for (File f : files) {
					// Folders are skipped, so only one level is listed.
					if (!f.isDirectory()) {
						String cc = f.getPath();
						String cclower = cc;
						cclower = cclower.toLowerCase();
						// Extensions are matched on the lower-cased copy, so ".MP3" counts, while
						// the stored path keeps its original case.
						if (cclower.endsWith(".3eb")) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							// Removing the root plus "/" leaves just the file name, since only
							// direct children of inpath are listed.
							map.put("itemTitle",
									cc.replace(curLocalRoot + "/", ""));
							map.put("imageTitle", R.drawable.ebookzip);
							map.put("itemText", "电子书压缩包(待解压)");
							map.put("path", cc);
							myMuluList1.add(map);
						} else if (cclower.endsWith(".3ep")) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("itemTitle",
									cc.replace(curLocalRoot + "/", ""));
							map.put("imageTitle", R.drawable.ebookzip);
							map.put("itemText", "壁纸压缩包(待解压)");
							map.put("path", cc);
							myMuluList1.add(map);
						} else if (cclower.endsWith(".mp3")
								|| cclower.endsWith(".3gp")
								|| cclower.endsWith(".mp4")
								|| cclower.endsWith(".3e")
								|| cclower.endsWith(".3ee")
								|| cclower.endsWith(".3ev")) {

							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("itemTitle",
									cc.replace(curLocalRoot + "/", ""));

							// Sidecar files are tried in this order, and the first hit picks the
							// icon and text. For "/sd/a.mp3" the order is "/sd/a.mp3.lrd",
							// "/sd/a.lrc", "/sd/a.mp3.lrc", "/sd/a.srt", "/sd/a.mp3.srt".
							final String islrd = cc + ".lrd";
							final String islrc1 = cc.substring(0,
									cc.length() - 4) + ".lrc";
							final String islrc2 = cc + ".lrc";
							final String issrt1 = cc.substring(0,
									cc.length() - 4) + ".srt";
							final String issrt2 = cc + ".srt";
							if (existsFile(islrd)) {
								map.put("imageTitle", R.drawable.myfile3);
								map.put("itemText", "有lrd字幕文件");
								map.put("path", cc);
								myMuluList1.add(map);
							} else if (existsFile(islrc1)) {
								map.put("imageTitle", R.drawable.myfile2);
								map.put("itemText", "有lrc字幕文件");
								map.put("path", cc);
								myMuluList1.add(map);
							} else if (existsFile(islrc2)) {
								map.put("imageTitle", R.drawable.myfile2);
								map.put("itemText", "有lrc字幕文件");
								map.put("path", cc);
								myMuluList1.add(map);

							} else if (existsFile(issrt1)) {
								map.put("imageTitle", R.drawable.myfile2);
								map.put("itemText", "有srt字幕文件");
								map.put("path", cc);
								myMuluList1.add(map);
							} else if (existsFile(issrt2)) {
								map.put("imageTitle", R.drawable.myfile2);
								map.put("itemText", "有srt字幕文件");
								map.put("path", cc);
								myMuluList1.add(map);
							} else {
								map.put("imageTitle", R.drawable.myfile1);
								map.put("itemText", "无字幕文件");
								map.put("path", cc);
								myMuluList1.add(map);
							}
						}
					}
				}
			}
			SimpleAdapter adapter = new SimpleAdapter(this, myMuluList1,
					R.layout.mainlist, new String[] { "imageTitle",
							"itemTitle", "itemText" }, new int[] {
							R.id.imageTitle, R.id.itemTitle, R.id.itemText });

			ListView filelist = new ListView(this);
			filelist.setCacheColorHint(0);
			filelist.setAdapter(adapter);

			// The list is built before this check, so a missing box simply discards it.
			LinearLayout listBox = (LinearLayout) findViewById(R.id.mainListBox);
			if (listBox == null) {
				return;
			}

			listBox.removeAllViews();
			listBox.addView(filelist);

			// 监听文件夹item点击事件
			filelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

					if (myMuluList1 == null || arg2 > myMuluList1.size()) {
						return;
					}
					
					 String pathlistname =
					 myMuluList1.get(arg2).get("path").toString();
					
					if (pathlistname.endsWith(".3eb")) {
						File file = new File(pathlistname);
						long fileSize = file.length() / 1024;

						long curLeftSpace = local_readSDCard();
						long dbfileSpace = 20000L;
						// The size in KB is compared with the free space plus a fixed 20000
						// allowance. For example, a 50000 KB file with 20000 free gives 50000 >=
						// 40000, so the space notice is shown instead of unpacking.
						if (fileSize >= dbfileSpace + curLeftSpace) {
							local_showSpaceInfo(curLeftSpace, fileSize);

						} else {
							local_gotoZipPic(file);
						}

					} else if (pathlistname.endsWith(".3ep")) {
						File file = new File(pathlistname);
						local_Extract3ebZip(file);
					} else {
						/*** 注意，这里的pathlistname是带有/sd路径 **/
						String dir = pathlistname;
						int t1 = dir.lastIndexOf("/");
						// The part before the last "/" is kept only when that slash is not the
						// first character, so "/sd/x/a.mp3" gives "/sd/x" and "/a.mp3" stays
						// whole.
						if (t1 > 0) {
							dir = dir.substring(0, t1);
						}
						// 记录断点操作[开始]
						ReadFileFromReg();
						SaveCurDirToReg(dir);
						SaveCurFileToReg(pathlistname);
						WriteFileToReg();
						// 记录断点操作[结束]

						final String returnID = "tv_local";
						String isLrdOrLrc = pathlistname;
						// A true result here means no caption was found, so caption-less files
						// open in the wave-reading lesson and captioned files go to the full
						// lesson.
						if (isAnyCaption(isLrdOrLrc)) {
							readWave_gotoWebLesson("Local", pathlistname,
									returnID);// 复读学习
						} else {
							full_gotoWebLesson("Local", pathlistname, returnID);
						}
					}

				}
			});

		} else {
			ShowDlg("没有发现SD卡!");
		}
	}

	public void OnOpenFile2(File inpath) {

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			if (inpath == null) { // 未指定路径时，访问外部SD文件夹
				inpath = Environment.getExternalStorageDirectory();
			}

			// The counter is reset before each walk starts.
			dir_Subdir = 0;
			getAllFiles_Dir(inpath);
		} else {
			ShowDlg("没有发现SD卡!");
		}
	}

	public void local_getSDFileList() {

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			File myFile = Environment.getExternalStorageDirectory();
			// The search starts one level above the external storage folder when that folder has a
			// parent.
			if (myFile.getParentFile() != null) {
				myFile = myFile.getParentFile();
			}

			// While this flag is true, local_showAllfile shows a wait message instead of the list.
			isOpenSdList = true;

			mySeekFiles asyncTask01 = new mySeekFiles(this, mFoldStage);
			asyncTask01.execute(new File[] { myFile });

		} else {
			ShowDlg("没有发现SD卡!");
		}
	}

	private boolean isWavingComplete;

	public int mFoldStage;
	private boolean isNeedReSeek = false;
	private int dir_Subdir = 0;

	public void setFoldStage(int stage) {
		mFoldStage = stage;
		saveFoldStage();
	}

	public int teacherid;

	public void setZhuLi(int dict) {
		teacherid = dict;
		saveTeacherID();
	}

	public int fangxiang;

	public void setFangXiang(int fx) {
		fangxiang = fx;
		saveFangXiang();
	}

	public void saveFoldStage() {
		SharedPreferences user = getSharedPreferences("user0_info", MODE_PRIVATE);
		SharedPreferences.Editor editor = user.edit();
		editor.putInt("foldstage", mFoldStage);
		// commit writes synchronously, so the value is on disk when this returns.
		editor.commit();
	}

	public void getFoldStage() {
		SharedPreferences user = getSharedPreferences("user0_info", MODE_PRIVATE);
		// Defaults to 3 when nothing has been saved.
		mFoldStage = user.getInt("foldstage", 3);
	}

	public void saveFangXiang() {
		SharedPreferences user = getSharedPreferences("user0_info", MODE_PRIVATE);
		SharedPreferences.Editor editor = user.edit();
		editor.putInt("FangXiang", fangxiang);
		editor.commit();
	}

	public void getFangXiang() {
		SharedPreferences user = getSharedPreferences("user0_info", MODE_PRIVATE);
		// Defaults to 0 when nothing has been saved.
		fangxiang = user.getInt("FangXiang", 0);
	}

	public void local_lookupFile() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File inpath = Environment.getExternalStorageDirectory();
			getAllFiles_LookUp(inpath);
		} else {
			ShowDlg("没有发现SD卡!");
		}
	}

	public void local_showAllfile() {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			ShowDlg("没有发现SD卡!");
		} else {

			setContentView(R.layout.main_sub);
			main_addSubBar("搜索影音文件", "local_mulu");

			if (isOpenSdList) {
				ShowDlg1("正在搜索影音文件，请稍侯!");
			} else if (myFilesList != null) {
				// A pending re-seek starts a new search instead of showing the old list.
				if (isNeedReSeek) {
					isNeedReSeek = false;
					ShowDlg1("正在重新搜索文件列表...,请稍候!");
					local_getSDFileList();
				} else {
					SimpleAdapter adapter = new SimpleAdapter(this,
							myFilesList, R.layout.mainlist, new String[] {
									"imageTitle", "itemTitle", "itemText" },
							new int[] { R.id.imageTitle, R.id.itemTitle,
									R.id.itemText });

					LinearLayout listBox = (LinearLayout) findViewById(R.id.mainListBox);
					if (listBox == null) {
						return;
					}

					listBox.removeAllViews();

					ListView listLocal = new ListView(this);
					listLocal.setCacheColorHint(0);
					listLocal.setAdapter(adapter);
					listBox.addView(listLocal);

					// 监听文件夹item点击事件
					listLocal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {

							if (myFilesList == null
									|| arg2 > myFilesList.size()) {
								return;
							}
						
							String pathlistname = myFilesList.get(arg2)
										.get("path").toString();
								if (pathlistname.endsWith(".3eb")) {
									File file = new File(pathlistname);
									long fileSize = file.length() / 1024;

									long curLeftSpace = local_readSDCard();
									long dbfileSpace = 20000L;
									if (fileSize >= dbfileSpace + curLeftSpace) {
										local_showSpaceInfo(curLeftSpace,
												fileSize);
									} else {
										local_gotoZipPic(file);
									}

								} else if (pathlistname.endsWith(".3ep")) {
									File file = new File(pathlistname);
									local_Extract3ebZip(file);
								} else {
									/*** 注意，这里的pathlistname是带有/sd路径 **/
									String dir = pathlistname;
									int t1 = dir.lastIndexOf("/");
									if (t1 > 0) {
										dir = dir.substring(0, t1);
									}
									// 记录断点操作[开始]
									ReadFileFromReg();
									SaveCurDirToReg(dir);
									SaveCurFileToReg(pathlistname);
									WriteFileToReg();
									// 记录断点操作[结束]

									final String returnID = "tv_local";
									String isLrdOrLrc = pathlistname;
									if (isAnyCaption(isLrdOrLrc)) {
										readWave_gotoWebLesson("Local",
												pathlistname, returnID);// 复读学习
									} else {
										full_gotoWebLesson("Local",
												pathlistname, returnID);
									}
								}
						}
					});
				}
			}

		}
	}

	// 找不到任何字幕文件(lrd/lrc/srt)时返回true
	public boolean isAnyCaption(String inpath) {
		boolean flag = false;
		// The last four characters are cut to get the base name, which fits a dot plus a
		// three-letter extension: "/sd/a.mp3" is checked as "/sd/a.lrc" and "/sd/a.srt". Paths
		// shorter than five characters skip every check and return false.
		if (inpath.length() >= 5) {
			File file4 = new File(inpath + ".lrd");
			File file5 = new File(inpath + ".lrc");
			String strFile6 = inpath.substring(0, inpath.length() - 4) + ".lrc";
			File file6 = new File(strFile6);

			File srtfile1 = new File(inpath + ".srt");
			String str2 = inpath.substring(0, inpath.length() - 4) + ".srt";
			File srtfile2 = new File(str2);
			// True only when none of the five sidecar files exist, so a true result means the
			// media has no caption.
			if ((file4.exists() || file5.exists() || file6.exists()
					|| srtfile1.exists() || srtfile2.exists()) == false) {
				flag = true;
			}
		}
		return flag;
	}

	private void removeMuluList1() {
		if (myMuluList1 != null) {// 如果arrayList中存在内容
			myMuluList1.clear();// 清空arrayList
			myMuluList1 = null;
		}
	}

}
