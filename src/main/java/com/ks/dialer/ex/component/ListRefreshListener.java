/*
 * Swipe-refresh callback that posts a ListRefreshRunnable to MainActivity's shared handler with a
 * 100 ms delay.
 */
package com.ks.dialer.ex.component;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ks.dialer.ex.MainActivity;

class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final CallListFragment fragment;

	ListRefreshListener(CallListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		MainActivity.handler.postDelayed(new ListRefreshRunnable(this), 100);
	}
}
