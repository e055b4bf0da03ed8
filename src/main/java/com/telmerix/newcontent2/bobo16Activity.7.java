package com.telmerix.newcontent2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

 public class bobo16Activity extends Activity implements SurfaceHolder.Callback, IWeiboHandler.Response {   

	//是否首次打开
    private boolean isFirstOpen;
    
    private FrameLayout layout1;  
    //音频播放媒体类
    private MediaPlayer mp;
    //文件播放位置记录表
    filetimeSql mFiletimeSql;
    //正在播放区间是否循环
    private boolean isLoop = false;
    private int MpLength = 0;     
    private int mSegBegin = 0;  
    private int mSegEnd = 0;
    
    private int save_t = 0;
    private boolean save_loop;
    private int save_segbegin = 0;  
    private int save_segend = 0;

  //文件保存地址
    private String mLocalPath;
    String filestyle;
    //是否为读波形模式
    boolean isReadWave = false;
    //波形视图
    private fuduview[] mFuduView_readwave;
    //全屏模式
    private fullScreenPad mFullPad;    
  //全屏音频播放模式
    private fullAudioPad mAudioPad;   

    //使用次数
    private int mUseTimes = 0;
    
    //歌词
    private Lrc mLrc0;
    //是否已加载了歌词
    private boolean isLrdLoaded = false;
    private boolean isDone_removeWebLessnPre = false;
    
    public int mVideoStyle = 0; 
    //视频窗口位置 0=无, 1=显示
    private int videoLocation=0; 
    //默认的按钮宽度 
    private int bw=0;
    
    //顶部功能区按钮
    //左上 退出按钮
    private myImageBtn exitTopBtn;
    //中上 顶部提示文字
    private TextView recordTopText;  
    //中间 进度条
    mySeekBar mSeekBar;
    //右上 下载按钮
    private myImageBtn donwTopBtn;   
    boolean isLoop999;
    //菜单列表
    List<HashMap<String, Object>> readwaveMenuList;  
    
    //当前的操作模式 0=无
    private int curFuntion=0;
    
    private SurfaceView surface;
    int minScreenWidth;
    int maxScreenWidth;
    private int screenHeight;
    private LinearLayout  mPretextBox;
    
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
		    String encoder = "GBK";
		    if (mLrc0 != null){
			    encoder = mLrc0.getFileEncode(file1);
		    }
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
    LinearLayout itable = (LinearLayout)this.findViewById(R.id.imagetable);
    itable.removeAllViews();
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
			LinearLayout	layout01 = (LinearLayout)this.findViewById(R.id.benview0);
	    	layout01.removeAllViews();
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
     	LinearLayout	layout01 = (LinearLayout)this.findViewById(R.id.benview0);
	    layout01.removeAllViews();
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
      LinearLayout	layout01 = (LinearLayout)this.findViewById(R.id.benview0);
      ViewGroup.LayoutParams lp = layout01.getLayoutParams();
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
	    
        layout01.removeAllViews();
	    layout01.addView(mFullPad);  
				        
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
	    RelativeLayout lay11 = (RelativeLayout)findViewById(R.id.bkbox);
	    if (lay11 != null){
	        lay11.setBackgroundResource(R.drawable.main_bk60);
	    }
	  	full_removefullScreen();

	  if (mp != null){
		  this.isLoop999 = false;
		  //打开音频播放模式
	      LinearLayout	layout01 = (LinearLayout)this.findViewById(R.id.benview0);
	      ViewGroup.LayoutParams lp = layout01.getLayoutParams();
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
	  	    
	        layout01.removeAllViews();
	  	    layout01.addView(mAudioPad);   
	  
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
    		  
    	LinearLayout itable = (LinearLayout)this.findViewById(R.id.imagetable);
            ViewGroup.LayoutParams lp = itable.getLayoutParams();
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
         	itable.addView(surface);
        }
  }
   }
      
    
    
    public void setDefaultBtnWidth(){
        // The screen width less 86 is split into seven buttons, for example (720 - 86) / 7 = 90,
        // then capped at px2dip(57).
        this.bw = (this.minScreenWidth - 86)/7 ;
        int tempBw = px2dip(this, 57f);
        if (this.bw > tempBw){
            this.bw = tempBw;
        }
        
    }
    
    public void lesson_removeTopBtn(){
    	LinearLayout Layout5 = (LinearLayout)this.findViewById(R.id.topsbox);
    	Layout5.removeAllViews();
    	ViewGroup.LayoutParams lp = Layout5.getLayoutParams();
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
    	LinearLayout  Layout5 = (LinearLayout)this.findViewById(R.id.topsbox); 
    	Layout5.setBackgroundResource(R.drawable.main_bk);

         ViewGroup.LayoutParams lp = Layout5.getLayoutParams();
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
    	
		Layout5.addView(exitTopBtn);
		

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
    	Layout5.addView(this.mSeekBar);

   	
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
    	     LinearLayout layout1 = (LinearLayout)this.findViewById(R.id.maxBtnBox);
    	     if (layout1 != null){
    	         layout1.removeAllViews();
    	     }
    	     this.setFullScreenBtn();
    	}

		Layout5.addView(this.donwTopBtn);
    }
    
    
    //点击入口
    public void addTopBtn_readwave(){
    	lesson_removeTopBtn();
    	//顶部按钮比普通按钮更宽点，方便触控
    	int bwMain = (int)(this.bw*1.15);
    	//加入顶部按钮
    	LinearLayout  Layout5 = (LinearLayout)this.findViewById(R.id.topsbox); 
    	Layout5.setBackgroundResource(R.drawable.main_bk);
         ViewGroup.LayoutParams lp = Layout5.getLayoutParams();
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
    	
		Layout5.addView(exitTopBtn); 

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
    	Layout5.addView(this.mSeekBar);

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
		
		Layout5.addView(menuBtn01);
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
     
     
}
