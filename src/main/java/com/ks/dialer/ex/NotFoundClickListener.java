/*
 * Click handler that trims the number input, converts it with DialerUtil.toPhoneNumber and passes
 * it to openSmsComposer. If that returns false, a short "Not Found" toast is shown. Blank input
 * does nothing.
 */
package com.ks.dialer.ex;

import android.view.View;
import android.widget.Toast;

import com.ks.dialer.ex.util.DialerUtil;

class NotFoundClickListener implements View.OnClickListener
{
	final MainActivity activity;

	NotFoundClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view)
	{
		String s = activity.numberInput.getText().toString().trim();
		if (s.length() > 0)
		{
			if(!DialerUtil.openSmsComposer(activity.context, DialerUtil.toPhoneNumber(s))) {
				Toast.makeText(activity.context, "Not Found", Toast.LENGTH_SHORT).show();
			}			
		}
	}

}
