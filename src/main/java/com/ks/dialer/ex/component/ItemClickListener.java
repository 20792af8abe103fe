/*
 * Tap handler for a search-index row: it scrolls the contacts tab's list to the item's stored
 * position and records it as lastFirstVisible, but ignores positions at or past the list's current
 * count.
 */
package com.ks.dialer.ex.component;

import android.view.View;

import com.ks.dialer.ex.MainActivity;

class ItemClickListener implements View.OnClickListener {
	final PhoneSearchAdapter adapter;
	private final SearchItem item;

	ItemClickListener(PhoneSearchAdapter adapter, SearchItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View arg0) {
		if (item.position < MainActivity.tabPager.contactsTab.listView.getCount()) {
			MainActivity.tabPager.contactsTab.lastFirstVisible = item.position;

			MainActivity.tabPager.contactsTab.listView.setSelection(item.position);
		}
	}
}
