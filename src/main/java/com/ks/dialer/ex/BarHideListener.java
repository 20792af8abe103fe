package com.ks.dialer.ex;

import android.view.View;
import android.view.animation.Animation;

/**
 * topBarHiding stays true while the top bar hides. When the animation ends, the bar becomes GONE.
 */
class BarHideListener implements Animation.AnimationListener {
	final MainActivity activity;

	BarHideListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		MainActivity.topBarHiding = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// nothing
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.topBar.setVisibility(View.GONE);
		MainActivity.topBarHiding = false;
	}

}
