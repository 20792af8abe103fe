/*
 * Long-pressing the key enters "+" through keypadClicked with the tv_keypad_11 id. Returning true
 * keeps a normal click from following.
 */
package com.ks.dialer.ex;

import android.view.View;

class PlusLongClickListener
	implements View.OnLongClickListener
{
	final MainActivity activity;
	public PlusLongClickListener(MainActivity activity) {
		this.activity = activity;
	}
	public boolean onLongClick(View view)
	{
		activity.keypadClicked("+", R.id.tv_keypad_11);
		return true;
	}
}
