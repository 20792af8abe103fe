/*
 * Callback that BackPressEditText runs when the Back key is released.
 */
package com.ks.dialer.ex.component;

public interface OnBackPressListener {
	public void onBackPress();
}
