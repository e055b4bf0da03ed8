package com.telmerix.newcontent2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import java.io.File;
import java.util.HashMap;
import java.util.List;

// 定义活动的主类
public class bobo16Activity extends Activity  implements SurfaceHolder.Callback,IWeiboHandler.Response
{
	public boolean isnetwork ; //是否联网成功
	private List<HashMap<String,Object>> articleList ; // 当前打开的url地址文章列表
	private static int bufferSizeInBytes = 0; //录音缓冲区尺寸
	private static AudioRecord audioRecord;  //录音用的类
	private TextView  openfile,tvNews,webNews;  //主界面导航文本
	private fullAudioPad mAudioPad; // 全屏幕的播放控制界面
	private int screenWidth,bw; // 屏幕宽,系数
	int minScreenWidth; // 屏幕宽、高的最小值
	
	public StudyRecord mRecord ;
	private String mFileTitle; // 正在播放的文件名
	private static String mWebPath =  "http://web.repeater.example/"; 
	private String mWebPath0;
	private String curWebUrl ;
	private MediaPlayer mp; // 播放语音用的对象
	private String mUserName;  // 当前用户信息
	private int mSegBegin,mSegEnd; // 当前文件播放的起止点
	private boolean isShowMenu,isLoop ; //是否显示上方图标，是否进行循环控制
	private boolean isDone_removeWebLessnPre ; // 是否已经移出【加载中】
	public boolean isHaveLrd ; 
	private boolean isNetTip; // 是否提示未联网
	boolean  isOpenSdList,isReadWave,isLibrarySub ; // 打开了加载列表,是否在读取录音,是否在子书单中
	List<HashMap<String, Object>> myFilesList ;   //目录的视频列表  
	List<HashMap<String, Object>> mediasFoldList ;//本地文件夹文件列表
	private myImageBtn donwTopBtn; // 顶部按钮
	private int mUseTimes; //用户使用累计次数
	public int mBookID = 10002; // 书号
	private int curFuntion;  // 当前功能标识

	MyPhoneStateListener phoneLister;    // 监听电话状态
	private TelephonyManager tpm;
	private ViewPager mainPager;  // viewpager类对象
	daohangSeekBar daohangbar; // 导航栏下方的指示条
	// 讯飞语音合成对象
	SpeechSynthesizer mTts;
	private SynthesizerListener mSynListener ;
	public int teacherid;  // 0----女; 1---男; 2---小女孩
	myTopTitle mTopTitle ;
	private mySubTitle mSubtitle ;
	private boolean isHaveRegToday;  // 是否今天已经注册过
	mySeekBar_fullpad mSeekBar_zip;  // 用来显示解压缩时进度条
	private boolean isRecord; // 是否录音
	
	
	
	// 读取录音声音幅度的子线程，16bit
	class AudioRecordThread implements Runnable{ 
		
        public void run(){  
        	byte[] audiodata =new byte[bufferSizeInBytes];
        	// Loops until isRecord is cleared elsewhere. Each pass keeps only the newest sample's
        	// magnitude.
        	while(isRecord){
        		int readsize=audioRecord.read(audiodata, 0, bufferSizeInBytes);
        		// Reads of two bytes or fewer, including negative error codes, leave waveheight at
        		// its previous value.
        		if(readsize>2){
        			// The last two bytes read form one little-endian 16-bit sample, low byte
        			// first. For example, bytes 0x34 then 0x12 give 0x1234, which is 4660.
        			short s0=(short)(0x00ff & audiodata[readsize-2]);
        			short s1=(short)(0x00ff & audiodata[readsize-1]);
        			s1=(short) (s1<<8);
        			waveheight=(short)(s0|s1);
        			waveheight=(short) Math.abs(waveheight);
        		}
        	}
        }
    }
	
