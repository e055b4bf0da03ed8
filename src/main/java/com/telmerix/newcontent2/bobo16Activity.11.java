package com.telmerix.newcontent2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import java.io.File;

public class bobo16Activity extends Activity implements
		SurfaceHolder.Callback, IWeiboHandler.Response {
	private static String mWebPath = "http://web.example/";
	/**
	 * Every loop over this list indexes it 0..59 in step with the prefs keys mFileName<i>.
	 */
	private static String[] mFileName = { "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"" };
	private static String[] mDirName = { "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "" };
	private static short curWaveHeight = 0;

	private boolean isRecord, isLoop;
	boolean isLoop999;
	myTopTitle mTopTitle;

	private fullAudioPad mAudioPad;
	private mySpeakPad2 mSpeakPad2;
	private int curTvChannel;
	int minScreenWidth, maxScreenWidth;
	private int curFuntion;
	private int bw;
	private myWordBen mWordBen;
	public myDic mDic;
	public StudyRecord mRecord;
	private myDicPad mDicPad;
	mySeekBar_fullpad mSeekBar_zip;
	private fullScreenPad mFullPad;

	adjustPointPad mAdjustPad;
	private String mUserName;
	private int segleng;

	private Lrc mLrc0;
	private String mLocalPath;
	private String mWebFileName;
	private static TextView mText = null;
	private fuduview_noShow[] mFuduView;
	private fuduview[] mFuduView_readwave;
	private int MpLength;
	private int mCurID;
	private int mSegBegin, mSegEnd;
	private int t;
	private int recordVoice;
	private int screenWidth;
	private int screenHeight;
	private MediaPlayer mp;

	private int icPic = R.drawable.ic_launcher1;

	// Main Control Segment

	public void freeLoopClick(int id, int x) {
		// The loop runs from x to the current position.
		int t2 = mp.getCurrentPosition();
		mSegEnd = t2;
		mSegBegin = x;

		if (mp != null) {
			mp.seekTo(x);
		}
		isLoop = false;
		if (mAdjustPad != null) {
			mAdjustPad.setIsLoop(false);

			mp.start();
		} else {
			mFuduView[mCurID].setIsLoop(false);
			// The index is only valid in 0..MpLength/segleng - 1.
			if ((mCurID >= 0) && (mCurID < MpLength / segleng)) {
				mFuduView[mCurID].setIsLoop(false);
			}
			refreshFuduView(mCurID, mCurID);

			mFuduView[id].setIsLoop(false);

			// Redraws two views either side of id, clamped by refreshFuduView.
			refreshFuduView(id - 2, id + 2);

			refreshWavePad(-1, -1);

			if (mSpeakPad2 != null) {
				if (mSpeakPad2.isRecord > 0) {
					mSpeakPad2.removeWaveRecord();
					BeginWaveRecord();
					mp.start();
				}
			}
		}
	}

	public void MakeLoop(int inID, int x1, int x2) {
		mSegEnd = x2;
		mSegBegin = x1;
		if (mp != null) {
			if (mAdjustPad == null) {
				Loop_better();
			} else {
				mp.seekTo(mSegBegin);
			}
		}
		// A zero or negative span sets no loop, but the bounds and the seek above have already
		// been applied.
		if (mSegEnd - mSegBegin > 0) {
			isLoop = true;
			if (mAdjustPad != null) {
				mCurID = inID;
				mAdjustPad.addLoopArea(mSegBegin, mSegEnd);
			} else {
				// Clears the loop marks of the old mCurID and its neighbours before mCurID
				// switches to inID, so no stale area is left on screen.
				if ((mCurID >= 0) && (mCurID <= MpLength / segleng)) {
					if ((mCurID > 0)) {
						mFuduView[mCurID - 1].setIsLoop(false);
					}
					mFuduView[mCurID].setIsLoop(false);
					if ((mCurID < MpLength / segleng - 1)) {
						mFuduView[mCurID + 1].setIsLoop(false);
					}
					refreshFuduView(mCurID - 1, mCurID + 1);
				}

				mCurID = inID;

				// A loop that starts before this segment is also drawn on the previous view. With
				// segleng 10000 and mCurID 3, a begin of 29000 marks view 2.
				if (mSegBegin < mCurID * segleng) {
					if (mCurID > 0) {
						mFuduView[mCurID - 1].addLoopArea(mSegBegin, mSegEnd);
					}
				}
				mFuduView[mCurID].addLoopArea(mSegBegin, mSegEnd);
				// A loop that runs past the end of segment mCurID is also drawn on the next view.
				// With segleng 10000 and mCurID 3, an end of 41000 (over 40000) marks view 4 as
				// well.
				if (mSegEnd > (mCurID + 1) * segleng) {
					if ((mCurID < MpLength / segleng)) {
						mFuduView[mCurID + 1].addLoopArea(mSegBegin, mSegEnd);
					}
				}
			}
		}
	}

	public void MakeLoop_NoFuduView(int x1, int x2) {
		if ((x2 - x1) > 0) {
			mSegEnd = x2;
			mSegBegin = x1;
			isLoop = true;
			if (mp != null) {
				Loop_better();
			}
		}
	}

	public void MoveLoopPoint(int xt, float s) {
		int t2 = mp.getCurrentPosition();
		// xt before the current position moves the begin edge, otherwise the end edge. The sign of
		// s picks the direction in steps of 500.
		if (xt < t2) {
			if (s > 0) {
				// Shrinking from either side stops once the loop is shorter than 2000, so it never
				// drops much below 1500.
				if (mSegEnd - mSegBegin < 2000) {
					return;
				}
				mSegBegin += 500;
				t = mSegBegin;
				mp.seekTo(mSegBegin);
			} else {
				// Clamping to 1000 before stepping back keeps the begin at 500 or more. For
				// example 700 becomes 1000 and then 500.
				if (mSegBegin < 1000) {
					mSegBegin = 1000;
				}

				mSegBegin -= 500;
				t = mSegBegin;
				mp.seekTo(mSegBegin);
			}
		} else {
			if (s > 0) {
				// Clamping before stepping forward keeps the end at no more than MpLength - 500.
				if (mSegEnd > MpLength - 1000) {
					mSegEnd = MpLength - 1000;
				}
				mSegEnd += 500;
				// Playback restarts 3000 before the new end, so the moved edge is heard straight
				// away.
				t = mSegEnd - 3000;

				mp.seekTo(mSegEnd - 3000);
			} else {
				if (mSegEnd - mSegBegin < 2000) {
					return;
				}
				mSegEnd -= 500;
				t = mSegEnd - 3000;

				mp.seekTo(mSegEnd - 3000);
			}
		}
		mFuduView[mCurID].addLoopArea(mSegBegin, mSegEnd);
	}

	public void refreshFuduView(int id1, int id2) {
		// A reversed range does nothing. Both ends are clamped to 0..MpLength/segleng and the
		// range is inclusive.
		if (id2 >= id1) {
			if (id1 < 0) {
				id1 = 0;
			}
			if (id2 < 0) {
				id2 = 0;
			}
			if (id1 > MpLength / segleng) {
				id1 = MpLength / segleng;
			}
			if (id2 > MpLength / segleng) {
				id2 = MpLength / segleng;
			}
			for (int iii = id1; iii <= id2; iii++) {
				if (mFuduView_readwave[iii] != null) {

					mFuduView_readwave[iii].invalidate();
				}

			}
		}
	}

	public void refreshFuduViews() {
		try {
			if (mFuduView_readwave != null) {

				// Stops at the first empty view slot. Any Throwable during the refresh is
				// swallowed, so this never throws.
				for (int ii = 0; ii <= MpLength / segleng; ii++) {
					if (mFuduView_readwave[ii] == null) {
						break;
					}

					if (isRecord) {// 录音状态
						if (mFuduView_readwave[ii] != null) {
							mFuduView_readwave[ii].setIsRecord(true);
							// A floor of 15 keeps the divisor non-zero. The bar height is
							// curWaveHeight*42/recordVoice, so 3000 and 3000 give 42.
							if (recordVoice < 15) {
								recordVoice = 15;
							}

							int jj = t;
							mFuduView_readwave[ii].InvaProgress(jj,
									(int) (curWaveHeight * 42.0F / recordVoice));
						}
					} else {
						if (mFuduView_readwave[ii] != null) {
							mFuduView_readwave[ii].InvaProgress(t, 0);
						}
					}
				}
			}
		} catch (Throwable e) {
		}
	}

	public static boolean existsFile(String fname) {
		boolean iRet = false;
		try {
			File file = new File(fname);
			iRet = file.exists();
		} catch (Exception ex) {
			iRet = false;
		}
		return iRet;
	}

	public void ShowDlg(String instr) {
		Toast.makeText(bobo16Activity.this, instr, Toast.LENGTH_LONG).show();
	}

	public void ShowDlg1(String instr) {
		Toast toast = Toast.makeText(getApplicationContext(), instr,
				Toast.LENGTH_LONG);

		// Shown at the top, 150 px down.
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
		toast.show();
	}

	public void ShowDlg2(String instr) {
		Toast toast = Toast.makeText(getApplicationContext(), instr,
				Toast.LENGTH_LONG);
		toast.show();
	}

	public void ShowDlg5(String instr) {

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				bobo16Activity.this);
		builder.setTitle("学习助手");
		builder.setMessage(instr);
		builder.setPositiveButton("确定", null);
		builder.show();
	}

	public void ShowStudyRecord(String instr) {
		if (mTopTitle != null) {
			mTopTitle.setMyTitleText(instr);
			showRecordBtn();
		}
	}

	public void showRecordBtn() {
		if (mTopTitle != null) {
			mTopTitle.showRecordBtn();
		}
	}

	// Main Control Segment End

	// Local Segment

	public void local_delSdFiles() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The value is divided by 1024 for the M figure shown.
		long ii = local_readSDCard() / 1024;
		builder.setMessage("目前SD卡剩余空间为" + String.valueOf(ii)
				+ "M.\r\n确定要清除所有缓存文件吗?");
		builder.setTitle("温馨提示：").setIcon(icPic);
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						long sum = 0;
						File file1 = new File(Environment
								.getExternalStorageDirectory(),
								"3ebobo/downweb/");
						sum += delSdFiles(file1);
						File file2 = new File(Environment
								.getExternalStorageDirectory(),
								"3ebobo/outwave/");
						sum += delSdFiles(file2);
						File file3 = new File(Environment
								.getExternalStorageDirectory(),
								"3ebobo/temp/");
						sum += delSdFiles(file3);
						// Drops downloaded entries from the recent list and persists it, so the
						// list no longer names deleted files.
						local_delFilesFromReg();
						WriteFileToReg();
						// sum is in KB from delSdFiles. Under 1024 KB it rounds to 0 and the
						// "nothing to clear" message is shown.
						sum /= 1024;
						long freeSpace = local_readSDCard();
						freeSpace /= 1024;
						if (sum > 0) {
							ShowDlg("清除缓存结束，清理内存" + String.valueOf(sum)
									+ "M\r\n目前SD卡剩余空间为"
									+ String.valueOf(freeSpace) + "M");
						} else {
							ShowDlg("缓存为零，无须清理!\r\n目前SD卡剩余空间为"
									+ String.valueOf(freeSpace) + "M");
						}
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	public void local_setUnZipProcess(int p) {
		if (mSeekBar_zip != null) {
			// p runs 0..100 and is mapped onto the 0..1 seek bar position.
			mSeekBar_zip.setCurX(p / 100.0F);
		}
	}

	public void local_showSpaceInfo(long space, long filesize) {
		long Space = space / 1024;
		long fileS = filesize / 1024;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("无法解压本电子书压缩包!\r\n目前手机剩余空间只有"
				+ String.valueOf(Space) + "M.您还需要清理出"
				+ String.valueOf(20 + fileS - Space) + "M空间.");
		builder.setTitle("温馨提示：").setIcon(icPic);
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	// deletes the plain files directly under root, returns their total size in KB
	long delSdFiles(File root) {
		File[] files = root.listFiles();
		long sum = 0;
		if (files != null && files.length != 0) {
			for (int i = 0; i < files.length; i++) {
				if (!files[i].isDirectory()) {
					// Sizes are floored per file, so a 1023-byte file adds 0. Subdirectories are
					// kept.
					sum += files[i].length() / 1024;
					files[i].delete();
				}
			}
		}
		return sum;
	}

	public void local_showDelBtn() {
		if (mTopTitle != null) {
			mTopTitle.showDelBtn();
		}
	}

	// Local Segment End

	// WordBen Segment
	public void addWordBenPad() {

		if (isLoop == false) {
			changeToLoop();

		}

		removeAllPad();
		if (mWordBen == null) {
			mWordBen = new myWordBen(this);
			if (mWebPath.equals("")) {
				// An empty mWebPath passes "web" in place of the local path. The width leaves room
				// for 2.2*bw, e.g. 88 when bw is 40.
				mWordBen.init(this, "web", minScreenWidth, maxScreenWidth
						- (int) (bw * 2.2), bw);
			} else {
				mWordBen.init(this, mLocalPath, minScreenWidth, maxScreenWidth
						- (int) (bw * 2.2), bw);
			}
		}
		LinearLayout layout01 = (LinearLayout) findViewById(R.id.benview0);
		ViewGroup.LayoutParams lp = layout01.getLayoutParams();
		isLoop999 = true;
		lp.width = screenWidth;
		// Leaves px2dip(80) free below the panel.
		lp.height = screenHeight - px2dip(bobo16Activity.this, 80);
		layout01.removeAllViews();
		layout01.addView(mWordBen);
	}

	// DIC Segment

	public void initDic() {

		// The dictionary is built once and shared with whichever pads exist.
		if (mDic == null) {
			mDic = new myDic(this, "mydic.db", null, 1);
			mDic.init(this);
			mDic.InitDic();
		}

		if (mFullPad != null) {
			mFullPad.setDic(mDic);
		}
		if (mAudioPad != null) {
			mAudioPad.setDic(mDic);
		}

	}

	public void addDicPad() {
		closeDicPad();
		if (mDic == null) {
			mDic = new myDic(this, "mydic.db", null, 1);
			mDic.init(this);
			mDic.InitDic();
		}
		if (isLoop == false) {
			changeToLoop();
		}

		LinearLayout layout01 = (LinearLayout) findViewById(R.id.benview1);
		layout01.removeAllViews();
		mDicPad = new myDicPad(this);
		mDicPad.init(this, mDic);
		int dictype;
		// Looks up the subtitle at the loop begin. 0 means no English text to look up.
		dictype = mDicPad.initSegWords(mLrc0.getLrcText(mSegBegin));
		if (dictype == 0) {
			ShowDlg("没有要查询的英文字幕");
		} else {
			mDicPad.addDicListItem();
		}
		layout01.addView(mDicPad);
	}

	// Dic Segment End

	// speak segment

	public void removeSpeakPad() {
		curFuntion = 0;
		if (mSpeakPad2 != null) {
			mSpeakPad2.removeAudioTrack();
			// While recording, the wave recording is restarted and playback resumed before the pad
			// is dropped.
			if (mSpeakPad2.isRecord > 0) {
				mSpeakPad2.removeWaveRecord();
				mSpeakPad2.removeAudioTrack();
				BeginWaveRecord();
				mp.start();
			}

			LinearLayout layout2 = (LinearLayout) findViewById(R.id.benview1);
			layout2.removeAllViews();
			mSpeakPad2 = null;
		}
	}

	public void addSpeakPad2() {
		if (isLoop == false) {
			changeToLoop();

		}

		LinearLayout layout01 = (LinearLayout) findViewById(R.id.benview1);
		curFuntion = 3;
		isLoop999 = true;
		layout01.removeAllViews();
		mSpeakPad2 = new mySpeakPad2(this);

		mSpeakPad2.setBoboActivity(this, minScreenWidth,
				(int) (maxScreenWidth * 0.6), false, mp);

		mSpeakPad2.setLrc(mLrc0, MpLength);
		mSpeakPad2.setLocalPath(mLocalPath);

		layout01.addView(mSpeakPad2);
		String filename;
		if (mWebFileName.equals("")) {
			filename = mLocalPath;
		} else {
			filename = mWebFileName;
		}

		// Slashes become underscores so the path can serve as a flat file name.
		filename = filename.replaceAll("/", "_");
		String RecFileName = filename + ".rec";
		mSpeakPad2.mWavePad.setRecordVoice(recordVoice);
		mSpeakPad2.setBeginAndEnd(mSegBegin, mSegEnd);
	}

	public void closeAllPad() {
		if (mDicPad != null) {
			closeDicPad();
		}
		if (mWordBen != null) {
			closeWordBenPad();
		}
	}

	public void closeDicPad() {
		LinearLayout layout2 = (LinearLayout) findViewById(R.id.benview1);
		layout2.removeAllViews();
		mDicPad = null;
	}

	public void closeWordBenPad() {
		if (mWordBen != null) {
			mWordBen.RemoveTimer();
			mWordBen.removeWordMp();
			if (mp != null) {
				mp.start();
			}

			LinearLayout layout2 = (LinearLayout) findViewById(R.id.benview0);
			if (layout2 != null) {
				layout2.removeAllViews();
			}

			mWordBen = null;
		}
	}

	public void me_closeWordBenPad() {
		if (mWordBen != null) {
			mWordBen.RemoveTimer();
			mWordBen.removeWordMp();
			mWordBen = null;
		}
	}

	// masks every lowercase letter that follows another lowercase letter
	public String getHideText(String instr) {
		// A string shorter than 2 chars, even one char, yields "". Walking from the end means
		// pv[i-1] is still unmasked when tested, so "Hello" becomes "He***".
		if (instr.length() >= 2) {
			int i;
			boolean isPre, isCur;
			char[] pv = instr.toCharArray();
			for (i = instr.length() - 1; i >= 1; i--) {
				if (pv[i - 1] >= 'a' && pv[i - 1] <= 'z') {
					isPre = true;

				} else {

					isPre = false;
				}
				if (pv[i] >= 'a' && pv[i] <= 'z') {
					isCur = true;
				} else {
					isCur = false;
				}

				if (isPre && isCur) {
					pv[i] = '*';

				}
			}

			String str_res = new String(pv);

			return str_res;
		} else {

			return "";
		}

	}

	public void refreshFen() {

		if (mRecord != null && mText != null) {
			mText.setText(new StringBuilder(String.valueOf(String
					.valueOf(mRecord.getTingFen()))).append("分").toString());

		}
	}

	public void refreshShuoFen() {
		if (mRecord != null && mText != null) {
			mText.setText(String.valueOf(new StringBuilder(String
					.valueOf(mRecord.getShuoFen())).append("分").toString()));
		}
	}

	void getRecordVoice() {
		SharedPreferences user2 = this.getSharedPreferences("user1_info",
				Context.MODE_PRIVATE);
		// When no value was saved, 3000 is used.
		int enc = user2.getInt("recordVoice", 3000);
		recordVoice = enc;
	}

	void saveRecordVoice() {
		SharedPreferences user = this.getSharedPreferences("user1_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = user.edit();
		editor.putInt("recordVoice", recordVoice);
		editor.commit();// 提交修改
	}

	void getUserName() {
		SharedPreferences user2 = this.getSharedPreferences("user0_info",
				Context.MODE_PRIVATE);
		String enc = user2.getString("username", "");
		mUserName = enc;
	}

	void saveUserName() {
		SharedPreferences user = this.getSharedPreferences("user0_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = user.edit();
		editor.putString("username", mUserName);
		editor.commit();// 提交修改
	}

	public void ReadFileFromReg() { // file
		int i;
		SharedPreferences user = bobo16Activity.this.getSharedPreferences(
				"filename_info", Context.MODE_PRIVATE);
		for (i = 0; i < 60; i++) {
			mFileName[i] = user.getString("mFileName" + String.valueOf(i), "");

		}

		for (i = 0; i < 15; i++) {
			mDirName[i] = user.getString("mDirName" + String.valueOf(i), "");
		}
	}

	public int getFilesNumFromReg() { // file
		int i;
		int count;
		count = 0;
		SharedPreferences user = bobo16Activity.this.getSharedPreferences(
				"filename_info", Context.MODE_PRIVATE);
		for (i = 0; i < 60; i++) {
			mFileName[i] = user.getString("mFileName" + String.valueOf(i), "");
			// Counts the non-empty slots and also refreshes mFileName from prefs.
			if (!mFileName[i].equals("")) {
				count++;
			}
		}

		return count;
	}

	void ReadChannelFromReg() {

		SharedPreferences user = bobo16Activity.this.getSharedPreferences(
				"channel_info", Context.MODE_PRIVATE);
		int enc = user.getInt("curTvChannel", 0);
		curTvChannel = enc;
	}

	public void WriteChannelToReg() {
		SharedPreferences user = bobo16Activity.this.getSharedPreferences(
				"channel_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = user.edit();
		editor.putInt("curTvChannel", curTvChannel);
		editor.commit();// 提交修改
	}

	void WriteFileToReg() { // file
		int i;
		SharedPreferences user = bobo16Activity.this.getSharedPreferences(
				"filename_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = user.edit();

		// Keys mFileName0..59 and mDirName0..14 match ReadFileFromReg. commit() writes
		// synchronously before returning.
		for (i = 0; i < 60; i++) {
			editor.putString("mFileName" + String.valueOf(i), mFileName[i]);
			editor.commit();// 提交修改

		}
		for (i = 0; i < 15; i++) {
			editor.putString("mDirName" + String.valueOf(i), mDirName[i]);
			editor.commit();// 提交修改
		}
	}

	void SaveCurDirToReg(String inDir) {
		int i, j;
		for (j = 0; j < 15; j++) {
			if (mDirName[j].equals(inDir)) {
				return;
			}
		}
		// The oldest entry at index 14 drops out. An existing dir returns early and keeps its
		// position. This only changes memory; WriteFileToReg persists it.
		for (i = 14; i > 0; i--) {
			mDirName[i] = mDirName[i - 1];
		}
		mDirName[0] = inDir;

	}

	// moves inFile to the front of the recent-file list
	void SaveCurFileToReg(String inFile) {
		int i, j;
		// An existing name is moved to the front, so it never appears twice. A new name pushes out
		// index 59.
		for (j = 0; j < 60; j++) {
			if (mFileName[j].equals(inFile)) {
				for (i = j; i > 0; i--) {
					mFileName[i] = mFileName[i - 1];
				}
				mFileName[0] = inFile;
				return;
			}
		}

		for (i = 59; i > 0; i--) {
			mFileName[i] = mFileName[i - 1];
		}
		mFileName[0] = inFile;

	}

	void local_delFilesFromReg() {
		String[] ss = new String[60];
		int i, ii;
		for (i = 0; i < 60; i++) {
			ss[i] = new String();
			ss[i] = "";
		}
		int count = 0;
		// Keeps the non-downloaded entries in their order and packs them to the front. The tail is
		// filled with "".
		for (ii = 0; ii < 60; ii++) {
			if (mFileName[ii].indexOf("3ebobo/downweb/") == -1) {
				ss[count] = mFileName[ii];
				count++;
			}
		}
		for (i = 0; i < 60; i++) {
			mFileName[i] = ss[i];

		}
	}

	// WordBen Segment End

	public void mpPlay() {
		if (mp != null) {
			mp.start();
		}
	}

	// cursor segment

	public void setSegBegin(int inBegin, int inEnd) {
		mSegBegin = inBegin;
		mSegEnd = inEnd;
		// Playback stays paused after the seek. mpPlay resumes it.
		mp.pause();
		mp.seekTo(mSegBegin);

	}

	// cursor segment End

}
