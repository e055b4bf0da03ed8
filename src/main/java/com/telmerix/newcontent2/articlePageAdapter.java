package com.telmerix.newcontent2;

import android.view.View;

import java.util.ArrayList;

/**
 * Article screen's pages of the ViewPager, filled through article_completeLoadPager.
 */
public class articlePageAdapter extends mainPageAdapter {
	public articlePageAdapter(ArrayList<View> inlist) {
		super(inlist);
	}

	@Override
	void completeLoad(int position) {
		mbobo.article_completeLoadPager(position);
	}
}
