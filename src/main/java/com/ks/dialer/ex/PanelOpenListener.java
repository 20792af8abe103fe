package com.ks.dialer.ex;

import android.view.View;

import com.ks.dialer.ex.component.OnBackPressListener;

class PanelOpenListener implements OnBackPressListener
{
	PanelOpenListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	public void onBackPress()
	{
		// Back closes the panel and restores savedState only in view mode 1.
		if (activity.resultPanel.getVisibility() == View.VISIBLE
				&& MainActivity.viewMode == 1)
		{
			activity.animate(false);
			activity.restoreState(MainActivity.savedState);
		}
	}
}
