package com.telmerix.newcontent2;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Lesson pad's pages of the ViewPager: filled through lesson_completeLoadPager; before a page
 * goes, lesson_destroyPagerItem keeps its state.
 */
public class lessonPageAdapter extends mainPageAdapter {
	public lessonPageAdapter(ArrayList<View> inlist) {
		super(inlist);
	}

	@Override
	void completeLoad(int position) {
		mbobo.lesson_completeLoadPager(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		mbobo.lesson_destroyPagerItem(position);
		super.destroyItem(container, position, object);
	}
}
