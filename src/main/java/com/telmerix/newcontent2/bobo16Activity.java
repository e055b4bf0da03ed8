package com.telmerix.newcontent2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TableLayout;
import android.widget.TextView;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import android.graphics.Color;
import android.os.Environment;
import android.os.StatFs;
import android.widget.AdapterView;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Matrix;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.widget.Toast;
import java.util.Locale;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import com.baidu.mobads.AdView;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.graphics.PixelFormat;
import android.widget.TableRow;
import com.iflytek.cloud.ui.RecognizerDialog;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.telephony.PhoneStateListener;
import com.iflytek.cloud.SpeechUtility;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.mediav.ads.sdk.adcore.Mvad;
import java.io.ByteArrayOutputStream;
import android.view.KeyEvent;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import android.net.Uri;
import java.util.Date;
import android.view.View.OnTouchListener;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.DownloadListener;
import android.webkit.WebViewClient;
import com.sina.weibo.sdk.api.share.BaseResponse;

/**
 * Work from other threads reaches the views through mHandler message codes.
 *
 * Reading and listening screen: downloads the audio file with progress, builds the article view
 * from tagged lines, scales its pictures to the screen and collects timed caption lines.
 *
 * Lists local media and archive files, and builds one wave view per segment of the current file.
 * The segment count is always MpLength / segleng + 1.
 *
 * Activity that also serves as a surface callback and a Weibo share response handler; its lesson
 * lists are parsed from tag-formatted index files on external storage.
 */
// 定义活动的主类
public class bobo16Activity extends Activity   implements SurfaceHolder.Callback,IWeiboHandler.Response {
	 private static final int VOICE_RECOGNITION = 1234;
	 //录音用的类
	 // 录音对象
	 /**
	  * Static, so it is shared by every instance of this activity and outlives a recreated
	  * instance, as do the other static fields here.
	  */
	 private   static   AudioRecord	audioRecord ;//引用记录音频
	 private static int loopTimes = 0;
	 private static String mWebPath = "http://web.example/";
	/**
	 * Every loop over this list indexes it 0..59 in step with the prefs keys mFileName<i>.
	 */
	 private static String[] mFileName = {
			 "", "", "", "", "", "", "", "", "", "",
			 "", "", "", "", "", "", "", "", "", "",
			 "", "", "", "", "", "", "", "", "", "",
			 "", "", "", "", "", "", "", "", "", "",
			 "", "", "", "", "", "", "", "", "", "",
			 "", "", "", "", "", "", "", "", "", ""};
	 private static String[] mDirName = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
	 //录音缓冲区尺寸
	 // 录音最小buffer大小
	 private	static int  bufferSizeInBytes  = 0 ;  
	 private static short  waveheight  =  0 ;
	 private  static short  curWaveHeight= 0 ; 
	 private static  TextView mText=null;
	 
	 //for local list
	 //各段是否锁定('t'为锁定，需读波形文件)
	 private		String  strLocked;
	 private   int mVersion=152;
	 // 书号
	 // 大于0时菜单提供下载
	 public	int	  mBookID= 10002;
	 private	int   icPic=R.drawable.ic_launcher1;
	 private   boolean    isSimpleBookBox=false;
	 
	 public final String    adID="YOUR_AD_ID";
	 public final String    adID2="YOUR_AD_ID2";
	 
	 //weixin
		//WeChat interface.
		private  IWXAPI  wxApi=null;      
	 //==================讯飞
     // 讯飞语音合成对象
     SpeechSynthesizer mTts;
      // 0----女; 1---男; 2---小女孩
      public  int      teacherid=0;
      //是否联网成功
      public  boolean  isnetwork=false;
      public  boolean  isdictwork=false;
      public  String  speechtext="";
      //点麦时，是否正在播放声音
      public  boolean  playingsaved=false;
      private boolean  isFullVolume=false;
  
      private  String	preUrl="";
	  
      private	boolean	isRootUrl=true;
	  private	WebView  mWeb=null;;
	    PowerManager powerManager=null;
	    PowerManager.WakeLock wakeLock=null;
	    // 是否提示未联网
	    private boolean    isNetTip=false;
	    
	    int  foldcount=0;
	    //是否已帮助分享软件
	    //special for share software and book.
	    boolean   helpme=false;
	    boolean   isKeDaVoice=false;
	    boolean   isLoop999=false;
	    public	int mFoldStage=3;
	    
	 long   dictTime=0;
	 //是否首次打开
	 private boolean  isFirstOpen=true; 
	 private  ImageView[] articlePics=null;
	 public   int  fangxiang= 0 ;
	 ListView  listTvtitle=null;
	 Library_MainList   mLibraryList=null;
	  public	int		mVideoStyle=0;
	 // 当前打开的url地址文章列表
	 private  List<HashMap<String,Object>> articleList=null;
	 // 是否已经移出【加载中】
	 private  boolean  isDone_removeWebLessnPre=false;
	 Bitmap[]  tv_Bitmap=null;
	 SimpleAdapter  article_adapter=null;
	 List<HashMap<String,Object>> tvTitlelessons;
	 //主界面左上角菜单列表
	 List<HashMap<String,Object>> menulist;   
	 //菜单列表
	 List<HashMap<String,Object>> readwaveMenuList;   
	 String  tv_titlePath=" ";
	 String  lesson_returnID="";
     String  tv_curTitle="";
     String   curSubTitle="";
     String   curSubFold="";
     //进入首页是否打开老板娱乐
     boolean   isOpenReady=false;
     boolean  isLibrarySub=false;
     //是否为读波形模式
     //是否曾读波形
     boolean  isReadWave=false;
	  private boolean  isWavingComplete= true;
	 library_SubMain  mSubList = null; 
	 adjustPointPad  mAdjustPad = null;
	 // viewpager类对象
	 //View1 part--------------------------------------
	 private ViewPager mainPager = null;
	 //是否显示上方图标，是否进行循环控制
	 private boolean  isShowMenu=false;
	 myTvTitleAdapter  tvTitleAdapter = null;
	 // 导航栏下方的指示条
	 //设置菜单栏顶黄色导航条
	 daohangSeekBar  daohangbar = null;
	 myTopTitle   mTopTitle= null;
	 private   mySubTitle   mSubtitle= null;
	 private	int		LoopBetterTime=500;
	 private	boolean  isNeedReSeek=false;
	 String   downloadFiles="";
     //目录级别（不为0时才能返回上一级目录）
     private     int        dir_Subdir=0 ;
     private	 boolean    isUpload=true;
     // 这是初始显示 的目录，有些直接打开了
     List<HashMap<String,Object>> myDirList = null;
     List<HashMap<String,Object>> mySimpleLibraryList = null;
     // 最近打开过的文件夹
     List<HashMap<String,Object>> recentFoldList = null;
	 // 用来显示解压缩时进度条
	 mySeekBar_fullpad    mSeekBar_zip  =null;
     private int   mAutoLoopTimes=3;
     public   int     mAutoTimes_Setted=3;
     public   int    mThinkTime=0;
     // 打开了加载列表,是否在读取录音,是否在子书单中
     boolean   isOpenSdList=false;
     private   final String   libraryIndexPath="3ebobo/outwave/library.pcm";     
     //当前使用的文章网址
     private   String   curWebUrl="http://web.example/";
     //是否是手工循环
     private   boolean    mIsHandloop=false;
     List<HashMap<String,Object>> libraryMapList=null;
     // 文件管理
     List<HashMap<String,Object>> myMuluList1=null;
     //目录的视频列表  
     List<HashMap<String,Object>> myFilesList=null;
     //本地文件夹文件列表
     List<HashMap<String,Object>> mediasFoldList=null;
     private   TelephonyManager   tpm=null;
	 // 监听电话状态
	 MyPhoneStateListener   phoneLister=null;  
	 // 是否今天已经注册过
	 private	boolean	 isHaveRegToday=false;
	 //使用本软件的次数
	 //使用次数
	 //用户使用累计次数
	 private	 int	mUseTimes=0;
	 private	 String   mpLengthStr="";
		//是否已加载了歌词
		private				boolean  			isLrdLoaded=false;
		//显示新手提示一共显示的次数
		private				int    	tips01ShowTimes=0;
		//全屏模式
		//视频环回的Pad
		private	fullScreenPad	   mFullPad=null;
	 	//全屏音频播放模式
	 	//音频环回的Pad
	 	// 全屏幕的播放控制界面
	 	// 音频显示视图
	 	private	fullAudioPad    	mAudioPad=null;
		private  boolean			isDownloading=false;
		// 朗读视图
		private	mySpeakPad2   mSpeakPad2=null;
		private myFileName 	     mFileList0=null;
	    filenameSql  mFilelistSql=null;
	    //文件播放位置记录表
	    filetimeSql  mFiletimeSql=null;
		String  mTvIndex="";
		//中上 顶部提示文字
		private   TextView   recordTopText=null;
		private   boolean     isBufferring=false;
	    private  int			curTvChannel=0;
	 // 屏幕宽、高的最小值
	 //手机最短边
	 //屏幕宽高
	 int		minScreenWidth=0;
	 //手机最长边
	 int		maxScreenWidth=1;
	 String    curLocalRoot="";
	 // 正在播放的文件名
	 private  String    mFileTitle="";
	 //第二循环
	 public	boolean   isSeg2Loop=false;
	 private  int   mSeg2Begin = 0;
	 private  int   mSeg2End = 0; 
	 //顶部功能区按钮
	 //左上 退出按钮
	 private      myImageBtn   exitTopBtn=null;
	 //右上 下载按钮
	 // 顶部按钮
	 private       myImageBtn   donwTopBtn=null;
	 //波形数据
	 public      char[]	pWaveHeight = new char[2402];	
	 private      myTvAdapter    mTvAdapter=null; 
	 private       myImageBtn   speakSpeak,speakStop,speakPlay,speakRecord;
	 //当前的操作模式 0=无
	 // 当前功能标识
	 // 底部标题栏亮灯的功能
	 private		int    curFuntion=-1;
	 //默认的按钮宽度 
	 //下方标题栏高度
	 private		int		bw=70;
	 private			myRegPad	mRegPad=null;
	 private   		SurfaceView   surface=null;
	 private  		myWordBen   mWordBen=null;
	 String    tempWebPath="";
	 //哪一种lesson
	 String    filestyle="";
	 int       webPicNum= 0;
	 private  String    mWebArticle="";
	 //local textview Articles
	 private  String    mLocalArticle=""; 
	 //中间 进度条
	 mySeekBar   	   mSeekBar=null;
	 //申请的序列号
	 private			String		strRegCode="11112222";
	 //是否有.lrc
	 //有字幕
	 public	boolean		isHaveLrc=false;
	 //是否有.srt
	 public 	boolean		isHaveSrt=false;
	 private   String   lrcFileName="";
	 private				LinearLayout		mPretextBox=null; 
	 private			LinearLayout		mArticles=null;	 
	 private 		myDicPad 	mDicPad=null; 
	 //视频窗口位置 0=无, 1=显示
	 private	int		videoLocation=0;
	 private	int		save_t=0;
	 private	boolean		save_loop=false;
	 private	int		save_segbegin=0;
	 private	int		save_segend=0;
	 TableLayout   letterTable = null;
	 // 当前用户信息
	 private    String   mUserName= "";
	 public  StudyRecord mRecord=null;
	 public  myDic	 mDic=null;
	 private   int     segleng=30000;
	 private		boolean		isHaveTimeFile=false;
	 //当前音频波形视图
	 GendDuWaveView2   mWavePad=null;
	 private    String    curWaveFileName=null;
	 private	 	short[] audio = null;  
	 private 			AudioTrack audioTrack = null;
	 private  myScrollView  mScrollView = null; 
	 private float    curX=     0f;
	 ViewPager  articlePager=null;
	 //歌词
	 //文件.lrc
	 private				Lrc				mLrc0=null;
	 public	String 	mTitle="";
	 public	String		mWebText="";		
	 public	String		mPreText="";//pretext
	 public	String		mLrcText="";
	 private	 TableLayout   fuduTable=null;	
	 String		mWebPath0 = "http://web.example/";
	 private	String		mSubPath="";	
	 //文件保存地址
	 //当前选中的文件路径
	 private    String    mLocalPath="";
	 String    mWebFileName="";
	 //是否有.lrd
	 public	 	boolean  			isHaveLrd=false;
	 private        fuduview_noShow[]    mFuduView=null;
	 //波形视图
	 private        fuduview[]    mFuduView_readwave=null;
	 private    int       MpLength=0;   
	 private	int		mCurID=0;
	 //是否录音
	 private			boolean		isRecord=false;
	 // 当前文件播放的起止点
	 private   int	 mSegBegin=0;
	 // 循环播放
	 private   int   mSegEnd=0;
	 //正在播放区间是否循环
	 //是否段落循环播放当前音频
	 private			boolean			isLoop=false;	 
	 private     int   t=0;
	 private     int   preT=0;
	 private 		Timer mTimer=null;
	 private		TimerTask mTimerTask=null;
	  private	int			recordVoice=3000;	
	  // 屏幕宽,系数
	  private int screenWidth = 300 ;  
	  private int screenHeight = 400 ;
	  private FrameLayout layout1=null;;
	  //主界面导航文本
	  private     TextView  openfile=null;
	  private      TextView    tvNews=null;
	  private   TextView     webNews=null;
	  //音频播放媒体类
	  //放音的播放器
	  // 播放语音用的对象
	  //播放音乐
	  private MediaPlayer mp=null;     
	  
	  private    final   int WC = ViewGroup.LayoutParams.WRAP_CONTENT;    
	  private	 final	int FP = ViewGroup.LayoutParams.FILL_PARENT;  

//=========================讯飞语音
private InitListener mInitListener=new InitListener(){//初始化listener
	public	void  onInit(int error){
		// Only a successful init clears the dictation text. On failure the old text is kept.
		if (error==ErrorCode.SUCCESS) speechtext="";
	}
}; 

//=========================讯飞语音结束

	
	//==============音频
	private RecognizerDialogListener  mRecoListener=new RecognizerDialogListener(){//听写的listener
	      // Partial results arrive over several calls. Each call appends to speechtext, and only
	      // the last one shows the text and may resume playback.
	      public void onResult(RecognizerResult results, boolean isLast) {
			//对听写结果的处理
			// speechtext is cleared only in mInitListener, so without a fresh successful init the
			// next dictation appends to the previous one.
			speechtext+=JsonParser.parseIatResult(results.getResultString());
			if(isLast){
				if(mAudioPad!=null)
				mAudioPad.page4_showSpeechResult(speechtext);
				// Playback resumes only when playingsaved is set, so a player that was not flagged
				// stays paused after dictation.
				if(mp!=null&&playingsaved){mp.start();}
			}
		}
		public void onError(SpeechError error) {
			error.getPlainDescription(true);
		}		 
	 };
	
	 public final View.OnClickListener OnPlayBack= new View.OnClickListener(){
		 public void onClick(View v) {if(mp!=null){mp.start();}}
	 };
	  public final View.OnClickListener OnWaveBtn=new View.OnClickListener(){
		  public void onClick(View v) {
			  // isRecord decides the direction of the toggle, so it must reflect the real
			  // recording state before the next tap.
			  if(isRecord==false){BeginWaveRecord();}
			  else{	removeWaveRecord();}
		  }
	  };
	 public	 final 	View.OnClickListener OnPause=new View.OnClickListener(){
		 public void onClick(View v) {
			 if(mp!=null){  mp.pause();			}
		 }
		 
	 };
	/**
	 * Every synthesis callback is empty, so speaking progress and completion never change this
	 * activity's state.
	 */
	private SynthesizerListener mSynListener=new SynthesizerListener(){ 
		public	void onCompleted(SpeechError error){}
		public	void onBufferProgress(int percent, int beginPos, int endPos,  String info) {}
		public	void onSpeakBegin() {}
		public	void onSpeakPaused() {}
		public	void onSpeakProgress(int percent, int beginPos, int endPos) {}
		public	void onSpeakResumed() {   }
		public	void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {}};
		/**
		 * Created during field initialisation, so it is bound to the UI thread's looper. Timers
		 * and worker threads post these message codes here instead of touching views directly.
		 */
		private       Handler  mHandler=new Handler(){
		     public    void  handleMessage(Message msg){

		    	// An unknown msg.what matches no branch and is silently dropped.
		    	if(msg.what==54){
		    		 try {	playWebFile(mWebFileName);} catch (IOException e) { }
		    	 } 
		    	else if(msg.what==55){
		    		 local_showSDFoldsList();
		    	 }  
		 		 else if(msg.what==2){
		 			// Only one view is refreshed per tick. The read-wave view wins, and otherwise
		 			// the first non-null pad in this order is refreshed. A new pad therefore needs
		 			// a deliberate place in this chain.
		 			if(isReadWave)refreshFuduViews();
		 			else if(mSpeakPad2!=null)  refreshSpeakPad();
		 			else if(mAudioPad!=null) refreshAudioPad();
		 			else if(mFullPad!=null) refreshFullPad();
		 			else if(mAdjustPad!=null)	mAdjustPad.InvaProgress(t);
		 		 }
		    	else if(msg.what==6){
		    		ShowDlg1("lrd文件生成中，请稍侯!");
		    	 } 
		    	else if(msg.what==8){
		    		ReadWaveData2(curWaveFileName);
		    	 }    
		    	
		    	else if(msg.what==9){
		    		// Same as code 8, but also shows the wave pad's buttons once the data is read.
		    		ReadWaveData2(curWaveFileName);
		    		mWavePad.setIsShowBtn(true);//显示按钮
		    	 }    	    	
		    	else if(msg.what==12){
		    		// Only strictly fractional positions reach the scroll view, so 0, 1 and
		    		// anything outside that range are ignored.
		    		if(mScrollView!=null&&(curX<1.0f&&curX>0f))
		    		mScrollView.setCurX(curX);
		    	}    
		    	else if(msg.what==13){
		    		if(mFullPad!=null)
		    		mFullPad.setDownloadText(curX);
		    	}    
		    	else if(msg.what==15)
		    	{
		    	 		// The dialog shows the total after the 5 points are added. For example, 40
		    	 		// becomes "口语(45) +5分".
		    	 		mRecord.addShuoFen(5);
		    	    	ShowDlg("口语("+String.valueOf(mRecord.getShuoFen())+") +5分");
		    	 		refreshFen();		    		
		    	}
		     	else if(msg.what==16)//增加听分
		    	{
		    	 	// Unlike code 15, this does not call refreshFen, so the displayed score is not
		    	 	// redrawn here.
		    	 	mRecord.addTingFen(30);
		    	    ShowDlg("新文件, +30分");
		    	}		    			     	
		     	else if(msg.what==18)
		    	{
		    	 	ShowDlg("建议下载后使用，可离线学习,操作更流畅!");
		    	}	   			     	
		    	else if(msg.what==31)
		    	{
		    		OnNextAutoSeg();
		    	}		
		    	else if(msg.what==32)
		    	{
		    		mp.start();
		    	}		    	
		    	else if(msg.what==33)
		    	{
		    		pauseThinkTime();
		    	}		    		    			    	
		    	else if(msg.what==41)
		    	{	if(mFullPad!=null)  mFullPad.showLoopBtn();	}		    		    				    	
		     }
		};

	/**
	 * in1 and in2 are chars, so each is 0..65535. The weighted sum therefore stays far below int
	 * overflow and is never negative, and the result is always in 0..35. Example: Fun1('a','b') =
	 * (97*199 + 98*13) % 36 = 20577 % 36 = 21.
	 */
	public int Fun1(char in1, char in2) {
		int re = (int)(in1)*199+ (int)(in2)*13;
		return re % 36; }
	/**
	 * Same shape as Fun1 with weights 203 and 11, so the result is also always in 0..35.
	 */
	public int Fun2(char in1, char in2) {
		int res = (int)(in1)*203+ (int)(in2)*11;
		return res % 36; }
	/**
	 * Same shape as Fun1 with weights 99 and 199, so the result is also always in 0..35.
	 */
	public int Fun3(char in1, char in2) {
		int res = (int)(in1)*99+ (int)(in2)*199;
		return res % 36; }
	/**
	 * Same shape as Fun1 with weights 19 and 33, so the result is also always in 0..35.
	 */
	public int Fun4(char in1, char in2) {
		int resu= (int)(in1)*19+ (int)(in2)*33;
		return resu % 36; }
 				
	// Maps a digit or lowercase letter to a fixed value in 0..35; anything else maps to 11.
	public int Answer1(char inchar) {
	  int re=0;
	  // The 36 listed characters each get a different value, and together they cover every number
	  // 0..35, the same range that Fun1..Fun4 return.
	  switch (inchar){
	  case '0':re=17;break;
	  case '5':re=34;break;
	  case '1':re=19;break;
	  case '6':re=5;break;
	  case '2':re=2;break;
	  case '7':re=4;break;
	  case '3': re =1;break;
	  case '8': re=16;break;
	  case '4': re =7;break;
	  case '9': re=0;break;
	  case 'a': re=28;break;
	  case 'k': re=21;break;
	  case 'u': re =35;break;
	  case 'f': re =8;break;
	  case 'b':re=12;break;
	  case 'l':re=27;break;
	  case 'v': re =32; break;
	  case 'g': re =9;break;
	  case 'c':re=20;break;
	  case 'm': re =24;break;
	  case 'w': re =25; break;
	  case 'h': re =18; break;
	  case 'd': re =14;break;
	  case 'n': re =23; break;
	  case 'x': re =6;break;
	  case 'i':re=3; break;
	  case 'o': re =33; break;
	  case 'y': re =31;break;
	  case 'e': re =13;break;
	  case 'p':re=26;break;
	  case 'z': re =10;break;
	  case 'j':re=15;break;
	  case 'q':re=11;break;
	  case 's': re =29;break;
	  case 'r':re=22;break;
	  case 't':re=30;break;
	  // Uppercase letters and every other unlisted character land here. 'q' also yields 11, so a
	  // result of 11 does not tell which input produced it.
	  default: re =11;break;
	  }
	  return re;
	  }
 
    public int Answer2(char inchar){
        int re=0;
                switch(inchar){
                case 'a':re=12;break;
                case 'b':re=0;break;
                case 'c':re=20;break;
                case 'd':re=4;break;
                case 'e':re=3;break;
                case 'f':re=32;break;
                case 'g':re=9;break;
                case 'h':re=18;break;
                case 'i':re=35;break;
                case 'j':re=27;break;
                case 'k':re=23;break;
                case 'l':re=15;break;
                case 'm':re=33;break;
                case 'n':re=21;break;
                case 'o':re=31;break;
                case 'p':re=11;break;
                case 'q':re=26;break;
                case 'r':re=22;break;
                case 's':re=17;break;
                case 't':re=10;break;
                case 'u':re=13;break;
                case 'v':re=8;break;
                case 'w':re=25;break;
                case 'x':re=6;break;
                case 'y':re=24;break;
                case 'z':re=30;break;
                case '0':re=28;break;
                case '1':re=5;break;
                case '2':re=19;break;
                case '3':re=1;break;
                case '4':re=16;break;
                case '5':re=2;break;
                case '6':re=34;break;
                case '7':re=14;break;
                case '8':re=7;break;
                case '9':re=29;break;
                default:re=27;break;
                }
        return re;
    }
    public int Answer3(char inchar){
        int re=0;
                switch(inchar){
                case 'a':re=16;break;
                case 'b':re=13;break;
                case 'c':re=14;break;
                case 'd':re=20;break;
                case 'e':re=18;break;
                case 'f':re=8;break;
                case 'g':re=9;break;
                case 'h':re=12;break;
                case 'i':re=27;break;
                case 'j':re=21;break;
                case 'k':re=15;break;
                case 'l':re=3;break;
                case 'm':re=33;break;
                case 'n':re=26;break;
                case 'o':re=24;break;
                case 'p':re=23;break;
                case 'q':re=22;break;
                case 'r':re=11;break;
                case 's':re=32;break;
                case 't':re=35;break;
                case 'u':re=30;break;
                case 'v':re=31;break;
                case 'w':re=6;break;
                case 'x':re=25;break;
                case 'y':re=29;break;
                case 'z':re=10;break;
                case '0':re=17;break;
                case '1':re=5;break;
                case '2':re=0;break;
                case '3':re=7;break;
                case '4':re=1;break;
                case '5':re=4;break;
                case '6':re=2;break;
                case '7':re=34;break;
                case '8':re=28;break;
                case '9':re=19;break;
                default:re=11;break;
                }
        return re;
    }
    public int Answer4(char inchar){
        int re=0;
                switch(inchar){
                case 'a':re=12;break;
                case 'b':re=28;break;
                case 'c':re=14;break;
                case 'd':re=20;break;
                case 'e':re=8;break;
                case 'f':re=13;break;
                case 'g':re=18;break;
                case 'h':re=9;break;
                case 'i':re=15;break;
                case 'j':re=3;break;
                case 'k':re=27;break;
                case 'l':re=21;break;
                case 'm':re=23;break;
                case 'n':re=24;break;
                case 'o':re=26;break;
                case 'p':re=33;break;
                case 'q':re=22;break;
                case 'r':re=11;break;
                case 's':re=30;break;
                case 't':re=29;break;
                case 'u':re=32;break;
                case 'v':re=35;break;
                case 'w':re=6;break;
                case 'x':re=25;break;
                case 'y':re=10;break;
                case 'z':re=31;break;
                case '0':re=0;break;
                case '1':re=2;break;
                case '2':re=19;break;
                case '3':re=7;break;
                case '4':re=1;break;
                case '5':re=5;break;
                case '6':re=34;break;
                case '7':re=16;break;
                case '8':re=4;break;
                case '9':re=17;break;
                default:re=11;break;
                }
        return re;
    }
    public int checkSN(){
        if(mBookID==0){
            try{
                if(strRegCode.indexOf(String.valueOf(mBookID))==0){
                    return 3;
                }
            }catch(Throwable mt){};
        }
        int n40=4;
        char[] tempRegCode;
        if(strRegCode.length()<14) return 0;
        strRegCode=strRegCode.toLowerCase();
        tempRegCode=strRegCode.toCharArray();
        if(Fun1(tempRegCode[0],tempRegCode[5])!=Answer1(tempRegCode[10])) return 0;
        if(Fun2(tempRegCode[1],tempRegCode[6])!=Answer2(tempRegCode[11])) return 0;
        if(Fun3(tempRegCode[2],tempRegCode[7])!=Answer3(tempRegCode[12])) return 0;
        if(Fun4(tempRegCode[3],tempRegCode[8])!=Answer4(tempRegCode[13])) return 0;
        if(Answer2(tempRegCode[2])!=Answer4(tempRegCode[7])) return 0;
        // 首字符决定返回的注册类型
        if(tempRegCode[0]=='0' || tempRegCode[0]=='1' || tempRegCode[0]=='2') n40=1;
        else if(tempRegCode[0]=='3') n40=2;
        else if(tempRegCode[0]=='4') n40=3;
        return n40;
    }
    public void getRegCode(){
        SharedPreferences user = getSharedPreferences("user0_info", MODE_PRIVATE);
        strRegCode = user.getString("regcode0", "");
    }
    public String getRegCode1(){
        return strRegCode;
    }
    public void saveRegCode(String instr){
        SharedPreferences user = getSharedPreferences("user0_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = user.edit();
        editor.putString("regcode0", instr);
        editor.commit();  
    }
    public Bitmap getImageFromAssetsFile(String fileName) 
    { 
      Bitmap image = null; 
      AssetManager am = getResources().getAssets(); 
      try 
      {
         InputStream is = am.open(fileName); 
         image = BitmapFactory.decodeStream(is); 
         is.close(); 
      }
      catch (IOException e) 
      {
         e.printStackTrace(); 
      } 
      return image;
    } 
    public int full_getShowTip01(){
        return tips01ShowTimes;
    }
    public void full_addShowTip01(){
        tips01ShowTimes++;
    }
    public  void  playWebFile(String infile)throws  IOException{
        if (mp!=null){
            removeMp();
        }

       mp=new MediaPlayer();
       addWakeLock();
       mp.setLooping(false);       
       try {
		mp.setDataSource(infile);
	   } catch (IOException e) {
		e.printStackTrace();
	   }  
       isBufferring=true;
       mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			public void onPrepared(MediaPlayer mp) {
					try{
						isBufferring=false;
						 mp.start();
					       
						gotoWebLessonBody_shuban(tempWebPath);
                          SharedPreferences settings = getSharedPreferences("user0_info", MODE_PRIVATE); 
                          boolean isShowTips=settings.getBoolean("isShowAgain", true);
                          if(isShowTips==false||mUseTimes>10){
                              ShowDlg("建议下载后使用，可离线学习，操作更流畅!"); 
                          }
					}catch(Throwable mt){};
			}
		});
       
       mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			public boolean onError(MediaPlayer mp, int what, int extra) {
				ShowDlg1("读取网络文件发生错误!");
				return true;
			}
		});
       
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
		   public void onCompletion(MediaPlayer mp) {
			      
			    if(isLoop){
			    	 mp.seekTo(mSegBegin);
		    		 mp.start();	  
		    	 }
			     else {
			      mp.seekTo(0);	 
			      mp.start();
			     }  
		   }  		   
		});
   
     mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			if(mSeekBar==null ||  !isBufferring){
				
			}
			else {     
			    float fPos=percent/100f;
				mSeekBar.setCurX(fPos);
			}
			}
	});
     
    try {
       mp.prepareAsync();
    } catch (Exception e) {
      e.printStackTrace();
    } 
       
}
    //播放SD卡上的文件
    public  void  playSDFile(String infile)throws  IOException{
    	File file4=new File(infile);
    	if(file4.exists()==false){
    		ShowDlg1("没有发现要播放的媒体文件");
    	}
    	else {
	    	
	        if (mp!=null){
	        	removeMp();
	        }
	        mp=new MediaPlayer();
	        addWakeLock();
	        mp.setLooping(false);       
	        try {
	            mp.setDataSource(infile);
	            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
	 		   public void onCompletion(MediaPlayer arg0) {
	 			      if(mFuduView_readwave!=null){
	 			    	  if(mFuduView_readwave[mCurID].getIsLocked()==false){
	 				    	  mFuduView_readwave[mCurID].LockWave();
	                          readWave_dialopg_step1();
			    	      }
	 			      }
	 			      else if(isLoop){
	 			    	 mp.seekTo(mSegBegin);
		    		 	 mp.start(); 
	 			      }
				      else {
				       mp.seekTo(0);	 
				       mp.start();
				      }
	 			      
	 		   }  		   
	 		});
	        } catch (IOException e) {
	   		e.printStackTrace();	   		
	   	    }  
	        try {
			mp.prepare();
		    } catch (Exception e) {
		      e.printStackTrace();
		    } 		
		       mp.start();
    	}
}
    //播放文件
    public  void  playAssetFile(String infile)throws  IOException{
        AssetManager  assetManager=getAssets();
        AssetFileDescriptor fileDescriptor=assetManager.openFd(infile);
        if (mp!=null){
            removeMp();
        }
       
        mp=new MediaPlayer();
        addWakeLock();
        mp.setLooping(false);       
        try {
            mp.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
		   public void onCompletion(MediaPlayer arg0) {

			      
			    if(isLoop){
			    	 mp.seekTo(mSegBegin);
		    		 mp.start(); 
			     }
			     else {
			      mp.seekTo(0);	 
			      mp.start();
			     }  
	
		   }  		   
		});
        } catch (IOException e) {
   		e.printStackTrace();	   		
   	    }  
        try {
		mp.prepare();
	    } catch (Exception e) {
	      e.printStackTrace();
	    } 		
	       mp.start();
}
    

    public void addTimer() {
        if (mTimer != null) {
            RemoveTimer();
        }
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                OnTimer1();
            }
        };
        
        mTimer.schedule(mTimerTask, 0, 10);

        
    }
    
    public void RemoveTimer() {
        if (mTimer != null) {
            while(!mTimerTask.cancel()){}
            mTimer.cancel();
            mTimer.purge();
            mTimerTask = null;
            mTimer = null;
        }
    }
    
    
    public void getScreenChiCun(){
    	int ver = android.os.Build.VERSION.SDK_INT; 
          int screen_w=1,screen_h=1;
          DisplayMetrics dm=this.getResources().getDisplayMetrics();
          screen_w=dm.widthPixels;
          screen_h=dm.heightPixels;
          if(screen_w>screen_h){
        	  int mid;
        	 mid=screen_w;
        	 screen_w=screen_h;
        	 screen_h=mid;
          }
       int screen_w1=0,screen_h1=0;
       Method mt1=null;
	   Method mt=null;
	   Display display = getWindowManager().getDefaultDisplay();
	   if(ver==13){
		   try {
				   mt1 = display.getClass().getMethod("getRealWidth");
				   screen_w1=(Integer) mt1.invoke(display);
	                mt = display.getClass().getMethod("getRealHeight");
	               screen_h1=(Integer) mt.invoke(display);
						} 
	             catch (Exception e) {
			}
	   }
	   else if(ver>13){
		    try {
				   mt1 = display.getClass().getMethod("getRawWidth");
				   screen_w1=(Integer) mt1.invoke(display);
	                mt = display.getClass().getMethod("getRawHeight");
	               screen_h1=(Integer) mt.invoke(display);
	               }
	             catch (Exception e) {
	            e.printStackTrace();
			}
	   }
    
  	 if(screen_w1>screen_h1){
  		int mid;
       	 mid=screen_w1;
       	screen_w1=screen_h1;
       	screen_h1=mid;
         }
  	 if (screen_w>=screen_w1) screenWidth=screen_w;
  	 else screenWidth=screen_w;
  	 
  	 if (screen_h>=screen_h1) screenHeight=screen_h;
  	 else screenHeight=screen_h1;
  	 
  	 if(screenHeight<screenWidth){
  		 minScreenWidth=screenHeight;
  		 maxScreenWidth=screenWidth;
  	 }
  	 else {
  		 minScreenWidth=screenWidth;
  		 maxScreenWidth=screenHeight;
  	 }

  }
    
    public void addWakeLock(){
    	  try{
  		  if(wakeLock!=null){
 			 releseWakeLock();
   		  }
          powerManager = (PowerManager) getSystemService(POWER_SERVICE);
          wakeLock  = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");        
          wakeLock.acquire();  
    	 }catch(Throwable mt){}; 
    }
    
    public void releseWakeLock(){
   	  try{  			  
 		 if(wakeLock!=null){
   			 wakeLock.release();
   		     wakeLock=null;
 		 }
 	  }catch(Throwable mt){}; 
    }
    
    /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFullScreen(true); //设置全屏,关闭程序标题栏
        if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        getUserName();
        File fileDir3=new File(android.os.Environment.getExternalStorageDirectory(),"3ebobo/downweb");
        if(fileDir3.exists()==false)fileDir3.mkdirs();
        if(savedInstanceState !=null){
        	if(mFullPad!=null) mFullPad.handleWeiboResponse1(getIntent(),this); 
        }
        sendMyHandle("Main_pre");
        LinearLayout bookfaceBox=(LinearLayout)findViewById(R.id.frontBox);
        if(bookfaceBox!=null) bookfaceBox.removeAllViews();
        ImageView mbookface=new ImageView(this);
        mbookface.setScaleType(ImageView.ScaleType.FIT_XY);
        if(mBookID==0){
               
               mbookface.setImageBitmap(getImageFromAssetsFile("bookjpg.jpg"));
             }
             else {
                  mbookface.setImageBitmap(getImageFromAssetsFile("itingabc/bookjpg.jpg"));
             }

        bookfaceBox.addView(mbookface);
        sendMyHandle("showBookface");
        
      
    }

	public void handler_Do(String inwork){
		if(inwork.equals("Main_pre")){
	       gotoMain_pre();
		}		
		else if(inwork.equals("downfile_full")){
			if(mFullPad!=null)mFullPad.setDownloadText(curX);
		}
		else if(inwork.equals("downfile_nofull")){
			if(mScrollView!=null){
				if(curX<1 && curX>0)mScrollView.setCurX(curX);
			}
		}
		else if(inwork.equals("downWebFile")){
			if(mScrollView!=null)mScrollView.setVisible(false);
			if(mFullPad!=null)mFullPad.onCompleteDownload();
			ShowDlg1("恭喜！文件成功下载!");
		}
		else if(inwork.equals("errorWebFile")){
			if(mScrollView!=null)mScrollView.setVisible(false);
			ShowDlg1("提示：文件下载错误!");
		}
		else if(inwork.equals("tvTitleList")){
			tv_showTvTitleInHandler();
		}
		else if(inwork.equals("tv_webset_open")){
			if(isSimpleBookBox==false) tv_showLibraryListInHandler();
				else tv_showLibraryListInHandler_simple();
		}
		else if(inwork.equals("getLibraryList")){
			tv_WebSite_Open();
		}
		else if(inwork.equals("tv_WebSite_Open")){
			if(isSimpleBookBox==false) tv_showLibraryListInHandler();
				else tv_showLibraryListInHandler_simple();
		}
		else if(inwork.indexOf("refreshPic_")!=-1){
			if(layout1!=null) layout1.removeAllViews();
		}
		else if(inwork.equals("myrecentFile")){
			ShowSDFileList();
		}
		
	}
	
	public void sendMyHandle(String instr){
		   myHandle asyHandle=new myHandle(this);
		   if(mUserName.equals(""))asyHandle.setSleepTime(3000);
		   asyHandle.execute(instr);
	}
	public void onConfigurationChanged(Configuration newConfig){
		 
		 DisplayMetrics dm=this.getResources().getDisplayMetrics();
		 screenWidth=dm.widthPixels;
         screenHeight=dm.heightPixels-50;
         if(mLocalPath.indexOf(".mp4")==-1&&mLocalPath.indexOf(".3gp")==-1&&mLocalPath.endsWith(".3ee")==false&&mLocalPath.endsWith(".3ev")==false)
	           super.onConfigurationChanged(newConfig);
		 else{
			 if(mFullPad!=null && isdictwork){
				  if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE)
				  {
		        	  mFullPad.addVideo1();
					  isdictwork=false;
				  }
		           else {	        	  
		        	   mFullPad.removeVideo();
				   }	      
			 } 
	         super.onConfigurationChanged(newConfig);
		 }
	}
	
	
	public void local_showSDFoldsList()
	{
		// 获取外部存储设备的状态
		String storageState = Environment.getExternalStorageState();
		// 判断外部存储设备是否可用
		if (!storageState.equals(Environment.MEDIA_MOUNTED)) {
			ShowDlg("没有发现SD卡!");
			return;
		}
		
		setContentView(R.layout.main_sub);
		main_addSubBar("搜索影音目录", "local_mulu");
		
		if(isOpenSdList)
		{
			ShowDlg1("正在搜索影音目录，请稍侯!");
			return;
		};
		if(mediasFoldList==null)
			return;		
		SimpleAdapter adapter=new SimpleAdapter(this,
                mediasFoldList,               //数据来源                       
                R.layout.mainlist,   //ListItem的XML实现
                //动态数组与ImageItem对应的子项        
                new String[] {"imageTitle", "itemTitle","itemText"}, 
                //ImageItem的XML文件里面的一个ImageView,两个TextView ID           
                new int[] {R.id.imageTitle,R.id.itemTitle,R.id.itemText}
			);
		LinearLayout listBox= (LinearLayout)findViewById(R.id.mainListBox);
		if(listBox!=null)
		{
			listBox.removeAllViews();
			ListView listLocal = new ListView(this);
			listLocal.setCacheColorHint(0);
			listLocal.setAdapter(adapter);
			listBox.addView(listLocal);
			listLocal.setOnItemClickListener(
					
					new ListView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) 
						{
							if(mediasFoldList==null)
								return;
							
							if(arg2>mediasFoldList.size())
								return;			    
			                String file1 = mediasFoldList.get(arg2).get("path").toString();
			                setContentView(R.layout.main_sub);   
				            File file   = new File(file1);   
				            main_addSubBar(file.getName(),"local_sdfolds");
				            OnOpenFile(file); 
				            
						}
					});			
		}
		
	}//local_showSDFoldsList() 
	
	public void ShowSDFileList()
	{
		int i;
		//读取文件列表
		ReadFileFromReg();
				
		if(mFileList0!=null)
		{
			mFileList0.renew();
			mFileList0=null;
		}
		mFileList0=new myFileName();
		
		
		List<HashMap<String, Object>> mylist1 = new ArrayList<HashMap<String, Object>>(); 
		
		int s1;
		String title;
		for(i=0;i<60;i++)
		{
			if(mFileName[i]=="") continue;
			
			//使用数据库
			if(mFilelistSql==null)
			{
				mFilelistSql = new filenameSql( this ,"filenames.db",null,1);
			}
			title="";
			if(mFilelistSql!=null)
			{			
				mFilelistSql.readFileTitle(mFileName[i]);
				title=mFilelistSql.getTitle();
			}
			if(title.equals(""))
			{
				title = mFileName[i];
				s1 = title.lastIndexOf("/");
				title = title.substring(s1+1, title.length());
			}
			
            HashMap<String, Object> map = new HashMap<String, Object>();
            
            if(mBookID==0)
            {
                if ((mFileName[i].indexOf(".mp3")!=-1)||(mFileName[i].endsWith(".3e"))) 
                {
                	map.put("imageTitle", R.drawable.btnmp3); 
                }
                else 
                {
                	map.put("imageTitle", R.drawable.btnmp4); 
                } 
            }else
            {
            	map.put("imageTitle", R.drawable.bookmarker); 
            }
            
            if (mFileName[i].indexOf("example01.mp3")!=-1) 
            {
            	title = "范例: "+title; 
            }
            else
            {
            	if (mFileName[i].indexOf("/downweb/")!=-1) 
                {
                	title = "下载: "+title; 
                }else 
                {
                	if (mFileName[i].indexOf("/sdcard/")!=-1) 
                    {
                    	title = "SD卡: "+title;
                    }else
                    	title = "本地: "+title;
                }
            } 
            
            map.put("itemTitle", title); 
            mFileList0.addFile(title, mFileName[i]);
            
            mylist1.add(map); 
		} 
		mFilelistSql=null;
		
        final SimpleAdapter adapter = new SimpleAdapter(this,
        		mylist1,               //数据来源                       
                R.layout.listlocal,   //ListItem的XML实现
                //动态数组与ImageItem对应的子项        
                new String[] {"imageTitle", "itemTitle"}, 
                //ImageItem的XML文件里面的一个ImageView,一个TextView ID           
                new int[] {R.id.imageTitle,R.id.itemTitle}
			);
		
		LinearLayout listBox= (LinearLayout)findViewById(R.id.mainListBox);
		if(listBox!=null)
		{
			listBox.removeAllViews();
			ListView listLocal = new ListView(this);
			listLocal.setCacheColorHint(0);
			listLocal.setAdapter(adapter); 
			listBox.addView(listLocal);
			
			listLocal.setOnItemClickListener(new ListView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3)
				{					
					if(mFileList0==null)
						return;
					if(arg2>mFileList0.getFileNum())
						return;
					
					String file1 = mFileList0.getFilePath(arg2);
					if (!(file1.equals("")))
					{					
						SaveCurFileToReg(file1);
						WriteFileToReg();
						
						String curDir="Local";
						
						String returnID="tv_local";
						if(mBookID>0&&file1.indexOf("?")>=0)
						{
							int i = file1.indexOf("?");
							if(i>=0)
							{
								curDir = file1.substring(0,i);
								file1 = file1.substring(i+1);
								if(file1.endsWith(".txt")) gotoWebArticle_Assets(curDir,file1,returnID);
								else full_gotoWebLesson_Assets(curDir,file1,returnID);
							}
						}else{
							if(hasNoCaption(file1))
							{							
								readWave_gotoWebLesson(curDir,file1,returnID);
							}else{ 
								full_gotoWebLesson(curDir,file1,returnID);
							};
						}
						
					}
				}
			});
		}
				
	} //ShowSDFileList()

	
	long local_readSDCard()
	{
		long size = 0;
		
		String state = Environment.getExternalStorageState();
		
		if(Environment.MEDIA_MOUNTED.equals(state))
		{
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long bSize = sf.getBlockSize();
			long bCount = sf.getAvailableBlocks();
			size = bCount * bSize/1024;
		}		
		return size;
		
	}//local_readSDCard()
	long local_readSystem()
	{
		File root = Environment.getRootDirectory();
		StatFs sf = new StatFs(root.getPath());
		long bSize = sf.getBlockSize();
		long bCount = sf.getAvailableBlocks();
		return bCount * bSize/1024;
	}
	public void checkVersion(int ver)
	{
		if(mBookID>0) return;
		
		if((mVersion<ver)&&(isUpload))
		{
			isUpload = false;
			UpdateManager mUpdateManager = new UpdateManager(this);
			mUpdateManager.showNoticeDialog();
		}
	}
	public void WebSite_ParseBookText(String inpath,String inBox)
	{
		mFileTitle = "";
		mTvIndex = inpath;
		showLessonList(inpath,-1,inBox);
	}
	
	public boolean downloadWebLrd(String inpath,String localpath)
    {
        boolean isSuc = true;
        try
        {	
        	URL url = new URL(inpath); 
            URLConnection conn = url.openConnection(); 
            HttpURLConnection httpConn = (HttpURLConnection)conn;
            httpConn.setConnectTimeout(30000); 
            httpConn.setReadTimeout(30000);
            
            if (httpConn.getResponseCode() == 200) 
            {
            	InputStream inputStream = httpConn.getInputStream();
            	
            	FileOutputStream fileOutputStream = null;             
                //判断文件目录是否存在
                File fileDir1 = new File(Environment.getExternalStorageDirectory(),"3ebobo/downweb");                
                //如果目标文件所在的目录不存在，则创建父目录
                if (!fileDir1.exists()) 
                {
                	fileDir1.mkdirs();
                }
                if(localpath.equals(""))
                	fileOutputStream = new FileOutputStream(mLocalPath+".lrd");   
                else
                	fileOutputStream = new FileOutputStream(localpath);
                
                byte[] buffer = new byte[4096];
                int byteread=0; 
                while((byteread=inputStream.read(buffer))!=-1) 
                {
                	fileOutputStream.write(buffer,0,byteread);
                }
                fileOutputStream.flush();
                fileOutputStream.close(); 
                inputStream.close();                
                httpConn.disconnect();                
            }
            else isSuc = false;
            
        } catch (MalformedURLException exception) {
        	isSuc = false;
        } catch (IOException exception1)
        {
        	isSuc = false;
        }
        
        return isSuc;        
    } //downloadWebLrd()
	public void setLoopBetterTime()
	{
		if((mLocalPath.indexOf(".mp4")!=-1)||
				(mLocalPath.indexOf(".3gp")!=-1)||(mLocalPath.endsWith(".3ee"))||(mLocalPath.endsWith(".3ev")))
		{
			if(LoopBetterTime==500)
			{
				LoopBetterTime = 2000;
				Loop_better();
				ShowDlg("进入消除跳跃模式!");
			}else{
				LoopBetterTime=500;
				Loop_better();
				ShowDlg("返回缺省模式!");
			}
		}

	}
	public void setSeg2Loop(boolean inbl,int inBegin,int inEnd)
	{
		isSeg2Loop = inbl;
		mSeg2Begin = inBegin;
		mSeg2End = inEnd;
		if((isSeg2Loop)&&(mp!=null))
		{
			mp.seekTo(mSeg2Begin);
			mp.start();
		}
	}
	public void setSeg2APos()
	{
		isSeg2Loop = true;
		
		if(mp!=null)
		{
			t= mp.getCurrentPosition();
			mp.start();
		}else
			return;
		
		mSeg2Begin = t;
		mSeg2End = mSegEnd;
		if((isSeg2Loop)&&(mp!=null))
		{
			mp.seekTo(mSeg2Begin);
		}
		
	}
	
	public void setSeg2BPos()
	{
		isSeg2Loop = true;
		
		if(mp!=null)
		{
			t= mp.getCurrentPosition();
		}else
			return;
		
		mSeg2End = t;
		if((isSeg2Loop)&&(mp!=null))
		{
			mp.seekTo(mSeg2Begin);
		}
		
	}
	public void setSeg2Loop_shuban(boolean inbl,int inBegin,int inEnd)
	{
		isSeg2Loop = inbl;
		isLoop999 = inbl;
		mSeg2Begin = inBegin;
		mSeg2End = inEnd;
		if((isSeg2Loop)&&(mp!=null))
		{
			mp.seekTo(mSeg2Begin);
			mp.start();
		}
	}
	public void ParseArticle(String inpath)
    {
		try 
    	{ 
			if(mArticles!=null)
				mArticles.removeAllViews();   	 
            
			mArticles =(LinearLayout)findViewById(R.id.articles);   
		
            if(mArticles!=null)
            {            	
				articlePics = new ImageView[30]; 
				
				
                File file   = new File(inpath);   
    	        FileInputStream in = new FileInputStream(file); 
    	        InputStreamReader inr = new InputStreamReader(in,"GBK");

                BufferedReader buffer = new BufferedReader(inr);   
                String inputLine = ""; 
                webPicNum=0;
                int i;
                for(i=0;i<3000;i++) 
                { 
                    inputLine=buffer.readLine();
                    if(inputLine==null)
                    	break;
                    if(inputLine.length()==0)
                    	continue;
                	if (inputLine.charAt(0) == '<')
                		ParseArticleItem2(inputLine);
                }//forloop        
    	         	       
                inr.close();      	        
            }
            
     	} catch (IOException e) { } 
    }
	public void ParseLrd_preRead(String inpath)
    {
    	try 
    	{             
    	
		    File file   = new File(inpath);   
		    FileInputStream in = new FileInputStream(file); 
		    InputStreamReader inr = new InputStreamReader(in,"GBK");
		    BufferedReader buffer = new BufferedReader(inr);				
		    
		    isLrdLoaded = false;
		    int i;
		    String inputLine; 
		    if(mTitle==null)
		    	mTitle =new String();
		    if(mPreText==null)
		    	mPreText =new String(); 
		    if(mLrcText==null)
		    	mLrcText = new String();
		    if(mWebText==null)
		    	mWebText =new String();
		    
		    mTitle = "";
		    mPreText = "";
		    mLrcText="";
		    mWebText ="";
			for(i=0;i<3000;i++) 
		    { 
		         inputLine=buffer.readLine();
		         if(inputLine==null)
		         	break;
		         if(inputLine.length()==0)
		        	 continue;
		         
		         if(inputLine.charAt(0) == '<')
		    		ParseLrdItem2_preRead(inputLine);
		         
		         //记录同步字幕
				int tagEnd= inputLine.indexOf("]");
		         if ((tagEnd>0)&&(tagEnd<12))
		         {
		        	 mLrcText = mLrcText + inputLine.substring(tagEnd+1) +"\r\n";
		         } //if
		         
		       }
		         
		    if(mWebText==null)
		    	mWebText =new String(""); 
		    if(!(mWebText.equals("")))
		    {	
		    	mWebText=mWebText.replaceAll("也须","也许");
		    	mWebText = mWebText +"如觉着本软件好用，请推荐给您的五位朋友；如有任何建议，请毫不犹豫和我们联系!";
		    	mPreText = mPreText + "\r\n"+ mWebText;
		    }
		    
		    ViewGroup.LayoutParams lp=((LinearLayout)findViewById(R.id.topsbox)).getLayoutParams();//取控件当前的布局参数  
	        lp.height=10;
	              
		    LinearLayout benview0Box =(LinearLayout)findViewById(R.id.benview0);
		          
		    TextView title0 = new TextView(this);
			title0.setText("在线影音缓冲中...");
		    title0.setPadding(5, 5, 5, 5);
		    title0.setLineSpacing(3.4f, 1.1f);
		    title0.setTextSize(12);
		    title0.setTextColor(Color.rgb(255, 255, 255));
			benview0Box.addView(title0);  
			
			TextView title = new TextView(this);
			title.setText(mTitle);
		    title.setPadding(5, 5, 5, 5);
		    title.setLineSpacing(3.4f, 1.1f);
		    title.setTextSize(20);
		    title.setTextColor(Color.rgb(255, 255, 255));
			benview0Box.addView(title);
		          
		    TextView txtview = new TextView(this);
		    txtview.setText(mPreText);
		    txtview.setPadding(5, 5, 5, 5);
		    txtview.setLineSpacing(3.4f, 1.1f);
		    txtview.setTextSize(15);
		    txtview.setTextColor(Color.rgb(255, 255, 255));
				         
		    benview0Box.addView(txtview);
		 
				        
		    inr.close();      	        
		    
     	} catch (IOException e) { } 
    }
	
	public void ParseLrd_readWave(String inpath)
    {
		//读入lrd书签
    	try 
    	{    
    		
            File file   = new File(inpath);   
    	    FileInputStream in = new FileInputStream(file); 
    	    InputStreamReader inr = new InputStreamReader(in,"GBK");
    	    BufferedReader buffer = new BufferedReader(inr);   
    	             
    	    int i;
    	    String inputLine; 
    	    mWebText ="";
    	    webPicNum=0;
    	    for(i=0;i<3000;i++) 
            { 
                inputLine=buffer.readLine();
                if(inputLine==null)
                	break;
                if(inputLine.length()==0)
                	continue;
                
                if(inputLine.charAt(0) == '[')
                	ParseLrdItem3(inputLine);
                else{
                	if(inputLine.charAt(0)=='(')
                	{
                		int t1,t2;  

                		t1 = 1;
                   		t2 = inputLine.indexOf(")");
                   		if(t2!=-1)
                   		{
                   			String tag = inputLine.substring(t1, t2);
                   			String wavedata = inputLine.substring(t2+1, inputLine.length());
                   			int segs = Integer.parseInt(tag, 10);
                   			if((segs<=MpLength/segleng)&&(wavedata.length()>=2398))
                   			{
                   				mFuduView[segs].ImportWaveData(wavedata);
                   				mFuduView[segs].setIsLocked(true);
                   				mFuduView[segs].setIsFromLrd(true);
            	    		}
                   		}
                	}
                	
                }
                
        	}
        } catch (IOException e) { } 
    
    }
    
    public void ParseLrd_Assets(String inpath)
    {
    	try 
    	{ 
    		InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open("itingabc/"+inpath),"GBK");
    		
	         BufferedReader bufReader = new BufferedReader(inputReader);
	         LineNumberReader reader = new LineNumberReader(bufReader);
	         String inputLine="";
	         
	         int i;
	         mWebText ="";
	         webPicNum=0;
	         for(i=0;i<3000;i++) 
	         { 
	             inputLine=reader.readLine();
	             if(inputLine==null)
	             	break;
	             if(inputLine.length()==0)
	             	continue;
	             
	             if(inputLine.charAt(0) == '[')
	            	ParseLrdItem3(inputLine);
	        	
	             else{
                 	if(inputLine.charAt(0)=='(')
                 	{
                 		int t1,t2;  

                 		t1 = 1;
                   		t2 = inputLine.indexOf(")");
                   		if(t2!=-1)
                   		{
                   			String tag = inputLine.substring(t1, t2);
                   			String wavedata = inputLine.substring(t2+1, inputLine.length());
                   			int segs = Integer.parseInt(tag, 10);
                   			if((segs<=MpLength/segleng)&&(wavedata.length()>=2398))
                   			{
                   				mFuduView[segs].ImportWaveData(wavedata);
                   				mFuduView[segs].setIsLocked(true);
                   				mFuduView[segs].setIsFromLrd(true);
            	    		}
                   		}
                 	}
	             }
	             	        
	    	}//for
	    	
	    } catch (IOException e) { } 
    	
    }
    
    public void ParseLrcAll()
    {
       	try 
       	{             
       		int i;
       	
       		File file   = new File(lrcFileName);
       		
       		String encoder="GBK";
       		if(mLrc0!=null)
				encoder = mLrc0.getFileEncode(file);
		    FileInputStream in = new FileInputStream(file); 
		    InputStreamReader inr = new InputStreamReader(in,encoder);
		    BufferedReader buffer = new BufferedReader(inr);
		    
		    String inputLine = ""; 
		    int t1,t2,pos0;
		    String tag,text0;
		 
		    int pointsnum=0;
       		for(i=0;i<500;i++) 
	        { 
	             inputLine=buffer.readLine();
	             if(inputLine==null)
	             	break;
	             inputLine=inputLine.replace("\uFEFF", "");
	             if(inputLine.length()==0)
	             	continue;
	             if(inputLine.charAt(0)=='[')
	             {
	            	 t1 = inputLine.indexOf("[");
		    		 t2 = inputLine.indexOf("]");
		    		 if(t2!=-1)
		    		 {
		    			 tag = inputLine.substring(t1, t2+1);		//取出时间标签
		    			 text0 = inputLine.substring(t2+1, inputLine.length());	//获取字幕文字
		    			 
		    			if(mLrc0!=null)
		    			{
			    			if(t2-t1==9)
			    			{
			    				char a1=tag.charAt(6);
			    				char a2=tag.charAt(7);
			    				if((a1=='.')&&((a2>='0')&&(a2<='9')))
			    				{
			    					mLrc0.addLrcPoint(tag, text0);
			    					
			    			        pos0 = mLrc0.tagToTime(tag);
			    					
			    					int id = pos0/segleng;
			    					if(id<mFuduView.length && mFuduView[id]!=null)
			    					{
			    						mFuduView[id].InsertLrcPoint(pos0 - id*segleng);
			    						
			    						pointsnum++;
			    					}
			    				}
			    			}
		    			}
		          	      
		    		 }
	             }//if
	      	        
	    	}//for
       		inr.close();      
       		
         } catch (IOException e) { } 
   }
    
    public void ParseLrc(int fuduid)
    {
       	try 
       	{             
       		int i;
       	
       		File file   = new File(lrcFileName);
       		
       		String encoder="GBK";
       		if(mLrc0!=null)
				encoder = mLrc0.getFileEncode(file);
		    FileInputStream in = new FileInputStream(file); 
		    InputStreamReader inr = new InputStreamReader(in,encoder);
		    BufferedReader buffer = new BufferedReader(inr);
		    
		    String inputLine = ""; 
		    int t1,t2,pos0;
		    String tag;
		 
		    int pointsnum=0;
       		for(i=0;i<500;i++) 
	        { 
	             inputLine=buffer.readLine();
	             if(inputLine==null)
	             	break;
	             if(inputLine.length()==0)
	             	continue;
	             if(inputLine.charAt(0)=='[')
	             {
	            	 t1 = inputLine.indexOf("[");
		    		 t2 = inputLine.indexOf("]");
		    		 if(t2!=-1)
		    		 {
		    			 tag = inputLine.substring(t1, t2+1);		//取出时间标签
		    			 
		    			if(mLrc0!=null)
		    			{
			    			if(t2-t1==9)
			    			{
			    			     pos0 = mLrc0.tagToTime(tag);
			    					
			    				int id = pos0/segleng;
			    				if(id==fuduid)
			    				{
			    					mFuduView[id].InsertLrcPoint(pos0 - id*segleng);
			    					
			    					pointsnum++;
			    				}
			    				
			    			}
		    			}
		          	      
		    		 }
	             }//if
	      	        
	    	}//for
       		inr.close();      
       		
         } catch (IOException e) { } 
    }
    
	 

    public String timeToLrcTag(int intime)
    {
        String tag = "";
        // 分钟
        int ss = intime / 60000;
        // Minutes are padded to two digits; 100 minutes or more print all their digits.
        if (ss == 0) tag += "00:";
        else if (ss < 10)
        {
            tag += "0" + String.valueOf(ss);
            tag += ":";
        }
        else
        {
            tag += String.valueOf(ss);
            tag += ":";
        }
        // 秒
        ss = intime / 1000;
        // Keeps only the seconds within the current minute, e.g. 83500 ms gives 83 seconds and
        // then 23, so the tag so far is "01:23".
        ss = ss - (ss / 60) * 60;
        if (ss == 0) tag += "00";
        else if (ss < 10) tag += "0" + String.valueOf(ss);
        else tag += String.valueOf(ss);

        return tag;
    }

    public String getLrdData(int id)
    {
        // Integer division: with MpLength 10000 and segleng 3000 the limit is 3, so ids 0 through
        // 3 reach mFuduView. segleng must not be zero.
        if (id > MpLength / segleng) return "";
        else if (mFuduView == null) {
            mFuduView_readwave[id].readWaveData();
            return fuduview_noShow.toLrd(mFuduView_readwave[id].OutputWaveData().toCharArray());
        }
        else return mFuduView[id].OutportWaveData();
    }

    public boolean isHaveLocalFile()
    {
        File file = new File(mLocalPath);
        return (file.exists());
    }

    public void onDownLoadFile()
    {
        // A file already at mLocalPath blocks a second download; mLocalPath must be non-null.
        if (isHaveLocalFile())
        {
            ShowDlg1("亲!听力文件已下载，不要重复下载!");
        }
        else
        {
            ShowDlg1("开始下载文件!");
            saveFilelistToSql();
            // The progress bar is put back at the start before the thread begins, so it does not
            // show the previous position.
            mScrollView = (myScrollView) findViewById(R.id.scrollx);
            if ((mAudioPad != null) && (mScrollView != null))
            {
                mScrollView.setChiCun(screenWidth, 50);
                mScrollView.setVisible(false);
                mScrollView.setCurX(0f);
                mScrollView.setVisible(true);
            }
            curX = 0f;
            // The download runs off the UI thread; progress reaches the UI through mHandler
            // messages.
            new Thread(new downloadWebFile()).start();
        }
    }

    public int getSegBegin()
    {
        return mSegBegin;
    }

    public int getSegEnd()
    {
        return mSegEnd;
    }

    public String getCaption()
    {
        // The caption is the lyric text at the current segment start.
        return mLrc0.getLrcText(mSegBegin);
    }

    public void KnowYou()
    {
        if (isNetWorking())
        {
            if (isLoop)
            {
                // Playback is paused and the wave record removed before the recognizer takes over.
                mpPause();
                removeWaveRecord();
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // 设置识别模式，这里设置的是自由识别
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "请朗读:"); // 提示语
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1); // 匹配结果的数量
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.ENGLISH);
                try
                {
                    // The answer comes back to onActivityResult with request code 1234 and holds
                    // at most one result.
                    startActivityForResult(intent, VOICE_RECOGNITION);
                }
                catch (ActivityNotFoundException e)
                {
                    Toast.makeText(this, "本机未发现英语语音识别库，请安装后再使用本功能！", Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                ShowDlg1("未处于复读状态，请复读某句后再试!");
            }
        }
        else
        {
            ShowDlg1("本功能需连接网络！请联网后再试!");
        }
    }

    class downloadWebFile implements Runnable
    {
        @Override
        public void run()
        {
            // The path is recorded only after a successful download, so a failed one leaves no
            // entry behind.
            if (DownWebFile())
            {
                sendMyHandle("downWebFile");
                SaveCurFileToReg(mLocalPath);
                WriteFileToReg();
            }
            else
            {
                sendMyHandle("errorWebFile");
            }
        }
    }

    boolean DownWebFile()
    {
        // An empty file name fails at once without opening a connection.
        if (mWebFileName.equals(""))
        {
            return false;
        }
        else
        {
            try
            {
                URL url = new URL(mWebFileName); // 初始化url
                URLConnection conn = url.openConnection();
                HttpURLConnection httpConnection = (HttpURLConnection) conn;
                httpConnection.setConnectTimeout(15000);
                httpConnection.setReadTimeout(15000);
                // The content length is the divisor for the progress fraction.
                int FileLength = conn.getContentLength();
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    InputStream input = httpConnection.getInputStream();
                    // 输出下载文件到本地
                    File dir = new File(Environment.getExternalStorageDirectory(), "3ebobo");
                    // The 3ebobo folder on external storage is created before the output stream is
                    // opened.
                    if (!dir.exists()) dir.mkdirs();
                    File target = new File(mLocalPath);
                    FileOutputStream writer = new FileOutputStream(target);
                    byte[] buffer = new byte[4096];
                    int count = 0;
                    // isDownloading is true only while the copy loop runs; it is cleared after the
                    // loop or in either catch block.
                    isDownloading = true;
                    while (true)
                    {
                        int readnum = input.read(buffer);
                        if (readnum == -1) break;
                        writer.write(buffer, 0, readnum);
                        count += readnum;
                        // Progress is the fraction of bytes written so far, e.g. 2048 of 8192
                        // gives 0.25; a message goes to mHandler for every chunk read.
                        curX = ((float) count) / FileLength;
                        if (mFullPad == null)
                        {
                            mHandler.sendEmptyMessage(12);
                        }
                        else
                        {
                            mHandler.sendEmptyMessage(13);
                        }
                    }
                    isDownloading = false;
                    writer.flush();
                    writer.close();
                    input.close();
                    httpConnection.disconnect();
                }
                else
                {
                    return false;
                }
            }
            catch (MalformedURLException e)
            {
                isDownloading = false;
                return false;
            }
            catch (IOException e)
            {
                isDownloading = false;
                // A transfer broken off leaves no partial file, so the download can be tried again.
                new File(mLocalPath).delete();
                return false;
            }
        }
        // True is reached only after an HTTP 200 response whose body was fully written to
        // mLocalPath.
        return true;
    }

    public void bobotalk_setDownloadCurX(int percent)
    {
        TextView mtext = (TextView) findViewById(R.id.Text2);
        if (mtext != null) mtext.setText("文件下载:" + String.valueOf(percent) + "%");
    }

    public void bobotalk_completeDownload(String downfile)
    {
        // An empty string means the download failed.
        if (downfile.equals(""))
        {
            ShowDlg1("下载过程出现错误，请检查!");
        }
        else
        {
            String filename = downfile;
            // Only the name after the last "/" is removed from downloadFiles, e.g.
            // "/sdcard/3ebobo/a.mp3" gives "a.mp3"; every occurrence of it is removed.
            int t1 = filename.lastIndexOf("/");
            filename = filename.substring(t1 + 1, filename.length());
            downloadFiles = downloadFiles.replace(filename, "");
            ShowDlg1("下载成功完成!(" + filename + ")");
        }
    }

    public void ParseArticleItem2(String line)
    {
        int end;
        String text;

        if (mArticles == null) return;
        // The text is everything after the first ">" in the line, so "<title>Hello" shows "Hello".
        // Tags are tested in this order and the first match sets the style.
        if (line.indexOf("<text>") != -1)
        {
            end = line.indexOf(">");
            text = line.substring(end + 1);

            TextView view = new TextView(this);
            view.setLineSpacing(3.4f, 1.1f);
            view.setTextSize(18.0f);
            view.setTextColor(Color.rgb(0, 0, 0));
            view.setText("    " + text);
            view.setPadding(5, 5, 5, 5);
            mArticles.addView(view);
        }
        else if (line.indexOf("<title>") != -1)
        {
            end = line.indexOf(">");
            text = line.substring(end + 1);

            TextView view = new TextView(this);
            view.setLineSpacing(3.4f, 1.1f);
            view.setTextSize(25.0f);
            view.setTextColor(Color.BLACK);
            view.setText(text);
            view.setPadding(5, 5, 5, 5);
            mArticles.addView(view);
        }
        else if (line.indexOf("<bluebold>") != -1)
        {
            end = line.indexOf(">");
            text = line.substring(end + 1);

            TextView view = new TextView(this);
            view.setLineSpacing(3.4f, 1.1f);
            view.setTextSize(20.0f);
            view.setTextColor(Color.BLUE);
            view.setText(text);
            view.setPadding(5, 5, 5, 5);
            mArticles.addView(view);
        }
        else if (line.indexOf("<bold>") != -1)
        {
            end = line.indexOf(">");
            text = line.substring(end + 1);

            TextView view = new TextView(this);
            view.setLineSpacing(3.4f, 1.1f);
            view.setTextSize(20.0f);
            view.setTextColor(0xffee0000);
            view.setText(text);
            view.setPadding(5, 5, 5, 5);
            mArticles.addView(view);
        }
        else if (line.indexOf("<image>") != -1)
        {
            // mBookID 0 takes pictures from storage or the web; any other id, including the
            // default 10002, reads them from assets.
            if (mBookID == 0) addPretextViewPic();
            else addPretextViewPic_Assets();
        }
    }

    public void addPretextViewPic_Assets()
    {// 显示预读的(assets目录下的)图片
        try
        {
            // At most 30 pictures per article; webPicNum names the file, so picture 2 is read from
            // mLocalArticle + "_2.jpg".
            if (webPicNum < 30)
            {
                String mLocalName = mLocalArticle;
                String inpath1 = "_" + String.valueOf(webPicNum) + ".jpg";
                articlePics[webPicNum] = new ImageView(this);
                int w, h;
                Bitmap bmp0 = getImageFromAssetsFile(mLocalName + inpath1);
                w = bmp0.getWidth();
                h = bmp0.getHeight();

                // The picture is scaled to the screen width with the same factor on both axes,
                // e.g. 960 pixels wide on a 480 screen gives 0.5.
                float scaleX = ((float) screenWidth) / bmp0.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(scaleX, scaleX);// 长和宽放大缩小的比例
                Bitmap resizeBmp = Bitmap.createBitmap(bmp0, 0, 0, w, h, matrix, true);
                articlePics[webPicNum].setImageBitmap(resizeBmp);

                if (mArticles != null)
                {
                    mArticles.addView(articlePics[webPicNum]);
                    // The counter advances only after the view is added; a missing asset or decode
                    // error is swallowed and leaves webPicNum unchanged.
                    webPicNum++;
                }
            }
        }
        catch (Throwable e)
        {
        }
    }

    public void addPretextViewPic()
    {
        if (webPicNum < 30)
        {
            String mLocalName = mLocalArticle;
            String inpath1 = "_" + String.valueOf(webPicNum) + ".jpg";
            articlePics[webPicNum] = new ImageView(this);

            File file = new File(mLocalName + inpath1);
            if (file.exists())
            {
                ShowPretextPic(webPicNum, mLocalName + inpath1);
                webPicNum++;
            }
            else
            {
                // A blank ImageView is added first to hold this picture's place in the layout, and
                // the download is given the same index; the counter advances either way so later
                // pictures keep their order.
                addBlackImage(webPicNum);

                myDownImage_article downImage = new myDownImage_article(this);
                downImage.execute(String.valueOf(webPicNum), mWebArticle + inpath1, mLocalName + inpath1);

                webPicNum++;
            }
        }
    }

    public void ParseLrdItem2_preRead(String line)
    {
        int end;
        if (line.indexOf("<title>") != -1)
        {
            end = line.indexOf(">");
            mTitle = line.substring(end + 1);
        }
        else if (line.indexOf("<Introduction>") != -1)
        {
            end = line.indexOf(">");
            // Introduction and pretext lines both go into mPreText, each ending in "\r\n";
            // mPreText and mWebText must start as "" or "null" is prepended.
            mPreText += line.substring(end + 1) + "\r\n";
        }
        else if (line.indexOf("<pretext>") != -1)
        {
            end = line.indexOf(">");
            mPreText += line.substring(end + 1) + "\r\n";
        }
        else if (line.indexOf("<text>") != -1)
        {
            // Text lines containing this marker are left out of mWebText.
            if (line.indexOf("狐仙") == -1)
            {
                end = line.indexOf(">");
                mWebText += line.substring(end + 1);
                mWebText += "\r\n";
            }
        }
    }

    public void addPretextViewText(LinearLayout inbox, String inPreText)
    {
        if (inbox != null)
        {
            TextView txtview1 = new TextView(this);
            txtview1.setPadding(5, 5, 5, 5);
            txtview1.setLineSpacing(3.4f, 1.1f);
            txtview1.setText(inPreText);
            txtview1.setTextSize(15.0f);
            txtview1.setTextColor(0xff000000);
            inbox.addView(txtview1);
        }
    }

    public void addBlackImage(int id)
    {
        if ((mArticles != null) && (articlePics[id] != null)) mArticles.addView(articlePics[id]);
    }

    public void ShowPretextPic(int id, String inpath)
    {
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the dimensions, so width1 and height1 are known before
            // any pixels are allocated; the flag must be reset before the real decode or bmp0
            // would be null.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(inpath, options);
            int width1 = options.outWidth;
            int height1 = options.outHeight;
            options.inJustDecodeBounds = false;

            Bitmap bmp0 = BitmapFactory.decodeFile(inpath, options);

            float scaleX = ((float) screenWidth) / width1;
            float scaleY = ((float) screenHeight) / height1;
            float scaleHao = 1.0f;

            // A picture that fits inside the screen both ways keeps its own size; otherwise the
            // smaller factor is used, so it fits in both directions without changing its aspect
            // ratio.
            if ((scaleX > 1.0f) && (scaleY > 1.0f)) scaleHao = 1.0f;
            else if (scaleX < scaleY) scaleHao = scaleX;
            else scaleHao = scaleY;
            // 宽高比接近屏幕的图片再缩小一半
            float picXY = ((float) height1) / width1;
            float screenXY = ((float) screenHeight) / screenWidth;

            // Pictures whose height-to-width ratio is within 0.2 of the screen's, and that are not
            // already smaller than the screen height, get halved again. On a 480x800 screen a
            // 960x1600 picture has scaleX and scaleY of 0.5 and the same ratio, so the final scale
            // is 0.25 and the bitmap becomes 240x400.
            if (((picXY - screenXY) > -0.20) && ((picXY - screenXY) < 0.20) && (scaleY < 1.1)) scaleHao *= 0.5f;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleHao, scaleHao);// 长和宽放大缩小的比例

            Bitmap resizeBmp = Bitmap.createBitmap(bmp0, 0, 0, width1, height1, matrix, true);
            articlePics[id].setImageBitmap(resizeBmp);

            if (mArticles != null) mArticles.addView(articlePics[id]);
        }
        catch (Throwable e)
        {
        }
    }

    public void ShowArticlePic(int id, String inpath)
    {// 显示本地的图片
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(inpath, options);
            int width1 = options.outWidth;
            int height1 = options.outHeight;
            options.inJustDecodeBounds = false;

            Bitmap bmp0 = BitmapFactory.decodeFile(inpath, options);

            float scaleX = ((float) screenWidth) / width1;
            float scaleY = ((float) screenHeight) / height1;
            float scaleHao = 1.0f;

            if ((scaleX > 1.0f) && (scaleY > 1.0f)) scaleHao = 1.0f;
            else if (scaleX < scaleY) scaleHao = scaleX;
            else scaleHao = scaleY;
            // 宽高比接近屏幕的图片再缩小一半
            float picXY = ((float) height1) / width1;
            float screenXY = ((float) screenHeight) / screenWidth;

            if (((picXY - screenXY) > -0.20) && ((picXY - screenXY) < 0.20) && (scaleY < 1.1)) scaleHao *= 0.5f;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleHao, scaleHao);// 长和宽放大缩小的比例

            Bitmap resizeBmp = Bitmap.createBitmap(bmp0, 0, 0, width1, height1, matrix, true);
            // Unlike ShowPretextPic, this only sets the bitmap and does not add the view to
            // mArticles.
            articlePics[id].setImageBitmap(resizeBmp);
        }
        catch (Throwable e)
        {
        }
    }

    public void ParseLrdItem3(String line)
    {
        // 解析歌词文件,[00:00.00]*******
        // [00:29.50]Next week will see a regional divergence in the weather
        if (!isHaveTimeFile)
        { // 不是从本地文件读取
            int end;
            int start = line.indexOf("[");
            end = line.indexOf("]");
            if (end != -1)
            {
                String tag = line.substring(start, end + 1);
                String text0 = line.substring(end + 1, line.length());

                // Only tags of exactly ten characters are accepted, such as "[00:29.50]" with "["
                // at 0 and "]" at 9; other lines are dropped.
                if ((mLrc0 != null) && ((end - start) == 9))
                {// 特定格式[00:29.50]Next week will see a regional divergence
                    mLrc0.addLrcPoint(tag, text0);
                }
            }
        }
    }

    public void delCurLrc()
    {
        if (mLrc0 != null)
        {
            // Timing is saved only when no lrd, lrc or srt file was found; the copy under the
            // local-path name is written only when a web file is already on storage.
            if (!(isHaveLrd || isHaveLrc || isHaveSrt))
            {
                mLrc0.saveIsHaveWave();
                mLrc0.saveTimeFile(getLrcTextName(""));
                // 转化为本地文件类型，同时也转化为本地时间文件
                if (!mWebFileName.equals(""))
                {
                    try
                    {
                        File file = new File(mLocalPath);
                        if (file.exists()) mLrc0.saveTimeFile(getLrcTextName(mLocalPath));
                    }
                    catch (Throwable e)
                    {
                    }
                }
            }
        }
        // Cleared whether or not anything was saved.
        mLrc0 = null;
    }

    public boolean IsWebFileDownload(String indir, String inpath)
    {
        // For "bobovip" URLs the host prefix is removed and the remaining slashes dropped, so the
        // sub-path becomes one flat name; replaceAll treats its first argument as a regular
        // expression.
        if (curWebUrl.indexOf("bobovip") != -1)
        {
            mSubPath = curWebUrl.replaceAll("http://vip.media-host.example/", "");
            mSubPath = mSubPath.replaceAll("/", "");
        }
        else
            mSubPath = "";
        String localfile = "";

        if (indir == "Local")
        {
            localfile = inpath;
        }
        else if (indir == "lrcback")
        {
            localfile = inpath.replace(mWebPath, "");
            localfile = mSubPath + localfile;
            localfile = localfile.replaceAll("/", "_");
            localfile = "3ebobo/downweb/" + localfile;
            File sdfile = new File(Environment.getExternalStorageDirectory(), localfile);
            localfile = sdfile.getPath();
        }
        else
        {
            // The local name joins mSubPath, indir and inpath and turns every "/" into "_"; indir
            // "news" and inpath "a/b.mp3" with no sub-path give "3ebobo/downweb/news_a_b.mp3"
            // under external storage.
            localfile = (mSubPath + indir + "_" + inpath).replaceAll("/", "_");
            localfile = "3ebobo/downweb/" + localfile;
            File sdfile = new File(Environment.getExternalStorageDirectory(), localfile);
            localfile = sdfile.getPath();
        }
        File file = new File(localfile);
        return (file.exists());
    }

    public boolean IsArticleDownload(String indir, String inpath)
    {
        if (curWebUrl.indexOf("bobovip") != -1)
        {
            mSubPath = curWebUrl.replaceAll("http://vip.media-host.example/", "");
            mSubPath = mSubPath.replaceAll("/", "");
        }
        else
            mSubPath = "";
        String localfile = "";
        if (indir == "Local")
        {
            localfile = inpath;
        }
        else if (indir == "lrcback")
        {
            localfile = inpath.replace(mWebPath, "");
            localfile = mSubPath + localfile;
            localfile = localfile.replaceAll("/", "_");
            localfile = "3ebobo/downweb/" + localfile;
            File sdfile = new File(Environment.getExternalStorageDirectory(), localfile);
            localfile = sdfile.getPath();
        }
        else
        {
            localfile = (mSubPath + indir + "_" + inpath).replaceAll("/", "_");
            localfile = "3ebobo/downweb/" + localfile;
            File sdfile = new File(Environment.getExternalStorageDirectory(), localfile);
            localfile = sdfile.getPath();
        }
        File file = new File(localfile);
        return (file.exists());
    }

    public class articleOnPageChangListener implements ViewPager.OnPageChangeListener
    {
        /**
         * This method will be invoked when a new page becomes selected.
         */
        public void onPageSelected(int arg0)
        {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
        }

        public void onPageScrollStateChanged(int arg0)
        {
        }
    }

    public void article_initViewPager(int inpage)
    {
        articlePager = (ViewPager) findViewById(R.id.articlePager);
        if (articlePager != null)
        {
            ArrayList<View> listViews = new ArrayList<View>();
            LayoutInflater inflate = getLayoutInflater();
            listViews.add(inflate.inflate(R.layout.article_lay1, null));
            listViews.add(inflate.inflate(R.layout.article_lay2, null));

            articlePageAdapter mPageAdapter = new articlePageAdapter(listViews);
            mPageAdapter.initBobo(this);
            articlePager.setAdapter(mPageAdapter);
            articlePager.setOnPageChangeListener(new articleOnPageChangListener());
            // One offscreen page is kept, so with two pages both stay built while swiping.
            articlePager.setOffscreenPageLimit(1);
            articlePager.setCurrentItem(0);
        }
    }

    public void article_completeLoadPager(int position)
    {
        // Positions other than 0 and 1 are ignored.
        if (position == 0) article_showPage01();
        else if (position == 1) article_showPage02();
    }

    public void article_showPage01()
    {
        File file;
        file = new File(mLocalArticle);

        // The article is parsed only when its local file exists.
        if (file.exists())
        {
            ParseArticle(mLocalArticle);
        }
    }
	
	
	// 显示文章列表的SubListView列表
	public void article_showPage02(){				
		String infile=mWebArticle;
		int t2;
		// The list file sits in the same directory as the current article, so an mWebArticle
		// without any '/' shows no list.
		t2=infile.lastIndexOf("/");
		if (t2==-1) return;
		infile=infile.substring(0,t2);
		infile=infile+"/list.txt";
		
		String webListText=infile,
				localListText;
		// Cache name: remove the site prefix curWebUrl, turn slashes into underscores and put it
		// under 3ebobo/downweb/. With prefix P, P + "x/y/list.txt" becomes
		// "3ebobo/downweb/x_y_list.txt".
		localListText=infile.replaceAll(curWebUrl,"");
		localListText=localListText.replaceAll("/","_");
		localListText="3ebobo/downweb/"+localListText;
		
		File file1=new File(Environment.getExternalStorageDirectory(),localListText);
		// When online the list is always fetched again, even if a cached copy exists; the cached
		// copy is parsed only when offline.
		if (isNetWorking()) {
			myDownIndex asyncTask1=new myDownIndex(this);
			asyncTask1.execute(new String[] {
					webListText,localListText,"articlelist"
			});
		} else if (file1.exists()) {
			article_ParseListText(localListText);
		}
	}

	

		
	// 从本地文本文件中生成列表
	public void article_ParseListText(String localpath){
		// Replaced on every call, before the early returns below.
		articleList=new ArrayList<HashMap<String,Object>>();
		String webText=mWebArticle,
				localText;
		int t4=webText.lastIndexOf("/");
		if (t4==-1) return;
		webText=webText.substring(0,t4);
		localText=webText.replaceAll(curWebUrl, "");
		localText=localText.replaceAll("/", "_");
		localText="3ebobo/downweb/"+localText;
		// Prefix for cached articles in the same directory; adding a list entry's path gives the
		// cached file checked for the icon.
		localText=localText+"_";
		
		File file1=new File(Environment.getExternalStorageDirectory(),localpath);		
		if (!file1.exists()) return;	// 如果不存在表单文件，就不继续

		FileInputStream in;
		try {
			in=new FileInputStream(file1);
			// The list file is read as GBK text.
			InputStreamReader inr = new InputStreamReader(in, "GBK");
			BufferedReader buffer=new BufferedReader(inr);
			int i1=0;
			String tag,c1,c2;	
			int t1=1,t2=0;
			// At most 2000 lines are read; anything after that is ignored.
			while (i1<2000) {
				i1++;
				String inputLine=buffer.readLine();
				if (inputLine==null){
					break;
				}
				// Only lines of the form "<tag>title(path)" make items. "<meiwen>Spring(a1.txt)"
				// gives tag "meiwen", c1 "Spring" and c2 "a1.txt".
				if (inputLine.length()<2) continue;
				if (inputLine.charAt(0)!='<') continue;
				t1=1;
				t2=inputLine.indexOf(">");
				if (t2==-1) continue;
				tag=inputLine.substring(t1,t2);
				t1=t2+1;
				t2=inputLine.indexOf("(");
				if (t2!=-1) {
					c1=inputLine.substring(t1,t2);
					t1=t2+1;
					t2=inputLine.indexOf(")");
					// With no ')' the path runs to the end of the line.
					if (t2==-1) t2=inputLine.length();						
					c2=inputLine.substring(t1,t2);
				} else {
					t2=inputLine.length();
					c1=inputLine.substring(t1,t2);
					// A line with no '(' has no path and adds no item.
					continue;
				}
				// 开始操作: 将每篇文章填入列表
					if (tag.equals("meiwen")) {
						HashMap<String, Object> map = new HashMap<String, Object>();
					
					File file5=new File(Environment.getExternalStorageDirectory(),localText+c2);
					// The icon shows whether the article is cached: article_txt2 when it is not
					// yet downloaded, article_txt once it is.
					if (!file5.exists()){
						map.put("imageTitle",R.drawable.article_txt2);
					} else {
						map.put("imageTitle",R.drawable.article_txt);
					}
					map.put("itemTitle",c1);
					map.put("path",c2);
					articleList.add(map);
				}
			}  
			inr.close(); 
		}catch (Throwable e) {}

		// 装载适配器
		article_adapter = new SimpleAdapter(
				this,
				articleList,
				R.layout.mainlist3,
				new String[] { "imageTitle","itemTitle" }, 
                new int[] { R.id.imageTitle,R.id.itemTitle,R.id.itemText});

		// 给管理器绑定视图
		ListView listArticle=(ListView)findViewById(R.id.articlelist);
		// A cache color hint of 0 keeps the list background transparent while scrolling.
		listArticle.setCacheColorHint(0);
		listArticle.setDivider(getResources().getDrawable(R.color.huitext));
		listArticle.setDividerHeight(1);
		listArticle.setAdapter(article_adapter);
		
		// 设置侦听器
		listArticle.setOnItemClickListener(new AdapterView.OnItemClickListener() { 									
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {				
				if ((articleList!=null)&&(arg2<=articleList.size())&&(article_adapter!=null)) {					
					if (articlePager!=null){
						// Page 0 is the article and page 1 the list (see the menu button), so
						// picking an item goes back to the article.
						articlePager.setCurrentItem(0);
					}
					String txtpath=articleList.get(arg2).get("path").toString();
					article_showNewArticle(txtpath);
					articleList.get(arg2)
							.put("imageTitle", R.drawable.article_txt);
					article_adapter.notifyDataSetChanged();							
				}
			}
		});  	
	}
	
	
	// 显示一篇文章
	public void article_showNewArticle(String inpath){
		String webText=mWebArticle,
				localText;
		int t2;
		// inpath is resolved against the directory of the current mWebArticle, and mWebArticle
		// then points to the new article, so the next path resolves from there.
		t2=webText.lastIndexOf("/");
		if (t2==-1) return;
		webText=webText.substring(0,t2);
		webText=webText+"/"+inpath;
		mWebArticle=webText;
		localText=webText.replaceAll(curWebUrl, "");
		localText=localText.replaceAll("/", "_");
		localText="3ebobo/downweb/"+localText;
		File sdfile=new File(Environment.getExternalStorageDirectory(),localText);
		mLocalArticle=sdfile.getPath();
		
		File file4=new File(mLocalArticle);
		// Downloads only when there is no cached copy; offline with no copy only shows a message.
		if (!file4.exists()) {
			if	(isNetWorking()) {
				if (!downloadWebLrd(mWebArticle,mLocalArticle)){
				}
				downloadWebLrd(mWebArticle,mLocalArticle);
			} else {
				ShowDlg1("网络未联接，且文章未下载!");
			}
		}
		File file41=new File(mLocalArticle);
		// Parses only if the file exists by the time this check runs.
		if (file41.exists()){
			ParseArticle(mLocalArticle);
		}
	}

	
	public void gotoWebArticle_shuban(String indir,String inpath,String returnID){
		// For the vip site, the rest of curWebUrl after the host, with slashes dropped, becomes a
		// cache-name prefix. A remainder "k1/" gives "k1".
		if (curWebUrl.indexOf("bobovip")!=-1) {
			mSubPath=curWebUrl.replaceAll("http://vip.content.example/", "");
			mSubPath=mSubPath.replaceAll("/", "");
		} else {
			mSubPath="";
		}
		lesson_returnID=returnID;
		curFuntion=-12;
		isDone_removeWebLessnPre=false;
		
		// "Local" means inpath is already a local file path and no web source is set.
		if (indir=="Local") {
			mLocalArticle=inpath;
			File file3=new File(mLocalArticle);
			if (!file3.exists()) {
				ShowDlg1("没有要打开的文件");
				return;
			}
			mWebFileName="";
		} else {
			if (curWebUrl.indexOf("bobovip")!=-1) {
				mWebArticle=curWebUrl+indir+"/"+inpath;
			} else {
				mWebArticle=mWebPath+indir+"/"+inpath;
			}
			mLocalArticle=mSubPath+indir+"_"+inpath;
			mLocalArticle=mLocalArticle.replaceAll("/","_");
			mLocalArticle="3ebobo/downweb/"+mLocalArticle;
			File sdfile=new File(Environment.getExternalStorageDirectory(),
					mLocalArticle);
			mLocalArticle=sdfile.getPath();
		}
		
		// The layout must be set before the findViewById calls below, which look up views in
		// article_shuban.
		setContentView(R.layout.article_shuban);
		RemoveTimer();			
				
		File file4=new File(mLocalArticle);
		if (!file4.exists()) {
			if (!downloadWebLrd(mWebArticle,mLocalArticle)){;}
			downloadWebLrd(mWebArticle,mLocalArticle);
		}
		
//		返回按钮
		LinearLayout returnBtnBox=(LinearLayout)
				findViewById(R.id.returnbtn);
		LayoutParams lp1 = returnBtnBox.getLayoutParams();		
		// The bars are bw high, and the top button bar is 5% taller. A bw of 80 gives 84.
		lp1.height=bw;
		myImageBtn mReturnBtn2=new myImageBtn(bobo16Activity.this);
		mReturnBtn2.setImageAndSize(R.drawable.top_exit3,bw);
		mReturnBtn2.setPadding(0,dip2px(bobo16Activity.this,4.0f),
				0,dip2px(bobo16Activity.this,4.0f));
		mReturnBtn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  
				OnBtnReturnMain_OnKey();
			}
		});
		returnBtnBox.addView(mReturnBtn2);
		
