package com.telmerix.newcontent2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import com.mediav.ads.sdk.adcore.Mvad;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class bobo16Activity extends Activity implements
		SurfaceHolder.Callback, IWeiboHandler.Response  {
	private static String mWebPath = "http://content.example/";
	public int mBookID = 10002;
	private int icPic = R.drawable.ic_launcher1;
	private boolean isSimpleBookBox = false;
	private boolean isNetTip;

	public boolean isnetwork;
	Library_MainList mLibraryList;
	String curSubTitle;
	String curSubFold;
	boolean isLibrarySub;
	library_SubMain mSubList;
	private ViewPager mainPager;
	myTvTitleAdapter tvTitleAdapter;
	private String curWebUrl;
	List<HashMap<String, Object>> libraryMapList;
	private mySpeakPad2 mSpeakPad2;
	int minScreenWidth;
	int maxScreenWidth;
	private myTvAdapter mTvAdapter;
	private int curFuntion;
	private myWordBen mWordBen;
	private String strRegCode;
	private String mUserName;
	public StudyRecord mRecord;

	private short[] audio;
	private String mWebPath0;

	public class MYOnPageChangListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
			if (daohangbar != null) {
				// Each page takes a third of minScreenWidth, and integer division happens first.
				// For example, 720 gives 240 per page, so page 1 at offset 0.5 gives 240 + 120 =
				// 360.
				daohangbar.setCurX(minScreenWidth / 3
						* arg0
						+ (int) ((minScreenWidth / 3.0f) * arg1));
			}
		}

		public void onPageSelected(int state) {
			// Pages are 0-based and nav buttons 1-based; a page index above 2 leaves the buttons
			// unchanged.
			if (state == 0) {
				main_setDaoHangBtn(1);
			} else if (state == 1) {
				main_setDaoHangBtn(2);
			} else if (state == 2) {
				main_setDaoHangBtn(3);
			}
		}

	}

	public void main_initViewPager(int inpage) {
		mainPager = (ViewPager) findViewById(R.id.myPager);
		if (mainPager != null) {
			ArrayList<View> listViews = new ArrayList<View>();
			LayoutInflater inflate = getLayoutInflater();

			// 以下几个页面是通过inflate（填充器）把布局文件变成View添加到View的数组中
			if (mBookID > 0) {
				listViews.add(inflate.inflate(R.layout.main_lay1_assets, null));
			} else {
				listViews.add(inflate.inflate(R.layout.main_lay1, null));

			}
			listViews.add(inflate.inflate(R.layout.main_lay2, null));
			listViews.add(inflate.inflate(R.layout.main_lay3, null));
			mainPageAdapter mPageAdapter = new mainPageAdapter(listViews);
			mPageAdapter.initBobo(this);
			mainPager.setAdapter(mPageAdapter);
			mainPager.setOnPageChangeListener(new MYOnPageChangListener());
			// ViewPager raises a limit below 1 to 1, so neighbouring pages are still kept.
			mainPager.setOffscreenPageLimit(0);
			// inpage is 0-based and the nav button is 1-based.
			main_setDaoHangBtn(inpage + 1);

		}
	}

	public void openReadyIndex() {
		String localfile;
		isnetwork = isNetWorking();
		// Offline, nothing is fetched and the ready index is left as is.
		if (isnetwork) {
			localfile = "3ebobo/";
			// mWebPath is static, so switching it here also changes the base URL for every later
			// download in any instance.
			mWebPath = mWebPath0;
			localfile = localfile + "ready.txt";
			myDownIndex asyncTask = new myDownIndex(this);
			asyncTask.execute(mWebPath + "ready.txt", localfile, "ReadyIndex");
		}
	}

	public void pre_closeBookJpg() {
		closeBookJpg();
	}

	public void closeBookJpg() {
		LinearLayout bookfaceBox = (LinearLayout) findViewById(R.id.frontBox);
		if (bookfaceBox != null) {
			bookfaceBox.removeAllViews();
		}
		// mUserName must be non-null here. An empty name is replaced by a default so that a study
		// record exists for display.
		if (mUserName.equals("")) {
			inputNameComplete("三耳波波");
		}
	}

	public void inputNameComplete(String inname) {
		long beginDay = getBeginDay();
		// The begin day is stored only once, while it still reads 0.
		if (beginDay == 0) {
			saveBeginDay();
		}
		mUserName = inname;
		saveUserName();
		// mRecord must already exist, so creatStudyRecord runs before this.
		mRecord.showStudyFen(mUserName, "");
	}

	public void ShowPayList() {
		LinearLayout bottomBox = (LinearLayout) findViewById(R.id.bottombox);
		bottomBox.removeAllViews();
		ListView paylist = new ListView(this);
		List<HashMap<String, Object>> mylist2 = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("imageTitle", R.drawable.segok2);
		map.put("itemTitle", "订阅手机VIP会员,29.9元");
		map.put("itemText",
				"比免费版内容增加数倍，趣味性、时事性、文化性更加突出，视频节目更丰富。只需一次性支付29.9元，终生免费!");
		mylist2.add(map);
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("imageTitle", R.drawable.segok2);
		map1.put("itemTitle", "三耳电脑可视数字复读机(PC航母版 )注册码,24.9元");
		map1.put(
				"itemText",
				"本软件的PC版,是android版软件的最佳伴侣和最好配件，支持几乎所有影音格式,可以在电脑上方便地生成android版所需课件!用它DIY制做您所需的任何内容，然后传给您的手机或平板可以了!PC版就像是航母,手机版就像战斗机");
		mylist2.add(map1);
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("imageTitle", R.drawable.segok2);
		map2.put("itemTitle", "促俏套餐,35元");
		map2.put("itemText", "套餐包括:三耳复读机PC航母版+手机VIP会员,只需一次性支付，立省20元，终生免费!");
		mylist2.add(map2);

		SimpleAdapter adapter = new SimpleAdapter(this, mylist2,
				R.layout.mainlist, new String[] { "imageTitle", "itemTitle",
						"itemText" }, new int[] { R.id.imageTitle,
						R.id.itemTitle, R.id.itemText });
		paylist.setAdapter(adapter);
		paylist.setCacheColorHint(0);
		paylist.setPadding(5, 10, 5, 10);
		bottomBox.addView(paylist);
	}

	public void creatStudyRecord() {
		// Creates the record only once; later calls keep the existing one.
		if (mRecord == null) {
			mRecord = new StudyRecord(bobo16Activity.this, "studystep.db",
					null, 1);
			mRecord.init(this);
			mRecord.getTodayFen();
			mRecord.InitUserFen();
		}
	}

	public void tv_WebSite_Open() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.listBox03);
		if (ll != null) {
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			curFuntion = -1;
			setFullScreen(true);
		}
		File fileDir3 = new File(Environment.getExternalStorageDirectory(),
				"3ebobo/outwave");
		// The outwave folder must exist before the download below writes library.pcm into it.
		if (!fileDir3.exists()) {
			fileDir3.mkdirs();
		}
		isnetwork = isNetWorking();
		if (isnetwork) {
			File file1 = new File(Environment.getExternalStorageDirectory(),
					"3ebobo/outwave/library.pcm");
			// A cached library.pcm is reused even when online; it is downloaded only when absent.
			// The two branches send different handler messages.
			if (file1.exists()) {
				sendMyHandle("tv_WebSite_Open");
			} else {
				myDownIndex asyncTask = new myDownIndex(this);
				asyncTask.execute(mWebPath + "library.txt",
						"3ebobo/outwave/library.pcm", "webface");
			}
		} else {
			File file1 = new File(Environment.getExternalStorageDirectory(),
					"3ebobo/outwave/library.pcm");
			if (file1.exists()) {
				sendMyHandle("tv_webset_open");
			} else {
				// Offline with no cached library, only the flag is set and no page is opened.
				isNetTip = true;
			}
		}
	}

	public void WebSite_OpenSubfold(String subfold) {
		curFuntion = -31;
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		String title = "";
		// "sub#Title" splits into subfold "sub" and title "Title". Without '#' the title stays
		// empty and subfold is used whole.
		if (subfold.indexOf("#") != -1) {
			title = subfold.substring(subfold.indexOf("#") + 1,
					subfold.length());
			subfold = subfold.substring(0, subfold.indexOf("#"));
		}

		setContentView(R.layout.main_sub);
		main_addSubBar(title, "tv_library");
		File file1 = new File(Environment.getExternalStorageDirectory(),
				"3ebobo/outwave/library.pcm");
		if (file1.exists()) {
			LinearLayout ll = (LinearLayout) findViewById(R.id.mainListBox);
			if (ll != null) {
				ll.removeAllViews();
				mSubList = null;
				mSubList = new library_SubMain(this);
				// isLibrarySub routes later picture callbacks in setLibraryAdpterPic to mSubList
				// instead of mLibraryList.
				isLibrarySub = true;
				mSubList.initBobo(this, minScreenWidth, maxScreenWidth);
				mSubList.WebSite_ParseSubText("3ebobo/outwave/library.pcm",
						subfold);
				ll.addView(mSubList);
			}
		}
	}

	public void WebSite_OpenSubfold_simple(String subTitle, String subfold) {
		curFuntion = -31;

		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(R.layout.main_sub);
		main_addSubBar(subTitle, "tv_library");
		File file1 = new File(Environment.getExternalStorageDirectory(),
				"3ebobo/outwave/library.pcm");
		if (file1.exists()) {
			LinearLayout ll = (LinearLayout) findViewById(R.id.mainListBox);
			if (ll != null) {
				ll.removeAllViews();
				mSubList = null;
				mSubList = new library_SubMain(this);
				isLibrarySub = true;
				mSubList.initBobo(this, minScreenWidth, maxScreenWidth);
				mSubList.WebSite_ParseSubText("3ebobo/outwave/library.pcm",
						subfold);
				ll.addView(mSubList);
			}
		}
	}

	public void WebSite_OpenBookFace(String bookurl) {
		String localpath;
		curFuntion = -32;

		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setFullScreen(true);

		// Drops the previous book's list before a new book is loaded.
		if (libraryMapList != null) {
			libraryMapList.clear();
			libraryMapList = null;
		}
		isnetwork = isNetWorking();
		curWebUrl = bookurl;

		// bookurl format: url#subfold|subtitle
		int t1 = bookurl.indexOf("#");
		// Expected format is url#subfold|subtitle with '|' after '#'. curSubFold and curSubTitle
		// change only when both marks are present; otherwise they keep earlier values.
		if (t1 != -1) {
			curWebUrl = bookurl.substring(0, t1);
			int t2 = bookurl.indexOf("|");
			if (t2 != -1) {
				curSubFold = bookurl.substring(t1 + 1, t2);
				curSubTitle = bookurl.substring(t2 + 1, bookurl.length());
			}
		}

		String url = curWebUrl;
		curWebUrl = curWebUrl.replaceAll("bookface.jpg", "");
		url = url.replaceAll("bookface.jpg", "index.txt");
		localpath = url.replaceAll("http://", "")
				.replaceAll("vip.example/", "").replaceAll("/", "_")
				.replaceAll("index.txt", "1.pcm");
		localpath = "3ebobo/outwave/" + localpath;
		if (isnetwork) {
			File file1 = new File(Environment.getExternalStorageDirectory(),
					localpath);
			if (file1.exists()) {
				WebSite_ParseBookText(localpath, "main_library_sub");
			} else {
				ShowDlg("正在打开网络文件，请稍候!");
				myDownIndex asyncTask = new myDownIndex(this);
				asyncTask.execute(url, localpath, "bookface");
			}
		} else {
			File file1 = new File(Environment.getExternalStorageDirectory(),
					localpath);
			if (file1.exists()) {
				WebSite_ParseBookText(localpath, "main_library_sub");

			} else {
				// Offline with no cached index, only a notice is shown.
				ShowDlg1("提示,网络未联接!");
			}
		}
	}

	public void setTvAdpterPic(int position, String path) {
		// Any Throwable from either adapter is swallowed, so a failed picture update has no
		// effect.
		try {
			if (mTvAdapter != null) {
				mTvAdapter.setCurItemPic(position, path);
			}
			if (tvTitleAdapter != null) {
				tvTitleAdapter.setCurItemPic(position, path);
			}

		} catch (Throwable e) {
		}

	}

	public void setIndexPicOk() {
		if (tvTitleAdapter != null) {
			tvTitleAdapter.setPicDownOk();
		}
		// Library images are fetched only for the full book box and only when library.pcm is
		// already cached.
		if (!isSimpleBookBox) {
			File file2 = new File(Environment.getExternalStorageDirectory(),
					"3ebobo/outwave/library.pcm");
			if (file2.exists()) {
				myDownImage_library downImage1 = new myDownImage_library(this);
				downImage1.execute("3ebobo/outwave/library.pcm");
			}
		}
	}

	public void setLibraryIndexOk() {
		// An mBookID of 0 skips the library image download.
		if (mBookID != 0) {
			if (!isSimpleBookBox) {
				File file2 = new File(
						Environment.getExternalStorageDirectory(),
						"3ebobo/outwave/library.pcm");
				if (file2.exists()) {
					myDownImage_library downImage1 = new myDownImage_library(
							this);
					downImage1.execute("3ebobo/outwave/library.pcm");
				}

			}

		}

	}

	public void setLibraryPicOk() {
		if (mLibraryList != null && mLibraryList.mLibraryAdapter != null) {
			mLibraryList.mLibraryAdapter.setPicDownOk();
		}
	}

	public void refreshTvPic() {
		if (tvTitleAdapter != null) {
			tvTitleAdapter.refreshTvPic();
		}
	}

	public void refreshLibraryPic() {
		if (mLibraryList != null && mLibraryList.mLibraryAdapter != null) {
			mLibraryList.mLibraryAdapter.refreshLibraryPic();
		}
	}

	public void tv_onErrorDownIndex() {
		if (mBookID != 0) {
			String indexpath = "3ebobo/index.txt";
			File file1 = new File(Environment.getExternalStorageDirectory(),
					indexpath);

			// The fallback to the first page happens only when no local index.txt exists and
			// another page is showing.
			if (!file1.exists()) {
				if(mainPager!=null){
				    if(mainPager.getCurrentItem()!=0){
				    	main_initViewPager(0);
				  		main_setDaoHangBtn(1);
						ShowDlg("亲，网络不给力呦！只能打开本地文件!");
						
				    }
				}
			
			}
		}
	}

	public void setLibraryAdpterPic(int position, String path, String location) {
		if (!isLibrarySub && mLibraryList != null) {
			mLibraryList.setCurPic(position, path, location);
		} else if (isLibrarySub && mSubList != null) {
			mSubList.setCurPic(position, path, location);
		}
	}

	public static byte[] readStreamtoBytes(InputStream instream)
			throws IOException {
		ByteArrayOutputStream outstream = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int len = 0;
		while ((len = instream.read(b)) != -1) {
			outstream.write(b, 0, len);
		}
		outstream.flush();
		outstream.close();
		// Closes the caller's stream as well, so it cannot be read again afterwards.
		instream.close();
		return outstream.toByteArray();
	}

	public boolean isNetWorking() {
		boolean isConnection = false;
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// With background data disabled, the result is false regardless of the active network.
		boolean NetEnabled = connectivity.getBackgroundDataSetting();
		if (NetEnabled) {
			NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
			if (activeNetInfo == null || activeNetInfo.isConnected() == false) {
				isConnection = false;
			} else {
				isConnection = true;
			}
		}
		return isConnection;
	}

	// Determine network
	public static boolean isNetworkAvailable(Context context) {
		boolean flag = false;
		ConnectivityManager mConnMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mWifi = mConnMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		NetworkInfo mMobile = mConnMgr
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// Returns false whenever no Wi-Fi NetworkInfo is reported. Otherwise availability and
		// connection may each come from either Wi-Fi or mobile.
		if (mWifi != null
				&& (mWifi.isAvailable() || (mMobile != null && mMobile.isAvailable()))
				&& (mWifi.isConnected() || (mMobile != null && mMobile.isConnected()))) {

			flag = true;
		} else {

			flag = false;
		}

		return flag;

	}

	// builds a six-character pass id from characters of the registration code
	public String getPassgateId() {
		String s;
		// checkSN() is called twice here. Only results above 1, other than 3, build the id from
		// the code; every other result gives "111111".
		if (checkSN() > 1 && checkSN() != 3) {
			strRegCode = strRegCode.toLowerCase();
			char[] charRegCode = strRegCode.toCharArray();
			// strRegCode must hold at least 12 characters, because index 11 is read; it is
			// lower-cased first, so letters in the result are lower case.
			char c = charRegCode[11];
			char l = charRegCode[1];
			char w = charRegCode[6];
			char h = charRegCode[3];
			char me = 'i';
			char b = charRegCode[10];
			char[] answer = new char[] { c, l, w, h, me, b };
			s = new String(answer);

		} else {
			s = "111111";
		}

		return s;
	}

	/**
	 * Returns only the first line of the asset. A missing or empty asset, or any read error, gives
	 * "".
	 */
	public static String readAssetTxt(Context context, String fileName) {
		String s = "";
		try {
			InputStreamReader inputReader = new InputStreamReader(context
					.getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			LineNumberReader reader = new LineNumberReader(bufReader);
			s = reader.readLine();
			reader.close();
			if (s == null) {
				s = "";

			} else {
				bufReader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			s = "";
		}

		return s;
	}

	@Override
	protected void onDestroy() {
		// The day's score is saved before the pads, audio and timers are torn down;
		// super.onDestroy() runs last.
		if (mRecord != null) {
			mRecord.saveTodayFen();

		}
		WriteChannelToReg();
		if (mSpeakPad2 != null) {
			mSpeakPad2.removeWaveRecord();
		}
		delCurLrc();
		removeAudioTrack();
		if (audio != null) {
			audio = null;
		}
		if (mWordBen != null) {
			closeWordBenPad();
		}
		removeAllPad();
		RemoveTimer();
		me_closeWordBenPad();
		removeMp();
		removeWaveRecord();
		super.onDestroy();
	}

	protected void dialogInstall() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("亲!欢迎下载本课件，包邮不用谢啦!");
		builder.setTitle("温馨提示：").setIcon(icPic);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				onDownLoadFile();
			}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("温馨提示：").setIcon(icPic);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				releseWakeLock();
				// The ad receiver is unregistered before finish() so it is not left registered on
				// exit.
				Mvad.unregisterAdReceiver(bobo16Activity.this);
				bobo16Activity.this.finish();
			}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	protected void dialog_regme() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("国产软件,还希望您多支持!");
		builder.setTitle("VIP资源,欢迎订阅后使用!");
		builder.setPositiveButton("现在订阅", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Accepting replaces the whole content view with the subscription pad.
				setContentView(R.layout.main_sub);
				main_addSubBar("订阅 VIP", "local_mulu");
				showRegPad();
			}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

}
