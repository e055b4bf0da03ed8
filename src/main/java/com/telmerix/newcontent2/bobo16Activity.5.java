package com.telmerix.newcontent2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class bobo16Activity extends Activity implements SurfaceHolder.Callback,IWeiboHandler.Response {
	private static String mWebPath="http://web.content.example/";
	
	private int bw,videoLocation=0,
			curFuntion;
	String lesson_returnID,
			tempWebPath;
	private String mLocalPath,mWebFileName,mWebArticle,mLocalArticle
			,curWebUrl
			,mSubPath;
	
	private boolean isDone_removeWebLessnPre,isHaveTimeFile,isLrdLoaded;
	private Handler mHandler;
	
	private List<HashMap<String,Object>> articleList;
	SimpleAdapter article_adapter;
	ViewPager articlePager;
	
	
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
					String txtpath=((HashMap<String, Object>)articleList.get(arg2)).get("path").toString();
					article_showNewArticle(txtpath);
					((HashMap<String, Object>) articleList.get(arg2))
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
		LinearLayout tableLayout=(LinearLayout)
				findViewById(R.id.returnbtn);
		LayoutParams lp1 = tableLayout.getLayoutParams();		
		// The bars are bw high, and the top button bar is 5% taller. A bw of 80 gives 84.
		lp1.height=bw;
		myImageBtn mReturnBtn2=new myImageBtn(bobo16Activity.this);
		mReturnBtn2.setImageAndSize(R.drawable.top_exit3,bw);
		mReturnBtn2.setPadding(0,px2dip(bobo16Activity.this,4.0f),
				0,px2dip(bobo16Activity.this,4.0f));
		mReturnBtn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  
				OnBtnReturnMain_OnKey();
			}
		});
		tableLayout.addView(mReturnBtn2);
		
//		文章显示区分类按钮
		LinearLayout lay03=(LinearLayout)findViewById(R.id.article_menu);
		LayoutParams lp3 = lay03.getLayoutParams();				
		lp3.height=bw;
		myImageBtn mShowMenu2=new myImageBtn(bobo16Activity.this);
		mShowMenu2.setImageAndSize(R.drawable.top_my3e_2,bw);
		mShowMenu2.setPadding(0,px2dip(bobo16Activity.this,4.0f),
				0,px2dip(bobo16Activity.this,4.0f));
		mShowMenu2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  
				if (articlePager!=null) articlePager.setCurrentItem(1);
			}
		});
		lay03.addView(mShowMenu2);
		
//		文章显示区标题
		LinearLayout tableLayout2=(LinearLayout)
				findViewById(R.id.topText);
		TextView articleTitle=new TextView(bobo16Activity.this);
		articleTitle.setText("www.content.example");
		articleTitle.setPadding(0,px2dip(bobo16Activity.this,4.0f),
				0,px2dip(bobo16Activity.this,4.0f));
		articleTitle.setTextSize(15.0f);
		articleTitle.setTextColor(Color.rgb(255,255,255));
		articleTitle.setGravity(Gravity.CENTER);
		tableLayout2.addView(articleTitle);
		RelativeLayout tableLayout3=(RelativeLayout)
				findViewById(R.id.topbtns);
		LayoutParams lp2= tableLayout3.getLayoutParams();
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
		LinearLayout tableLayout=(LinearLayout)
				findViewById(R.id.returnbtn);
		LayoutParams lp1 = tableLayout.getLayoutParams();		
		lp1.height=bw;
		myImageBtn mReturnBtn2=new myImageBtn(bobo16Activity.this);
		mReturnBtn2.setImageAndSize(R.drawable.top_exit3,bw);
		mReturnBtn2.setPadding(0,px2dip(bobo16Activity.this,4.0f),
				0,px2dip(bobo16Activity.this,4.0f));
		mReturnBtn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  
				OnBtnReturnMain_OnKey();
			}
		});
		tableLayout.addView(mReturnBtn2);
		
		//文章显示区分类按钮
		LinearLayout lay03=(LinearLayout)findViewById(R.id.article_menu);
		LayoutParams lp3 = lay03.getLayoutParams();				
		lp3.height=bw;
		myImageBtn mShowMenu2=new myImageBtn(bobo16Activity.this);
		mShowMenu2.setImageAndSize(R.drawable.top_my3e_2,bw);
		mShowMenu2.setPadding(0,px2dip(bobo16Activity.this,4.0f),
				0,px2dip(bobo16Activity.this,4.0f));
		lay03.addView(mShowMenu2);
		
		//文章显示区标题
		LinearLayout tableLayout2=(LinearLayout)
				findViewById(R.id.topText);
		TextView articleTitle=new TextView(bobo16Activity.this);
		articleTitle.setText("www.content.example");
		articleTitle.setPadding(0,px2dip(bobo16Activity.this,4.0f),
				0,px2dip(bobo16Activity.this,4.0f));
		articleTitle.setTextSize(15.0f);
		articleTitle.setTextColor(Color.rgb(255,255,255));
		articleTitle.setGravity(Gravity.CENTER);
		tableLayout2.addView(articleTitle);
		RelativeLayout tableLayout3=(RelativeLayout)
				findViewById(R.id.topbtns);
		LayoutParams lp2= tableLayout3.getLayoutParams();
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
			RelativeLayout lay11=(RelativeLayout)findViewById(R.id.bkbox);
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
			if (lay11!=null) {
				try {
					lay11.setBackgroundResource(R.color.black);
				}catch(Throwable e){}
			}
			// This overwrites the mWebFileName set in every branch above, including "" for Local.
			if (curWebUrl.indexOf("bobovip")!=-1) {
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
	
}
