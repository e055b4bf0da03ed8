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

/**
 * Also receives surface lifecycle callbacks and Weibo share responses. Work from other threads
 * reaches the views through mHandler message codes.
 */
public class bobo16Activity extends Activity   implements SurfaceHolder.Callback,IWeiboHandler.Response {
	 private static final int VOICE_RECOGNITION = 1234;
	 /**
	  * Static, so it is shared by every instance of this activity and outlives a recreated
	  * instance, as do the other static fields here.
	  */
	 private   static   AudioRecord	audioRecord ;//引用记录音频
	 private static int loopTimes = 0;
	 private static String mWebPath = "http://web.example/";
	 private static String[] mFileName = {
			 "", "", "", "", "", "", "", "", "", "",
			 "", "", "", "", "", "", "", "", "", "",
			 "", "", "", "", "", "", "", "", "", "",
			 "", "", "", "", "", "", "", "", "", "",
			 "", "", "", "", "", "", "", "", "", "",
			 "", "", "", "", "", "", "", "", "", ""};
	 private static String[] mDirName = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
	 private	static int  bufferSizeInBytes  = 0 ;  
	 private static short  waveheight  =  0 ;
	 private  static short  curWaveHeight= 0 ; 
	 private static  TextView mText=null;
	 
	 private		String  strLocked;
	 private   int mVersion=152;
	 public	int	  mBookID= 10002;
	 private	int   icPic=R.drawable.ic_launcher1;
	 private   boolean    isSimpleBookBox=false;
	 
	 public final String    adID="YOUR_AD_ID";
	 public final String    adID2="YOUR_AD_ID2";
	 
	 //weixin
		private  IWXAPI  wxApi=null;      
	 //==================讯飞
     SpeechSynthesizer mTts;
      public  int      teacherid=0;
      public  boolean  isnetwork=false;
      public  boolean  isdictwork=false;
      public  String  speechtext="";
      public  boolean  playingsaved=false;
      private boolean  isFullVolume=false;
  
      private  String	preUrl="";
	  
      private	boolean	isRootUrl=true;
	  private	WebView  mWeb=null;;
	    PowerManager powerManager=null;
	    PowerManager.WakeLock wakeLock=null;
	    private boolean    isNetTip=false;
	    
	    int  foldcount=0;
	    boolean   helpme=false;
	    boolean   isKeDaVoice=false;
	    boolean   isLoop999=false;
	    public	int mFoldStage=3;
	    
