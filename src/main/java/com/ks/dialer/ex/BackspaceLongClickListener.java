/*
 * Long-pressing backspace runs the normal backspace key handling and then clears the whole number
 * input. Returning true consumes the event so no click follows.
 */
package com.ks.dialer.ex;

import android.view.View;

class BackspaceLongClickListener implements View.OnLongClickListener {

	final MainActivity activity;
	
	BackspaceLongClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public boolean onLongClick(View view)
	{
		activity.keyPressed(R.id.iv_keypad_back);
		activity.numberInput.setText("");
		return true;
	}

}