	// 开始录音并读取录音输入信号
	 public boolean BeginWaveRecord(){
		 boolean res=false;
		 // Any earlier recorder is removed first so that only one capture runs.
		 removeWaveRecord();
		 if(isHaveLrd) return false;
		 try{
			 // The minimum buffer for 11025 Hz mono 16-bit PCM sizes both the recorder and the
			 // read buffer in AudioRecordThread.
			 bufferSizeInBytes = AudioRecord.getMinBufferSize( 11025, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
			 audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 11025, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
			 audioRecord.startRecording();
			 // Set before the thread starts, so its loop does not exit at once.
			 isRecord=true;
			 new Thread(new AudioRecordThread()).start();
			 res=true;
		 }catch(Throwable e){ }
	     return res;
	 } 
	
	
	class reg_today implements  Runnable{

		@Override
		public void run() {
			user_regToday();
		
		}
		
	}
	
	
	// 本地文件搜索完成后显示结果
	public void local_completeSeekFiles(List<HashMap<String, Object>> inList1,List<HashMap<String, Object>> inList2){
		
		 myFilesList = inList1; 
		 mediasFoldList = inList2;
		 isOpenSdList = false;
		 // Results are redrawn only while a sub bar is shown. Its title text picks the view, and
		 // any other title just stores the lists.
		 if(mSubtitle==null) return ;
		 String  currTitle = mSubtitle.getTitle();
		 if(currTitle==null) return ;
		 if(currTitle.equals("搜索影音文件"))  local_showAllfile();
		 else if(currTitle.equals("搜索影音目录"))  local_showSDFoldsList();
	}
	

	// 设置 全屏按钮
	public void setFullScreenBtn(){
		int bwMain=(int) (bw*1.15);
		if(donwTopBtn!=null){
			donwTopBtn.refreshImageAndSize(R.drawable.top_fullscreen, bwMain);
			donwTopBtn.setOnTouchListener(new View.OnTouchListener(){
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						int bwMain=(int) (bw*1.15);
						donwTopBtn.refreshImageAndSize(R.drawable.top_fullscreen_1, bwMain);
						break;
					case MotionEvent.ACTION_UP:
						bwMain=(int) (bw*1.15);
			    		donwTopBtn.refreshImageAndSize(R.drawable.top_fullscreen,bwMain);
						if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){ // 现时竖向--->转为横向的全屏模式
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						}
						setFullScreen(true);
						lesson_removeBottomBtns();
						lesson_removeTopBtn();
						full_ShowFullScreen();
						break;
					default:
						break;
			    	}
			    	return true;
				}});
		}
	} 
	
	// 开始跟读时停止播放
	public void OnBeginGenDu(){
		if(mp!=null)	mp.pause();
		removeWaveRecord();
	}
	// 暂停播放
	public void mpPause(){
		if(mp!=null){
			mp.pause();
		}
	}
	
	// 启动新的循环段进行循环播放
	public void beginNewLoop(int segbegin,int segend){
		if(mp!=null){
			try{
				// Playback pauses before the segment bounds change and the seek happens, then
				// restarts at segbegin. The bounds go to seekTo, so they are in milliseconds.
				mp.pause();
				isLoop = true;
				mSegEnd   = segend;
				mSegBegin = segbegin;
				mp.seekTo(segbegin);
				mp.start();
			}catch(Throwable e){ }
		}
	}
	
	public void removeMp(){
		if(mp!=null){
			// Stop, release and null, in that order. The wake lock is released only when a player
			// existed. TTS is stopped in every case.
			mp.stop();
			mp.release();
			mp = null;		
			releseWakeLock();
		}
		if(mTts!=null) {
			mTts.stopSpeaking();
		}
	}
		
	// 设置主界面导航按钮
	public void main_setDaoHangBtn(int btn){
		// Buttons 1 to 3 map to pager pages 0 to 2. All labels reset to black and only the chosen
		// one turns red. Any other value leaves all labels black.
		if(openfile==null||tvNews ==null||webNews==null) return ;
		openfile.setTextColor(Color.rgb(0, 0, 0));
		tvNews.setTextColor(Color.rgb(0, 0, 0));
		webNews.setTextColor(Color.rgb(0, 0, 0));
		if(mainPager!=null)
			mainPager.setCurrentItem( btn - 1 ) ;
		else
			main_initViewPager(btn-1);
	    int colortext = Color.rgb(255, 0, 0); 
		if(btn==1){
			openfile.setTextColor(colortext);
		}else if(btn==2){
			tvNews.setTextColor(colortext);
			curWebUrl = "http://web.repeater.example/";
		}else if(btn==3){
			webNews.setTextColor(colortext);
			curWebUrl = "http://vip.repeater.example/";
			if(isNetTip) ShowDlg1("提示:网络未联接,书橱需联网后使用!");
		}
	 
	}
	
	//添加主界面导航按钮
	public  void main_addDaoHangBtn(){
		int bwMain=bw*1;

		TableLayout tableLayout1 =(TableLayout)bobo16Activity.this.findViewById(R.id.daohangbar);
	    tableLayout1.removeAllViews();
	    ViewGroup.LayoutParams lp = tableLayout1.getLayoutParams(); 
		// This changes the existing layout params object in place, so the bar height becomes bw.
		lp.height = bwMain; 
	    tableLayout1.setStretchAllColumns(true);
	    /////  表格处理
	    TableRow tableRow1 =new TableRow(this);
	    openfile  = new TextView(this);
	    if(mBookID==0)
	    	openfile.setText("本地");
	    else
	    	openfile.setText("导言");
	    openfile.setTextSize(15);
	    openfile.setPadding(5, 5, 5, 5); 
	    openfile.setGravity(Gravity.CENTER);  
	    openfile.setTextColor(Color.rgb(0, 0, 0));
	    openfile.setClickable(true);
	    openfile.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Acts on touch-down and returns true, which consumes the whole gesture.
					main_setDaoHangBtn(1);
					break;
				}
				return true;
			}
		});
	    tableRow1.addView(openfile);
	    String str1 = "今天";
	    if(mBookID>0) str1 = "目录";
	    tvNews = new  TextView (this);
	    tvNews.setText(str1);
	    tvNews . setTextSize(15);
	    tvNews.setTextColor(Color.rgb(0, 0, 0));
	    tvNews.setGravity(Gravity.CENTER);
	    tvNews.setClickable(true);
	    tvNews.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					main_setDaoHangBtn(2);
					break;
				}
				return true;
			}
		});
	    tableRow1 . addView  (tvNews);   
	     
	    webNews = new  TextView (this);
	    webNews.setText("书橱" );
	    webNews . setTextSize(15);
	    webNews.setTextColor(Color.rgb(0, 0, 0));
	    webNews.setGravity(Gravity.CENTER);
	    webNews.setClickable(true);
	    webNews.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					main_setDaoHangBtn(3);
					break;
				}
				return true;
			}
		});
	    tableRow1.addView(webNews);
	    tableLayout1.addView(tableRow1,new TableLayout.LayoutParams(
	            ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	    
	    
	    LinearLayout ll = (LinearLayout)bobo16Activity.this.findViewById(R.id.dhSeekBar);
	   
	    if(ll!=null){
	        ll.removeAllViews();
	        daohangbar = null;
	        daohangbar = new daohangSeekBar(this);
	        daohangbar.setWidthAndHeight(minScreenWidth,bobo16Activity.this.px2dip(this, 4));
	        ll.addView(daohangbar);
	    }
	    
	}

	// 打开本地电子书
	public void local_gotoEBook(String inFilePath){
		curFuntion = -21;
		// Stripping and then re-appending the suffix gives exactly one "/index.txt" whether or not
		// the caller included it. For example, "3ebobo/book/x/index.txt" and "3ebobo/book/x" both
		// become "3ebobo/book/x/index.txt".
		String indexPath = inFilePath.replace("/index.txt", "");
		indexPath = indexPath  + "/index.txt";
		File file1 = new File(Environment.getExternalStorageDirectory(),
				indexPath);
		// The path is relative to external storage. When the index is missing nothing opens, but
		// curFuntion is still set to -21.
		if(file1.exists()){
			curWebUrl =  indexPath;
			WebSite_ParseBookText(indexPath,"ebook");
		}
	}
	
	
	public void local_gotoZipPic(File filePath){
		// replaceAll treats ".3eb" as a regular expression, where the dot matches any character.
		// For example, "abc.3eb" gives the folder name "abc".
		String DirPath = filePath.getName().replaceAll(".3eb", "");
		File DirBook = new File(Environment.getExternalStorageDirectory(), "3ebobo/book/" + DirPath);
		// An already extracted book opens directly. Otherwise the progress screen is shown and
		// extraction runs in the background.
		if (DirBook.exists()) {
			local_gotoEBook("3ebobo/book/"+DirPath);
		} else{
			// 开始解压缩图片包至3ebobo/book 目录下 
			setContentView(R.layout.processzip);
			LinearLayout Layout_1 = (LinearLayout) findViewById(R.id.seekbarBox);
			Layout_1.removeAllViews();
			mSeekBar_zip = null;
			mSeekBar_zip = new mySeekBar_fullpad(this);
			mSeekBar_zip.setStyle(2);
			mSeekBar_zip.setChiCun(screenWidth, (int) (bw * 0.9), this);
			mSeekBar_zip.setVisible(true);
			mSeekBar_zip.setCurX(0);
			Layout_1.addView(mSeekBar_zip);
			myExtractBookZip asyncTask = new myExtractBookZip(bobo16Activity.this);
			asyncTask.execute(filePath.getPath());
		}
	}
	
	// 开始解压缩3eb包
	public void local_Extract3ebZip(File filePath){
		ShowDlg1("开始解压缩壁纸包!");
	    myExtractPaperZip asyncTask = new myExtractPaperZip(bobo16Activity.this);
		asyncTask.execute(filePath.getPath());
	}

	
	// 在顶部添加显示栏
	public void main_addTopBar(){
		    LinearLayout titleBox = (LinearLayout)bobo16Activity.this.findViewById(R.id.mainTitleBox);
		    if (titleBox!=null){
		         titleBox.removeAllViews();
		         // Both references are cleared, so at most one of the top bar and the sub bar is
		         // held at a time.
		         mTopTitle = null;
		         mSubtitle = null;
		         mTopTitle = new myTopTitle(this);
		         mTopTitle.init(this);
		         mTopTitle.setBw(bw);
		         titleBox.addView(mTopTitle);
		    }

	}

	public void main_addSubBar(String inText,String inReturnFold){
		    LinearLayout titleBox = (LinearLayout)bobo16Activity.this.findViewById(R.id.subTitleBox);
		    if(titleBox!=null){
				 titleBox.removeAllViews();
				 mTopTitle = null;
				 mSubtitle = null;
				 mSubtitle = new mySubTitle(this);
				 mSubtitle.init(this);
				 mSubtitle.setBw(bw);
				 mSubtitle.setSubText(inText);
				 mSubtitle.setReturnFold(inReturnFold);
				 titleBox.addView(mSubtitle);
		    }
	}

	public void main_addSubBar_In(String inText,String inReturnFold){
		    // This id differs in case from subTitleBox in main_addSubBar. It is the same box
		    // return_removePad clears.
		    LinearLayout titleBox = (LinearLayout)bobo16Activity.this.findViewById(R.id.subtitleBox);
		    if(titleBox!=null){
				 titleBox.removeAllViews();
				 mTopTitle = null;
				 mSubtitle = null;
				 mSubtitle = new mySubTitle(this);
				 mSubtitle.init(this);
				 mSubtitle.setBw(bw);
				 mSubtitle.setSubText(inText);
				 mSubtitle.setReturnFold(inReturnFold);
				 titleBox.addView(mSubtitle);
		    }
	}
	
	public void gotoMain_pre(){
		// Each get is followed by its save, so loaded or default values are written back at once.
		getScreenChiCun();
		setTitle("三耳英语复读机-www.repeater.example");
		setup_getVideoStyle();
		setup_saveVideoStyle();
		getUseTimes();
		getFuduTimes();
		getThinkTime();
		getFoldStage();
		saveFoldStage();
		getFangXiang();
		saveFangXiang();
		// The count is read first, then incremented and saved, once per start.
		mUseTimes++;
		saveUseTimes();
		/// 检查更新
		if(isNetWorking()){
			String localfile = "3ebobo/index.txt";
			// Update URLs are built from mWebPath0, not from the default address.
			mWebPath = mWebPath0;
			if(mBookID==0){ // 检查RRS更新列表
				myDownIndex asyncTask = new myDownIndex(bobo16Activity.this);
				asyncTask.execute(mWebPath+"index.txt",localfile,"TVIndex");
			}
			// 检查书橱更新列表
			myDownIndex asyncTask = new myDownIndex(bobo16Activity.this);
			asyncTask.execute(mWebPath+"library.txt","3ebobo/outwave/library.pcm","webface");			
		
		}
		// 检查本地文件
		local_getSDFileList();
		getRegCode();
		// The speech utility is initialized before any synthesizer is created in myTTS.
		if(mBookID>=0) SpeechUtility.createUtility(bobo16Activity.this, "appid=YOUR_IFLYTEK_APPID");   
	    tpm  = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);  
	    phoneLister = new  MyPhoneStateListener();
	    phoneLister.setBobo(this);
	    // Call-state changes reach MyPhoneStateListener, which holds this activity.
	    tpm.listen(phoneLister, PhoneStateListener.LISTEN_CALL_STATE);
		isShowMenu = false; 
		setDefaultBtnWidth();
		main_addDaoHangBtn();
		curFuntion   = -1;
		//// 创建文件夹4个
		File fileDir2 = new File(Environment.getExternalStorageDirectory(), "3ebobo");
		if(!fileDir2.exists()) fileDir2.mkdirs();
		File file6 = new File(Environment.getExternalStorageDirectory(), "3ebobo/wallpaper");
		if(!file6.exists()) file6.mkdirs();
		File fileDir3 = new File(Environment.getExternalStorageDirectory(), "Download");
		if(!fileDir3.exists()) fileDir3.mkdirs();
		File fileDir5 = new File(Environment.getExternalStorageDirectory(), "3ebobo/downweb");
		if(!fileDir5.exists()) fileDir5.mkdirs();
		/// 启动内容为主界面
		main_addTopBar();
        ReadChannelFromReg();
        creatStudyRecord();
        mRecord.showStudyFen(mUserName,"");
        mFileTitle = "";
        isnetwork = isNetWorking();
        
        removeMp(); // 首先停止之前的播放  
        ReadFileFromReg(); // 从注册表读取最近播放的文件
        // Book builds open on the intro page. Others open on the today page only when online.
        if(mBookID>0){
        	main_initViewPager(0);
        	main_setDaoHangBtn(1);
        }else{
        	if(isnetwork){ 
        	     curWebUrl = "http://web.repeater.example/";
        	     // The flag is set before the thread starts, and return_Main checks it the same
        	     // way. At most one registration thread is started while this instance lives.
        	     if(!isHaveRegToday){
        	    	 isHaveRegToday = true;
     	             new Thread(new reg_today()).start();
        	     }
        	     main_initViewPager(1); // 默认界面是今天界面
        	     main_setDaoHangBtn(2);
        	     getTeacherID();
        	}else {
        		main_initViewPager(0);
        	    main_setDaoHangBtn(1);
        	    ShowDlg1("网络未联接，只能播放本地文件!");
        	}
        }
    	me_getReviewCount();
	}

