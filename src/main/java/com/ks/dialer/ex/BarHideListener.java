package com.ks.dialer.ex;

import android.view.View;
import android.view.animation.Animation;

/**
 * barAnimating stays true while the bar hides. When the animation ends, the bar becomes GONE.
 */
class BarHideListener implements Animation.AnimationListener {
	final MainActivity activity;

	BarHideListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		MainActivity.barAnimating = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// nothing
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.barView.setVisibility(View.GONE);
		MainActivity.barAnimating = false;
	}

}
