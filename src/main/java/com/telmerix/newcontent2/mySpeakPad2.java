/*
 * Builds a LinearLayout panel that records microphone audio for lyric segments, draws it as a
 * waveform, plays it back, merges the recordings into one file and wraps that file in a WAV
 * header. setBoboActivity must run first, because it stores the host activity and the screen sizes
 * and creates the views that almost every other method uses. Recording writes 16-bit mono PCM at
 * 11025 Hz, high byte first, to a per-second file named by the Lrc object, and the waveform
 * readers and players decode it in that byte order. Recorder and player threads share fields with
 * the UI thread: audioRecord1, audioTrack, audio, outWaveName, and the isRecord and isBoboRecord
 * flags that their loops poll. Worker and UI code ask for waveform redraws by sending numbered
 * messages to mHandler1.
 */
package com.telmerix.newcontent2;

import android.content.Context;
import android.graphics.Paint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;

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

//录音播放自定义面板
public class mySpeakPad2 extends LinearLayout{

	/**
	 * Static, so every instance of this panel shares one recorder. The recorder threads create it,
	 * and removeWaveRecord, endRecordFree and endWaveRecord2 stop or release it.
	 */
	private static AudioRecord audioRecord1 = null;
	/**
	 * Created by the playback threads, stopped and released by removeAudioTrack, and polled by
	 * getAudioTrackPos.
	 */
	private AudioTrack audioTrack = null;
	
	/**
	 * Set by the recorder threads from AudioRecord.getMinBufferSize and used as the length of
	 * their short read buffers; reset to 0 when removeWaveRecord releases the recorder.
	 */
	private static  int mBufferSize1 = 0;
	/**
	 * Both directories are relative to external storage and are created by createWaveDir when
	 * missing.
	 */
	private String mOutWaveDir = "3ebobo/outwave/";
	private String mOutMp3Dir = "3ebobo/outmp3/";
	
	/**
	 * Path of the current segment's recording, relative to external storage. It is replaced with
	 * mLrc0.getWaveFileName(start second) whenever the segment changes; recorder threads write to
	 * it and AudioTrackThread1 plays it.
	 */
	public String outWaveName = "raw.pcm";
	/**
	 * makeWaveFile builds the WAV file only when this is not empty.
	 */
	private String mLocalPath = "";

	/**
	 * Whole decoded recording as 16-bit samples, filled by the playback threads and dropped by
	 * removeAudioTrack and refreshWavePad.
	 */
	short[] audio = null;
	/**
	 * Sample count of the last file ReadWaveData measured, that is, its byte length divided by 2.
	 */
	int audioLength = 100;

	private final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
	private final int FP = LinearLayout.LayoutParams.FILL_PARENT;
	
	/**
	 * Read buffer of AudioRecordThread2; cleared whenever free recording is stopped.
	 */
	private short waveBuffer[] = null;
	/**
	 * Loop flag of AudioRecordThread2, raised by beginRecordFree and lowered by endRecordFree,
	 * endWaveRecord2 or a thread failure.
	 */
	private boolean isBoboRecord = false;
	
	/**
	 * Merge target of mergeToWaveFile, the source that convertAudioFiles wraps in a WAV header,
	 * and the file the preview plays.
	 */
	private String midFile1 = "3ebobo/1.pcm";
	

	
	/**
	 * True only while AudioTrackThread3 has found a preview file long enough to play; many user
	 * actions clear it.
	 */
	public boolean isPlayingWave = false;

	/**
	 * Host activity. Set by setBoboActivity, used as the Context for every created view and as the
	 * target of player and dialog calls, so it must be set before any button or list method runs.
	 */
	bobo16Activity mbobo;

	// 上面第一排按钮

	private myImageBtn exitTopBtn = null;

	/**
	 * Wave pad in the top bar; setBeginAndEnd forwards loop bounds to it.
	 */
	public myWavePad1 mPlayWavePad = null;

	private myImageBtn speakSpeak = null;
	private myImageBtn speakPlay = null;
	private myImageBtn speakStop = null;
	private myImageBtn speakRecord = null;

	private myImageBtn btnPreview = null;
	private myImageBtn btnMakeWav = null;


	/**
	 * Reassigned by AudioRecordThread1 to the file it records into. stopSpeak and the waveform tap
	 * handler create it from outWaveName only while it is still null.
	 */
	private File file = null;
	/**
	 * Rate, channel and encoding are shared by the recorders, the AudioTrack players and the
	 * duration sums; convertAudioFiles writes the same 11025 rate, mono and 16 bits into its
	 * header.
	 */
	private int frequency = 11025;
	private int channel = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	private int encoding = AudioFormat.ENCODING_PCM_16BIT;
														// 如果此项设置为以下常数：AudioFormat.ENCODING_PCM_16BIT，那么音频数据每个采样点一次保存在short数组中；
														// 如果此项设置为以下常数：AudioFormat.ENCODING_PCM_8BIT，那么音频数据每个采样点一次保存在byte数组中；

	private OutputStream os = null;
	/**
	 * DataOutputStream.writeShort writes the high byte first, which is why every reader of these
	 * files builds a sample as buffer[jj] << 8 | buffer[jj+1].
	 */
	private BufferedOutputStream bos = null;
	private DataOutputStream dos = null;

	/**
	 * Any nonzero value makes the record button and waveform taps ignore touches.
	 * AudioRecordThread1 keeps reading only while this is above 0.
	 */
	public char isRecord = 0; // 1：recording 0: finish and can be replay;2：playing
								// wave
	private String curWaveFileName = null;
	/**
	 * Segment waveform view created by addWavePad. Most methods dereference it without a null
	 * check.
	 */
	GendDuWaveView2 mWavePad = null;
	
	/**
	 * Set by ShowWaveList; setBeginAndEnd builds the list on its first call while this is still
	 * null.
	 */
	ListView lrclist = null;
	/**
	 * Replaced by the sizes passed to setBoboActivity. bw, the base button size in pixels, is then
	 * derived by setDefaultBtnWidth.
	 */
	int screenWidth = 300;
	int screenHeight = 400;
	int bw = 100;
	/**
	 * Source of segment times, tags, text and per-second file names. While it is null, most
	 * segment operations return early or skip their Lrc steps.
	 */
	Lrc mLrc0 = null;
	
	/**
	 * Both constructors only call super; setBoboActivity must follow before the panel is usable.
	 */
	public mySpeakPad2(Context context) {
		super(context);
	}

