/*
 * Focus listener that hides the keypad on every focus change, whether gained or lost, unless
 * MainActivity.keypadLocked is set.
 */
package com.ks.dialer.ex;

import android.view.View;

class KeypadFocusListener implements View.OnFocusChangeListener {

	KeypadFocusListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	public void onFocusChange(View v, boolean hasFocus)
	{
		if (!MainActivity.keypadLocked) {
			activity.hideKeypad();
		}
	}
}
