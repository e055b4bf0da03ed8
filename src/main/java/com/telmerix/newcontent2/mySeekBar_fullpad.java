/*
 * Picks the look by mStyle. Style 1 hands drawing to the parent's rounded track. Any other style
 * draws a flat full-size rectangle filled from the left up to mCurX, and style 2 also writes the
 * percentage over it.
 */
package com.telmerix.newcontent2;

// Style 0 a 1-px loop strip, 1 the full-screen seek bar, 2 the unzip progress bar.

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class mySeekBar_fullpad extends mySeekBar {
	private int mStyle = 1;

	public mySeekBar_fullpad(Context context) {
		super(context);
	}

	public void setStyle(int instyle) {
		mStyle = instyle;
		invalidate();
	}

	public void setChiCun(int w, int h, bobo16Activity inbobo) {
		setChiCun(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mStyle == 1) {
			super.onDraw(canvas);
			return;
		}
		if (!isVisible || mWidth <= 0) return;
		Paint p = getPaint();
		// Width 300 at mCurX 0.25 fills 75 pixels.
		int x = (int) (mWidth * mCurX);
		p.setARGB(255, 60, 60, 60);
		canvas.drawRect(new Rect(0, 0, mWidth, mHeight), p);
		p.setARGB(255, 255, 200, 0);
		canvas.drawRect(new Rect(0, 0, x, mHeight), p);
		if (mStyle == 2) {
			p.setARGB(255, 255, 255, 255);
			p.setTextSize(mHeight / 2f);
			// The percentage is truncated, so 0.999 shows 99.
			canvas.drawText("解压中 " + (int) (mCurX * 100) + "%", 10, mHeight * 0.7f, p);
		}
	}
}
