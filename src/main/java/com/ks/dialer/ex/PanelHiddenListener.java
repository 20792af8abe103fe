package com.ks.dialer.ex;

import com.ks.dialer.ex.component.OnBackPressListener;

class PanelHiddenListener implements OnBackPressListener {
	
	PanelHiddenListener(MainActivity activity) {
		this.activity = activity;
	}
	
	final MainActivity activity;
	
	public void onBackPress()
	{
		// 8 is View.GONE; back is forwarded only while the result panel is gone.
		if (activity.resultPanel.getVisibility() == 8)
		{
			activity.handleBackPress();
		}
	}

}
