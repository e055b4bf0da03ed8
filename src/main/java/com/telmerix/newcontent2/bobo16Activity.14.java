package com.telmerix.newcontent2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class bobo16Activity extends Activity implements SurfaceHolder.Callback, IWeiboHandler.Response {

	Library_MainList mLibraryList;
	boolean isLibrarySub;
	PowerManager.WakeLock wakeLock;
	long dictTime;

	private int curFuntion ;
	private String mLocalPath;
	private int icPic = R.drawable.ic_launcher1;
	private boolean isDownloading;
	private int mCurID;
	private fuduview[] mFuduView_readwave;
	private int bw;
	private int MpLength;
	private MediaPlayer mp;
	int minScreenWidth;
	private String strLocked;
	int maxScreenWidth;
	List<HashMap<String, Object>> mySimpleLibraryList;
	private fullScreenPad mFullPad;
	adjustPointPad mAdjustPad;
	private int mSegBegin;
	private boolean isLoop;
	private String mWebFileName;
	private fuduview_noShow[] mFuduView;
	private boolean isRootUrl;
	private WebView mWeb;
	private String preUrl;
	private boolean isWavingComplete;
	private Lrc mLrc0;
	String filestyle;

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
						String inlaunch = mLocalPath;
						readWave_adjustPoints(inlaunch);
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

	public void mpSeekTo(int t9) {
		if (mp != null) {
			// A manual seek turns looping off, so completion restarts from 0 instead of mSegBegin.
			isLoop = false;
			mp.seekTo(t9);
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
		LinearLayout layout01 = (LinearLayout) findViewById(R.id.benview0);
		if (layout01 != null) {
			layout01.removeAllViews();
			// Both pads are dropped because their views were just removed from the layout.
			mFullPad = null;
			mAdjustPad = null;
			ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams) layout01.getLayoutParams();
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
			layout01.addView(mAdjustPad);
			// Wave data is copied only for locked pages. mFuduView_readwave needs at least that
			// many entries.
			for (int i = 0; i < lockedpage; i++) {
				mAdjustPad.addWaveDhData(i, mFuduView_readwave[i]
						.OutputWaveData());
			}
		}
	}

	public void removeAdjustPad() {
		LinearLayout layout01 = (LinearLayout) findViewById(R.id.benview0);
		if (layout01 != null) {
			layout01.removeAllViews();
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
			LinearLayout layout01 = (LinearLayout) findViewById(R.id.benview0);
			layout01.removeAllViews();
			mAdjustPad = null;
			ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams) layout01.getLayoutParams();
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
			layout01.removeAllViews();
			layout01.addView(mFullPad);
			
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

			HttpGet myget = new HttpGet(strPhp);
			client.execute(myget);
		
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
		Bitmap resizeBmp = Bitmap.createBitmap(bmp0, 0, 0, width1, height1,
				matrix, true);
		return resizeBmp;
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

}