//		文章显示区分类按钮
		LinearLayout articleMenuBox=(LinearLayout)findViewById(R.id.article_menu);
		LayoutParams lp3 = articleMenuBox.getLayoutParams();				
		lp3.height=bw;
		myImageBtn mShowMenu2=new myImageBtn(bobo16Activity.this);
		mShowMenu2.setImageAndSize(R.drawable.top_my3e_2,bw);
		mShowMenu2.setPadding(0,dip2px(bobo16Activity.this,4.0f),
				0,dip2px(bobo16Activity.this,4.0f));
		mShowMenu2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  
				if (articlePager!=null) articlePager.setCurrentItem(1);
			}
		});
		articleMenuBox.addView(mShowMenu2);
		
//		文章显示区标题
		LinearLayout articleTitleBox=(LinearLayout)
				findViewById(R.id.topText);
		TextView articleTitle=new TextView(bobo16Activity.this);
		articleTitle.setText("www.content.example");
		articleTitle.setPadding(0,dip2px(bobo16Activity.this,4.0f),
				0,dip2px(bobo16Activity.this,4.0f));
		articleTitle.setTextSize(15.0f);
		articleTitle.setTextColor(Color.rgb(255,255,255));
		articleTitle.setGravity(Gravity.CENTER);
		articleTitleBox.addView(articleTitle);
		RelativeLayout topBtnsLayout=(RelativeLayout)
				findViewById(R.id.topbtns);
		LayoutParams lp2= topBtnsLayout.getLayoutParams();
		lp2.height=(int)(bw*1.05);

		// Runs after setContentView because it looks up myad03 in the new layout.
		showAd();
		article_initViewPager(0);		
	}
	
	/**
	 * Shows an article from the app assets under "itingabc/", with no download.
	 */
	public void gotoWebArticle_Assets(String indir,String inpath,String returnID){
		lesson_returnID=returnID;
		curFuntion=-12;
		isDone_removeWebLessnPre=false;

		mWebFileName="";
		mLocalArticle="itingabc/"+indir+"/"+inpath;
		
		setContentView(R.layout.article_assets);
		
		RemoveTimer();			
		
		//返回按钮
		LinearLayout returnBtnBox=(LinearLayout)
				findViewById(R.id.returnbtn);
		LayoutParams lp1 = returnBtnBox.getLayoutParams();		
		lp1.height=bw;
		myImageBtn mReturnBtn2=new myImageBtn(bobo16Activity.this);
		mReturnBtn2.setImageAndSize(R.drawable.top_exit3,bw);
		mReturnBtn2.setPadding(0,dip2px(bobo16Activity.this,4.0f),
				0,dip2px(bobo16Activity.this,4.0f));
		mReturnBtn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  
				OnBtnReturnMain_OnKey();
			}
		});
		returnBtnBox.addView(mReturnBtn2);
		
		//文章显示区分类按钮
		LinearLayout articleMenuBox=(LinearLayout)findViewById(R.id.article_menu);
		LayoutParams lp3 = articleMenuBox.getLayoutParams();				
		lp3.height=bw;
		myImageBtn mShowMenu2=new myImageBtn(bobo16Activity.this);
		mShowMenu2.setImageAndSize(R.drawable.top_my3e_2,bw);
		mShowMenu2.setPadding(0,dip2px(bobo16Activity.this,4.0f),
				0,dip2px(bobo16Activity.this,4.0f));
		articleMenuBox.addView(mShowMenu2);
		
		//文章显示区标题
		LinearLayout articleTitleBox=(LinearLayout)
				findViewById(R.id.topText);
		TextView articleTitle=new TextView(bobo16Activity.this);
		articleTitle.setText("www.content.example");
		articleTitle.setPadding(0,dip2px(bobo16Activity.this,4.0f),
				0,dip2px(bobo16Activity.this,4.0f));
		articleTitle.setTextSize(15.0f);
		articleTitle.setTextColor(Color.rgb(255,255,255));
		articleTitle.setGravity(Gravity.CENTER);
		articleTitleBox.addView(articleTitle);
		RelativeLayout topBtnsLayout=(RelativeLayout)
				findViewById(R.id.topbtns);
		LayoutParams lp2= topBtnsLayout.getLayoutParams();
		lp2.height=(int)(bw*1.05);
		
		parseArticle_Assets(indir+"/"+inpath);
	}

	
