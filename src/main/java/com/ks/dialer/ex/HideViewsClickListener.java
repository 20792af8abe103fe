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
		// 8 is View.GONE, so both panels leave the layout before animate(true).
		activity.topPanel.setVisibility(8);
		activity.bottomPanel.setVisibility(8);
		activity.animate(true);
	}
}
