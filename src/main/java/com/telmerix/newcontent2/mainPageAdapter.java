package com.telmerix.newcontent2;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Main screen's pages of the ViewPager. A page is added to the
 * container first, then the activity fills it through main_completeLoadPager.
 * The lesson pad's and the article screen's adapters change that call.
 */
public class mainPageAdapter extends PagerAdapter {
	ArrayList<View> mListViews;
	bobo16Activity mbobo = null;

	public mainPageAdapter(ArrayList<View> inlist) {
		mListViews = inlist;
	}

	public void initBobo(bobo16Activity inbobo) {
		mbobo = inbobo;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object o) {
		return v == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = mListViews.get(position);
		container.addView(v, 0);
		completeLoad(position);
		return v;
	}

	void completeLoad(int position) {
		mbobo.main_completeLoadPager(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mListViews.get(position));
	}
}