	 long   dictTime=0;
	 private boolean  isFirstOpen=true; 
	 private  ImageView[] articlePics=null;
	 public   int  fangxiang= 0 ;
	 ListView  listTvtitle=null;
	 Library_MainList   mLibraryList=null;
	  public	int		mVideoStyle=0;
	 private  List<HashMap<String,Object>> articleList=null;
	 private  boolean  isDone_removeWebLessnPre=false;
	 Bitmap[]  tv_Bitmap=null;
	 SimpleAdapter  article_adapter=null;
	 List<HashMap<String,Object>> tvTitlelist;
	 List<HashMap<String,Object>> tvTitlelessons;
	 List<HashMap<String,Object>> lessonsList;
	 List<HashMap<String,Object>> menulist;   
	 List<HashMap<String,Object>> readwaveMenuList;   
	 String  tv_titlePath=" ";
	 String  lesson_returnID="";
     String  tv_curTitle="";
     String   curSubTitle="";
     String   curSubFold="";
     boolean   isOpenReady=false;
     boolean  isLibrarySub=false;
     boolean  isReadWave=false;
	  private boolean  isWavingComplete= true;
	 library_SubMain  mSubList = null; 
	 adjustPointPad  mAdjustPad = null;
	 private ViewPager mainPager = null;
	 private boolean  isShowMenu=false;
	 myTvTitleAdapter  tvTitleAdapter = null;
	 daohangSeekBar  daohangbar = null;
	 myTopTitle   mTopTitle= null;
	 private   mySubTitle   mSubtitle= null;
	 private	int		LoopBetterTime=500;
	 private	boolean  isNeedReSeek=false;
	 private     String   downloadFiles="";
     private     int        dir_Subdir=0 ;
     private	 boolean    isUpload=true;
     List<HashMap<String,Object>> myDirList = null;
     List<HashMap<String,Object>> mySimpleLibraryList = null;
     List<HashMap<String,Object>> recentFoldList = null;
	 mySeekBar_fullpad    mSeekBar_zip  =null;
     private int   mAutoLoopTimes=3;
     public   int     mAutoTimes_Setted=3;
     public   int    mThinkTime=0;
     boolean   isOpenSdList=false;
     private   final String   libraryIndexPath="3ebobo/outwave/library.pcm";     
     private   String   curWebUrl="http://web.example/";
     private   boolean    mIsHandloop=false;
     List<HashMap<String,Object>> libraryMapList=null;
     List<HashMap<String,Object>> myMuluList1=null;
     List<HashMap<String,Object>> myFilesList=null;
     List<HashMap<String,Object>> mediasFoldList=null;
     private   TelephonyManager   tpm=null;
	 MyPhoneStateListener   phoneLister=null;  
	 private	boolean	 isHaveRegToday=false;
	 private	 int	mUseTimes=0;
	 private	 String   mpLengthStr="";
		private				boolean  			isLrdLoaded=false;
		private				int    	tips01ShowTimes=0;
		private	fullScreenPad	   mFullPad=null;
	 	private	fullAudioPad    	mAudioPad=null;
		private  boolean			isDownloading=false;
		private	mySpeakPad2   mSpeakPad2=null;
		private myFileName 	     mFileList0=null;
	    filenameSql  mFilelistSql=null;
	    filetimeSql  mFiletimeSql=null;
		String  mTvIndex="";
		private   TextView   recordTopText=null;
		private   boolean     isBufferring=false;
	    private  int			curTvChannel=0;
	 int		minScreenWidth=0;
	 int		maxScreenWidth=1;
	 String    curLocalRoot="";
	 private  String    mFileTitle="";
	 public	boolean   isSeg2Loop=false;
	 private  int   mSeg2Begin = 0;
	 private  int   mSeg2End = 0; 
	 private      myImageBtn   exitTopBtn=null;
	 private       myImageBtn   donwTopBtn=null;
	 public      char[]	pWaveHeight = new char[2402];	
	 private      myTvAdapter    mTvAdapter=null; 
	 private       myImageBtn   speakSpeak,speakStop,speakPlay,speakRecord;
	 private		int    curFuntion=-1;
	 private		int		bw=70;
	 private			myRegPad	mRegPad=null;
	 private   		SurfaceView   surface=null;
	 private  		myWordBen   mWordBen=null;
	 String    tempWebPath="";
	 String    filestyle="";
	 int       webPicNum= 0;
	 private  String    mWebArticle="";
	 private  String    mLocalArticle=""; 
	 mySeekBar   	   mSeekBar=null;
	 private			String		strRegCode="11112222";
	 public	boolean		isHaveLrc=false;
	 public 	boolean		isHaveSrt=false;
	 private   String   lrcFileName="";
	 private				LinearLayout		mPretextBox=null; 
	 private			LinearLayout		mArticles=null;	 
	 private 		myDicPad 	mDicPad=null; 
	 private	int		videoLocation=0;
	 private	int		save_t=0;
	 private	boolean		save_loop=false;
	 private	int		save_segbegin=0;
	 private	int		save_segend=0;
	 TableLayout   letterTable = null;
	 private    String   mUserName= "";
	 public  StudyRecord mRecord=null;
	 public  myDic	 mDic=null;
	 private   int     segleng=30000;
	 private		boolean		isHaveTimeFile=false;
	 GendDuWaveView2   mWavePad=null;
	 private    String    curWaveFileName=null;
	 private	 	short[] audio = null;  
	 private 			AudioTrack audioTrack = null;
	 private  myScrollView  mScrollView = null; 
	 private float    curX=     0f;
	 ViewPager  articlePager=null;
	 private				Lrc				mLrc0=null;
	 public	String 	mTitle="";
	 public	String		mWebText="";		
	 public	String		mPreText="";//pretext
	 public	String		mLrcText="";
	 private	 TableLayout   tableLayout3=null;	
	 private	String		mWebPath0 = "http://web.example/";
	 private	String		mSubPath="";	
	 private    String    mLocalPath="";
	 private    String    mWebFileName="";
	 public	 	boolean  			isHaveLrd=false;
	 private        fuduview_noShow[]    mFuduView=null;
	 private        fuduview[]    mFuduView_readwave=null;
	 private    int       MpLength=0;   
	 private	int		mCurID=0;
	 private			boolean		isRecord=false;
	 private   int	 mSegBegin=0;
	 private   int   mSegEnd=0;
	 private			boolean			isLoop=false;	 
	 private     int   t=0;
	 private     int   preT=0;
	 private 		Timer mTimer=null;
	 private		TimerTask mTimerTask=null;
	  private	int			recordVoice=3000;	
	  private int screenWidth = 300 ;  
	  private int screenHeight = 400 ;
	  private FrameLayout layout1=null;;
	  private     TextView  openfile=null;
	  private      TextView    tvNews=null;
	  private   TextView     webNews=null;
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
			String temp=results.getResultString();
			// speechtext is cleared only in mInitListener, so without a fresh successful init the
			// next dictation appends to the previous one.
			speechtext+=JsonParser.parseIatResult(temp);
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
		    	    	int sfen=mRecord.getShuoFen();
		    	    	ShowDlg("口语("+String.valueOf(sfen)+") +5分");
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
}
