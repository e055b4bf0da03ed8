package com.telmerix.newcontent2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.View;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class bobo16Activity extends Activity implements
		SurfaceHolder.Callback, IWeiboHandler.Response {

	public int mBookID = 10002; // 大于0时菜单提供下载

	private String curWebUrl;//当前使用的文章网址

	boolean helpme;//是否已帮助分享软件
	boolean isOpenReady;//进入首页是否打开老板娱乐

	public StudyRecord mRecord;
	
	int minScreenWidth;//手机最短边
	int maxScreenWidth;//手机最长边
	private int screenWidth;
	private int screenHeight;
	
	private MediaPlayer mp;//播放音乐
	private boolean isLoop;//是否段落循环播放当前音频
	private int mSegBegin;
	private int mSegEnd;// 循环播放
	private fullAudioPad mAudioPad;// 音频显示视图
	private mySpeakPad2 mSpeakPad2;// 朗读视图
	GendDuWaveView2 mWavePad;//当前音频波形视图
	private int mUseTimes;//使用次数
	private int bw;//下方标题栏高度
	String filestyle;//哪一种lesson

	List<HashMap<String, Object>> menulist;//主界面左上角菜单列表

	List<HashMap<String, Object>> tvTitlelist;//唠叨老板娱乐的列表显示
	private myTvAdapter mTvAdapter;
	private String mLocalPath;//当前选中的文件路径
	String mTvIndex;
	private boolean isRecord;
	private static AudioRecord audioRecord;// 录音对象
	private static int bufferSizeInBytes = 0;// 录音最小buffer大小
	private static short waveheight = 0;
	private short[] audio;
	private AudioTrack audioTrack;
	
	private int curFuntion;// 底部标题栏亮灯的功能
	

	private myRegPad mRegPad;
	private myWordBen mWordBen;

	private String mFileTitle;
	
	private boolean isUpload;
	
	//View1 part--------------------------------------
	private ViewPager mainPager;
	myTopTitle mTopTitle;
	private boolean isShowMenu;
	
    
	/** 获取播放位置
	 * @return -1 = 未播放，否则为播放头位置
	 */
	public int getAudioTrackPos() {
		int pos;
		if (audioTrack == null) {
			pos = -1;
		} else {
			// 1000 is returned when the track exists but its head position cannot be read, so
			// callers still get a value other than -1.
			pos = 1000;
			try {
				pos = audioTrack.getPlaybackHeadPosition();
			} catch (Throwable t) {
			}
		}
		return pos;
	}
	
	
	/** 播放完毕
	 */
	public void EndPlayRecordFile() {
		removeAudioTrack();
		if (mAudioPad != null) {
			mSpeakPad2.refeshWavePad();
		}
	}
	
	/** 播放完毕
	 */
	public void EndPlayRecordFile_PlayMp() {
		removeAudioTrack();
	}

	
	/** 重新分析wav音频,
	 * @param infile SD卡原始文件名
	 */
	public void ReadWaveData2(String infile) {
		try {
			File file0 = new File(Environment.getExternalStorageDirectory(),
					infile); // 原始文件
			if (!file0.exists()) {
				mWavePad.refreshWaveHeight();
			} else if (file0.length() <= 1200L) {
				mWavePad.refreshWaveHeight();
				ShowDlg("录音文件为空，建议重新录音!");
			} else if (mWavePad.waveheight != null) {
				int height = mWavePad.mHeight;
				int recordvoice = mWavePad.recordVoice;
				FileInputStream in = new FileInputStream(file0);
				int perCool;
				long filelength = file0.length();
				// An odd length is trimmed by one byte so the spacing is worked out over whole
				// 16-bit samples.
				if (filelength % 2 != 0) {
					filelength = filelength - 1;
				}
				// The file is sampled at 600 evenly spaced byte offsets, one per wave column. A
				// 1,200,000-byte file gives perCool 2000, so offsets 0, 2000, 4000 and so on map
				// to columns 0 to 599.
				perCool = (int) (filelength / 600);
				int l;
				byte[] buffer = new byte[4096];
				long sum = 0;
				while ((l = in.read(buffer)) != -1) {
					for (int i = 0; i < l; i = i + 2) {
						// sum carries the bytes already read, so pos is the absolute file offset
						// across successive 4096-byte reads.
						long pos = sum + i;
						if ((pos) % perCool == 0) {
							// 16位上限=32767=7fff，8位上限=127=7f
							short b1 = (short) (((short) buffer[i] & 0xff));
							short b2 = (short) (((short) buffer[i + 1] & 0xff));
							// The first byte of each pair becomes the high byte of the signed
							// sample.
							short w0 = (short) (b1 << 8 | b2);
							int p = (int) ((pos) / perCool);
							// When the length is not a multiple of 600, a few extra strides give
							// indexes of 600 or more, and those are dropped here. For example,
							// 1204 bytes gives perCool 2 and indexes up to 601.
							if (p < 600 && mWavePad.waveheight != null) {
								// The sample is scaled by the view height over six times the
								// recording volume. Height 300, recordVoice 2 and a sample of 1200
								// give 300*1200/12 = 30000. A recordVoice of 0 throws, the catch
								// swallows it, and the redraw is skipped.
								mWavePad.waveheight[p] = height * w0 / (6 * recordvoice);
							}
						}
					}
					sum = sum + l;
				}
				in.close();
				mWavePad.invalidate();
			}
		} catch (Throwable t) {
		}
	}
	
	// 删除播放设备
		public void removeAudioTrack() {
			if (audioTrack != null) {
				// The track is stopped before it is released. Nulling the field makes
				// getAudioTrackPos report -1 afterwards.
				audioTrack.stop();
				audioTrack.release(); // 释放播放资源
				audioTrack = null;
			}
			if (audio != null) {
				audio = null;
			}
		}
		// 删除录音设备
		public void removeWaveRecord() {
			if (isRecord) {
				isRecord = false;
			}
			// audioRecord, bufferSizeInBytes and waveheight are static, so every instance of this
			// activity shares them and the reset here affects all of them.
			if (audioRecord != null) {
				audioRecord.release(); // 释放资源
				audioRecord = null;
				bufferSizeInBytes = 0;
				waveheight = 0;
			}
			// saveRecordVoice runs on every call, even when no recorder existed.
			saveRecordVoice();
		}

	/**
	 * 记录收听数据
	 */
	public void addTingFen(int fen) {
		if (mRecord != null) {
			mRecord.addTingFen(fen);
		}
	}
	
	/** 保存当前使用次数
	 */
	public void saveUseTimes() {
		// Mode 0 is MODE_PRIVATE. "user3_info" holds both the use count and the begin day, so
		// renaming the file loses both.
		SharedPreferences user = getSharedPreferences("user3_info", 0);
		SharedPreferences.Editor editor = user.edit();//获取编辑器
		editor.putInt("usetimes", mUseTimes);
		editor.commit();//提交修改
	}
	/** 获取上次使用次数
	 */
	public int getUseTimes() {
		SharedPreferences sp = getSharedPreferences("user3_info", MODE_PRIVATE);
		mUseTimes = sp.getInt("usetimes", 0);
		return mUseTimes;
	}
	/** 保存开始使用日期
	 */
	public void saveBeginDay() {
		SharedPreferences user = getSharedPreferences("user3_info", 0);
		SharedPreferences.Editor editor = user.edit();//获取编辑器
		editor.putLong("beginday", new Date().getTime());
		editor.commit();//提交修改
	}
	/**获取开始使用日期
	 */
	public long getBeginDay() {
		SharedPreferences sp = getSharedPreferences("user3_info", MODE_PRIVATE);
		// The value is in milliseconds since the epoch. It is 0 when saveBeginDay has never run.
		long reday = sp.getLong("beginday", 0);
		return reday;
	}
	

	public void me_getReviewCount() {
		// This opens wordlib.db at version 1. getReviewRecord runs before the count is read.
		myWordLib mWordLib = new myWordLib(this, "wordlib.db", null, 1);
		mWordLib.init(this);
		mWordLib.getReviewRecord();
		int i = mWordLib.getReviewRecordNum();
		if (mTopTitle != null) {
			mTopTitle.getReviewCount(i);
		}
	}
	
	/** 显示精华本
	 */
	public void me_ShowWordBen() {
		LinearLayout listBox = (LinearLayout) findViewById(R.id.mainListBox);
		if (listBox != null) {
			listBox.removeAllViews();
			mWordBen = new myWordBen(this);
			// The height passed is the long screen side minus the bottom bar height bw.
			mWordBen.init(this, "main", minScreenWidth, maxScreenWidth-bw,bw);
			listBox.addView(mWordBen);
			if (mWordBen != null) {
				int count = mWordBen.getListCount();
				TextView marker = (TextView) findViewById(R.id.Text2);
				if (marker != null) {
					marker.setTextSize(18);
					marker.setTextColor(Color.WHITE);
					marker.setText("共" + String.valueOf(count) + "项");
				}
			}
		}
	}
	
	/** 显示复习精华本
	 */
	public void me_ShowTodayReview() {
		LinearLayout listBox = (LinearLayout) findViewById(R.id.mainListBox);
		if (listBox != null) {
			listBox.removeAllViews();
			mWordBen = new myWordBen(this);
			mWordBen.setIsReview(true);
			mWordBen.init(this, "main", minScreenWidth, maxScreenWidth-bw,bw);
			listBox.addView(mWordBen);
			if (mWordBen != null) {
				int count = mWordBen.getListCount();
				TextView marker = (TextView) findViewById(R.id.Text2);
				if (marker != null) {
					marker.setTextSize(18);
					marker.setTextColor(Color.WHITE);
					marker.setText("待复习" + String.valueOf(count) + "项");
				}
			}
		}
	}
	

	/**
	 * 开始循环播放指定段落
	 * 
	 * @param b
	 *            开始位置
	 * @param e
	 *            结束位置
	 */
	public void SpeakPad_loopMp(int b, int e) {
		// Nothing happens without a player. The bounds go to MediaPlayer.seekTo, so they are in
		// milliseconds. The player is paused first so the seek lands before playback restarts.
		if (mp != null) {
			mp.pause();
			isLoop = true;
			mSegBegin = b;
			mp.seekTo(b);
			mSegEnd = e;
			mp.start();
		}
	}
	
	
	/**首页滑动页面接收的参数，解析出mp3文件目录
	 */
	public void ParseNewsTVIndex_fromPager(String inpath) {
		// An empty path is ignored. A null path throws here.
		if (!inpath.equals("")) {
			mFileTitle = ""; // 清除mFileTitle
			// Every "Ready_" in the path is removed, not only a leading one. isOpenReady is only
			// ever set to true in this method, never cleared.
			if (inpath.indexOf("Ready_")!=-1){
				mTvIndex =inpath.replaceAll("Ready_", "");
				isOpenReady = true;
			}else{
				mTvIndex = inpath;
			}
			tv_makeTvTitleList(mTvIndex);
			tv_showTvTitleListBody();
		}
	}
	
	/**index解析界面接收的参数，解析出mp3文件目录
	 */
	public void ParseNewsTVIndex_formIndexDown(String inpath) {
		if (!inpath.equals("")) {
			mFileTitle = ""; // 清除mFileTitle
			if (inpath.indexOf("Ready_")!=-1){
				mTvIndex =inpath.replaceAll("Ready_", "");
				isOpenReady = true;
			}else{
				mTvIndex = inpath;
				tv_makeTvTitleList(mTvIndex);
			}
			tv_makeTvTitleList(mTvIndex);
			tv_showTvTitleListBody();
			myDownImage_tv downImage = new myDownImage_tv(this);
			downImage.execute(mTvIndex);
		}
	}
	


	/**
	 * 解析出tvtitlelist数据并显示
	 */
	public void ParseAssetsIndex() {
		tv_makeTvTitleList_Assets();
		tv_showList_Assets();
	}
	
	/**展示listtvnews本地内容
	 */
	public void tv_showList_Assets() {
		if (tvTitlelist != null) {
			try {
				int i;
				mTvAdapter = null;
				i = R.layout.listtvnews;
				mTvAdapter = new myTvAdapter(this, tvTitlelist, i,
						screenWidth,screenHeight);
				mTvAdapter.setBobo(this);
				mTvAdapter.setAssets(true);
				mTvAdapter.setWebPath(curWebUrl);
				ListView booklist1 = new ListView(this);
				booklist1.setCacheColorHint(0);//去边框
				LinearLayout ll = (LinearLayout) findViewById(R.id.listBox02);
				if (ll != null) {
					ll.removeAllViews();
					ll.addView(booklist1);
					booklist1.setAdapter(mTvAdapter);
					booklist1.setSelected(true);
					booklist1.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 列表选择事件
								public void onItemClick(AdapterView<?> arg0,View arg1, int arg2, long arg3) {

									if (tvTitlelist != null && arg2 <= tvTitlelist.size()) {
										String tag = tvTitlelist.get(arg2).get(
												"tag").toString();
										String c1 = tvTitlelist.get(arg2).get("c1").toString();
										String c2 = tvTitlelist.get(arg2).get("c2").toString();
										// c2 holds "directory?path" and is split at the first '?'.
										// Rows without a '?' do nothing when tapped.
										int f = c2.indexOf("?");
										if (f != -1) {
											mFileTitle = c1;
											mLocalPath = c2;
											// Title and book rows only record their name and path.
											if (tag.equals("title")
													|| tag.equals("book")) {
												return;
											} else {
												String curDir = c2.substring(0,	f);
												String inpath = c2.substring(f + 1);
												if (tag.equals("lesson")
														|| tag.equals("nocaption")
														|| tag.equals("vip")
														|| tag.equals("noanswer")
														) {
													// VIP rows open only when checkSN() returns 3 or
													// more. The other lesson tags open regardless of it.
													if (checkSN()<3&&tag.equals("vip")){//检查是否为VIP用户
														ShowDlg1("VIP资源，欢迎您订阅后使用!");
													}else{
														filestyle = tag;
														String returnID = "tv_today";
														// The current file is stored first, then the
														// registry is written, then the list is saved, all
														// before leaving the page.
														SaveCurFileToReg(mLocalPath);
														WriteFileToReg();// 写入数据库
														saveFilelistToSql();// 将当前列表保存到本地备用
														full_gotoWebLesson_Assets(curDir, inpath,returnID);
													}
												} else if (tag.equals("meiwen")) {
													String returnID = "tv_today";
													SaveCurFileToReg(mLocalPath);
													WriteFileToReg();// 写入数据库
													saveFilelistToSql();// 将当前列表保存到本地备用
													gotoWebArticle_Assets(curDir,
															inpath, returnID);
												}
											}

										}

									}

								}
							});
				}

			} catch (Throwable e) {
			}

		}

	}

	
	/**获取ebook的名字
	 */
	public String getEbookName(File file1){
		String title="";
		try{
			if (file1.exists()){
				FileInputStream inStream = new FileInputStream(file1.getPath()+"/index.txt");
				InputStreamReader inr = new InputStreamReader(inStream,"GBK");
				BufferedReader buffer = new BufferedReader(inr);
				String inputLine;
				int t1, t2;
				String tag;//目录名称
				// At most 2000 lines of index.txt are read, decoded as GBK. Each usable line has
				// the form "<tag>text(english)".
				for (int yy=0;yy<2000;yy++){
					if ((inputLine = buffer.readLine()) == null) break;
					// do-while(false) makes a block that break can leave early to skip to the next
					// line.
					do {
						if (inputLine.length()<2) break;//空位置
						if (inputLine.charAt(0)=='<'){
							t1=1;
						}else{
							break;
						}
						t2=inputLine.indexOf(">");
						if (t2==-1) break;
						tag=inputLine.substring(t1,t2);
						t1 = t2 + 1;
						t2 = inputLine.indexOf("(");//英文原文
						if (t2==-1){
							t2=inputLine.length();
							String c1=inputLine.substring(t1, t2);
						}else{
							String c1=inputLine.substring(t1, t2);
							t1=t2+1;
							t2=inputLine.indexOf(")");//中文原文
							if (t2==-1){
								t2=inputLine.length();
							}
							// Only a title line that also contains '(' returns its text. Otherwise
							// the result stays "".
							if (tag.equals("title")){
								return c1;
							}
						}
					} while (false);
				}//end for
			}
		}catch (Throwable t){}
		return title;
	}
	
	/** 显示注册端口
	 * 
	 */
	public void showRegPad() {
		LinearLayout listBox = (LinearLayout) findViewById(R.id.mainListBox);
		if (listBox != null) {
			listBox.removeAllViews();
			mRegPad = new myRegPad(this);
			mRegPad.init(this);
			listBox.addView(mRegPad);
		}
	}
	
	/**显示主菜单*/
	public void main_showMenu(){
		LinearLayout listBox = (LinearLayout) findViewById(R.id.menuBox);
		if (listBox != null) {
			listBox.removeAllViews();
			// Each call toggles the menu. When it is showing, it is only cleared.
			if (isShowMenu){
				isShowMenu=false;
			}else{
				if (menulist != null) {
					menulist.clear();
					menulist = null;
				}
				menulist = new ArrayList<HashMap<String, Object>>();
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("imageTitle", R.drawable.menu_me);
				map.put("itemTitle", "我的学习轨迹");
				menulist.add(map);
				HashMap<String, Object> map1 = new HashMap<String, Object>();
				map1.put("imageTitle", R.drawable.menu_wordben);
				map1.put("itemTitle", "我的精华本");
				menulist.add(map1);
				HashMap<String, Object> map2 = new HashMap<String, Object>();
				map2.put("imageTitle", R.drawable.menu_wordben);
				map2.put("itemTitle", "今日待复习");
				menulist.add(map2);
				HashMap<String, Object> map3 = new HashMap<String, Object>();
				map3.put("imageTitle", R.drawable.menu_vip);
				map3.put("itemTitle", "订阅VIP");
				menulist.add(map3);
				// An mBookID of 0 adds WeChat sharing and a positive one adds the download item. A
				// negative ID adds neither.
				if (mBookID==0){
					HashMap<String, Object> map4 = new HashMap<String, Object>();
					map4.put("imageTitle", R.drawable.menu_zhifubao);
					map4.put("itemTitle", "推荐给微信好友");
					menulist.add(map4);
				}
				if (mBookID>0){
					HashMap<String, Object> map4 = new HashMap<String, Object>();
					map4.put("imageTitle", R.drawable.menu_download);
					map4.put("itemTitle", "下载三耳复读机");
					menulist.add(map4);
				}
				HashMap<String, Object> map4 = new HashMap<String, Object>();
				map4.put("imageTitle", R.drawable.menu_dict);
				map4.put("itemTitle", "增强词典能力");
				menulist.add(map4);
				
				HashMap<String, Object> map5 = new HashMap<String, Object>();
				map5.put("imageTitle", R.drawable.setup);
				map5.put("itemTitle", "设置");
				menulist.add(map5);
				long dir_size_min=50000;
				// The clear-cache item appears only when local_readSDCard() reports 50000 or less.
				if (local_readSDCard() <= dir_size_min) {
					HashMap<String, Object> map6 = new HashMap<String, Object>();
					map6.put("imageTitle", R.drawable.menu_clear);
					map6.put("itemTitle", "清除缓存");
					menulist.add(map6);
				}
				SimpleAdapter adapter = new SimpleAdapter(this, menulist,
						R.layout.menulist, new String[] { "imageTitle",
								"itemTitle" }, new int[] { R.id.imageTitle,
								R.id.itemTitle });
				ListView menu = new ListView(this);
				menu.setCacheColorHint(0);
				menu.setAdapter(adapter);
				listBox.addView(menu);
				isShowMenu=true;

				menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 菜单列表选择事件
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								 
								if (menulist != null	&& arg2 <= menulist.size()) {
									// Items are dispatched by their displayed title, so each
									// string here must match the one put into menulist above.
									String file2 =menulist.get(arg2).get("itemTitle").toString();
									if (file2.equals("订阅VIP")){
										autoSetReturnID();//保存出口界面
										setContentView(R.layout.main_sub);
										main_addSubBar("订阅 VIP", "local_mulu");
										showRegPad();
									}else if (file2.equals("设置")) {
										autoSetReturnID();//保存出口界面
										LinearLayout listBox = (LinearLayout) findViewById(R.id.menuBox);
										if (listBox != null) {
											listBox.removeAllViews();
											showSetupDlg();
										}
									}else if (file2.equals("支付宝服务窗")) {
										Intent intent = new Intent();     
										intent.setAction("android.intent.action.VIEW");    
										Uri content_url = Uri.parse("http://app.example/software/zhifubaofuwu.html");   
										intent.setData(content_url);   
										startActivity(intent);
									}else if (file2.equals("我的学习轨迹")) {
										autoSetReturnID();//保存出口界面
										setContentView(R.layout.main_sub);
										main_addSubBar("我的轨迹", "local_mulu");
										ShowHistoryList();
									}else if (file2.equals("推荐给微信好友")) {
										shareSoftToWeiXin();
									}else if (file2.equals("我的精华本")) {
										autoSetReturnID();//保存出口界面
										setContentView(R.layout.main_sub);
										main_addSubBar("我的精华", "local_mulu");
										                    
										
										me_ShowWordBen();
									}else if (file2.equals("下载三耳复读机")) {
										isUpload=false;
										UpdateManager mUpdateManager = new UpdateManager(bobo16Activity.this);
										mUpdateManager.showNoticeDialog_Assets();
									}else if (file2.equals("今日待复习")) {
										autoSetReturnID();//保存出口界面
										setContentView(R.layout.main_sub);
										main_addSubBar("我的精华", "local_mulu");
										me_ShowTodayReview();
									}
									 else if (file2.equals("清除缓存")){
										 
											LinearLayout listBox = (LinearLayout) findViewById(R.id.menuBox);
											if (listBox != null) {
												listBox.removeAllViews();
												isShowMenu=false;
												local_delSdFiles();
											}
									}else if (file2.equals("我是老板")){
										 
										LinearLayout listBox = (LinearLayout) findViewById(R.id.menuBox);
										if (listBox != null) {
											listBox.removeAllViews();
											isShowMenu=false;
											openReadyIndex();
										}
									}else if (file2.equals("增强词典能力")) {
										LinearLayout listBox = (LinearLayout) findViewById(R.id.menuBox);
										if (listBox != null) {
											listBox.removeAllViews();
											// The dictionary upgrade is offered only once the user
											// has shared the app. Otherwise the share request is
											// shown instead.
											if (helpme){//已app分享推广
												UpdateBlueDict mUpdateManager = new UpdateBlueDict(bobo16Activity.this);
												mUpdateManager.showNoticeDialog();
											}else{
												String info = "亲！免费升级词典能力前，希望您能帮我们分享一下软件,谢谢!";
												dialog_helpme(info);
											}
										}
									}
								}
							}
						});
			}
		}
	}
	//根据当前页面设置返回界面
	public void autoSetReturnID(){
		// Only pages 0 to 2 set a return code. Any other page, or a missing pager, leaves
		// curFuntion unchanged.
		if (mainPager != null) {
			int p = mainPager.getCurrentItem();
			if (p == 0) {// 预习
				curFuntion=-21;
			} else if (p == 1) {// 总索引
				curFuntion=-12;
			} else if (p == 2) {// 复习
				curFuntion=-31;
			}
		}
	}
}
