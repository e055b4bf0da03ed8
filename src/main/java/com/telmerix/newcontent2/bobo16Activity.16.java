package com.telmerix.newcontent2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class bobo16Activity extends Activity  implements  SurfaceHolder.Callback,IWeiboHandler.Response{

	//WeChat interface.
	private IWXAPI wxApi;
	boolean helpme;//special for share software and book.
	private String preUrl;
	
	private int curFuntion;
	private int bw;
	int webPicNum;
	
	  private ImageView[] articlePics;
	
	
	//local textview Articles
	  private String mLocalArticle;
	  private LinearLayout mArticles;
	  public int mVideoStyle;
	  public StudyRecord mRecord;
	  private int screenWidth;
	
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
		
        boolean bret = wxApi.isWXAppInstalled();
		if( bret == false ){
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
		
        boolean bret = wxApi.isWXAppInstalled();
		if( bret == false ){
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
	    LinearLayout layout1 = (LinearLayout)findViewById(R.id.frontBox);
	    layout1.removeAllViews();
	    
	    setupdlg setupDlg = new setupdlg(this);
	    setupDlg.init1(this, bw);
	    layout1.addView(setupDlg);
	    }
	   public void setup_closeSetupDlg(){
		    LinearLayout layout1 = (LinearLayout)findViewById(R.id.frontBox);
		    layout1.removeAllViews();
	    }
	    public void setup_setVideoStyle(int instyle){
	    	mVideoStyle = instyle;
	    	setup_saveVideoStyle();
	    }
	    public void setup_saveVideoStyle(){
		    // Mode 0 keeps the preferences file private to this app.
		    SharedPreferences user = getSharedPreferences("user3_info", 0);
	        SharedPreferences.Editor editor = user.edit();
	        editor.putInt("videostyle", mVideoStyle);
	        // commit writes synchronously, so the style is stored before this method returns.
	        editor.commit();
	    }
	    public void setup_getVideoStyle(){
	    	SharedPreferences user = getSharedPreferences("user3_info", 0);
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
					  String booknum = String.valueOf(bookmark);
					  mRecordText.setText(booknum + "张书签，点击图片打开!");
					  mRecordText.setPadding(5,5,5,5);
					  mRecordText.setTextSize(15);
					  mRecordText.setTextColor(Color.rgb(255, 255, 255));
					  mRecordText.setOnClickListener(new View.OnClickListener() {
						  public void onClick(View v) {
							  setContentView(R.layout.main_sub);
							  /* add sub title bar */
							  main_addSubBar("我的书签","local_mulu" );
							  sendMyHandle("myrecentFile");
						  }//onclick
					  });
					  topTextBox.addView(mRecordText);
					  
					  topImage1.setOnClickListener(new View.OnClickListener() {
							  public void onClick(View v) {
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
}
