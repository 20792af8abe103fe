/*
 * Page listener that forwards each newly selected page index to MainActivity.onPageChanged and
 * ignores scroll progress and scroll state events.
 */
package com.ks.dialer.ex;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final MainActivity activity;
	
	PageChangeListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int i) {
		activity.onPageChanged(i);
	}

	@Override
	public void onPageScrolled(int i, float f, int j)
	{
	}

	@Override
	public void onPageScrollStateChanged(int i)
	{
	}
}
