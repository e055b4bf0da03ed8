package com.telmerix.newcontent2;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.StatFs;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class bobo16Activity extends Activity implements SurfaceHolder.Callback, 
														IWeiboHandler.Response 
{
	private static String[] mFileName = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", ""};
	public  int mBookID = 10002;
	
	private ImageView[] articlePics;
	private myFileName mFileList0;
	filenameSql mFilelistSql;
	String mTvIndex;
	private String mFileTitle;
	
	boolean isOpenSdList;
	List<HashMap<String, Object>> mediasFoldList;
	
	public boolean isSeg2Loop;
	private int mSeg2Begin;
	private int mSeg2End;
	private int mSegEnd;
	
	public String mPreText;
	public String mLrcText;
	private String mLocalPath;
	private MediaPlayer mp;

	private int MpLength;
	private int segleng;
	
	private fuduview_noShow[] mFuduView;
	private LinearLayout mArticles;
	private Lrc mLrc0;
	private String lrcFileName;
	
	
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
				mFilelistSql.getFileTitle(mFileName[i]);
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
						if(mBookID>0)
						{
							int i = file1.indexOf("?");
							if(i>=0)
							{
								curDir = file1.substring(0,i);
								file1 = file1.substring(i+1);
								full_gotoWebLesson_Assets(curDir,file1,returnID);
							}
						}else{
							if(isAnyCaption(file1))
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
		long size = bCount * bSize/1024;
		return size;
	}
	
	
	
	private int mVersion = 152; 
	private boolean isUpload;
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
	
	boolean isLoop999;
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
            
        } catch (MalformedURLException exception) {
        	isSuc = false;
        } catch (IOException exception1)
        {
        	isSuc = false;
        }
        
        return isSuc;        
    } //downloadWebLrd()
	
	private int LoopBetterTime;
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
	
	private int t;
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
		isLoop999 = true;
		mSeg2Begin = inBegin;
		mSeg2End = inEnd;
		if((isSeg2Loop)&&(mp!=null))
		{
			mp.seekTo(mSeg2Begin);
			mp.start();
		}
	}
	
	int webPicNum;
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
    
	
	public String mWebText;
	public String mTitle;
	private boolean isLrdLoaded;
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
				int ttt= inputLine.indexOf("]");
		         if ((ttt>0)&&(ttt<12))
		         {
		        	 mLrcText = mLrcText + inputLine.substring(ttt+1) +"\r\n";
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
	              
		    LinearLayout Layout7 =(LinearLayout)findViewById(R.id.benview0);
		          
		    TextView title0 = new TextView(this);
			title0.setText("在线影音缓冲中...");
		    title0.setPadding(5, 5, 5, 5);
		    title0.setLineSpacing(3.4f, 1.1f);
		    title0.setTextSize(12);
		    title0.setTextColor(Color.rgb(255, 255, 255));
			Layout7.addView(title0);  
			
			TextView title = new TextView(this);
			title.setText(mTitle);
		    title.setPadding(5, 5, 5, 5);
		    title.setLineSpacing(3.4f, 1.1f);
		    title.setTextSize(20);
		    title.setTextColor(Color.rgb(255, 255, 255));
			Layout7.addView(title);
		          
		    TextView txtview = new TextView(this);
		    txtview.setText(mPreText);
		    txtview.setPadding(5, 5, 5, 5);
		    txtview.setLineSpacing(3.4f, 1.1f);
		    txtview.setTextSize(15);
		    txtview.setTextColor(Color.rgb(255, 255, 255));
				         
		    Layout7.addView(txtview);
		 
				        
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
			    					
			    					int id = pos0/30000;
			    					if(mFuduView[id]!=null)
			    					{
			    						mFuduView[id].InsertLrcPoint(pos0 - id*30000);
			    						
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
			    					
			    				int id = pos0/30000;
			    				if(id==fuduid)
			    				{
			    					mFuduView[id].InsertLrcPoint(pos0 - id*30000);
			    					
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
    
	 
}
