package com.telmerix.newcontent2;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

/** What a person does on the screen: touches, taps on list rows, finding a view by its text. */
public class Ui {
	public static void touchAt(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		v.dispatchTouchEvent(down);
		v.dispatchTouchEvent(up);
	}

	public static void touch(View v) {
		touchAt(v, Math.max(1, v.getWidth() / 2), Math.max(1, v.getHeight() / 2));
	}

	/** Lets the app run until cond holds, at most maxMs. */
	public static void waitFor(java.util.function.BooleanSupplier cond, long maxMs) throws Exception {
		for (long t = 0; t < maxMs && !cond.getAsBoolean(); t += 100) StartApp.run(100);
	}

	public static void clickRow(AdapterView<?> list, int pos) {
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
	}

	/** A long press on row pos, as the list reports it. */
	public static boolean longPressRow(AdapterView<?> list, int pos) {
		return list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(pos, null, list), pos, pos);
	}

	/** The first TextView under root whose text contains s, or null. */
	public static TextView find(View root, String s) {
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(s)) return (TextView) root;
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView t = find(g.getChildAt(i), s);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** The first view under root of class c, or null. */
	public static <T extends View> T first(View root, Class<T> c) {
		if (c.isInstance(root)) return c.cast(root);
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				T t = first(g.getChildAt(i), c);
				if (t != null) return t;
			}
		}
		return null;
	}
}