	public mySpeakPad2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Stored by setLrc; nothing in this class reads it.
	 */
	int MpLength = 1;
	String mText0 = "";
	/**
	 * Loop bounds of the selected segment. They are divided by 1000 to give the second that
	 * indexes its recording, so a begin of 12500 selects second 12.
	 */
	int mLoopBegin = 0;
	int mLoopEnd = 0;
	SurfaceView mVideoBox = null;
	/**
	 * Paused when the record button goes down.
	 */
	MediaPlayer mp = null;

	/**
	 * Order matters here. The layout is inflated into this panel first so findViewById can reach
	 * its children, and the sizes are stored before setDefaultBtnWidth derives bw. bw is set
	 * before the wave pad and button rows are sized from it.
	 */
	public void setBoboActivity(bobo16Activity inbobo,int inwidth,int inheight,boolean isHaveVideo,MediaPlayer inmp) 
	{
	    LayoutInflater li = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	     
	    // Attaches the inflated children to this panel, which is what lets table4, topBtnsBox,
	    // waveBox and lrcseg2 be found later.
	    li.inflate(R.layout.myspeak2, this, true);
	    
		mbobo = inbobo;
		createWaveDir();

		Paint paint00 = new Paint();
		paint00.setStyle(Paint.Style.FILL);
		paint00.setAntiAlias(true);
		paint00.setARGB(255, 4, 174, 218);

		Paint paint01 = new Paint();
		paint01.setStyle(Paint.Style.FILL);
		paint01.setAntiAlias(true);
		paint01.setARGB(255, 255, 0, 0);

		screenWidth = inwidth;
		screenHeight = inheight;
		mp = inmp;
			

		setDefaultBtnWidth();
		addWavePad();

		addTopBtn_Loop();

		addTopBtns();

		createWaveDir();
		
		addBottomBtns();
	}

	public void setLocalPath(String infile) {
		mLocalPath = infile;
	}

	/**
	 * Resets all four main buttons to their normal images and then highlights the button whose
	 * code is 1 to 4; 0 or any other code leaves all four normal. Acts only when all four button
	 * fields are non-null.
	 */
	public void setMainBtnColor_Speak(int inBtn) {
		if (speakSpeak != null && speakStop != null && speakPlay != null && speakRecord != null) {

			// The main buttons are 1.2 times the base size, so bw 56 gives 67 pixels.
			int bwMain = (int) (bw * 1.2);
			
			speakSpeak.refreshImageAndSize(R.drawable.speak_speak, bwMain);
			speakStop.refreshImageAndSize(R.drawable.speak_stop, bwMain);
			speakPlay.refreshImageAndSize(R.drawable.speak_play, bwMain);
			speakRecord.refreshImageAndSize(R.drawable.speak_recorder, bwMain);

			if (inBtn == 1) {
				speakSpeak.refreshImageAndSize(R.drawable.speak_speak_1, bwMain);
			} else if (inBtn == 2) {
				speakStop.refreshImageAndSize(R.drawable.speak_stop_1, bwMain);
			} else if (inBtn == 3) {
				speakPlay.refreshImageAndSize(R.drawable.speak_play_1, bwMain);
			} else if (inBtn == 4) {
				speakRecord
						.refreshImageAndSize(R.drawable.speak_recorder_1, bwMain);
			}
		}
	}
	
	/**
	 * Rebuilds the bottom row of speak, play and record buttons. removeAllViews keeps a repeated
	 * call from stacking duplicate rows.
	 */
	public void addBottomBtns() 
	{
		int bwMain = (int)(bw*1.2);
		TableLayout bottomBtnsBox = (TableLayout) findViewById(R.id.table4);
		bottomBtnsBox.removeAllViews();
		bottomBtnsBox.setBackgroundResource(R.drawable.main_bk2);
		ViewGroup.LayoutParams lp = bottomBtnsBox.getLayoutParams();
		// Changes the existing layout params in place to fix the row height to the button size.
		lp.height = bwMain;
		
		bottomBtnsBox.setStretchAllColumns(true);
		TableRow tableRow1 = new TableRow(mbobo);

		speakSpeak = new myImageBtn(mbobo);
		speakSpeak.setImageAndSize(R.drawable.speak_speak, bwMain);
		speakSpeak.setClickable(true);
		// Press highlights the button and release starts segment recording. Returning true
		// consumes the down event, so the matching up event also reaches this listener.
		speakSpeak.setOnTouchListener(new View.OnTouchListener() 
		{
			public boolean onTouch(View v, MotionEvent event) 
			{
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setMainBtnColor_Speak(1);
					break;
				case MotionEvent.ACTION_UP:
					beginSpeak();
					break;
				default:
					break;
				}
				
				return true;
			} // end of onTouch
		}); // end of onclick

		tableRow1.addView(speakSpeak);

