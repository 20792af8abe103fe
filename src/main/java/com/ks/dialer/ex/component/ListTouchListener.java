/*
 * Touch listener on the swipe-refresh layout. Returning true consumes the event, which skips the
 * layout's own touch handling unless the call list tab is selected.
 */
package com.ks.dialer.ex.component;

import android.view.MotionEvent;
import android.view.View;

import com.ks.dialer.ex.MainActivity;
import com.ks.dialer.ex.R;

class ListTouchListener implements View.OnTouchListener {

	final CallListFragment fragment;

	ListTouchListener(CallListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// touches are consumed unless the call list tab is selected
		if (MainActivity.currentTabId != R.id.tabCallList) {
			return true;
		}
		return false;
	}
}
