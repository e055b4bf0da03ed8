package com.telmerix.newcontent2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class bobo16Activity extends Activity implements SurfaceHolder.Callback, IWeiboHandler.Response {
    public int mBookID = 10002;   
    private boolean isSimpleBookBox = false;
    private myScrollView mScrollView;
    private fullScreenPad mFullPad;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;
    private FrameLayout layout1;
    private String strRegCode;//申请的序列号
    private String mUserName;
    private MediaPlayer mp;
    private String mLocalPath;
    private float curX;
    public boolean isdictwork;
    private int tips01ShowTimes;    //显示新手提示一共显示的次数
    private int mUseTimes;  //使用本软件的次数
    int minScreenWidth;
    int maxScreenWidth;
    private boolean isLoop;
    private int mSegBegin;
    private int screenWidth;
    private int screenHeight;
    mySeekBar mSeekBar;
    private boolean isBufferring;
    private fuduview[] mFuduView_readwave;
    private Timer mTimer;
    private TimerTask mTimerTask;
    String tempWebPath;
    private int mCurID;
 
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
                          SharedPreferences settings = getSharedPreferences("user0_info", 0); 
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
		else if(inwork.equals("downWebFile")){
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
}
