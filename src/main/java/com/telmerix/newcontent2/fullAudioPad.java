/*
 * Builds a full-screen lesson view that works on one sentence at a time. It holds a four-page
 * ViewPager for reading, listening captions, letter-by-letter spelling and spoken practice. A top
 * bar shows a seek bar in normal play and a waveform pad while one segment loops, and a bottom
 * area holds video, a picture or a help image. init must run first, because it inflates the layout
 * and stores the activity, screen size and button size that nearly every method uses. Touches on
 * the bottom area go through onBkTouch, which turns swipes and taps into seek, loop, play and
 * pause calls on the activity, while the caption mText0, the segment bounds and isLoop are shared
 * by all four pages. Speaking practice records microphone PCM to a per-segment file on a
 * background thread while isRecord is 1, draws it through mHandler1, and plays it back on another
 * thread while isRecord is 2.
 */
package com.telmerix.newcontent2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.mediav.ads.sdk.adcore.Mvad;
import com.mediav.ads.sdk.interfaces.IMvBannerAd;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class fullAudioPad extends LinearLayout {
	/**
	 * Rows of the drop-down menu, rebuilt each time page3_showMenu or page4_showMenu opens it; the
	 * item-click handlers read the chosen row back from here by position.
	 */
	List<HashMap<String, Object>> menulist = null;

	/**
	 * Owning activity, set in init; nearly every method dereferences it, so no other method may be
	 * called before init.
	 */
	private bobo16Activity mbobo = null;
	private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	private final int FP = ViewGroup.LayoutParams.FILL_PARENT;

	/**
	 * True while a drop-down list sits in menuBox4; a second tap on the top-right button closes it
	 * instead of opening another.
	 */
	private boolean isShowMenu = false;
	private ViewPager mainPager = null;
	/**
	 * The four tab labels; the one at index curPage - 1 is drawn red and underlined.
	 */
	private TextView daohangBtn[] = null;
	/**
	 * Segment time label, created on first use by addTimeBox.
	 */
	private TextView timeShow = null;
	
	/**
	 * Floating definition view; removeWordMeanbox sets it back to null, and saveCurSeg reads it to
	 * decide whether to attach mCurWord to a saved segment.
	 */
	private TextView mWordMean = null;
	// 拼写选项 1 全部拼写, 3 拼写1/3单词, 5 拼写1/5单词
	private int pinWords = 1;

	/**
	 * Set when the looped segment changes, so selecting the spelling page rebuilds the puzzle once
	 * per new segment and not on every visit.
	 */
	private boolean isChangeSeg = true;
	/**
	 * Set by init when a BlueDict/Dicts folder exists on external storage; only then does a second
	 * tap on the same word open the external dictionary.
	 */
	private boolean isHaveBlueDict = false;
	// 用于左右键显示相反 bobo16.fangxiang,遗传至此
	private boolean fangxiang = true;
	// 声音解释当前字幕，Text To Speech
	private boolean isTTSBegin = false;
	/**
	 * getWordMean asks the activity to initDic while this is null, and returns an empty meaning if
	 * it is still null afterwards.
	 */
	private myDic mDic = null;
	/**
	 * Last word whose meaning was shown; tapping it again switches from the built-in lookup to the
	 * external dictionary.
	 */
	private String mCurWord = "";

	// 用于判断长按
	long bkClick = 0;
	/**
	 * Press time for the caption area, compared on release to detect a long press between 1.2 and
	 * 20 seconds.
	 */
	long capClick = 0;
	/**
	 * Word library, opened on the first saveCurSeg call.
	 */
	private myWordLib mWordLib = null;

	/**
	 * Non-null only after a recognized utterance was shown by page4_addCaption_speech;
	 * page4_addCaption resets it.
	 */
	TextView speechText = null;
	/**
	 * Listening-page caption text kept while that page is out of the pager, restored and then
	 * cleared by showPage02.
	 */
	private String page1_Cap = "";

	// 视频相关---------------
	SurfaceView mVideoBox = null;
	/**
	 * Bottom banner, and below it the front ad that is shown together with a play button by
	 * showFrontAd.
	 */
	private IMvBannerAd mediavAdView = null;
	private IMvBannerAd FrontAdView = null;

	/**
	 * Media path stored with every segment that saveCurSeg adds to the word library.
	 */
	String mLocalPath = "";
	private myImageBtn playBtn = null;

	/**
	 * Base button size in pixels, set by init; bar heights are multiples of it, for example 0.8
	 * for the tabs, 1.15 for the top bar and 1.5 for the letter pad.
	 */
	int bw = 60;
	boolean mIsVideo = false;
	/**
	 * Defaults until init supplies the real screen size.
	 */
	private int screenWidth = 300;
	private int screenHeight = 400;
	/**
	 * Listening-page caption, created by showPage02; while it is null, showCaption does nothing.
	 */
	private TextView mCaption = null;
	/**
	 * When true, the caption is shown with its letters masked; vertical swipes toggle it.
	 */
	private boolean isCapStar = false;
	/**
	 * True while a single segment repeats; it decides whether swipes move by segment or by time
	 * and whether the spelling page starts a puzzle.
	 */
	public boolean isLoop = false;
	/**
	 * 0 sizes the video surface to the whole screen; any other value fits it inside the bottom box
	 * using the width-to-height ratio mVideoRate.
	 */
	public int mVideoStyle = 0;
	float mVideoRate = 1.0f;

	// 字母
	TextView letter1 = null;
	TextView letter2 = null;
	TextView letter3 = null;

	/**
	 * Listening score and feedback labels on the spelling page.
	 */
	TextView mFen = null;
	TextView mTip = null;
	
	// 复读-----------------------------------------
	TextView caption04 = null;
	/**
	 * Output chain opened by the recording thread; samples pass through the buffer into the data
	 * stream as big-endian shorts.
	 */
	private OutputStream os = null;
	private BufferedOutputStream bos = null;
	private DataOutputStream dos = null;

	// 记录页面是否已被删除
	private boolean[] isPagerDel = new boolean[4];

	/**
	 * Per-attempt and total speaking scores on the speaking page.
	 */
	TextView curSayFen = null;
	TextView sayFen = null;
	/**
	 * Recording waveform pad on the speaking page, created by page4_addWavePad; the recording and
	 * playback threads also write its level and text.
	 */
	GendDuWaveView3 mRecordPad = null;

	public boolean isPlayingWave = false;

	// 0-空闲 1-录音中 2-播放录音
	public char isRecord = '\0';
	// 只包含文件名
	public String outWaveName = "raw.pcm";

	/**
	 * Playback track, created by AudioTrackThread1 and released by removeAudioTrack.
	 */
	private AudioTrack audioTrack = null;

	TextView say_btn2 = null;
	TextView say_btn1 = null;

	private char curLetter = 'a';
	// 当前处于第几页
	public int curPage = 1;
	/**
	 * Index in mTextStar2 of the masked letter that must be picked next; 10000 marks a finished
	 * sentence, and -1 a sentence with nothing to spell.
	 */
	private int Answerpos = 0;

	TextView mStarText = null;
	TextView mCapText = null;
	/**
	 * Recorded samples loaded for playback; cleared when a new segment is set up or the track is
	 * removed.
	 */
	short[] audio = null;
	/**
	 * Sample count of the last drawn recording, the file length divided by two.
	 */
	int audioLength = 100;

	/**
	 * Recording file of the current segment; stopSpeak and the playback tap reuse it and create it
	 * only if it is still null.
	 */
	private File file = null;
	/**
	 * 11025 Hz mono 16-bit is used both to record and to play back, and durations are samples *
	 * 1000 / frequency, so 22050 samples give 2000 ms.
	 */
	private int frequency = 11025;
	private int channel = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	private int encoding = AudioFormat.ENCODING_PCM_16BIT;

	/**
	 * Bounds of the current segment; begin / 1000 keys the recording file name, and end - begin is
	 * the record pad's duration.
	 */
	int mLoopBegin = 0;
	int mLoopEnd = 0;
	// 保存当前句子等字符串
	private String mText0 = "";
	/**
	 * Caption with letters replaced by '*', and the copy that the spelling puzzle works on.
	 */
	private String mTextStar = "";
	private String mTextStar2 = "";
	// 用于获取当前波形名称所绑定的Lrc句号
	private Lrc mLrc0 = null;
	// 用于鼠标按下和抬起的坐标
	private float wave2X = 0;
	/**
	 * Press position from onBkTouch and the waveform pad; RightSlide and LeftSlide read wave2X to
	 * tell which half of the screen the swipe started in.
	 */
	private float wave2Y = 0;

	// 最上面显示的wave
	public myWavePad1 mWavePad = null;

	// 弹出的滚动条
	private myScrollView mScrollView = null;
	/**
	 * Top bar buttons; mHandler1 swaps maxTopBtn's icon when the view moves between the page pairs
	 * 1-2 and 3-4.
	 */
	private myImageBtn exitTopBtn = null;
	private myImageBtn maxTopBtn = null;
	/**
	 * Seek bar of the non-loop top bar; removeTopBtn nulls it when the bar is rebuilt.
	 */
	public mySeekBar_shuban mSeekBar = null;

	// 标注用的图片区
	private ImageView mImageBK = null;
	// 存放标注照片(外部提供)
	private int numWallPaper = 0;
	/**
	 * Paths of the .jpg files found by initWallPaper; numWallPaper gives how many are filled.
	 */
	private String[] pathWallPaper = null;
	// 英文单词字母组列表
	private String[] letterGroup = new String[] { "aei", "bkd", "cks", "bkd",
			"aei", "fhv", "gkc", "hmn", "aei", "gjc", "bkd", "lpq", "hmn",
			"hmn", "oru", "lpq", "lpq", "oru", "cks", "tvm", "oru", "fhv",
			"fwv", "xyz", "xyz", "xyz" };

	// 存放标注照片(内部提供) ---------------------------------------------
	private int[] mBkPic = { R.drawable.pic01, R.drawable.pic02,
			R.drawable.pic02 };
	// 当前背景照
	private int curPicBk = R.drawable.pic01;

	// 录音对象及缓冲大小
	private static AudioRecord audioRecord1 = null;
	/**
	 * Static, so the recorder and its buffer size in samples are shared by all instances;
	 * removeWaveRecord releases the recorder and zeroes the size.
	 */
	private static int mBufferSize1 = 0;

	/**
	 * Runs on the thread that created this view. Message 1 draws the saved recording into the
	 * record pad. Message 2 puts the menu icon on the top-right button for the spelling and
	 * speaking pages, and message 3 restores the full-screen icon for the other pages; both also
	 * close any open menu.
	 */
	private Handler mHandler1 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				
				ReadWaveData(outWaveName);
				mRecordPad.setIsShowBtn(true);
			} else if (msg.what == 2) {
				// 刷新右上角图标并收起菜单
				if (maxTopBtn != null) {
					maxTopBtn.refreshImageAndSize(R.drawable.top_my3e_2,
							(int) (bw * 1.15));
				}
				page4_removeMenu();
			} else if (msg.what == 3) {
				if (maxTopBtn != null) {
					maxTopBtn.refreshImageAndSize(R.drawable.top_fullscreen,
							(int) (bw * 1.15));
				}
				page4_removeMenu();
			}
		};
	};

	/**
	 * Only chains to LinearLayout; the content appears once init is called.
	 */
	public fullAudioPad(Context context) {
		super(context);
	}

	public fullAudioPad(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Stored as the media path of segments added by saveCurSeg.
	 */
	public void setLocalPath(String instr) {
		mLocalPath = instr;
	}

	/**
	 * Read by addVideo, so it must be called before that.
	 */
	public void setVideoRate(int style, float inrate) {
		mVideoStyle = style;
		mVideoRate = inrate;
	}

	/**
	 * Rebuilds the bottom box as a video surface, full width and 30% of the screen height; the
	 * activity receives the surface callbacks, so it has to implement SurfaceHolder.Callback.
	 */
	public void addVideo() {
		LinearLayout layout1 = (LinearLayout) this
				.findViewById(R.id.BottomBox1);
		if (layout1 != null) {
			layout1.removeAllViews();

			ViewGroup.LayoutParams lp1 = layout1
					.getLayoutParams();
			lp1.width = screenWidth;
			lp1.height = (int) (screenHeight * 0.3);

			mVideoBox = new SurfaceView(mbobo);
			SurfaceHolder sh = mVideoBox.getHolder();
			sh.addCallback(mbobo);
			sh.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			if (mVideoStyle == 0) {
				sh.setFixedSize(screenWidth, screenHeight);
			} else {
				// Fit example: with a 480 x 800 screen the box is 480 x 240 and screenRate is 2.0;
				// a 4:3 video (1.33) is narrower and gets 320 x 240, while a 2.5 video gets 480 x
				// 192.
				float screenRate = (float) screenWidth
						/ (float) (screenHeight * 0.3);
				if (mVideoRate < screenRate) {
					sh.setFixedSize((int) (screenHeight * 0.3 * mVideoRate),
							(int) (screenHeight * 0.3));
				} else {
					sh.setFixedSize(screenWidth,
							(int) (screenWidth / mVideoRate));
				}
			}
			mVideoBox.getHolder().setFormat(PixelFormat.TRANSLUCENT);
			mVideoBox.setClickable(true);
			mVideoBox.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					onBkTouch(v, event);
					// Returning false leaves the event to the view itself; because the view is
					// clickable it keeps the gesture, so the ACTION_UP also reaches onBkTouch.
					return false;
				}
			});
			layout1.addView(mVideoBox);

			// A fitted surface may not cover the box, so the box itself also forwards touches.
			if (mVideoStyle == 1) {
				layout1.setClickable(true);
				layout1.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						onBkTouch(v, event);
						return false;
					}
				});
			}
		}
	}

	/**
	 * Must be the first call after construction. The layout is inflated before anything else
	 * because every findViewById below depends on it, and the activity, sizes and bw are stored
	 * before the bars are built from them. initViewPager(1) selects pager position 1, the
	 * listening page, and readPinWords restores the saved spelling density.
	 */
	public void init(bobo16Activity inbobo, MediaPlayer inmp, int width,
			int height, int inbw) {
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.fullaudiopad, this, true);

		mbobo = inbobo;
		screenWidth = width;
		screenHeight = height;
		bw = inbw;

		hideScrollView();
		addDaoHangBar();

		// 电子相册，用于图片映衬
		initWallPaper();
		// 初始化4个页面
		initViewPager(1);

		readPinWords();
		
		

		// 计算是否有Blue
		File file0 = new File(Environment.getExternalStorageDirectory(),
				"BlueDict/Dicts");
		if (file0.exists()) {
			isHaveBlueDict = true;
		}

		// 设置方向
		if (mbobo.fangxiang == 1)
			fangxiang = false;
	}

	/**
	 * Dictionary used by getWordMean.
	 */
	public void setDic(myDic indic) {
		mDic = indic;
	}

	/**
	 * Only the lyrics object is kept; it supplies caption text and recording file names.
	 */
	public void setLrc(Lrc inLrc, int duration, String filestyle) {
		mLrc0 = inLrc;
	}

	/**
	 * Hides the scroll bar, sized to full width and 50 px high and scrolled to the start.
	 */
	public void hideScrollView() {
		mScrollView = (myScrollView) this.findViewById(R.id.scrollx);
		mScrollView.setChiCun(screenWidth, 50);
		mScrollView.setVisible(false);
		mScrollView.setCurX(0);
	}

	/**
	 * Empties the top bar; nulling mWavePad and mSeekBar lets later calls tell that neither bar is
	 * present.
	 */
	public void removeTopBtn() {
		LinearLayout topBtnsBox = (LinearLayout) this
				.findViewById(R.id.topbtnsbox);
		topBtnsBox.removeAllViews();
		mWavePad = null;
		mSeekBar = null;
	}

	// 显示随机背景
	public void addPicBK() {
		// Shows a random picture in the bottom box: a bundled one when no wallpapers were found,
		// otherwise one of the .jpg files. With 7 wallpapers, a random value of 0.83 gives 83 % 7
		// = 6, the last index; the clamps below only guard the range.
		LinearLayout layout1 = (LinearLayout) this
				.findViewById(R.id.BottomBox1);
		layout1.removeAllViews();

		ViewGroup.LayoutParams lp1 = layout1
				.getLayoutParams();
		lp1.width = screenWidth;
		lp1.height = (int) (screenHeight * 0.3);

		mImageBK = new ImageView(mbobo);
		mImageBK.setScaleType(ImageView.ScaleType.FIT_XY);

		// 优先使用路径图库
		Bitmap bmp1 = null;
		if (numWallPaper == 0) {
			int curPic = (int) (Math.random() * 100) % 3;
			if (curPic > 2)
				curPic = 2;
			curPicBk = mBkPic[curPic];
			bmp1 = getBmpFromResorce(curPicBk);
		} else {
			int curPic = (int) (Math.random() * 100) % numWallPaper;
			if (curPic >= numWallPaper)
				curPic = numWallPaper - 1;
			bmp1 = getBmpFromFold(pathWallPaper[curPic]);
		}
		mImageBK.setImageBitmap(bmp1);

		mImageBK.setClickable(true);
		mImageBK.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onBkTouch(v, event);
				return false;
			}
		});

		// 显示所写图片
		layout1.addView(mImageBK);
	}

	// 若isCapStar = true ,则显示Star
	public void showCaption() {
		// The masked form is rebuilt from mText0 before it is shown, so it always matches the
		// current sentence.
		if (mCaption != null) {
			if (isCapStar) {
				makeTextStar();
				mCaption.setText(mTextStar);
			} else {
				mCaption.setText(mText0);
			}
		}
	}

	// 设置新字幕
	public void setCaption(String inText) {
		// The comparison is by reference, so a new string with equal text still redraws; only the
		// very same object is skipped.
		if (mText0 != inText) {
			mText0 = inText;
			showCaption();
		}
	}
	/**
	 * Masks every letter a to z after lowercasing and keeps spaces and punctuation, so "Hi, Bob!"
	 * becomes "**, ***!".
	 */
	public void makeTextStar() {
		char[] star1 = mText0.toLowerCase().toCharArray();
		for (int i = 0; i < star1.length; i++) {
			if (star1[i] >= 'a' && star1[i] <= 'z') {
				star1[i] = '*';
			}
		}
		mTextStar = new String(star1);
	}

	// 用于拼写功能，每pinWords个单词中将一个单词的字母替换为*，其余原封不动
	public void makeTextStar_pinWord() {
		char[] star1 = mText0.toLowerCase().toCharArray();
		int wordcount = 0;
		boolean isBlank = false;
		for (int i = 0; i < star1.length; i++) {
			// it is letter
			if (star1[i] >= 'a' && star1[i] <= 'z') {
				if (wordcount % pinWords == 0) {
					star1[i] = '*';
				}
				isBlank = false;
			} else {
				if (!isBlank) {
					wordcount++;
					isBlank = true;
				}
			}
		}
		mTextStar = new String(star1);
	}

	// 保存pinWords状态
	public void savePinWords() {

		// Stored in the private "user1_info" preferences under "pinWords"; readPinWords falls back
		// to 3 when nothing was saved.
		SharedPreferences user = mbobo.getSharedPreferences("user1_info",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = user.edit();
		editor.putInt("pinWords", pinWords);
		editor.commit();
	}

	// 读取pinWords状态
	public void readPinWords() {
		SharedPreferences prefs = mbobo.getSharedPreferences("user1_info",
				Activity.MODE_PRIVATE);
		pinWords = prefs.getInt("pinWords", 3);
	}

	public void showAd() {
		// Any previous banner is closed first so at most one is held; a new one is requested only
		// when the activity's checkSN is below 3.
		removeAd();
		RelativeLayout adBox = (RelativeLayout) this.findViewById(R.id.myad02);
		if (adBox != null && mbobo.checkSN() < 3) {
			String adSpaceid = "YOUR_BANNER_AD_SPACE_ID";
			mediavAdView = Mvad
					.showBanner(adBox, mbobo, adSpaceid, false);
		}
	}

	public void speakCaption() {
		// Marks speech as started so the next swipe or tap on the bottom area stops it.
		isTTSBegin = true;
		mbobo.myTTS(mText0);
	}

	/**
	 * Toggles between the masked and the plain caption.
	 */
	public void showCapStar() {
		isCapStar = !isCapStar;
		showCaption();
	}

	public void removeAd() {
		// The banner box is emptied only when a banner was held.
		if (mediavAdView != null) {
			mediavAdView.closeAds();
			mediavAdView = null;

			// 去掉底部图标广告
			RelativeLayout adBox = (RelativeLayout) this
					.findViewById(R.id.myad02);
			if (adBox != null)
				adBox.removeAllViews();
		}
	}

	/**
	 * Closes both ads and stops recording and playback.
	 */
	public void removeAll() {
		removeAd();
		removeFrontAd();
		removeWaveRecord();
		removeAudioTrack();
	}

	// 新建一个片段时，先初始化为新的，然后读取以前该片段保存的录音
	public void refreshWavePad(int inBegin, int inEnd) {
		// Resets the record pad for a new segment. When a recording already exists for it, message
		// 1 is posted so ReadWaveData draws it once the handler runs; the playback samples are
		// dropped so the old segment's audio is not replayed.
		mLoopBegin = inBegin;
		mLoopEnd = inEnd;
		mRecordPad.setDuration(inEnd - inBegin);
		if (mLrc0 != null) {
			audio = null;
			outWaveName = mLrc0.getWaveFileName(mLoopBegin / 1000);
			java.io.File file = new File(Environment.getExternalStorageDirectory(), outWaveName);
			if (file.exists()) {
				mHandler1.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Acts only while the waveform pad exists. It moves the pad to the new bounds and takes the
	 * caption at the segment start. On the speaking page it also reloads that segment's recording,
	 * copies a fresh source waveform into the record pad for scoring, and shows the caption.
	 */
	public void setBeginAndEnd(int inBegin, int inEnd) {
		if (mWavePad != null) {
			mLoopBegin = inBegin;
			mLoopEnd = inEnd;
			mWavePad.setBeginAndEnd(inBegin, inEnd);

			mText0 = mLrc0.getLrcText(mLoopBegin);
			if (mCaption != null)
				showCaption();

			if (curPage == 4) {
				if (mRecordPad != null) {
					refreshWavePad(mLoopBegin, mLoopEnd);
				}
				mRecordPad.oldwave = mWavePad.makeNewWave();
				page4_addCaption(mText0);
			}
		}
	}

	/**
	 * Warns when nothing was being recorded, then releases the recorder, which ends the recording
	 * thread's loop. The file name is rebuilt from the segment start; a file under 10 bytes hides
	 * the play button, and a larger one is drawn through message 1.
	 */
	public void stopSpeak() {
		if (isRecord == 0) {
			mbobo.ShowDlg1("亲!没进行录音呦！");
		}
		removeWaveRecord();
		isRecord = 0;

		// 绘制录制的语音
		outWaveName = mLrc0.getWaveFileName(mLoopBegin/1000);
		
		if (!isWaveFileHave(mLoopBegin/1000)) {
			if(mRecordPad!=null)	mRecordPad.setIsShowBtn(false);
		} else {
			if (file == null) {
				file = new File(Environment.getExternalStorageDirectory(), outWaveName);
			}
			if (file.exists())
				mHandler1.sendEmptyMessage(1);
		}
	}

	/**
	 * Looks for the recording keyed by t1, the segment start divided by 1000, and demands at least
	 * 10 bytes so that an empty or barely started file counts as missing.
	 */
	public boolean isWaveFileHave(int t1) {
		if (mLrc0 != null) {
			File file = new File(Environment.getExternalStorageDirectory(), mLrc0.getWaveFileName(t1));
			if (file.exists() && file.length() >= 10){
				return true;
			}
		}
		return false;
	}

	// 用于delPagerItem之后啊，加载viewPage确定，刷新
	public void completeLoadPager(int position) {
		// Rebuilds the page at pager position 0 to 3 once it has been loaded again.
		if(position==0)		{
			showPage01();
		}
		else if (position == 1) {
			showPage02();
		} else if (position == 2) {
			showPage03();
		} else if (position == 3) {
			showPage04();
		}
	}

	// 删除被跳转的那一页前，保存其内容
	public void delPagerItem(int position) {
		// Before a page leaves the pager, the listening caption is saved, and for the speaking
		// page recording is stopped; the flag tells the show method to restore instead of rebuild.
		if (position == 0) {
		} else if (position == 1) {
			if (mCaption == null)
				return;
			page1_Cap = mCaption.getText().toString();
		} else if (position == 2) {

		} else if (position == 3) {
			removeWaveRecord();
		}
		isPagerDel[position] = true;
	}

	// 显示讲义
	public void showPage01() {
		// Reading page: title, introduction text, and the lesson text with tap-to-look-up.
		LinearLayout pageBox = (LinearLayout) this
				.findViewById(R.id.lessonBox01);
		if (pageBox != null) {
			pageBox.removeAllViews();

			TextView textTile = (TextView) this.findViewById(R.id.lessonTitle);
			if (textTile != null) {

				textTile.setPadding(5, 5, 5, 5);
				textTile.setLineSpacing(3.4f, 1.1f);
				textTile.setTextSize(30);
				textTile.setText(mbobo.mTitle);
				textTile.setTextColor(Color.rgb(255, 0, 0));
			}

			TextView text01 = new TextView(mbobo);
			text01.setPadding(5, 5, 5, 5);
			text01.setLineSpacing(3.4f, 1.1f);
			text01.setTextSize(20);
			text01.setTextColor(Color.rgb(0, 0, 0));
			text01.setText(mbobo.mPreText);
			pageBox.addView(text01);

			LinearLayout pageBox2 = (LinearLayout) this
					.findViewById(R.id.lrctext);
			if (pageBox2 != null) {
				pageBox2.removeAllViews();

				TextView text02 = new TextView(mbobo);
				text02.setPadding(5, 5, 5, 5);
				text02.setLineSpacing(3.4f, 1.1f);
				text02.setTextSize(20);
				text02.setTextColor(Color.rgb(0, 0, 0));
				text02.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							removeWordMeanbox();
							break;
						case MotionEvent.ACTION_UP: {
							// Converts the touch point to a character offset; padding is
							// subtracted and scrolling added so the coordinates match the text
							// layout.
							float X = event.getX();
							int Y = (int) event.getY();
							int line = ((TextView) v).getLayout()
									.getLineForVertical(
											Y + ((TextView) v).getScrollY()
													- ((TextView) v)
															.getTotalPaddingTop());
							int st = ((TextView) v).getLayout()
									.getOffsetForHorizontal(
											line,
											X + ((TextView) v).getScrollX()
													- ((TextView) v)
															.getTotalPaddingLeft());

							String word = getWordByLocation(st, (TextView) v);
							if (!word.equals("")) {
								// A second tap on the word already shown opens the external
								// dictionary when it is present; otherwise the meaning, or a
								// not-found line, is shown under the word.
								if (mCurWord.equals(word) && isHaveBlueDict) {
									mbobo.seekBlueDict1(word);
								} else {
									if (!getWordMean(word).equals("")) {
										addWordMeanBox(word + "\r\n"
												+ getWordMean(word));
										mCurWord = word;
									} else {
										addWordMeanBox(word + "\r\n未查询到本单词!");
										mCurWord = word;
									}
								}
							} else {
								removeWordMeanbox();
							}
							break;
						}
						default:
							break;
						}
						return true;
					}
				});

				text02.setText(mbobo.mLrcText);
				pageBox2.addView(text02);

			}

		}
	}

	// 显示听录音跟读录音
	public void showPage02() {
		// Listening page: rebuilds mCaption with tap-to-look-up and long-press-to-save, restores
		// the caption saved by delPagerItem or takes the one at the current position, and shows
		// the banner.
		LinearLayout pageBox = (LinearLayout) this
				.findViewById(R.id.lessonBox02);
		if (pageBox != null) {
			pageBox.removeAllViews();

			mCaption = new TextView(mbobo);
			mCaption.setPadding(5, 5, 5, 5);
			mCaption.setLineSpacing(3.4f, 1.1f);
			mCaption.setTextSize(25);
			mCaption.setTextColor(Color.rgb(0, 0, 99));
			mCaption.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (mCaption != null) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							removeWordMeanbox();
							capClick = System.currentTimeMillis();
							break;
						case MotionEvent.ACTION_UP: {
							// 检测是否长按，若长按-保存精华
							long secClick = System.currentTimeMillis();
							// A hold between 1.2 and 20 seconds counts as a long press; saving is
							// offered only while a segment loops, and the lookup is skipped.
							if (secClick - capClick > 1200
									&& secClick - capClick < 20000) {
								if (isLoop) {
									dialogSave();
								}
								return false;
							}

							// 普通点播算法
							if (isCapStar) {
								return false;
							}
							float X = event.getX();
							int Y = (int) event.getY();
							int line = mCaption.getLayout().getLineForVertical(
									Y - mCaption.getTotalPaddingTop()
											+ mCaption.getScrollY());
							int st = mCaption
									.getLayout()
									.getOffsetForHorizontal(
											line,
											X - mCaption.getTotalPaddingLeft()
													+ mCaption.getScrollX());

							String word = getWordByLocation(st, mCaption);
							if (!(word.equals(""))) {
								if (mCurWord.equals(word) && isHaveBlueDict) {
									mbobo.seekBlueDict1(word);
								} else {
									if (!getWordMean(word).equals("")) {
										addWordMeanBox(word + "\r\n"
												+ getWordMean(word));
										mCurWord = word;
									} else {
										addWordMeanBox(word + "\r\n未查询到本单词!");
										mCurWord = word;
									}
								}
							} else {
								removeWordMeanbox();
							}
						}
						default:
							break;
						}
					}
					return true;
				}
			});
			pageBox.addView(mCaption);
			// Touches on the page outside the caption get the same long-press test and otherwise
			// just close the definition box.
			pageBox.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						capClick = System.currentTimeMillis();
						break;
					case MotionEvent.ACTION_UP:
						// 检测是否长按，若长按-保存精华
						long secClick = System.currentTimeMillis();
						if (secClick - capClick > 1200
								&& secClick - capClick < 20000) {
							if (isLoop) {
								dialogSave();
							}
							return false;
						}
						removeWordMeanbox();
						break;
					default:
						break;
					}
					return true;
				}
			});
			// 若当前是页面已删除呢后才呈现页面，恢复类容
			if (isPagerDel[1]) {
				mCaption.setText(page1_Cap);
				page1_Cap = "";
			} else {
				setCurCaption();
			}
			isPagerDel[1] = false;
			// 显示广告
			showAd();
		}
	}

	// 获取单词解释
	public String getWordMean(String instr) {
		if (mDic == null) {
			// Asks the activity to set up the dictionary on first use; the word is trimmed because
			// getWordByLocation can return a leading non-letter.
			mbobo.initDic();
		}
		String s = instr.trim();
		if (mDic != null)
			return mDic.askWord(s);
		else
			return "";
	}

	// 用于根据点击的字符，获取它推测它处在的单词
	public String getWordByLocation(int pos, TextView inView) {
		// Expands the tapped offset to the surrounding run of letters a to z in the lowercased
		// text. In "go home", offset 4 scans right to the end and left to the space at 2,
		// returning "home". Offset 1 finds no left bound, so pos1 stays 0 and "go" comes back. A
		// tap on the space stops both scans at 2 and yields "", which closes the definition box.
		if (inView == null)
			return "";
		String str = inView.getText().toString();
		int len = str.length();
		if (len == 0)
			return "";
		String ss1 = str.toLowerCase();
		int pos1 = 0;
		int pos2 = len;
		if (pos >= len)
			pos = len - 1;
		if (pos < 0)
			pos = 0;
		char cha;
		int jj;
		for (jj = pos; jj < len; jj++) {
			cha = ss1.charAt(jj);
			if ((cha < 'a' || cha > 'z')) {
				pos2 = jj;
				break;
			}
		}
		for (jj = pos; jj >= 0; jj--) {
			cha = ss1.charAt(jj);
			if ((cha < 'a' || cha > 'z')) {
				pos1 = jj;
				break;
			}
		}
		try {
			if (pos1 == 0)
				return ss1.substring(0, pos2);
			if (pos1 >= pos2)
				return ss1.substring(pos1, pos2);
			return ss1.substring(pos1 + 1, pos2);
		} catch (Throwable e) {
		}
		return "";
	}

	public void saveCurSeg() {
		// Adds the current sentence and its bounds to the word library; the looked-up word is
		// attached only while the definition box shows text, and an empty caption is refused with
		// a message.
		if (mWordLib == null) {
			mWordLib = new myWordLib(mbobo, "wordlib.db", null, 1);
			mWordLib.init(mbobo);
		}
		if (mText0.equals("")) {
			mbobo.ShowDlg("本句字幕为空，无法添加精华!");
		} else if (mWordMean == null) {
			mWordLib.addNewSeg("", mText0, mLocalPath, mLoopBegin, mLoopEnd, "");
		} else if (!mWordMean.getText().toString().equals("")
				&& !mCurWord.equals("")) {
			mWordLib.addNewSeg(mCurWord, mText0, mLocalPath, mLoopBegin,
					mLoopEnd, "");
		} else {
			mWordLib.addNewSeg("", mText0, mLocalPath, mLoopBegin, mLoopEnd, "");
		}
	}

	// 显示字母拼写的内容
	public void showPage03() {
		// Spelling page: builds the three letter buttons and the score, tip, masked-text and
		// answer views. Tapping the masked text speaks the sentence, or moves to the next segment
		// once it shows the finished prompt. In loop mode the puzzle starts at once; otherwise a
		// prompt invites the user to loop the current sentence.
		LinearLayout starBox = (LinearLayout) this
				.findViewById(R.id.starBox);
		if (starBox != null) {
			starBox.removeAllViews();

			addLetterBtnPad();

			FrameLayout fenBox = (FrameLayout) this
					.findViewById(R.id.fenBox);
			if(fenBox!=null){
				fenBox.removeAllViews();

				mFen = null;
				mFen = new TextView(mbobo);
				mFen.setText("");
				mFen.setTextSize(60);
				mFen.setPadding(5, 5, 5, 5);
				mFen.setGravity(Gravity.CENTER);
				mFen.setTextColor(Color.rgb(0, 0, 90));
				// 显示得分
				fenBox.addView(mFen);

				FrameLayout tipBox = (FrameLayout) this
						.findViewById(R.id.tipBox);
				if (tipBox != null) {
					tipBox.removeAllViews();

					mTip = null;
					mTip = new TextView(mbobo);
					mTip.setText("");
					mTip.setTextSize(30);
					mTip.setPadding(5, 5, 5, 5);
					mTip.setGravity(Gravity.RIGHT);
					mTip.setTextColor(Color.rgb(255, 0, 0));
					tipBox.addView(mTip);

					mStarText = null;
					mStarText = new TextView(mbobo);
					mStarText.setText("");
					mStarText.setTextSize(30);
					mStarText.setPadding(5, 5, 5, 5);
					mStarText.setGravity(Gravity.CENTER);
					mStarText.setTextColor(Color.rgb(0, 0, 0));
					mStarText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 拼写页收起菜单
							if (curPage == 3) {
								page4_removeMenu();
							}
							// 置空："请听下一句！"时，跳转过去
							if (mStarText.getText().equals("请听下一句！")) {
								mbobo.setSeg2Loop(false, 0, 0);
								mbobo.OnNextLockSeg();
								page3_initSeg();
							} else {
								speakCaption();
							}
						}
					});
					starBox.addView(mStarText);

					LinearLayout capBox = (LinearLayout) this
							.findViewById(R.id.capBox);
					if (capBox != null) {
						capBox.removeAllViews();
						mCapText = null;
						mCapText = new TextView(mbobo);
						mCapText.setText("");
						mCapText.setTextSize(30);
						mCapText.setPadding(5, 5, 5, 5);
						mCapText.setGravity(Gravity.CENTER);
						mCapText.setTextColor(Color.rgb(0, 0, 0));
						capBox.addView(mCapText);

						// 为了实现的复习功能
						if (isLoop)
							page3_initSeg();
						else
							page3_initSeg_Loop();

					}
				}
			}
		}
	}

	// 询问是否保存为精华
	protected void dialogSave() {
		// Confirm dialog for a long press; only the positive button saves.
		AlertDialog.Builder builder = new AlertDialog.Builder(mbobo);
		builder.setMessage("亲！将本句存为精华，请确认哟!");
		builder.setTitle("长按字幕-提示：").setIcon(R.drawable.ic_launcher);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				saveCurSeg();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	// 初始化当前句的拼写
	public void page3_initSeg() {
		// Needs the four views built by showPage03. It masks mText0 by pinWords and starts at the
		// first '*'; when the sentence has no letters the index is -1 and the page keeps its
		// previous content.
		if (mCapText != null && mTip != null && mStarText != null
				&& mFen != null) {
			makeTextStar_pinWord();
			mTextStar2 = mTextStar;
			Answerpos = mTextStar2.indexOf("*");

			if (Answerpos == -1)
				return;

			mStarText.setText(mTextStar2);
			mCapText.setText("请点击正确字母");
			mTip.setText("");
			// 显示得分
			if (mbobo.mRecord != null) {
				mFen.setText(String.valueOf(mbobo.mRecord.getTingFen()) + "分");
			}
			page3_initLetter();
		}

	}

	// 用于显示一片段的运行
	public void page3_initSeg_Loop() {
		// Idle state of the spelling page outside loop mode. The buttons show "E", which falls
		// outside a to z, so their listeners ignore taps; tapping the prompt enters loop mode and
		// starts the puzzle for the current sentence.
		if (mCapText != null && mTip != null && mStarText != null
				&& mFen != null) {
			Answerpos = 0;
			mStarText.setText("");
			mCapText.setText("请点'读当前句'");
			mCapText.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						if (mCapText.getText().toString().equals("请点'读当前句'")) {
							if (!isLoop) {
								isLoop = true;
								mbobo.changeToLoop();
								addTopBtn_Loop();
								page3_initSeg();
							}
							mbobo.full_HandLoop(true);
						}
						break;
					default:
						break;
					}
					return true;
				}
			});
			mTip.setText("欢迎");
			// 显示得分
			if (mbobo.mRecord != null) {
				mFen.setText(String.valueOf(mbobo.mRecord.getTingFen()) + "分");
			}
			letter1.setText("E");
			letter2.setText("E");
			letter3.setText("E");
		}
	}

	/**
	 * Offers three letters for the answer at Answerpos. letterGroup holds 26 strings indexed by
	 * letter - 'a', and each contains its own letter ('j' gives "gjc"), so one button is right; a
	 * character outside a to z leaves the buttons as they were.
	 */
	public void page3_initLetter() {
		curLetter = mText0.toLowerCase().charAt(Answerpos);
		if (curLetter - 'a' >= 0 && curLetter - 'a' <= 25) {
			letter1.setText(String.valueOf(letterGroup[curLetter - 'a']
					.charAt(0)));
			letter2.setText(String.valueOf(letterGroup[curLetter - 'a']
					.charAt(1)));
			letter3.setText(String.valueOf(letterGroup[curLetter - 'a']
					.charAt(2)));
		}
	}

	// 在进行语音测试之前让看到
	public void page4_beginSpeakTest() {
		// Hands the spoken test to the activity; the result comes back through
		// page4_showSpeechResult.
		mbobo.speak_beginTest();
	}

	// 帮助函数：显示语音测试结果
	public void page4_showSpeechResult(String inresult) {
		// Ignored unless the speaking page is showing with its score views built.
		if (curPage == 4 && sayFen != null) {
			page4_addCaption_speech(inresult);
		}
	}

	// 显示口语练习页
	public void showPage04() {
		// Speaking page: total and per-attempt scores, a button row, the recording pad and the
		// caption. The read-aloud button is added only when the activity has a book id of 0 or
		// more and a network.
		LinearLayout pageBox = (LinearLayout) this
				.findViewById(R.id.lessonBox04);
		if (pageBox != null) {
			pageBox.removeAllViews();

			LinearLayout fenBox = (LinearLayout) this
					.findViewById(R.id.sayfenBox);
			if (fenBox != null) {
				fenBox.removeAllViews();

				sayFen = new TextView(mbobo);
				sayFen.setTextSize(60);
				sayFen.setPadding(5, 5, 5, 5);
				sayFen.setGravity(Gravity.CENTER);
				sayFen.setTextColor(Color.rgb(0, 0, 90));
				if (mbobo.mRecord == null) {
					sayFen.setText("0分");
				} else {
					sayFen.setText(String
							.valueOf(mbobo.mRecord.getShuoFen()) + "分");
				}
				fenBox.addView(sayFen);

				LinearLayout tipBox = (LinearLayout) this
						.findViewById(R.id.saytipBox);
				if (tipBox != null) {
					tipBox.removeAllViews();

					curSayFen = new TextView(mbobo);
					curSayFen.setText("0分");
					curSayFen.setTextSize(30);
					curSayFen.setPadding(5, 5, 5, 5);
					curSayFen.setGravity(Gravity.RIGHT);
					curSayFen.setTextColor(Color.rgb(255, 0, 0));
					// 显示得分
					tipBox.addView(curSayFen);

					TableLayout padBox = (TableLayout) this
							.findViewById(R.id.saybtntable);
					if (padBox != null) {
						padBox.removeAllViews();
						padBox.setStretchAllColumns(true);

						TableRow tableRow1 = new TableRow(mbobo);
						if (mbobo.mBookID >= 0 && mbobo.isnetwork) {
							TextView say_btn0 = new TextView(mbobo);
							say_btn0.setText("朗读");
							say_btn0.setTextSize(25);
							say_btn0.setPadding(5, 25, 5, 25);
							say_btn0.setGravity(Gravity.CENTER);
							say_btn0.setTextColor(Color.rgb(0, 0, 0));
							say_btn0.setBackgroundColor(0xffa4bed4);
							say_btn0.setClickable(true);
							say_btn0.setOnTouchListener(new View.OnTouchListener() {
										@Override
										public boolean onTouch(View v,
												MotionEvent event) {
											switch (event.getAction()) {
											case MotionEvent.ACTION_DOWN:
												((TextView) v)
														.setBackgroundColor(0xffeeeeee);
												break;
											case MotionEvent.ACTION_UP:
												((TextView) v)
														.setBackgroundColor(0xffa4bed4);
												page4_beginSpeakTest();
												break;
											default:
												break;
											}
											return true;
										}
									});
							tableRow1.addView(say_btn0);
						}

						say_btn1 = new TextView(mbobo);
						say_btn1.setText("停止");
						say_btn1.setTextSize(25);
						say_btn1.setPadding(5, 25, 5, 25);
						say_btn1.setGravity(Gravity.CENTER);
						say_btn1.setTextColor(Color.rgb(0, 0, 0));
						say_btn1.setBackgroundColor(0xff04aeda);
						say_btn1.setClickable(true);
						say_btn1.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN:
									say_btn1.setBackgroundColor(0xffeeeeee);
									break;
								case MotionEvent.ACTION_UP:
									say_btn1.setBackgroundColor(0xff04aeda);
									stopSpeak();
									break;
								default:
									break;
								}
								return true;
							}
						});
						tableRow1.addView(say_btn1);

						say_btn2 = new TextView(mbobo);
						say_btn2.setText("录音");
						say_btn2.setTextSize(25);
						say_btn2.setPadding(5, 25, 5, 25);
						say_btn2.setGravity(Gravity.CENTER);
						say_btn2.setTextColor(Color.rgb(0, 0, 0));
						say_btn2.setBackgroundColor(0xfffea840);
						say_btn2.setClickable(true);
						say_btn2.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN:
									say_btn2.setBackgroundColor(0xffeeeeee);
									break;
								case MotionEvent.ACTION_UP:
									say_btn2.setBackgroundColor(0xfffea840);
									// Recording is refused while playing or recording. Loop mode
									// is entered first, so the recording is tied to one segment
									// whose start names the file.
									if (isRecord == 2) {
										mbobo.ShowDlg1("正放录音呢!请稍侯.");
										return false;
									}
									if (isRecord == 1) {
										mbobo.ShowDlg1("正在录音呦!请稍侯.");
										return false;
									}
									if (!isLoop) {
										isLoop = true;
										mbobo.changeToLoop();
										addTopBtn_Loop();
										page3_initSeg();
									}
									mbobo.full_HandLoop(true);
									if (isRecord == 0) {
										BeginWaveRecord();
									}
									break;
								default:
									break;
								}
								return true;
							}
						});

						tableRow1.addView(say_btn2);

						padBox.addView(tableRow1, new TableLayout.LayoutParams(
								FP, WC));
						page4_addWavePad();
						page4_addCaption(mText0);
					}
				}
			}

		}
	}

	public void page4_showTips(String instr) {
		// Replaces the teacher tip with instr; an empty string clears it.
		LinearLayout tipBox = (LinearLayout) this
				.findViewById(R.id.teacherBox);
		if (tipBox != null) {
			tipBox.removeAllViews();

			TextView techer = new TextView(mbobo);
			techer.setText(instr);
			techer.setTextSize(30);
			techer.setPadding(5, 5, 5, 5);
			techer.setGravity(Gravity.RIGHT);
			techer.setTextColor(Color.rgb(255, 0, 0));
			tipBox.addView(techer);
		}
	}

	public void showSegPos(String intime) {
		// Creates the time label on first use, then shows intime.
		if (timeShow == null) {
			addTimeBox();
		}
		timeShow.setText(intime);
	}

	public void addTimeBox() {
		if (timeShow == null) {
			// Same height as the top bar, 1.15 * bw.
			int bwMain = (int) (bw * 1.15);
			FrameLayout timeBox = (FrameLayout) this
					.findViewById(R.id.timeBox);
			if (timeBox != null) {
				ViewGroup.LayoutParams lp = timeBox
						.getLayoutParams();
				lp.height = bwMain;

				timeShow = new TextView(mbobo);
				timeShow.setText("");
				timeShow.setTextSize(15);
				timeShow.setPadding(5, 5, 5, 5);
				timeShow.setGravity(Gravity.CENTER);
				timeShow.setTextColor(Color.rgb(255, 255, 255));
				timeBox.addView(timeShow);
			}
		}
	}

	// 主要完成：1. 当前录音删除[默认删除] 2.读取片段录音文件[复读呈现] 3.开始录音
	public boolean BeginWaveRecord() {
		// Order matters. The pad is reset to the segment, any previous recorder is released, and
		// isRecord becomes 1 before the thread starts, because AudioRecordThread1 loops only while
		// it is above 0. The return value only reports whether caption data is loaded.
		refreshWavePad(mLoopBegin, mLoopEnd);
		mRecordPad.setIsShowBtn(false);

		removeWaveRecord();

		mbobo.OnBeginGenDu();

		isRecord = 1;
		mRecordPad.beginRecord();

		mRecordPad.setShowText1("录音中...");
		new Thread(new AudioRecordThread1()).start();
		
		return (mLrc0 != null);
	}

	public void addLetterBtnPad() {
		// Three letter buttons in one stretched row, each starting with the placeholder "E".
		TableLayout padBox = (TableLayout) this
				.findViewById(R.id.lettertable);
		if (padBox != null) {
			padBox.removeAllViews();

			ViewGroup.LayoutParams lp = padBox
					.getLayoutParams();
			lp.height = (int) (bw * 1.5);
			
			padBox.setStretchAllColumns(true);

			TableRow tableRow1 = new TableRow(mbobo);
			letter1 = new TextView(mbobo);
			letter1.setText("E");
			letter1.setTextSize(40);
			letter1.setPadding(5, 5, 5, 5);
			letter1.setGravity(Gravity.CENTER);
			letter1.setTextColor(Color.rgb(0, 0, 0));
			letter1.setBackgroundColor(0xffff9999);
			letter1.setClickable(true);
			letter1.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						letter1.setBackgroundColor(0xffeeeeee);
						break;
					case MotionEvent.ACTION_UP:
						letter1.setBackgroundColor(0xffff9999);
						// Ignores taps while the button shows a placeholder, the wrong-answer mark
						// or the finished mark, all of them outside lowercase a to z.
						char ch1 = letter1.getText().charAt(0);
						if (ch1 > 'z' || ch1 < 'a')
							return false;
						onLetterBtn(letter1.getText().charAt(0), 1);
						break;
					default:
						break;
					}
					return true;
				}
			});
			tableRow1.addView(letter1);

			letter2 = new TextView(mbobo);
			letter2.setText("E");
			letter2.setTextSize(40);
			letter2.setPadding(5, 5, 5, 5);
			letter2.setGravity(Gravity.CENTER);
			letter2.setTextColor(Color.rgb(0, 0, 0));
			letter2.setBackgroundColor(0xffffff00);
			letter2.setClickable(true);
			letter2.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						letter2.setBackgroundColor(0xffeeeeee);
						break;
					case MotionEvent.ACTION_UP:
						letter2.setBackgroundColor(0xffffff00);
						char ch1 = letter2.getText().charAt(0);
						if (ch1 > 'z' || ch1 < 'a')
							return false;
						onLetterBtn(letter2.getText().charAt(0), 2);
						break;
					default:
						break;
					}
					return true;
				}
			});
			tableRow1.addView(letter2);

			letter3 = new TextView(mbobo);
			letter3.setText("E");
			letter3.setTextSize(40);
			letter3.setPadding(5, 5, 5, 5);
			letter3.setGravity(Gravity.CENTER);
			letter3.setTextColor(Color.rgb(0, 0, 0));
			letter3.setBackgroundColor(0xff9999ff);
			letter3.setClickable(true);

			letter3.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						letter3.setBackgroundColor(0xffeeeeee);
						break;
					case MotionEvent.ACTION_UP:
						letter3.setBackgroundColor(0xff9999ff);
						char ch1 = letter3.getText().charAt(0);
						if (ch1 > 'z' || ch1 < 'a')
							return false;
						onLetterBtn(letter3.getText().charAt(0), 3);
						break;
					default:
						break;
					}
					return true;
				}
			});
			tableRow1.addView(letter3);

			padBox.addView(tableRow1, new TableLayout.LayoutParams(FP, WC));
		}
	}

	public void onLetterBtn(char inchar, int btn) {
		// Compares the pick with the real caption letter at Answerpos; a wrong pick marks that
		// button and costs 3 points.
		if (inchar == mText0.toLowerCase().charAt(Answerpos)) {
			onRightLetter();
		} else {
			if (btn == 1)
				letter1.setText("错");
			else if (btn == 2)
				letter2.setText("错");
			else if (btn == 3)
				letter3.setText("错");

			mTip.setText("再试试");

			if (mbobo.mRecord != null) {
				mbobo.mRecord.addTingFen(-3);
				mFen.setText(String.valueOf(mbobo.mRecord.getTingFen()) + "分");
			}
		}
	}

	public void onRightLetter() {
		// Advances the puzzle. With "hi yo" masked as "** **", after 'h' the next star is 1, so
		// the masked text shows "* **" and the answer "h"; after 'i' the next star is 3, showing
		// "**" and "hi ". When no star is left, the whole sentence and "OK!" are shown and 10
		// points are added; other correct letters add 1.
		try {
			moveToNextAnswerPos();
			if (Answerpos == 10000) {
				mStarText.setText("请听下一句！");
				mCapText.setText(mText0);
				Answerpos = 0;
				mTip.setText("牛死了");

				if (mbobo.mRecord != null) {
					mbobo.mRecord.addTingFen(10);
					mFen.setText(String.valueOf(mbobo.mRecord.getTingFen()) + "分");
				}
				letter1.setText("O");
				letter2.setText("K");
				letter3.setText("!");
				return;
			}
			mStarText.setText(mTextStar2.substring(Answerpos, mTextStar.length()));
			mCapText.setText(mText0.substring(0, Answerpos));
			mTip.setText("真牛!");

			if (mbobo.mRecord != null) {
				mbobo.mRecord.addTingFen(1);
				mFen.setText(String.valueOf(mbobo.mRecord.getTingFen()) + "分");
			}
			page3_initLetter();
		} catch (Throwable e) {
		}
	}

	public void moveToNextAnswerPos() {
		// Searches after the current index for the next '*'; when none is left, it sets the
		// finished marker 10000.
		try {
			if (Answerpos <= mTextStar2.length()) {
				boolean isEnd = true;
				for (int i = Answerpos + 1; i < mTextStar2.length(); i++) {
					if (mTextStar2.charAt(i) == '*') {
						Answerpos = i;
						return;
					}
				}
				if (isEnd)
					Answerpos = 10000;
				return;
			}
		} catch (Throwable e) {
		}
	}

	public void initViewPager(int inpage) {
		// Inflates the four lesson layouts into the pager and gives the adapter the activity. The
		// listener keeps curPage in step, and setDaoHangBtn(inpage + 1) selects position inpage.
		mainPager = (ViewPager) this.findViewById(R.id.myPager1);
		if (mainPager != null) {
			ArrayList<View> listViews = new ArrayList<View>();
			LayoutInflater mInflater = mbobo.getLayoutInflater();

			listViews.add(mInflater.inflate(R.layout.lesson_lay1, null));
			listViews.add(mInflater.inflate(R.layout.lesson_lay2, null));
			listViews.add(mInflater.inflate(R.layout.lesson_lay3, null));
			listViews.add(mInflater.inflate(R.layout.lesson_lay4, null));

			lessonPageAdapter mPageAdapter = new lessonPageAdapter(listViews);
			mPageAdapter.initBobo(mbobo);
			mainPager.setAdapter(mPageAdapter);
			mainPager.setOnPageChangeListener(new lessonOnPageChangListener());
			mainPager.setOffscreenPageLimit(0);
			// 设置初始化首页
			setDaoHangBtn(inpage + 1);
		}
	}

	/**
	 * Keeps curPage, the highlighted tab and the top-right icon in step with the pager.
	 */
	public class lessonOnPageChangListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageScrollStateChanged(int scrollState) {
		}

		@Override
		public void onPageSelected(int position) {
			// curPage is 1-based while position is 0-based, hence the index curPage - 1.
			daohangBtn[curPage - 1].setTextColor(Color.rgb(0, 0, 0));
			daohangBtn[curPage - 1].getPaint().setFlags(0);

			removeWordMeanbox();
			if (position == 0) {
				// Icon messages are posted only when crossing between the page pairs 1-2 and 3-4.
				if (curPage == 4 || curPage == 3) {
					mHandler1.sendEmptyMessage(3);
				}
				curPage = 1;
			}

			else if (position == 1) {
				if (curPage == 4 || curPage == 3) {
					mHandler1.sendEmptyMessage(3);
				}
				curPage = 2;
			} else if (position == 2) {
				if (curPage == 1 || curPage == 2) {
					mHandler1.sendEmptyMessage(2);
				}
				curPage = 3;
				// Rebuilds the puzzle once per new looped segment.
				if (isLoop && isChangeSeg==true) {
					isChangeSeg = false;
					page3_initSeg();
				}
			} else if (position == 3) {
				if (curPage == 1 || curPage == 2) {
					mHandler1.sendEmptyMessage(2);					
				}
				curPage = 4;
				// Takes a fresh copy of the source waveform for page4_getSayFen to compare
				// against.
				if (isLoop)
					mRecordPad.oldwave = mWavePad.makeNewWave();
			}
			daohangBtn[curPage - 1].setTextColor(Color.rgb(240, 0, 0));
			daohangBtn[curPage - 1].getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		}
	}

	/**
	 * btn is 1-based; without a pager, initViewPager builds one and selects tab btn.
	 */
	public void setDaoHangBtn(int btn) {
		if (mainPager != null)
			mainPager.setCurrentItem(btn - 1);
		else
			initViewPager(btn - 1);
	}

	// 显示帮助背景图
	public void addHelpBK() {
		// Shows the bundled help picture in the bottom box with the same size and touch handling
		// as addPicBK.
		LinearLayout layout1 = (LinearLayout) this
				.findViewById(R.id.BottomBox1);
		layout1.removeAllViews();

		ViewGroup.LayoutParams lp1 = layout1
				.getLayoutParams();
		lp1.width = screenWidth;
		lp1.height = (int) (screenHeight * 0.3);

		mImageBK = new ImageView(mbobo);
		mImageBK.setScaleType(ImageView.ScaleType.FIT_XY);

		mImageBK.setImageBitmap(getBmpFromResorce(R.drawable.bottomctl));

		mImageBK.setClickable(true);
		mImageBK.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onBkTouch(v, event);
				return false;
			}
		});

		// 显示所写图片
		layout1.addView(mImageBK);
	}

	public void addDaoHangBar() {
		// Four tabs that switch pages on ACTION_DOWN. The listening tab starts highlighted,
		// matching the page that init selects.
		TableLayout tableLayout1 = (TableLayout) this
				.findViewById(R.id.daohangbox);
		tableLayout1.removeAllViews();
		ViewGroup.LayoutParams lp = tableLayout1
				.getLayoutParams();
		lp.height = (int) (bw * 0.8);
		tableLayout1.setStretchAllColumns(true);

		TableRow tableRow1 = new TableRow(mbobo);

		// four buttons
		daohangBtn = new TextView[4];
		daohangBtn[0] = new TextView(mbobo);
		daohangBtn[0].setText("阅读");
		daohangBtn[0].setTextSize(15);
		daohangBtn[0].setPadding(5, 5, 5, 5);
		daohangBtn[0].setGravity(Gravity.CENTER);
		daohangBtn[0].setTextColor(Color.rgb(0, 0, 0));
		daohangBtn[0].setClickable(true);
		daohangBtn[0].setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setDaoHangBtn(1);
					break;
				default:
					break;
				}
				return true;
			}
		});
		tableRow1.addView(daohangBtn[0]);

		daohangBtn[1] = new TextView(mbobo);
		daohangBtn[1].setText("倾听");
		daohangBtn[1].setTextSize(15);
		daohangBtn[1].setTextColor(Color.rgb(240, 0, 0));
		daohangBtn[1].getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		daohangBtn[1].setGravity(Gravity.CENTER);
		daohangBtn[1].setClickable(true);
		daohangBtn[1].setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setDaoHangBtn(2);
					break;
				default:
					break;
				}
				return true;
			}
		});
		tableRow1.addView(daohangBtn[1]);

		daohangBtn[2] = new TextView(mbobo);
		daohangBtn[2].setText("拼写");
		daohangBtn[2].setTextSize(15);
		daohangBtn[2].setTextColor(Color.rgb(0, 0, 0));
		daohangBtn[2].setGravity(Gravity.CENTER);
		daohangBtn[2].setClickable(true);
		daohangBtn[2].setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setDaoHangBtn(3);
					break;
				default:
					break;
				}
				return true;
			}
		});
		tableRow1.addView(daohangBtn[2]);

		daohangBtn[3] = new TextView(mbobo);
		daohangBtn[3].setText("口语");
		daohangBtn[3].setTextSize(15);
		daohangBtn[3].setTextColor(Color.rgb(0, 0, 0));
		daohangBtn[3].setGravity(Gravity.CENTER);
		daohangBtn[3].setClickable(true);
		daohangBtn[3].setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setDaoHangBtn(4);
					break;
				default:
					break;
				}
				return true;
			}
		});
		tableRow1.addView(daohangBtn[3]);

		tableLayout1.addView(tableRow1, new TableLayout.LayoutParams(FP, WC));
	}

	public void setAPos() {
		// Marks the waveform's current x as point A; the activity records its own A point in
		// either case.
		if (mWavePad != null) {
			float aPos = mWavePad.getCurX();
			mWavePad.setSeg2APos(true, aPos);
		}
		mbobo.setSeg2APos();
	}

	public void setBPos() {
		// Same as setAPos, for point B.
		if (mWavePad != null) {
			float bPos = mWavePad.getCurX();
			mWavePad.setSeg2BPos(true, bPos);
		}
		mbobo.setSeg2BPos();
	}

	// 监听滑动：用于左右移动并显示方向，若点击
	public void onBkTouch(View v, MotionEvent event) {
		// Gesture dispatcher for the bottom area. A hold of 1.2 to 20 seconds does nothing but
		// open the install dialog when the book id is 0 or less. Otherwise a move over 30 px picks
		// a direction by the larger axis: vertical toggles the masked caption, horizontal changes
		// position, and anything shorter is a tap. Example: a press at (100,100) and release at
		// (40,110) moves 60 px left against 10 px down, a left swipe, which calls RightSlide
		// unless fangxiang was cleared.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			wave2X = event.getX();
			wave2Y = event.getY();

			// 收起菜单
			if (curPage == 3 || curPage == 4) {
				page4_removeMenu();
			}

			// 获取down时刻
			bkClick = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			// 检测是否长按
			long secClick = System.currentTimeMillis();
			if (secClick - bkClick > 1200 && secClick - bkClick < 20000) {
				if (mbobo.mBookID <= 0)
					mbobo.dialogInstall();
				break;
			}

			float upX = event.getX();
			float upY = event.getY();
			removeWordMeanbox();

			// 录音或放音时不响应滑动和点击
			if (curPage == 4) {
				// While the speaking page records or plays, swipes and taps are refused with a
				// message.
				if (isRecord == 2) {
					mbobo.ShowDlg1("正放录音呢!请稍侯.");
					break;
				}
				if (isRecord == 1) {
					mbobo.ShowDlg1("正在录音呦!请稍侯.");
					break;
				}

			}
			// 向下滑动
			if ((upY > wave2Y + 30) && (upY - wave2Y) > Math.abs(upX - wave2X)) {
				showCapStar();
				break;
			}
			// 向上滑动
			if (upY < wave2Y - 30 && (wave2Y - upY > Math.abs(upX - wave2X))) {
				showCapStar();
				break;
			}
			// 向左滑动
			if ((upX < wave2X - 30) && (wave2X - upX) > Math.abs(upY - wave2Y)) {
				// Speech started by speakCaption is stopped before any move.
				if (isTTSBegin) {
					mbobo.stopTTS();
				}
				if (fangxiang)
					RightSlide();
				else
					LeftSlide();
				break;
			}
			// 向右滑动
			if ((upX > wave2X + 30) && (upX - wave2X) > Math.abs(upY - wave2Y)) {
				if (isTTSBegin) {
					mbobo.stopTTS();
				}

				if (fangxiang)
					LeftSlide();
				else
					RightSlide();
				break;
			}

			if (isTTSBegin) {
				mbobo.stopTTS();
			}
			// A plain tap hides the front ad before onClickScreen decides what to do.
			removeFrontAd();
			// 左右点击
			onClickScreen(upX, upY);
			break;
		default:
			break;
		}
	}

	// 向后切换：非复读时快进，复读时跳到下一句
	public void RightSlide() {
		// Forward move. Outside loop mode, a swipe started on the left half skips 3 seconds and
		// one on the right half jumps a sentence, and the caption then follows the new position;
		// in loop mode the next locked segment is taken and the puzzle is rebuilt.
		zeroRecordPad();
		removeFrontAd();
		if (!isLoop) {
			if(wave2X < screenWidth/2)
				mbobo.full_ff3second_3s();
			else
				mbobo.full_ffSentence();
			setCurCaption();
		} else {
			isChangeSeg = true;
			mbobo.setSeg2Loop(false, 0, 0);
			mbobo.OnNextLockSeg();
			page3_initSeg();
		}
	}

	// 向前切换：非复读时后退，复读时跳到上一句
	public void LeftSlide() {
		// Backward counterpart of RightSlide.
		zeroRecordPad();
		removeFrontAd();
		if (!isLoop) {
			if(wave2X < screenWidth/2)
				mbobo.full_back3second_3s();
			else
				mbobo.full_backSentence();
			setCurCaption();
		} else {
			isChangeSeg = true;
			mbobo.setSeg2Loop(false, 0, 0);
			mbobo.OnPreLockSeg();
			page3_initSeg();
		}
	}

	/**
	 * Clears the record pad's wave, play button and text, but only on the speaking page.
	 */
	public void zeroRecordPad() {
		if (curPage == 4 && mRecordPad != null) {
			mRecordPad.refreshWaveHeight();
			mRecordPad.setIsShowBtn(false);
			mRecordPad.setShowText("");
		}
	}
	/**
	 * Tap on the bottom area. Left half: clears any A-B range; in loop mode it leaves the loop and
	 * resets the spelling and speaking pages, otherwise it toggles play and pause, hiding the
	 * front ad when OnPlayAndPause returns true and showing it when false. Right half: enters loop
	 * mode and starts hand looping.
	 */
	public void onClickScreen(float x, float y) {
		if (x < screenWidth/2) {
			//取消点上的起点-终点
			mbobo.setSeg2Loop(false, 0, 0);
			if (mWavePad != null) 
				mWavePad.setSeg2LoopArea(false, 0, 0);
			
			if (isLoop) {
				isLoop = false;
				mbobo.changeToNoLoop();
				addTopBtn();
				page3_initSeg_Loop();
				zeroRecordPad();
				// 重置为空
				page4_addCaption("");

			} else if (mbobo.OnPlayAndPause())
				removeFrontAd();
			else
				showFrontAd();

			return;
		}
		if (x >= screenWidth/2) {
			// An A-B range inside the loop is cancelled first, and the plain segment loop stays.
			if (mbobo.isSeg2Loop) {
				mbobo.setSeg2Loop(false, 0, 0);
				if (mWavePad != null) 
					mWavePad.setSeg2LoopArea(false, 0, 0);
				isLoop = true;
				isChangeSeg = true;
				mbobo.changeToLoop();
				return;
			}
			if (!isLoop) {

				isLoop = true;
				isChangeSeg = true;
				mbobo.changeToLoop();
				addTopBtn_Loop();
				page3_initSeg();
			}
			mbobo.full_HandLoop(true);
		}
	}

	// 如果有广告，去掉广告
	public void removeFrontAd() {
		// The play button is removed even when no front ad is held, since showFrontAd adds it
		// separately.
		if (FrontAdView != null) {
			FrontAdView.closeAds();
			FrontAdView = null;

			RelativeLayout adBox = (RelativeLayout) this
					.findViewById(R.id.banner_adbox);
			if (adBox != null)
				adBox.removeAllViews();

		}
		LinearLayout playbox = (LinearLayout) this
				.findViewById(R.id.showPlayBtn);
		if (playbox != null) {
			playbox.removeAllViews();
			playBtn = null;
		}
	}

	public void showFrontAd() {
		// Shows the front ad when the activity's checkSN is below 3, plus a play button 2.5 * bw
		// in size that resumes playback and removes both on release.
		removeFrontAd();
		RelativeLayout adBox = (RelativeLayout) this
				.findViewById(R.id.banner_adbox);
		if (adBox != null && mbobo.checkSN() < 3) {
			String adSpaceid = "YOUR_FRONT_AD_SPACE_ID";
			FrontAdView = Mvad.showBanner(adBox, mbobo, adSpaceid,
					false);
		}
		LinearLayout playbox = (LinearLayout) this
				.findViewById(R.id.showPlayBtn);
		if (playbox != null) {
			// 显示播放按钮
			playBtn = new myImageBtn(mbobo);
			playBtn.setImageAndSize(R.drawable.playbtn, (int) (bw * 2.5));
			playBtn.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						removeFrontAd();
						if (mbobo != null) {
							mbobo.mpPlay();
						}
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

	public void setCurCaption() {
		// Takes the caption for the player's current position from the lyrics object.
		if (mbobo != null) {
			mText0 = mLrc0.getPrePreText_caption(mbobo.getCurPosition());
			showCaption();

		}
	}

	public void addTopBtn_Loop() {
		// Loop-mode top bar: exit button, a waveform pad screenWidth - 2 * bw wide, and the
		// top-right button whose action depends on the page.
		removeTopBtn();
		int bwMain = (int) (bw * 1.15);
		LinearLayout topBtnsBox = (LinearLayout) this
				.findViewById(R.id.topbtnsbox);
		if (topBtnsBox != null) {
			topBtnsBox.setBackgroundResource(R.drawable.main_bk);
			ViewGroup.LayoutParams lp = topBtnsBox
					.getLayoutParams();
			lp.height = bwMain;

			exitTopBtn = new myImageBtn(mbobo);
			exitTopBtn.setImageAndSize(R.drawable.top_exit3, bw);
			exitTopBtn.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (exitTopBtn != null) {
							exitTopBtn.refreshImageAndSize(
									R.drawable.top_exit3_1, bw);
						}
						break;
					case MotionEvent.ACTION_UP:
						mbobo.OnBtnReturnMain_OnKey();
						break;
					default:
						break;
					}
					return true;
				}
			});
			topBtnsBox.addView(exitTopBtn);

			mWavePad = null;
			mWavePad = new myWavePad1(mbobo);
			mWavePad.zeroWavePad();
			mWavePad.init(mbobo, screenWidth - 2 * bw, bw);
			mWavePad.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						wave2X = event.getX();
						removeFrontAd();
						break;
					case MotionEvent.ACTION_UP:
						float upX = event.getX();
						// Dragging right by more than 50 px selects a sub-range by fraction of the
						// pad width. With a 480 px screen and bw 60 the pad is 360 px; a drag from
						// 90 to 270 gives 0.25 and 0.75, so a segment from 10000 to 14000 maps to
						// 11000 to 13000.
						if (upX > wave2X + 50) {
							float f1 = wave2X / (screenWidth - 2 * bw);
							float f2 = upX / (screenWidth - 2 * bw);
							if (f1 >= f2)
								break;
							int pos1 = mLoopBegin
									+ (int) ((mLoopEnd - mLoopBegin) * f1);
							int pos2 = mLoopBegin
									+ (int) ((mLoopEnd - mLoopBegin) * f2);
							if (mWavePad != null) 
								mWavePad.setSeg2LoopArea(true, f1, f2);
							
							mbobo.setSeg2Loop_shuban(true, pos1, pos2);
							break;
						}
						// 往左滑动
						if (upX < (wave2X - 50)) {
							// A left drag over 50 px clears the range and lets the activity adjust
							// the loop time.
							if (mWavePad != null) 
								mWavePad.setSeg2LoopArea(false, 0, 0);
							mbobo.setLoopBetterTime();
							break;
						}

						// A plain tap clears any range, then calls full_HandLoop(false) and
						// Loop3Times on the activity.
						mbobo.setSeg2Loop_shuban(false, 0, 0);
						if (mWavePad != null) 
							mWavePad.setSeg2LoopArea(false, 0, 0);

						mbobo.full_HandLoop(false);
						mbobo.Loop3Times();
						break;
					default:
						break;
					}
					return true;
				}
			});

			topBtnsBox.addView(mWavePad);

			// 最大化，查看教材按钮
			maxTopBtn = new myImageBtn(mbobo);
			if (curPage == 3 || curPage == 4)
				maxTopBtn.refreshImageAndSize(R.drawable.top_my3e_2, bwMain);
			else
				maxTopBtn.refreshImageAndSize(R.drawable.top_fullscreen,
						bwMain);
			maxTopBtn.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (curPage == 3) {
						return page3_showMenu(v, event);
					} else if (curPage == 4) {
						return page4_showMenu(v, event);
					}

					return onMaxTopBtn(v, event);
				}
			});

			// The pad is refreshed from the activity before the right-hand button is added.
			mbobo.full_refreshWavePad();

			topBtnsBox.addView(maxTopBtn);
		}
	}

	// 根据录音与原音波形求口语分数
	public void page4_getSayFen() {
		// Scores a recording by the shape of its waveform. Both waveforms are cut into ten slices,
		// and in each slice the times the slope changes sign are counted: the recording uses its
		// 600 columns, 60 per slice, and the source uses mDataLen / 10 per slice. Without
		// isHaveLrd, a flat 5 points is given.
		if(mWavePad!=null && mWavePad.waveheight!=null){
			// 先求录音波形过零点个数
			if (mbobo.isHaveLrd) {
				// 分10段计算，和范数fensum
				long recordData[] = new long[10];
				long sum = 0;

				// 过零片的个数
				int zhuan[] = new int[10];

				int j, p1, p2;
				int p2_p1 = 0;

				p1 = 0;
				p2 = 0;
				for (int i = 0; i < 10; i++) {
					zhuan[i] = 0;
					for (j = i * 60; j < (i + 1) * 60; j++) {
						p2 = mRecordPad.waveheight[j];
						if (j > 0)
							p1 = mRecordPad.waveheight[j - 1];
						// (p2 - p1) * p2_p1 < 0 means the step changed direction; p2_p1 carries
						// the previous step across slice borders.
						if ((p2 - p1) * p2_p1 < 0)
							zhuan[i]++;

						p2_p1 = p2 - p1;
						recordData[i] += mRecordPad.waveheight[j];
					}
					sum += recordData[i];
				}

				// 在计算原波形过零点
				int[] zhuan1 = null;
				p1 = 0;
				p2 = 0;
				p2_p1 = 0;
				char[] wavedata = mWavePad.waveheight;

				if (wavedata != null) {
					int datalen = mWavePad.mDataLen;
					int len10 = datalen / 10;
					// A source shorter than 100 points leaves the score unchanged.
					if (len10 < 10) {
						return;
					}
					zhuan1 = new int[10];

					for (int i = 0; i < 10; i++) {
						zhuan1[i] = 0;
						for (j = i * len10; j < (i + 1) * len10; j++) {
							p2 = mWavePad.waveheight[j];
							if (j > 0)
								p1 = mWavePad.waveheight[j - 1];
							if ((p2 - p1) * p2_p1 < 0)
								zhuan1[i]++;

							p2_p1 = p2 - p1;
						}
					}

					// 分数：取过零片对比零点和总点数
					int fen = 0;
					float sumfen = 0.0f;
					float addfen = 0.0f;

					for (int s = 0; s < 10; s++) {
						// Per slice: equal counts give 1, a source slice with no turns gives 0.5,
						// and otherwise the result is 1 minus the relative difference, raised to
						// 0.9 above 0.7 and floored at 0. For 10 source turns against 8 recorded,
						// 0.8 becomes 0.9.
						if (zhuan1[s] - zhuan[s] == 0)
							addfen = 1;
						else if (zhuan1[s] == 0)
							addfen = 0.5f;
						else {
							addfen = 1 - (float) Math.abs(zhuan1[s]
									- zhuan[s]) / (float) (zhuan1[s]);
							if (addfen > 0.7) {
								addfen = 0.9f;
							}
							if (addfen < 0) {
								addfen = 0.0f;
							}
						}
						sumfen += addfen;
					}
					// Ten slices sum to at most 10, so the score runs from 0 to 17.
					fen = (int) (sumfen * 1.7);

					// 若该用户有记录，顺便更新记录
					if (mbobo.mRecord != null && curSayFen != null
							&& sayFen != null) {
						// Scores are added only with a user record and the score labels built; the
						// caption replaces a recognized utterance that was showing.
						curSayFen.setText("加" + String.valueOf(fen) + "分");
						mbobo.mRecord.addShuoFen(fen);
						sayFen.setText(String
								.valueOf(mbobo.mRecord.getShuoFen()) + "分");
	
						page4_showTips("");	
	
						// 如果由文字啊，把录音文字添加
						if (speechText != null) {
							page4_addCaption(mText0);
						}
					}
				}
			} else {
	
				if (mbobo.mRecord != null && curSayFen != null
						&& sayFen != null) {
					// Fixed 5-point award when no source analysis is available.
					curSayFen.setText("加" + String.valueOf(5) + "分");
					mbobo.mRecord.addShuoFen(5);
					sayFen.setText(String.valueOf(mbobo.mRecord.getShuoFen())
							+ "分");
	
					// 如果由文字啊，把录音文字添加
					if (speechText != null) {
						page4_addCaption(mText0);
					}
	
					// 添加提示框5分:
					page4_showTips("");
				}
			}
		}
	}

	/**
	 * Builds the record pad inside lessonBox04. A tap while idle, when the pad shows its play
	 * button, pauses the player and plays the segment's recording on AudioTrackThread1; the button
	 * is hidden again after the tap.
	 */
	public void page4_addWavePad() {
		LinearLayout wavebox = (LinearLayout) this
				.findViewById(R.id.lessonBox04);
		if (wavebox != null) {
			wavebox.removeAllViews();

			wavebox.setBackgroundResource(R.drawable.main_bk2);
			ViewGroup.LayoutParams lp = wavebox
					.getLayoutParams();
			lp.height = (int) (bw * 1.2);

			mRecordPad = new GendDuWaveView3(mbobo);
			mRecordPad.setChiCun(screenWidth, (int) (bw * 1.2), this);
			mRecordPad.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						// 处于正在录音时，屏蔽点击
						if (isRecord > 0)
							return false;

						// 播放录音
						try {
							if (mRecordPad.getIsShowBtn()) {
								removeWaveRecord();
								mbobo.mpPause();
								if (file == null) {
									file = new File(
											Environment
													.getExternalStorageDirectory(),
											outWaveName);
								}
								if (file.exists()) {
									mRecordPad.setShowText1("播放录音");

									new Thread(new AudioTrackThread1())
											.start();

								} else {
									mbobo.ShowDlg1("未发现录音，请重试!");
								}
								mRecordPad.setIsShowBtn(false);
							}
						} catch (Throwable e) {
						}
						break;
					default:
						break;
					}
					return true;
				}
			});
			wavebox.addView(mRecordPad);

		}
	}
	/**
	 * Closes the drop-down shared by the spelling and speaking pages.
	 */
	public void page4_removeMenu(){
		LinearLayout listBox = (LinearLayout) this
				.findViewById(R.id.menuBox4);
		if (listBox != null) {
			listBox.removeAllViews();
			isShowMenu = false;
		}
	}

	/**
	 * Shows only the caption in the speaking box; clearing speechText records that no recognized
	 * text is on screen.
	 */
	public void page4_addCaption(String incaption) {
			LinearLayout box = (LinearLayout) this
					.findViewById(R.id.caption04);
			if (box != null) {
				box.removeAllViews();

				caption04 = new TextView(mbobo);
				caption04.setTextSize(14);
				caption04.setPadding(5, 5, 5, 5);
				caption04.setGravity(Gravity.CENTER);
				caption04.setTextColor(Color.rgb(240, 90, 10));
				caption04.setText(incaption);
				box.addView(caption04);
				speechText = null;
			}
	}
	/**
	 * Shows the recognized text above the original and scores it at 5 points per matched word: 25
	 * or more gets the top praise, 15 or more the middle one, and less a retry tip.
	 */
	public void page4_addCaption_speech(String inspeech) {
		// 显示朗读文字和原文，并计分
			LinearLayout box = (LinearLayout) this
					.findViewById(R.id.caption04);
			if (box != null) {
				box.removeAllViews();
				speechText = new TextView(mbobo);
				speechText.setTextSize(14);
				speechText.setPadding(5, 5, 5, 5);
				speechText.setGravity(Gravity.CENTER);
				speechText.setTextColor(Color.rgb(0, 0, 0));
				speechText.setText("朗读:" + inspeech);
				box.addView(speechText);

				caption04 = new TextView(mbobo);
				caption04.setTextSize(14);
				caption04.setPadding(5, 5, 5, 5);
				caption04.setGravity(Gravity.CENTER);
				caption04.setTextColor(Color.rgb(240, 90, 10));
				caption04.setText("原文:" + mText0);
				box.addView(caption04);

				int fen = page4_getSpeechFen(inspeech) * 5;
				if (mbobo.mRecord != null && curSayFen != null
						&& sayFen != null) {
					curSayFen.setText("加" + String.valueOf(fen) + "分");
					mbobo.mRecord.addShuoFen(fen);
					sayFen.setText(String
							.valueOf(mbobo.mRecord.getShuoFen()) + "分");
					if (fen >= 25) {
						page4_showTips("牛死了");
					} else if (fen >= 15) {
						page4_showTips("真棒");
					} else {
						page4_showTips("再试试");
					}

				}
			}
	}

	public int page4_getSpeechFen(String inspeech) {
		int fen = 0;
		int jj;
		char cha;
		int pos1 = 0;
		int pos2 = 0;

		String strCaption = mText0.toLowerCase();
		String strSpeech = inspeech.toLowerCase();
		String word1;

		for (jj = 0; jj < strCaption.length(); jj++) {
			cha = strCaption.charAt(jj);
			if ((cha >= 'a' && cha <= 'z')) {
				continue;
			}
			pos2 = jj;// Terminal
			if (pos2 > pos1 + 1) {
				word1 = strCaption.substring(pos1, pos2);
				if (strSpeech.indexOf(word1) != -1) {
					fen += 1;
					// The matched word is replaced everywhere by '*', so a word repeated in the
					// caption scores once.
					strSpeech = strSpeech.replace(word1, "*");
				}
			}
			pos1 = jj;
		}
		pos2 = mText0.length();
		// The tail word must be at least 3 characters long, counting its separator.
		if (pos2 > pos1 + 2) {
			word1 = strCaption.substring(pos1, pos2);
			if (strSpeech.indexOf(word1) != -1)
				fen += 1;
		}
		return fen;
	}

	// 口语页菜单：合并与导出
	public boolean page4_showMenu(View v, MotionEvent event) {

		// On release, toggles a one-item menu in menuBox4; the item opens the activity's
		// merge-and-export pad after stopping recording, and it is refused while recording or
		// playing.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			LinearLayout listBox = (LinearLayout) this
					.findViewById(R.id.menuBox4);
			if (listBox != null) {
				listBox.removeAllViews();
				if (isShowMenu) {
					isShowMenu = false;
				} else {
					if (menulist != null) {
						menulist.clear();
						menulist = null;
					}

					menulist = new ArrayList<HashMap<String, Object>>();
					HashMap<String, Object> map;

					map = new HashMap<String, Object>();
					map.put("imageTitle", R.drawable.menu_me);
					map.put("itemTitle", "合并与导出");
					menulist.add(map);

					SimpleAdapter adapter = new SimpleAdapter(mbobo, menulist,
							R.layout.menulist, new String[] { "imageTitle",
									"itemTitle" }, new int[] { R.id.imageTitle,
									R.id.itemTitle });
					ListView menu = new ListView(mbobo);
					menu.setCacheColorHint(0);
					menu.setAdapter(adapter);
					listBox.addView(menu);

					isShowMenu = true;
					menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									page4_removeMenu();
									if (menulist != null
											&& position <= menulist.size()) {
										if (menulist.get(position).get("itemTitle")
												.toString().equals("合并与导出")) {

											if (isRecord == 2) {
												mbobo.ShowDlg1("正放录音呢!请稍侯.");
												return;
											}
											if (isRecord == 1) {
												mbobo.ShowDlg1("正在录音呦!请稍侯.");
												return;
											}

											removeWaveRecord();
											mbobo.addSpeakPad2();
										}
									}
									return;
								}
							});
				}
			}
		}
		return false;
	}

	// 选择3种拼写方式，再次点击时关闭
	public boolean page3_showMenu(View v, MotionEvent event) {
		// On release, toggles a three-item menu that sets pinWords to 1, 3 or 5, with the checked
		// icon on the current choice. The value is saved at once, and the puzzle is rebuilt in
		// loop mode if it changed.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			LinearLayout listBox = (LinearLayout) this
					.findViewById(R.id.menuBox4);
			if (listBox != null) {
				listBox.removeAllViews();
				if (isShowMenu) {
					isShowMenu = false;
				} else {
					if (menulist != null) {
						menulist.clear();
						menulist = null;
					}

					menulist = new ArrayList<HashMap<String, Object>>();
					HashMap<String, Object> map;

					map = new HashMap<String, Object>();
					if (pinWords == 1) {
						map.put("imageTitle", R.drawable.menu_check);
					} else {
						map.put("imageTitle", R.drawable.menu_nocheck);
					}
					map.put("itemTitle", "全部拼写");
					menulist.add(map);

					map = new HashMap<String, Object>();
					if (pinWords == 3) {
						map.put("imageTitle", R.drawable.menu_check);
					} else {
						map.put("imageTitle", R.drawable.menu_nocheck);
					}
					map.put("itemTitle", "拼写1/3单词");
					menulist.add(map);

					map = new HashMap<String, Object>();
					if (pinWords == 5) {
						map.put("imageTitle", R.drawable.menu_check);
					} else {
						map.put("imageTitle", R.drawable.menu_nocheck);
					}
					map.put("itemTitle", "拼写1/5单词");
					menulist.add(map);

					SimpleAdapter adapter = new SimpleAdapter(mbobo, menulist,
							R.layout.menulist, new String[] { "imageTitle",
									"itemTitle" }, new int[] { R.id.imageTitle,
									R.id.itemTitle });
					ListView menu = new ListView(mbobo);
					menu.setCacheColorHint(0);
					menu.setAdapter(adapter);
					listBox.addView(menu);

					isShowMenu = true;
					menu.setOnItemClickListener(new
						AdapterView.OnItemClickListener() {
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									page4_removeMenu();
									int oldwords = pinWords;
									if (position == 0) {
										pinWords = 1;									
									} else if (position == 1) {
										pinWords = 3;
									} else if (position == 2) {
										pinWords = 5;
									}
									savePinWords();
									
									//在拼写的本句层次换拼写方式时，自动刷新
									if(oldwords!=pinWords && isLoop){
										page3_initSeg();
									}
									return;
								}
							});
				}
			}
		}
		return false;
	}

