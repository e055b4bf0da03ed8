package com.telmerix.newcontent2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class bobo16Activity extends Activity implements
		SurfaceHolder.Callback, IWeiboHandler.Response
{

	private boolean isDone_removeWebLessnPre;

	String lesson_returnID = "";

	boolean isReadWave;

	private boolean isWavingComplete;

	private boolean isShowMenu;

	private boolean mIsHandloop;

	private String mpLengthStr;

	private boolean isLrdLoaded;

	filenameSql mFilelistSql;

	private String mFileTitle;

	private int curFuntion = 0;

	String tempWebPath;

	public boolean isHaveLrc;

	public boolean isHaveSrt;

	private String lrcFileName;

	private LinearLayout mPretextBox;

	private int videoLocation;

	private int segleng;

	private boolean isHaveTimeFile;

	private myScrollView mScrollView;

	private Lrc mLrc0;

	public String mTitle;

	public String mWebText;

	public String mPreText;

	public String mLrcText;

	private TableLayout tableLayout3;

	private String mLocalPath;

	private String mWebFileName;

	public boolean isHaveLrd;

	private fuduview_noShow[] mFuduView;

	private fuduview[] mFuduView_readwave;

	private int MpLength;

	private int mCurID;

	private int screenWidth;

	private MediaPlayer mp;

	/**
	 * Opens the wave-collection screen for the media at inpath, in portrait. inid0 is kept as
	 * lesson_returnID.
	 */
	public void readWave_gotoWebLesson(String indir, String inpath,
			String inid0)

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
			lesson_returnID = inid0;

			curFuntion = 0;
			mLocalPath = inpath;
			File destDir = new File(Environment.getExternalStorageDirectory(),
					mLocalPath);
			// Falls back to the path as given when it is not found under external storage.
			if (!destDir.exists())
			{
				// not under external storage: try the path as given
				destDir = new File(mLocalPath);
			}
			// Later names such as mLocalPath + ".lrd" are built from this resolved path, not from
			// inpath.
			mLocalPath = destDir.getPath();
			if (!destDir.exists())
			{
				ShowDlg1("没有发现要播放的媒体文件");
				return;
			}

			mWebFileName = "";

			setContentView(R.layout.weblesson_readwave);

			RelativeLayout Layout2 = (RelativeLayout) this
					.findViewById(R.id.bkbox);
			Layout2.setBackgroundResource(R.color.bkblue3);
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
			if (tableLayout3 != null)
			{
				tableLayout3.removeAllViews();
				tableLayout3 = null;
			}
			tableLayout3 = (TableLayout) this.findViewById(R.id.fudutable);
			tableLayout3.setStretchAllColumns(true);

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
						mp.seekTo(ii * 30000);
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

			RelativeLayout Layout2 = (RelativeLayout) this
					.findViewById(R.id.bkbox);
			Layout2.setBackgroundResource(R.color.bkblue3);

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
			if (tableLayout3 != null)
			{
				tableLayout3.removeAllViews();
				tableLayout3 = null;
			}
			tableLayout3 = (TableLayout) this.findViewById(R.id.fudutable);
			tableLayout3.setStretchAllColumns(true);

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
						mp.seekTo(ii * 30000);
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
			LinearLayout Layout7 = (LinearLayout) this
					.findViewById(R.id.benview0);
			Layout7.removeAllViews();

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
			String strFile2 = mLocalPath.substring(0, mLocalPath.length() - 4)
					+ ".lrc";
			File lrcfile2 = new File(strFile2);

			File srtfile1 = new File(mLocalPath + ".srt");
			String strFile22 = mLocalPath.substring(0, mLocalPath.length() - 4)
					+ ".srt";
			File srtfile2 = new File(strFile22);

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
				LinearLayout Layout5 = (LinearLayout) this
						.findViewById(R.id.topsbox);
				Layout5.removeAllViews();
				// With an .lrd loaded, the top bar is collapsed to zero height.
				// lesson_readLrdText_Assets sets it back to 80.
				Layout5.getLayoutParams().height = 0;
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

			LinearLayout Layout7 = (LinearLayout) this
					.findViewById(R.id.benview0);
			Layout7.removeAllViews();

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

			LinearLayout Layout5 = (LinearLayout) this
					.findViewById(R.id.topsbox);
			Layout5.removeAllViews();
			Layout5.getLayoutParams().height = 0;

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
		String strFile2 = mLocalPath.substring(0, mLocalPath.length() - 4)
				+ ".lrc";
		File lrcfile2 = new File(strFile2);
		File srtfile1 = new File(mLocalPath + ".srt");
		String strFile22 = mLocalPath.substring(0, mLocalPath.length() - 4)
				+ ".srt";
		File srtfile2 = new File(strFile22);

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
				int ttt = inputLine.indexOf("]");
				if (ttt > 0 && ttt < 12)
				{
					mLrcText = mLrcText + inputLine.substring(ttt + 1) + "\r\n";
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
			LinearLayout Layout5 = (LinearLayout) this
					.findViewById(R.id.topsbox);
			Layout5.getLayoutParams().height = 80;

			LinearLayout Layout7 = (LinearLayout) this
					.findViewById(R.id.benview0);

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
}
