/*
 * Text watcher that does its work only in onTextChanged. Each change logs the text and runs
 * activity.search with the full text and false. The search input's cursor is made visible once the
 * text is non-empty, and nothing here hides the cursor again.
 */
package com.ks.dialer.ex;

import android.text.Editable;
import android.text.TextWatcher;

import com.ks.dialer.ex.util.Logger;

class LogTextWatcher
	implements TextWatcher
{
	LogTextWatcher(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	public void afterTextChanged(Editable editable)
	{
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	public void onTextChanged(CharSequence charsequence, int start, int before, int count)
	{
		String s = charsequence.toString();
		Logger.debug("MainActivity", "onTextChanged : "+charsequence.toString());
		activity.search(s, false);
		if(charsequence.length() > 0) {
			activity.searchInput.setCursorVisible(true);
		}		
	}
}
