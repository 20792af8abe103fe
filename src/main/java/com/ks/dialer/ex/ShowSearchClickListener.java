package com.ks.dialer.ex;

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
		// target; 1 is SHOW_IMPLICIT.
		activity.hideKeypad();
		activity.searchBar.setVisibility(0);
		activity.searchInput.requestFocus();
		((InputMethodManager) activity.getSystemService("input_method"))
				.showSoftInput(activity.searchInput, 1);
	}
}
