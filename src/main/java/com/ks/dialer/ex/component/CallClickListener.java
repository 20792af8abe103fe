/*
 * Click handler for a row's call button. It dials the item's formatted number through
 * DialerUtil.callNumber, using the owning adapter's context.
 */
package com.ks.dialer.ex.component;

import android.view.View;

import com.ks.dialer.ex.util.DialerUtil;

class CallClickListener implements View.OnClickListener {

	final ContactAdapter adapter;
	private final ContactItem item;

	CallClickListener(ContactAdapter adapter, ContactItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		DialerUtil.callNumber(adapter.context, item.getFormattedNumber());
	}
}
