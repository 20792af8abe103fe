package com.ks.dialer.ex;

import android.view.View;
import android.view.animation.Animation;

/**
 * bottomBarHiding stays true while the hide animation plays. When it ends, the panel is removed
 * from layout.
 */
class PanelHideListener implements Animation.AnimationListener {
	final MainActivity activity;

	PanelHideListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		MainActivity.bottomBarHiding = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// nothing
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.bottomBar.setVisibility(View.GONE);
		MainActivity.bottomBarHiding = false;
	}

}
