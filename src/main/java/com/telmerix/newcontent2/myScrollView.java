/*
 * A view that draws a download progress bar with a percent label. setChiCun sets its size, setCurX
 * sets the fraction done, and setVisible switches it between its full height and zero.
 */
package com.telmerix.newcontent2;

// The download progress strip (R.id.scrollx).

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class myScrollView extends View {
	/**
	 * Zero until setChiCun is called, so the view measures and draws as nothing before that.
	 */
	private int mWidth, mHeight;
	private float mCurX = 0;
	private boolean isVisible = false;
	private Paint mPaint = null;

	public myScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChiCun(int w, int h) {
		mWidth = w;
		mHeight = h;
		requestLayout();
	}

	// hidden: measured 0 high
	public void setVisible(boolean inbool) {
		isVisible = inbool;
		requestLayout();
		invalidate();
	}

	//f: 0..1 of the download
	public void setCurX(float f) {
		mCurX = f;
		// postInvalidate lets progress be reported from a background thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!isVisible) return;
		if (mPaint == null) {
			mPaint = new Paint();
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setAntiAlias(true);
		}
		mPaint.setARGB(255, 60, 60, 60);
		canvas.drawRect(new Rect(0, 0, mWidth, mHeight), mPaint);
		mPaint.setARGB(255, 0, 160, 80);
		// The filled width is the fraction of the full width, e.g. 400 px and 0.35 give 140 px and
		// the label "35%".
		canvas.drawRect(new Rect(0, 0, (int) (mWidth * mCurX), mHeight), mPaint);
		mPaint.setARGB(255, 255, 255, 255);
		mPaint.setTextSize(mHeight / 2f);
		canvas.drawText("下载中 " + (int) (mCurX * 100) + "%", 10, mHeight * 0.7f, mPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the height collapses when hidden; the width stays mWidth.
		setMeasuredDimension(mWidth, isVisible ? mHeight : 0);
	}
}