// 从列表或目录返回到主界面
public void return_removePad(){
	 LinearLayout subBox = (LinearLayout)bobo16Activity.this.findViewById(R.id.subListBox);
	  if(subBox!=null) {
		  subBox.removeAllViews();
		  subBox.setBackgroundResource(0);
	  }
	  LinearLayout titleBox = (LinearLayout)bobo16Activity.this.findViewById(R.id.subtitleBox);
	  if(titleBox!=null) {
		  titleBox.removeAllViews();
		  titleBox.setBackgroundResource(0);
	  } 
	  curFuntion   = -1; 
}

// 停止讯飞语音朗读
public void stopTTS(){
	if(mTts!=null) mTts.stopSpeaking();
}

// 讯飞朗读
public void myTTS(String inword){
	
	
	// Speech runs only when online and mBookID is 0 or below.
	if(isnetwork && mBookID<=0)
    {
		// mp must be non-null here, because there is no check before pause.
		mp.pause();
		getTeacherID();
		// 设置发音人
		String[] teacherName = {"catherine","henry","vimary"} ; 
		// A new synthesizer is created on every call.
		mTts=SpeechSynthesizer.createSynthesizer(this, null);
		mTts.setParameter("voice_name", teacherName[teacherid]);
		// 设置合成语速
		mTts.setParameter("speed", "15");
		// 设置合成音量
		mTts.setParameter("volume", "95");
		// 设置合成音频保存路径
		mTts.setParameter("tts_audio_path", "./sdcard/iflytek.pcm");
        mTts.startSpeaking(inword, mSynListener);
    }
	
}
public void return_recentFold(){
	 setContentView(R.layout.main_sub);
	 main_addSubBar("常用目录","local_mulu");
	showRecentFold();   //显示最近访问文件夹
}

