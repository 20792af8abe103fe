/*
 * Click handler that trims the activity's number input and passes it to DialerUtil.callNumber.
 * Empty or whitespace-only input does nothing.
 */
package com.ks.dialer.ex;

import android.view.View;

import com.ks.dialer.ex.util.DialerUtil;

class AddNumberClickListener implements View.OnClickListener
{
	AddNumberClickListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	public void onClick(View view)
	{
		String s = activity.numberInput.getText().toString().trim();
		if (s.length() > 0)
		{
			DialerUtil.callNumber(activity.context, s);			
		}
	}
}