//-----------------------

	public void EndPlayRecordFile() {
		// Releases the track, returns to idle and shows the play button on the pad again.
		removeAudioTrack();
		isRecord = 0;
		mRecordPad.setIsShowBtn(true);
		mRecordPad.invalidate();
	}

	/**
	 * Playback head in frames; -1 without a track, and 1000 if the query throws.
	 */
	public int getAudioTrackPos() {
		int t0;
		if (audioTrack == null)
			t0 = -1;
		else {
			t0 = 1000;
			try {
				t0 = audioTrack.getPlaybackHeadPosition();
			} catch (Throwable e) {
			}
		}
		return t0;
	}

	/**
	 * Stops before releasing; nulling the samples drops the loaded recording.
	 */
	public void removeAudioTrack() {
		if (audioTrack != null) {
			audioTrack.stop();
			audioTrack.release();
			audioTrack = null;
		}
		if (audio != null) {
			audio = null;
		}
	}

	public void removeWaveRecord() {
		// Setting isRecord to 0 and releasing the recorder together end the recording thread's
		// loop; the pad's live level is reset.
		if (isRecord > 0)
			isRecord = 0;
		if (audioRecord1 != null) {
			audioRecord1.release();
			audioRecord1 = null;
			mBufferSize1 = 0;
			mRecordPad.mWaveHeight = 0;
		}
	}

	public void addTopBtn() {
		// Normal-play top bar: exit button, a seek bar and the top-right button. On pages 1 and 2
		// that button first closes the ads and stops recording and playback, then runs
		// onMaxTopBtn.
		removeTopBtn();
		int bwMain = (int) (bw * 1.15);
		LinearLayout topBtnsBox = (LinearLayout) this
				.findViewById(R.id.topbtnsbox);
		topBtnsBox.setBackgroundResource(R.drawable.main_bk);
		ViewGroup.LayoutParams lp = topBtnsBox
				.getLayoutParams();
		lp.height = bwMain;

		exitTopBtn = new myImageBtn(mbobo);
		exitTopBtn.setImageAndSize(R.drawable.top_exit3, bw);
		exitTopBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (exitTopBtn != null) {
						exitTopBtn.refreshImageAndSize(R.drawable.top_exit3_1,
								(int) (bw * 1.15));
					}
					break;
				case MotionEvent.ACTION_UP:
					mbobo.OnBtnReturnMain_OnKey();
					break;
				default:
					break;
				}
				return true;
			}
		});
		topBtnsBox.addView(exitTopBtn);

		mSeekBar = new mySeekBar_shuban(mbobo);

		mSeekBar.setChiCun(screenWidth - 2 * bw, bw);
		mSeekBar.setVisible(true);
		mSeekBar.setCurX(0);
		mSeekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					removeAd();
					removeFrontAd();
					break;
				case MotionEvent.ACTION_UP:
					float upX = event.getX();
					// Maps the tap to a fraction of the bar: on a 360 px bar, a tap at 90 px asks
					// the activity to play from 0.25.
					float per = upX / (screenWidth - 2 * bw);
					mbobo.full_playback(per);
					break;
				default:
					break;
				}
				return true;
			}
		});

		topBtnsBox.addView(mSeekBar);

		// 最大化，查看教材按钮
		maxTopBtn = new myImageBtn(mbobo);
		if (curPage == 3 || curPage == 4)
			maxTopBtn.refreshImageAndSize(R.drawable.top_my3e_2, bwMain);
		else
			maxTopBtn.refreshImageAndSize(R.drawable.top_fullscreen, bwMain);
		maxTopBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (curPage == 3) {
					return page3_showMenu(v, event);
				} else if (curPage == 4) {
					return page4_showMenu(v, event);
				} else {
					removeAll();
				}

				return onMaxTopBtn(v, event);
			}
		});

		topBtnsBox.addView(maxTopBtn);
	}

	public void addWordMeanBox(String inMean) {
		// The view is recreated each time, because removeWordMeanbox nulls mWordMean before the
		// null check.
		removeWordMeanbox();

		LinearLayout wordMeanBox = (LinearLayout) this
				.findViewById(R.id.wordMean);
		if (mWordMean == null) {
			mWordMean = new TextView(mbobo);

			mWordMean.setTextColor(Color.WHITE);
			mWordMean.setBackgroundResource(R.drawable.listitem03);
			mWordMean.setTextSize(25);
			mWordMean.setPadding(5, 5, 5, 5);
			mWordMean.setClickable(true);
			wordMeanBox.addView(mWordMean);
		}
		mWordMean.setText(inMean);

	}

	/**
	 * Empties the definition box; with mWordMean null, saveCurSeg stores no word.
	 */
	public void removeWordMeanbox() {
		LinearLayout wordMeanBox = (LinearLayout) this
				.findViewById(R.id.wordMean);
		wordMeanBox.removeAllViews();
		mWordMean = null;
	}

	/**
	 * A press stops the activity's timer and shows the pressed icon; the release forces landscape
	 * if needed and turns on full-screen mode.
	 */
	public boolean onMaxTopBtn(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mbobo.RemoveTimer();
			maxTopBtn.refreshImageAndSize(R.drawable.top_fullscreen_1, (int) (bw * 1.15));
			break;
		case MotionEvent.ACTION_UP:
			// 改图标
			maxTopBtn.refreshImageAndSize(R.drawable.top_fullscreen, (int) (bw * 1.15));

			// 进入全屏模式
			if (mbobo.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				mbobo.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			// 全屏
			mbobo.setFullScreen(true);
			mbobo.full_ShowFullScreen();

			break;
		default:
			break;
		}
		return true;
	}

	// 获取路径上的墙纸
	public void initWallPaper() {
		// Collects .jpg files from 3ebobo/wallpaper on external storage in two passes over the
		// same listing, counting first and then filling pathWallPaper, so the array size matches.
		// A missing folder leaves numWallPaper at 0, and addPicBK then uses bundled pictures.
		File wallPaperDir = new File(Environment.getExternalStorageDirectory(),
				"3ebobo/wallpaper");
		if (!wallPaperDir.exists()) {
			numWallPaper = 0;
			return;
		}
		File[] files = wallPaperDir.listFiles();
		numWallPaper = 0;
		if (files != null)
			for (File f : files) {
				if (f.getPath().endsWith(".jpg")) {
					numWallPaper++;
				}
			}
		if (numWallPaper > 0) {
			pathWallPaper = new String[numWallPaper];
			int i = 0;
			String cc;
			if (files != null)
				for (File f : files) {
					cc = f.getPath();
					if (cc.endsWith(".jpg")) {
						pathWallPaper[i] = new String();
						pathWallPaper[i] = cc;
						i++;
					}
				}
		}
	}

	/**
	 * Decodes a bundled picture and stretches it to the screen, with the width scaled 1.2 times
	 * more. A 400 px wide image on a 480 px screen gets 1.2 * 1.2 = 1.44, or 576 px.
	 */
	public Bitmap getBmpFromResorce(int resource) {
		Bitmap bmp0 = BitmapFactory.decodeResource(getResources(), resource);

		int width1 = bmp0.getWidth();
		int height1 = bmp0.getHeight();
		float scale1 = (float) screenWidth / width1;
		float scale2 = (float) screenHeight / height1;

		Matrix matrix = new Matrix();
		matrix.postScale((float) (scale1 * 1.2), scale2);
		return Bitmap.createBitmap(bmp0, 0, 0, width1, height1,
				matrix, true);
	}

	public Bitmap getBmpFromFold(String path) {
		Bitmap bmp0 = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight; the pixels come from the second
		// decode, subsampled when larger than the screen. An unreadable file gives a bundled
		// picture.
		options.inJustDecodeBounds = true;
		bmp0 = BitmapFactory.decodeFile(path, options);
		int width1 = options.outWidth;
		int height1 = options.outHeight;
		options.inJustDecodeBounds = false;
		// A 2000 x 3000 picture on a 480 x 800 screen gives min(4, 3) = 3; a picture smaller than
		// the screen gives 0, which is raised to 1.
		options.inSampleSize = Math.max(1, Math.min(width1 / screenWidth, height1 / screenHeight));
		bmp0 = BitmapFactory.decodeFile(path, options);
		if (bmp0 == null)
			return getBmpFromResorce(mBkPic[0]);
		width1 = bmp0.getWidth();
		height1 = bmp0.getHeight();

		// Same stretch as getBmpFromResorce.
		float scale1 = (float) screenWidth / width1;
		float scale2 = (float) screenHeight / height1;

		Matrix matrix = new Matrix();
		matrix.postScale((float) (scale1 * 1.2), scale2);
		return Bitmap.createBitmap(bmp0, 0, 0, width1, height1,
				matrix, true);
	}

	/**
	 * Records from the microphone into outWaveName while isRecord stays above 0. Reads of two
	 * samples or fewer are skipped; otherwise the first sample feeds the pad's live level and
	 * every sample read is written as a big-endian short.
	 */
	class AudioRecordThread1 implements Runnable {
		@Override
		public void run() {
			file = new File(Environment.getExternalStorageDirectory(), outWaveName);
			audio = null;
			try {
				file.createNewFile();
			} catch (IOException e1) {
			}

			try {
				os = new FileOutputStream(file);
				bos = new BufferedOutputStream(os);
				dos = new DataOutputStream(bos);

				mBufferSize1 = AudioRecord.getMinBufferSize(frequency, channel,
						encoding);
				short[] buffer = new short[mBufferSize1];
				AudioRecord ar = audioRecord1 = new AudioRecord(MediaRecorder.AudioSource.MIC,
						frequency, channel, encoding, mBufferSize1);

				audioRecord1.startRecording();
				int readsize = 0;
				while (isRecord > 0) {
					readsize = ar.read(buffer, 0, mBufferSize1);
					if (readsize > 2) {
						mRecordPad.mWaveHeight = (buffer[0]);
					} else {
						continue;
					}
					for (int s = 0; s < readsize; s++) {
						dos.writeShort(buffer[s]);
					}
				}
				// The flush comes only after the loop ends, before the stop, which throws once
				// removeWaveRecord has released the recorder. Any failure is swallowed.
				dos.flush();
				dos.close();
				ar.stop();

			} catch (Throwable t) {
			}
		}
	}

	/**
	 * Loads the recording and plays it. Bytes are joined high byte first, matching
	 * DataOutputStream.writeShort in the recorder, and a file of 10 samples or fewer shows a retry
	 * message. isRecord becomes 2 once samples exist; a 22050-byte file gives 11025 samples, or
	 * 1000 ms.
	 */
	class AudioTrackThread1 implements Runnable {
		@Override
		public void run() {
			removeAudioTrack();
			try {
				// 读入数据
				File file1 = new File(Environment.getExternalStorageDirectory(), outWaveName);
				int audioLength = (int) (file1.length() / 2);
				if (audioLength > 10) {
					audio = null;
					audio = new short[audioLength];
					mRecordPad.setFileDuration(audioLength * 1000 / frequency);
				} else {
					mRecordPad.setShowText("未发现录音，请重试");
					return;
				}
				isRecord = 2;

				FileInputStream in = new FileInputStream(file1);
				byte[] buffer = new byte[4096];
				int readLen;
				int pos1;
				short s0;
				short s1;
				short s3;
				int sum = 0;

				while (true) {
					readLen = in.read(buffer);
					if (readLen == -1)
						break;
					for (int jj = 0; jj < readLen; jj += 2) {
						pos1 = sum + jj;
						s0 = (short) (buffer[jj] & 0xff);
						s1 = (short) (buffer[jj + 1] & 0xff);
						s3 = (short) ((short) (s0 << 8) | s1);
						// Bytes past the counted sample length are dropped.
						if (pos1 < audioLength * 2) {
							audio[pos1 / 2] = s3;
						}
					}

					sum += readLen;
				}
				in.close();
				if (audio != null) {
					int minSize = AudioRecord.getMinBufferSize(frequency, channel, encoding);
					audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
							frequency, channel, encoding, minSize,
							AudioTrack.MODE_STREAM);
					audioTrack.play();
					audioTrack.write(audio, 0, audioLength);
				}
			} catch (Throwable e) {
			}
		}
	}

	// 读取录音波形
	public void ReadWaveData(String infile) {
		// Draws a recording into the record pad. Files of 1200 bytes or less count as empty and
		// hide the play button; longer ones set the duration and fill up to 600 columns.
		try {
			File file0 = new File(Environment.getExternalStorageDirectory(),
					infile);
			if (!file0.exists()) {
				mRecordPad.refreshWaveHeight();
				mRecordPad.setIsShowBtn(false);
				return;
			}
			if (file0.length() <= 1200) {
				mRecordPad.refreshWaveHeight();
				mRecordPad.setIsShowBtn(false);
				return;
			}

			if(mRecordPad.waveheight==null) return;

			// 1、设置时长
			audioLength = (int) (file0.length() / 2);
			mRecordPad.setFileDuration(audioLength * 1000 / frequency);
			// 2、读取file，顺手计算波形保存
			int height = mRecordPad.mHeight;
			int recordvoice = mRecordPad.recordVoice;

			// One column is taken every perCool bytes. A 12000-byte file gives 20, so offsets 0,
			// 20, 40 and so on map to columns 0, 1, 2 up to 599. perCool is kept even, as only
			// sample starts are tested.
			int perCool = (int) (file0.length() / 1200) * 2;
			FileInputStream in = new FileInputStream(file0);
			byte[] buffer = new byte[4096];
			int readLen;
			int pos1;
			short s0;
			short s1;
			short s3;
			int sum = 0;
			int kk;
			int ll;

			while (true) {
				readLen = in.read(buffer);
				if (readLen == -1)
					break;
				for (int jj = 0; jj < readLen; jj += 2) {
					pos1 = sum + jj;
					if (pos1 % perCool != 0)
						continue;
					s0 = (short) (buffer[jj] & 0xff);
					s1 = (short) (buffer[jj + 1] & 0xff);
					s3 = (short) ((short) (s0 << 8) | s1);
					// Scales a sample so that recordVoice maps to half the pad height: height 72,
					// recordVoice 8000 and a sample of 4000 give 72 * 4000 / 16000 = 18.
					kk = height * s3 / (2 * recordvoice);
					ll = pos1 / perCool;
					if (ll < 600) {
						if(mRecordPad.waveheight!=null) mRecordPad.waveheight[ll] = kk;
					}

				}
				sum += readLen;
			}
			in.close();
			mRecordPad.setIsShowBtn(true);
		} catch (Throwable e) {
		}
	}	
}