// *************广告显示区域************
	
	public void showAd() {
		// The old ad is removed first so repeated calls do not stack ad views.
		removeAd();
		RelativeLayout adBox=(RelativeLayout)findViewById(R.id.myad03);
		if (adBox!=null) {
			// Ads appear only when checkSN() returns less than 3.
			if (checkSN()<3) {      // 显示广告
				// 百度广告======================
				AdView adView = new AdView(bobo16Activity.this);
				adBox.addView(adView);
			}	
		}
	}

	public void removeAd() {
		RelativeLayout adBox=(RelativeLayout)findViewById(R.id.myad03);
		if (adBox!=null) {
			adBox.removeAllViews();
		}			
	}
	
	
	/**
	 * true sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS; false clears both.
	 */
	public void setFullScreen(boolean inFullScreen) {
		if (inFullScreen) {
			WindowManager.LayoutParams params = getWindow().getAttributes();      
			params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;  
			getWindow().setAttributes(params);   
			
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			WindowManager.LayoutParams params = getWindow().getAttributes();      
			params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);  
			getWindow().setAttributes(params);  
			
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}

	}
	
	/**
	 * Clears the old views and shows the bookface layout before the lesson setup, which runs on
	 * the same thread.
	 */
	public void full_gotoWebLesson_Handle(String indir,String inpath,String returnid) {
		RelativeLayout mainbox=(RelativeLayout)findViewById(R.id.mainBox);
		if (mainbox!=null) mainbox.removeAllViews();
		try {
			Thread.sleep(60);
		}catch(Throwable e) {}
		
		try {
			setContentView(R.layout.bookface);
			ImageView mImage=(ImageView)findViewById(R.id.imageView1);
			if (mImage!=null) {
				mImage.postInvalidate();
			}
		} catch (Throwable e) {
		}
		
		full_gotoWebLesson(indir,inpath,returnid);
	}
	
	public void full_gotoWebLesson(String indir,String inpath,String returnid) {
		// erroid records the last step reached and is added to the error dialog, so the message
		// shows which step failed.
		String erroid="01";
		try{
			isHaveTimeFile=false;
			isDone_removeWebLessnPre=false;
			isLrdLoaded=false;
			
			
			setFullScreen(true);
			erroid="02";
			setContentView(R.layout.weblesson2);
			ShowDlg("如觉着本软件好用，请告诉您的五位朋友!");
			
			lesson_returnID=returnid;
			curFuntion=0;
			
			if (curWebUrl.indexOf("bobovip")!=-1) {
				mSubPath=curWebUrl.replaceAll("http://vip.content.example/", "");
				mSubPath=mSubPath.replaceAll("/", "");
			} else {
				mSubPath="";
			}
			erroid="03";
			if (indir=="Local") {
				mLocalPath=inpath;
				
				File file3=new File(
						Environment.getExternalStorageDirectory(),mLocalPath);
				if (!file3.exists()) file3=new File(mLocalPath);
				mLocalPath=file3.getPath();
				
				if (!file3.exists()) {
					ShowDlg1("没有发现要播放的媒体文件");
					return;
				}
				mWebFileName="";
			} else if (indir=="lrcback") {
				mWebFileName=inpath;
				
				mLocalPath=inpath.replace(mWebPath, "");
				mLocalPath=mSubPath+mLocalPath;				
				mLocalPath=mLocalPath.replaceAll("/","_");
				mLocalPath="3ebobo/downweb/"+mLocalPath;
				File sdfile=new File(Environment.getExternalStorageDirectory(),mLocalPath);
				mLocalPath=sdfile.getPath();
			} else {
				mWebFileName=mWebPath+indir+"/"+inpath;

				mLocalPath=mSubPath+indir+"_"+inpath;
				mLocalPath=mLocalPath.replaceAll("/","_");
				mLocalPath="3ebobo/downweb/"+mLocalPath;
				File sdfile=new File(Environment.getExternalStorageDirectory(),mLocalPath);
				mLocalPath=sdfile.getPath();
			}
			
			erroid="040";
			RelativeLayout bkBox=(RelativeLayout)findViewById(R.id.bkbox);
			erroid="041";			
			// Video files (.mp4 or .3gp anywhere in the path, .3ee or .3ev at the end) play in
			// landscape, all other files in portrait. A new orientation is requested only when it
			// differs from the current one.
			if ((mLocalPath.indexOf(".mp4")==-1)
					&&(mLocalPath.indexOf(".3gp")==-1)
					&&(!mLocalPath.endsWith(".3ee"))
					&&(!mLocalPath.endsWith(".3ev"))) {
				if (getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    					
				}
			} else {
				if (getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);    					
				}
			}
			if (bkBox!=null) {
				try {
					bkBox.setBackgroundResource(R.color.black);
				}catch(Throwable e){}
			}
			// This overwrites the mWebFileName set in the branches above, including "" for Local; an
			// lrcback inpath is already the whole address and stays.
			if (indir=="lrcback") {
			} else if (curWebUrl.indexOf("bobovip")!=-1) {
				mWebFileName=curWebUrl+indir+"/"+inpath;
			} else {
				mWebFileName=mWebPath+indir+"/"+inpath;
			}
						
			erroid="05";
			videoLocation=1;
			RemoveTimer();			
			lesson_readLrdText_shuban();

			tempWebPath="";					
			erroid="06";
			// A cached file plays at once. Otherwise inpath is kept in tempWebPath and message 54
			// goes to mHandler, and the lesson body is built here only when local playback
			// started.
			File file3=new File(mLocalPath);
			if (file3.exists()) {
				playSDFile(mLocalPath);
			} else {
				tempWebPath=inpath;
				mHandler.sendEmptyMessage(54);
			}
			
			if (tempWebPath.equals("")) gotoWebLessonBody_shuban(inpath);
		}catch(Throwable e){
			dialog_onErrorInPlaying("打开文件错误，是不是网络不给力呦！请重试打开!(错误"+erroid+")");
		}
	}
	
	
	public void full_gotoWebLesson_Assets(String indir,String inpath,String returnid) {
		try{
			isDone_removeWebLessnPre=false;
			isLrdLoaded=false;
			
			setFullScreen(true);
			setContentView(R.layout.weblesson2);
			ShowDlg1("如觉着本软件好用，请告诉您的五位朋友!");
			
			lesson_returnID=returnid;
			curFuntion=0;
			
			// "Asset" marks the source as the app assets.
			mWebFileName="Asset";
			mLocalPath=indir+"/"+inpath;
			
			if ((mLocalPath.indexOf(".mp4")==-1)
					&&(mLocalPath.indexOf(".3gp")==-1)
					&&(!mLocalPath.endsWith(".3ee"))
					&&(!mLocalPath.endsWith(".3ev"))) {
				if (getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    					
				}
			} else {
				if (getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);    					
				}
			}

			videoLocation=1;
			RemoveTimer();			
			lesson_readLrdText_Assets();

			playAssetFile("itingabc/"+mLocalPath);
			
			gotoWebLessonBody_Asset(inpath);
		}catch(Throwable e){
			dialog_onErrorInPlaying("打开文件错误，是不是网络不给力呦！请重试打开!");
		}
	}
	

	/**
	 * Opens the wave-collection screen for the media at inpath, in portrait. returnid is kept as
	 * lesson_returnID.
	 */
	public void readWave_gotoWebLesson(String indir, String inpath,
			String returnid)

	{
		int ii;
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		isDone_removeWebLessnPre = false;
		isLrdLoaded = false;
		setFullScreen(true);
		isShowMenu = false;
		isReadWave = true;
		try
		{
			lesson_returnID = returnid;

			curFuntion = 0;
			mLocalPath = inpath;
			File mediaFile = new File(Environment.getExternalStorageDirectory(),
					mLocalPath);
			// Falls back to the path as given when it is not found under external storage.
			if (!mediaFile.exists())
			{
				mediaFile = new File(mLocalPath);
			}
			// Later names such as mLocalPath + ".lrd" are built from this resolved path, not from
			// inpath.
			mLocalPath = mediaFile.getPath();
			if (!mediaFile.exists())
			{
				ShowDlg1("没有发现要播放的媒体文件");
				return;
			}

			mWebFileName = "";

			setContentView(R.layout.weblesson_readwave);

			RelativeLayout bkBox = (RelativeLayout) this
					.findViewById(R.id.bkbox);
			bkBox.setBackgroundResource(R.color.bkblue3);
			addTopBtn_readwave();
			addMainBtns_readwave();

			if (mPretextBox != null)
				mPretextBox = null;
			mPretextBox = (LinearLayout) this.findViewById(R.id.pretextbox);

			videoLocation = 1;
			// The old timer is removed before the layout is rebuilt. addTimer at the end starts a
			// new one.
			RemoveTimer();

			// 增加pretext
			addReadWaveToPreText01();

			mScrollView = (myScrollView) findViewById(R.id.scrollx);
			mScrollView.setChiCun(screenWidth, 50);
			mScrollView.setVisible(false);
			mScrollView.setCurX(0);

			tempWebPath = "";

			playSDFile(mLocalPath);

			// Duration in ms of the file just opened by playSDFile. When it is 0 or less, Lrc init
			// and time-file reading are skipped.
			MpLength = mp.getDuration();

			delCurLrc();
			mIsHandloop = false;

			mLrc0 = new Lrc();
			if (MpLength > 0)
			{
				mLrc0.init(MpLength, this, mLocalPath);
				mpLengthStr = timeToLrcTag(MpLength);
				if (mLrc0.readTimeFile(getLrcTextName("")))
				{
					isHaveTimeFile = true;
				}
				else
				{
					isHaveTimeFile = false;
				}
				mLrc0.readIsHaveWave();
			}
			if (fuduTable != null)
			{
				fuduTable.removeAllViews();
				fuduTable = null;
			}
			fuduTable = (TableLayout) this.findViewById(R.id.fudutable);
			fuduTable.setStretchAllColumns(true);

			// Subtitle flags are cleared before the segment views are built for wave reading.
			isHaveLrc = false;
			isHaveLrd = false;
			isHaveSrt = false;
			showFuduViews_readwave(inpath);

			// seek to the first segment whose wave is not yet collected
			boolean isNeedBegin = true;
			// Stays true only if every segment is locked. In that case no wave recording starts
			// and the full lesson opens instead.
			isWavingComplete = true;
			// Runs from 0 to MpLength / segleng inclusive, so mFuduView_readwave must hold
			// MpLength / segleng + 1 entries. For example, MpLength 65000 with segleng 30000 gives
			// indices 0 to 2. Every segment is marked for reading, but only the first unlocked one
			// moves playback, to ii * 30000 ms (ii = 2 seeks to 60000).
			for (ii = 0; ii <= MpLength / segleng; ii++)
			{
				mFuduView_readwave[ii].setReadingWave(true);
				if (mFuduView_readwave[ii].getIsLocked() == false)
				{
					if (isNeedBegin)
					{
						mp.seekTo(ii * segleng);
						isNeedBegin = false;
						isWavingComplete = false;
					}
				}
			}

			if (mLrc0 != null)
			{
				for (int i = 0; i <= MpLength / segleng; i++)
				{
					// Same index range as the segment loop above, one call per segment.
					lrcResignPoint(i);
				}
			}
			if (isWavingComplete)
			{
				readWave_fullWebLesson();
			}
			else
			{
				BeginWaveRecord();
			}

			addTimer();

			return;

		} catch (Throwable e)
		{
		}

	}

	/**
	 * Reuses mLocalPath, MpLength, mp and mLrc0 from an earlier readWave_gotoWebLesson. Nothing is
	 * reopened or reparsed here.
	 */
	public void readWave_returnMain()

	{
		int ii;
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		isLrdLoaded = false;
		setFullScreen(true);
		isShowMenu = false;
		isReadWave = true;
		changeToNoLoop();
		try
		{
			curFuntion = 0;

			setContentView(R.layout.weblesson_readwave);

			RelativeLayout bkBox = (RelativeLayout) this
					.findViewById(R.id.bkbox);
			bkBox.setBackgroundResource(R.color.bkblue3);

			removeAllPad();

			addTopBtn_readwave();
			addMainBtns_readwave();

			if (mPretextBox != null)
				mPretextBox = null;
			mPretextBox = (LinearLayout) this.findViewById(R.id.pretextbox);

			videoLocation = 1;
			RemoveTimer();

			// 增加pretext
			addReadWaveToPreText01();

			mScrollView = (myScrollView) findViewById(R.id.scrollx);
			mScrollView.setChiCun(screenWidth, 50);
			mScrollView.setVisible(false);
			mScrollView.setCurX(0);

			tempWebPath = "";

			mIsHandloop = false;
			if (fuduTable != null)
			{
				fuduTable.removeAllViews();
				fuduTable = null;
			}
			fuduTable = (TableLayout) this.findViewById(R.id.fudutable);
			fuduTable.setStretchAllColumns(true);

			isHaveLrc = false;
			isHaveLrd = false;
			isHaveSrt = false;
			showFuduViews_readwave(mLocalPath);

			boolean isNeedBegin = true;
			isWavingComplete = true;
			for (ii = 0; ii <= MpLength / segleng; ii++)
			{
				mFuduView_readwave[ii].setReadingWave(true);
				if (mFuduView_readwave[ii].getIsLocked() == false)
				{
					if (isNeedBegin)
					{
						mp.seekTo(ii * segleng);
						isNeedBegin = false;
						isWavingComplete = false;
					}
				}
			}

			// With nothing left to collect, only a message is shown. readWave_gotoWebLesson opens
			// the full lesson in this case instead.
			if (isWavingComplete)
			{
				ShowDlg("音波采集已结束，无需再次采集!");
			}
			else
			{
				BeginWaveRecord();
			}

			addTimer();

			return;

		} catch (Throwable e)
		{
		}

	}

	public void saveFilelistToSql()
	{
		if (mFilelistSql == null)
		{
			// The database helper is created on first use and kept for later calls.
			mFilelistSql = new filenameSql(this, "filenames.db", null, 1);
		}
		// Needs mFileTitle to be non-null. An empty title is not stored.
		if (!mFileTitle.equals("") && mFilelistSql != null)
		{
			mFilelistSql.addFile(mFileTitle, mLocalPath);
		}
	}

	public void addScrollOnTouch()
	{
		ScrollView mScroll = (ScrollView) findViewById(R.id.Scroll0);
		mScroll.setOnTouchListener(new View.OnTouchListener()
		{
			// Starts at 0, so the first poll after a release compares against 0.
			private int lastY = 0;

			private int touchEventId = -9983761;

			// after a touch is released, poll the scroll position until it stops changing
			Handler handler = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					super.handleMessage(msg);
					View scroller = (View) msg.obj;
					if (msg.what == touchEventId)
					{
						if (lastY == scroller.getScrollY())
						{
							handleStop(scroller);
						}
						else
						{
							handler.sendMessageDelayed(
									handler.obtainMessage(touchEventId, scroller), 5);
							lastY = scroller.getScrollY();
						}
					}
				}
			};

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					handler.sendMessageDelayed(
							handler.obtainMessage(touchEventId, v), 5);
				}
				// Returning false leaves the ScrollView to do its own scrolling.
				return false;
			}

			private void handleStop(Object view)
			{
			}
		});
	}

	/**
	 * Builds the lesson body for an already opened mp. Subtitle source is chosen from files next
	 * to mLocalPath.
	 */
	public void gotoWebLessonBody_shuban(String inpath)
	{
		try
		{

			isHaveTimeFile = false;
			LinearLayout benview0Box = (LinearLayout) this
					.findViewById(R.id.benview0);
			benview0Box.removeAllViews();

			MpLength = mp.getDuration();

			delCurLrc();

			mIsHandloop = false;

			mLrc0 = new Lrc();
			if (MpLength > 0)
			{
				mLrc0.init(MpLength, this, mLocalPath);
				mpLengthStr = timeToLrcTag(MpLength);
				mLrc0.readIsHaveWave();
			}

			isHaveLrc = false;
			File lrdfile = new File(mLocalPath + ".lrd");

			File lrcfile = new File(mLocalPath + ".lrc");
			// Drops the last 4 characters to swap the extension, so "a/b.mp3" becomes "a/b.lrc". A
			// path shorter than 4 characters throws here.
			File lrcfile2 = new File(mLocalPath.substring(0, mLocalPath.length() - 4)
					+ ".lrc");

			File srtfile1 = new File(mLocalPath + ".srt");
			File srtfile2 = new File(mLocalPath.substring(0, mLocalPath.length() - 4)
					+ ".srt");

			// Lookup order is name.lrd, name.lrc, stem.lrc, name.srt, stem.srt. The first match
			// wins and sets exactly one of the three flags.
			if (lrdfile.exists())
			{
				isHaveLrd = true;
				isHaveSrt = false;
				isHaveLrc = false;
				showFuduViews(inpath);

				ParseLrd_readWave(mLocalPath + ".lrd");
			}
			else
			{
				if (lrcfile.exists())
				{
					isHaveLrc = true;
					isHaveLrd = false;
					isHaveSrt = false;
					showFuduViews(inpath);
				}
				else if (lrcfile2.exists())
				{
					isHaveLrc = true;
					isHaveLrd = false;
					isHaveSrt = false;
					showFuduViews(inpath);
				}

				else if (srtfile1.exists())
				{
					isHaveLrc = false;
					isHaveLrd = false;
					isHaveSrt = true;
					showFuduViews(inpath);
				}
				else if (srtfile2.exists())
				{
					isHaveLrc = false;
					isHaveLrd = false;
					isHaveSrt = true;
					showFuduViews(inpath);
				}
				else
				{
					isHaveLrc = false;
					isHaveLrd = false;
					isHaveSrt = false;
					showFuduViews(inpath);
				}
			}

			if (isHaveLrd)
			{
				LinearLayout topsBox = (LinearLayout) this
						.findViewById(R.id.topsbox);
				topsBox.removeAllViews();
				// With an .lrd loaded, the top bar is collapsed to zero height.
				// lesson_readLrdText_Assets sets it back to 80.
				topsBox.getLayoutParams().height = 0;
			}

			if (mLrc0 != null)
			{
				for (int i = 0; i <= MpLength / segleng; i++)
				{
					lrcResignPoint(i);
				}
			}

			// The warning shows only when there is no .lrd and the segment at mCurID is not yet
			// locked.
			if (isHaveLrd || mFuduView[mCurID].getIsLocked())
			{
			}
			else
			{
				ShowDlg1("音波采集中，请完成后再开始学习!");
			}

			if (isHaveLrc)
				ParseLrcAll();
			else
			{
				// 接着查字幕
				if (isHaveSrt)
				{
					if (mLrc0 != null)
					{
						if (srtfile1.exists())
							mLrc0.LoadSrt(srtfile1);
						else if (srtfile2.exists())
							mLrc0.LoadSrt(srtfile2);
					}
				}
			}

			BeginWaveRecord();

			// 如果是视频，且有字幕，强制全屏
			if (mLocalPath.indexOf(".mp4") != -1 || mLocalPath.indexOf(".3gp") != -1 || mLocalPath.endsWith(".3ee") || mLocalPath.endsWith(".3ev"))
			{
				if (isHaveLrd || isHaveLrc || isHaveSrt)
				{
					if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
					{
						this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}

					setFullScreen(true);
					full_ShowFullScreen();
				}
			}
			else
			{
				if (isHaveLrd || isHaveLrc || isHaveSrt)
				{
					if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
					{
						this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
					setFullScreen(true);
					full_ShowAudioScreen();
				}
			}

			addTimer();

		} catch (Throwable e)
		{
			dialog_onErrorInPlaying("打开文件错误，是不是网络不给力呦。请重试打开!");
		}
	}

	/**
	 * Same as gotoWebLessonBody_shuban, but the .lrd text comes from app assets.
	 */
	public void gotoWebLessonBody_Asset(String inpath)
	{
		try
		{

			LinearLayout benview0Box = (LinearLayout) this
					.findViewById(R.id.benview0);
			benview0Box.removeAllViews();

			MpLength = mp.getDuration();

			delCurLrc();

			mIsHandloop = false;

			mLrc0 = new Lrc();
			if (MpLength > 0)
			{
				mLrc0.init(MpLength, this, mLocalPath);
				mpLengthStr = timeToLrcTag(MpLength);
				mLrc0.readIsHaveWave();
			}

			// Asset lessons are always treated as having an .lrd. No .lrc or .srt lookup is done.
			isHaveLrd = true;
			isHaveSrt = false;
			isHaveLrc = false;
			showFuduViews(inpath);

			ParseLrd_Assets(mLocalPath + ".lrd");

			LinearLayout topsBox = (LinearLayout) this
					.findViewById(R.id.topsbox);
			topsBox.removeAllViews();
			topsBox.getLayoutParams().height = 0;

			if (mLocalPath.indexOf(".mp4") != -1 || mLocalPath.indexOf(".3gp") != -1 || mLocalPath.endsWith(".3ee") || mLocalPath.endsWith(".3ev"))
			{
				if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				{
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				setFullScreen(true);
				full_ShowFullScreen();
			}
			else
			{
				if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				{
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				setFullScreen(true);
				full_ShowAudioScreen();

			}

			addTimer();

		} catch (Throwable e)
		{
			dialog_onErrorInPlaying("打开文件错误，是不是网络不给力呦。请重试打开!");
		}
	}

	/**
	 * Picks the lesson text source in the same order as gotoWebLessonBody_shuban and fills the
	 * preview text.
	 */
	public void lesson_readLrdText_shuban()
	{
		isHaveLrc = false;
		File lrdfile = new File(mLocalPath + ".lrd");
		File lrcfile = new File(mLocalPath + ".lrc");
		File lrcfile2 = new File(mLocalPath.substring(0, mLocalPath.length() - 4)
				+ ".lrc");
		File srtfile1 = new File(mLocalPath + ".srt");
		File srtfile2 = new File(mLocalPath.substring(0, mLocalPath.length() - 4)
				+ ".srt");

		if (mWebFileName != "")
		{
			if (!lrdfile.exists())
			{
				if (downloadWebLrd(mWebFileName + ".lrd", ""))
				{
				}
				downloadWebLrd(mWebFileName + ".lrd", "");
			}
		}

		if (lrdfile.exists())
		{
			isHaveLrd = true;
			isHaveSrt = false;
			isHaveLrc = false;
			ParseLrd_preRead(mLocalPath + ".lrd");
		}
		else
		{// 查lrc,srt
			if (lrcfile.exists())
			{
				isHaveLrc = true;
				isHaveLrd = false;
				isHaveSrt = false;

				lrcFileName = mLocalPath + ".lrc";
				addLrcToPreText(lrcFileName);
			}
			else if (lrcfile2.exists())
			{
				isHaveLrc = true;
				isHaveLrd = false;
				isHaveSrt = false;
				lrcFileName = mLocalPath
						.substring(0, mLocalPath.length() - 4) + ".lrc";
				addLrcToPreText(lrcFileName);
			}
			else if (srtfile1.exists())
			{

				isHaveLrc = false;
				isHaveLrd = false;
				isHaveSrt = true;
				addSrtToText(srtfile1);
			}
			else if (srtfile2.exists())
			{
				isHaveLrc = false;
				isHaveLrd = false;
				isHaveSrt = true;
				addSrtToText(srtfile2);
			}

		}
	}

	public void lesson_readLrdText_Assets()
	{
		isHaveLrd = true;
		isHaveSrt = false;
		isHaveLrc = false;
		try
		{
			// Read from the "itingabc/" assets folder and decoded as GBK.
			InputStreamReader inputReader = new InputStreamReader(
					getResources().getAssets().open(
							"itingabc/" + mLocalPath + ".lrd"), "GBK");
			BufferedReader bufReader = new BufferedReader(inputReader);
			LineNumberReader reader = new LineNumberReader(bufReader);

			isLrdLoaded = false;

			String inputLine = "";
			if (mTitle == null)
				mTitle = new String();
			if (mPreText == null)
				mPreText = new String();
			if (mLrcText == null)
				mLrcText = new String();
			if (mWebText == null)
				mWebText = new String();

			mTitle = "";
			mPreText = "";
			mLrcText = "";
			mWebText = "";

			// At most 3000 lines are read; any further lines are ignored.
			for (int i = 0; i < 3000; i++)
			{
				inputLine = reader.readLine();
				if (inputLine == null)
					break;

				if (inputLine.length() == 0)
					continue;

				// There is no continue here, so a '<' line is also checked for a time tag below.
				if (inputLine.charAt(0) == '<')
				{

					ParseLrdItem2_preRead(inputLine);

				}

				// A ']' at index 1 to 11 counts as a time tag, and the text after it is kept. For
				// example, "[00:12.34]Hello" has ']' at 9 and appends "Hello\r\n". A missing ']'
				// (-1) or a leading ']' (0) is skipped.
				int tagEnd = inputLine.indexOf("]");
				if (tagEnd > 0 && tagEnd < 12)
				{
					mLrcText = mLrcText + inputLine.substring(tagEnd + 1) + "\r\n";
				}
			}
			// Guards the equals call below against a null mWebText.
			if (mWebText == null)
				mWebText = new String("");
			if (!mWebText.equals(""))
			{
				mWebText = mWebText.replaceAll("也须", "也许");
				mWebText = mWebText + "如觉着本软件好用，请推荐给您的五位朋友；"
						+ "如有任何建议，请毫不犹豫和我们联系!";
				mPreText = mPreText + "\r\n" + mWebText;
			}
			LinearLayout topsBox = (LinearLayout) this
					.findViewById(R.id.topsbox);
			topsBox.getLayoutParams().height = 80;

			LinearLayout benview0Box = (LinearLayout) this
					.findViewById(R.id.benview0);

			TextView title = new TextView(this);
			title.setText(mTitle);
			title.setPadding(5, 5, 5, 5);
			title.setLineSpacing(3.4f, 1.1f);
			title.setTextSize(20);
			title.setTextColor(Color.rgb(255, 255, 255));
			benview0Box.addView(title);

			TextView txtview = new TextView(this);
			txtview.setText(mPreText);
			txtview.setPadding(5, 5, 5, 5);
			txtview.setLineSpacing(3.4f, 1.1f);
			txtview.setTextSize(15);
			txtview.setTextColor(Color.rgb(255, 255, 255));
			benview0Box.addView(txtview);

			reader.close();

			return;
		} catch (IOException e)
		{
		}
	}

	public void addReadWaveToPreText01()
	{
		String str1 = "    提示:无字幕文件首次打开,将进行音波采集和断句.\r\n\r\n";
		str1 = str1
				+ "    1、采集时，可通过按音量键增大或减小音波幅度。\r\n\r\n";
		str1 = str1
				+ "    2、采集过程中不要进行任何播放操控。您也可以稍忙会儿别的事，采集将自动完成.\r\n\r\n";
		str1 = str1
				+ "    3、手机版音波处理只适于轻量级应用，长度5分钟以上影音文件，建议用三耳复读机PC版的\"android工具\"功能快速生成音波和断点。\r\n\r\n";
		addPretextViewText(mPretextBox, str1);
	}
    
    //if has lrc/srt file, add text to pretextbox
    public void addLrcToPreText(String path){
    	char c;	
        String inputLine, contentLeft;  
        contentLeft = "";
    	try { 
    	    File file1 = new File(path);
    		//按文件编码读取
    		String encoder = "GBK";
    		// GBK is used unless mLrc0 exists to detect the file's encoding.
    		if (mLrc0 != null){
    			encoder = mLrc0.getFileEncode(file1);
    		}
    		FileInputStream in = new FileInputStream(file1);  
    		
    		InputStreamReader inr = new InputStreamReader(in, encoder);
    		BufferedReader buffer = new BufferedReader(inr);  
    		// At most 300 lines are read and blank lines are skipped. Lines starting with '[' are
    		// joined with one line break and other lines with a blank line. The text always starts
    		// with a line break.
    		for(int i=0;i<300;i++){
    			inputLine = buffer.readLine(); 
                if(inputLine == null){
                	break;
                }else if(inputLine.length()==0){
                	continue; 
                }else{
                	c = inputLine.charAt(0);   
                    if(c == '['){
                    	contentLeft = contentLeft+"\r\n"+inputLine;
                    }else{
                    	contentLeft = contentLeft+"\r\n\r\n"+ inputLine;
                    }	 
                }
    		}
            
            // If nothing was read, the pretext box is not touched.
            if (!contentLeft.equals("")){
            	this.addPretextViewText(mPretextBox, contentLeft);
            }    		
    		// The reader is closed only when reading succeeds; any IOException is dropped
    		// silently.
    		inr.close();
    	} catch (IOException ioe) {
    		/* ignore it */
    	}
    }
    


    //把srt文件内容显示到text0
    public void addSrtToText(File file1){
        String inputLine, contentLeft;  
        contentLeft = "";
	    try { 
		    //按文件编码读取
		    String encoder = new Lrc().getFileEncode(file1);
		    FileInputStream in = new FileInputStream(file1);  
    	    InputStreamReader inr = new InputStreamReader(in, encoder);
    	    BufferedReader buffer = new BufferedReader(inr);  
    	    // At most 150 non-blank lines are shown, each on its own line.
    	    for(int i=0;i<150;i++){
    			inputLine = buffer.readLine(); 
                if(inputLine == null){
                	break;
                }else if(inputLine.length()==0){
                	continue; 
                }else{
                    contentLeft = contentLeft+"\r\n"+ inputLine;	  
                }
    		} 

		    if (!contentLeft.equals("")){ 
			    TextView txtview = (TextView)findViewById(R.id.text0);
			    if (txtview != null){
				    txtview.setText(contentLeft);
				    txtview.setPadding(5, 5, 5, 5);
				    txtview.setLineSpacing((float)3.4, (float)1.1); 
	  	    	    txtview.setTextSize((float)15); 
	  	    	    txtview.setTextColor(Color.rgb(0,0,0));
			    }
		    }
    			
		    inr.close();
	    } 
        catch (IOException ioe) {}
	}    
    
    public void lrcResignPoint(int fuduid){
    	//传回:对准了第几句？
    	if (mFuduView_readwave==null || mFuduView_readwave[fuduid] == null){
    		return;
    	}
    	
		// Only a locked wave view passes its wave data to the lyrics.
		if (mFuduView_readwave[fuduid].getIsLocked()){
			mLrc0.ResignPoint(fuduid, mFuduView_readwave[fuduid].OutputWaveData());
		}  
    }
    

    public void removeVideoWindow(){
    LinearLayout imageTable = (LinearLayout)this.findViewById(R.id.imagetable);
    imageTable.removeAllViews();
    if (surface != null){
    	surface = null;
    }
    
    videoLocation = 0;  
    }
    
    public void saveMpPos(){
        if (mp != null){
        	save_t = mp.getCurrentPosition();
        	save_loop = isLoop;
        	save_segbegin = mSegBegin;
        	save_segend = mSegEnd;
        }
    }

    /**
     * This saves without reading the player: the resume time becomes the segment start.
     */
    public void saveMpPos1(){
    	save_loop = isLoop;
    	save_segbegin = mSegBegin;
    	save_segend = mSegEnd;
    	save_t = mSegBegin;
    }
    
    public void returnMpPos(){
    	// With no player, nothing is restored, not even the loop flags.
    	if (mp != null){
    	    mp.seekTo(save_t);
        	isLoop = save_loop;
        	mSegBegin = save_segbegin;
        	mSegEnd = save_segend;
    	}
    }
 
    public void full_closefullScreen(){
	    // In read-wave mode, closing goes back through readWave_returnMain instead of the audio
	    // screen.
	    if (this.isReadWave == true){	
	        this.readWave_returnMain();
	    }else{ 
		    if (isLrdLoaded){
			    //已加载了lrc
		    }else{    			
                isLrdLoaded = true;
		    }
			LinearLayout	benview0Box = (LinearLayout)this.findViewById(R.id.benview0);
	    	benview0Box.removeAllViews();
		    mFullPad = null;
				
	    	//关闭播放屏幕，打开小屏音频播放，返回全屏前的样子
	    	if (this.getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
	    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    	}
            curFuntion=0;

	    full_ShowAudioScreen(); 
	    addTimer();
	    }    
  }    
   
	
	
    //将全屏面板关掉  
    public void full_removefullScreen(){
     	LinearLayout	benview0Box = (LinearLayout)this.findViewById(R.id.benview0);
	    benview0Box.removeAllViews();
	    mFullPad = null;
    }
    
    public void full_ShowFullScreen(){   
 
    	try{

    	this.removeAllPad();
    	
    	this.isDone_removeWebLessnPre = false;
    	full_removefullScreen();

  if (mp != null){
	  this.isLoop999 = false;
	  //打开全屏模式
      LinearLayout	benview0Box = (LinearLayout)this.findViewById(R.id.benview0);
      ViewGroup.LayoutParams lp = benview0Box.getLayoutParams();
      // Landscape sizing: the long side is the width and the short side is the height.
      lp.width = this.maxScreenWidth;
      lp.height = this.minScreenWidth;

	    //初始化
	    mFullPad = new fullScreenPad(this);
	    mFullPad.init(this, mp, this.maxScreenWidth, this.minScreenWidth, this.bw);
	    // The path is matched with indexOf for ".mp4" and ".3gp", so those count anywhere in the
	    // path, but ".3ee" and ".3ev" count only as the suffix. showVideoWindow uses the same
	    // test, so change both together.
	    if ((mLocalPath.indexOf(".mp4")!=-1) || (mLocalPath.indexOf(".3gp")!=-1)|| (mLocalPath.endsWith(".3ee"))|| (mLocalPath.endsWith(".3ev")) ){
	        //取到视频文件的高和宽
  	        int h1 = mp.getVideoHeight();
  	        int w1 = mp.getVideoWidth(); 
		    // The aspect ratio is width over height in float, for example 640/360 = 1.78. A height
		    // of 0 gives Infinity or NaN rather than an exception.
		    mFullPad.setVideoRate(this.mVideoStyle, (float)w1/(float)h1);
		    mFullPad.addVideo();	
		    
		}else{
			//加图片
			if (mUseTimes < 4){
				//显示帮助图片
			    mFullPad.addPicHelp();	
			    
			}else{
				//显示黑板报配图
				mFullPad.addPicBK();
			}		    
		}
	    
	    //加 问号按钮
	    if (mUseTimes < 10){
		    mFullPad.addHelpBtn();
	    }		
	    
	    //加 歌词
	    mFullPad.setUseTimes(mUseTimes);
	    mFullPad.setLrc(mLrc0, MpLength, this.filestyle);
  
	    //加 顶部按钮
	    mFullPad.addTopBtns();
	    //加 底部按钮
	    mFullPad.addBottomBtn_pre();
	    //加bar --进度条
	    mFullPad.addSeekBar_bw();
	    mFullPad.setLocalPath(mLocalPath);
	    
        benview0Box.removeAllViews();
	    benview0Box.addView(mFullPad);  
				        
	    //首次打开时恢复上次的播放位置和循环状态
	    if (isFirstOpen){
	    	isFirstOpen = false;
	    	int saveCurTime = 0;
        	int saveIsloop = 0;
        	if (mFiletimeSql == null){
    			mFiletimeSql = new filetimeSql(this, "filetime.db", null, 1); 
    		}
        	if (mFiletimeSql != null){
                 mFiletimeSql.readFileTime(mLocalPath);
       		     saveCurTime = mFiletimeSql.getCurTime();
                 saveIsloop = mFiletimeSql.getIsLoop();
    		}
       	    if (mp != null){
       	    	mp.seekTo(saveCurTime);
       	    }
       	    if (saveIsloop == 0){
		    	this.isLoop = false;
		    }else{
		    	this.isLoop = true;
		    }	
  	    } 
	    
  	    //按循环状态刷新
  	    if (this.isLoop == false){
  	    	this.changeToNoLoop();
  	    }else{
  	    	if (mFullPad!=null){
  	    		mFullPad.setLoopStart();
  	    	}
  	    }
  	    
  	    this.full_refreshWavePad();
  	    
		addTimer();	
  	    
	  }  
	    
	    
    	}
    	catch(Throwable t){
            dialog_onErrorInPlaying("打开文件错误，是不是网络不给力呦？请重试打开!");
    	}	 
	 }
     
    public void full_ShowAudioScreen(){   
	    try{
	  	this.removeAllPad();
	  	
	  	this.isDone_removeWebLessnPre = false;
	    RelativeLayout bkBox = (RelativeLayout)findViewById(R.id.bkbox);
	    if (bkBox != null){
	        bkBox.setBackgroundResource(R.drawable.main_bk60);
	    }
	  	full_removefullScreen();

	  if (mp != null){
		  this.isLoop999 = false;
		  //打开音频播放模式
	      LinearLayout	benview0Box = (LinearLayout)this.findViewById(R.id.benview0);
	      ViewGroup.LayoutParams lp = benview0Box.getLayoutParams();
	      lp.width = this.minScreenWidth;
	      lp.height = this.maxScreenWidth;
	
		    //初始化
	  	    mAudioPad = new fullAudioPad(this);
	  	    mAudioPad.init(this, mp, this.minScreenWidth, this.maxScreenWidth, this.bw);   
	  	    mAudioPad.setLrc(mLrc0, MpLength, this.filestyle);   
				        
	  	    //首次打开时恢复上次的播放位置和循环状态
	  	    if (isFirstOpen){
	  	    	isFirstOpen = false;
	  	    	int saveCurTime = 0;
	        	int saveIsloop = 0;
	        	if (mFiletimeSql == null){
	    			mFiletimeSql = new filetimeSql(this, "filetime.db", null, 1); 
	    		}
	        	if (mFiletimeSql != null){
	                 mFiletimeSql.readFileTime(mLocalPath);
	       		     saveCurTime = mFiletimeSql.getCurTime();
	                 saveIsloop = mFiletimeSql.getIsLoop();
	    		}
	       	    if (mp != null){
	       	    	mp.seekTo(saveCurTime);
	       	    }
	       	    if (saveIsloop == 0){
			    	this.changeToNoLoop();
			    }else{
			    	this.changeToLoop();
			    	mp.seekTo(mSegBegin); // at the loop's start: Loop_better's point before it shows the sentence before
			    }	
	  	    
		  	    this.full_refreshWavePad();
	  	    } 
  	        mAudioPad.setLocalPath(mLocalPath);
  	        mAudioPad.addHelpBK();
	  	    
	  	    //addTopBtn
	  	    if (this.isLoop == true){
		  	    mAudioPad.isLoop = true;
		  	    mAudioPad.addTopBtn_Loop();
	  	    }else{
		  	    mAudioPad.isLoop = false;
		  	    mAudioPad.addTopBtn();
	  	    }
	  	    mAudioPad.addTimeBox();	    
	  	    
	        benview0Box.removeAllViews();
	  	    benview0Box.addView(mAudioPad);   
	  
	}  
	}
	catch(Throwable t){
        dialog_onErrorInPlaying("打开文件错误，是不是网络不给力呦？请重试打开!");
	}        	 
}
 
  
    //showVideoWindow 0=取消显示, 1=显示
  public void showVideoWindow(int iwindow){
  if ((mLocalPath.indexOf(".mp4")!=-1) || (mLocalPath.indexOf(".3gp")!=-1)|| (mLocalPath.endsWith(".3ee"))|| (mLocalPath.endsWith(".3ev")) ){
    int h1 = screenHeight/4;
    int i1 = (int)(h1*1.23);
    videoLocation = iwindow;
    // Only 0 and 1 are handled. Any other value is still stored in videoLocation without changing
    // the window.
    if (iwindow == 0){
    	//取消显示
    	removeVideoWindow();
    }
    else if (iwindow == 1) {
    		  //显示
    	removeVideoWindow();
    		  //生成
    	h1 = (int)(minScreenWidth/1.23);
    	int w1 = minScreenWidth;
    		  
    	LinearLayout imageTable = (LinearLayout)this.findViewById(R.id.imagetable);
            ViewGroup.LayoutParams lp = imageTable.getLayoutParams();
            lp.height = h1;
            lp.width = w1;
    	surface = new SurfaceView(this);
    
    	SurfaceHolder holder = surface.getHolder();
    	holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);//设置类型    
    	holder.setFixedSize(w1, h1);
    
         // This activity receives the surface lifecycle callbacks.
         holder.addCallback(this); 
         
         //置顶，背景透明
         surface.setZOrderOnTop(true);
         surface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
         surface.setClickable(true);
         surface.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 吞掉点击事件
			}
        	 
         });
         	imageTable.addView(surface);
        }
  }
   }
      
    
    
    public void setDefaultBtnWidth(){
        // The screen width less 86 is split into seven buttons, for example (720 - 86) / 7 = 90,
        // then capped at dip2px(57).
        this.bw = (this.minScreenWidth - 86)/7 ;
        int tempBw = dip2px(this, 57f);
        if (this.bw > tempBw){
            this.bw = tempBw;
        }
        
    }
    
    public void lesson_removeTopBtn(){
    	LinearLayout topsBox = (LinearLayout)this.findViewById(R.id.topsbox);
    	topsBox.removeAllViews();
    	ViewGroup.LayoutParams lp = topsBox.getLayoutParams();
    	// A height of 0 collapses the bar after its views are removed.
    	lp.height = 0;
    	this.recordTopText = null;
   }
   
    
  //加入按钮
    public void lesson_addTopBtn()
    {	
    	lesson_removeTopBtn();
    	//顶部按钮比普通按钮更宽点，方便触控
    	int bwMain = (int)(this.bw*1.15);
    	//加入顶部按钮
    	LinearLayout  topsBox = (LinearLayout)this.findViewById(R.id.topsbox); 
    	topsBox.setBackgroundResource(R.drawable.main_bk);

         ViewGroup.LayoutParams lp = topsBox.getLayoutParams();
         lp.height = bwMain;
    	this.exitTopBtn = new myImageBtn(this);
    	this.exitTopBtn.setImageAndSize(R.drawable.top_exit3, bwMain);
    	this.exitTopBtn.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) { 
				switch(event.getAction()){
            case MotionEvent.ACTION_DOWN :
            	if (exitTopBtn != null)
            	{
                	int bwMain = (int)(bw*1.15);
            		exitTopBtn.refreshImageAndSize(R.drawable.top_exit3_1, bwMain);
            	}
            	break;
            case MotionEvent.ACTION_UP :
                	//有功能面板时先关闭面板，否则返回主界面
                if (curFuntion>=1){
                	removeAllPad();
                	//在范例界面上
                    curFuntion = 0;
                    if (videoLocation != 1){
                    	showVideoWindow(1);
                    }
                	break;
                }
            	OnBtnReturnMain_OnKey();
            	break;
            case MotionEvent.ACTION_MOVE :
                break;
		    }
		    // Returning true consumes the whole gesture, so ACTION_UP still arrives after
		    // ACTION_DOWN.
		    return true;
			}
		});
    	
		topsBox.addView(exitTopBtn);
		

		//中间 进度条
		this.mSeekBar = new mySeekBar(this);
    	// The seek bar takes the width left between the two top buttons.
    	this.mSeekBar.setChiCun(this.minScreenWidth-bwMain*2, bwMain); 
    	this.mSeekBar.setVisible(true);
    	this.mSeekBar.setCurX((float)0);
    	this.mSeekBar.setOnTouchListener(new View.OnTouchListener() {	
    		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
                case MotionEvent.ACTION_DOWN :
                	mSeekBar.setClick(true);
                	break;
                case MotionEvent.ACTION_UP :
                	mSeekBar.setClick(false);
                	OnPlayAndPause();
                	break;
                case MotionEvent.ACTION_MOVE :
                    break;
                }
                return true;
			}});
    	topsBox.addView(this.mSeekBar);

   	
    	this.donwTopBtn = new myImageBtn(this);
    	//没有本地文件且不是录音示例时，显示下载按钮；否则显示全屏按钮。
    	if (!this.isHaveLocalFile()&&(this.mLocalPath.indexOf("example01.mp3")==-1)){
    		this.addMaxBtn();
        	this.donwTopBtn.refreshImageAndSize(R.drawable.top_down, bwMain);
        	this.donwTopBtn.setOnTouchListener(new View.OnTouchListener() {
    			
    			@Override
    			public boolean onTouch(View v, MotionEvent event) { 
    				switch(event.getAction()){
                case MotionEvent.ACTION_DOWN :
                	if (donwTopBtn != null)
                	{ 
                    	int bwMain = (int)(bw*1.15);
                		donwTopBtn.refreshImageAndSize(R.drawable.top_down_1, bwMain);
                		// The download starts on touch down, not on release.
                		onDownLoadFile();
                	}
                	break;
                case MotionEvent.ACTION_UP :
                	int bwMain = (int)(bw*1.15);
            		donwTopBtn.refreshImageAndSize(R.drawable.top_down, bwMain);
                	break;
                case MotionEvent.ACTION_MOVE :
                    break;
			    }
			    return true;
    			}
    		});
    	}
    	else //显示全屏播放
    	{
    	     //移去全屏模式按钮
    	     LinearLayout maxBtnBox = (LinearLayout)this.findViewById(R.id.maxBtnBox);
    	     if (maxBtnBox != null){
    	         maxBtnBox.removeAllViews();
    	     }
    	     this.setFullScreenBtn();
    	}

		topsBox.addView(this.donwTopBtn);
    }
    
    
    //点击入口
    public void addTopBtn_readwave(){
    	lesson_removeTopBtn();
    	//顶部按钮比普通按钮更宽点，方便触控
    	int bwMain = (int)(this.bw*1.15);
    	//加入顶部按钮
    	LinearLayout  topsBox = (LinearLayout)this.findViewById(R.id.topsbox); 
    	topsBox.setBackgroundResource(R.drawable.main_bk);
         ViewGroup.LayoutParams lp = topsBox.getLayoutParams();
         lp.height = bwMain;
    	this.exitTopBtn = new myImageBtn(this);
    	this.exitTopBtn.setImageAndSize(R.drawable.top_exit3, bwMain);
    	this.exitTopBtn.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) { 
				switch(event.getAction()){
            case MotionEvent.ACTION_DOWN :
            	if (exitTopBtn != null)
            	{
                	int bwMain = (int)(bw*1.15);
            		exitTopBtn.refreshImageAndSize(R.drawable.top_exit3_1, bwMain);
            	}
            	break;
            case MotionEvent.ACTION_UP :
            	// In read-wave mode the exit button always returns to the main screen, with no
            	// panel check.
            	OnBtnReturnMain_OnKey();
            	break;
            case MotionEvent.ACTION_MOVE :
                break;
		    }
		    return true;
			}
		});
    	
		topsBox.addView(exitTopBtn); 

		//中间 进度条
		this.mSeekBar = new mySeekBar(this);
    	this.mSeekBar.setChiCun(this.minScreenWidth-bwMain*2, bwMain); 
    	this.mSeekBar.setVisible(true);
    	this.mSeekBar.setCurX((float)0);
    	this.mSeekBar.setOnTouchListener(new View.OnTouchListener() {	
    		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
                case MotionEvent.ACTION_DOWN :
                	mSeekBar.setClick(true);
                	break;
                case MotionEvent.ACTION_UP :
                	mSeekBar.setClick(false);
                	OnPlayAndPause();
                	break;
                case MotionEvent.ACTION_MOVE :
                    break; 
                }
                return true;
			}});
    	topsBox.addView(this.mSeekBar);

		myImageBtn menuBtn01 = new myImageBtn(this);
		menuBtn01.refreshImageAndSize(R.drawable.top_my3e_2, bwMain);
		menuBtn01.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) { 
				switch(event.getAction()){
            case MotionEvent.ACTION_DOWN :
            	// The menu opens on touch down.
            	readwave_menuBtn01();
            	break;
            case MotionEvent.ACTION_UP :
                	break;
            case MotionEvent.ACTION_MOVE :
                break;
		    }
		    return true;
			}
		});
		
		topsBox.addView(menuBtn01);
   }
    
     public void remove_readwave_menuBtn01(){ 
    	 LinearLayout listBox = (LinearLayout)findViewById(R.id.menubox);
    	 // The menu list is cleared only when the menu box exists.
    	 if (listBox != null){
    	     listBox.removeAllViews();
    	     if (this.readwaveMenuList !=null){
    		  this.readwaveMenuList.clear();
    		  this.readwaveMenuList = null;
    	     }
    	 }    	 
     }
     
     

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
							final String lrdPath = cc + ".lrd";
							final String lrcPath1 = cc.substring(0,
									cc.length() - 4) + ".lrc";
							final String lrcPath2 = cc + ".lrc";
							final String srtPath1 = cc.substring(0,
									cc.length() - 4) + ".srt";
							final String srtPath2 = cc + ".srt";
							if (existsFile(lrdPath)) {
								map.put("imageTitle", R.drawable.myfile3);
								map.put("itemText", "有lrd字幕文件");
								map.put("path", cc);
								myMuluList1.add(map);
							} else if (existsFile(lrcPath1)) {
								map.put("imageTitle", R.drawable.myfile2);
								map.put("itemText", "有lrc字幕文件");
								map.put("path", cc);
								myMuluList1.add(map);
							} else if (existsFile(lrcPath2)) {
								map.put("imageTitle", R.drawable.myfile2);
								map.put("itemText", "有lrc字幕文件");
								map.put("path", cc);
								myMuluList1.add(map);

							} else if (existsFile(srtPath1)) {
								map.put("imageTitle", R.drawable.myfile2);
								map.put("itemText", "有srt字幕文件");
								map.put("path", cc);
								myMuluList1.add(map);
							} else if (existsFile(srtPath2)) {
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
					
					if (pathlistname.toLowerCase().endsWith(".3eb")) {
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

					} else if (pathlistname.toLowerCase().endsWith(".3ep")) {
						File file = new File(pathlistname);
						local_Extract3epZip(file);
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
						// A true result here means no caption was found, so caption-less files
						// open in the wave-reading lesson and captioned files go to the full
						// lesson.
						if (hasNoCaption(pathlistname)) {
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

	public void setFoldStage(int stage) {
		mFoldStage = stage;
		saveFoldStage();
	}

	public void setZhuLi(int dict) {
		teacherid = dict;
		saveTeacherID();
	}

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
								if (pathlistname.toLowerCase().endsWith(".3eb")) {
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

								} else if (pathlistname.toLowerCase().endsWith(".3ep")) {
									File file = new File(pathlistname);
									local_Extract3epZip(file);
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
									if (hasNoCaption(pathlistname)) {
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
	public boolean hasNoCaption(String inpath) {
		boolean flag = false;
		// The last four characters are cut to get the base name, which fits a dot plus a
		// three-letter extension: "/sd/a.mp3" is checked as "/sd/a.lrc" and "/sd/a.srt". Paths
		// shorter than five characters skip every check and return false.
		if (inpath.length() >= 5) {
			File file4 = new File(inpath + ".lrd");
			File file5 = new File(inpath + ".lrc");
			File file6 = new File(inpath.substring(0, inpath.length() - 4) + ".lrc");

			File srtfile1 = new File(inpath + ".srt");
			File srtfile2 = new File(inpath.substring(0, inpath.length() - 4) + ".srt");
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


    /**
     * 本地文件读取，按目录列出所有文件夹和文件
     * @param root 传入目录
     */
    private void getAllFiles_Dir(File root) {
        removeMuluList1();
        myMuluList1 = new ArrayList<HashMap<String, Object>>();

        curLocalRoot = root.getPath();
        // The back entry exists only below the starting folder, so at the top level index 0 is a
        // real item. The click handler checks dir_Subdir for the same reason.
        if (dir_Subdir > 0) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("imageTitle", Integer.valueOf(R.drawable.mulu_ebook));
            map.put("itemTitle", "返回");
            map.put("itemText", "上级目录");
            map.put("path", ""); //for openfile use
            myMuluList1.add(map);
        }
        File[] files = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    String cc = f.getPath();
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("imageTitle", Integer.valueOf(R.drawable.mulu_ebook));
                    map.put("itemTitle", f.getName());
                    map.put("itemText", "文件夹");
                    map.put("path", cc); //for openfile use
                    myMuluList1.add(map);
                }
                else {
                    String cc = f.getPath();
                    String cclower = cc;
                    cclower = cclower.toLowerCase();
                    if (cclower.endsWith(".3eb")) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("itemTitle", cc.replace(curLocalRoot + "/", ""));
                        map.put("imageTitle", Integer.valueOf(R.drawable.ebookzip));
                        map.put("itemText", "电子书压缩包(待解压)");
                        map.put("path", cc); //for openfile use
                        myMuluList1.add(map);
                    }
                    else if (cclower.endsWith(".3ep")) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("itemTitle", cc.replace(curLocalRoot + "/", ""));
                        map.put("imageTitle", Integer.valueOf(R.drawable.ebookzip));
                        map.put("itemText", "壁纸压缩包(待解压)");
                        map.put("path", cc); //for openfile use
                        myMuluList1.add(map);
                    } else if (cclower.endsWith(".mp3") || cclower.endsWith(".3gp") || cclower.endsWith(".mp4") || cclower.endsWith(".3e") || cclower.endsWith(".3ee") || cclower.endsWith(".3ev")) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("itemTitle", cc.replace(curLocalRoot + "/", ""));
                        String lrdPath = cc + ".lrd";
                        // Removing four characters drops a four-character extension. /x/song.mp3
                        // looks for /x/song.lrc, while lrcPath2 looks for /x/song.mp3.lrc.
                        String lrcPath1 = cc.substring(0, cc.length() - 4) + ".lrc";
                        String lrcPath2 = cc + ".lrc";
                        String srtPath1 = cc.substring(0, cc.length() - 4) + ".srt";
                        String srtPath2 = cc + ".srt";
                        // Only the first match is shown, in the order .lrd, name.lrc,
                        // name.ext.lrc, name.srt, name.ext.srt.
                        if (existsFile(lrdPath)) {
                            map.put("imageTitle", Integer.valueOf(R.drawable.myfile3));
                            map.put("itemText", "有lrd字幕文件");
                            map.put("path", cc); //for openfile use
                            myMuluList1.add(map);
                        }
                        else if (existsFile(lrcPath1)) {
                            map.put("imageTitle", Integer.valueOf(R.drawable.myfile2));
                            map.put("itemText", "有lrc字幕文件");
                            map.put("path", cc); //for openfile use
                            myMuluList1.add(map);
                        }
                        else if (existsFile(lrcPath2)) {
                            map.put("imageTitle", Integer.valueOf(R.drawable.myfile2));
                            map.put("itemText", "有lrc字幕文件");
                            map.put("path", cc); //for openfile use
                            myMuluList1.add(map);
                        }
                        else if (existsFile(srtPath1)) {
                            map.put("imageTitle", Integer.valueOf(R.drawable.myfile2));
                            map.put("itemText", "有srt字幕文件");
                            map.put("path", cc); //for openfile use
                            myMuluList1.add(map);
                        }
                        else if (existsFile(srtPath2)) {
                            map.put("imageTitle", Integer.valueOf(R.drawable.myfile2));
                            map.put("itemText", "有srt字幕文件");
                            map.put("path", cc); //for openfile use
                            myMuluList1.add(map);
                        }
                        else {
                            map.put("imageTitle", Integer.valueOf(R.drawable.myfile1));
                            map.put("itemText", "无字幕文件");
                            map.put("path", cc); //for openfile use
                            myMuluList1.add(map);
                        }
                    }
                }
            }
        }

        SimpleAdapter adapter = new SimpleAdapter(this, myMuluList1,
                R.layout.mainlist,
                new String[]{"imageTitle", "itemTitle", "itemText"},
                new int[]{R.id.imageTitle, R.id.itemTitle, R.id.itemText}
        );

        LinearLayout listBox = (LinearLayout)this.findViewById(R.id.mainListBox);
        if (listBox != null) {
            // Each listing replaces the previous ListView and its listener. The listener reads
            // myMuluList1 at click time, so it sees the list built by the latest call.
            listBox.removeAllViews();
            ListView listLocal = new ListView(this);
            // A transparent cache colour hint keeps the layout background visible while the list
            // scrolls.
            listLocal.setCacheColorHint(0x00000000);

            listLocal.setAdapter(adapter);		//将adapter添加到list中

            listBox.addView(listLocal);		//将list添加到listBox中

            listLocal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    File file;
                    if (arg2 == 0 && dir_Subdir>0) { //点了返回,上一级目录
                        if (dir_Subdir>0) {
                            file = new File(curLocalRoot);
                            file = new File(file.getParent());
                            // Depth drops before reloading, so the parent listing gets a back
                            // entry only if it is still below the start.
                            dir_Subdir--;
                            getAllFiles_Dir(file);
                        }
                        else
                            dir_Subdir = 0; //防出错
                    }
                    else { //点了其它文件夹或文件
                        if (myMuluList1 != null && arg2 <= myMuluList1.size()) {
                            String curPath = myMuluList1.get(arg2).get("path").toString();
                            file = new File(curPath);
                            if (file.isDirectory()) {
                                // Depth rises before listing, so the child listing starts with a
                                // back entry.
                                dir_Subdir++;
                                getAllFiles_Dir(file);
                            } else if (curPath.toLowerCase().endsWith(".3eb")) {
                                file = new File(curPath);
                                // filesize is in whole KiB, truncated. Extraction is refused once
                                // filesize reaches freesize plus 20000. For example, filesize
                                // 50000 against freesize 30000 shows the space notice instead.
                                long filesize = file.length() / 1024;
                                long freesize = local_readSDCard();
                                if (filesize >= freesize + 20000)
                                    local_showSpaceInfo(freesize, filesize);
                                else
                                    local_gotoZipPic(file);
                            } else if (curPath.toLowerCase().endsWith(".3ep")) {
                                file = new File(curPath);
                                local_Extract3epZip(file);
                            } else {
                                {
                                    String infile = curPath;
                                    String returnID = "tv_local";
                                    String dir = "";
                                    dir = infile;
                                    //记录当前目录和当前文件
                                    int t1 = dir.lastIndexOf("/");
                                    if (t1 > 0)
                                        dir = dir.substring(0, t1);
                                    ReadFileFromReg();
                                    SaveCurDirToReg(dir); //当前目录
                                    SaveCurFileToReg(infile); //当前点到的那歌
                                    WriteFileToReg();
                                    full_gotoWebLesson("Local", infile, returnID); //这儿选用原始的文件路径
                                }
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * 本地文件读取,统计目录里的媒体文件数,文件夹数存入foldcount
     * @param root
     * @return 媒体文件数
     */
    private int getFileNums(File root) {
        // foldcount is reset on every call, so it only ever describes the folder last passed in.
        int mulunums = 0;
        foldcount = 0;
        File[] files = root.listFiles();
        if (files != null)
        {
            for (File f : files) {
                if (f.isDirectory())
                {
                    foldcount++;
                }
                else
                {
                    String cc = f.getPath();
                    String cclower = cc;
                    cclower = cclower.toLowerCase();
                    // These are the same media extensions the listings show, compared in lower
                    // case so upper-case names count too.
                    if (cclower.endsWith(".mp3") || cclower.endsWith(".3gp") || cclower.endsWith(".mp4") || cclower.endsWith(".3e") || cclower.endsWith(".3ee") || cclower.endsWith(".3ev")) {
                        mulunums++;
                    }
                }
            }
        }
        return mulunums;
    }

    /**
     * 本地文件浏览,列出目录中的文件夹和文件,第一项用于返回上一级目录
     * @param root
     */
    private void getAllFiles_LookUp(File root) {
        removeMuluList1();
        myMuluList1 = new ArrayList<HashMap<String, Object>>();

        curLocalRoot = root.getPath();
        String mulu = root.getPath();
        // Index 0 is always the back entry here and shows the current path. The click handler can
        // therefore treat index 0 as going up without checking depth.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("imageTitle", Integer.valueOf(R.drawable.fold03));
        map.put("itemTitle", "返回");
        map.put("itemText", mulu);
        map.put("path", ""); //for openfile use
        myMuluList1.add(map);
        File[] files = root.listFiles();
        if (files != null)
        {
            for (File f : files) {
                if (f.isDirectory())
                {
                    String cc = f.getPath();
                    HashMap<String, Object> map1 = new HashMap<String, Object>();
                    map1.put("imageTitle", Integer.valueOf(R.drawable.mulu_ebook));
                    map1.put("itemTitle", f.getName());
                    // getFileNums also sets foldcount, so it must be called before foldcount is
                    // read on the next line. Both counts cover direct children only.
                    int mediaFileCount = getFileNums(f);
                    // With 3 media files and 2 folders inside, the text reads "3文件,2文件夹".
                    map1.put("itemText",String.valueOf(mediaFileCount) + "文件," + String.valueOf(foldcount) + "文件夹");
                    map1.put("path", cc); //for openfile use
                    myMuluList1.add(map1);
                }
                else {
                    String cc = f.getPath();
                    String cclower = cc;
                    cclower = cclower.toLowerCase();
                    if (cclower.endsWith(".3eb")) {
                        HashMap<String, Object> map2 = new HashMap<String, Object>();
                        map2.put("itemTitle", cc.replace(curLocalRoot + "/", ""));
                        map2.put("imageTitle", Integer.valueOf(R.drawable.ebookzip));
                        map2.put("itemText", "电子书压缩包(待解压)");
                        map2.put("path", cc); //for openfile use
                        myMuluList1.add(map2);
                    }
                    else if (cclower.endsWith(".3ep")) {
                        HashMap<String, Object> map2 = new HashMap<String, Object>();
                        map2.put("itemTitle", cc.replace(curLocalRoot + "/", ""));
                        map2.put("imageTitle", Integer.valueOf(R.drawable.ebookzip));
                        map2.put("itemText", "壁纸压缩包(待解压)");
                        map2.put("path", cc); //for openfile use
                        myMuluList1.add(map2);
                    } else if (cclower.endsWith(".mp3") || cclower.endsWith(".3gp") || cclower.endsWith(".mp4")|| cclower.endsWith(".3e") || cclower.endsWith(".3ee") || cclower.endsWith(".3ev")) {
                        HashMap<String, Object> map2 = new HashMap<String, Object>();
                        map2.put("itemTitle", cc.replace(curLocalRoot + "/", ""));
                        // The same caption lookup order as in getAllFiles_Dir applies: .lrd first,
                        // then the stripped and the appended .lrc and .srt names.
                        String lrdPath = cc + ".lrd";
                        String lrcPath1 = cc.substring(0, cc.length() - 4) + ".lrc";
                        String lrcPath2 = cc + ".lrc";
                        String srtPath1 = cc.substring(0, cc.length() - 4) + ".srt";
                        String srtPath2 = cc + ".srt";
                        if (existsFile(lrdPath)) {
                            map2.put("imageTitle", Integer.valueOf(R.drawable.myfile3));
                            map2.put("itemText", "有lrd字幕文件");
                            map2.put("path", cc); //for openfile use
                            myMuluList1.add(map2);
                        }
                        else if (existsFile(lrcPath1)) {
                            map2.put("imageTitle", Integer.valueOf(R.drawable.myfile2));
                            map2.put("itemText", "有lrc字幕文件");
                            map2.put("path", cc); //for openfile use
                            myMuluList1.add(map2);
                        }
                        else if (existsFile(lrcPath2)) {
                            map2.put("imageTitle", Integer.valueOf(R.drawable.myfile2));
                            map2.put("itemText", "有lrc字幕文件");
                            map2.put("path", cc); //for openfile use
                            myMuluList1.add(map2);
                        }
                        else if (existsFile(srtPath1)) {
                            map2.put("imageTitle", Integer.valueOf(R.drawable.myfile2));
                            map2.put("itemText", "有srt字幕文件");
                            map2.put("path", cc); //for openfile use
                            myMuluList1.add(map2);
                        }
                        else if (existsFile(srtPath2)) {
                            map2.put("imageTitle", Integer.valueOf(R.drawable.myfile2));
                            map2.put("itemText", "有srt字幕文件");
                            map2.put("path", cc); //for openfile use
                            myMuluList1.add(map2);
                        }
                        else {
                            map2.put("imageTitle", Integer.valueOf(R.drawable.myfile1));
                            map2.put("itemText", "无字幕文件");
                            map2.put("path", cc); //for openfile use
                            myMuluList1.add(map2);
                        }
                    }
                }
            }
        }

        SimpleAdapter adapter = new SimpleAdapter(this, myMuluList1,
                R.layout.mainlist,
                new String[]{"imageTitle", "itemTitle", "itemText"},
                new int[]{R.id.imageTitle, R.id.itemTitle, R.id.itemText}
        );

        LinearLayout listBox = (LinearLayout)this.findViewById(R.id.mainListBox);
        if (listBox != null) {
            // Each call replaces the old ListView, so the listener below always works on the list
            // just built.
            listBox.removeAllViews();
            ListView listLocal = new ListView(this);
            listLocal.setCacheColorHint(0x00000000);

            listLocal.setAdapter(adapter);		//将adapter添加到list中

            listBox.addView(listLocal);		//将list添加到listBox中

            listLocal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    File file;
                    if (arg2 == 0) { //点了返回,上一级目录
                        file = new File(curLocalRoot);
                        String parent = file.getParent();
                        if (parent != null) //已在根目录时无上一级
                            getAllFiles_LookUp(new File(parent));
                    }
                    else { //点了其它文件夹或文件
                        if (myMuluList1 != null && arg2 <= myMuluList1.size()) {
                            String curPath = myMuluList1.get(arg2).get("path").toString();
                            file = new File(curPath);
                            if (file.isDirectory()) {
                                getAllFiles_LookUp(file);
                            } else if (curPath.toLowerCase().endsWith(".3eb")) {
                                file = new File(curPath);
                                // The same space rule applies: extraction goes ahead only while
                                // filesize stays below freesize plus 20000.
                                long filesize = file.length() / 1024;
                                long freesize = local_readSDCard();
                                if (filesize >= freesize + 20000)
                                    local_showSpaceInfo(freesize, filesize);
                                else
                                    local_gotoZipPic(file);
                            } else if (curPath.toLowerCase().endsWith(".3ep")) {
                                file = new File(curPath);
                                local_Extract3epZip(file);
                            } else {
                                {
                                    String infile = curPath;
                                    String returnID = "tv_local";
                                    String dir = "";
                                    dir = infile;
                                    //记录当前目录和当前文件
                                    int t1 = dir.lastIndexOf("/");
                                    if (t1 > 0)
                                        dir = dir.substring(0, t1);
                                    ReadFileFromReg();
                                    SaveCurDirToReg(dir); //当前目录
                                    SaveCurFileToReg(infile); //当前点到的那歌
                                    WriteFileToReg();
                                    // Files with no caption take the wave-reading lesson. The same
                                    // click in getAllFiles_Dir always uses full_gotoWebLesson.
                                    if (hasNoCaption(curPath)) {
                                        readWave_gotoWebLesson("Local", infile, returnID); //这儿选用原始的文件路径
                                    }
                                    else {
                                        full_gotoWebLesson("Local", infile, returnID); //这儿选用原始的文件路径
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * 刷新音频窗口
     * @param inBegin
     * @param inEnd
     */
    public void refreshWavePad(int inBegin, int inEnd)
    {
        //inBegin为-1时先清零波形
        if (mFullPad != null)
        {
            if (inBegin == -1)
                mFullPad.mWavePad.zeroWavePad();
            mFullPad.mWavePad.setBeginAndEnd(inBegin,inEnd);
        }

        if (mAudioPad != null)
        {
            if (inBegin == -1)
                mAudioPad.mWavePad.zeroWavePad();
            mAudioPad.mWavePad.setBeginAndEnd(inBegin,inEnd);

            // mLrc0 must be set whenever mAudioPad is, since the current segment label is read
            // from it here.
            mAudioPad.showSegPos(mLrc0.getSegPosStr(mSegBegin)); //显示当前段
        }
    }
    /**
     * Loads the wave data of two segments into pWaveHeight for display. It returns false if the
     * view array or either segment view is missing, or if a read fails.
     */
    public boolean getFuduViewWave(int left,int right)
    {
        boolean ret = false;

        //读入左右两段的波形数据，右段从1200处开始存放
        if (!isReadWave) {
            if (mFuduView != null && mFuduView[left] != null && mFuduView[right] != null)
                if (mFuduView[left].getWaveData(pWaveHeight, 0) && mFuduView[right].getWaveData(pWaveHeight, 600 * 2))
                    ret = true;
        }
        else {
            if (mFuduView_readwave != null && mFuduView_readwave[left] != null && mFuduView_readwave[right] != null)
                if (mFuduView_readwave[left].getWaveData(pWaveHeight, 0) && mFuduView_readwave[right].getWaveData(pWaveHeight, 600 * 2))
                    ret = true;
        }

        return ret;
    }
    /**
    * 取fudu视图的总数
    * @return
    */
    public int getFuduViewNum()
    {
        // Integer division plus one. MpLength 125000 with segleng 60000 gives 3, and an exact
        // 120000 also gives 3, one more than the whole segments. segleng must not be 0.
        return MpLength / segleng + 1;
    }
    public int getFuduViewNum_Locked()
    {
        // This counts the leading locked segments. It returns the index of the first unlocked one,
        // or the full count when all are locked. It returns 0 before mFuduView_readwave exists.
        // Locks t,t,f give 2.
        int num0 = 0;
        if (mFuduView_readwave != null) {
            num0 = MpLength / segleng + 1;
            for (int ii=0; ii<=MpLength/segleng; ii++)
            {
                if (!mFuduView_readwave[ii].getIsLocked()) {
                    num0 = ii;
                    break;
                }
            }
        }
        return num0;
    }
    void showFuduViews_readwave(String infile)
    {
        mFuduView_readwave = null;
        mFuduView_readwave = new fuduview[MpLength / segleng + 1];

        //初始化传入文件各段是否加锁锁定(true或false)
        readIsLocked(infile, MpLength / segleng + 1);

        TableRow tableRow3;
        for (int ii=0; ii<=MpLength / segleng; ii++)
        {
            tableRow3 = new TableRow(this);
            mFuduView_readwave[ii] = new fuduview(this, infile, minScreenWidth, ii, MpLength);
            mFuduView_readwave[ii].setBoboActivity(this);

            // Locked segments load their saved wave data up front, and the rest stay unlocked.
            if (strLocked.charAt(ii) == 't')
            {
                mFuduView_readwave[ii].readWaveData();
                mFuduView_readwave[ii].setIsLocked(true);
            }

            mFuduView_readwave[ii].setIsHaveLrd(false);

            tableRow3.addView(mFuduView_readwave[ii]);
            // Each segment gets its own row, appended after whatever rows fuduTable already
            // holds.
            fuduTable.addView(tableRow3, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
    void showFuduViews(String infile)
    {
        mFuduView = null;
        mFuduView = new fuduview_noShow[MpLength / segleng + 1];

        //初始化传入文件各段是否加锁锁定(true或false)
        if (!isHaveLrd)
            readIsLocked(infile, MpLength / segleng + 1); //假如没有.lrd文件

        for (int ii=0; ii<=MpLength / segleng; ii++)
        {
            mFuduView[ii] = new fuduview_noShow(this, infile, minScreenWidth, ii, MpLength);
            mFuduView[ii].setBoboActivity(this);

            // Priority is .lrd, then .lrc, then .srt, then the saved locks. Any caption file locks
            // every segment.
            if (isHaveLrd) {
                mFuduView[ii].setIsLocked(true);
                mFuduView[ii].setIsHaveLrd(true);
            }
            else if (isHaveLrc) {
                mFuduView[ii].setIsHaveLrc(true);
                mFuduView[ii].setIsLocked(true);
                mFuduView[ii].setIsHaveLrd(false);
            }
            else if (isHaveSrt) {
                mFuduView[ii].setIsHaveLrc(true);
                mFuduView[ii].setIsLocked(true);
                mFuduView[ii].setIsHaveLrd(false);
            }
            else {
                if (strLocked.charAt(ii) == 't') {
                    mFuduView[ii].readWaveData();
                    mFuduView[ii].setIsLocked(true);
                }
                mFuduView[ii].setIsHaveLrd(false);
            }
        }
    }
    /**
     * 取断点环回的开始位置
     * @return 返回环回位置(或-1若不是断点环回)
     */
    public int getLoopBegin()
    {
        // -1 means no breakpoint loop, so callers must not treat it as a position.
        if (!isLoop)
            return -1;
        return mSegBegin;
    }
    public void lesson_removeBottomBtns() //供lesson时移去下边btns
    {
        TableLayout mainBtnsTable = (TableLayout) this.findViewById(R.id.mainbtns);
        ViewGroup.LayoutParams lp5 = mainBtnsTable.getLayoutParams();
        // The zero height takes effect because removeAllViews below requests a new layout.
        lp5.height = 0;
        mainBtnsTable.removeAllViews();
    }
    public void addMainBtns_readwave()
    {
        // The bar is 1.2 times bw, truncated, so bw 50 gives 60.
        int bwMain = (int) (bw * 1.2);
        TableLayout mainBtnsTable = (TableLayout) this.findViewById(R.id.mainbtns);
        mainBtnsTable.removeAllViews();
        mainBtnsTable.setBackgroundResource(R.drawable.main_bk2);
        ViewGroup.LayoutParams lp = mainBtnsTable.getLayoutParams();
        // addView below requests the layout that applies this height.
        lp.height = bwMain; //只显示一排即可
        TableRow tableRow1 = new TableRow(this);
        TextView stepText = new TextView(this);
        stepText.setText("第1步：音波采集中...");
        tableRow1.addView(stepText);
        mainBtnsTable.addView(tableRow1, new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
	
	public void addMaxBtn() {
		LinearLayout maxBtnBox = (LinearLayout) findViewById(R.id.maxBtnBox);
		if (maxBtnBox != null) {
			maxBtnBox.removeAllViews();
			myImageBtn maxbtn = new myImageBtn(this);
			maxbtn.setImageAndSize(R.drawable.top_fullscreen_3, bw);
			maxbtn.setClickable(true); // 开始设置可点击
			maxbtn.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						break;

					case MotionEvent.ACTION_UP:
						// Only change orientation when it differs, which avoids a needless
						// orientation request.
						if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						}
						setFullScreen(true);
						lesson_removeBottomBtns();
						lesson_removeTopBtn();
						full_ShowFullScreen();
						break;
					}
					// Consuming every event keeps ACTION_UP coming to this listener.
					return true;
				}
			});
			maxBtnBox.addView(maxbtn);
		}
	}

	public void setMainBtnColor_Speak(int inBtn) {
		if (speakSpeak != null && speakStop != null && speakPlay != null
				&& speakRecord != null) {
			// Main buttons are 20% larger. Example: bw 50 gives 60.
			int bwMain = (int) (bw * 1.2);			
			speakSpeak.refreshImageAndSize(R.drawable.speak_speak, bwMain);
			speakStop.refreshImageAndSize(R.drawable.speak_stop, bwMain);
			speakPlay.refreshImageAndSize(R.drawable.speak_play, bwMain);
			speakRecord.refreshImageAndSize(R.drawable.speak_recorder, bwMain);

			// All four buttons are reset first, then only the one numbered 1 to 4 is highlighted;
			// any other value highlights none.
			if (inBtn == 1) {
				speakSpeak.refreshImageAndSize(R.drawable.speak_speak_1,
						bwMain);
			} else if (inBtn == 2) {
				speakStop.refreshImageAndSize(R.drawable.speak_stop_1, bwMain);
			} else if (inBtn == 3) {
				speakPlay.refreshImageAndSize(R.drawable.speak_play_1, bwMain);
			} else if (inBtn == 4) {
				speakRecord
						.refreshImageAndSize(R.drawable.speak_recorder_1,
								bwMain);
			}
		}
	}
		
	public void speak_beginTest() {
		// Remember whether audio was playing so it can be resumed after recognition.
		if (mp != null) {
			if (mp.isPlaying()) {
				playingsaved = true;
			} else {
				playingsaved = false;
			}
			mp.pause();
		}		
		//做一个空白的
		speechtext = "";
		RecognizerDialog iatDialog = new RecognizerDialog(this, mInitListener);
		iatDialog.setParameter("domain", "iat");
		iatDialog.setParameter("language", "en_us"); //英语
		iatDialog.setParameter("accent", "mandarin "); //口音
		iatDialog.setListener(mRecoListener);
		iatDialog.show();
	}

	public void removeAllPad() {
		if (mSpeakPad2 != null) {
			removeSpeakPad();
		}
		if (mAudioPad != null) {
			mAudioPad.removeAll();
			LinearLayout benview0Box = (LinearLayout) findViewById(R.id.benview0);
			benview0Box.removeAllViews();
			mAudioPad = null;
		}
		removeAdjustPad();
		closeAllPad();
		LinearLayout benview0Box = (LinearLayout) findViewById(R.id.benview0);
		if (benview0Box != null) {
			benview0Box.removeAllViews();
		}
		mFullPad = null;
	}

	public void removeWebLessnPre() {	
		RemoveTimer();
		isFirstOpen = true;
		// Prevents OnBtnReturnMain_OnKey from tearing down the lesson a second time.
		isDone_removeWebLessnPre = true;
		// Must run before removeMp, since it reads the player's current position.
		saveCurTime();
		removeAllPad();
		isLoop = false;
		mScrollView = null;
		removeMp();
		removeWaveRecord();
		delCurLrc();
		mFuduView_readwave = null;
		mFuduView = null;
		mPreText = "";
		mLrcText = "";
	}

	public void saveCurTime() {
		if (mFiletimeSql == null) {
			mFiletimeSql = new filetimeSql(this, "filetime.db", null, 1);
		}
		int time1 = 0;
		if (mp != null) {
			// Saves position 0 when there is no player; the loop state is stored as 1 or 0.
			time1 = mp.getCurrentPosition();
		}
		int loop1 = 0;
		if (isLoop) {
			loop1 = 1;
			// A loop waits before its start (Loop_better); its middle reopens the same segment.
			time1 = (mSegBegin + mSegEnd) / 2;
		}
		if (mFiletimeSql != null) {
			mFiletimeSql.addFileTime(mLocalPath, time1, loop1);
		}
	}

	public void OnBtnReturnMain_OnKey() {
		try {
			mRecord.saveTodayFen();
			if (!isDone_removeWebLessnPre) {
				removeWebLessnPre();
			}			
			if (lesson_returnID.equals("tv_local")) {
				return_local();
			} else if (lesson_returnID.equals("tv_today")) {
				return_tvToday();
			} else if (lesson_returnID.indexOf("tv_title_") != -1) {
				String str1 = lesson_returnID.replace("tv_title_", "");
				int t1 = str1.indexOf("#");
				if (t1 != -1) {
					if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
					setContentView(R.layout.main_sub);

					String strPath = str1.substring(0, t1);
					String strTitle = str1.substring(t1 + 1, str1.length());
					main_addSubBar(strTitle, "tv_today");
					curFuntion = -12;
					LinearLayout listBox = (LinearLayout) findViewById(R.id.mainListBox);
					if (listBox != null) {
						listBox.addView(tv_showTvTitleLesson(strPath,
								"3ebobo/index.txt"));
					}
				}
				lesson_returnID = "";
			} else if (lesson_returnID.indexOf("libray_book_") != -1) {
				String str1 = lesson_returnID.replace("libray_book_", "");
				if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				setContentView(R.layout.main_sub);
				WebSite_OpenBookFace(str1 + "bookface.jpg");
				lesson_returnID = "";
			} else {
				lesson_returnID = "";
				if (curWebUrl.indexOf("3ebobo/book/") != -1) {
					if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
					}
					local_gotoEBook(curWebUrl);
				}
			}
		} catch (Throwable e) {
		}
	}

	public void full_HandLoop(boolean inbl) {
		// False resumes normal play. True restarts from the second-loop start or the segment
		// start.
		if (!inbl) {
			mIsHandloop = false;
			mp.start();
		} else {
			mIsHandloop = true; 
			if (isSeg2Loop) {
				mp.seekTo(mSeg2Begin);
			} else {
				Loop_better();
			}			
			mp.start();
		}
	}
	
	public void Loop_better() {
		if (mAdjustPad != null) {
			mIsHandloop = false;
			mp.seekTo(mSegBegin);
		} else if (mSegBegin > 2000) {
			if (mLocalPath.indexOf(".mp4") == -1
					&& mLocalPath.indexOf(".3gp") == -1
					&& !mLocalPath.endsWith(".3ee")
					&& !mLocalPath.endsWith(".3ev")) {
				mp.seekTo(mSegBegin - 50);
			} else {
				// video: start earlier and muted, volume comes back in OnTimer1
				mp.seekTo(mSegBegin - LoopBetterTime);
				mp.setVolume(0, 0);
				isFullVolume = false;
			}
		} else {
			mp.seekTo(mSegBegin);
		}
	}

	public void Loop3Times() {
		mAutoLoopTimes = mAutoTimes_Setted;
		Loop_better();
	}

	public void Loop999Times() {
		mAutoLoopTimes = 999;
		Loop_better();
	}

	public boolean OnPlayAndPause() {
		boolean started = false;
		if (mp != null) {
			if (mp.isPlaying()) {
				mp.pause();
			} else {
				mp.start();
				started = true;
			}
		}
		// True only when this call started playback.
		return started;
	}

	public void OnBtnGenDu(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			((myBtnView) v).setIsBtnClick(true);
			break;
		case MotionEvent.ACTION_UP:
			((myBtnView) v).setIsBtnClick(false);
			break;
		}
	}

	public void setCurSegID(int inid) {
		mCurID = inid;
	}

	public void OnRefreshWave() {
		if (mFuduView != null) {
			isLoop = false;
			mFuduView[mCurID].setIsLoop(false);
			mFuduView[mCurID].refreshWave();
			if (mp != null) {
				// Each wave view here is taken to cover 30000 ms of media.
				mp.seekTo(mCurID * segleng);
				if (mSpeakPad2 != null && mSpeakPad2.isRecord > 0) {
					mSpeakPad2.removeWaveRecord();
					BeginWaveRecord();
				}
				mp.start();
			}
		}
	}

	public boolean getIsLoop() {
		return isLoop;
	}
	
	public boolean isReadWaveOver() {
		boolean allLocked = false;
		if (mFuduView != null) {
			// There is one view per segleng of media plus one for the remainder, so the bound is
			// inclusive. Example: MpLength 95000, segleng 30000 gives views 0..3. True only when
			// every view exists and is locked.
			for (int ii = 0; ii <= MpLength / segleng; ii++) {
				if (mFuduView[ii] != null) {
					if (!mFuduView[ii].getIsLocked()) {
						return allLocked;
					}
				} else {
					return allLocked;
				}
			}
			allLocked = true;
		}
		return allLocked;
	}

	public void addRecordShuoFen() {
		mHandler.sendEmptyMessage(15);
	}

	public boolean isPlaying() {
		boolean playing = false;
		if (mp != null && mp.isPlaying()) {
			playing = true;
		}
		return playing;
	}

	public void OnTimer1() {
		if (mp != null) {
			if (mp != null) {
				t = mp.getCurrentPosition();
				if (!mp.isPlaying()) {
					// When paused, keep updating only if the full-screen pad or the audio pad
					// (its page 4 records and plays back while paused) is open.
					if (mFullPad != null
							|| mAudioPad != null) {
					} else {
						return;
					}
				}
			}
			// Loop_better mutes video and seeks early. Full volume comes back once playback is
			// within 40 ms of the segment start, and only while looping.
			if (t > mSegBegin - 40 && isLoop && isFullVolume == false) {
				mp.setVolume(1, 1);
				isFullVolume = true;
			}
			if (isRecord) {
				curWaveHeight = waveheight;
			}
			// The second loop takes priority over the normal segment loop whenever IsSeg2Loop
			// accepts its bounds.
			if (IsSeg2Loop() && (mAudioPad != null || mFullPad != null)) {
				if (t >= mSeg2End) {
					// In hand loop the player is paused once past the outer segment end, but it is
					// still rewound to the second-loop start.
					if (mIsHandloop) {
						if (t >= mSegEnd) {
							mp.pause();
						}
					}
					mp.seekTo(mSeg2Begin);
					// Keep t equal to the new position so the redraw check below compares against
					// the seek target.
					t = mSeg2Begin;
				}
			} else if (isLoop) {
				if (t >= mSegEnd) {
					// A pass is counted only for automatic loops without the adjust pad; the 999
					// mode never counts down.
					if (!mIsHandloop && mAdjustPad == null) {
						if (!isLoop999) {
							mAutoLoopTimes--;
							if (mThinkTime > 0) {								
								mHandler.sendEmptyMessage(33);
							}
						}
					}
					// Once the passes are used up, the counter resets for the next segment and
					// playback stops at the segment start.
					if (mAutoLoopTimes <= 0) {
						mAutoLoopTimes = mAutoTimes_Setted;
						mp.pause();
						mp.seekTo(mSegBegin);
						mHandler.sendEmptyMessage(31);
						return;
					} else {
						Loop_better();
						t=mSegBegin;
					}
					// In hand loop the player is rewound and then paused, so each pass waits for
					// the user.
					if (mIsHandloop) {
						mp.pause();
						if (mFullPad != null) {
							if (checkSN() < 3) {
								mHandler.sendEmptyMessage(41);
							}
						}
					}
					loopTimes++;
					if (mSpeakPad2 != null && mSpeakPad2.isRecord == 2) {
						mSpeakPad2.BeginWaveRecord1();
					}
				}
			}
			// Redraw (message 2) when paused, or when the position has moved at least 20 ms
			// (or not at all); smaller steps are skipped, and preT only advances when a message is sent.
			if (preT - t == 0 || preT - t >= 20 || preT - t <= -20 || !mp.isPlaying()) {
				mHandler.sendEmptyMessage(2);
				preT = t;
			}
		}
	}

	public boolean IsSeg2Loop() {
		boolean inRange = false;
		// The second loop must lie inside the current segment, allowing it to start up to 1000 ms
		// earlier and end up to 100 ms later. Example: segment 5000–8000 accepts 4000–8100.
		if (isSeg2Loop && mSeg2Begin >= mSegBegin - 1000
				&& mSeg2End <= mSegEnd + 100) {
			inRange = true;
		}
		return inRange;
	}
	
	public void OnLockedLoop(int id, float x) {
		if (mAdjustPad != null) {
			int x1 = mAdjustPad.getLoopBegin(x);
			int x2 = mAdjustPad.getLoopEnd(x);
			if (x2 > x1) {
				// In the adjust-pad path the loop counter starts at -9999.
				loopTimes = -9999;
				MakeLoop(id, x1, x2);
			}
			if (mp != null) {
				mp.start();
			}
		} else {
			int x1 = mFuduView[id].getLockedLoopBegin(x);
			int x2 = mFuduView[id].getLockedLoopEnd(x);
			loopTimes = 0;
			MakeLoop_NoFuduView(x1, x2);
			if (mSpeakPad2 != null) {				
				if (mSpeakPad2.isRecord > 0) {
					mSpeakPad2.removeWaveRecord();
					BeginWaveRecord();
					mp.start();
				}
				mSpeakPad2.setBeginAndEnd(mSegBegin, mSegEnd); // 同步
			}			
			if (mDicPad != null) {
				if (mDicPad.initSegWords(mLrc0.getLrcText(mSegBegin)) == 0) {
					ShowDlg("本句无英文字幕.");
					return;
				}
				mDicPad.addDicListItem();
			}
						
			if (!isHaveLrc && !isHaveLrd && !isHaveSrt) {
				refreshWavePad(mSegBegin, mSegEnd);
			}
			if (mAdjustPad != null) {
				mAdjustPad.invalidateFuduView();
			}
			if (mp != null) {
				mp.start();
			}
		}
	}

	public int getPreIDLoopBegin(int curid) {
		int loopBegin = -1;
		// Returns -1 for the first view, or when the previous view is not locked.
		if (curid == 0) {
			return loopBegin;
		} else if (mFuduView[curid - 1].getIsLocked()) {
			loopBegin = mFuduView[curid - 1].getPreLoopBegin();
		}
		return loopBegin;
	}

	public int getNextIDLoopEnd(int curid) {
		int loopEnd = -1;
		// Returns -1 at the last view, or when the next view is not locked.
		if (curid >= MpLength / segleng) {
			return loopEnd;
		} else if (mFuduView[curid + 1].getIsLocked()) {
			loopEnd = mFuduView[curid + 1].getNextLoopEnd();
		}
		return loopEnd;
	}

	public void OnPreLockSeg() {
		if (!isLoop) {
			return;
		}
		mAutoLoopTimes = mAutoTimes_Setted;
		mp.pause();
		// A segment starting within the first 100 ms counts as the first one.
		if (mSegBegin <= 100) {
			ShowDlg1("此为第一句!");
			return;
		}
		int t1 = mLrc0.getPrePointTime(mSegBegin);
		int t2 = mSegBegin;

		MakeLoop_NoFuduView(t1, t2);
		mp.start();
		if (mFullPad != null) {
			mFullPad.setBeginAndEnd(mSegBegin, mSegEnd);
		} else if (mAudioPad != null) {
			mAudioPad.setBeginAndEnd(mSegBegin, mSegEnd);
			mAudioPad.showSegPos(mLrc0.getSegPosStr(mSegBegin));
		}
		if (mSpeakPad2 != null) {
			mSpeakPad2.setBeginAndEnd(mSegBegin, mSegEnd); // 同步
		}
		if (mDicPad != null) {
			if (mDicPad.initSegWords(mLrc0.getLrcText(mSegBegin)) == 0) {
				ShowDlg("本句无英文字幕.");
			} else {
				mDicPad.addDicListItem();
			}
		}
	}

	public void OnNextLockSeg() {
		if (!isLoop) {
			return;
		}
		// Within 300 ms of the media end the segment counts as the last one.
		if (Math.abs(mp.getDuration() - mSegEnd) <= 300) {
			ShowDlg("此为最后一句!");
			return;
		}
		mAutoLoopTimes = mAutoTimes_Setted;
		mp.pause();

		int t1 = mSegEnd;
		int t2 = mLrc0.getNextPointTime(mSegEnd);
		MakeLoop_NoFuduView(t1, t2);

		mp.start();

		if (mFullPad != null) {
			mFullPad.setBeginAndEnd(mSegBegin, mSegEnd);
		} else if (mAudioPad != null) {
			mAudioPad.setBeginAndEnd(mSegBegin, mSegEnd);
			mAudioPad.showSegPos(mLrc0.getSegPosStr(mSegBegin));
		}
		if (mSpeakPad2 != null) {
			mSpeakPad2.setBeginAndEnd(mSegBegin, mSegEnd); // 同步
		}
		if (mDicPad != null) {
			if (mDicPad.initSegWords(mLrc0.getLrcText(mSegBegin)) == 0) {
				ShowDlg("本句无英文字幕.");
			} else {
				mDicPad.addDicListItem();
			}
		}
	}

	public void OnNextAutoSeg() {
		if (!isLoop) {
			return;
		}
		// Auto advance uses a wider 500 ms end margin and pauses at the last sentence.
		if (Math.abs(mp.getDuration() - mSegEnd) <= 500) {
			ShowDlg("此为最后一句!");
			mp.pause();
			return;
		}
		int t1 = mSegEnd;
		int t2 = mLrc0.getNextPointTime(mSegEnd);
		MakeLoop_NoFuduView(t1, t2);
		if (mFullPad != null) {
			mFullPad.setBeginAndEnd(mSegBegin, mSegEnd);
		} else if (mAudioPad != null) {
			mAudioPad.setBeginAndEnd(mSegBegin, mSegEnd);
			mAudioPad.showSegPos(mLrc0.getSegPosStr(mSegBegin));
		}
		if (mSpeakPad2 != null) {
			mSpeakPad2.setBeginAndEnd(mSegBegin, mSegEnd); // 同步
		}
		if (mDicPad != null) {
			if (mDicPad.initSegWords(mLrc0.getLrcText(mSegBegin)) == 0) {
				ShowDlg("本句无英文字幕.");
			} else {
				mDicPad.addDicListItem();
			}
		}
	}

	public void full_refreshWavePad() {
		if (mFullPad != null) {
			mFullPad.setBeginAndEnd(mSegBegin, mSegEnd);
		} else if (mAudioPad != null) {
			mAudioPad.setBeginAndEnd(mSegBegin, mSegEnd);
			mAudioPad.showSegPos(mLrc0.getSegPosStr(mSegBegin));
		}
	}

	public void changeToLoop() {
		if (!isLoop) {
			mp.pause();
			int t = mp.getCurrentPosition();
			int t1, t2, w;
			float x1;
			if (mLrc0 != null) {
				t1 = mLrc0.getPrePointTime(t);
				t2 = mLrc0.getNextPointTime(t);
				MakeLoop_NoFuduView(t1, t2);
			} else {// getViewWidth
				w = mFuduView[mCurID].getViewWidth();
				// Converts the position into a pixel within the current view, 500 ms ahead.
				// Example: segleng 30000, mCurID 1, t 45000, w 600 gives (15500 * 600) / 30000 =
				// 310.
				x1 = (float) (t - (mCurID * segleng) + 500) * w / segleng;
				t1 = mFuduView[mCurID].getLockedLoopBegin(x1);
				t2 = mFuduView[mCurID].getLockedLoopEnd(x1);
				MakeLoop_NoFuduView(t1, t2);
			}
			mp.start();
		}
	}

	public int getCurPosition() {
		int pos = 0;
		if (mp != null) {
			pos = mp.getCurrentPosition();
		}
		return pos;
	}

	public void changeToNoLoop() {
		if (isLoop) {
			isLoop = false;
			mp.start();
		}
	}

	public void full_ffSentence() {
		if (!isLoop) {
			mp.pause();
			int t2 = mLrc0.getNextPointTime(t);
			// Do not seek past the end; playback simply resumes at t.
			if (t2 < MpLength) {
				mp.seekTo(t2);
			}
			mp.start();
		}
	}

	public void full_ff3second_3s() {
		if (!isLoop) {
			mp.pause();
			int t2 = t + 3000;
			if (t2 < MpLength) {
				mp.seekTo(t2);
			}
			mp.start();
		}
	}

	public void full_backSentence() {
		if (!isLoop) {
			mp.pause();
			int t2 = mLrc0.getPrePointTime(t);
			// Stepping back twice skips past the start of the current sentence. -1 means there is
			// no earlier point, so play from 0; other negative values leave the position as is.
			t2 = mLrc0.getPrePointTime(t2);
			if (t2 >= 0) {
				mp.seekTo(t2);
			} else if (t2 == -1) {
				mp.seekTo(0);
			}
			if (mFullPad != null) {
				mFullPad.setCurCaption();
			}
			mp.start();
		}
	}

	public void full_back3second_3s() {
		if (!isLoop) {
			mp.pause();
			int t2 = t - 3000;
			if (t2 >= 0) {
				mp.seekTo(t2);
			} else if (t2 < 0) {
				mp.seekTo(0);
			}
			if (mFullPad != null) {
				mFullPad.setCurCaption();
			}
			mp.start();
		}
	}

	public void full_playback(float inPer) {
		// inPer is a fraction of the media length. Example: 0.5 of 120000 ms seeks to 60000.
		int t1 = (int) (MpLength * inPer);
		isLoop = false;
		mp.seekTo(t1);
		mp.start();
	}
	
	public void readIsLocked(String infile, int viewsnum) {
		strLocked = "";
		SharedPreferences user = getSharedPreferences("islock_info",
				MODE_PRIVATE);
		strLocked = user.getString("isLock_" + infile, "");
		// One character per view. A stored string shorter than viewsnum is replaced by viewsnum
		// 'f' characters and saved; a longer one is kept.
		if (strLocked.length() < viewsnum) {
			char[] x1 = new char[viewsnum];
			for (int ii = 0; ii < viewsnum; ii++) {
				x1[ii] = 'f';
			}
			strLocked = new String(x1);
			SharedPreferences.Editor editor = user.edit();
			editor.putString("isLock_" + infile, strLocked);
			editor.commit();
		}
	}
	

	// Main Control Segment

	public void freeLoopClick(int id, int x) {
		// The loop runs from x to the current position.
		mSegEnd = mp.getCurrentPosition();
		mSegBegin = x;

		if (mp != null) {
			mp.seekTo(x);
		}
		isLoop = false;
		if (mAdjustPad != null) {
			mAdjustPad.setIsLoop(false);

			mp.start();
		} else {
			mFuduView[mCurID].setIsLoop(false);
			// The index is only valid in 0..MpLength/segleng - 1.
			if ((mCurID >= 0) && (mCurID < MpLength / segleng)) {
				mFuduView[mCurID].setIsLoop(false);
			}
			refreshFuduView(mCurID, mCurID);

			mFuduView[id].setIsLoop(false);

			// Redraws two views either side of id, clamped by refreshFuduView.
			refreshFuduView(id - 2, id + 2);

			refreshWavePad(-1, -1);

			if (mSpeakPad2 != null) {
				if (mSpeakPad2.isRecord > 0) {
					mSpeakPad2.removeWaveRecord();
					BeginWaveRecord();
					mp.start();
				}
			}
		}
	}

	public void MakeLoop(int inID, int x1, int x2) {
		mSegEnd = x2;
		mSegBegin = x1;
		if (mp != null) {
			if (mAdjustPad == null) {
				Loop_better();
			} else {
				mp.seekTo(mSegBegin);
			}
		}
		// A zero or negative span sets no loop, but the bounds and the seek above have already
		// been applied.
		if (mSegEnd - mSegBegin > 0) {
			isLoop = true;
			if (mAdjustPad != null) {
				mCurID = inID;
				mAdjustPad.addLoopArea(mSegBegin, mSegEnd);
			} else {
				// Clears the loop marks of the old mCurID and its neighbours before mCurID
				// switches to inID, so no stale area is left on screen.
				if ((mCurID >= 0) && (mCurID <= MpLength / segleng)) {
					if ((mCurID > 0)) {
						mFuduView[mCurID - 1].setIsLoop(false);
					}
					mFuduView[mCurID].setIsLoop(false);
					if ((mCurID < MpLength / segleng - 1)) {
						mFuduView[mCurID + 1].setIsLoop(false);
					}
					refreshFuduView(mCurID - 1, mCurID + 1);
				}

				mCurID = inID;

				// A loop that starts before this segment is also drawn on the previous view. With
				// segleng 10000 and mCurID 3, a begin of 29000 marks view 2.
				if (mSegBegin < mCurID * segleng) {
					if (mCurID > 0) {
						mFuduView[mCurID - 1].addLoopArea(mSegBegin, mSegEnd);
					}
				}
				mFuduView[mCurID].addLoopArea(mSegBegin, mSegEnd);
				// A loop that runs past the end of segment mCurID is also drawn on the next view.
				// With segleng 10000 and mCurID 3, an end of 41000 (over 40000) marks view 4 as
				// well.
				if (mSegEnd > (mCurID + 1) * segleng) {
					if ((mCurID < MpLength / segleng)) {
						mFuduView[mCurID + 1].addLoopArea(mSegBegin, mSegEnd);
					}
				}
			}
		}
	}

	public void MakeLoop_NoFuduView(int x1, int x2) {
		if ((x2 - x1) > 0) {
			mSegEnd = x2;
			mSegBegin = x1;
			isLoop = true;
			if (mp != null) {
				Loop_better();
			}
		}
	}

	public void MoveLoopPoint(int xt, float s) {
		int t2 = mp.getCurrentPosition();
		// xt before the current position moves the begin edge, otherwise the end edge. The sign of
		// s picks the direction in steps of 500.
		if (xt < t2) {
			if (s > 0) {
				// Shrinking from either side stops once the loop is shorter than 2000, so it never
				// drops much below 1500.
				if (mSegEnd - mSegBegin < 2000) {
					return;
				}
				mSegBegin += 500;
				t = mSegBegin;
				mp.seekTo(mSegBegin);
			} else {
				// Clamping to 1000 before stepping back keeps the begin at 500 or more. For
				// example 700 becomes 1000 and then 500.
				if (mSegBegin < 1000) {
					mSegBegin = 1000;
				}

				mSegBegin -= 500;
				t = mSegBegin;
				mp.seekTo(mSegBegin);
			}
		} else {
			if (s > 0) {
				// Clamping before stepping forward keeps the end at no more than MpLength - 500.
				if (mSegEnd > MpLength - 1000) {
					mSegEnd = MpLength - 1000;
				}
				mSegEnd += 500;
				// Playback restarts 3000 before the new end, so the moved edge is heard straight
				// away.
				t = mSegEnd - 3000;

				mp.seekTo(mSegEnd - 3000);
			} else {
				if (mSegEnd - mSegBegin < 2000) {
					return;
				}
				mSegEnd -= 500;
				t = mSegEnd - 3000;

				mp.seekTo(mSegEnd - 3000);
			}
		}
		mFuduView[mCurID].addLoopArea(mSegBegin, mSegEnd);
	}

	public void refreshFuduView(int id1, int id2) {
		// A reversed range does nothing. Both ends are clamped to 0..MpLength/segleng and the
		// range is inclusive.
		if (id2 >= id1) {
			if (id1 < 0) {
				id1 = 0;
			}
			if (id2 < 0) {
				id2 = 0;
			}
			if (id1 > MpLength / segleng) {
				id1 = MpLength / segleng;
			}
			if (id2 > MpLength / segleng) {
				id2 = MpLength / segleng;
			}
			for (int iii = id1; iii <= id2; iii++) {
				if (mFuduView_readwave[iii] != null) {

					mFuduView_readwave[iii].invalidate();
				}

			}
		}
	}

	public void refreshFuduViews() {
		try {
			if (mFuduView_readwave != null) {

				// Stops at the first empty view slot. Any Throwable during the refresh is
				// swallowed, so this never throws.
				for (int ii = 0; ii <= MpLength / segleng; ii++) {
					if (mFuduView_readwave[ii] == null) {
						break;
					}

					if (isRecord) {// 录音状态
						if (mFuduView_readwave[ii] != null) {
							mFuduView_readwave[ii].setIsRecord(true);
							// A floor of 15 keeps the divisor non-zero. The bar height is
							// curWaveHeight*42/recordVoice, so 3000 and 3000 give 42.
							if (recordVoice < 15) {
								recordVoice = 15;
							}

							mFuduView_readwave[ii].InvaProgress(t,
									(int) (curWaveHeight * 42.0F / recordVoice));
						}
					} else {
						if (mFuduView_readwave[ii] != null) {
							mFuduView_readwave[ii].InvaProgress(t, 0);
						}
					}
				}
			}
		} catch (Throwable e) {
		}
	}

	public static boolean existsFile(String fname) {
		boolean iRet = false;
		try {
			File file = new File(fname);
			iRet = file.exists();
		} catch (Exception ex) {
			iRet = false;
		}
		return iRet;
	}

	public void ShowDlg(String instr) {
		Toast.makeText(bobo16Activity.this, instr, Toast.LENGTH_LONG).show();
	}

	public void ShowDlg1(String instr) {
		Toast toast = Toast.makeText(getApplicationContext(), instr,
				Toast.LENGTH_LONG);

		// Shown at the top, 150 px down.
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
		toast.show();
	}

	public void ShowDlg2(String instr) {
		Toast.makeText(getApplicationContext(), instr,
				Toast.LENGTH_LONG).show();
	}

	public void ShowDlg5(String instr) {

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				bobo16Activity.this);
		builder.setTitle("学习助手");
		builder.setMessage(instr);
		builder.setPositiveButton("确定", null);
		builder.show();
	}

	public void ShowStudyRecord(String instr) {
		if (mTopTitle != null) {
			mTopTitle.setMyTitleText(instr);
			showRecordBtn();
		}
	}

	public void showRecordBtn() {
		if (mTopTitle != null) {
			mTopTitle.showRecordBtn();
		}
	}

	// Main Control Segment End

	// Local Segment

	public void local_delSdFiles() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The value is divided by 1024 for the M figure shown.
		long freeMB = local_readSDCard() / 1024;
		builder.setMessage("目前SD卡剩余空间为" + String.valueOf(freeMB)
				+ "M.\r\n确定要清除所有缓存文件吗?");
		builder.setTitle("温馨提示：").setIcon(icPic);
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						long sum = 0;
						File file1 = new File(Environment
								.getExternalStorageDirectory(),
								"3ebobo/downweb/");
						sum += delSdFiles(file1);
						File file2 = new File(Environment
								.getExternalStorageDirectory(),
								"3ebobo/outwave/");
						sum += delSdFiles(file2);
						File file3 = new File(Environment
								.getExternalStorageDirectory(),
								"3ebobo/temp/");
						sum += delSdFiles(file3);
						// Drops downloaded entries from the recent list and persists it, so the
						// list no longer names deleted files.
						local_delFilesFromReg();
						WriteFileToReg();
						// sum is in KB from delSdFiles. Under 1024 KB it rounds to 0 and the
						// "nothing to clear" message is shown.
						sum /= 1024;
						long freeSpace = local_readSDCard();
						freeSpace /= 1024;
						if (sum > 0) {
							ShowDlg("清除缓存结束，清理内存" + String.valueOf(sum)
									+ "M\r\n目前SD卡剩余空间为"
									+ String.valueOf(freeSpace) + "M");
						} else {
							ShowDlg("缓存为零，无须清理!\r\n目前SD卡剩余空间为"
									+ String.valueOf(freeSpace) + "M");
						}
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	public void local_setUnZipProcess(int p) {
		if (mSeekBar_zip != null) {
			// p runs 0..100 and is mapped onto the 0..1 seek bar position.
			mSeekBar_zip.setCurX(p / 100.0F);
		}
	}

	public void local_showSpaceInfo(long space, long filesize) {
		long Space = space / 1024;
		long fileS = filesize / 1024;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("无法解压本电子书压缩包!\r\n目前手机剩余空间只有"
				+ String.valueOf(Space) + "M.您还需要清理出"
				+ String.valueOf(20 + fileS - Space) + "M空间.");
		builder.setTitle("温馨提示：").setIcon(icPic);
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	// deletes the plain files directly under root, returns their total size in KB
	long delSdFiles(File root) {
		File[] files = root.listFiles();
		long sum = 0;
		if (files != null && files.length != 0) {
			for (int i = 0; i < files.length; i++) {
				if (!files[i].isDirectory()) {
					// Sizes are floored per file, so a 1023-byte file adds 0. Subdirectories are
					// kept.
					sum += files[i].length() / 1024;
					files[i].delete();
				}
			}
		}
		return sum;
	}

	public void local_showDelBtn() {
		if (mTopTitle != null) {
			mTopTitle.showDelBtn();
		}
	}

	// Local Segment End

	// WordBen Segment
	public void addWordBenPad() {

		if (isLoop == false) {
			changeToLoop();

		}

		removeAllPad();
		if (mWordBen == null) {
			mWordBen = new myWordBen(this);
			if (mWebPath.equals("")) {
				// An empty mWebPath passes "web" in place of the local path. The width leaves room
				// for 2.2*bw, e.g. 88 when bw is 40.
				mWordBen.init(this, "web", minScreenWidth, maxScreenWidth
						- (int) (bw * 2.2), bw);
			} else {
				mWordBen.init(this, mLocalPath, minScreenWidth, maxScreenWidth
						- (int) (bw * 2.2), bw);
			}
		}
		LinearLayout benview0Box = (LinearLayout) findViewById(R.id.benview0);
		ViewGroup.LayoutParams lp = benview0Box.getLayoutParams();
		isLoop999 = true;
		lp.width = screenWidth;
		// Leaves dip2px(80) free below the panel.
		lp.height = screenHeight - dip2px(bobo16Activity.this, 80);
		benview0Box.removeAllViews();
		benview0Box.addView(mWordBen);
	}

	// DIC Segment

	public void initDic() {

		// The dictionary is built once and shared with whichever pads exist.
		if (mDic == null) {
			mDic = new myDic(this, "mydic.db", null, 1);
			mDic.init(this);
			mDic.InitDic();
		}

		if (mFullPad != null) {
			mFullPad.setDic(mDic);
		}
		if (mAudioPad != null) {
			mAudioPad.setDic(mDic);
		}

	}

	public void addDicPad() {
		closeDicPad();
		if (mDic == null) {
			mDic = new myDic(this, "mydic.db", null, 1);
			mDic.init(this);
			mDic.InitDic();
		}
		if (isLoop == false) {
			changeToLoop();
		}

		LinearLayout benview1Box = (LinearLayout) findViewById(R.id.benview1);
		benview1Box.removeAllViews();
		mDicPad = new myDicPad(this);
		mDicPad.init(this, mDic);
		// Looks up the subtitle at the loop begin. 0 means no English text to look up.
		if (mDicPad.initSegWords(mLrc0.getLrcText(mSegBegin)) == 0) {
			ShowDlg("没有要查询的英文字幕");
		} else {
			mDicPad.addDicListItem();
		}
		benview1Box.addView(mDicPad);
	}

	// Dic Segment End

	// speak segment

	public void removeSpeakPad() {
		curFuntion = 0;
		if (mSpeakPad2 != null) {
			mSpeakPad2.removeAudioTrack();
			// While recording, the wave recording is restarted and playback resumed before the pad
			// is dropped.
			if (mSpeakPad2.isRecord > 0) {
				mSpeakPad2.removeWaveRecord();
				mSpeakPad2.removeAudioTrack();
				BeginWaveRecord();
				mp.start();
			}

			LinearLayout benview1Box = (LinearLayout) findViewById(R.id.benview1);
			benview1Box.removeAllViews();
			mSpeakPad2 = null;
		}
	}

	public void addSpeakPad2() {
		if (isLoop == false) {
			changeToLoop();

		}

		LinearLayout benview1Box = (LinearLayout) findViewById(R.id.benview1);
		curFuntion = 3;
		isLoop999 = true;
		benview1Box.removeAllViews();
		mSpeakPad2 = new mySpeakPad2(this);

		mSpeakPad2.setBoboActivity(this, minScreenWidth,
				(int) (maxScreenWidth * 0.6), false, mp);

		mSpeakPad2.setLrc(mLrc0, MpLength);
		mSpeakPad2.setLocalPath(mLocalPath);

		benview1Box.addView(mSpeakPad2);
		String filename;
		if (mWebFileName.equals("")) {
			filename = mLocalPath;
		} else {
			filename = mWebFileName;
		}

		// Slashes become underscores so the path can serve as a flat file name.
		filename = filename.replaceAll("/", "_");
		String RecFileName = filename + ".rec";
		mSpeakPad2.mWavePad.setRecordVoice(recordVoice);
		mSpeakPad2.setBeginAndEnd(mSegBegin, mSegEnd);
	}

	public void closeAllPad() {
		if (mDicPad != null) {
			closeDicPad();
		}
		if (mWordBen != null) {
			closeWordBenPad();
		}
	}

	public void closeDicPad() {
		LinearLayout benview1Box = (LinearLayout) findViewById(R.id.benview1);
		benview1Box.removeAllViews();
		mDicPad = null;
	}

	public void closeWordBenPad() {
		if (mWordBen != null) {
			mWordBen.RemoveTimer();
			mWordBen.removeWordMp();
			if (mp != null) {
				mp.start();
			}

			LinearLayout benview0Box = (LinearLayout) findViewById(R.id.benview0);
			if (benview0Box != null) {
				benview0Box.removeAllViews();
			}

			mWordBen = null;
		}
	}

	public void me_closeWordBenPad() {
		if (mWordBen != null) {
			mWordBen.RemoveTimer();
			mWordBen.removeWordMp();
			mWordBen = null;
		}
	}

	// masks every lowercase letter that follows another lowercase letter
	public String getHideText(String instr) {
		// A string shorter than 2 chars, even one char, yields "". Walking from the end means
		// pv[i-1] is still unmasked when tested, so "Hello" becomes "He***".
		if (instr.length() >= 2) {
			int i;
			boolean isPre, isCur;
			char[] pv = instr.toCharArray();
			for (i = instr.length() - 1; i >= 1; i--) {
				if (pv[i - 1] >= 'a' && pv[i - 1] <= 'z') {
					isPre = true;

				} else {

					isPre = false;
				}
				if (pv[i] >= 'a' && pv[i] <= 'z') {
					isCur = true;
				} else {
					isCur = false;
				}

				if (isPre && isCur) {
					pv[i] = '*';

				}
			}

			return new String(pv);
		} else {

			return "";
		}

	}

	public void refreshFen() {

		if (mRecord != null && mText != null) {
			mText.setText(new StringBuilder(String
					.valueOf(mRecord.getTingFen())).append("分").toString());

		}
	}

	public void refreshShuoFen() {
		if (mRecord != null && mText != null) {
			mText.setText(new StringBuilder(String
					.valueOf(mRecord.getShuoFen())).append("分").toString());
		}
	}

	void getRecordVoice() {
		SharedPreferences user2 = this.getSharedPreferences("user1_info",
				Context.MODE_PRIVATE);
		// When no value was saved, 3000 is used.
		recordVoice = user2.getInt("recordVoice", 3000);
	}

	void saveRecordVoice() {
		SharedPreferences user = this.getSharedPreferences("user1_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = user.edit();
		editor.putInt("recordVoice", recordVoice);
		editor.commit();// 提交修改
	}

	void getUserName() {
		SharedPreferences user2 = this.getSharedPreferences("user0_info",
				Context.MODE_PRIVATE);
		mUserName = user2.getString("username", "");
	}

	void saveUserName() {
		SharedPreferences user = this.getSharedPreferences("user0_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = user.edit();
		editor.putString("username", mUserName);
		editor.commit();// 提交修改
	}

	public void ReadFileFromReg() { // file
		int i;
		SharedPreferences user = bobo16Activity.this.getSharedPreferences(
				"filename_info", Context.MODE_PRIVATE);
		for (i = 0; i < 60; i++) {
			mFileName[i] = user.getString("mFileName" + String.valueOf(i), "");

		}

		for (i = 0; i < 15; i++) {
			mDirName[i] = user.getString("mDirName" + String.valueOf(i), "");
		}
	}

	public int getFilesNumFromReg() { // file
		int i;
		int count;
		count = 0;
		SharedPreferences user = bobo16Activity.this.getSharedPreferences(
				"filename_info", Context.MODE_PRIVATE);
		for (i = 0; i < 60; i++) {
			mFileName[i] = user.getString("mFileName" + String.valueOf(i), "");
			// Counts the non-empty slots and also refreshes mFileName from prefs.
			if (!mFileName[i].equals("")) {
				count++;
			}
		}

		return count;
	}

	void ReadChannelFromReg() {

		SharedPreferences user = bobo16Activity.this.getSharedPreferences(
				"channel_info", Context.MODE_PRIVATE);
		curTvChannel = user.getInt("curTvChannel", 0);
	}

	public void WriteChannelToReg() {
		SharedPreferences user = bobo16Activity.this.getSharedPreferences(
				"channel_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = user.edit();
		editor.putInt("curTvChannel", curTvChannel);
		editor.commit();// 提交修改
	}

	void WriteFileToReg() { // file
		int i;
		SharedPreferences user = bobo16Activity.this.getSharedPreferences(
				"filename_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = user.edit();

		// Keys mFileName0..59 and mDirName0..14 match ReadFileFromReg. commit() writes
		// synchronously before returning.
		for (i = 0; i < 60; i++) {
			editor.putString("mFileName" + String.valueOf(i), mFileName[i]);
			editor.commit();// 提交修改

		}
		for (i = 0; i < 15; i++) {
			editor.putString("mDirName" + String.valueOf(i), mDirName[i]);
			editor.commit();// 提交修改
		}
	}

	void SaveCurDirToReg(String inDir) {
		int i, j;
		for (j = 0; j < 15; j++) {
			if (mDirName[j].equals(inDir)) {
				return;
			}
		}
		// The oldest entry at index 14 drops out. An existing dir returns early and keeps its
		// position. This only changes memory; WriteFileToReg persists it.
		for (i = 14; i > 0; i--) {
			mDirName[i] = mDirName[i - 1];
		}
		mDirName[0] = inDir;

	}

	// moves inFile to the front of the recent-file list
	void SaveCurFileToReg(String inFile) {
		int i, j;
		// An existing name is moved to the front, so it never appears twice. A new name pushes out
		// index 59.
		for (j = 0; j < 60; j++) {
			if (mFileName[j].equals(inFile)) {
				for (i = j; i > 0; i--) {
					mFileName[i] = mFileName[i - 1];
				}
				mFileName[0] = inFile;
				return;
			}
		}

		for (i = 59; i > 0; i--) {
			mFileName[i] = mFileName[i - 1];
		}
		mFileName[0] = inFile;

	}

	void local_delFilesFromReg() {
		String[] ss = new String[60];
		int i, ii;
		for (i = 0; i < 60; i++) {
			ss[i] = new String();
			ss[i] = "";
		}
		int count = 0;
		// Keeps the non-downloaded entries in their order and packs them to the front. The tail is
		// filled with "".
		for (ii = 0; ii < 60; ii++) {
			if (mFileName[ii].indexOf("3ebobo/downweb/") == -1) {
				ss[count] = mFileName[ii];
				count++;
			}
		}
		for (i = 0; i < 60; i++) {
			mFileName[i] = ss[i];

		}
	}

	// WordBen Segment End

	public void mpPlay() {
		if (mp != null) {
			mp.start();
		}
	}

	// cursor segment

	public void setSegBegin(int inBegin, int inEnd) {
		mSegBegin = inBegin;
		mSegEnd = inEnd;
		// Playback stays paused after the seek. mpPlay resumes it.
		mp.pause();
		mp.seekTo(mSegBegin);

	}

	// cursor segment End

	
	
	
	// 读取录音声音幅度的子线程，16bit
	class AudioRecordThread implements Runnable{ 
		
        public void run(){  
        	byte[] audiodata =new byte[bufferSizeInBytes];
        	AudioRecord ar=audioRecord;
        	// Loops until isRecord is cleared elsewhere. Each pass keeps only the newest sample's
        	// magnitude.
        	while(isRecord){
        		int readsize=ar.read(audiodata, 0, bufferSizeInBytes);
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

		TableLayout daohangTable =(TableLayout)bobo16Activity.this.findViewById(R.id.daohangbar);
	    daohangTable.removeAllViews();
	    ViewGroup.LayoutParams lp = daohangTable.getLayoutParams(); 
		// This changes the existing layout params object in place, so the bar height becomes bw.
		lp.height = bw; 
	    daohangTable.setStretchAllColumns(true);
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
	    daohangTable.addView(tableRow1,new TableLayout.LayoutParams(
	            ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	    
	    
	    LinearLayout ll = (LinearLayout)bobo16Activity.this.findViewById(R.id.dhSeekBar);
	   
	    if(ll!=null){
	        ll.removeAllViews();
	        daohangbar = null;
	        daohangbar = new daohangSeekBar(this);
	        daohangbar.setWidthAndHeight(minScreenWidth,bobo16Activity.this.dip2px(this, 4));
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
			LinearLayout seekbarBox = (LinearLayout) findViewById(R.id.seekbarBox);
			seekbarBox.removeAllViews();
			mSeekBar_zip = null;
			mSeekBar_zip = new mySeekBar_fullpad(this);
			mSeekBar_zip.setStyle(2);
			mSeekBar_zip.setChiCun(screenWidth, (int) (bw * 0.9), this);
			mSeekBar_zip.setVisible(true);
			mSeekBar_zip.setCurX(0);
			seekbarBox.addView(mSeekBar_zip);
			myExtractBookZip asyncTask = new myExtractBookZip(bobo16Activity.this);
			asyncTask.execute(filePath.getPath());
		}
	}
	
	// 开始解压缩3ep包
	public void local_Extract3epZip(File filePath){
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
		getTeacherID();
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
    	me_showReviewCount();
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
		// Playback, if any, pauses while the text is spoken.
		if(mp!=null) mp.pause();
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
        me_showReviewCount();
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
			File file1 = new File(Environment.getExternalStorageDirectory(),"3ebobo/index.txt");  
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
		// Parsing runs on a worker thread, off the UI thread.
		ParseNewsTVIndex_fromPager("3ebobo/index.txt");
	}
}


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

		public void onPageSelected(int position) {
			// Pages are 0-based and nav buttons 1-based; a page index above 2 leaves the buttons
			// unchanged.
			if (position == 0) {
				main_setDaoHangBtn(1);
			} else if (position == 1) {
				main_setDaoHangBtn(2);
			} else if (position == 2) {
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
		if (mBookID == 0) {
			File file1 = new File(Environment.getExternalStorageDirectory(),
					"3ebobo/index.txt");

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


	protected void dialog_helpme(String inhelp) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(inhelp);
		builder.setTitle("提示:");
		builder.setPositiveButton("分享",
				new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog, int which) {
			                dialog.dismiss();
			                // Sharing is followed by the update notice dialog.
			                shareSoftToWeiXin();
			                UpdateBlueDict mUpdateManager = new UpdateBlueDict(bobo16Activity.this);  
			                mUpdateManager.showNoticeDialog();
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

	protected void dialog_onErrorInPlaying(String innerror) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(innerror);
		builder.setTitle("温馨提示：").setIcon(
				icPic);
		builder.setPositiveButton("返回",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// "返回" leaves to the main screen, while "等待" only closes the dialog.
						OnBtnReturnMain_OnKey();
					}
				});
		builder.setNegativeButton("等待", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	protected void readWave_dialopg_step1() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("恭喜，音波采集和断点成功结束！如果自动断点不准确，可进行手工调整，现在是否调整?");
		builder.setTitle("温馨提示：").setIcon(
				icPic);
		builder.setPositiveButton("调整断点",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						ShowDlg1("调整断点");
						readWave_adjustPoints(mLocalPath);
					}
				});
		builder.setNegativeButton("直接学习", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				readWave_fullWebLesson();
			}
		});
		builder.create().show();
	}

	public void mpSeekTo(int msec) {
		if (mp != null) {
			// A manual seek turns looping off, so completion restarts from 0 instead of mSegBegin.
			isLoop = false;
			mp.seekTo(msec);
		}
	}
	public void readWave_makeNewLrc() {
		// Nothing is rebuilt unless both the lyrics and the adjust pad exist.
		if(mLrc0 == null ||  mAdjustPad == null){return;}
		mLrc0.renew();
		for (int i = 0; i < getFuduViewNum_Locked(); i++) {
			String wavestr = mAdjustPad.getWaveDate(i);
			// Only pages whose wave string has at least 1199 characters re-sign their point. Other
			// pages keep what renew() left.
			if(wavestr.length()>=1199){
				mLrc0.ResignPoint(i,wavestr);
				mLrc0.getSegNum0();
			}
		}
	}
	public  void readWave_adjustPoints(String inpath) {
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		setFullScreen(true);
		lesson_removeBottomBtns();
		lesson_removeTopBtn();
		LinearLayout benview0Box = (LinearLayout) findViewById(R.id.benview0);
		if (benview0Box != null) {
			benview0Box.removeAllViews();
			// Both pads are dropped because their views were just removed from the layout.
			mFullPad = null;
			mAdjustPad = null;
			ViewGroup.LayoutParams lp = benview0Box.getLayoutParams();
			// In landscape the larger screen side is used as width and the smaller as height.
			lp.width = maxScreenWidth;
			lp.height = minScreenWidth;
			if (mp != null) {
				// The adjust pad starts from the beginning of the media.
				mp.seekTo(0);
			}
			mAdjustPad = new adjustPointPad(this);
			mAdjustPad.init(this, maxScreenWidth, minScreenWidth, bw);
			mAdjustPad.setMpLength(MpLength);
			mAdjustPad.setStrLocked(strLocked);
			int lockedpage = getFuduViewNum_Locked();
			mAdjustPad.setPageCount(getFuduViewNum(), lockedpage);
			mAdjustPad.addFuduViews(inpath, 0);
			benview0Box.addView(mAdjustPad);
			// Wave data is copied only for locked pages. mFuduView_readwave needs at least that
			// many entries.
			for (int i = 0; i < lockedpage; i++) {
				mAdjustPad.addWaveDhData(i, mFuduView_readwave[i]
						.OutputWaveData());
			}
		}
	}

	public void removeAdjustPad() {
		LinearLayout benview0Box = (LinearLayout) findViewById(R.id.benview0);
		if (benview0Box != null) {
			benview0Box.removeAllViews();
			mAdjustPad = null;
		}
	}

	public void readWave_fullWebLesson() {
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		setFullScreen(true);
		lesson_removeBottomBtns();
		lesson_removeTopBtn();
		removeAllPad();
		full_removefullScreen();
		if (mp != null) {
			LinearLayout benview0Box = (LinearLayout) findViewById(R.id.benview0);
			benview0Box.removeAllViews();
			mAdjustPad = null;
			ViewGroup.LayoutParams lp = benview0Box.getLayoutParams();
			lp.width = maxScreenWidth;
			lp.height = minScreenWidth;
			mFullPad = new fullScreenPad(this);
			mFullPad.init(this, mp, maxScreenWidth, minScreenWidth, bw);
            mFullPad.setIsReadWave(true);
            mFullPad.setIsWavingComplete(isWavingComplete);
			// ".mp4" and ".3gp" match anywhere in the path, while ".3ee" and ".3ev" must be the
			// suffix. A match shows video; anything else gets a picture background.
			if ((mLocalPath.indexOf(".mp4") != -1)|| (mLocalPath.indexOf(".3gp")!= -1) || (mLocalPath.endsWith(".3ee")) || (mLocalPath.endsWith(".3ev"))) {
				mFullPad.addVideo();
			}else{
			     mFullPad.addPicBK();
			}
			mFullPad.setLrc(mLrc0,MpLength,filestyle);
			changeToNoLoop();
			mFullPad.addOnlyReturnBtn();
			mFullPad.addBottomBtn_pre();
			mFullPad.addSeekBar_bw();
			mFullPad.setLocalPath(mLocalPath);
			benview0Box.removeAllViews();
			benview0Box.addView(mFullPad);
			
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key is acted on. The open web view in the full pad
		// takes precedence over curFuntion.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if ((mFullPad != null) && (mFullPad.mWeb != null) ) {
				if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);}
				setFullScreen(true);
				mFullPad.removeWebView();

			} else if (curFuntion == -100) {
				if (preUrl.equals("")) {
					return_local();

				} else {

					if (isRootUrl) {

						return_local();

					} else {

						if (mWeb != null) {
							mWeb.goBack();

						}
					}
				}
			} else if (curFuntion == -1) {

				dialog();

			} else if (curFuntion == -11) {
				return_removePad();
			} else if (curFuntion == -12) {
				return_tvToday();
			} else if (curFuntion == -21) {
				return_local();
			} else if (curFuntion == 3) {
				removeSpeakPad();
			} else if (curFuntion >= 0) {
				OnBtnReturnMain_OnKey();
			} else if (curFuntion == -31) {
				return_tvLibrary();
			} else if (curFuntion == -32) {
				return_tvLibrary();
			}else{
				dialog();
			}
		}
		// Every key, including back, is reported as not handled.
		return false;
	}
	public void surface_resetVideoMp(final SurfaceHolder holder) {
		 if (mp != null) {
				try {
					// This is called before the old player is released. returnMpPos runs on the
					// new player only after prepare().
					saveMpPos1();
					mp.setDisplay(null);
					RemoveTimer();
					removeMp();
					mp = new MediaPlayer();
					File file3 = new File(mLocalPath);
					if(file3.exists()){
					mp.setDataSource(mLocalPath);
					mp.prepare();
					mp.setLooping(false);
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer arg0) {
							 // While mFuduView exists, reaching the end locks the current page's
							 // wave instead of restarting. Without it, playback restarts from
							 // mSegBegin when looping, otherwise from 0.
							 if(mFuduView  != null){
								if (mFuduView[mCurID].getIsLocked() == false) {
									mFuduView[mCurID].LockWave();
								} 
							 }else{
								if ( isLoop ) {
									mp.seekTo(mSegBegin);
									mp.start();
								} else {
									mp.seekTo(0);
									mp.start();
								}
							 }
						}
					});

					returnMpPos();
					mp.start();
					// The display is detached before the holder is attached, so the new player is
					// bound to this surface.
					mp.setDisplay(null);
					mp.setDisplay(holder);
					addTimer();
					}else{
						ShowDlg1("文件名错误，找不到播放文件.");
						removeMp();
					}
				} catch (Throwable e) {
					ShowDlg1("播放错误!");
				}
			}
 }
	public void surfaceCreated(final SurfaceHolder holder) {
		 if (mp != null) {
			 File file3 = new File(mLocalPath);
				// A missing file or an active download only rebinds the surface to the existing
				// player. Otherwise the player is rebuilt from mLocalPath.
				if(file3.exists()==false || isDownloading){
					mp.setDisplay(null);
					mp.setDisplay(holder);
				}else{
				surface_resetVideoMp(holder);
				}
		 }
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		// The wake lock is acquired on every resume, and a failure is ignored.
		if (wakeLock != null) {
			try {
				wakeLock.acquire();
			} catch (Throwable e) {
			}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The wake lock is let go while the screen is away; onResume takes it again.
		if (wakeLock != null && wakeLock.isHeld()) {
			try {
				wakeLock.release();
			} catch (Throwable e) {
			}
		}
	}
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mp != null) {
			mp.setDisplay(null);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	public void saveAsLrc() {
		// An lrc file can only be saved for a local file, that is when mWebFileName is empty. It
		// is written next to the media as path + ".lrc".
		if(mWebFileName.equals("")){
		String filename = mLocalPath;
		filename += ".lrc";
		if(mLrc0 != null){
			boolean IsOK = mLrc0.saveLrcFile(filename);
            if(IsOK)
			{ShowDlg("成功生成lrc文件，路径与本地媒体文件相同!");
			}else
			{ShowDlg("未成功生成lrc文件!");
		    }
		}
		}else{
			ShowDlg("您正在使用未下载的网络文件，不支持保存lrc功能!");
		}
	}
	public void saveAsLrd() {
		if(mWebFileName.equals("")==false){
			ShowDlg("您正在使用未下载的网络文件，不支持保存lrd功能!");
		}else{if(mLrc0 != null){
			String filename = mLocalPath;
			filename += ".lrd";
			boolean IsOK = mLrc0.saveLrdFile(filename);
            if(IsOK)
			{ShowDlg1("成功生成lrd文件，路径与本地媒体文件相同!");
			}else
			{ShowDlg1("未成功生成lrd文件!");
		    }
		  }
		 }
	}
	public String getLrcTextName(String inpath) {

		String filename = ""; 
		if(inpath.equals("")==false){
			filename = inpath;
		}else{
		   if(mWebFileName.equals("")){
		     filename = mLocalPath;
		   }else{
		     filename =  mWebFileName;
		   }
		}
		filename = filename.replaceAll("http:", "web");
		filename = filename.replaceAll("/", "_");
		filename = filename.replaceAll("www.", "_");
		filename = filename.replaceAll(".com", "_");
		filename += ".txt";
		return filename;
	}
	public void user_regToday() {
	}
	public void user_GotoPhp(String inPhp) {
	    // Spaces are stripped from the URL first. The request runs on the calling thread, its
	    // response is discarded and errors are ignored.
	    String strPhp = inPhp.replaceAll(" ", "");
		try {
			HttpClient client = new DefaultHttpClient();

			client.execute(new HttpGet(strPhp));
		
		} catch (Exception e) {
		}
	}
	public void tv_showLibraryListInHandler() {
		try {
			
			
			LinearLayout ll = (LinearLayout) findViewById(R.id.listBox03);
			if(ll != null){
				ll.removeAllViews();
			
			File file2 = new File(Environment.getExternalStorageDirectory(),
					"3ebobo/outwave/library.pcm");
			if (file2.exists()) {
				mLibraryList = null;
				// The library view is rebuilt from the index file on each call.
				mLibraryList = new Library_MainList(this);
				this.isLibrarySub = false;
				mLibraryList.initBobo(this,minScreenWidth,maxScreenWidth);
				mLibraryList.WebSite_ParseLibraryText("3ebobo/outwave/library.pcm");
				ll.addView(mLibraryList);
			}
		}} 
		catch (Throwable e) {
		}
	}

	public Bitmap getBmpFromShuJia(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the dimensions. The second decodes the full image at its
		// original size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int width1 = options.outWidth;
		int height1 = options.outHeight;
		options.inJustDecodeBounds = false;
		Bitmap bmp0 = BitmapFactory.decodeFile(path, options);
		// The scale is 35/width, so the result is about 35 px wide. For example, a 350x500 image
		// gives a scale of 0.1 and a 35x50 bitmap.
		float scale1 = 70.0F / (width1 * 2);
		Matrix matrix = new Matrix();
		matrix.postScale(scale1, scale1);
		return Bitmap.createBitmap(bmp0, 0, 0, width1, height1,
				matrix, true);
	}
	public void addShuJiaItem() {

	}
	public void tv_showLibraryListInHandler_simple() {
		try {
			LinearLayout ll = (LinearLayout) findViewById(R.id.listBox03);
			if(ll != null){
				ll.removeAllViews();
			
			File file2 = new File(Environment.getExternalStorageDirectory(),
					"3ebobo/outwave/library.pcm");
			if (file2.exists() == false) {
				ShowDlg("未找到图书索引文件，请联网后重新启动软件!");
			} else {
				mySimpleLibraryList = null;
				try {
					mySimpleLibraryList = new ArrayList<HashMap<String, Object>>();
					addShuJiaItem();
					File file1 = new File(Environment.getExternalStorageDirectory(),
							"3ebobo/outwave/library.pcm");
					FileInputStream in = new FileInputStream(file1);
					// The index file is read as GBK text.
					InputStreamReader inr = new InputStreamReader(in, "GBK");
					BufferedReader buffer = new BufferedReader(inr);
					int bookcount = 0;
					String booksname = "";
					String groupTitle = "";
					String groupPath = "";
					// At most 2000 lines are read. Lines are parsed as "<tag>c1(c2)", and lines
					// shorter than 2 characters or not starting with '<' are skipped.
					for (int i = 0; i < 2000; i++) {
						String inputLine = buffer.readLine();
						if (inputLine == null) {
							break;
						} else {
							if (inputLine.length() >= 2) {
								if (inputLine.charAt(0) == '<') {
									int t1 = 1;
									int t2 = inputLine.indexOf(">");
									if (t2 != -1) {
										String tag = inputLine.substring(t1, t2);
										t1 = t2 + 1;
										t2 = inputLine.indexOf("(");
										if (t2 == -1) {
											t2 = inputLine.length();
											String c1 = inputLine.substring(t1,
													t2);
										} else {
											String c1 = inputLine.substring(t1,t2);
											t1 = t2 + 1;
											t2 = inputLine.indexOf(")");
											if (t2 == -1) {
												t2 = inputLine.length();
											}
											String c2 = inputLine.substring(t1, t2);
											if (tag.equals("group")) {
												// A group's summary is only added when the next
												// group starts and books have been counted since the
												// last group. A group with no books is overwritten
												// by the next group's title and path.
												if(bookcount == 0){
													
													c1 = c1.replace("&更多","").replace("...", "");
													groupTitle = c1;
													groupPath = c2;
												}else{// 判断是否存在新的组开始，上面的组的书本的总数目和记录的书名
													HashMap<String, Object> map = new HashMap<String, Object>();
													map.put("imageTitle",
															R.drawable.mulu_library01);
													map.put("itemTitle", groupTitle);
													map.put("itemText", booksname
															+ "等 "
															+ String.valueOf(bookcount)
															+ "本书");
													map.put("path", groupPath);
													mySimpleLibraryList.add(map);
													
													bookcount = 0;
													booksname = "";

													c1 = c1.replace("&更多","").replace("...", "");
													groupTitle = c1;
													groupPath = c2;
												}
											}else if(tag.equals("bookface") || tag.equals("book")){// <bookface>
													bookcount += 1;
													// The book name is cut at the first '&' only when
													// the '&' is not the first character.
													int ss = c1.indexOf("&");
													if (ss > 0) {
														c1 = c1.substring(0, ss);
													}
													// Only the first book's name is kept, so the text
													// reads like "《A》等 3本书".
													if (bookcount <= 1) {
														booksname += "《" + c1
																+ "》";
													}
											}else if(tag.equals("curversion")){
												// A non-numeric version throws here, and the outer
												// catch ends parsing. The list still holds the
												// entries added so far, but not the trailing group.
												int ver = Integer
														.parseInt(c2);
												checkVersion(ver);
											}
										}
									}
								}
							}
						}
					}
					buffer.close();
					inr.close();
					
					// After the loop one more entry is always added for the last group. If no
					// group tag was read, this entry has an empty title and path.
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("imageTitle", R.drawable.mulu_library01);
					map.put("itemTitle", groupTitle);
					map.put("itemText", booksname + "等 " + String.valueOf(bookcount)+ "本书");
					map.put("path", groupPath);
					mySimpleLibraryList.add(map);
				} catch (Throwable e) {
				}
				if (mySimpleLibraryList != null) {
					SimpleAdapter adapter = new SimpleAdapter(this,
							mySimpleLibraryList, R.layout.mainlist,
							new String[] { "imageTitle", "itemTitle", "itemText" },
							new int[] { R.id.imageTitle, R.id.itemTitle,
									R.id.itemText });
					ListView list_Library = new ListView(this);
					list_Library.setCacheColorHint(0);
					list_Library.setDivider(this.getResources().getDrawable(R.color.huitext));
					list_Library.setDividerHeight(1);
					list_Library.setAdapter(adapter);
					ll.addView(list_Library);
					list_Library.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							// Setting -21 makes the back key call return_local.
							curFuntion = -21;
							if (mySimpleLibraryList != null) {
								try {
									String path = mySimpleLibraryList
											.get(arg2).get("path").toString();
									String title = mySimpleLibraryList
											.get(arg2).get("itemTitle").toString();
									WebSite_OpenSubfold_simple(title, path);
								} catch (Throwable e) {
								}
							}
						}
					});
				}
			}
		}}
		catch (Throwable e) {
		}
	}

protected void onActivityResult(final int requestCode, final int requestResult,final Intent data)
{
  // For request 9991, playback resumes only if more than 200 ms have passed since dictTime.
  if(requestCode==9991)
  {
			if (mp != null) {
				long loadtime = System.currentTimeMillis();
				if ((loadtime - dictTime) > 200) {
					mp.start();
				}
			}
  }else{
  // Other results go to the full pad when it exists. The superclass is called in both cases.
  if(mFullPad != null){
	   mFullPad.Sina_setSSOToken(requestCode, requestResult, data);
		super.onActivityResult(requestCode, requestResult, data);
   }else{
	   super.onActivityResult(requestCode, requestResult, data); 
	   }
  }
  }

	
    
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
				// to columns 0 to 599. perCool is kept even, as only sample starts are tested.
				perCool = (int) (filelength / 1200) * 2;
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
		// "user3_info" holds both the use count and the begin day, so
		// renaming the file loses both.
		SharedPreferences user = getSharedPreferences("user3_info", MODE_PRIVATE);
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
		SharedPreferences user = getSharedPreferences("user3_info", MODE_PRIVATE);
		SharedPreferences.Editor editor = user.edit();//获取编辑器
		editor.putLong("beginday", new Date().getTime());
		editor.commit();//提交修改
	}
	/**获取开始使用日期
	 */
	public long getBeginDay() {
		SharedPreferences sp = getSharedPreferences("user3_info", MODE_PRIVATE);
		// The value is in milliseconds since the epoch. It is 0 when saveBeginDay has never run.
		return sp.getLong("beginday", 0);
	}
	

	public void me_showReviewCount() {
		// This opens wordlib.db at version 1. getReviewRecord runs before the count is read.
		myWordLib mWordLib = new myWordLib(this, "wordlib.db", null, 1);
		mWordLib.init(this);
		mWordLib.getReviewRecord();
		int i = mWordLib.getReviewRecordNum();
		if (mTopTitle != null) {
			mTopTitle.showReviewCount(i);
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
			// Every "Ready_" in the path is removed, not only a leading one. isOpenReady tells
			// which index file the titles' lessons are read from.
			if (inpath.indexOf("Ready_")!=-1){
				mTvIndex =inpath.replaceAll("Ready_", "");
				isOpenReady = true;
			}else{
				mTvIndex = inpath;
				isOpenReady = false;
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
				isOpenReady = false;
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
				mTvAdapter = null;
				mTvAdapter = new myTvAdapter(this, tvTitlelist, R.layout.listtvnews,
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
									String itemTitle =menulist.get(arg2).get("itemTitle").toString();
									if (itemTitle.equals("订阅VIP")){
										autoSetReturnID();//保存出口界面
										setContentView(R.layout.main_sub);
										main_addSubBar("订阅 VIP", "local_mulu");
										showRegPad();
									}else if (itemTitle.equals("设置")) {
										autoSetReturnID();//保存出口界面
										LinearLayout listBox = (LinearLayout) findViewById(R.id.menuBox);
										if (listBox != null) {
											listBox.removeAllViews();
											isShowMenu=false;
											showSetupDlg();
										}
									}else if (itemTitle.equals("支付宝服务窗")) {
										Intent intent = new Intent();     
										intent.setAction("android.intent.action.VIEW");    
										Uri content_url = Uri.parse("http://app.example/software/zhifubaofuwu.html");   
										intent.setData(content_url);   
										startActivity(intent);
									}else if (itemTitle.equals("我的学习轨迹")) {
										autoSetReturnID();//保存出口界面
										setContentView(R.layout.main_sub);
										main_addSubBar("我的轨迹", "local_mulu");
										ShowHistoryList();
									}else if (itemTitle.equals("推荐给微信好友")) {
										shareSoftToWeiXin();
									}else if (itemTitle.equals("我的精华本")) {
										autoSetReturnID();//保存出口界面
										setContentView(R.layout.main_sub);
										main_addSubBar("我的精华", "local_mulu");
										                    
										
										me_ShowWordBen();
									}else if (itemTitle.equals("下载三耳复读机")) {
										isUpload=false;
										UpdateManager mUpdateManager = new UpdateManager(bobo16Activity.this);
										mUpdateManager.showNoticeDialog_Assets();
									}else if (itemTitle.equals("今日待复习")) {
										autoSetReturnID();//保存出口界面
										setContentView(R.layout.main_sub);
										main_addSubBar("我的精华", "local_mulu");
										me_ShowTodayReview();
									}
									 else if (itemTitle.equals("清除缓存")){
										 
											LinearLayout listBox = (LinearLayout) findViewById(R.id.menuBox);
											if (listBox != null) {
												listBox.removeAllViews();
												isShowMenu=false;
												local_delSdFiles();
											}
									}else if (itemTitle.equals("我是老板")){
										 
										LinearLayout listBox = (LinearLayout) findViewById(R.id.menuBox);
										if (listBox != null) {
											listBox.removeAllViews();
											isShowMenu=false;
											openReadyIndex();
										}
									}else if (itemTitle.equals("增强词典能力")) {
										LinearLayout listBox = (LinearLayout) findViewById(R.id.menuBox);
										if (listBox != null) {
											listBox.removeAllViews();
											isShowMenu=false;
											// The dictionary upgrade is offered only once the user
											// has shared the app. Otherwise the share request is
											// shown instead.
											if (helpme){//已app分享推广
												UpdateBlueDict mUpdateManager = new UpdateBlueDict(bobo16Activity.this);
												mUpdateManager.showNoticeDialog();
											}else{
												dialog_helpme("亲！免费升级词典能力前，希望您能帮我们分享一下软件,谢谢!");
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
	
	//weixin API.
	public void shareSoftToWeiXin()
	{
		// The WeChat API is registered lazily, on the first share.
		if( wxApi == null )
		{
			regToWX();
		}
		String text1 = "推荐一个学英语软件!操控碉堡学习爽到死!内置百G资源!真是神兽呀!";
		// Set before the send, so it stays true even when WeChat is missing or the send fails.
		helpme = true;
		sendURLToWeiXin(text1,"http://app.example/help/softwareweixin.html");

	}
	public void regToWX(){
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",true);
		wxApi.registerApp("YOUR_WX_APP_ID");
	}
	/**
	 * Returns -1 when WeChat is not installed (a dialog is shown and nothing is sent), 1 when
	 * sendReq accepts the request, 0 when it refuses it.
	 */
	public int sendURLToWeiXin(String inText,String inUrl)
	{
		if( wxApi == null )
		{
			regToWX();
		}
		
		boolean ret = false;
		int retcode = -1;
		
		if( wxApi.isWXAppInstalled() == false ){
			retcode = -1;
			ShowDlg("未安装微信客户端，无法分享至微信!");
		}
		else{
			/* Configure WXWebpageObject */
		      WXWebpageObject webpage = new WXWebpageObject();
		      webpage.webpageUrl = inUrl;
		      
		      WXMediaMessage msg = new WXMediaMessage(webpage);
		      msg.title = "良心推荐";
		      msg.description = inText;
		      /* Construct a Req */
		      SendMessageToWX.Req req = new SendMessageToWX.Req();
		      req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求,这个字段非常重要
		      req.message = msg;
		      // Above 0x21020001 the link goes to the WeChat timeline scene, otherwise to a
		      // one-to-one session.
		      if( wxApi.getWXAppSupportAPI() > 0x21020001 )
		          req.scene = SendMessageToWX.Req.WXSceneTimeline;
		      else
		    	  req.scene = SendMessageToWX.Req.WXSceneSession;
		     /* Send request */
	          ret = wxApi.sendReq(req);
	          if( ret == true )
	        	  retcode = 1;
	          else
	        	  retcode = 0;
		}
		return retcode;
	}
	/**
	 * Same return codes as sendURLToWeiXin, but sends plain text; the text is used both as the
	 * body and as the description.
	 */
	public int sendToWeiXin(String inText)
	{
		if( wxApi == null )
		{
			regToWX();
		}
		
		boolean ret = false;
		int retcode = -1;
		
		if( wxApi.isWXAppInstalled() == false ){
			retcode = -1;
			ShowDlg("未安装微信客户端，无法分享至微信!");
		}
		else{
			/* Configure WXTextObject */
		      WXTextObject textObj = new WXTextObject();
		      textObj.text = inText;
		      
		      /* Configure message package */
		      WXMediaMessage msg = new WXMediaMessage();
		      msg.mediaObject = textObj;
		      msg.description = inText;
		      /* Construct a Req */
		      SendMessageToWX.Req req = new SendMessageToWX.Req();
		      req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求,这个字段非常重要
		      req.message = msg;
		      if( wxApi.getWXAppSupportAPI() > 0x21020001 )
		          req.scene = SendMessageToWX.Req.WXSceneTimeline;
		      else
		    	  req.scene = SendMessageToWX.Req.WXSceneSession;
		     /* Send request */
	          ret = wxApi.sendReq(req);
	          if( ret == true )
	        	  retcode = 1;
	          else
	        	  retcode = 0;
		}
		return retcode;
	}

    /**
     * Transaction id is the type plus the current millisecond, e.g. "text" at 12345 ms gives
     * "text12345"; a null type gives just "12345". Two requests in the same millisecond get the
     * same id.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
	
	/**
	 * frontBox is emptied first, so only one setup dialog is shown at a time.
	 */
	public void showSetupDlg(){
	    LinearLayout frontBox = (LinearLayout)findViewById(R.id.frontBox);
	    frontBox.removeAllViews();
	    
	    setupdlg setupDlg = new setupdlg(this);
	    setupDlg.init1(this, bw);
	    frontBox.addView(setupDlg);
	    }
	   public void setup_closeSetupDlg(){
		    LinearLayout frontBox = (LinearLayout)findViewById(R.id.frontBox);
		    frontBox.removeAllViews();
	    }
	    public void setup_setVideoStyle(int instyle){
	    	mVideoStyle = instyle;
	    	setup_saveVideoStyle();
	    }
	    public void setup_saveVideoStyle(){
		    SharedPreferences user = getSharedPreferences("user3_info", MODE_PRIVATE);
	        SharedPreferences.Editor editor = user.edit();
	        editor.putInt("videostyle", mVideoStyle);
	        // commit writes synchronously, so the style is stored before this method returns.
	        editor.commit();
	    }
	    public void setup_getVideoStyle(){
	    	SharedPreferences user = getSharedPreferences("user3_info", MODE_PRIVATE);
			// If no style was ever saved, it is 0.
			mVideoStyle = user.getInt("videostyle", 0);
	    }
		public void ShowHistoryList(){
			LinearLayout listBox = (LinearLayout)findViewById(R.id.mainListBox);
			if( listBox == null ) return;
			listBox.removeAllViews();
			ListView historylist = new ListView(this);
			historylist.setCacheColorHint(0);
			listBox.addView(historylist);
			
			List<HashMap<String,Object>> mylist2=new ArrayList<HashMap<String,Object>>();//list array
			
			// Whole days since the begin day; the integer division drops any partial day.
			long d0 = getBeginDay();
			Date  d1  =   new  Date() ;//get current day.
			long m = d1.getTime() - d0;
			int days = (int)(m/(3600*24*1000));//get 相差days.
			// At most 10 rows. Under 9 days it shows days + 2 rows, e.g. 3 days gives 5 rows and 0
			// days gives 2. A begin day in the future gives a negative count, and from -2 days
			// down no rows are shown.
			int days0 = 10;
			if( days < 9){
				days0 = days + 2;
			}
			for(int ii=0;ii<days0;ii++){
				// Row ii is passed to the record as its day index, starting at 0.
				String daystr = mRecord.getDayFen(ii);
				String str1 = mRecord.getDayString(ii);
				HashMap map=new HashMap<String,Object>();//map
				map.put("imageTitle",R.drawable.segok2);
				map.put("itemText",daystr);
				map.put("itemTitle",str1);
				mylist2.add(map);
			}//for
			SimpleAdapter adapter = new SimpleAdapter(bobo16Activity.this,mylist2,
					R.layout.mainlist,
					new String[]{"imageTitle","itemTitle","itemText"},
			        new int[]{ R.id.imageTitle,R.id.itemTitle, R.id.itemText}
			);  
	   	    //添加并且显示  
			historylist.setAdapter(adapter); 
		}

	//show local assets book list.
	public void showBookItems_Assets(){
	    TableLayout tableLayout1 = (TableLayout)findViewById(R.id.TableItems);
	    tableLayout1.removeAllViews();
	    tableLayout1.setStretchAllColumns(true);
	    TableRow tableRow1 = new TableRow(this);
	    TextView text01 = new TextView(this);
	    text01.setText("\u590d\u8bfb\u8f6f\u4ef6");
	    text01.setTextSize(25);
	    text01.setPadding(5, 25, 5, 25);
	    text01.setGravity(Gravity.CENTER);
	    text01.setTextColor(Color.rgb(0x0, 0x0, 0x0));
	    text01.setBackgroundColor(0xffa4bed4);
	    text01.setClickable(true);
	    text01.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(final View view, final MotionEvent theEvent) {
                // Every touch is consumed (the method returns true). The press colour is shown on
                // DOWN, and the action runs only on UP.
                switch (theEvent.getAction()) {
                	case MotionEvent.ACTION_DOWN:
                		((TextView)view).setBackgroundColor(0xffeeeeee);
                		break;
                				case MotionEvent.ACTION_UP:
                					((TextView)view).setBackgroundColor(0xffa4bed4);
                		
                		// curFuntion is set before main_openWeb, so that call sees -100.
                		curFuntion = -100;
    		    	    main_openWeb("\u4e09\u8033\u590d\u8bfb\u8f6f\u4ef6","local_mulu","http://zhushou.360.cn/detail/index/soft_id/936274");
      			       
    		    	    // preUrl is assigned after main_openWeb, so any read of it inside that
    		    	    // call sees the earlier value.
    		    	    preUrl = "";
                		break;
                }//switch
                return true;
            }//on touch
        });
        tableRow1.addView(text01);

	    TextView text02 = new TextView(this);
	    text02.setText("\u5feb\u901f\u5165\u95e8");
	    text02.setTextSize(25);
	    text02.setPadding(5, 25, 5, 25);
	    text02.setGravity(Gravity.CENTER);
	    text02.setTextColor(Color.rgb(0x0, 0x0, 0x0));
	    text02.setBackgroundColor(0xff04aeda);
	    text02.setClickable(true);
	    text02.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(final View view, final MotionEvent theEvent) {
                switch (theEvent.getAction()) {
                	case MotionEvent.ACTION_DOWN:
                		((TextView)view).setBackgroundColor(0xffeeeeee);
                		break;
                				case MotionEvent.ACTION_UP:
                					((TextView)view).setBackgroundColor(0xff04aeda);
                		
                		curFuntion = -100;
    		    	    main_openWeb("\u5feb\u901f\u5165\u95e8","local_mulu","http://app.example/help/help.html");
    		    	    preUrl = "http://app.example/help/help.html";
                		break;
                }//switch
                return true;
            }//on touch
        });
        tableRow1.addView(text02);
	    tableLayout1.addView(tableRow1,new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	    
	    
	    
	    
	    TableRow tableRow11 = new TableRow(this);
	    TextView text03 = new TextView(this);
	    text03.setText("\u5347\u7ea7\u8bcd\u5178");
	    text03.setTextSize(25);
	    text03.setPadding(5, 25, 5, 25);
	    text03.setGravity(Gravity.CENTER);
	    text03.setTextColor(Color.rgb(0x0, 0x0, 0x0));
	    text03.setBackgroundColor(0xfffea840);
	    text03.setClickable(true);
	    text03.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(final View view, final MotionEvent theEvent) {
                switch (theEvent.getAction()) {
                	case MotionEvent.ACTION_DOWN:
                		((TextView)view).setBackgroundColor(0xffeeeeee);
                		break;
                				case MotionEvent.ACTION_UP:
                					((TextView)view).setBackgroundColor(0xfffea840);
          				
                		LinearLayout listBox = (LinearLayout)findViewById(R.id.menuBox);
                		// Without menuBox the event is reported as unhandled, after the button
                		// colour has already been restored.
                		if( listBox == null ) return false;
                		listBox.removeAllViews();
                		// A new update helper is built on every tap.
                		UpdateBlueDict mUpdateManager = new UpdateBlueDict(bobo16Activity.this);
                		mUpdateManager.showNoticeDialog();
                		break;
                }//switch
                return true;
            }//on touch
        });
        tableRow11.addView(text03);

	    TextView text04 = new TextView(this);
	    text04.setText("\u7535\u5b50\u4e66\u7c4d");
	    text04.setTextSize(25);
	    text04.setPadding(5, 25, 5, 25);
	    text04.setGravity(Gravity.CENTER);
	    text04.setTextColor(Color.rgb(0x0, 0x0, 0x0));
	    text04.setBackgroundColor(0x0ffddddd);
	    text04.setClickable(true);
	    text04.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(final View view, final MotionEvent theEvent) {
                switch (theEvent.getAction()) {
                	case MotionEvent.ACTION_DOWN:
                		((TextView)view).setBackgroundColor(0xffeeeeee);
                		break;
                				case MotionEvent.ACTION_UP:
                					((TextView)view).setBackgroundColor(0x0ffddddd);
                		
                		curFuntion = -100;
    		    	    main_openWeb("\u7231\u542c\u7cfb\u5217\u7535\u5b50\u4e66","local_mulu","http://app.example/help/softbook.html");
    		    	    preUrl = "http://app.example/help/softbook.html";
                		break;
                }//switch
                return true;
            }//on touch
        });
	    
        tableRow11.addView(text04);
	    tableLayout1.addView(tableRow11,new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	    }
	  /**
	   * Builds the book front page from assets: a cover scaled to screen width, an optional
	   * bookmark notice, and the items parsed from book.txt.
	   */
	  public void showBookFace_Assets(){
			try{
				// Views of the previous list container are cleared before the field is pointed at
				// this layout's list box.
				if( mArticles != null ) mArticles.removeAllViews();
				mArticles = (LinearLayout)findViewById(R.id.listBox01);
				if( mArticles == null ) return;
			
				// A fresh set of 30 image slots is created for each load.
				articlePics = new ImageView[30];
				ImageView topImage1 = new ImageView(this);  
				Bitmap bmp0 = getImageFromAssetsFile("itingabc/bookface.jpg");
				//set bookface resize.
				int w = bmp0.getWidth();    
				int h = bmp0.getHeight();    
			    // One factor on both axes keeps the aspect ratio. For example, a 480x320 cover on
			    // a 1080-wide screen gives 2.25 and a 1080x720 bitmap.
			    float scaleX = (float)(screenWidth) / (float)bmp0.getWidth();  
			    Matrix matrix = new Matrix();    
			    matrix.postScale(scaleX, scaleX);
			    Bitmap resizeBmp = Bitmap.createBitmap(bmp0, 0, 0, w, h, matrix,true);    
	
				topImage1.setImageBitmap(resizeBmp);
	
				LinearLayout topBox = (LinearLayout)findViewById(R.id.topBox);
				if( topBox == null ) return;
				topBox.addView(topImage1);
							
				  //show bookmark notice.
				  int bookmark = getFilesNumFromReg();
				  // The notice and the cover click handler are added only when at least one
				  // bookmark exists; both open the same bookmark view.
				  if( bookmark > 0 ){
					  LinearLayout topTextBox = (LinearLayout)findViewById(R.id.topTextBox);
					  TextView mRecordText = new TextView(this);
					  mRecordText.setText(String.valueOf(bookmark) + "张书签，点击图片打开!");
					  mRecordText.setPadding(5,5,5,5);
					  mRecordText.setTextSize(15);
					  mRecordText.setTextColor(Color.rgb(255, 255, 255));
					  mRecordText.setOnClickListener(new View.OnClickListener() {
						  public void onClick(View v) {
							  curFuntion=-21;
							  setContentView(R.layout.main_sub);
							  /* add sub title bar */
							  main_addSubBar("我的书签","local_mulu" );
							  sendMyHandle("myrecentFile");
						  }//onclick
					  });
					  topTextBox.addView(mRecordText);
					  
					  topImage1.setOnClickListener(new View.OnClickListener() {
							  public void onClick(View v) {
							  curFuntion=-21;
							  setContentView(R.layout.main_sub);
							  /* add sub title bar */
							  main_addSubBar("我的书签","local_mulu" );
							  sendMyHandle("myrecentFile");
						  }//onclick
					  });
				  }
				  mLocalArticle = "itingabc/book.txt";
				  
				  // Asset files are read as GBK.
				  InputStreamReader inputReader = new InputStreamReader( getResources().getAssets().open(mLocalArticle),"GBK");
				  BufferedReader buffer=new BufferedReader(inputReader);
				  // The picture counter starts again at 0 for each article.
				  webPicNum = 0;
				  // At most 3000 lines are read. Empty lines and lines not starting with '<' are
				  // skipped and still count toward that limit.
				  for(int i=0;i<3000;i++){
					  String inputLine = buffer.readLine();
						if (inputLine == null)
					     break;
					  else{
							if( inputLine.length() == 0 ) continue;
						    if( inputLine.charAt(0) != '<' ) continue;
					  }
					  ParseArticleItem2(inputLine);
				  }//for
				  inputReader.close();
				
			}catch(IOException e){}
	  }
	    /**
	     * Same parsing as the front page, for a file under itingabc/, into the articles container
	     * and without a cover.
	     */
	    public void parseArticle_Assets(String filepath){
			try{
				if( mArticles != null ) mArticles.removeAllViews();
				mArticles = (LinearLayout)findViewById(R.id.articles);
				if( mArticles == null ) return;
			
				articlePics = new ImageView[30];
				  //read local file.
				  mLocalArticle = "itingabc/" + filepath;
				  
				  InputStreamReader inputReader = new InputStreamReader( getResources().getAssets().open(mLocalArticle),"GBK");
				  BufferedReader buffer=new BufferedReader(inputReader);
				  webPicNum = 0;
				  for(int i=0;i<3000;i++){
					  String inputLine = buffer.readLine();
						if (inputLine == null)
					     break;
					  else{
							if( inputLine.length() == 0 ) continue;
						    if( inputLine.charAt(0) != '<' ) continue;
					  }
					  ParseArticleItem2(inputLine);
				  }//for
				  inputReader.close();
				
			}catch(IOException e){}
		}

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
						local_gotoEBook("3ebobo/book/"+new File(file2).getName());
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
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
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
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			setContentView(R.layout.main_sub);
			main_addSubBar(title, curBox);
		}
		showLessonListBody(curBox);
	}

    
	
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
						map.put("introText",
								inputLine.substring(p2 + 1, inputLine.length()));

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
			
			
		} catch (Throwable e) {
			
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

			mTvAdapter = new myTvAdapter(this, tvTitlelessons, R.layout.listtvnews,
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

		} catch (Throwable e) {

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
			} catch (Throwable e) {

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
			} catch (Throwable e) {
				ShowDlg("提示:深蓝词典未正确安装!");

			}
		}

	}


		
		public void tv_tvTitleOnClick(int arg2) {
		if (tvTitlelist != null) {
			String subpath = tvTitlelist.get(arg2).get("subpath").toString();
			if (subpath != null) {
				ListView list1;

				String title = tvTitlelist.get(arg2).get("itemTitle")
				.toString();
				this.main_addSubBar_In("今天-" + title, "fromPad");
				tv_curTitle = "今天-" + title;
				curFuntion = -11;
				
				// The clicked entry's subpath is matched against each title's c2 in whichever
				// index file is chosen here.
				if (isOpenReady)
					list1 = tv_showTvTitleLesson(subpath, "3ebobo/ready.txt");
				else
					list1 = tv_showTvTitleLesson(subpath, "3ebobo/index.txt");

				LinearLayout subBox = (LinearLayout) findViewById(R.id.subListBox);

				if (subBox != null) {
					subBox.removeAllViews();
					subBox.setBackgroundResource(R.color.white);
					if (list1 != null) subBox.addView(list1);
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
				
				
				
		
			
		} catch (Throwable e) {
				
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
								map.put("introPic", curDir + "/" + str1);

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
			
			
		} catch (Throwable e) {
			
		}
		
		

	}
    
   
	//唠叨老板娱乐的列表显示
	List<HashMap<String,Object>> tvTitlelist = null;  
	List<HashMap<String,Object>> lessonsList = null; 
        
    public void tv_makeTvTitleList_Assets()
    {    
       if(tvTitlelist!=null){tvTitlelist.clear(); tvTitlelist=null;}        	
       	tvTitlelist = new ArrayList<HashMap<String, Object>>();
       	HashMap<String, Object> tmp_tvTitle = null;
		
       	try 
       	{
   	   			   	     		
		   	  InputStreamReader inputReader
		   	      = new InputStreamReader(getResources().getAssets().open("itingabc/index.txt"),"GBK");
		   	  BufferedReader bufReader = new BufferedReader(inputReader);
		   	  LineNumberReader reader=new LineNumberReader(bufReader);		   	  
		   	  String line="";
		   	  String line1="";
		   	  int begin=0;
		   	  int end=0;
		   	 		   	  
		   	  String curDir1="";
		   	  
		   	  String curTitle="";
			  String curFile="";
			  int lessonNumber=0;		  
		   	  int max_item=2000;
			  for(int xx=0;xx<max_item;xx++)
			  {
				   line=reader.readLine();
				   if(line==null) break;	
										
				   if(line.length()<2) continue;
				   
				   if(tmp_tvTitle!=null)
				   	{		
				   	  if(line.indexOf("#")!=-1)              
		        	  {
						 begin=line.indexOf("#");
						 end=line.lastIndexOf("#");
						 if(end-begin>1)
						 { 
						   line1=line.substring(begin+1,end);
						   tmp_tvTitle.put("introPic",curDir1+"/"+line1);	
						 }
						 else
						   tmp_tvTitle.put("introText","");	
						 tmp_tvTitle.put("introText",line.substring(end+1)); 
			          }
		        	  else
		        	  {
		               tmp_tvTitle.put("introPic","");	
		               tmp_tvTitle.put("introText","");	
		        	  }
				   	  tvTitlelist.add(tmp_tvTitle); tmp_tvTitle=null;   
				   	}
				   
			   if((line.charAt(0)=='<'))
			   {
				        int t1=1;
				   	    int t2=line.indexOf(">");
				   	    if(t2!=-1) 
					   	{
					   		String tag=line.substring(t1,t2);	
					   		t1 = t2 + 1;
				            t2 = line.indexOf("(");
				            if(t2==-1)
				            {
					            t2=line.length();
					            line.substring(t1,t2);
				            }
				            else
				            {
				            String c1 = line.substring(t1,t2);
				            
				            //c2
				            t1 = t2 + 1;
				            t2 = line.indexOf(")");
				            if (t2 == -1)
					            t2 = line.length();
				            String c2 = line.substring(t1,t2);
				         if((tag.equals("title"))||(tag.equals("book"))||(tag.equals("class")))
				            {
					            curDir1=c2;
				            }				            
				            else if(tag.equals("lesson")
					            ||(tag.equals("nocaption"))
					            ||(tag.equals("vip"))
					            ||(tag.equals("meiwen"))
					            ||(tag.equals("noanswer")))
					        {
					            tmp_tvTitle = new HashMap<String, Object>();
					            curTitle=c1;
					            curFile=c2;		
					            filestyle=tag;
					            lessonNumber++;					    	                         
					            tmp_tvTitle.put("itemTitle","");	
					            tmp_tvTitle.put("itemText",curTitle);
					            tmp_tvTitle.put("tag",tag);
					            tmp_tvTitle.put("c1",curTitle);
					            tmp_tvTitle.put("c2",curDir1+"?"+curFile);
					             if(tag.equals("vip"))
					               tmp_tvTitle.put("imageTitle",R.drawable.vip);
					            else
					               tmp_tvTitle.put("imageTitle",R.drawable.webfile3gp_1);
		                    }                      			                                          				          				          				    
				            }
					}                
			   }         
			  }// for
			  reader.close();
			  
       	} catch (Throwable t) {}     	             
       	
       	if(tmp_tvTitle!=null)
       	{			   	  
       		tmp_tvTitle.put("introPic","");	
       		tmp_tvTitle.put("introText","");	
       		tvTitlelist.add(tmp_tvTitle); 
       	}
     }	              
     
    public String getLocalPath(String inwebpath)
    {    	 
         return "3ebobo/downweb/"+inwebpath.replaceAll("/", "_");   
    }
    public void showLessonListBody(String curBox)
    {
    	
    	 if(lessonsList!=null) //显示
         {
    		try{
    			
       		 	mTvAdapter=null;
       		 	
       		 	int listid;
       		 	if(curBox.equals("ebook")) 
       		 	{
       		 		listid=R.layout.listtvnews; 
       		 	}
       		 	else
       		 	{
       		 		listid=R.layout.listtvnews; 
       		 	}
       		 	
       		   	mTvAdapter=new myTvAdapter(this, 
       		    	 	lessonsList,
       		    	 	listid,
       		    	 	screenWidth,
       		    	 	screenHeight);
       		    
       		    mTvAdapter.setBobo(this);
       		    mTvAdapter.setWebPath(curWebUrl);
                 
        		if((curBox.equals("main_library_sub"))||(curBox.equals("ebook")))
             	{
                    ListView booklist=new ListView(this);           		
            		booklist.setCacheColorHint(0);
        		    LinearLayout ll=(LinearLayout)findViewById(R.id.mainListBox);
                    if(ll!=null) 
                  {	
                    ll.removeAllViews(); 
                    ll.addView(booklist); 
                    booklist.setAdapter(mTvAdapter);  
                    booklist.setSelected(true);
                  	    booklist.setOnItemClickListener(new AdapterView.OnItemClickListener()
        		         {
        			        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
        			        {
        			          if(lessonsList!=null)
        			          {    	        	  
        			             if(arg2<=lessonsList.size())
        			             { 	 
        			              String tag=lessonsList.get(arg2).get("tag").toString();
        			              String c1=lessonsList.get(arg2).get("c1").toString();
        			              String c2=lessonsList.get(arg2).get("c2").toString();
        			              mFileTitle=c1;
        			              String isdown=lessonsList.get(arg2).get("isdown").toString();        			           
        			            		        			              
        			              if((tag.equals("title"))||(tag.equals("book")))
        		                  {
        			  					return;
        			              }
        			              else   
        			              {
        			            	  String curDir="voa";
        			                  for(int ii=arg2;ii>=0;ii--)
        			                  {
        			                	  String tag1=lessonsList.get(ii).get("tag").toString();
        			                	  if((tag1.equals("title"))||((tag1.equals("book"))))  
        			                	  {
        			                		 curDir=lessonsList.get(ii).get("c2").toString();
        			                		 break;
        			                	  }    			                    	
        			                  }   
        			                  
        			                  if((tag.equals("lesson"))||(tag.equals("nocaption"))||(tag.equals("vip"))||(tag.equals("noanswer"))) 
        			                  {   
        			                	if((checkSN()<3)&&(tag.equals("vip")))
        			                	{	
        			                	  ShowDlg1("VIP资源，欢迎您订阅后使用!");
        			                	  return;
        			                	}
        			                	
        			                	if(curWebUrl.indexOf("3ebobo/book/")!=-1)
        			                	{
        			                		filestyle=tag;
            			                	String path0=curWebUrl.replace("index.txt","");        			                	
        	                     		    String returnID="";
        			                		full_gotoWebLesson("Local",path0+curDir+"/"+c2,returnID);
        	                    	 	    return;
        			                	}
        			                	
        			                	if((!isNetWorking())&&(isdown.equals("n")))
            			                {
            			                	  bobo16Activity.this.ShowDlg1("听力文件未下载，且网络未联接!");
            			                	  return;
            			                }
        			                	
        			                	filestyle=tag;
        			                	String returnID="libray_book_"+curWebUrl;
        			                	if(!isdown.equals("n"))
        	                    	 	   full_gotoWebLesson(curDir,c2,returnID);
        			                	else  //no download	
        	                    	 	   full_gotoWebLesson_Handle(curDir,c2,returnID);
        			                	                        			                	        			                	
        			                	return;    			                	
        			                  }       			                   
        			                  else if(tag.equals("article"))
        			                  {
        			                	filestyle="article";
        			                	if(curWebUrl.indexOf("3ebobo/book/")!=-1)
        			                	{
        			                		gotoWebArticle_shuban("Local",new File(Environment.getExternalStorageDirectory(),curWebUrl.replace("index.txt","")+curDir+"/"+c2).getPath(),"");
        			                		return;
        			                	}
        			                	if((!isNetWorking())&&(isdown.equals("n")))
        			                	{
        			                		bobo16Activity.this.ShowDlg1("听力文件未下载，且网络未联接!");
        			                		return;
        			                	}
        			                	gotoWebArticle_shuban(curDir,c2,"libray_book_"+curWebUrl);
        			                	return;
        			                  }
        		                  }        			                
        			          }    
                         }
        		     }                		
        	      });              			
      			    }	
        	  	} 
        	 }catch(Throwable t){} 
         }
   }
    
     private class MyWebViewDownLoadListener  implements DownloadListener {        
        @Override
        public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype, long contentLength) 
        {        	
           	if((url.endsWith(".mp4"))||(url.endsWith(".3gp"))||(url.endsWith(".mp3"))||
           		(url.endsWith(".3e"))||(url.endsWith(".3ev"))||(url.endsWith(".3ee"))||(url.endsWith(".3eb"))||(url.endsWith(".3ep"))||         		
           		(url.endsWith(".lrc"))||(url.endsWith(".lrd"))||(url.endsWith(".srt")))
        	{        	
        		  	String filename=url;
        	        int t1=filename.lastIndexOf("/");
        	        filename=filename.substring(t1+1,filename.length());
        	     
        	        if(downloadFiles.indexOf(filename)==-1)
        	        {        	     			 
        		        downloadFiles=downloadFiles+filename;   		     
        		        myDownBoboTalk downfile=new myDownBoboTalk(bobo16Activity.this);
        		        ShowDlg1("开始下载"+filename+",请稍侯!");   		      
        		        downfile.execute(url,"Download/"+filename);    		        
        	        }        	  
        	} 
           	else
           		ShowDlg1("本软件不支持你指定的文件格式下载");
        }        
    }
    

    private class myWebViewClient  extends WebViewClient 
    {
    	   @Override
		   public void onPageStarted(WebView view, String url, Bitmap favicon) 
    	    {
    		    if(preUrl.equals(url))
                    isRootUrl=true;
                else
                    isRootUrl=false;
    		    
                super.onPageStarted(view, url, favicon);
                
    	    }
    	    public boolean shouldOverrideUrlLoading(WebView view, String url) 
            {
        	    boolean bRet=true;
        	   
        	    String host1=Uri.parse(url).getHost();
      	       	if(host1!=null && host1.indexOf("baidu.com")!=-1)
      	       	{	
      	       		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      	            startActivity(intent);
      	       		return false;
      	       	}
        	    else
        	    {
                    view.loadUrl(url);            
                    bRet=true;
        	    }
                return bRet;
             }
           
          @Override
          public void  onReceivedError(WebView view, int errorCode, String description, String failingUrl)
         {                           
          	  Toast.makeText(bobo16Activity.this, "对不起，出错了!" + description, Toast.LENGTH_LONG).show();  
          }      
    }
        
    public void setThinkTime(int intime)
    {
    	mThinkTime=intime;
    	saveThinkTime();
    }

    public void saveTeacherID()
    {
    	SharedPreferences user = getSharedPreferences("user3_info", MODE_PRIVATE);
		SharedPreferences.Editor editor = user.edit(); 
		editor.putInt("teacherid", teacherid);
		editor.commit();
    }
    public void getTeacherID() {
		SharedPreferences user = getSharedPreferences("user3_info", MODE_PRIVATE);      
   	    teacherid= user.getInt("teacherid", 0);   	    
	}
    
    public void setFuduTimes(int intimes)
    {
    	mAutoTimes_Setted=intimes;
    	saveFuduTimes();
    }
    
    public void saveFuduTimes()
    {
    	SharedPreferences user = getSharedPreferences("user3_info", MODE_PRIVATE);
		SharedPreferences.Editor editor = user.edit(); 
		editor.putInt("fudutimes", mAutoTimes_Setted);
		editor.commit();
    }
    
    public void getFuduTimes() {
		SharedPreferences user = getSharedPreferences("user3_info", MODE_PRIVATE);      
   	    mAutoTimes_Setted= user.getInt("fudutimes", 3);   	    
	}
    
		 
    public void saveThinkTime()
    {
    	SharedPreferences user = getSharedPreferences("user3_info", MODE_PRIVATE);
		SharedPreferences.Editor editor = user.edit(); 
		editor.putInt("thinktime", mThinkTime);
		editor.commit();
    }
    
    public void getThinkTime() {
		SharedPreferences user = getSharedPreferences("user3_info", MODE_PRIVATE);      
   	    mThinkTime= user.getInt("thinktime", 0);   	    
	}
	public void pauseThinkTime() 
		{
			mp.pause(); 
	           new Thread()
	           {
				public void run()
				{
				  try{
				  		Thread.sleep(mThinkTime);    	                                        
	                   mHandler.sendEmptyMessage(32);                        	            
				  }catch(Exception e){}                               
				}
	           }.start(); 
		}
		    
		public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
	
    public void refreshSpeakPad()
    {              	    	
    	 if (mSpeakPad2!=null) 
    	   try{ 
    		   if (mSpeakPad2.mWavePad!=null)
    		   { 
    		     if (mSpeakPad2.isRecord=='\u0002')
    		      	mSpeakPad2.mWavePad.playRecordWaveFile();
    		     else if (mSpeakPad2.isRecord=='\u0001')
    		        mSpeakPad2.mWavePad.RecordWave();
    		     else {
    		       if (mSpeakPad2.mPlayWavePad!=null)
    		         if (mSegEnd-mSegBegin>0) 
    		             mSpeakPad2.mPlayWavePad.setCurX((float)(t-mSegBegin)/(mSegEnd-mSegBegin));    		          
    		     }
    		   }
    		   }catch(Throwable t){}    	     	 
    }

    public void refreshAudioPad()
    {
    	if (mAudioPad!=null) 
    	 try{     
    		  if(isLoop)
    		  {
    			  if(mAudioPad.mWavePad!=null)
    			  if(mSegEnd-mSegBegin>0)
    				  mAudioPad.mWavePad.setCurX((float)(t-mSegBegin)/(mSegEnd-mSegBegin));
    			  if(mAudioPad.curPage==4)
    			  { 
    			   if(mAudioPad.mRecordPad!=null) 		         
    		       if(mAudioPad.isRecord=='\u0002')
    		      	   mAudioPad.mRecordPad.playRecordWaveFile();
    		       else if(mAudioPad.isRecord=='\u0001') 
    			       mAudioPad.mRecordPad.RecordWave();  
    			  }
    		  }
    		  else
    		  {
    		    if(mAudioPad.mSeekBar!=null)
    		    {   	
    		    	if(!isBufferring)
    		    	{ 
    			    	if(MpLength>0)
    				    mAudioPad.mSeekBar.setCurX((float)t/MpLength);  
    			    	
    			      	if (mLrc0!=null)
    	      	     	if(mLrc0.lrctext[t/1000]!=null)  
    	      	           mAudioPad.setCaption(mLrc0.lrctext[t/1000]);  
    			      	
    			      	mAudioPad.showSegPos(timeToLrcTag(t));   
    		    	}
    		}}}catch(Throwable t){}    			           		
    }
    
    public void refreshFullPad()
    {
    	if (mFullPad!=null) 
    	  try{
    		   if(isLoop)
    		   {
    			  if(mSegEnd-mSegBegin>0)
    				  mFullPad.mWavePad.setCurX((float)(t-mSegBegin)/(mSegEnd-mSegBegin));
    		   }
    		   else
    		   {
    	      	   if (mLrc0!=null)
    	      	     if(mLrc0.lrctext[t/1000]!=null)  
    	      	       mFullPad.setCaption(mLrc0.lrctext[t/1000]);
    	        	 
    	        	 mFullPad.setBottomText(timeToLrcTag(t)+"/"+mpLengthStr);
    		    }
    	        
    		    mFullPad.mSeekBar.setCurX((float)t/MpLength);    	      	       	    
    	  }catch(Throwable t){}    			                     
    }
    
     @Override  
     public void onResponse(BaseResponse arg0) {          
            
      }   
}
