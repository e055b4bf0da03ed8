/*
 * Draws a progress bar whose fill and round mark sit at the fraction given to setCurX. Its size
 * comes only from setChiCun, because onMeasure reports the stored width and height and ignores the
 * parent's specs. Before that call the view measures 0 by 0 and onDraw draws nothing.
 */
package com.telmerix.newcontent2;

// The lesson top-bar progress bar (callers handle touches).

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class mySeekBar extends View {
	protected int mWidth, mHeight;
	protected float mCurX = 0;
	protected boolean isVisible = true;
	protected boolean isClick = false;
	protected Paint mPaint = null;

	public mySeekBar(Context context) {
		super(context);
	}

	public void setChiCun(int w, int h) {
		mWidth = w;
		mHeight = h;
		requestLayout();
		invalidate();
	}

	public void setVisible(boolean inbool) {
		isVisible = inbool;
		postInvalidate();
	}

	public void setClick(boolean inbool) {
		isClick = inbool;
		invalidate();
	}

	//f: 0..1
	public void setCurX(float f) {
		// Out-of-range values are clamped, so 1.3 draws as a full bar.
		if (f < 0) f = 0;
		if (f > 1) f = 1;
		mCurX = f;
		postInvalidate();
	}

	protected Paint getPaint() {
		if (mPaint == null) {
			mPaint = new Paint();
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setAntiAlias(true);
		}
		return mPaint;
	}

	// track, filled part and a round mark at mCurX
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!isVisible || mWidth <= 0) return;
		Paint p = getPaint();
		// The mark's radius is a quarter of the height, and the track ends sit r in from each
		// side: width 200 and height 40 give r 10 and y 20, and at mCurX 0.5, x = 10 + 180 * 0.5 =
		// 100.
		float r = mHeight / 4f, y = mHeight / 2f, x = r + (mWidth - 2 * r) * mCurX;
		if (isClick) p.setARGB(255, 120, 120, 120);
		else p.setARGB(255, 80, 80, 80);
		canvas.drawRoundRect(new RectF(r, y - r / 3, mWidth - r, y + r / 3), r / 3, r / 3, p);
		p.setARGB(255, 255, 200, 0);
		canvas.drawRoundRect(new RectF(r, y - r / 3, x, y + r / 3), r / 3, r / 3, p);
		// Without a click the mark keeps the fill colour.
		if (isClick) p.setARGB(255, 255, 255, 255);
		canvas.drawCircle(x, y, r, p);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(mWidth, mHeight);
	}
}