		speakPlay = new myImageBtn(mbobo);
		speakPlay.setImageAndSize(R.drawable.speak_play, bwMain);
		speakPlay.setClickable(true);
		speakPlay.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setMainBtnColor_Speak(3);
					break;
				case MotionEvent.ACTION_UP: {
					//play mp3 first
					mbobo.EndPlayRecordFile_PlayMp();
					playbackMp();
					break;
				}
				default:
					break;
				}
				return true;
			} // end of onTouch

		}); // end of onclick
		tableRow1.addView(speakPlay);

		speakRecord = new myImageBtn(mbobo);
		speakRecord.setImageAndSize(R.drawable.speak_recorder, bwMain);
		speakRecord.setClickable(true);
		speakRecord.setOnTouchListener(new View.OnTouchListener() 
		{
			public boolean onTouch(View v, MotionEvent event) 
			{
				// Ignores the touch while segment recording or playback holds isRecord above 0.
				if (isRecord > 0) {
					return false;
				}

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				// Push to talk: press pauses the media and starts free recording, and release
				// stops it.
				if(mp!=null){
					mp.pause();
				}
					setMainBtnColor_Speak(4);
					beginRecordFree();
					break;
				case MotionEvent.ACTION_UP:
					setMainBtnColor_Speak(0);
					endRecordFree();
					break;
				default:
					break;
				}
				return true;
			} // end of onTouch
		}); // end of onclick
		tableRow1.addView(speakRecord);
		bottomBtnsBox.addView(tableRow1, new TableLayout.LayoutParams(FP, WC));
	}
	
	public void setDefaultBtnWidth() {
		// Takes the shorter screen side, so the sizing is the same in portrait and landscape.
		int screenMin = screenWidth;
		if (screenHeight < screenWidth) {
			screenMin = screenHeight;
		}

		// A 480-pixel short side gives (480 - 86) / 7 = 56, then the value from dip2px(57) caps
		// it.
		bw = (screenMin - 86) / 7;

		// The host's dip2px converts 57 dp to pixels and bw may not exceed it.
		int tempBw = mbobo.dip2px(mbobo, (float) 57);
		if (bw > tempBw) {
			bw = tempBw;
		}
	}
	
	/**
	 * Row height is the smaller of 1.1 times bw and the screen width divided by 4.92. With bw 56
	 * and a width of 480, 61 beats 97 and is kept.
	 */
	public void addTopBtns() 
	{
		int h = (int) (bw * 1.1);
		int h1 = (int) (screenWidth / 4.92);
		if (h >= h1) {
			h = h1;
		}

		TableLayout topBtnsBox = (TableLayout) findViewById(R.id.topBtnsBox);
		topBtnsBox.removeAllViews();
		topBtnsBox.setBackgroundResource(R.drawable.main_bk2);
		ViewGroup.LayoutParams lp = topBtnsBox.getLayoutParams();
		lp.height = h;
		topBtnsBox.setStretchAllColumns(true);
		TableRow tableRow1 = new TableRow(mbobo);

		btnPreview = new myImageBtn(mbobo);
		btnPreview.setImageAndSize(R.drawable.speak_preview, h);
		btnPreview.setClickable(true);
		// Release merges the recordings without swapping bytes and plays the result; press does
		// nothing.
		btnPreview.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					
					break;
				case MotionEvent.ACTION_UP:
					preveiwMergeWave();
					break;
				default:
					break;
				}
				return true;
			} // end of onTouch
		}); // end of onclick
		tableRow1.addView(btnPreview);

		btnMakeWav = new myImageBtn(mbobo);
		btnMakeWav.setImageAndSize(R.drawable.speak_wav, h);
		btnMakeWav.setClickable(true);
		// Release merges the recordings with bytes swapped and writes the WAV file.
		btnMakeWav.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					
					break;
				case MotionEvent.ACTION_UP:
					makeWaveFile();
					break;
				default:
					break;
				}
				return true;
			} // end of onTouch

		}); // end of onclick
		tableRow1.addView(btnMakeWav);
		topBtnsBox.addView(tableRow1, new TableLayout.LayoutParams(FP, WC));
	}
	
	/**
	 * Creates the segment waveform view, sized to the screen width and 1.2 times bw, and passes
	 * this panel to it.
	 */
	public void addWavePad() 
	{
		LinearLayout wavebox = (LinearLayout) findViewById(R.id.waveBox);
		wavebox.removeAllViews();
		wavebox.setBackgroundResource(R.drawable.main_bk2);
		ViewGroup.LayoutParams lp = wavebox.getLayoutParams();
		lp.height = (int) (bw * 1.2);

		mWavePad = new GendDuWaveView2(mbobo);
		mWavePad.setChiCun(screenWidth, (int) (bw * 1.2), this);
		
		// Release acts only when the pad shows its button. It stops any segment recording, pauses
		// the host media and plays the current segment file on a new thread, then hides the
		// button. Any exception is swallowed.
		mWavePad.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					break;
				}
				case MotionEvent.ACTION_UP: {
					
					if (isRecord > 0) {
						return false;
					}

					try {
						if (mWavePad.getIsShowBtn() == true) {
							removeWaveRecord();
							mbobo.mpPause();
							
							if (file == null)
								file = new File(Environment
										.getExternalStorageDirectory(),
										outWaveName);
							if (file.exists()) {
								new Thread(new AudioTrackThread1()).start();
							}
							
							mWavePad.setIsShowBtn(false);
						}
					} catch (Throwable e) {
						;
					}
					break;
				}
				default:
					break;
				}
				return true;
			} // end of onTouch
		}); // end of onclick

		wavebox.addView(mWavePad);
		
	}
	
	/**
	 * Stores new loop bounds, builds the segment list on first use, refreshes the waveform for the
	 * segment and passes the bounds to the top wave pad.
	 */
	public void setBeginAndEnd(int inBegin, int inEnd) 
	{
		mLoopBegin = inBegin;
		mLoopEnd = inEnd;
		
		if(lrclist==null){
			ShowWaveList();
		}		
		refreshWavePad(inBegin,inEnd);
		
		if(mPlayWavePad!=null){
			mPlayWavePad.setBeginAndEnd(inBegin, inEnd);
		}
	}
	
	/**
	 * Sets the pad duration to the segment span and selects the recording for the start second. If
	 * that file exists, message 1 asks the UI thread to draw it.
	 */
	public void refreshWavePad(int inBegin, int inEnd) 
	{
		mLoopBegin = inBegin;
		mLoopEnd = inEnd;
		mWavePad.setDuration(inEnd - inBegin);
		if(mLrc0!=null){
			outWaveName = mLrc0.getWaveFileName(mLoopBegin/1000);
		}
		// Drops any previously decoded samples so they are not taken for the new segment's audio.
		audio = null;
		
		//判断本句录音文件是否存在
		if(mLrc0!=null) outWaveName = mLrc0.getWaveFileName(mLoopBegin/1000);	
		
		File file = new File(Environment.getExternalStorageDirectory(),outWaveName);		
		if(file.exists()){
				
			mHandler1.sendEmptyMessage(1);
		}
	}
	
	/**
	 * Shows a dialog when the segment has no usable recording. Otherwise it stops the current
	 * track, points outWaveName at the segment and plays it on a thread; isRecord = 2 then blocks
	 * recording touches until playback is ended.
	 */
	public void playbackWaveFile(int inBegin){
		isPlayingWave = false;
		
		if(mLrc0!=null){
			if(!isWaveFileHave(inBegin/1000)){
				mbobo.ShowDlg("亲：本句录音文件为空，建议重新录音。");
				
			}else{
				removeAudioTrack();
				outWaveName = mLrc0.getWaveFileName(inBegin/1000);
				new Thread(new AudioTrackThread1()).start();
				isRecord = 2;
			}
		}
	}
	
	/**
	 * Stops recording playback and asks the host to loop the media between the bounds. The pad
	 * button is shown only when the segment has a recording.
	 */
	public void playbackMp(){
		removeAudioTrack();
		mbobo.SpeakPad_loopMp(mLoopBegin,mLoopEnd);
		
		if( isWaveFileHave(mLoopBegin/1000)){
			mWavePad.setIsShowBtn(true);
		}else{
			mWavePad.setIsShowBtn(false);
		}		
	}
	
	public void setLrc(Lrc inLrc,int duration){
		mLrc0 = inLrc;	
		MpLength = duration;
	}
	
	private List<HashMap<String, Object>> listArray = null;
	private SimpleAdapter lrcAdapter = null;
	private int curWaveListItem = -1;
	
	/**
	 * Replaces the icon of one list row. Removing and re-adding the map at the same index keeps
	 * the row order, and notifyDataSetChanged redraws the list. Returns when any list part or
	 * mLrc0 is missing or item is -1.
	 */
	public void setCurPlayListItem(int item,int picid){
		if(lrclist==null||lrcAdapter==null||listArray==null||mLrc0==null||item==-1){
			return;
		}
		
		HashMap<String, Object> map0 = listArray.get(item);
		map0.put("imageTitle", picid);
		listArray.remove(item);
		listArray.add(item,map0);
		lrcAdapter.notifyDataSetChanged();	
	}
	
	/**
	 * Builds one list row for each second from 0 to duration/1000 inclusive that mLrc0 marks as a
	 * lyric point; a duration of 65000 checks seconds 0 to 65. Because every kept second
	 * increments count, count always equals the row's index.
	 */
	public void ShowWaveList(){
		if(mLrc0==null){
			return;
		}
		int secD = mLrc0.getDuration()/1000;
		
		if(lrclist!=null){
			lrclist=null;
		}
		lrclist = (ListView) findViewById(R.id.lrcseg2);	

		if(lrclist==null){
			return;
		}
		
		if(listArray!=null){
			listArray=null;
		}
		
		listArray = new ArrayList<HashMap<String, Object>>();
		
		int count = 0;
			
		for(int iii=0;iii<secD+1;iii++){
			if(!mLrc0.isLrcPoint(iii)){
				continue;
			}
			HashMap<String, Object> map = new HashMap<String, Object>();
			
			// The row for the loop start gets the play icon even if it has a recording, and its
			// index becomes curWaveListItem.
			if(iii == (this.mLoopBegin/1000) ){
				map.put("imageTitle", R.drawable.wave_play);
				curWaveListItem = count;
				count++;
			}			
			else if(isWaveFileHave(iii)){
				map.put("imageTitle", R.drawable.wave_1);	
				count++;
			}
			else{
				map.put("imageTitle", R.drawable.wave_0);	
				count++;
			}
			
			// The tag string stored here is what getSegBeginFromList and markWaveListItem later
			// parse back into a time.
			map.put("itemTitle", mLrc0.timeToLrcTag(iii));	
			map.put("itemText", mLrc0.lrctext[iii]);	
			listArray.add(map);			
		}
		
		if(lrcAdapter!=null){
			lrcAdapter = null;		
		}	
		
		lrcAdapter = new SimpleAdapter(
				mbobo,
				listArray,
				R.layout.mainlist,
				new String[] { "imageTitle", "itemTitle", "itemText" },
				new int[] { R.id.imageTitle, R.id.itemTitle, R.id.itemText });		
		
		lrclist.setAdapter(lrcAdapter);			
		lrclist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {						
				mbobo.EndPlayRecordFile();
				mbobo.mpPause();
				isPlayingWave = false;
				
				//播放结束,清空前面的循环变量
				int t0 =getSegBeginFromList(curWaveListItem);
				if(t0>=0){
					if(isWaveFileHave(mLoopBegin/1000)){
						setCurPlayListItem(curWaveListItem,R.drawable.wave_1);
					}else{
						setCurPlayListItem(curWaveListItem,R.drawable.wave_0);
					}
				}

				
				curWaveListItem = arg2;				
				int pos1 = getSegBeginFromList(curWaveListItem);
				if(pos1>=0){
					setCurPlayListItem(curWaveListItem,R.drawable.wave_play);
				}				
								
				if(mWavePad!=null){
					mWavePad.refreshWaveHeight();
				}
				
				if(mLrc0!=null){
					int pos2 = mLrc0.getNextPointTime(pos1);
											
					mLoopBegin = pos1;
					mLoopEnd = pos2;
					outWaveName = mLrc0.getWaveFileName(mLoopBegin/1000);	
					
					// Pads the pad duration by 500 beyond the span, but only when the span is
					// positive.
					if((mLoopEnd-mLoopBegin)>0){
						mWavePad.setDuration(mLoopEnd-mLoopBegin+500);
					}
					
					if(!isWaveFileHave(mLoopBegin/1000)){
						isRecord = 0;
						
						mbobo.MakeLoop_NoFuduView(pos1,pos2);
						
						mbobo.mpPlay();
												
						if(mWavePad!=null){
							mWavePad.setIsRecord((char) 0);
							mWavePad.setShowText("本句尚未录音!");
							mWavePad.setIsShowBtn(false);
						}
					}
					else{
						mbobo.setSegBegin(pos1,pos2);
						refreshWavePad(pos1,pos2);
						
						if(mWavePad!=null){
							mWavePad.setIsShowBtn(false);		
						}

						playbackWaveFile(pos1);
					}
				}
			}
		});	
	}
		
	/**
	 * Merges without a byte swap, so the merged file keeps the high-byte-first order that
	 * ReadWaveData2 and AudioTrackThread3 decode. Message 8 draws it while a thread plays it.
	 */
	public void preveiwMergeWave() {
		mergeToWaveFile(false);
		curWaveFileName = midFile1;
		mHandler1.sendEmptyMessage(8);
		new Thread(new AudioTrackThread3()).start();
	}
	
	/**
	 * Stops playback and merges with bytes swapped into low-byte-first order, which 16-bit WAV
	 * data uses. It then wraps the merge in a header as 3ebobo/out.wav and reports whether the
	 * file exists.
	 */
	public void makeWaveFile(){
		mbobo.ShowDlg("WAV文件正在生成...");	
		
		removeAudioTrack();
		
		mergeToWaveFile(true);

		if(!mLocalPath.equals("")){
			String filename = "3ebobo/out.wav";
			this.convertAudioFiles(midFile1, filename);
			
			File file1 = new File(Environment
					.getExternalStorageDirectory(), filename);
			if(file1.exists()==true){
			
				mbobo.ShowDlg("恭喜，成功生成WAV文件(\\3ebobo\\out.wav)!");
			}else{
				mbobo.ShowDlg("错误提示:录音文件未成功生成!");
			}
		}
	}
	
	/**
	 * A target containing "sdcard" is used as an absolute path, and any other target is taken
	 * relative to external storage. The source is read twice: first to sum its byte length for the
	 * header, then to copy it after the header. Any exception is swallowed and can leave the
	 * target partly written.
	 */
	private void convertAudioFiles(String src,String target)
	{
	    File file0 = new File(Environment
				.getExternalStorageDirectory(), src);
	    File file1;
	    if(target.indexOf("sdcard")==-1){
	    	file1 = new File(Environment
	    			.getExternalStorageDirectory(), target);
	    }else{
	    	file1 = new File(target);
	    }
	     
	    try{    	
	    	FileInputStream fis = new FileInputStream(file0);
	        FileOutputStream fos = new FileOutputStream(file1);
	        byte[] buf = new byte[4096];
	        int size = fis.read(buf);
	        int PCMSize = 0;		        
	        while(size != -1)
	        {
	            PCMSize += size;
	            size = fis.read(buf);
	        }
	        fis.close();
	         
	        WaveHeader header = new WaveHeader();
	        // The RIFF size leaves out the 8 bytes of chunk id and size at the start of the
	        // 44-byte header, so 22050 data bytes give 22086.
	        header.fileLength = PCMSize + (44 - 8);
	        header.FmtHdrLeth = 16;
	        header.BitsPerSample = 16;
	        header.Channels = 1;
	        header.FormatTag = 0x0001;
	        header.SamplesPerSec = 11025;
	        // One 16-bit mono sample makes a 2-byte block, so AvgBytesPerSec is 2 * 11025 = 22050.
	        header.BlockAlign = (short)(header.Channels * header.BitsPerSample / 8);
	        header.AvgBytesPerSec = header.BlockAlign * header.SamplesPerSec;
	        header.DataHdrLeth = PCMSize;
	         
	        byte[] h = header.getHeader();
	         
	        // Checked only when assertions are enabled.
	        assert h.length == 44; //WAV标准，头部应该是44字节
	         
	        fos.write(h, 0, h.length);
	        FileInputStream fis1 = new FileInputStream(file0);
	        size = fis1.read(buf);
	        while(size != -1)
	        {
	            fos.write(buf, 0, size);
	            size = fis1.read(buf);
	        }
	        fis1.close();
	        fos.close();
	    }
	    catch(Throwable t)
	    {;}
	}
	
	/**
	 * Truncates midFile1 and appends every second's recording in time order. A file is skipped
	 * when it is missing or 10 bytes or shorter. With the flag set, each byte pair is exchanged
	 * before writing, turning writeShort's high-byte-first output into low-byte-first. The success
	 * dialog appears only if no exception occurred.
	 */
	private void mergeToWaveFile(boolean isLittleEndian) {
		if(mLrc0==null){
			return;
		}
		int secD = mLrc0.getDuration()/1000;
		
		try { 
			
		    File file2 = new File(Environment
					.getExternalStorageDirectory(), midFile1);
		    FileOutputStream out = new FileOutputStream(file2,false);
		    
		    for(int iii=0;iii<secD+1;iii++){
				if(!isWaveFileHave(iii)){
					continue;
				}
				
		    	File file1 = new File(Environment
						.getExternalStorageDirectory(), mLrc0.getWaveFileName(iii));
		    	if(!file1.exists() ||file1.length()<=10L){
		    		continue;
		    	}
	    		
		    	// A 3072-byte buffer is even, so a full read holds whole samples for the pair
		    	// swap.
		    	byte[] buffer = new byte[3072];
				FileInputStream in = new FileInputStream(file1);
			    int readLen = 0;
			    while ((readLen = in.read(buffer)) != -1) {
			    	//read(buffer,3072)如果读到结尾，则返回-1
			    	if(isLittleEndian){
				    	for(int jj=0;jj<readLen;jj+=2){
				    		byte b0 = buffer[jj+1];
				    		buffer[jj+1] = buffer[jj];
				    		buffer[jj] = b0;
				    	}
			    	}
			    	out.write(buffer, 0, readLen);
			    }
			    out.flush();
			    in.close();
		    }

		    out.close();
		    mbobo.ShowDlg("亲！恭喜，已成功合成文件!");
		 }catch(Throwable t)
		 {;}
	}
	
	/**
	 * Recovers a row's start time by parsing the row map's toString: it finds "itemTitle=", skips
	 * those 10 characters and takes the text up to the next comma. mLrc0.tagToTime then converts
	 * that tag. Returns -1 for a negative index, and also when mLrc0 is null.
	 */
	public int getSegBeginFromList(int item){
		int t1 = -1;
		if(item>=0){
			
			String st0 = lrclist.getItemAtPosition(item).toString();							
			int t2 = st0.indexOf("itemTitle=");
			String tag = st0.substring(t2);
			int t3 = tag.indexOf(",");
			tag = tag.substring(10,t3);
			
			if(mLrc0!=null){
				t1 = mLrc0.tagToTime(tag);	
			}
			
		}else{
			return -1;
		}
		return t1;
	}
	
	/**
	 * Starts segment recording only from the idle state, so a second press while recording or
	 * playing does nothing.
	 */
	public void beginSpeak(){
		isPlayingWave = false;
		if(isRecord==0){
			BeginWaveRecord();
		}	
	}
	
	/**
	 * Releasing the recorder zeroes isRecord, which ends AudioRecordThread1's loop. When the
	 * segment now has a recording, its list icon is updated and message 1 draws it.
	 */
	public void stopSpeak(){
		removeWaveRecord();
		
		isRecord = 0;
		
		outWaveName = mLrc0.getWaveFileName(mLoopBegin/1000);
		
		if(!isWaveFileHave(mLoopBegin/1000)){
			if(mWavePad!=null){
				mWavePad.setIsShowBtn(false);			
			}		
		}else{
			if (file == null) file = new File(Environment.getExternalStorageDirectory(), outWaveName);
			if(file.exists()){
				
				markWaveListItem(this.curWaveListItem);
				
				mHandler1.sendEmptyMessage(1);
			}			
		}

	}
	
	public void refeshWavePad() {

		mWavePad.invalidate();
	}
	
	/**
	 * Created on the thread that builds the panel, so the waveform is read and drawn there.
	 * Message 1 draws the segment file with ReadWaveData, 8 draws the preview merge with
	 * ReadWaveData2, and 9 draws the segment after free recording.
	 */
	private Handler mHandler1 = new Handler() {
        public void handleMessage(Message msg) {
            // process incoming messages here
        	if(msg.what==1){
        		ReadWaveData(outWaveName);
        		mWavePad.setIsShowBtn(true);
        	}else if(msg.what==8){
        		ReadWaveData2(curWaveFileName);
        		mWavePad.setIsShowBtn(false);
        	}else if(msg.what==9){
        		ReadWaveData2(outWaveName);
        		mWavePad.setIsShowBtn(true);
        	}

        }
    };
    
	/**
	 * Hides the pad button, releases any recorder, notifies the host and sets isRecord = 1 before
	 * starting AudioRecordThread1, whose loop needs the flag already set. Recording starts either
	 * way; the result is true only when mLrc0 is set.
	 */
	public boolean BeginWaveRecord() {
		mWavePad.setIsShowBtn(false);

		removeWaveRecord();

		mbobo.OnBeginGenDu();

		isRecord = 1;
		mWavePad.beginRecord();

		mWavePad.setShowText1("录音中...");

		new Thread(new AudioRecordThread1()).start();

		return (mLrc0 != null);
	}
	
	/**
	 * Returns silently when the layout has no topspeakbox. Otherwise adds an exit button of size
	 * bw and a top wave pad that fills the rest of the width.
	 */
	public void addTopBtn_Loop() 
	{
		int bwMain = (int)(bw*1.15);
		
		LinearLayout topSpeakBox = (LinearLayout) findViewById(R.id.topspeakbox);
		if(topSpeakBox == null){
			return;
		}
		
		topSpeakBox.setBackgroundResource(R.drawable.main_bk);
		ViewGroup.LayoutParams lp = topSpeakBox.getLayoutParams();
		lp.height = bwMain;
		
		
		exitTopBtn = new myImageBtn(mbobo);
		exitTopBtn.setImageAndSize(R.drawable.top_exit3, bw);
		exitTopBtn.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (exitTopBtn != null)
						exitTopBtn.refreshImageAndSize(R.drawable.top_exit3_1, bw);
					break;
				case MotionEvent.ACTION_UP:
					mbobo.removeSpeakPad();
					break;
				default:
					break;
				}
				return true;
			} // end of onTouch

		}); // end of onclick
		topSpeakBox.addView(exitTopBtn);
		
		mPlayWavePad = null;
		mPlayWavePad = new myWavePad1(mbobo);
		mPlayWavePad.zeroWavePad();
		mPlayWavePad.init(mbobo,screenWidth-bw, bw);		
		
		topSpeakBox.addView(mPlayWavePad);
	}
	  
	/**
	 * Like BeginWaveRecord, but it keeps the pad button as it is, marks the start second with 't'
	 * through setIsHaveWave, and returns true only when mLrc0 is null.
	 */
	public boolean BeginWaveRecord1() {
		removeWaveRecord();

		mbobo.OnBeginGenDu();

		isRecord = 1;
		mWavePad.beginRecord();

		mWavePad.setShowText1("录音中...");

		new Thread(new AudioRecordThread1()).start();

		if (mLrc0 == null) {

		} else {
			mLrc0.setIsHaveWave(mLoopBegin / 1000, 't');
		}

		return (mLrc0 == null);
	}
	
	public void pressRecord(){

	}
	
	/**
	 * Lowering isRecord ends AudioRecordThread1's loop, and the recorder is then released and the
	 * live level reset. The recorder thread's stop call then throws, which the thread swallows.
	 */
	public void removeWaveRecord() {
		if(isRecord>0){
			isRecord = 0;
		}
		if (audioRecord1 != null) {
			audioRecord1.release();
			audioRecord1 = null;
			mBufferSize1 = 0;

			mWavePad.mWaveHeight = 0;
		}
	}
	
	 /**
	  * Rounds to the nearest pixel; at density 1.5, 57 dp gives (int)(85.5 + 0.5) = 86.
	  */
	 public int dip2px(Context context, float dpValue) {  
	        final float scale =  
	context.getResources().getDisplayMetrics().density;  
	        return (int) (dpValue * scale + 0.5f);  
	}
	 
	 /**
	  * Called twice by setBoboActivity; each directory is created only when missing.
	  */
	 public void createWaveDir() {
			File fileDir = new File(Environment.getExternalStorageDirectory(),
					mOutWaveDir);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}

			File fileDir2 = new File(Environment.getExternalStorageDirectory(),
					mOutMp3Dir);
			if (!fileDir2.exists()) {
				fileDir2.mkdirs();
			}
	}
	
	/**
	 * Returns -1 when there is no track and 1000 when the position query throws.
	 */
	public int getAudioTrackPos() {

		if (audioTrack == null)
			return -1;
		else{
			try{
				return audioTrack.getPlaybackHeadPosition();
			}catch(Throwable e){
				return 1000;
			}
		}
	}
	
	/**
	 * Stops and releases the track and drops the decoded samples; safe to call repeatedly because
	 * each step checks for null.
	 */
	public void removeAudioTrack(){
		if (audioTrack != null) {
			audioTrack.stop();
			audioTrack.release();
			audioTrack = null;
		}
		if (audio != null) {
			audio = null;
		}
	}
	
	/**
	 * Returns to idle so recording touches work again, and shows the pad button.
	 */
	public void EndPlayRecordFile() {
		removeAudioTrack();
		isRecord = 0;
		mWavePad.setIsShowBtn(true);
		mWavePad.invalidate();

	}
	
	/**
	 * The guard tests curWaveListItem, not item. The row's tag is parsed as in
	 * getSegBeginFromList, and the recorded icon is set only when that second's file exists; an
	 * existing icon is never reverted here.
	 */
	public void markWaveListItem(int item){
		if(lrclist==null||lrcAdapter==null||listArray==null||mLrc0==null||this.curWaveListItem==-1){
			return;
		}
		
		String st0 = lrclist.getItemAtPosition(item).toString();							
		int t2 = st0.indexOf("itemTitle=");
		String tag = st0.substring(t2);
		int t3 = tag.indexOf(",");
		tag = tag.substring(10,t3);
		
		int t1 = 0;
		if(mLrc0!=null){
			t1 = mLrc0.tagToTime(tag)/1000;
		}
	
		if(this.isWaveFileHave(t1)){
			HashMap<String, Object> map0 = listArray.get(item);
			map0.put("imageTitle", R.drawable.wave_1);
			listArray.remove(item);
			listArray.add(item,map0);
			lrcAdapter.notifyDataSetChanged();	
		}
	}
	
	/**
	 * Releases any leftover recorder so two recorders never hold the microphone. isBoboRecord is
	 * raised before the thread starts, so its loop runs.
	 */
	public void beginRecordFree() {
		if(mWavePad==null){
			return;
		}
		
		mWavePad.setIsShowBtn(false);
		
		removeWaveRecord();		
		mbobo.OnBeginGenDu();		
		
		if(isBoboRecord){
			isBoboRecord = false;
		}		
		
		if(audioRecord1!=null){
			audioRecord1.release();
			audioRecord1 = null;
			
			waveBuffer=null;
		}
		
		mWavePad.refreshWaveHeight();
		mWavePad.setShowText("录音中...");
		mWavePad.setBoboRecording(true);
				
		isBoboRecord = true;
		new Thread(new AudioRecordThread2()).start();	
	}
	
	/**
	 * Lowering isBoboRecord ends AudioRecordThread2's loop. The recorder is then stopped and
	 * released, and message 9 draws the new recording, but only when a list row is selected.
	 */
	public void endRecordFree(){
		mWavePad.setShowText("录音结束");
		
		
		isPlayingWave = false;
		mWavePad.setBoboRecording(false);	
		
		isBoboRecord = false;
		if(audioRecord1!=null){
			audioRecord1.stop();
			audioRecord1.release();
			audioRecord1=null;
			
			waveBuffer=null;
		}
		
		//画录音波形
		if(this.curWaveListItem!=-1){
			markWaveListItem(curWaveListItem);
			
			mHandler1.sendEmptyMessage(9);
		}
	}
	
	/**
	 * A second counts as recorded when its file exists and holds at least 10 bytes; false whenever
	 * mLrc0 is null.
	 */
	public boolean isWaveFileHave(int t1)
    {    	
    	if(mLrc0!=null)
    	{
			File file = new File(Environment.getExternalStorageDirectory(),
					mLrc0.getWaveFileName(t1));
			if (file.exists() && file.length() >= 10L) {
				 return true;
			}
    	}
    	
    	return false;
    }
	
	/**
	 * Files that are missing or 1200 bytes or shorter clear the waveform and hide the button.
	 * Otherwise the duration in ms is samples * 1000 / 11025, so 120000 bytes give 60000 samples
	 * and 5442 ms. Each picked sample is scaled by height / (recordVoice * 2).
	 */
	public void ReadWaveData(String infile) {
		try {
			
			File file = new File(Environment.getExternalStorageDirectory(),infile);
			if(!file.exists()){
				this.mWavePad.refreshWaveHeight();
				mWavePad.setIsShowBtn(false);	
			}else if(file.length()<=1200){
				this.mWavePad.refreshWaveHeight();
				mWavePad.setIsShowBtn(false);		
			}else if(mWavePad.waveheight!=null){
				//判断录音的字节长度
				this.audioLength = (int)(file.length()/2);
				mWavePad.setFileDuration(audioLength*1000/frequency);
					
				int height = mWavePad.mHeight;
				int recordvoice = mWavePad.recordVoice;
					
			
				// The file is sampled into 600 waveform columns. With 120000 bytes, perCool is
				// 200, and bytes 0, 200, ..., 119800 fill columns 0 to 599. Files of 1200 bytes or
				// less are rejected above, which keeps perCool at 2 or more and the modulo below
				// free of division by zero. perCool is kept even, as only sample starts are tested.
				int perCool = (int)(file.length()/1200)*2;
				

				FileInputStream in = new FileInputStream(file);
				byte[] buffer = new byte[4096];
				int readLen = 0;
				long pos;
				long sum = 0;
				while ((readLen = in.read(buffer)) != -1) {
					//如果读到结尾，则返回-1
					for(int jj=0;jj<readLen;jj+=2){
														    
					    pos =  sum+jj;
					    
					    if(pos%perCool==0){
					    	// 大端序：高字节在前
					    	short s0 = (short)(buffer[jj]&0xff);  
					    	short s1 = (short)(buffer[jj+1]&0xff);  
					    	s0<<=8;  
					    	short s3 = (short)(s0|s1);  	    	
					    	int ll = (int)(pos/perCool);
					    	if(ll<600 && mWavePad.waveheight!=null){
								mWavePad.waveheight[ll] = height*s3/(recordvoice*2);
							}
					    }
					}
					
				    sum += readLen;
				}
				
				in.close();
				
				mWavePad.setIsShowBtn(true);	
			}
	    } catch(Throwable t) {
	    	;
	    } 
	}
	
	/**
	 * Same sampling as ReadWaveData, but an odd byte count is trimmed first and a short file shows
	 * a dialog. Heights are divided by recordVoice * 6, a third of ReadWaveData's scale, and the
	 * view is redrawn without changing its button.
	 */
	public void ReadWaveData2(String infile) {
		try {			
			File file = new File(Environment.getExternalStorageDirectory(),infile);

			if(!file.exists()){
				this.mWavePad.refreshWaveHeight();
			}else if(file.length()<=1200){
				this.mWavePad.refreshWaveHeight();
				mbobo.ShowDlg("录音文件为空，建议重新录音!");		
			}else if(mWavePad.waveheight!=null){
				int height = mWavePad.mHeight;
				int recordvoice = mWavePad.recordVoice;
					
				long filelength = file.length();
				// An odd length such as 120001 becomes 120000, so perCool is 200 and stays even.
				if(filelength%2!=0){
					filelength -= 1;
				}
				int perCool = (int)(filelength/1200)*2;
				

				FileInputStream in = new FileInputStream(file);
				byte[] buffer = new byte[4096];
				int readLen = 0;
				long pos;
				long sum = 0;
				while ((readLen = in.read(buffer)) != -1) {
					//如果读到结尾，则返回-1
					for(int jj=0;jj<readLen;jj+=2){
														    
					    pos =  sum+jj;
					    
					    if(pos%perCool==0){
					    	short s0 = (short)(buffer[jj]&0xff);  
					    	short s1 = (short)(buffer[jj+1]&0xff);  
					    	s0<<=8;  
					    	short s3 = (short)(s0|s1);  	    	
					    	int ll = (int)(pos/perCool);
					    	if(ll<600 && mWavePad.waveheight!=null){
								mWavePad.waveheight[ll] = height*s3/(recordvoice*6);
							}
					    }
					}
					
				    sum += readLen;
				}
				
				in.close();
				mWavePad.invalidate();
			}
	    } catch(Throwable t) {
	    	;
	    } 
	}
	
	 /**
	  * Records into outWaveName while isRecord stays above 0, writing each sample high byte first.
	  * The first sample of each read goes to the pad as a live level.
	  */
	 class AudioRecordThread1 implements Runnable {
			public void run() {
				file = new File(Environment.getExternalStorageDirectory(),
						outWaveName);
				audio = null;

				try {
					file.createNewFile();
				} catch (IOException e) {
				}

				try {
					os = new FileOutputStream(file);
					bos = new BufferedOutputStream(os);
					dos = new DataOutputStream(bos);

					mBufferSize1 = AudioRecord.getMinBufferSize(frequency,
							channel, encoding);
					short[] buffer = new short[mBufferSize1];

					AudioRecord ar = audioRecord1 = new AudioRecord(MediaRecorder.AudioSource.MIC,
							frequency, channel, encoding, mBufferSize1);

					audioRecord1.startRecording();

					int readsize = 0;
					while (isRecord > 0) {
						readsize = ar.read(buffer, 0, mBufferSize1);
						// Reads of 2 or fewer samples, and negative error codes, are not written.
						if(readsize>2){
							mWavePad.mWaveHeight = buffer[0];						

							for (int s = 0; s < readsize; s++) {
								dos.writeShort(buffer[s]);
							}
						}

					}
					// Flushed before the stop, which throws once removeWaveRecord has released the recorder.
					dos.flush();
					dos.close();
					ar.stop();
				} catch (Throwable t) {
					;
				}
			}
	}
	 
	 
    /**
     * Ends free recording the same way endRecordFree does, without touching the view;
     * AudioRecordThread2 also calls it on failure.
     */
    public void endWaveRecord2(){
    	if(isBoboRecord){
    		isBoboRecord = false;
    	}
    	if(audioRecord1!=null){
			audioRecord1.stop();
			audioRecord1.release();
			audioRecord1=null;
			
			waveBuffer=null;
    	}

	}
    
    /**
     * Free recording into outWaveName. Unlike AudioRecordThread1 it sets no level on the pad and
     * stops on isBoboRecord. It reuses the shared os, bos and dos fields.
     */
    class AudioRecordThread2 implements Runnable {
		public void run() {
			File file = new File(Environment.getExternalStorageDirectory(),
					outWaveName);
			audio = null;
			try {
				file.createNewFile();
			} catch (IOException e) {
			}

			try {
				os = new FileOutputStream(file);
				bos = new BufferedOutputStream(os);
				dos = new DataOutputStream(bos);

				mBufferSize1 = AudioRecord.getMinBufferSize(frequency,
						channel, encoding);
				short[] buffer = waveBuffer = new short[mBufferSize1];

				audioRecord1 = new AudioRecord(MediaRecorder.AudioSource.MIC,
						frequency, channel, encoding, mBufferSize1);

				audioRecord1.startRecording();

				int readsize = 0;
				// Runs until endRecordFree or endWaveRecord2 clears isBoboRecord. The flag is
				// raised before the thread starts, so an early release still ends the loop.
				while (isBoboRecord) {
					readsize = audioRecord1.read(buffer, 0, mBufferSize1);

					if(readsize>2){
						for (int s = 0; s < readsize; s++) {
							dos.writeShort(buffer[s]);
						}
					}	
				}
				dos.flush();
				dos.close();

			} catch (Throwable t) {
				// Any failure, including reads on a recorder released from the UI thread, stops
				// the recorder and lowers the flag.
				endWaveRecord2();
				isBoboRecord = false;
			}
		}
    }

	/**
	 * Decodes the whole outWaveName file, high byte first, into audio, then writes it to a new
	 * streaming AudioTrack. Files of 10 samples or fewer are skipped. In streaming mode the write
	 * blocks this thread until all samples are queued. isRecord = 2 marks playback until another
	 * method resets it.
	 */
	class AudioTrackThread1 implements Runnable {

		public void run() {
			removeAudioTrack();

			try {
				File file1 = new File(Environment
						.getExternalStorageDirectory(), outWaveName);

				int audioLength = (int) (file1.length() / 2);
				
				if(audioLength>10){
					audio = null;
					audio = new short[audioLength];
					mWavePad.setFileDuration(audioLength * 1000 / frequency);
					isRecord = 2;

					FileInputStream in = new FileInputStream(file1);

					byte[] buffer = new byte[4096];
					int readLen = 0;
					int sum = 0;
					int pos = 0;

					while ((readLen = in.read(buffer)) != -1) {
						// 如果读到结尾，则返回-1
						for (int jj = 0; jj < readLen; jj += 2) {

							pos = sum + jj;
							short s0 = (short) (buffer[jj] & 0xff);
							short s1 = (short) (buffer[jj + 1] & 0xff);
							s0 <<= 8;
							short s3 = (short) (s0 | s1);

							// Keeps the index inside audio, which holds length/2 samples.
							if (pos < audioLength * 2) {
								audio[pos / 2] = s3;
								
							}
						}

						sum += readLen;
					}

					in.close();

					if (audio != null) {
						int minSize = AudioRecord.getMinBufferSize(frequency,
								channel, encoding);
						audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
								frequency, channel, encoding, minSize,
								AudioTrack.MODE_STREAM);
						audioTrack.play();
						audioTrack.write(audio, 0, audioLength);
						
					}
				}
			} catch (Throwable t) {
				;
			}
		}
	}

	/**
	 * Plays curWaveFileName the same way as AudioTrackThread1, but also reports the outcome in
	 * isPlayingWave and sets isRecord = 2 only after the file is decoded.
	 */
	class AudioTrackThread3 implements Runnable {

		public void run() {
			removeAudioTrack();
			
			if (curWaveFileName != null) {
				File file1 = new File(Environment.getExternalStorageDirectory(),
						curWaveFileName);

				int audioLength = (int) (file1.length() / 2);

				if (audioLength <= 10) {
					isPlayingWave = false;
				}else{
					isPlayingWave = true;
					audio = null;
					audio = new short[audioLength];
					
					mWavePad.setFileDuration(audioLength * 1000 / frequency);
					
					try {
						
						FileInputStream in = new FileInputStream(file1);

						byte[] buffer = new byte[4096];
						int readLen = 0;
						int sum = 0;
						int pos = 0;

						while ((readLen = in.read(buffer)) != -1) {
							// 如果读到结尾，则返回-1
							for (int jj = 0; jj < readLen; jj += 2) {

								pos = sum + jj;
								short s0 = (short) (buffer[jj] & 0xff);
								short s1 = (short) (buffer[jj + 1] & 0xff);
								s0 <<= 8;
								short s3 = (short) (s0 | s1);

								if (pos < audioLength * 2) {
									audio[pos / 2] = s3;
									
								}
							}

							sum += readLen;
						}

						in.close();

						if (audio != null) {
							
							
							isRecord = 2;
							int minSize = AudioRecord.getMinBufferSize(frequency,
									channel, encoding);
							audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
									frequency, channel, encoding, minSize,
									AudioTrack.MODE_STREAM);
							audioTrack.play();
							audioTrack.write(audio, 0, audioLength);
						}
					} catch (Throwable t) {
						;
					}
				}
			}
		}
	}
}
