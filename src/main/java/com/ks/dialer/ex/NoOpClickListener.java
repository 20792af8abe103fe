/*
 * Click handler whose onClick does nothing, so clicks on its view have no effect.
 */
package com.ks.dialer.ex;

import android.view.View;

class NoOpClickListener implements View.OnClickListener
{
	
	NoOpClickListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	public void onClick(View view)
	{
	}
}
