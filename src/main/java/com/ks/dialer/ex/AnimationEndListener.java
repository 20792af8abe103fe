package com.ks.dialer.ex;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener
	implements android.view.animation.Animation.AnimationListener
{

	/**
	 * Hides the panel only if it was not shown again meanwhile and the keypad is still visible.
	 * INVISIBLE keeps its layout space.
	 */
	public void onAnimationEnd(Animation anim)
	{
		if (!owner.activity.resultPanelShown) {
			if(owner.activity.keypadLayout.getVisibility() == View.VISIBLE) {
				owner.activity.resultPanel.setVisibility(View.INVISIBLE);
			}				
		}
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}

	
	AnimationEndListener(SearchTextWatcher searchtextwatcher)
	{
		owner = searchtextwatcher;
	}

	final SearchTextWatcher owner;
}
