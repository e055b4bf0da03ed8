/*
 * Shows one 30-second segment's envelope at a time, with its breakpoints, the loop band and the
 * play head, and lets the user edit the envelope to move the breakpoints. The breakpoints are not
 * stored here: each draw and each touch recomputes them from the samples with
 * fuduview_noShow.wavePoints, so toggleCut changes samples rather than a point list. The activity
 * feeds envelopes through addWaveDhData and loop bounds and play time through addLoopArea and
 * InvaProgress. It also asks getLoopBegin and getLoopEnd for a sentence's absolute bounds. Call
 * init, then setPageCount, which allocates mWaves, then addFuduViews.
 */
package com.telmerix.newcontent2;

// The landscape screen for adjusting breakpoints by hand (layout adjustpointpad).
// Tap the wave: play the sentence there; hold: add a cut (zeros) or remove the one near (points as Lrc.ResignPoint finds them); text1/text4: previous/next
// segment; IDone: save the waves, rebuild the points, save them as <media>.lrc/.lrd and go on to the lesson.

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class adjustPointPad extends LinearLayout {
	private bobo16Activity mbobo;
	private int mWidth, mWaveH, bw, mMpLength;
	private String mStrLocked = "", mPath = "";
	/**
	 * Segments with an index below mLocked count as collected.
	 */
	private int mPageCount = 0, mPage = 0, mLocked = 0;
	private char[][] mWaves = new char[0][];
	private int mLoopBegin, mLoopEnd, mCurT = -1;
	private boolean isLoop = false;
	private View mWaveView = null;
	private Paint mPaint = null;

	public adjustPointPad(Context context) {
		super(context);
	}

	public void init(bobo16Activity inbobo, int w, int h, int inbw) {
		mbobo = inbobo;
		mWidth = w;
		bw = inbw;
		// The wave area is what is left after two bw bands, but never less than bw: h 600 with bw
		// 100 gives 400.
		mWaveH = Math.max(bw, h - 2 * bw);
		LayoutInflater.from(inbobo).inflate(R.layout.adjustpointpad, this, true);
		findViewById(R.id.IDone).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Saves every segment that received an envelope. The points are then rebuilt and
				// written out, in this order.
				for (int i = 0; i < mWaves.length; i++)
					if (mWaves[i] != null) fuduview_noShow.saveWave(mbobo, mPath, i, mMpLength, mWaves[i]);
				mbobo.readWave_makeNewLrc();
				mbobo.saveAsLrc();
				mbobo.saveAsLrd();
				mbobo.readWave_fullWebLesson();
			}
		});
		findViewById(R.id.text1).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showPage(mPage - 1);
			}
		});
		findViewById(R.id.text4).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showPage(mPage + 1);
			}
		});
	}

	public void setMpLength(int inlength) {
		mMpLength = inlength;
	}

	public void setStrLocked(String instr) {
		mStrLocked = instr;
	}

	public void setPageCount(int total, int locked) {
		mPageCount = total;
		mLocked = locked;
		mWaves = new char[total][];
	}

	public void addFuduViews(String inpath, int page) {
		mPath = inpath;
		mWaveView = new View(getContext()) {
			@Override
			protected void onDraw(Canvas canvas) {
				drawWave(canvas);
			}

			@Override
			protected void onMeasure(int a, int b) {
				setMeasuredDimension(mWidth, mWaveH);
			}
		};
		mWaveView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// The up event decides: a hold of 500 ms or longer toggles a cut, and a
					// shorter touch plays the sentence under the finger.
					if (event.getEventTime() - event.getDownTime() >= 500) toggleCut(event.getX());
					else mbobo.OnLockedLoop(mPage, event.getX());
				}
				// Returning true for the down event keeps the later events, including the up,
				// coming to this listener.
				return true;
			}
		});
		ViewGroup box = (ViewGroup) findViewById(R.id.fuduBox);
		box.removeAllViews();
		box.addView(mWaveView);
		((TextView) findViewById(R.id.text4)).setText("下一段 ▶");
		showPage(page);
	}

	//inwave: 1200 chars, one per sample
	public void addWaveDhData(int seg, String inwave) {
		char[] w = new char[fuduview_noShow.WAVELEN];
		// Always WAVELEN chars: a shorter string leaves zero samples at the end, and a longer one
		// is cut.
		inwave.getChars(0, Math.min(w.length, inwave.length()), w, 0);
		mWaves[seg] = w;
		invalidateFuduView();
	}

	public String getWaveDate(int seg) {
		return mWaves[seg] == null ? "" : new String(mWaves[seg]);
	}

	private int[] points(int seg) {
		return (seg >= 0 && seg < mWaves.length && mWaves[seg] != null) ? fuduview_noShow.wavePoints(mWaves[seg]) : new int[0];
	}

	//x: px on the wave; returns absolute ms
	public int getLoopBegin(float x) {
		// x becomes a time within the segment, so x 540 on a 1080-px view gives 15000. When before
		// finds nothing here (a negative result), the previous segment is searched from its end,
		// and failing that the segment start is used.
		int b = mPage * 30000, z = fuduview_noShow.before(points(mPage), (int) (x * 30000 / mWidth));
		if (z >= 0) return b + z;
		z = fuduview_noShow.before(points(mPage - 1), 30000);
		return z >= 0 ? b - 30000 + z : b;
	}

	public int getLoopEnd(float x) {
		int b = mPage * 30000, z = fuduview_noShow.after(points(mPage), (int) (x * 30000 / mWidth));
		if (z >= 0) return b + z;
		z = fuduview_noShow.after(points(mPage + 1), -1);
		// With nothing after x in this segment or the next, the sentence ends at the segment end,
		// capped at the media length.
		return z >= 0 ? b + 30000 + z : Math.min(b + 30000, mMpLength);
	}

	public void setIsLoop(boolean inbool) {
		isLoop = inbool;
		invalidateFuduView();
	}

	public void addLoopArea(int inBegin, int inEnd) {
		mLoopBegin = inBegin;
		mLoopEnd = inEnd;
		isLoop = true;
		invalidateFuduView();
	}

	public void invalidateFuduView() {
		if (mWaveView != null) mWaveView.invalidate();
	}

	public void InvaProgress(int t) {
		mCurT = t;
		invalidateFuduView();
	}

	private void showPage(int p) {
		if (p < 0 || p >= mPageCount) return;
		mPage = p;
		// A segment counts as collected when its index is below mLocked or when mStrLocked marks
		// it 't'.
		boolean locked = p < mLocked || mStrLocked != null && mStrLocked.length() > p && mStrLocked.charAt(p) == 't';
		((TextView) findViewById(R.id.text1)).setText("◀ 第" + (p + 1) + "/" + mPageCount + "段" + (locked ? "" : " 未采集"));
		// Changing the page also seeks playback to the segment start.
		mbobo.mpSeekTo(p * 30000);
		invalidateFuduView();
	}

	// a breakpoint within 12 samples of x: fill its gap with the top level; otherwise zero 13 samples around x
	private void toggleCut(float x) {
		char[] w = mWaves[mPage];
		if (w == null) return;
		// s is the sample under the finger: x 540 on a 1080-px view with 1200 samples gives 600.
		int s = (int) (x * w.length / mWidth), th = fuduview_noShow.waveTh(w);
		for (int v : fuduview_noShow.wavePoints(w)) {
			// Points are in ms within the segment, and 25 ms per sample turns them back into a
			// sample index.
			int c = v / 25;
			if (Math.abs(c - s) <= 12) {
				char hi = 0;
				for (char a : w) if (a > hi) hi = a;
				// Raising the whole quiet run around the point to the peak level lifts it above
				// the threshold, so the gap is gone.
				for (int i = c; i >= 0 && w[i] <= th; i--) w[i] = hi;
				for (int i = c + 1; i < w.length && w[i] <= th; i++) w[i] = hi;
				invalidateFuduView();
				return;
			}
		}
		// The zeroed range is clamped to the array, so near an edge fewer samples are cleared.
		for (int i = Math.max(0, s - 6); i <= Math.min(w.length - 1, s + 6); i++) w[i] = 0;
		invalidateFuduView();
	}

	private void drawWave(Canvas canvas) {
		if (mPaint == null) {
			mPaint = new Paint();
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setAntiAlias(true);
		}
		Paint p = mPaint;
		// k converts ms within the segment to px; c is the vertical centre.
		float c = mWaveH / 2f, k = mWidth / 30000f;
		int b = mPage * 30000;
		p.setARGB(255, 0, 0, 0);
		canvas.drawRect(0, 0, mWidth, mWaveH, p);
		// The loop band is drawn only when it overlaps this segment; any part outside falls off
		// the canvas.
		if (isLoop && mLoopEnd > b && mLoopBegin < b + 30000) {
			p.setARGB(255, 40, 60, 120);
			canvas.drawRect((mLoopBegin - b) * k, 0, (mLoopEnd - b) * k, mWaveH, p);
		}
		char[] w = mWaves[mPage];
		if (w != null) {
			p.setARGB(255, 255, 255, 200);
			for (int i = 0; i < w.length; i++) {
				// Sample heights are capped at 70, so any value of 70 or more fills the half
				// height.
				float x = (float) mWidth * i / w.length, d = c * Math.min(w[i], 70) / 70f;
				canvas.drawLine(x, c - d, x, c + d, p);
			}
			p.setARGB(255, 255, 0, 0);
			for (int v : fuduview_noShow.wavePoints(w)) canvas.drawLine(v * k, 0, v * k, mWaveH, p);
			p.setARGB(255, 255, 255, 255);
			p.setTextSize(bw / 4f);
			canvas.drawText("点按:播放本句  长按:增删断点", 10, mWaveH - 10, p);
		}
		// The play head shows only while the time lies inside the current segment.
		if (mCurT >= b && mCurT < b + 30000) {
			p.setARGB(255, 255, 255, 0);
			canvas.drawLine((mCurT - b) * k, 0, (mCurT - b) * k, mWaveH, p);
		}
	}
}
