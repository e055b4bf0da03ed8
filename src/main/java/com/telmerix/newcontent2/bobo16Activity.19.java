package com.telmerix.newcontent2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class bobo16Activity extends Activity implements SurfaceHolder.Callback, IWeiboHandler.Response {

    public int teacherid;
    
	private String downloadFiles;
	List<HashMap<String,Object>> tvTitlelist = null;  
	List<HashMap<String,Object>> lessonsList = null; 
	daohangSeekBar daohangbar;  //设置菜单栏顶黄色导航条
	   
	private String preUrl;
    private boolean isRootUrl;
    private String curWebUrl;
	    
    private MediaPlayer mp;       
    private int MpLength;
    private String mpLengthStr;
    String filestyle;
    private String mFileTitle;
    private Lrc mLrc0 = null;	 //文件.lrc
    private String mLocalPath;

	private fullAudioPad mAudioPad=null;
	private fullScreenPad mFullPad=null;	
	private mySpeakPad2 mSpeakPad2=null;
                
    private Handler mHandler;
    private int t;     
    private boolean isRecord;
    private boolean isLoop;
    private boolean isBufferring;
    private int mSegBegin;
    private int mSegEnd;
    public int mThinkTime;
    public int mAutoTimes_Setted;

    //屏幕宽高
    int minScreenWidth;
    private int screenWidth;
    private int screenHeight;  
        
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
    	 String path0= inwebpath.replaceAll("/", "_");        	 
         return "3ebobo/downweb/"+path0;   
    }
    
          
    private static short waveheight=0;
    private static AudioRecord audioRecord;
    private static int bufferSizeInBytes = 0;    
	
	private myTvAdapter mTvAdapter = null;          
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
          	  String info="对不起，出错了!";
          	  Toast.makeText(bobo16Activity.this, info + description, Toast.LENGTH_LONG).show();  
          }      
    }
        
    public void setThinkTime(int intime)
    {
    	mThinkTime=intime;
    	saveThinkTime();
    }

    public void saveTeacherID()
    {
    	SharedPreferences user = getSharedPreferences("user3_info", 0);
		SharedPreferences.Editor editor = user.edit(); 
		editor.putInt("teacherid", teacherid);
		editor.commit();
    }
    public void getTeacherID() {
		SharedPreferences user = getSharedPreferences("user3_info", 0);      
   	    teacherid= user.getInt("teacherid", 0);   	    
	}
    
    public void setFuduTimes(int intimes)
    {
    	mAutoTimes_Setted=intimes;
    	saveFuduTimes();
    }
    
    public void saveFuduTimes()
    {
    	SharedPreferences user = getSharedPreferences("user3_info", 0);
		SharedPreferences.Editor editor = user.edit(); 
		editor.putInt("fudutimes", mAutoTimes_Setted);
		editor.commit();
    }
    
    public void getFuduTimes() {
		SharedPreferences user = getSharedPreferences("user3_info", 0);      
   	    mAutoTimes_Setted= user.getInt("fudutimes", 3);   	    
	}
    
		 
    public void saveThinkTime()
    {
    	SharedPreferences user = getSharedPreferences("user3_info", 0);
		SharedPreferences.Editor editor = user.edit(); 
		editor.putInt("thinktime", mThinkTime);
		editor.commit();
    }
    
    public void getThinkTime() {
		SharedPreferences user = getSharedPreferences("user3_info", 0);      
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
		    
		public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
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
     class AudioRecordThread implements Runnable 
     {   
        public void run()   
        {
           byte[] audiodata = new byte[bufferSizeInBytes];  
           int readsize ;       
           
           while (isRecord)
            {    
        	   readsize= audioRecord.read(audiodata, 0,bufferSizeInBytes);    	   
        	   if(readsize>2)
        	   {   
        		   // last two bytes form a little-endian 16-bit sample
        		   short s0=(short)(audiodata[readsize-2]&0x00ff);   
        		   short s1=(short)(audiodata[readsize-1]&0x00ff);   
        		   s1 <<= 8;
                   
        		   waveheight=(short)(s0|s1);
        		   waveheight=(short)(Math.abs(waveheight));
        	   }                             
            }       
        }
     }
     
 public class MYOnPageChangListener  implements ViewPager.OnPageChangeListener
    { 
		    @Override
						
			public void onPageSelected(int state) 
			{
			   if(state==0)    		 
			      main_setDaoHangBtn(1);
			   else if(state==1)   	
				  main_setDaoHangBtn(2);
			   else if(state==2) 
				  main_setDaoHangBtn(3); 	  
			}
			@Override
			public void onPageScrollStateChanged(int i) {
				
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				if(daohangbar!=null)
				   daohangbar.setCurX(minScreenWidth/3*arg0+(int)(minScreenWidth/3.0f*arg1));
			}
     }

 public class articleOnPageChangListener implements
		ViewPager.OnPageChangeListener {


	@Override
	public void onPageSelected(int arg0) {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

}

	class reg_today implements Runnable
	{	
		public void run() 
		{
			user_regToday();
		}	    	 
	}
	
	class downloadWebFile  implements Runnable 
	{  	
	  public void run()
	  {
		if(DownWebFile())
		{
		   sendMyHandle("downWebFile");
		   SaveCurFileToReg(mLocalPath);
		   WriteFileToReg();
		}
		else
		   sendMyHandle("errorWebFile");
      }
 }	
	
	 class getTodayList implements Runnable 
	 {
		 public void run() 
		 {
			 String indexpath="3ebobo/index.txt";
			 ParseNewsTVIndex_fromPager(indexpath);
		 }
	 }
}
