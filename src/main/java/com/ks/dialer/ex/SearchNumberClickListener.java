/*
 * Click handler that trims the number input, converts it with DialerUtil.toPhoneNumber and passes
 * it to DialerUtil.insertContact. Blank input is ignored.
 */
package com.ks.dialer.ex;

import android.view.View;

import com.ks.dialer.ex.util.DialerUtil;

class SearchNumberClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	SearchNumberClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view)
	{
		String s = activity.numberInput.getText().toString().trim();
		if (s.length() > 0)
		{
			DialerUtil.insertContact(activity.context, DialerUtil.toPhoneNumber(s));
		}
	}
}
