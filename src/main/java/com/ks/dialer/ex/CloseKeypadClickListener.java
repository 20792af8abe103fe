/*
 * Click handler whose only effect is to hide the activity's keypad through hideKeypad.
 */
package com.ks.dialer.ex;

import android.view.View;

class CloseKeypadClickListener implements View.OnClickListener
{

	CloseKeypadClickListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	public void onClick(View view)
	{
		activity.hideKeypad();
	}
}
