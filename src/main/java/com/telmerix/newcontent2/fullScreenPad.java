/*
 * Runs the full-screen playback panel: it inflates its own layout, then fills its boxes with a
 * video surface or wallpaper picture, a caption or dictation bar on top, a seek bar or wave pad at
 * the bottom, a side menu, an ad banner and share actions. Touches on the background go through
 * onBkTouch, which sorts them into four swipe directions, a long press or a tap and calls the
 * owning bobo16Activity for playback, seeking and looping. The panel keeps the current caption
 * (mText0), the loop bounds (mLoopBegin, mLoopEnd) and the loop-mode flag isShowBtn; most handlers
 * read these to decide what a gesture means. init must run first, because it inflates the views
 * and sets mbobo, which nearly every method dereferences. setLrc must also come before
 * setCurCaption and setBeginAndEnd, which read the lyrics.
 */
package com.telmerix.newcontent2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.mediav.ads.sdk.adcore.Mvad;
import com.mediav.ads.sdk.interfaces.IMvBannerAd;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class fullScreenPad extends LinearLayout{
    
	/**
	 * App ID handed both to createWXAPI and to registerApp in regToWX.
	 */
	private static final String Weichat_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * Created on first use by regToWX, which sendToWeiXin and shareThisSegToWeiXin call when this
	 * is still null.
	 */
	private IWXAPI wxApi=null; 
	/**
	 * Non-null while the tips dialog sits in the tip box; showAd and showLoopBtn add no ad or
	 * overlay buttons while it is set, and closeTips clears it.
	 */
	myTipsdlg mTipdlg=null;
	
	/**
	 * True while the background image shows the help picture instead of a wallpaper; the help
	 * button reads it to pick its icon and flips it on each tap.
	 */
	private boolean isShowHelpPic=false;
	/**
	 * Resource of the last built-in background picked, put back by the help button when the help
	 * picture is turned off.
	 */
	private int curPicBk=R.drawable.pic01;
    /**
     * True while the side menu fills btnRightBox; showMenu and showMenu0 set it, hideMenu clears
     * it, and onCompleteDownload reads it.
     */
    private boolean isBotBtnsShow=false;
    /**
     * Records whether the top bar was last built with a caption (addTopBtns) or with only the
     * return button, so addBtns rebuilds the same kind.
     */
    private boolean isShowCaption=true;
    /**
     * Usage count from setUseTimes; setLocalPath shows the first tip only while it is below 10.
     */
    private int mUseTimes=0;
    /**
     * Word most recently looked up on the caption; tapping the same word again goes to the
     * external dictionary, and saveCurSeg stores it with the segment.
     */
    private String mCurWord="";
    private int[] mBkPic={R.drawable.pic01,R.drawable.pic02,R.drawable.pic02};
    /**
     * Dictionary set by setDic; getWordMean asks the activity to create it when it is still null.
     */
    private myDic mDic=null;
    public mySeekBar_fullpad mSeekBar=null;
    /**
     * Loop mode flag: true while the loop controls and wave pad show, and it decides what taps,
     * swipes and the return of changeToNoLoop do.
     */
    private boolean isShowBtn=false;
    /**
     * Owning activity, set in init; playback, dialogs and counters all go through it.
     */
    private bobo16Activity mbobo=null;
    SurfaceView mVideoBox=null;
    private myWordLib mWordLib=null;
	/**
	 * Screen size in pixels from init; the values here only hold until init replaces them.
	 */
	private int screenWidth = 300;
    private int screenHeight = 400;
    /**
     * Lyrics set by setLrc; setCurCaption and setBeginAndEnd read captions and segment labels from
     * it.
     */
    Lrc mLrc0=null;
    int MpLength=1;
    /**
     * Caption of the current sentence, the text that is shown, masked, saved and shared.
     */
    String mText0="";
    /**
     * Masked copy of mText0 that makeTextStar rebuilds before each masked display.
     */
    String mTextStar="";
    /**
     * Whether the word meaning has a background; tapping the meaning flips it and a new meaning
     * box starts with the last value.
     */
    boolean isShowWordMeanBk=false;
    int comeFrom=0;
    /**
     * Path of the local media file; isHaveLocal tests it, and saveCurSeg and the menus pass it on.
     */
    String mLocalPath="";
    /**
     * Bounds of the current loop segment in the position units used by the lyrics and the
     * activity; changeToNoLoop sets the begin to -1 so saveThisSegText stores nothing.
     */
    int mLoopBegin=0;
    int mLoopEnd=0;
    private TextView mWordMean = null;
    private ImageView mImageBK = null;
    /**
     * File style from setLrc; the value "noanswer" makes addTopBtns build a dictation edit box in
     * loop mode instead of a caption.
     */
    private String  mFileStyle="";
    private TextView mDownloadText = null;
    private EditText mEditText = null;
    private myImageBtn mReturnBtn = null;
    private myImageBtn saveBtn = null;
    private myImageBtn donwloadBtn = null;
    private TextView mCaption = null;
    public myWavePad1 mWavePad = null;
    /**
     * Touch-down point shared by the background gesture handler and the wave pad; the wave pad
     * writes only the X value. wave2Y is static, so every instance shares it.
     */
    private float wave2X = (float) 0;
    private static float wave2Y = (float) 0;
    /**
     * Touch-down X on the caption, compared with the up X to spot a horizontal swipe.
     */
    private float cap2X = (float) 0;
    /**
     * Segment label from the layout, looked up once by addSegPos.
     */
    private TextView mSegPos=null;
    private IWeiboShareAPI  mWeiboShareAPI = null;
    private WeiboAuth mWeiboAuth=null;
 	private SsoHandler mSsoHandler=null;
    private Oauth2AccessToken mAccessToken = null;
  
    private boolean isFrontPicShow=false;
    public WebView mWeb=null;
    /**
     * Time of the last touch-down on the background, used to detect a long press on release.
     */
    public long bkClick=0;
    /**
     * Items of the side menu; the item click handler reads the title of the tapped entry to choose
     * the action.
     */
    List<HashMap<String, Object>> menuList=null;
   
    /**
     * Paths of the .jpg wallpapers and their count, filled by initWallPaper; a count of zero makes
     * the background use the built-in pictures.
     */
    private String[] pathWallPaper=null;
    private int numWallPaper=0;
    /**
     * Base button size from init; bar heights, button sizes and the wave pad width are multiples
     * of it.
     */
    private int bwMain;

    // what==1: resize the caption box, what==2: clear the tip box
    private Handler mHandler1=new Handler()
    {
    	@Override
    	public void handleMessage(Message msg)
    	{
    		// Posting message 1 runs the resize on a later pass of the message loop instead of
    		// inside the caller that just changed the caption.
    		if(msg.what==1) autoSetTopHeight();
    		if(msg.what==2)
    		{
    			// Message 2 empties the tip box, closing a tip or help picture shown there.
    			LinearLayout tipBox = (LinearLayout) findViewById(R.id.tip_Box);
    			tipBox.removeAllViews();
    		}
    	}
    };

    /**
     * Rebuilds the loop controls: removeBtns leaves loop mode and clears the panels, then addBtns
     * enters loop mode again with fresh ones.
     */
    public void setLoopStart()
    {
        this.removeBtns();
        this.addBtns();
    }
    public fullScreenPad(Context context) {
        // Starts with the first built-in background; the XML constructor below leaves the field
        // default.
        super(context);
        curPicBk=this.mBkPic[0];
    	
    }
   
    public fullScreenPad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }  
  
     boolean isReadWave=false;
     boolean isWavingComplete=false;
   
      /**
       * Set by the activity; when true, showMenu leaves out the first step item.
       */
      public void setIsWavingComplete(boolean inbool)
      {
    	  this.isWavingComplete=inbool;
      }
      /**
       * Set by the activity; the menu button opens showMenu when true and showMenu0 otherwise.
       */
      public void setIsReadWave(boolean inbool)
      {
    	 this.isReadWave=inbool;
      }
    private myImageBtn pauseBtn = null;
 
    /**
     * Style 0 stretches the video surface over the screen, any other style fits it by the
     * width-to-height rate; addVideo reads both, so this must come first.
     */
    public void setVideoRate(int style,float inrate)
    {
    	this.mVideoStyle=style;
    	this.mVideoRate=inrate;
    }
    
    /**
     * Counts the .jpg files in the wallpaper folder on external storage, then makes a second pass
     * storing their paths in the same order. The count stays 0 when the folder is missing, cannot
     * be listed or holds no .jpg, and addPicBK then uses the built-in pictures. The suffix test is
     * case-sensitive, so ".JPG" files are not counted.
     */
    public void initWallPaper()
    {
    	 	 
    		File wallpaperDir = new File(Environment.getExternalStorageDirectory(),
    				"3ebobo/wallpaper");
    	 
    		if (!wallpaperDir.exists()) 
    		{
    			this.numWallPaper=0;
    			return;
    		}  
    		// listFiles returns null when the path is not a readable directory, which the next
    		// check turns into an empty wallpaper list.
    		File files[]=wallpaperDir.listFiles();
    		this.numWallPaper=0;
    		if(files==null) return;
    		for (File f : files) 
    		{
    			if(f.getPath().endsWith(".jpg")) numWallPaper++;
    		}
    		if(this.numWallPaper>0)
    	    {
    	    	this.pathWallPaper=new String[this.numWallPaper];
    	    	if(files==null) return;
        		int index=0;
        		for (File f : files)
        		{
        			String cc=f.getPath();
        			if(cc.endsWith(".jpg"))
        			{
        				this.pathWallPaper[index]=new String();
        				this.pathWallPaper[index]=cc;
        				index++;
        			}
        		}
    	    }
    	
    }
    public void setUseTimes(int T)
    {
    	this.mUseTimes=T;
    }
    /**
     * Besides storing the path, shows the first tip at most once per activity counter: only for
     * video, only under 10 uses, while the counter is still below 1, and the counter is bumped
     * even when no tip shows.
     */
    public void setLocalPath(String instr)
    {
    	mLocalPath=instr;
    	if(mbobo.full_getShowTip01()<1)
    	{
    		if(this.mUseTimes<10&&this.isVeido) showTip_1();
    	    mbobo.full_addShowTip01();
    	}
    }
    /**
     * A media file counts as local when the path exists or when the activity's web file name is
     * "Asset".
     */
    public boolean isHaveLocal()
    {
      File localFile=new File(this.mLocalPath);
      return localFile.exists()||mbobo.mWebFileName.equals("Asset");
    }
    public void setComeFrom(int inComeFrom)
    {
    	comeFrom=inComeFrom;
    }
    /**
     * Asks the activity to build the dictionary when none is set yet, then looks up the trimmed
     * word; the result is "" when there is still no dictionary.
     */
    public String getWordMean(String instr)
    {
    	if(mDic==null) mbobo.initDic();
    	String s=instr.trim();
    	if(mDic!=null) return mDic.askWord(s);
    	else return "";
    }
     
    /**
     * Turns a character offset in the caption into the word around it by scanning the lowercased
     * text both ways until a character outside a to z. For "i like it" at offset 3, the forward
     * scan stops at the space at 6 and the backward scan at the space at 1, giving "like". At
     * offset 0 of "i like" the backward scan reaches the start, so pos1 stays 0 and the result is
     * "i". An offset on a space makes both scans stop there and gives "". The offset is clamped
     * into the text first.
     */
    public String getWordByLocation(int pos)
    {
    	if(mCaption==null) 
    	{
    		return "";
    	}
    	String str=mCaption.getText().toString();
        int len=str.length();
        if(len==0)
        {
    		return "";
        }
        String ss1=str.toLowerCase();
        int pos1=0;
        int pos2=len;
        if(pos>=len) pos=len-1;
        if(pos<0) pos=0;
        int jj;
        char cha;
        for(jj=pos;jj<len;jj++)
        {
        	cha=ss1.charAt(jj);
        	if(cha<'a'||cha>'z') 
        	{
        		pos2=jj;
        		break;
        	}
        }
        for(jj=pos;jj>=0;jj--)
        {
        	cha=ss1.charAt(jj);
        	if(cha<'a'||cha>'z') 
        	{
        		pos1=jj;
        		break;
        	}
        }
        String s="";
        try{
        // pos1 stays 0 when the backward scan reaches the start, so the word is taken from index
        // 0.
        if(pos1==0)
        {
        	s=ss1.substring(0, pos2);
        }
        else if(pos1>=pos2)
        {
        	s=ss1.substring(pos1,pos2);
        }
        else {
        	s=ss1.substring(pos1+1,pos2);
        }
        }
        catch(Throwable e){
        	
        }
        return s;
    }
    
    /**
     * Must run before anything else: it inflates the layout into this view, so findViewById works
     * only afterwards, and it stores the activity, the screen size and the base button size. It
     * also prepares the segment label, loads the wallpaper list and notes whether the dictionary
     * folder exists. An activity direction value of 1 turns fangxiang off, which swaps the actions
     * of left and right swipes.
     */
    public void init(bobo16Activity inbobo,MediaPlayer inmp,int width,int height,int inbw)
    {
    	
    	LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                  Context.LAYOUT_INFLATER_SERVICE);
    	inflater.inflate(R.layout.fullscreenpad, this,true);
    	this.mbobo=inbobo;
    	this.screenWidth=width;
    	this.screenHeight=height;
    	bwMain=inbw;
        
      addSegPos();
      pathWallPaper=new String[100];
      initWallPaper();
      

      File blueDictDir=new File(Environment.getExternalStorageDirectory(),  "BlueDict/Dicts");
      if(blueDictDir.exists()) isHaveBlueDict=true;
     
      if(mbobo.fangxiang==1) fangxiang=false;
    }
    
    /**
     * The early return compares references, so only the same String instance is skipped; equal
     * text in a new instance is shown and resized again.
     */
    public void setCaption(String inText)
    {
    	if(mText0==inText) return;
    	mText0=inText;
    	
        this.showCaption();
        mHandler1.sendEmptyMessage(1);
        
    }

    private boolean isCapStar=false;
    /**
     * Shows the masked or the plain caption depending on isCapStar; does nothing while the top bar
     * holds no caption view.
     */
    public void showCaption()
    {
    	if(mCaption!=null)
    	{
    		if(isCapStar)
    		{
    			this.makeTextStar();
    			this.mCaption.setText(mTextStar);
    		}
    		else this.mCaption.setText(mText0);
    	}
    }
    /**
     * Reloads the caption for the activity's current play position from the lyrics, closes any
     * word meaning and resizes the top bar; mLrc0 must be set.
     */
    public void setCurCaption()
    {
    	if(mbobo==null) return;
    	int t0=mbobo.getCurPosition();
    	mText0=mLrc0.getPrePreText_caption(t0);
    	this.removeWordMeanbox();
    	this.showCaption();
    	mHandler1.sendEmptyMessage(1);
    }
    
    /**
     * Ignored until the wave pad exists, since the loop controls are not showing then.
     */
    public void setBeginAndEnd(int inBegin,int inEnd)
    {
    	if(mWavePad==null) return;
    	// Must run before mLoopBegin changes, because it stores the typed text at the old
    	// segment's begin.
    	this.saveThisSegText();
    	
    	mLoopBegin=inBegin;
    	mLoopEnd=inEnd;
    	
        mWavePad.setBeginAndEnd(inBegin, inEnd);
        
        // The new caption goes into whichever top view exists: the caption view or, for dictation,
        // the edit box.
        mText0=mLrc0.getLrcText(mLoopBegin);
        if(mCaption!=null) 
        {
        	this.showCaption();
        	mHandler1.sendEmptyMessage(1);
        }
        else if(mEditText!=null)
        {
        	mEditText.setText(mText0);
        }
        if(mLrc0!=null)
       {
    	   setSegPos(mLrc0.getSegPosStr(mLoopBegin));
       }
        this.removeWordMeanbox();
    }
    /**
     * Stores the edit-box text into the lyrics at mLoopBegin. Empty or whitespace-only text and the
     * input prompt are not stored, and nothing happens unless the edit box is showing.
     */
    public void saveThisSegText()
    {
    	  if(this.mEditText!=null)
       	 {
       	   // mText0 takes the typed text before the checks, so an empty box also clears the
       	   // caption held for sharing.
       	   mText0=mEditText.getText().toString().trim();
       	   if(mText0.equals("")||mText0.equals("点击输入听写作业")) return;
       	   if(!mText0.equals("")&&mbobo!=null&&mLrc0!=null&&mLoopBegin>=0)
       	   {
       		   this.mLrc0.addTimeLine(mLoopBegin, mText0);
       	   }
       	 }
    }
    
    public void setLrc(Lrc inLrc,int duration,String filestyle)
    {
    	// Lyrics, play length and file style; addTopBtns reads the style to choose between caption
    	// and edit box.
    	mLrc0=inLrc;
    	MpLength=duration;
    	this.mFileStyle=filestyle;
    }
    public void setDic(myDic indic)
    {
    	mDic=indic;
    }
   
    /**
     * Empties the video box and drops the surface, so addVideo1 will build a new one.
     */
    public void removeVideo()
	{
		if(this.mVideoBox!=null)
		{
			LinearLayout videoBox = (LinearLayout) findViewById(R.id.videoBox);
			videoBox.removeAllViews();
			mVideoBox=null;
		}
	}
    /**
     * Builds the video surface only when none exists, so repeated calls keep the current one.
     */
    public void addVideo1()
	{
		if(mVideoBox==null)
		{
			addVideo();
			this.mVideoBox.invalidate();
		}
	}
    public int mVideoStyle=0;
    float mVideoRate=(float) 1.0;
    /**
     * Sizes the video box to the screen and puts a new SurfaceView into it, with the activity
     * receiving the surface callbacks. Setting isVeido here is what lets setLocalPath show the
     * first tip.
     */
    public void addVideo()
	{
		 LinearLayout videoBox = (LinearLayout) findViewById(R.id.videoBox);
	      videoBox.removeAllViews();
	      ViewGroup.LayoutParams params = videoBox.getLayoutParams();
	      params.width = screenWidth;
	      params.height = screenHeight;
	      

	      this.isVeido=true;
	      mVideoBox = new SurfaceView(this.mbobo); 
	      SurfaceHolder holder = mVideoBox.getHolder();
	      		      holder.addCallback(this.mbobo);
	      	      holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);     
	      if(mVideoStyle==0)
	      {
	    	  holder.setFixedSize(screenWidth, screenHeight);
	      }
	      else
	      {
	    	  // keep the video's aspect ratio inside the screen
	    	  float screenRate=(float) screenWidth/(float) screenHeight;
	    	 
	    	  // Width is screenHeight times the rate when the video is narrower than the screen,
	    	  // else height is screenWidth over the rate. On 1280x720, a rate of 1.33 gives
	    	  // 957x720 and a rate of 2.0 gives 1280x640.
	    	  if(this.mVideoRate<screenRate) holder.setFixedSize((int) (screenHeight*this.mVideoRate), screenHeight);
	    	  else   holder.setFixedSize(screenWidth, (int)(screenWidth/this.mVideoRate));
	    	
	      }
	     
	      mVideoBox.getHolder().setFormat(PixelFormat.TRANSPARENT);
	      // Being clickable keeps the surface receiving the up event after the listener returns
	      // false on the down event, so onBkTouch sees both halves of a gesture.
	      mVideoBox.setClickable(true);
	      mVideoBox.setOnTouchListener(new OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					removeAd();
					
					onBkTouch(v,event);
					return false;
				}
	       });
	      videoBox.addView(mVideoBox);
	      // With a fitted video the surface may not cover the box, so the box gets the same touch
	      // handling for the uncovered margins.
	      if(this.mVideoStyle==1)
	      {
	    	     videoBox.setClickable(true);
	    	     videoBox.setOnTouchListener(new OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					removeAd();
					
					onBkTouch(v,event);
					return false;
				}
	           });
	      }
	}
    
    /**
     * Shows the tips dialog in the tip box unless the user turned it off; closeTips stores that
     * choice as "isShowAgain" in the "user0_info" preferences.
     */
    public void showTip_1()
    {
        SharedPreferences user = mbobo.getSharedPreferences("user0_info",
							 Context.MODE_PRIVATE);
    	boolean isShowTips = user.getBoolean("isShowAgain", true);
    	if(isShowTips)
    	{
    	LinearLayout tipBox = (LinearLayout) findViewById(R.id.tip_Box);
    	tipBox.removeAllViews();
    	this.mTipdlg=new myTipsdlg(mbobo);
    	mTipdlg.init(mbobo, this,this.bwMain);
    	tipBox.addView(this.mTipdlg);
    	}
    }
    /**
     * Shows the help picture full width in the tip box; releasing a touch on it closes the ad and
     * empties the tip box.
     */
    public void showTip_onClick()
	 {
		 LinearLayout tipBox = (LinearLayout) findViewById(R.id.tip_Box);
		 tipBox.removeAllViews();
	     ImageView helpView = new ImageView(mbobo);
		                   helpView.setScaleType(ScaleType.FIT_XY);
	     Bitmap bmp1= getBmpFromResorce(R.drawable.help_1);
	     helpView.setImageBitmap(bmp1);
	         helpView.setClickable(true);
	         // touching the help picture closes it
	         helpView.setOnTouchListener(new OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					switch(event.getAction())
					{
					 case MotionEvent.ACTION_UP:
		                 removeAd();
						 LinearLayout tipBox = (LinearLayout) findViewById(R.id.tip_Box);
						 tipBox.removeAllViews();
						 break;
	                  default:
                           break;
				    }
					return false;
				}
		    });
	        tipBox.addView(helpView);
	 }
	 /**
	  * Scales a resource picture to the screen width and to the screen height less 1.1 button
	  * sizes, and tags the view with both factors. A 600x800 picture on a 1200x1000 screen with a
	  * base size of 100 gets a target height of 890, scales 2.0 and 1.1125, and the tag
	  * "2.0_1.1125".
	  */
	 public void setBmpResource(ImageView inV,int insource)
	 {
		  Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), insource);
		  int width = bmp.getWidth();  
		  int height = bmp.getHeight();  
		// 设置想要的大小
		int newWidth = screenWidth;  
		float newHeight =(float) (screenHeight-bwMain*1.1);
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;  
		float scaleHeight = newHeight / height;
		inV.setScaleType(ScaleType.FIT_XY);
		 
		inV.setTag(scaleWidth+"_"+scaleHeight);
		
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();  
		matrix.postScale(scaleWidth*1, scaleHeight);
		
		// 得到新的图片
		Bitmap   resizeBmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
		inV.setImageBitmap(resizeBmp); 
        inV.setClickable(true);
     
	 }
	 
	 /**
	  * The web view shares the tip box, so removing it also empties any tip and resets the box
	  * background.
	  */
	 public void removeWebView()
	 {
		LinearLayout mWebBox = (LinearLayout) findViewById(R.id.tip_Box);
		mWebBox.removeAllViews();
		mWebBox.setBackgroundResource(0);
		mWeb=null;
	 }
    /**
     * Acts only while a front picture is showing: it resumes playback, restores the pause icon,
     * empties the picture box and restores the bottom bar background.
     */
    public void removeFrontPic()
    {
    	if(isFrontPicShow)
    	{
    		isFrontPicShow=false;
    		mbobo.mpPlay();
    		
    		if(this.pauseBtn!=null) pauseBtn.refreshImageAndSize(R.drawable.full_pause_1, (int)(bwMain*1.1));
    	    LinearLayout showPicBox = (LinearLayout) findViewById(R.id.showPic_Box);
    	    showPicBox.removeAllViews();
    	    RelativeLayout bottomBox = (RelativeLayout) findViewById(R.id.bottomBox);
  
		    bottomBox.setBackgroundResource(R.drawable.main_bk40);
    	}
    }
    
    /**
     * Closes the tip box; when the user asked not to see tips again, stores false under
     * "isShowAgain", which showTip_1 checks next time. commit writes before returning.
     */
    public void closeTips(boolean isShowAgain)
    {
       
    	LinearLayout tipBox = (LinearLayout) findViewById(R.id.tip_Box);
    	tipBox.removeAllViews();
    	if(!isShowAgain)
    	{
    	SharedPreferences user = mbobo.getSharedPreferences("user0_info",
				 Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = user.edit();
		editor.putBoolean("isShowAgain", false);
		editor.commit();
    	}
    	mTipdlg=null;
    }
    
	/**
	 * Central gesture handler for the background. On down it records the point and time and hides
	 * the side menu; on up it first checks for a long press, then sorts the movement into a swipe
	 * or a tap.
	 */
	public void onBkTouch(View v,MotionEvent event)
	{
		switch(event.getAction()) {
		   case MotionEvent.ACTION_DOWN:
		  
			wave2X = event.getX();
		  
			wave2Y = event.getY();
		    hideMenu();
		    bkClick=System.currentTimeMillis();
		    break;
	   
	       case MotionEvent.ACTION_UP:
	    
	         long secClick=System.currentTimeMillis();

	          // long press
	          if(secClick-bkClick>1200&&secClick-bkClick<20000)
	          {
	        	  mbobo.dialogInstall();
	        	  return;
	          }
	          float upX = event.getX(); 
	          float upY=event.getY();
	          // A swipe needs more than 30 pixels along its main axis and more along it than
	          // across. Down at (100,100) and up at (110,200) moves 100 down and 10 across, so it
	          // is a downward swipe and shows the caption bar; up at (300,120) moves 200 right and
	          // counts as a left-to-right slide; a smaller move is a tap.
	          if(upY>wave2Y+30&&upY-wave2Y>Math.abs(upX-wave2X))
	          {
	        	  this.addTopBtns();
	        	  
	        	  // Outside loop mode the new caption bar is filled with the caption at the
	        	  // current play position.
	        	  if(!isShowBtn) setCurCaption();
	          }
	          else if(upY<wave2Y-30&&wave2Y-upY>Math.abs(upX-wave2X))
	          {
	        	  // An upward swipe leaves only the return button at the top, hiding the caption.
	        	  this.addOnlyReturnBtn();
	          }
	          else if(upX<wave2X-30&&wave2X-upX>Math.abs(upY-wave2Y))//right-left slide
	          {
	        	  // fangxiang false swaps which handler each direction calls.
	        	  if(fangxiang) RightSlide();
	        	  else LeftSlide();
	        
	          }
	          else if(upX>wave2X+30&&upX-wave2X>Math.abs(upY-wave2Y))//left-right slide
	          {
	        	  
	        	  if(fangxiang) LeftSlide();
	        	  else RightSlide();
	        	      
	           }
	          else
	        	  
	           {
                
	        	   onClickScreen(upX,upY);
	                
	                
	           }
               // Refreshed after every swipe or tap; the long press has already returned above.
               refreshPauseBtn();
	       default:
	           break;    
          } 
	    }
	/**
	 * Outside loop mode, a gesture that started on the left half skips ahead 3 seconds and one on
	 * the right half skips a sentence, then the caption follows the new position. In loop mode it
	 * clears any sub-loop and moves to the next locked segment.
	 */
	public void RightSlide()
	{
		if(!isShowBtn)
  	    {
			if(wave2X<screenWidth/2)
			{
				mbobo.full_ff3second_3s();
			}
			else mbobo.full_ffSentence();
  		   setCurCaption();
  	    }
  	   else 
  	    {
  		  mbobo.setSeg2Loop(false,0, 0);
  		  mbobo.OnNextLockSeg();
		  mHandler1.sendEmptyMessage(1);
  	    }
	}
	/**
	 * Mirrors RightSlide: back 3 seconds or a sentence outside loop mode, the previous locked
	 * segment in loop mode.
	 */
	public void LeftSlide()
	{
		if(!isShowBtn)
  	    {
			if(wave2X<screenWidth/2)
			{
				mbobo.full_back3second_3s();
			}
			else mbobo.full_backSentence();
  		    setCurCaption();
  	    }
  	    else 
  	    {
  	     mbobo.setSeg2Loop(false,0, 0);
  	     mbobo.OnPreLockSeg();
		 mHandler1.sendEmptyMessage(1);
  	    }
	}
	/**
	 * A tap on the left half leaves loop mode when in it, otherwise toggles play and pause and
	 * swaps the pause icon, showing the ad only when paused. A tap on the right half enters loop
	 * mode if needed and starts a hand loop. Expects pauseBtn to exist, which addBottomBtn_pre
	 * builds.
	 */
	public void onClickScreen(float x,float y)
	{
		if(x<screenWidth/2)
           { 
        	    if(isShowBtn) changeToNoLoop();
        	    else
	            {
        	    	boolean isPlay=mbobo.OnPlayAndPause();
    			  if(isPlay) {
    				  this.pauseBtn.refreshImageAndSize(R.drawable.full_pause_1, (int)(bwMain*1.1));
    				  this.removeFrontPic();
    				  this.removeAd();
    			   }
    			  else {
    				  this.pauseBtn.refreshImageAndSize(R.drawable.full_pause_2, (int)(bwMain*1.1));
    				  this.showAd();
    			  }
	            }
           }
		
           else if(x>=screenWidth/2)
           { 
               
        	    if(!isShowBtn)  changeToLoop();
        	   
            	// Counts loop taps; showLoopBtn uses the count to space out ads.
            	clickTimes++;
   		        mbobo.full_HandLoop(true);
	         
           }
	}
	/**
	 * Only switches the icon to its playing image; the paused image is set where pausing happens.
	 */
	public void refreshPauseBtn()
	{
		if(pauseBtn!=null)
		{
			if(mbobo.isPlaying())
			{
				pauseBtn.refreshImageAndSize(R.drawable.full_pause_1, (int)(bwMain*1.1));
			}
		}
	}
	public int clickTimes=1;
    /**
     * Rebuilds the loop controls and leaves isShowBtn true; removeBtns clears it on the way, so it
     * must be set again here.
     */
    public void changeToLoop()
    {
    	this.removeBtns();
 	   this.addBtns();
 	  isShowBtn=true;
    }
    /**
     * Saves typed dictation text first and sets the begin to -1 so later saves store nothing, then
     * rebuilds the top bar, which has no edit box now that loop mode is off, before removing the
     * loop controls.
     */
    public void changeToNoLoop()
	{
		isShowBtn=false;
		if(mEditText!=null) { saveThisSegText(); mLoopBegin=-1; addTopBtns(); }
		restoreNoloop_removeBtns();
	}
	
	/**
	 * Set by init when the dictionary folder exists; a second tap on the same caption word then
	 * opens the external dictionary.
	 */
	private boolean isHaveBlueDict=false;
    /**
     * True keeps the default swipe directions; init turns it off when the activity's direction
     * value is 1.
     */
    private boolean fangxiang=true;
    /**
     * Set by addVideo; setLocalPath shows the first tip only for video.
     */
    boolean isVeido=false;
    /**
     * Fills the video box with a random background. With no wallpapers, a random value of 0.537
     * gives 53 % 3 = 2 and mBkPic[2]; with 7 wallpapers the same value gives 53 % 7 = 4 and
     * pathWallPaper[4]. Touches on the picture close the ad and go to onBkTouch.
     */
    public void addPicBK()
    {
    	   
    	  LinearLayout videoBox = (LinearLayout) findViewById(R.id.videoBox);
		
	      videoBox.removeAllViews();
	      ViewGroup.LayoutParams params = videoBox.getLayoutParams();
	      params.width = screenWidth;
	      params.height = screenHeight;
	      
	      
	      mImageBK = new ImageView(mbobo);
		  mImageBK.setScaleType(ScaleType.FIT_XY);
		  Bitmap bmp1=null;
		  if(numWallPaper==0)//resource
		  {
			  int curPic=(int) (Math.random()*100)%3;
			  if(curPic>2) curPic=2;
			  curPicBk=mBkPic[curPic];
			  bmp1=this.getBmpFromResorce(curPicBk);
		  }
		  else
		  {
			   int curPic=(int) (Math.random()*100)%numWallPaper;
			   if(curPic>=numWallPaper) curPic=numWallPaper-1;
			   bmp1=this.getBmpFromFold(pathWallPaper[curPic]);
		  }
					
		  mImageBK.setImageBitmap(bmp1); 
		
		  mImageBK.setClickable(true);

		  mImageBK.setOnTouchListener(new OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
			
					removeAd();
					
					onBkTouch(v,event);
					return false;
				}
	      });
	      videoBox.addView(mImageBK);
    }
    
    /**
     * Like addPicBK, but the view shows the help picture and isShowHelpPic becomes true; the
     * built-in branch still picks curPicBk, which the help button restores when the help picture
     * is turned off.
     */
    public void addPicHelp()
    {
    	   
    	  LinearLayout videoBox = (LinearLayout) findViewById(R.id.videoBox);
		
	      videoBox.removeAllViews();
	      ViewGroup.LayoutParams params = videoBox.getLayoutParams();
	      params.width = screenWidth;
	      params.height = screenHeight;
	      
	      
	      mImageBK = new ImageView(mbobo);
		  mImageBK.setScaleType(ScaleType.FIT_XY);
		  Bitmap bmp1=null;
		  if(numWallPaper==0)//resource
		  {
			  int curPic=(int) (Math.random()*100)%3;
			  if(curPic>2) curPic=2;
			  curPicBk=mBkPic[curPic];
			 
		  }
		  else
		  {
			   int curPic=(int) (Math.random()*100)%numWallPaper;
			   if(curPic>=numWallPaper) curPic=numWallPaper-1;
			   
		  }
		  isShowHelpPic=true;
		  if( mImageBK!=null) 
		  {
			   bmp1=this.getBmpFromResorce(R.drawable.help_1);
		       mImageBK.setImageBitmap(bmp1); 
		  }
		
		  mImageBK.setClickable(true);

		  mImageBK.setOnTouchListener(new OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
			
					removeAd();
					
					onBkTouch(v,event);
					return false;
				}
	      });
	      videoBox.addView(mImageBK);
    }
	 /**
	  * Scales a resource picture to 1.2 times the screen width and to the screen height. A 400x600
	  * picture on a 1080x1920 screen gets factors 3.24 and 3.2, so about 1296x1920; the FIT_XY
	  * views then fit it into their bounds.
	  */
	 public Bitmap getBmpFromResorce(int resource)
    {
    	

		  Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), resource);
		    
		  int width = bmp.getWidth();  
		  int height = bmp.getHeight();  
		
		// 计算缩放比例
		float  widthrate = ((float) screenWidth) / width;  
		float heightRate = ((float) screenHeight) / height;
		
	    Matrix matrix = new Matrix();  
		matrix.postScale((float) (widthrate*1.2), heightRate);
		
		// 得到新的图片
		Bitmap   resizeBmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
		return resizeBmp;
    }
    /**
     * The first decode reads only the bounds so the scale can be computed. The second decode
     * subsamples a picture larger than the screen; an unreadable file gives a bundled picture.
     */
    public Bitmap getBmpFromFold(String path)
    {

		              // Reading only the bounds first gives the size without loading the pixels.
		              BitmapFactory.Options options=new   BitmapFactory.Options();
		             
		              options.inJustDecodeBounds = true;
		              BitmapFactory.decodeFile(path,options);
		              int  width=options.outWidth;
		              int  height=options.outHeight;
		              options.inJustDecodeBounds = false;// 设定为false 来获得 图片
		              // The sample size is the smaller whole ratio of picture to screen, at least
		              // 1. A 2400x4000 picture on 1080x1920 gives ratios 2 and 2, so every second
		              // pixel is read, about 1200x2000; 4000x3000 gives 3 and 1, so 1. For an
		              // unreadable file the ratios come out negative, so the size is 1 and the
		              // decode below returns null.
		              options.inSampleSize = Math.max(1, Math.min(width / screenWidth, height / screenHeight));
		              Bitmap   bmp1= BitmapFactory.decodeFile(path, options);
		              if (bmp1 == null) return getBmpFromResorce(mBkPic[0]);
		              width = bmp1.getWidth();
		              height = bmp1.getHeight();
		
		// 计算缩放比例
		              
		  float   widthrate = ((float) screenWidth) / width;  
		  float heightRate = ((float) screenHeight) / height;
		
	      Matrix matrix = new Matrix();  
		  matrix.postScale((float) (widthrate*1.2), heightRate);
		
		// 得到新的图片
		  Bitmap   resizeBmp = Bitmap.createBitmap(bmp1, 0, 0, width, height, matrix, true);
		  return resizeBmp;
    }
	/**
	 * Enters loop mode: tells the activity, rebuilds the top bar of the kind last used, puts the
	 * seek bar and wave pad at the bottom, then lets the activity redraw the wave pad.
	 */
	public void  addBtns()
	{
		isShowBtn=true;
		mbobo.changeToLoop();
		
		 if(this.isShowCaption) this.addTopBtns();
		 else this.addOnlyReturnBtn();
		 this.addBottomBtns();
		 mbobo.full_refreshWavePad();
		     
	}
   
	 /**
	  * Puts the help button top right, with its icon showing whether the help picture is on. Each
	  * release toggles the background between the help picture and the stored built-in picture;
	  * with no background image, turning help on shows the help picture in the tip box instead.
	  */
	 public void addHelpBtn()
	 {
		 LinearLayout topRightBox = (LinearLayout) findViewById(R.id.topRightBox);
		 topRightBox.removeAllViews();
		 
		 myImageBtn helpBtn = new myImageBtn(mbobo);
		  if((this.isShowHelpPic)&&mImageBK!=null)
	      {
			    helpBtn.setImageAndSize(R.drawable.full_help01,bwMain);
	      }
		 else
		 {
			  helpBtn.setImageAndSize(R.drawable.full_help02,bwMain);
			 
		 }
		 
		 helpBtn.setOnTouchListener(new OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					switch(event.getAction())
					{
					

						  case MotionEvent.ACTION_UP:
					 
					         removeAd();
					      
							 if(isShowHelpPic)
						      {
								 isShowHelpPic=false;
							     if(mImageBK!=null)
							     {
							      ((myImageBtn) v).refreshImageAndSize(R.drawable.full_help02,bwMain);
							      Bitmap bmp1=getBmpFromResorce(curPicBk);
							     
							      mImageBK.setImageBitmap(bmp1);
							     }
								     
							      
						      }
							 else
							 {
								 isShowHelpPic=true;
								 if(mImageBK!=null)
								 {
								 ((myImageBtn) v).refreshImageAndSize(R.drawable.full_help01,bwMain);
								 Bitmap bmp1=getBmpFromResorce(R.drawable.help_1);
								     
							     mImageBK.setImageBitmap(bmp1);
							     }
								 else
								 {
									 showTip_onClick();
								 }
								 
							 }
							 break;
		               default:
	                           break;
					    }
						return true;
			    }
			   });
		 topRightBox.addView(helpBtn);
	 }
	 
	 /**
	  * Stores the current sentence as a saved segment with its path and loop bounds, creating the
	  * word library database on first use. An empty caption only shows a dialog. The looked-up
	  * word goes along only when the meaning box shows text and a word was looked up; otherwise
	  * the word field is empty.
	  */
	 public void saveCurSeg()
	 {
		   
		   if(this.mWordLib==null) {
			   mWordLib=new myWordLib(mbobo,"wordlib.db",null,1);
			   mWordLib.init(mbobo);
		   }
		   if(mText0.equals("")) 
		   {
			   mbobo.ShowDlg("本句字幕为空，无法添加精华!");
		   }
		   else
		   {
		   if(this.mWordMean==null)   mWordLib.addNewSeg("", this.mText0, mLocalPath, mLoopBegin, mLoopEnd,"");
		   else if(this.mWordMean.getText().toString().equals("")||(this.mCurWord.equals(""))) mWordLib.addNewSeg("", this.mText0, mLocalPath, mLoopBegin, mLoopEnd,"");
		   else mWordLib.addNewSeg(this.mCurWord, this.mText0, mLocalPath, mLoopBegin, mLoopEnd,"");
		   }
		   
	 }
	 
	 /**
	  * Empties the right button box and drops the save button, download button and progress text,
	  * so the add methods build them anew.
	  */
	 public void removeSaveAndDownloadBtn()
	 {
		 LinearLayout btnRightBox = (LinearLayout) findViewById(R.id.btnRightBox);
		 btnRightBox.removeAllViews();
		 this.saveBtn=null;
		 donwloadBtn=null;
		 mDownloadText=null;
	 }
	 /**
	  * With the menu open in loop mode the save button replaces the progress text; otherwise the
	  * right box is emptied.
	  */
	 public void onCompleteDownload()
	 {
		 if(this.isBotBtnsShow&&this.isShowBtn)
		 {
			 this.addSaveBtns();
		 }
		 else
		 {
			 this.removeSaveAndDownloadBtn();
		 }
		 
	 }
    /**
     * Leaves loop mode like removeBtns but keeps the top bar, so the caption stays visible; the
     * bottom goes back to the plain seek bar.
     */
    public void restoreNoloop_removeBtns()
    {
    	 LinearLayout wordMeanBox = (LinearLayout) findViewById(R.id.wordMeanBox);
	     wordMeanBox.removeAllViews();
	     this.mWordMean=null;
	     this.removeSaveAndDownloadBtn();
	     LinearLayout btnRightBox = (LinearLayout) findViewById(R.id.btnRightBox);
		 btnRightBox.removeAllViews();
		 
		 if(mWavePad!=null)   mWavePad.zeroWavePad();
		 
		 mbobo.changeToNoLoop();
		 isShowBtn=false;
	    
		 addSeekBar_bw();
    }
	  /**
	   * Leaves loop mode and clears the top bar to zero height, the meaning box and the right box,
	   * zeroes the wave pad, then puts the plain seek bar back in the bottom bar.
	   */
	  public void removeBtns()
	  {
		     
		     LinearLayout topBox = (LinearLayout) findViewById(R.id.topBox);
		  
		     topBox.setBackgroundResource(0);
		     topBox.removeAllViews();
		     ViewGroup.LayoutParams lp = topBox.getLayoutParams();
		     lp.height=0;
		       
			 mReturnBtn=null;
			 mCaption=null;
			 mEditText=null;
			
		     LinearLayout wordMeanBox = (LinearLayout) findViewById(R.id.wordMeanBox);
		     wordMeanBox.removeAllViews();
		     this.mWordMean=null;
		     this.removeSaveAndDownloadBtn();
		     LinearLayout btnRightBox = (LinearLayout) findViewById(R.id.btnRightBox);
			 btnRightBox.removeAllViews();
		
			 if(mWavePad!=null)   mWavePad.zeroWavePad();
			 
			 mbobo.changeToNoLoop();
			 isShowBtn=false;
		
			 addSeekBar_bw();
		
	  }
     /**
      * Reuses the meaning view when one exists and only replaces its text; a new view takes the
      * stored background choice.
      */
     public void addWordMeanBox(String inMean)
     {
    	 LinearLayout wordMeanBox = (LinearLayout) findViewById(R.id.wordMeanBox);
	     if(mWordMean==null) 
	     {
	    	      mWordMean=new TextView(mbobo);
	    
	    	      mWordMean.setTextColor(Color.WHITE);
				  
				  if(isShowWordMeanBk)
				  mWordMean.setBackgroundResource(R.drawable.listitem02);
				  else mWordMean.setBackgroundResource(0);
				  mWordMean.setTextSize(25);
				
				  mWordMean.setPadding(5,5,5, 5);
				  
				  
			      mWordMean.setClickable(true);
			      // The box may have been collapsed by removeWordMeanbox; it takes the meaning's height again.
			      wordMeanBox.getLayoutParams().height=ViewGroup.LayoutParams.WRAP_CONTENT;
			     	  
	    	      // touching the meaning toggles its background
	    	      mWordMean.setOnTouchListener(new OnTouchListener(){

	    				@Override
	    				public boolean onTouch(View v, MotionEvent event) {
	    					
	    					if(mWordMean==null) return false;
	    					switch(event.getAction())
	    					{
	    					 case MotionEvent.ACTION_DOWN:
	    					   
	    					    
	    						 removeAd();
	    						 if(isShowWordMeanBk)
    					         {
	    							 mWordMean.setBackgroundResource(0);
	    							 isShowWordMeanBk=false;
    					         }
	    						 else
	    						 {
	    							 mWordMean.setBackgroundResource(R.drawable.listitem02);
	    							 isShowWordMeanBk=true;
	    						 }
	    						  break;
	    						 
	    					default:
	    					   break;
	    				    }
	    					return true;
	    			    }
	    			   });
			  wordMeanBox.addView(mWordMean);
	     }
	     mWordMean.setText(inMean);
      }
     
     /**
      * Collapses the meaning box to zero height and drops the view, so the next addWordMeanBox
      * builds a fresh one.
      */
     public void removeWordMeanbox()
     {
    	 LinearLayout wordMeanBox = (LinearLayout) findViewById(R.id.wordMeanBox);
	     wordMeanBox.removeAllViews();
	     ViewGroup.LayoutParams lp = wordMeanBox.getLayoutParams();
	     lp.height=0;
		
	     this.mWordMean=null;
     }
     
     /**
      * Sizes the top bar to the caption: top padding plus lines times line height plus 20, at
      * least one base button size. Padding 5 with 2 lines of 30 gives 85, raised to 100 with a
      * base size of 100. The meaning box is closed because it belonged to the previous caption.
      */
     public void autoSetTopHeight()
     {
     
     	if(mCaption==null) return;
     	 LinearLayout topBox = (LinearLayout) findViewById(R.id.topBox);
    
		 topBox.setBackgroundResource(R.drawable.main_bk60);
		 ViewGroup.LayoutParams lp = topBox.getLayoutParams();//自适应，而且有个最小值
		 int h1=mCaption.getTotalPaddingTop()+mCaption.getLineCount()*mCaption.getLineHeight()+20;
		 if(h1<bwMain) h1=bwMain;
		 lp.height=h1;
		 
		 this.removeWordMeanbox();
		  
     }
     
    /**
     * Builds a transparent top bar one button high with only the return button and notes that the
     * caption is hidden.
     */
    public void addOnlyReturnBtn()
 	{
    	
		 removeTopBtns();
	
		 LinearLayout topBox = (LinearLayout) findViewById(R.id.topBox);
		 topBox.setBackgroundResource(0);
		 ViewGroup.LayoutParams lp = topBox.getLayoutParams();
		 lp.height=bwMain;
		
		 mReturnBtn = new myImageBtn(mbobo);
		 mReturnBtn.setImageAndSize(R.drawable.top_exit3,bwMain);
		 // Down shows the pressed icon; up closes the ad, ends the hand loop and closes full
		 // screen.
		 mReturnBtn.setOnTouchListener(new OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					switch(event.getAction())
					{
					                
					case MotionEvent.ACTION_DOWN:
						    if(mReturnBtn!=null) mReturnBtn.refreshImageAndSize(R.drawable.top_exit3_1,bwMain);
						    break;
						  case MotionEvent.ACTION_UP:
					         removeAd();
						   mbobo.full_HandLoop(false);
	 					   mbobo.full_closefullScreen();//return
	 					   break;
		               default:
	                           break;
					    }
						return true;
			    }
			   });
		 topBox.addView(mReturnBtn);
		 this.isShowCaption=false; 
     }
    
	  /**
	   * Empties the top bar and drops its view fields but keeps its height and background for the
	   * caller to set.
	   */
	  public void removeTopBtns()
	  {
		     LinearLayout topBox = (LinearLayout) findViewById(R.id.topBox);
		    
		     topBox.removeAllViews();
			 mReturnBtn=null;
			 mEditText=null;
			 mCaption=null;
	  }

	  /**
	   * Builds the top bar with the return button and then either a dictation edit box (for
	   * "noanswer" files in loop mode) or the caption view. A down on the return button also stops
	   * the activity's timer. The bar height is resized through the handler once the text is in
	   * place.
	   */
	  public void addTopBtns()
	    {
   
		     removeTopBtns();
		     
		     LinearLayout topBox = (LinearLayout) findViewById(R.id.topBox);
		    
		     topBox.setBackgroundResource(R.drawable.main_bk60);
		     ViewGroup.LayoutParams lp = topBox.getLayoutParams();
		     lp.height=bwMain;
		     
			 mReturnBtn = new myImageBtn(mbobo);
			 mReturnBtn.setImageAndSize(R.drawable.top_exit3,bwMain);
			 mReturnBtn.setOnTouchListener(new OnTouchListener(){

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						switch(event.getAction())
						{
						                
						case MotionEvent.ACTION_DOWN:
							   mbobo.RemoveTimer();
							  if(mReturnBtn!=null) mReturnBtn.refreshImageAndSize(R.drawable.top_exit3_1,bwMain);
							    break;
						  case MotionEvent.ACTION_UP:
					         
					        removeAd();
							   mbobo.full_HandLoop(false);
		 					   mbobo.full_closefullScreen();//return
		 					   break;
			               default:
		                           break;
						    }
							return true;
				    }
				   });
			 topBox.addView(mReturnBtn);
			 if(this.mFileStyle.equals("noanswer")&&this.isShowBtn)
			 {
				 mEditText=new EditText(mbobo);
				 mEditText.setBackgroundColor(0);
				 mEditText.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				 mEditText.setTextColor(Color.WHITE);
				 mEditText.setTextSize(18);
				 // An empty caption shows the hint text, which the focus listener clears when the
				 // box gets focus.
				 if(mText0.equals("")) mEditText.setText("点击输入听写作业");
				 else mEditText.setText(mText0);
				 mEditText.setPadding(5, 5, 5,5);
				 // clear the hint text when the box gets focus
				 mEditText.setOnFocusChangeListener(new OnFocusChangeListener()
				 {
					@Override
					public void onFocusChange(View v, boolean hasFocus)
				 {
						if(mEditText!=null&&hasFocus)
						{
						   if(mEditText.getText().toString().equals("点击输入听写作业")) 
						   {
							   mEditText.setText("");
					       } 
				 }
				 }});
				 topBox.addView(mEditText);
			 }
			 else
			 {
				 
				 mCaption=new TextView(mbobo);
			     mCaption.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				 mCaption.setTextColor(Color.WHITE);
				 mCaption.setTextSize(18);
					
				 this.showCaption();
				 mCaption.setPadding(5, 5, 5,5);
				 topBox.addView(mCaption);
				
				 

				   // a horizontal swipe toggles the masked caption, a tap looks up the touched word
				   mCaption.setOnTouchListener(new OnTouchListener(){

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							
							if(mCaption==null) return false;
							switch(event.getAction())
							{
							 case MotionEvent.ACTION_DOWN:
							   
							     cap2X = event.getX();
							     break;
							 case MotionEvent.ACTION_UP:
						   
						          float capUp = event.getX();
						
						          // A horizontal swipe of more than 30 pixels on the caption
						          // toggles the mask instead of looking up a word.
						          if(((capUp - cap2X) > 30))
						          {
						        	  showCapStar();
						        	  return false;
						          }
						          else if(((capUp - cap2X) < -30))
						          {
						        	  showCapStar();
						        	  return false;
						          }
						          // While the caption is masked, a tap looks up nothing.
						          if(isCapStar) return false;
						          
						  		    Layout l =mCaption.getLayout();
						  		    float my_x = event.getX();
						  		    float my_y = event.getY();
						  		    // The touch point is moved into the text layout's frame, minus
						  		    // padding and plus scroll, to get the line and then the
						  		    // character offset.
						  		    int line_y = (int)my_y-mCaption.getTotalPaddingTop();
						  		  
						  		    int line = l.getLineForVertical(line_y + mCaption.getScrollY());
						  		    int offset4Pre = l.getOffsetForHorizontal(line, my_x + mCaption.getScrollX() - mCaption.getTotalPaddingLeft());
						  		    String word=getWordByLocation(offset4Pre);
						  		    if(!word.equals(""))
						  		    {
						  		    	 // Tapping the same word twice, when the dictionary folder
						  		    	 // exists, sends it to the external dictionary; otherwise
						  		    	 // the meaning box shows the word with its meaning or with
						  		    	 // the not-found text.
						  		    	 if((mCurWord.equals(word))&&isHaveBlueDict)
						  		    	 {
						  		    		 mbobo.isdictwork=true;
						  		    		mbobo.seekBlueDict1(word);
						  		    	 }
						  		    	 else
						  		    	 {
						  		    	
						  		    		 if(!getWordMean(word).equals(""))
						  		            {
						  		    		 addWordMeanBox(word+"\r\n"+getWordMean(word));
						  		    		 mCurWord=word;
						  		            }
						  		    		 else
						  		    		 {
						  		    			 addWordMeanBox(word+"\r\n未查询到本单词!");
						  		    			 mCurWord=word;
						  		    		 }
						  		    	 }
						  		    }
						  		    else removeWordMeanbox();
						           
							   
							default:
							   break;
						    }
							return true;
					  }
					});
					 
		        }
			 mHandler1.sendEmptyMessage(1);
			 this.isShowCaption=true;
			
	    }
	    /**
	     * Flips between the masked and plain caption and redraws it.
	     */
	    public void showCapStar()
	    {
	    	  this.isCapStar=!isCapStar;
	    	  this.showCaption();
	    }
	    // masks the letters of the caption with '*'
	    public void makeTextStar()
	    {
	        
	    	// Masking works on a lowercased copy, so "Hi, Tom" becomes "**, ***" and only a to z
	    	// letters are hidden.
	    	char[] star1=mText0.toLowerCase().toCharArray();
	    	for(int i=0;i<star1.length;i++)
	    	{
	    		if(star1[i]>='a'&&star1[i]<='z')star1[i]='*';
	    	}
	    	mTextStar=new String(star1);
	    	
	    }

		 /**
		  * Looks up the label once and resets its style and text; addBottomBtns calls it again to
		  * clear the label.
		  */
		 public void addSegPos()
		 {
			  if(mSegPos==null) mSegPos=(TextView) findViewById(R.id.segPos);
			  mSegPos.setTextSize(18);
			  mSegPos.setTextColor(Color.WHITE);
			  mSegPos.setText("");
		 }
		 
		 /**
		  * Unlike setSegPos, this prepares the label first when needed, so the text is never
		  * dropped.
		  */
		 public void setBottomText(String instr)
		 {
			 if(mSegPos==null) addSegPos();
			 mSegPos.setText(instr);
		 }
		 public void setSegPos(String inpos)
		 {
			 if(mSegPos!=null)  mSegPos.setText(inpos);
		 }
	  	  
		  /**
		   * Replaces the right box contents with a save button; the press shows the pressed icon
		   * and the release saves the current segment.
		   */
		  public void  addSaveBtns()
		  {
			  removeSaveAndDownloadBtn();
			  
		       LinearLayout btnRightBox = (LinearLayout) findViewById(R.id.btnRightBox);
			   saveBtn = new myImageBtn(mbobo);
			  saveBtn.setImageAndSize(R.drawable.full_save,bwMain);
			 saveBtn.setOnTouchListener(new OnTouchListener(){

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						switch(event.getAction())
						{
						                
						case MotionEvent.ACTION_DOWN:
							    if( saveBtn!=null)  saveBtn.refreshImageAndSize(R.drawable.full_save_1,bwMain);
							    break;
						case MotionEvent.ACTION_UP:
							    if( saveBtn!=null) saveBtn.refreshImageAndSize(R.drawable.full_save,bwMain);
							   
							   
							   removeAd();
							   saveCurSeg();
							    break;
			               default:
		                           break;
						    }
							return true;
				    }
				   });
			    btnRightBox.addView(saveBtn);
		    }
		/**
		 * Creates the WeChat API object and registers the app; the other WeChat methods rely on
		 * wxApi being set by this.
		 */
		public void regToWX()
		{
			wxApi=WXAPIFactory.createWXAPI(mbobo, Weichat_ID, true);
			wxApi.registerApp(Weichat_ID);  
		}
		   
		   /**
		    * Returns -1 when the WeChat client is missing (after showing a dialog), 0 when the
		    * send request fails and 1 when it is sent. The text goes as a text message, to the
		    * timeline only when the client's supported API level is above the tested value, else
		    * to a chat.
		    */
		   public int sendToWeiXin(String inText)
		   {
			   int result=1;
			   if(wxApi==null) this.regToWX();
			   if(!wxApi.isWXAppInstalled()) 
			   {
				   mbobo.ShowDlg("未安装微信客户端，无法分享至微信!");
				   result=-1;
			   }
			   else
			   {
			   
        	    WXTextObject textObj = new WXTextObject();
        	    textObj.text=inText;
        
        	    WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.description=inText;
        
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("text");
                req.message = msg;
                // timeline sharing needs a newer WeChat client
                if(wxApi.getWXAppSupportAPI()>0x21020001)
                {
                  req.scene =  SendMessageToWX.Req.WXSceneTimeline;
                }
				else
				{
				  req.scene =SendMessageToWX.Req.WXSceneSession;
				}
				boolean sentsuc=wxApi.sendReq(req);
				if(!sentsuc)
				  result=0;
			   }
			
			return result;
              
		   }
		   
		   private String buildTransaction(final String type) 
		   {
			  // The transaction id is the type followed by the current milliseconds, or just the
			  // milliseconds when no type is given.
			  return (type == null) ? String.valueOf(System.currentTimeMillis()) : type +System.currentTimeMillis();
		   }
		  
		  /**
		   * Shows the progress text once; later calls keep the existing one, and setDownloadText
		   * updates it.
		   */
		  public void addDownLoadText()
		  {
			  if(this.mDownloadText==null)
			  {
				  removeSaveAndDownloadBtn();
				  this.mDownloadText=new TextView(mbobo);
				      
					 mDownloadText.setText("下载中：0%");
					 mDownloadText.setTextSize(15);
					 mDownloadText.setTextColor(Color.rgb(255,255,255));
				  
					 LinearLayout btnRightBox = (LinearLayout) findViewById(R.id.btnRightBox);
				     btnRightBox.addView(mDownloadText);
			 }

		  }
		   /**
		    * Builds the download button once; releasing it starts the activity's download and
		    * swaps the button for the progress text.
		    */
		   public void addDownLoadBtn()
		   {
			   if(donwloadBtn==null)
			   {
			   removeSaveAndDownloadBtn();
			   LinearLayout btnRightBox = (LinearLayout) findViewById(R.id.btnRightBox);
		
			   donwloadBtn = new myImageBtn(mbobo);
			 donwloadBtn.setImageAndSize(R.drawable.full_down,bwMain);
			 donwloadBtn.setOnTouchListener(new OnTouchListener(){

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						switch(event.getAction())
						{
	                      
						case MotionEvent.ACTION_UP:
							   
							   
							   removeAd();
							   if(donwloadBtn!=null)   donwloadBtn.refreshImageAndSize(R.drawable.top_down,bwMain);
							  
							   mbobo.onDownLoadFile();
							   addDownLoadText();
							   break;
			               default:
		                           break;
						    }
							return true;
				    }
				   });
			   btnRightBox.addView(donwloadBtn);
			   }
			   
		   }
		   /**
		    * x is a fraction; 0.456 shows 45 percent, since the product is cut to an int.
		    */
		   public void setDownloadText(float x)
		   {
		        if(mDownloadText!=null)
		        {
		        	mDownloadText.setText("下载中("+String.valueOf((int)(x*100))+"%)");
		        }
		   }
		   /**
		    * Puts a thin style-0 seek bar into the seek bar box at height 1 and empties the wave
		    * bar box so the wave pad can go there; touches on this bar only close the ad.
		    */
		   public void addSeekBar_1()
		   {
				  LinearLayout barBox = (LinearLayout) findViewById(R.id.wavebarsBox);
				  barBox.removeAllViews();
		      
		      
		         LinearLayout seekbarBox = (LinearLayout) findViewById(R.id.seekbarBox);
		     
		          seekbarBox.setBackgroundResource(0);
			      ViewGroup.LayoutParams lp11 = seekbarBox.getLayoutParams();
			         lp11.height=1;
			      
			       seekbarBox.removeAllViews();
			      
			      this.mSeekBar=null;
				   mSeekBar=new mySeekBar_fullpad(this.mbobo);
				   mSeekBar.setStyle(0);
				   mSeekBar.setChiCun(this.screenWidth, 1, mbobo);
				   mSeekBar.setVisible(true);
				   
				  
				   mSeekBar.setCurX((float) 0.0);
				mSeekBar.setOnTouchListener(new OnTouchListener(){

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						
						switch(event.getAction())
						{
						case MotionEvent.ACTION_UP:
							 
							   removeAd();
							   break;
			             default:
		                           break;
						    }
							return true;
				    }
				   });
				seekbarBox.addView(mSeekBar);
					  
		  }
			   
		   public int dip2px(Context context, float dpValue) {
		        // Converts dp to pixels and rounds: 200 dp at density 2.0 gives 400.5, cut to 400.
		        final float scale = context.getResources().getDisplayMetrics().density;
		        return (int) (dpValue * scale + 0.5f);
		    }
		   
		   /**
		    * Shows the loop overlay button, unless the tips dialog is open. An ad also shows on
		    * every 8th loop tap below 30 and every 5th from 30 on, for example at 8, 16, 24, then
		    * 30, 35, 40, and only when the activity's checkSN is below 3.
		    */
		   public void showLoopBtn()
		   {
			   removeAd();
			   if(this.mTipdlg==null  ) 
			   {
				   if(((this.clickTimes%5==0&&clickTimes>=30)||(this.clickTimes%8==0&&clickTimes<30))&&mbobo.checkSN()<3)
				   {
				   RelativeLayout adBox=(RelativeLayout) findViewById(R.id.banner_adcontainer);
	        	   if(adBox!=null)
	        	   {
	        		   String adSpaceid="YOUR_AD_SPACE_ID";
				       mediavAdView = Mvad.showBanner(adBox, mbobo, adSpaceid, false);
	        	   }
				   }
		   LinearLayout btnBox = (LinearLayout) findViewById(R.id.showRightBtns);
		   if(btnBox!=null)
		   {//show loop
			   ViewGroup.LayoutParams lp = btnBox.getLayoutParams();
			  
			   // The overlay box takes half the screen width; releasing the loop button counts a
			   // tap and resumes playback.
			   lp.width=this.screenWidth/2;
			   
 		       myImageBtn loopBtn = new myImageBtn(mbobo);
 		       loopBtn.setImageAndSize(R.drawable.reload, (int)(bwMain*2.5));
 		      loopBtn.setOnTouchListener(new OnTouchListener(){
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						switch(event.getAction())
						{
		                  case MotionEvent.ACTION_UP:
		                	  removeAd();
		                	  clickTimes++;
						      if(mbobo!=null) mbobo.mpPlay();
						      refreshPauseBtn();
							   break;
			               default:
		                           break;
						    }
							return true;
				    }
				   });
 		       btnBox.addView(loopBtn);
		   }
			   }
		   }
		   
		   /**
		    * Clears any earlier ad and overlay first, then, unless the tips dialog is open, shows
		    * the banner (when checkSN is below 3) and a large play button whose release resumes
		    * playback.
		    */
		   public void showAd()
		   {
			   removeAd();

			   if(this.mTipdlg==null  ) 
			   {
				   
			   
				   RelativeLayout adBox=(RelativeLayout) findViewById(R.id.banner_adcontainer);
				   if(adBox!=null&&mbobo.checkSN()<3)
				   {
					   
					   String adSpaceid="YOUR_AD_SPACE_ID";
				       mediavAdView = Mvad.showBanner(adBox, mbobo, adSpaceid, false);
				  
				   }
				   
				   LinearLayout playbox = (LinearLayout) findViewById(R.id.showPlayBtn);
				   if(playbox!=null)
				   {
					   playBtn = new myImageBtn(mbobo);
		    	 		
			    		playBtn.setImageAndSize(R.drawable.playbtn, (int) (this.bwMain * 2.5));
			    		playBtn.setOnTouchListener(new OnTouchListener() {

			    					@Override
			    					public boolean onTouch(View v, MotionEvent event) {

			    						switch (event.getAction()) {
			    						case MotionEvent.ACTION_UP:
			    							removeAd();
			    							
			    							 if(mbobo!=null) mbobo.mpPlay();
			    							 refreshPauseBtn();
			    							break;
			    						default:
			    							break;
			    						}
			    						return true;
			    					}
			    				});
			    		
			    		playbox.addView(playBtn);
				   }
				   
			   }
		   }
		   private IMvBannerAd mediavAdView = null;
		   
		   /**
		    * Closes the banner and drops it, and empties both overlay boxes; nearly every touch
		    * handler calls this first.
		    */
		   public void removeAd()
		   {
			   RelativeLayout adBox=(RelativeLayout) findViewById(R.id.banner_adcontainer);
			   if(adBox!=null)  adBox.removeAllViews();
			   if(mediavAdView!=null)
			   {
				   mediavAdView.closeAds();
				   mediavAdView=null;
			   }
			   LinearLayout playbox = (LinearLayout) findViewById(R.id.showPlayBtn);
			   if(playbox!=null)
			   {
				   playbox.removeAllViews();
				   playBtn=null;
			   }
			   LinearLayout rightLoopBox = (LinearLayout) findViewById(R.id.showRightBtns);
			   if(rightLoopBox!=null) rightLoopBox.removeAllViews();
		   }
		   private myImageBtn playBtn = null; 
	   
		/**
		 * Builds the bottom bar, 1.1 base sizes high, with the pause button and the menu button.
		 * The pause button toggles playback, removing the front picture and ad when playing and
		 * showing the ad when paused.
		 */
		public void addBottomBtn_pre() {
			  
			      RelativeLayout bottomBox = (RelativeLayout) findViewById(R.id.bottomBox);
			
			      bottomBox.setBackgroundResource(R.drawable.main_bk40);
			      ViewGroup.LayoutParams lp = bottomBox.getLayoutParams();
			      lp.height=(int)(bwMain*1.1);
			      
			       	LinearLayout pauseBox = (LinearLayout) findViewById(R.id.Pause2Box);
			       	if(pauseBox!=null)
			    	{
			    	    pauseBox.removeAllViews();
			    	    LinearLayout loopBox = (LinearLayout) findViewById(R.id.intoLoopBox);
					    if(loopBox!=null)
					    {
					    	loopBox.removeAllViews();
					    	pauseBtn = new myImageBtn(mbobo);
                            pauseBtn.setImageAndSize(R.drawable.full_pause_1, (int)(bwMain*1.1));
                            pauseBtn.setOnTouchListener(new OnTouchListener(){

	     						@Override
	     						public boolean onTouch(View v, MotionEvent event) {
	     							
	     							switch(event.getAction())
	     							{
	     						        case MotionEvent.ACTION_UP:
	     						           
	     						           
		     						       boolean isPlay=mbobo.OnPlayAndPause();
	     								  if(isPlay) {
	     									 
	     									 ((myImageBtn) v).refreshImageAndSize(R.drawable.full_pause_1, (int)(bwMain*1.1));
	     									  removeFrontPic();
	     									  removeAd();
	     									 
	     								  }
	     								  else {
	     									  
	     									   ((myImageBtn) v).refreshImageAndSize(R.drawable.full_pause_2, (int)(bwMain*1.1));
	     									  showAd();
	     								  }
	     								  break;
	     				               default:
	     			                           break;
	     							    }
	     								return true;
	     					    }
	     					   });
                            pauseBox.addView(pauseBtn);
                           
						       myImageBtn showBtn = new myImageBtn(mbobo);
                               showBtn.setImageAndSize(R.drawable.full_showbtn_1, (int)(bwMain*1.1));
                               // Keeping the screen on is tied to this button, so the screen stays
                               // awake while it is shown.
                               showBtn.setKeepScreenOn(true);
                               
                               showBtn.setOnTouchListener(new OnTouchListener(){

			     					 @Override
			     					 public boolean onTouch(View v, MotionEvent event) {
			     						
			     						switch(event.getAction())
			     						{
			     					    
			     						case MotionEvent.ACTION_UP:
			     							  removeFrontPic();
			     							   removeAd();
			     							   // The menu button toggles the side menu, choosing
			     							   // the wave-reading menu when isReadWave is set.
			     							   if(isBotBtnsShow) hideMenu();
			     							   else 
			     							   {
			     								   if(isReadWave) showMenu();
			     								   else showMenu0();
			     							   }
			     							  
			     							   refreshPauseBtn();
			     						   break;
			     		                   default:
			     	                           break;
			     						    }
			     							return true;
			     				    }
			     				   });
			                    loopBox.addView(showBtn);
			                    
					    }
			    	 }
			}
		
	   /**
	    * Shows the wave-reading menu, 200 dp wide, with the step-one item only while waving is not
	    * complete. Step one closes full screen; step two opens point adjustment for the local
	    * file.
	    */
	   public void showMenu()
	   {
		  
	 	   LinearLayout btnRightBox = (LinearLayout) findViewById(R.id.btnRightBox);
	 	   if(btnRightBox==null) return;
	 	   btnRightBox.removeAllViews();
		   ViewGroup.LayoutParams lp1 = btnRightBox.getLayoutParams();
		 
		   btnRightBox.setBackgroundResource(R.color.menucolor);
		    lp1.width=this.dip2px(mbobo,200);
				
		  if(menuList!=null) 
		  {
			  menuList.clear();
			  menuList=null;
	      }  
		  isBotBtnsShow=true;
		     
		    menuList = new ArrayList<HashMap<String, Object>>(); 
		    HashMap<String, Object> map ;
		   
		  if(!isWavingComplete)
		  {
		     map = new HashMap<String, Object>(); 
			   map.put("imageTitle", R.drawable.menu_me); 
		       map.put("itemTitle", "第1步:采集音波"); 
		       menuList.add(map); 
		  }
		       map = new HashMap<String, Object>(); 
			   map.put("imageTitle", R.drawable.menu_me); 
		       map.put("itemTitle", "第2步:调整断点"); 
		       menuList.add(map); 
		       
		      
		       SimpleAdapter adapter = new SimpleAdapter( 
		                mbobo, menuList, R.layout.menulist, new String[] { "imageTitle", 
		                "itemTitle" }, new int[] {R.id.imageTitle, R.id.itemTitle }); 
		        ListView menu=new ListView(mbobo);
		        menu.setCacheColorHint(0);//切换item背景时若为黑色，加上此语句，去除闪烁问题
		      
		       menu.setAdapter(adapter); 
		       btnRightBox.addView(menu);
		       menu.setOnItemClickListener(new AdapterView.OnItemClickListener()
			     {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						       if(menuList==null||position>menuList.size()) return ;
						       String title=menuList.get(position).get("itemTitle").toString();
						 
						      
						       if(title.equals("第1步:采集音波"))
						       {
						    	   mbobo.full_closefullScreen();
						       }
						       else if(title.equals("第2步:调整断点"))
						       {
						    	   mbobo.readWave_adjustPoints(mLocalPath);
						       }
						       
					}
				 });
	   }

	   /**
	    * Shows the main menu: download only when the file is not local and is not the bundled
	    * example, save only for a local file, and both share items only when the activity's book
	    * id is 0. The item click hides the menu before acting.
	    */
	   public void showMenu0()
	   {
		  
	 	   LinearLayout btnRightBox = (LinearLayout) findViewById(R.id.btnRightBox);
	 	   if(btnRightBox==null) return;
	 	   btnRightBox.removeAllViews();
		   ViewGroup.LayoutParams lp1 = btnRightBox.getLayoutParams();
		 
		   btnRightBox.setBackgroundResource(R.color.menucolor);
		    lp1.width=this.dip2px(mbobo,200);
				
		  if(menuList!=null) 
		  {
			  menuList.clear();
			  menuList=null;
	      }  
		  isBotBtnsShow=true;
		     
		    menuList = new ArrayList<HashMap<String, Object>>(); 
		    HashMap<String, Object> map ;
		   
		  if(!isHaveLocal()&&this.mLocalPath.indexOf("example01.mp3")==-1)
		  {
		     map = new HashMap<String, Object>(); 
			   map.put("imageTitle", R.drawable.menu_down); 
		       map.put("itemTitle", "下载"); 
		       menuList.add(map); 
		  }
		  if(isHaveLocal())
		  {
			  map = new HashMap<String, Object>(); 
			   map.put("imageTitle", R.drawable.menu_save); 
		       map.put("itemTitle", "本句存精华"); 
		       menuList.add(map); 
		  }
		  
		  if(mbobo.mBookID==0)
		  {
			  
		    	     map = new HashMap<String, Object>(); 
				     map.put("imageTitle", R.drawable.menu_weixin); 
			         map.put("itemTitle", "本句存微信"); 
			         menuList.add(map);
			         
		    	     HashMap<String, Object> map1 = new HashMap<String, Object>(); 
				     map1.put("imageTitle", R.drawable.menu_sina); 
			         map1.put("itemTitle", "本句存微博"); 
			         menuList.add(map1);
		    	   
		      
		  }
		      
		       SimpleAdapter adapter = new SimpleAdapter( 
		                mbobo, menuList, R.layout.menu1list, new String[] { "imageTitle", 
		                "itemTitle" }, new int[] {R.id.imageTitle, R.id.itemTitle }); 
		               
		         ListView menu=new ListView(mbobo);
		         menu.setCacheColorHint(0);//切换item背景时若为黑色，加上此语句，去除闪烁问题
		     
		       menu.setAdapter(adapter); 
		       btnRightBox.addView(menu);
		       menu.setOnItemClickListener(new AdapterView.OnItemClickListener()
			     {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						       if(menuList==null||position>menuList.size()) return ;
						       
						       hideMenu();
						       String title=menuList.get(position).get("itemTitle").toString();
						 
						       if(title.equals("下载"))
						       {
						    	   mbobo.onDownLoadFile();
						    	   addDownLoadText();
						       }
						     
						       else if(title.equals("本句存精华"))
						       {
						    	   saveCurSeg();
						       }
						       else if(title.equals("本句存微信"))
						       {
						    	   shareThisSegToWeiXin(); 
						    	   
						       }
						       else if (title.equals("本句存微博"))
						       {
						    	   // A stored Weibo token is needed; when it is no longer valid,
						    	   // SSO authorization is started and the share is still built
						    	   // right after, unless the caption is empty.
						    	   mAccessToken=AccessTokenKeeper.readAccessToken(mbobo);
								    if(mAccessToken!=null)
								    {
								    if(!mAccessToken.isSessionValid())
								    	Sina_SSOLoad();
								    if(mText0.equals("")) mbobo.ShowDlg1("亲!本句无字幕，无法句子分享!");
								    else
								    {
								    	Sina_initApi();
								    	Sina_writeSinaWb();
								    }
								    }
						    	   
						       }
					}
				 });
	   }
	  
	   /**
	    * Shares the caption, plus the word meaning when it is not the not-found text, plus a
	    * closing line with the app name. A result of -1 already showed its dialog in sendToWeiXin,
	    * so only 0 shows one here.
	    */
	   public void shareThisSegToWeiXin()
	   {

		   if(wxApi==null) this.regToWX();
		  
		   if(mText0.equals("")) mbobo.ShowDlg("亲!本句无字幕，无法进行句子分享!");
		   
		   else {
			   String text1=this.mText0;
			   
		        if(this.mWordMean!=null)
		        {
		  	     
		        	String mean=mWordMean.getText().toString();
		  
		           if(mean.indexOf("未查询到")==-1) text1+="\r\n"+mean;
		        }
		        text1+="\r\n---来自三耳英语复读机";
		        int result=this.sendToWeiXin(text1);
				if(result==0)
				{
					mbobo.ShowDlg("亲，本句分享未成功!");
				}
		  }
	   }
	   
	   /**
	    * Empties and uncolours the right box and marks the menu closed; the background's
	    * touch-down calls this.
	    */
	   public void hideMenu()
	   {
		   LinearLayout btnRightBox = (LinearLayout) findViewById(R.id.btnRightBox);
	 	   if(btnRightBox==null) return;
	 	   btnRightBox.removeAllViews();
	 	  btnRightBox.setBackgroundResource(0);
	 	   isBotBtnsShow=false;
	   }
	   
	   /**
	    * Puts the style-1 seek bar, 2.2 base sizes narrower than the screen, into the wave bar box
	    * and empties the seek bar box. A release seeks by its fraction of that width: on a 1080
	    * screen with a base size of 100 the bar is 860 wide, and a release at 430 plays from 0.5.
	    */
	   public void addSeekBar_bw()
	   {
		         LinearLayout seekbarBox = (LinearLayout) findViewById(R.id.seekbarBox);
		         seekbarBox.removeAllViews();
		         this.mSeekBar=null;
		         
		         mSeekBar=new mySeekBar_fullpad(this.mbobo);
		         mSeekBar.setStyle(1);
		         mSeekBar.setChiCun(this.screenWidth-(int)(bwMain*2.2), (int)(bwMain*1.1), mbobo);
		         mSeekBar.setVisible(true);
		         mSeekBar.setCurX((float) 0.0);
		         mSeekBar.setOnTouchListener(new OnTouchListener(){

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							
							
							switch(event.getAction())
							{
							case MotionEvent.ACTION_DOWN:
								removeFrontPic();
								 removeAd();
					              break;
							 case MotionEvent.ACTION_UP:
								    float upX = event.getX(); 
								   
								    float per=upX/(float)(screenWidth-2.2*bwMain); 
								   
								   
								    mbobo.full_playback(per);
								    setCurCaption();
								    refreshPauseBtn();
								   
								   break;
				             default:
			                           break;
							    }
								return true;
					    }
					   });
			 
		        LinearLayout barBox = (LinearLayout) findViewById(R.id.wavebarsBox);
			   if(barBox!=null)
			   {
				   barBox.removeAllViews();
				   barBox.addView(mSeekBar);
			   }
	   }
	 
	   /**
	    * Order matters: addSeekBar_1 empties the wave bar box and puts its thin bar in the seek
	    * bar box, then a new wave pad of the same width as the seek bar goes into the wave bar
	    * box. The segment label is cleared last.
	    */
	   public void addBottomBtns()
	   {
		      addSeekBar_1();
		      mbobo.changeToLoop(); 
		        
		      LinearLayout barBox = (LinearLayout) findViewById(R.id.wavebarsBox);
			  barBox.removeAllViews();
		  	  mWavePad=null;
		  	
	  		  mWavePad = new myWavePad1(mbobo);
	  		 
	  		  mWavePad.zeroWavePad();
	  		  mWavePad.init(mbobo,(int)(this.screenWidth-bwMain*2.2),(int)(bwMain*1.1));
	  		  
	  		  // swipe right: loop the selected part, swipe left: better loop time, tap: loop three times
	  		  mWavePad.setOnTouchListener(new OnTouchListener(){

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						switch(event.getAction())
						{
						case MotionEvent.ACTION_DOWN:
								  
							   removeAd();
							       wave2X = event.getX(); 
							      break;
						 case MotionEvent.ACTION_UP:
							 removeFrontPic();
							   float upX = event.getX(); 
							   // A right swipe over the wave pad selects a sub-loop. Both
							   // fractions are taken against the pad's width. For example, with
							   // a width of 800, down at 200 and up at 600, f1=0.25 and f2=0.75.
							   // With a loop of 1000..5000 that gives pos1=2000 and pos2=4000.
							   if((upX-wave2X>50))
							   {
								   float f1= wave2X/v.getWidth();
								   float f2=upX/v.getWidth();
								   if(f1>=f2) break;
								   int pos1=mLoopBegin+(int)((float)(mLoopEnd-mLoopBegin)*f1);
								   int pos2=mLoopBegin+(int)((float)(mLoopEnd-mLoopBegin)*f2);
								   if(mWavePad!=null) mWavePad.setSeg2LoopArea(true, f1, f2);
								   mbobo.setSeg2Loop(true,pos1, pos2);
							   }
							   else if((upX-wave2X<-50))
							   {
								   if(mWavePad!=null) mWavePad.setSeg2LoopArea(false, 0, 0);
								   mbobo.setLoopBetterTime();
								   
							   }
							    else
							    {
							    	
							    	 
							         // A tap drops any sub-loop, stops the hand loop and plays the
							         // segment three times.
							         mbobo.setSeg2Loop(false,0, 0);
							         if(mWavePad!=null) mWavePad.setSeg2LoopArea(false, 0, 0);
							        
							        
							        
							         mbobo.full_HandLoop(false);
							         mbobo.Loop3Times();
							     
							    }
							   // After any wave pad gesture the pause icon is brought in line with
							   // playback.
							   refreshPauseBtn();
							   break;
			             default:
		                           break;
						    }
							return true;
				    }
				   });
	  		  	barBox.addView(mWavePad);
			   
		      addSegPos();
	    }
	     /**
	      * Starts web authorization with the listed scopes; AuthListener receives the token.
	      */
	     public void Sina_Auth()
		 {
	 		String key="YOUR_WEIBO_APP_KEY";
	 		String url="https://api.weibo.com/oauth2/default.html";
	 		String sco="email,direct_messages_read,direct_messages_write,"+
			"friendships_groups_read,friendships_groups_write,statuses_to_me_read,"+
			"follow_app_official_microblog" + ","
			+ "invitation_write";
	 		
	 		mWeiboAuth = new WeiboAuth(mbobo,key, url, sco);
	 		mWeiboAuth.anthorize(new AuthListener());
		 }
		 /**
		  * Creates the Weibo share API; when the client is missing, a toast tells the user when
		  * its download is cancelled. The app is registered only when checkEnvironment passes, and
		  * a WeiboShareException is shown as a toast.
		  */
		 public void Sina_initApi()
		 {
			 mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mbobo, "YOUR_WEIBO_APP_KEY");
			 if(!mWeiboShareAPI.isWeiboAppInstalled())
			 {
			        mWeiboShareAPI.registerWeiboDownloadListener(new IWeiboDownloadListener() {  
				       @Override  
				       public void onCancel() 
				       {  
				           Toast.makeText(mbobo,  
				                   "取消下载", Toast.LENGTH_SHORT)  
				                   .show();  
				       }  
				   }); 
			 }
			
			    	
			    	      try {  
					              if (mWeiboShareAPI.checkEnvironment(true)) { 
				            	        
					                     mWeiboShareAPI.registerApp();  // 将应用注册到微博客户端    
					                  
					                 }  
				            } catch (WeiboShareException e) {  
				              Toast.makeText(mbobo, e.getMessage(), Toast.LENGTH_LONG)  
				                     .show();  
				           }  
			    
			  
	     }
		/**
		 * Forwards a response intent to the share API; nothing happens before Sina_initApi has
		 * created it.
		 */
		public void handleWeiboResponse1(Intent inIntent,IWeiboHandler.Response arg1)
		{
			if(mWeiboShareAPI!=null)
			mWeiboShareAPI.handleWeiboResponse(inIntent, arg1);
		}
		 /**
		  * Sends the caption text and the share image as one message; mWeiboShareAPI must have
		  * been created by Sina_initApi.
		  */
		 public void Sina_writeSinaWb()
		   {
			   WeiboMultiMessage weiboMessage = new WeiboMultiMessage();  
			   weiboMessage.textObject = Sina_getSegTextObj();  
			   weiboMessage.imageObject = Sina_getSegImageObj();  

	           SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();  
	           request.transaction = String.valueOf(System.currentTimeMillis());  
	           request.multiMessage = weiboMessage;  

	          
	          mWeiboShareAPI.sendRequest(request);
		   }
		   /**
		    * Builds the share text like the WeChat share, without the closing line; an empty
		    * caption yields the notice text instead.
		    */
		   private TextObject Sina_getSegTextObj() {
		        TextObject textObject = new TextObject();

		        if(mText0.equals("")) textObject.text="亲!本句无字幕，无法进行句子分享!";
		
			    else
				{
			     String ss=mText0;
			     if(this.mWordMean!=null)
			     {
				    String mean=mWordMean.getText().toString();
				    if(mean.indexOf("未查询到")==-1) ss+="\r\n"+mean;
			     
			     }
				 textObject.text=ss;
			   }
				return textObject;
			  }
		   /**
		    * Attaches the bundled share picture as the message image.
		    */
		   private ImageObject Sina_getSegImageObj() {
		        ImageObject imageObject = new ImageObject();
		        Bitmap bmp=BitmapFactory.decodeResource(this.getResources(), R.drawable.shareface01);
		        
		        imageObject.setImageObject(bmp);

		        return imageObject;
		    }
		   
		   /**
		    * Starts SSO authorization; its result comes back through Sina_setSSOToken, which hands
		    * it to the same handler.
		    */
		   public void Sina_SSOLoad()
		  {
		
			    
		 		String key="YOUR_WEIBO_APP_KEY";
		 		String url="https://api.weibo.com/oauth2/default.html";
		 		String sco="email,direct_messages_read,direct_messages_write,"+
				"friendships_groups_read,friendships_groups_write,statuses_to_me_read,"+
				"follow_app_official_microblog" + ","
				+ "invitation_write";
		 		
		 		mWeiboAuth = new WeiboAuth(mbobo,key, url, sco);
		 		mSsoHandler = new SsoHandler(mbobo, mWeiboAuth);
		 		mSsoHandler.authorize(new AuthListener());
		 		
		 		          
		  }
		   /**
		    * Does nothing when no SSO flow was started.
		    */
		   public void Sina_setSSOToken(int requestCode, int resultCode, Intent data)
		   {
			   if(mSsoHandler!=null)  mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		   }

		   /**
		    * Receives authorization results: a valid token is saved through AccessTokenKeeper and
		    * confirmed in dialogs; an invalid one shows a failure dialog; cancel and errors show
		    * toasts.
		    */
		   class AuthListener implements WeiboAuthListener {
			  
			        @Override
			        public void onComplete(Bundle values) {
			    	   mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			    	    
				        if (mAccessToken.isSessionValid()) {
				            
				        	mbobo.ShowDlg("成功授权");
				        	AccessTokenKeeper.writeAccessToken(mbobo, mAccessToken);
				        	
				       
				        	    mbobo.ShowDlg1("授权成功");
				            
				        } else {
				          mbobo.ShowDlg("授权未成功");
				          
				        }
				    }
				    @Override
				    public void onCancel() {
				      Toast.makeText(mbobo, 
				          "取消授权", Toast.LENGTH_LONG).show();
				      
				    }
				    @Override
				    public void onWeiboException(WeiboException e) {
				      Toast.makeText(mbobo, 
				          "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
				    }
		   }
}
