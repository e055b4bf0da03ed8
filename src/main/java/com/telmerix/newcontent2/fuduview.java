/*
 * A view that draws one wave segment and fills its samples from the mic level that InvaProgress
 * reports during playback, but only while recording and reading are on and the segment is not
 * locked. Once playback moves past the segment's end after enough samples were written, LockWave
 * saves the wave through fuduview_noShow, recomputes the red breakpoints and tells the activity.
 * readWaveData instead loads a saved wave. mLastI carries the last written sample from one tick to
 * the next, so samples skipped between ticks still get filled.
 */
package com.telmerix.newcontent2;

// One 30-s segment of the wave-collecting screen (40 samples/s, 1200 samples).
// While reading, it stores the mic level at the play position and locks itself once playback has passed its end;
// locking gives the segment its automatic breakpoints (lrcResignPoint).

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class fuduview extends View {
	private bobo16Activity mbobo;
	private String mPath;
	private int mWidth, mHeight, mSeg, mMpLength;
	/**
	 * Sample levels 0..70 held as chars, one per 25 ms, so index i covers ms i*25 of the segment.
	 */
	private char[] waveheight = new char[fuduview_noShow.WAVELEN];
	private boolean isLocked = false, isHaveWave = false, isHaveLrd = false, isReadingWave = false, isRecord = false;
	/**
	 * mLastI is the last sample written (-1 before any); mCurX is the play cursor in px, -1 while
	 * playback is outside this segment.
	 */
	private int mLastI = -1, mCurX = -1;
	private int[] mPoints = new int[0];
	private Paint mPaint = null;

	public fuduview(bobo16Activity inbobo, String inpath, int inwidth, int inseg, int inMpLength) {
		super(inbobo);
		mbobo = inbobo;
		mPath = inpath;
		mWidth = inwidth;
		// The view is one sixth as high as it is wide, e.g. 600 px wide gives 100 px.
		mHeight = inwidth / 6;
		mSeg = inseg;
		mMpLength = inMpLength;
	}

	public void setBoboActivity(bobo16Activity inbobo) {
		mbobo = inbobo;
	}

	public void readWaveData() {
		isHaveWave = fuduview_noShow.readWave(mPath, mSeg, waveheight);
		mPoints = fuduview_noShow.wavePoints(waveheight);
		invalidate();
	}

	public void setIsLocked(boolean inbool) {
		isLocked = inbool;
		invalidate();
	}

	public boolean getIsLocked() {
		return isLocked;
	}

	public void setIsHaveLrd(boolean inbool) {
		isHaveLrd = inbool;
	}

	public void setReadingWave(boolean inbool) {
		isReadingWave = inbool;
	}

	public void setIsRecord(boolean inbool) {
		isRecord = inbool;
	}

	//t: play position (ms); h: mic level
	public void InvaProgress(int t, int h) {
		int b = mSeg * 30000;
		if (t >= b && t < b + 30000) {
			if (isRecord && isReadingWave && !isLocked) {
				// Example: segment 2 and t = 61250 give b = 60000 and i = 1250*40/1000 = 50; t
				// below b+30000 keeps i at most 1199.
				int i = (t - b) * 40 / 1000;
				if (h < 0) h = 0;
				if (h > 70) h = 70;
				// fill the samples skipped since the last tick
				int k = (mLastI >= 0 && i > mLastI && i - mLastI <= 40) ? mLastI + 1 : i;
				for (; k <= i; k++) waveheight[k] = (char) h;
				mLastI = i;
				isHaveWave = true;
				mbobo.setCurSegID(mSeg);
			}
			mCurX = (t - b) * mWidth / 30000;
			invalidate();
		} else {
			// Locking needs mLastI at sample 1100 or later, that is, writing reached 27.5 s into
			// the segment.
			if (t >= b + 30000 && isRecord && isReadingWave && !isLocked && mLastI >= 1100) LockWave();
			if (mCurX >= 0) {
				mCurX = -1;
				invalidate();
			}
		}
	}

	public void LockWave() {
		isLocked = true;
		isHaveWave = true;
		// The file is saved first, then the points are recomputed from the same samples, so the
		// drawn breakpoints match what was stored.
		fuduview_noShow.saveWave(mbobo, mPath, mSeg, mMpLength, waveheight);
		mPoints = fuduview_noShow.wavePoints(waveheight);
		mbobo.lrcResignPoint(mSeg);
		invalidate();
	}

	public String OutputWaveData() {
		return new String(waveheight);
	}

	public boolean getWaveData(char[] dst, int off) {
		return fuduview_noShow.copyWave(waveheight, isHaveWave, dst, off);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mPaint == null) {
			mPaint = new Paint();
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setAntiAlias(true);
		}
		Paint p = mPaint;
		float c = mHeight / 2f;
		if (isLocked) p.setARGB(255, 20, 50, 90);
		else p.setARGB(255, 50, 50, 50);
		canvas.drawRect(0, 0, mWidth, mHeight - 1, p);
		p.setARGB(255, 255, 255, 200);
		for (int i = 0; i < waveheight.length; i++) {
			// Level 70 reaches the full half height c, e.g. level 35 on a 100 px high view spans
			// 25 px above and below the centre.
			float x = (float) mWidth * i / waveheight.length, d = c * waveheight[i] / 70f;
			if (d > 0) canvas.drawLine(x, c - d, x, c + d, p);
		}
		if (isLocked) {
			p.setARGB(255, 255, 0, 0);
			// Breakpoints are ms within the segment, mapped from 30000 ms onto the view width.
			for (int v : mPoints) canvas.drawLine(v * mWidth / 30000f, 0, v * mWidth / 30000f, mHeight, p);
		}
		if (mCurX >= 0) {
			p.setARGB(255, 255, 255, 0);
			canvas.drawLine(mCurX, 0, mCurX, mHeight, p);
		}
		p.setARGB(255, 255, 255, 255);
		p.setTextSize(mHeight / 5f);
		canvas.drawText("第" + (mSeg + 1) + "段" + (isLocked ? " 已采集" : ""), 10, mHeight / 5f + 4, p);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(mWidth, mHeight);
	}
}
