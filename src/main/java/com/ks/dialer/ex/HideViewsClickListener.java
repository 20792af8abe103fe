/*
 * Click handler that hides both of the activity's panels and starts its animate(true) transition.
 * The clicked view is ignored.
 */
package com.ks.dialer.ex;

import android.view.View;

class HideViewsClickListener implements View.OnClickListener
{
		
	HideViewsClickListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	public void onClick(View view)
	{
		// Both panels leave the layout before animate(true).
		activity.topPanel.setVisibility(View.GONE);
		activity.bottomPanel.setVisibility(View.GONE);
		activity.animate(true);
	}
}
