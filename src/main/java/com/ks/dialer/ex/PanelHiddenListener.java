package com.ks.dialer.ex;

import android.view.View;

import com.ks.dialer.ex.component.OnBackPressListener;

class PanelHiddenListener implements OnBackPressListener {
	
	PanelHiddenListener(MainActivity activity) {
		this.activity = activity;
	}
	
	final MainActivity activity;
	
	public void onBackPress()
	{
		// Back is forwarded only while the result panel is gone.
		if (activity.resultPanel.getVisibility() == View.GONE)
		{
			activity.handleBackPress();
		}
	}

}
