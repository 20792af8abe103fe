/*
 * Dismisses the given ItemDialog on click; ItemDialog sets it on its root layout, so a tap there
 * closes the dialog.
 */
package com.ks.dialer.ex.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final ItemDialog dialog;

	DismissClickListener(final ItemDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
	}
}
