package com.ks.dialer.ex;

import com.ks.dialer.ex.component.OnBackPressListener;

class PanelOpenListener implements OnBackPressListener
{
	PanelOpenListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	public void onBackPress()
	{
		// 0 is View.VISIBLE. Back closes the panel and restores savedState only in view mode 1.
		if (activity.resultPanel.getVisibility() == 0
				&& MainActivity.viewMode == 1)
		{
			activity.animate(false);
			activity.restoreState(MainActivity.savedState);
		}
	}
}
