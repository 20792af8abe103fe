package com.ks.dialer.ex;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowSearchClickListener implements View.OnClickListener
{
	ShowSearchClickListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	public void onClick(View view)
	{
		// The keypad is hidden first, then the search input takes focus so showSoftInput has a
		// target.
		activity.hideKeypad();
		activity.searchBar.setVisibility(View.VISIBLE);
		activity.searchInput.requestFocus();
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(activity.searchInput, InputMethodManager.SHOW_IMPLICIT);
	}
}
