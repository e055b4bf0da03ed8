/*
 * Paints a filled rectangle at mCurX that is one third of the given width wide and fills the full
 * height. The view's size comes only from setWidthAndHeight, which must run before layout for
 * anything to show.
 */
package com.telmerix.newcontent2;

// The yellow marker under the main screen's three tabs.

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class daohangSeekBar extends View {
	private int mWidth, mHeight;
	private int mCurX = 0;
	private Paint mPaint = null;

	public daohangSeekBar(Context context) {
		super(context);
	}

	public void setWidthAndHeight(int w, int h) {
		mWidth = w;
		mHeight = h;
		requestLayout();
	}

	//px: left edge of the marker
	public void setCurX(int px) {
		mCurX = px;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mPaint == null) {
			mPaint = new Paint();
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setARGB(255, 255, 200, 0);
		}
		canvas.drawRect(new Rect(mCurX, 0, mCurX + mWidth / 3, mHeight), mPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs, so the view stays 0 by 0 until setWidthAndHeight
		// runs.
		setMeasuredDimension(mWidth, mHeight);
	}
}
