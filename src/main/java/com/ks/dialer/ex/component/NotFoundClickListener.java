/*
 * SMS button handler that asks DialerUtil.openSmsComposer to open a composer for the item's
 * formatted number. It shows a short "Not Found" toast when that call returns false.
 */
package com.ks.dialer.ex.component;

import android.view.View;
import android.widget.Toast;

import com.ks.dialer.ex.util.DialerUtil;

class NotFoundClickListener implements View.OnClickListener {

	final ContactAdapter adapter;
	private final ContactItem item;

	NotFoundClickListener(ContactAdapter adapter, ContactItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (!DialerUtil.openSmsComposer(adapter.context, item.getFormattedNumber())) {
			Toast.makeText(adapter.context, "Not Found", Toast.LENGTH_SHORT).show();
		}
	}
}
