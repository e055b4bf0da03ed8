package com.telmerix.newcontent2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

public class bobo16Activity extends Activity
	implements SurfaceHolder.Callback, IWeiboHandler.Response {
	private static int loopTimes = 0;
	private static short waveheight = 0;
	private static short curWaveHeight = 0;
	private boolean isFullVolume;
	boolean isLoop999;
	private boolean isFirstOpen;
	String lesson_returnID;
	adjustPointPad mAdjustPad;
	private String curWebUrl;
	private int curFuntion;
	private String mLocalPath;
	private fuduview_noShow[] mFuduView;
	private int mSegBegin;
	private int mSegEnd;
	private boolean isLoop;
	private int t;
	private int preT;
	private Handler mHandler;
	
	private fullScreenPad mFullPad;
	private fullAudioPad mAudioPad ;
	private mySpeakPad2 mSpeakPad2;
	filetimeSql mFiletimeSql ;
	public boolean isSeg2Loop; //第二循环
	private int mSeg2Begin;
	private int mSeg2End;
	private myImageBtn speakSpeak;
	private myImageBtn speakStop;
	private myImageBtn speakPlay;
	private myImageBtn speakRecord;
	private int bw;	
	public boolean isHaveLrc; //有字幕
	public boolean isHaveSrt;
	private myDicPad mDicPad;
	public StudyRecord mRecord;	
	private int segleng; 
	private myScrollView mScrollView;
	private Lrc mLrc0;
	public String mPreText;
	public String mLrcText;
	public boolean isHaveLrd;
	private fuduview[] mFuduView_readwave;
	private int MpLength;
	private boolean isRecord; //是否录音
	private MediaPlayer mp; //放音的播放器
	private InitListener mInitListener;
	private RecognizerDialogListener mRecoListener;	
	
	public void addMaxBtn() {
		LinearLayout layout1 = (LinearLayout) findViewById(R.id.maxBtnBox);
		if (layout1 != null) {
			layout1.removeAllViews();
			myImageBtn maxbtn = new myImageBtn(this);
			maxbtn.setImageAndSize(R.drawable.top_fullscreen_3, bw);
			maxbtn.setClickable(true); // 开始设置可点击
			maxbtn.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						break;

					case MotionEvent.ACTION_UP:
						// Only change orientation when it differs, which avoids a needless
						// orientation request.
						if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						}
						setFullScreen(true);
						lesson_removeBottomBtns();
						lesson_removeTopBtn();
						full_ShowFullScreen();
						break;
					}
					// Consuming every event keeps ACTION_UP coming to this listener.
					return true;
				}
			});
			layout1.addView(maxbtn);
		}
	}

	public void setMainBtnColor_Speak(int inBtn) {
		if (speakSpeak != null && speakStop != null && speakPlay != null
				&& speakRecord != null) {
			// Main buttons are 20% larger. Example: bw 50 gives 60.
			int bwMain = (int) (bw * 1.2);			
			speakSpeak.refreshImageAndSize(R.drawable.speak_speak, bwMain);
			speakStop.refreshImageAndSize(R.drawable.speak_stop, bwMain);
			speakPlay.refreshImageAndSize(R.drawable.speak_play, bwMain);
			speakRecord.refreshImageAndSize(R.drawable.speak_recorder, bwMain);

			// All four buttons are reset first, then only the one numbered 1 to 4 is highlighted;
			// any other value highlights none.
			if (inBtn == 1) {
				speakSpeak.refreshImageAndSize(R.drawable.speak_speak_1,
						bwMain);
			} else if (inBtn == 2) {
				speakStop.refreshImageAndSize(R.drawable.speak_stop_1, bwMain);
			} else if (inBtn == 3) {
				speakPlay.refreshImageAndSize(R.drawable.speak_play_1, bwMain);
			} else if (inBtn == 4) {
				speakRecord
						.refreshImageAndSize(R.drawable.speak_recorder_1,
								bwMain);
			}
		}
	}

	public String speechtext;
	public boolean playingsaved; //点麦时，是否正在播放声音
		
	public void speak_beginTest() {
		// Remember whether audio was playing so it can be resumed after recognition.
		if (mp != null) {
			if (mp.isPlaying()) {
				playingsaved = true;
			} else {
				playingsaved = false;
			}
			mp.pause();
		}		
		//做一个空白的
		speechtext = "";
		RecognizerDialog iatDialog = new RecognizerDialog(this, mInitListener);
		iatDialog.setParameter("domain", "iat");
		iatDialog.setParameter("language", "en_us"); //英语
		iatDialog.setParameter("accent", "mandarin "); //口音
		iatDialog.setListener(mRecoListener);
		iatDialog.show();
	}

	public void removeAllPad() {
		if (mSpeakPad2 != null) {
			removeSpeakPad();
		}
		if (mAudioPad != null) {
			mAudioPad.removeAll();
			LinearLayout layout01 = (LinearLayout) findViewById(R.id.benview0);
			layout01.removeAllViews();
			mAudioPad = null;
		}
		removeAdjustPad();
		closeAllPad();
		LinearLayout layout01 = (LinearLayout) findViewById(R.id.benview0);
		if (layout01 != null) {
			layout01.removeAllViews();
		}
		mFullPad = null;
	}
	
	private boolean isDone_removeWebLessnPre;

	public void removeWebLessnPre() {	
		RemoveTimer();
		isFirstOpen = true;
		// Prevents OnBtnReturnMain_OnKey from tearing down the lesson a second time.
		isDone_removeWebLessnPre = true;
		// Must run before removeMp, since it reads the player's current position.
		saveCurTime();
		removeAllPad();
		isLoop = false;
		mScrollView = null;
		removeMp();
		removeWaveRecord();
		delCurLrc();
		mFuduView_readwave = null;
		mFuduView = null;
		mPreText = "";
		mLrcText = "";
	}

	public void saveCurTime() {
		if (mFiletimeSql == null) {
			mFiletimeSql = new filetimeSql(this, "filetime.db", null, 1);
		}
		int time1 = 0;
		if (mp != null) {
			// Saves position 0 when there is no player; the loop state is stored as 1 or 0.
			time1 = mp.getCurrentPosition();
		}
		int loop1 = 0;
		if (isLoop) {
			loop1 = 1;
		}
		if (mFiletimeSql != null) {
			mFiletimeSql.addFileTime(mLocalPath, time1, loop1);
		}
	}

	public void OnBtnReturnMain_OnKey() {
		try {
			mRecord.saveTodayFen();
			if (!isDone_removeWebLessnPre) {
				removeWebLessnPre();
			}			
			if (lesson_returnID.equals("tv_local")) {
				return_local();
			} else if (lesson_returnID.equals("tv_today")) {
				return_tvToday();
			} else if (lesson_returnID.indexOf("tv_title_") != -1) {
				String str1 = lesson_returnID.replace("tv_title_", "");
				int t1 = str1.indexOf("#");
				if (t1 != -1) {
					if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
					setContentView(R.layout.main_sub);

					String strPath = str1.substring(0, t1);
					String strTitle = str1.substring(t1 + 1, str1.length());
					main_addSubBar(strTitle, "tv_today");
					curFuntion = -12;
					LinearLayout lili = (LinearLayout) findViewById(R.id.mainListBox);
					if (lili != null) {
						lili.addView(tv_showTvTitleLesson(strPath,
								"3ebobo/index.txt"));
					}
				}
				lesson_returnID = "";
			} else if (lesson_returnID.indexOf("libray_book_") != -1) {
				String str1 = lesson_returnID.replace("libray_book_", "");
				if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				setContentView(R.layout.main_sub);
				WebSite_OpenBookFace(str1 + "bookface.jpg");
				lesson_returnID = "";
			} else {
				lesson_returnID = "";
				if (curWebUrl.indexOf("3ebobo/book/") != -1) {
					if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
					}
					String path0 = curWebUrl;
					local_gotoEBook(path0);
				}
			}
		} catch (Throwable e) {
		}
	}

	public void full_HandLoop(boolean inbl) {
		// False resumes normal play. True restarts from the second-loop start or the segment
		// start.
		if (!inbl) {
			mIsHandloop = false;
			mp.start();
		} else {
			mIsHandloop = true; 
			if (isSeg2Loop) {
				mp.seekTo(mSeg2Begin);
			} else {
				Loop_better();
			}			
			mp.start();
		}
	}
	
	private boolean mIsHandloop; //是否是手工循环
	public int mThinkTime;
	
	public void Loop_better() {
		if (mAdjustPad != null) {
			mIsHandloop = false;
			mp.seekTo(mSegBegin);
		} else if (mSegBegin > 2000) {
			if (mLocalPath.indexOf(".mp4") == -1
					&& mLocalPath.indexOf(".3gp") == -1
					&& !mLocalPath.endsWith(".3ee")
					&& !mLocalPath.endsWith(".3ev")) {
				mp.seekTo(mSegBegin - 50);
			} else {
				// video: start earlier and muted, volume comes back in OnTimer1
				mp.seekTo(mSegBegin - LoopBetterTime);
				mp.setVolume(0, 0);
				isFullVolume = false;
			}
		} else {
			mp.seekTo(mSegBegin);
		}
	}

	private int LoopBetterTime;

	public void Loop3Times() {
		mAutoLoopTimes = mAutoTimes_Setted;
		Loop_better();
	}

	public void Loop999Times() {
		mAutoLoopTimes = 999;
		Loop_better();
	}

	public int mAutoTimes_Setted; 
	private int mAutoLoopTimes;

	public boolean OnPlayAndPause() {
		boolean z = false;
		if (mp != null) {
			if (mp.isPlaying()) {
				mp.pause();
			} else {
				mp.start();
				z = true;
			}
		}
		// True only when this call started playback.
		return z;
	}

	public void OnBtnGenDu(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			((myBtnView) v).setIsBtnClick(true);
			break;
		case MotionEvent.ACTION_UP:
			((myBtnView) v).setIsBtnClick(false);
			break;
		}
	}

	private int mCurID;

	public void setCurSegID(int inid) {
		mCurID = inid;
	}

	public void OnRefreshWave() {
		if (mFuduView != null) {
			isLoop = false;
			mFuduView[mCurID].setIsLoop(false);
			mFuduView[mCurID].refreshWave();
			if (mp != null) {
				// Each wave view here is taken to cover 30000 ms of media.
				mp.seekTo(mCurID * 30000);
				if (mSpeakPad2 != null && mSpeakPad2.isRecord > 0) {
					mSpeakPad2.removeWaveRecord();
					BeginWaveRecord();
				}
				mp.start();
			}
		}
	}

	public boolean getIsLoop() {
		return isLoop;
	}
	
	public boolean isReadWaveOver() {
		boolean z = false;
		if (mFuduView != null) {
			// There is one view per segleng of media plus one for the remainder, so the bound is
			// inclusive. Example: MpLength 95000, segleng 30000 gives views 0..3. True only when
			// every view exists and is locked.
			for (int ii = 0; ii <= MpLength / segleng; ii++) {
				if (mFuduView[ii] != null) {
					if (!mFuduView[ii].getIsLocked()) {
						return z;
					}
				} else {
					return z;
				}
			}
			z = true;
		}
		return z;
	}

	public void addRecordShuoFen() {
		mHandler.sendEmptyMessage(15);
	}

	public boolean isPlaying() {
		boolean z = false;
		if (mp != null && mp.isPlaying()) {
			z = true;
		}
		return z;
	}

	public void OnTimer1() {
		if (mp != null) {
			if (mp != null) {
				t = mp.getCurrentPosition();
				if (!mp.isPlaying()) {
					// When paused, keep updating only if the full-screen pad or an audio pad not
					// on page 4 is open; otherwise nothing below runs.
					if (mFullPad != null
							|| (mAudioPad != null && mAudioPad.curPage != 4)) {
					} else {
						return;
					}
				}
			}
			// Loop_better mutes video and seeks early. Full volume comes back once playback is
			// within 40 ms of the segment start, and only while looping.
			if (t > mSegBegin - 40 && isLoop && isFullVolume == false) {
				mp.setVolume(1, 1);
				isFullVolume = true;
			}
			if (isRecord) {
				curWaveHeight = waveheight;
			}
			// The second loop takes priority over the normal segment loop whenever IsSeg2Loop
			// accepts its bounds.
			if (IsSeg2Loop() && (mAudioPad != null || mFullPad != null)) {
				if (t >= mSeg2End) {
					// In hand loop the player is paused once past the outer segment end, but it is
					// still rewound to the second-loop start.
					if (mIsHandloop) {
						if (t >= mSegEnd) {
							mp.pause();
						}
					}
					mp.seekTo(mSeg2Begin);
					// Keep t equal to the new position so the redraw check below compares against
					// the seek target.
					t = mSeg2Begin;
				}
			} else if (isLoop) {
				if (t >= mSegEnd) {
					// A pass is counted only for automatic loops without the adjust pad; the 999
					// mode never counts down.
					if (!mIsHandloop && mAdjustPad == null) {
						if (!isLoop999) {
							mAutoLoopTimes--;
							if (mThinkTime > 0) {								
								mHandler.sendEmptyMessage(33);
							}
						}
					}
					// Once the passes are used up, the counter resets for the next segment and
					// playback stops at the segment start.
					if (mAutoLoopTimes <= 0) {
						mAutoLoopTimes = mAutoTimes_Setted;
						mp.pause();
						mp.seekTo(mSegBegin);
						mHandler.sendEmptyMessage(31);
						return;
					} else {
						Loop_better();
						t=mSegBegin;
					}
					// In hand loop the player is rewound and then paused, so each pass waits for
					// the user.
					if (mIsHandloop) {
						mp.pause();
						if (mFullPad != null) {
							if (checkSN() < 3) {
								mHandler.sendEmptyMessage(41);
							}
						}
					}
					loopTimes++;
					if (mSpeakPad2 != null && mSpeakPad2.isRecord == 2) {
						mSpeakPad2.BeginWaveRecord1();
					}
				}
			}
			// Redraw (message 2) when the position has not moved or has moved at least 20 ms.
			// Smaller steps are skipped, and preT only advances when a message is sent.
			if (preT - t == 0 || preT - t >= 20 || preT - t <= -20) {
				mHandler.sendEmptyMessage(2);
				preT = t;
			}
		}
	}

	public boolean IsSeg2Loop() {
		boolean z = false;
		// The second loop must lie inside the current segment, allowing it to start up to 1000 ms
		// earlier and end up to 100 ms later. Example: segment 5000–8000 accepts 4000–8100.
		if (isSeg2Loop && mSeg2Begin >= mSegBegin - 1000
				&& mSeg2End <= mSegEnd + 100) {
			z = true;
		}
		return z;
	}
	
	public void OnLockedLoop(int id, float x) {
		if (mAdjustPad != null) {
			int x1 = mAdjustPad.getLoopBegin(x);
			int x2 = mAdjustPad.getLoopEnd(x);
			if (x2 > x1) {
				// In the adjust-pad path the loop counter starts at -9999.
				loopTimes = -9999;
				MakeLoop(id, x1, x2);
			}
			if (mp != null) {
				mp.start();
			}
		} else {
			int x1 = mFuduView[id].getLockedLoopBegin(x);
			int x2 = mFuduView[id].getLockedLoopEnd(x);
			loopTimes = 0;
			MakeLoop_NoFuduView(x1, x2);
			if (mSpeakPad2 != null) {				
				if (mSpeakPad2.isRecord > 0) {
					mSpeakPad2.removeWaveRecord();
					BeginWaveRecord();
					mp.start();
				}
				mSpeakPad2.setBeginAndEnd(mSegBegin, mSegEnd); // 同步
			}			
			if (mDicPad != null) {
				if (mDicPad.initSegWords(mLrc0.getLrcText(mSegBegin)) == 0) {
					ShowDlg("本句无英文字幕.");
					return;
				}
				mDicPad.addDicListItem();
			}
						
			if (!isHaveLrc && !isHaveLrd && !isHaveSrt) {
				refreshWavePad(mSegBegin, mSegEnd);
			}
			if (mAdjustPad != null) {
				mAdjustPad.invalidateFuduView();
			}
			if (mp != null) {
				mp.start();
			}
		}
	}

	public int getPreIDLoopBegin(int curid) {
		int z = -1;
		// Returns -1 for the first view, or when the previous view is not locked.
		if (curid == 0) {
			return z;
		} else if (mFuduView[curid - 1].getIsLocked()) {
			z = mFuduView[curid - 1].getPreLoopBegin();
		}
		return z;
	}

	public int getNextIDLoopEnd(int curid) {
		int z = -1;
		// Returns -1 at the last view, or when the next view is not locked.
		if (curid >= MpLength / segleng) {
			return z;
		} else if (mFuduView[curid + 1].getIsLocked()) {
			z = mFuduView[curid + 1].getNextLoopEnd();
		}
		return z;
	}

	public void OnPreLockSeg() {
		if (!isLoop) {
			return;
		}
		mAutoLoopTimes = mAutoTimes_Setted;
		mp.pause();
		// A segment starting within the first 100 ms counts as the first one.
		if (mSegBegin <= 100) {
			ShowDlg1("此为第一句!");
			return;
		}
		int t1 = mLrc0.getPrePointTime(mSegBegin);
		int t2 = mSegBegin;

		MakeLoop_NoFuduView(t1, t2);
		mp.start();
		if (mFullPad != null) {
			mFullPad.setBeginAndEnd(mSegBegin, mSegEnd);
		} else if (mAudioPad != null) {
			mAudioPad.setBeginAndEnd(mSegBegin, mSegEnd);
			mAudioPad.showSegPos(mLrc0.getSegPosStr(mSegBegin));
		}
		if (mSpeakPad2 != null) {
			mSpeakPad2.setBeginAndEnd(mSegBegin, mSegEnd); // 同步
		}
		if (mDicPad != null) {
			if (mDicPad.initSegWords(mLrc0.getLrcText(mSegBegin)) == 0) {
				ShowDlg("本句无英文字幕.");
			} else {
				mDicPad.addDicListItem();
			}
		}
	}

	public void OnNextLockSeg() {
		if (!isLoop) {
			return;
		}
		// Within 300 ms of the media end the segment counts as the last one.
		if (Math.abs(mp.getDuration() - mSegEnd) <= 300) {
			ShowDlg("此为最后一句!");
			return;
		}
		mAutoLoopTimes = mAutoTimes_Setted;
		mp.pause();

		int t1 = mSegEnd;
		int t2 = mLrc0.getNextPointTime(mSegEnd);
		MakeLoop_NoFuduView(t1, t2);

		mp.start();

		if (mFullPad != null) {
			mFullPad.setBeginAndEnd(mSegBegin, mSegEnd);
		} else if (mAudioPad != null) {
			mAudioPad.setBeginAndEnd(mSegBegin, mSegEnd);
			mAudioPad.showSegPos(mLrc0.getSegPosStr(mSegBegin));
		}
		if (mSpeakPad2 != null) {
			mSpeakPad2.setBeginAndEnd(mSegBegin, mSegEnd); // 同步
		}
		if (mDicPad != null) {
			if (mDicPad.initSegWords(mLrc0.getLrcText(mSegBegin)) == 0) {
				ShowDlg("本句无英文字幕.");
			} else {
				mDicPad.addDicListItem();
			}
		}
	}

	public void OnNextAutoSeg() {
		if (!isLoop) {
			return;
		}
		// Auto advance uses a wider 500 ms end margin and pauses at the last sentence.
		if (Math.abs(mp.getDuration() - mSegEnd) <= 500) {
			ShowDlg("此为最后一句!");
			mp.pause();
			return;
		}
		int t1 = mSegEnd;
		int t2 = mLrc0.getNextPointTime(mSegEnd);
		MakeLoop_NoFuduView(t1, t2);
		if (mFullPad != null) {
			mFullPad.setBeginAndEnd(mSegBegin, mSegEnd);
		}
		if (mSpeakPad2 != null) {
			mSpeakPad2.setBeginAndEnd(mSegBegin, mSegEnd); // 同步
		}
		if (mDicPad != null) {
			if (mDicPad.initSegWords(mLrc0.getLrcText(mSegBegin)) == 0) {
				ShowDlg("本句无英文字幕.");
			} else {
				mDicPad.addDicListItem();
			}
		}
	}

	public void full_refreshWavePad() {
		if (mFullPad != null) {
			mFullPad.setBeginAndEnd(mSegBegin, mSegEnd);
		} else if (mAudioPad != null) {
			mAudioPad.setBeginAndEnd(mSegBegin, mSegEnd);
			mAudioPad.showSegPos(mLrc0.getSegPosStr(mSegBegin));
		}
	}

	public void changeToLoop() {
		if (!isLoop) {
			mp.pause();
			int t = mp.getCurrentPosition();
			int t1, t2, w;
			float x1;
			if (mLrc0 != null) {
				t1 = mLrc0.getPrePointTime(t);
				t2 = mLrc0.getNextPointTime(t);
				MakeLoop_NoFuduView(t1, t2);
			} else {// getViewWidth
				w = mFuduView[mCurID].getViewWidth();
				// Converts the position into a pixel within the current view, 500 ms ahead.
				// Example: segleng 30000, mCurID 1, t 45000, w 600 gives (15500 * 600) / 30000 =
				// 310.
				x1 = (float) (t - (mCurID * segleng) + 500) * w / segleng;
				t1 = mFuduView[mCurID].getLockedLoopBegin(x1);
				t2 = mFuduView[mCurID].getLockedLoopEnd(x1);
				MakeLoop_NoFuduView(t1, t2);
			}
			mp.start();
		}
	}

	public int getCurPosition() {
		int z = 0;
		if (mp != null) {
			z = mp.getCurrentPosition();
		}
		return z;
	}

	public void changeToNoLoop() {
		if (isLoop) {
			isLoop = false;
			mp.start();
		}
	}

	public void full_ff3second() {
		if (!isLoop) {
			mp.pause();
			int t1 = t;
			int t2 = mLrc0.getNextPointTime(t1);
			// Do not seek past the end; playback simply resumes at t.
			if (t2 < MpLength) {
				mp.seekTo(t2);
			}
			mp.start();
		}
	}

	public void full_ff3second_3s() {
		if (!isLoop) {
			mp.pause();
			int t1 = t;
			int t2 = t1 + 3000;
			if (t2 < MpLength) {
				mp.seekTo(t2);
			}
			mp.start();
		}
	}

	public void full_back3second() {
		if (!isLoop) {
			mp.pause();
			int t1 = t;
			int t2 = mLrc0.getPrePointTime(t1);
			// Stepping back twice skips past the start of the current sentence. -1 means there is
			// no earlier point, so play from 0; other negative values leave the position as is.
			t2 = mLrc0.getPrePointTime(t2);
			if (t2 >= 0) {
				mp.seekTo(t2);
			} else if (t2 == -1) {
				mp.seekTo(0);
			}
			if (mFullPad != null) {
				mFullPad.setCurCaption();
			}
			mp.start();
		}
	}

	public void full_back3second_3s() {
		if (!isLoop) {
			mp.pause();
			int t1 = t;
			int t2 = t1 - 3000;
			if (t2 >= 0) {
				mp.seekTo(t2);
			} else if (t2 < 0) {
				mp.seekTo(0);
			}
			if (mFullPad != null) {
				mFullPad.setCurCaption();
			}
			mp.start();
		}
	}

	public void full_playback(float inPer) {
		// inPer is a fraction of the media length. Example: 0.5 of 120000 ms seeks to 60000.
		int t1 = (int) (MpLength * inPer);
		isLoop = false;
		mp.seekTo(t1);
		mp.start();
	}

	private String strLocked;
	
	public void readIsLocked(String infile, int viewsnum) {
		strLocked = "";
		SharedPreferences user = getSharedPreferences("islock_info",
				MODE_PRIVATE);
		strLocked = user.getString("isLock_" + infile, "");
		// One character per view. A stored string shorter than viewsnum is replaced by viewsnum
		// 'f' characters and saved; a longer one is kept.
		if (strLocked.length() < viewsnum) {
			char[] x1 = new char[viewsnum];
			for (int ii = 0; ii < viewsnum; ii++) {
				x1[ii] = 'f';
			}
			strLocked = new String(x1);
			SharedPreferences.Editor editor = user.edit();
			editor.putString("isLock_" + infile, strLocked);
			editor.commit();
		}
	}
	
}