public void return_SDFolds(){
	local_showSDFoldsList();  //显示本地目录
}

// 返回主界面
public void return_Main(int inpage){
	try{
		// Returns are always in portrait. Any failure while rebuilding the main layout is
		// swallowed.
		if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setFullScreen(true);	
		isShowMenu = false;
		isLibrarySub = false;
		isReadWave = false;
		// The loading placeholder is removed at most once.
		if(!isDone_removeWebLessnPre) removeWebLessnPre();
		setContentView(R.layout.main); 
		setDefaultBtnWidth();
		main_addDaoHangBtn();
		curFuntion   = -1; 
		articleList = null;
		main_addTopBar();
        ReadChannelFromReg();
        creatStudyRecord();
        mRecord.showStudyFen(mUserName,"");
        mFileTitle = "";
        isnetwork = isNetWorking();
        removeMp(); // 首先停止之前的播放  
        ReadFileFromReg(); // 从注册表读取最近播放的文件
        if(isnetwork){
        	if(!isHaveRegToday){
        		 isHaveRegToday = true;
 	             new Thread(new reg_today()).start();
    	     }
        }
        main_initViewPager(inpage);
        me_getReviewCount();
	}catch(Throwable e){ }
}



// 播放控制面板页面加载完成的处理
public void lesson_completeLoadPager(int position){
	if(mAudioPad!=null){
		mAudioPad.completeLoadPager(position);
	}
}

public void lesson_destroyPagerItem(int position){
	if(mAudioPad!=null){
		mAudioPad.delPagerItem(position);
	}
}


public void main_completeLoadPager(int position){
	// Pages 0 to 2 match buttons 1 to 3. Page 1 parses the local index only if it has been
	// downloaded.
	if(position==0){
		if(mBookID==0) ShowLocalTitle(); //显示本地文件列表
        else{
        	showBookFace_Assets(); // 显示书的封面
        	showBookItems_Assets(); // 显示课程列表
        }
		
	}else if(position==1){
		if(mBookID==0){
			String indexpath = "3ebobo/index.txt";
			File file1 = new File(Environment.getExternalStorageDirectory(),indexpath);  
			if(file1.exists()){
				 new Thread(new getTodayList()).start();
			}
		}else
			ParseAssetsIndex();
	}else if(position==2){
		sendMyHandle("getLibraryList");
	}
}

class getTodayList implements  Runnable{
	@Override
	public void run() {
		String indexpath = "3ebobo/index.txt";
		// Parsing runs on a worker thread, off the UI thread.
		ParseNewsTVIndex_fromPager(indexpath);
	}
}

}
