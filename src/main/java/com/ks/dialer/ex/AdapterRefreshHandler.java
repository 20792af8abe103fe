/*
 * Refreshes only the list that belongs to the tab currently selected in MainActivity. The message
 * content is ignored, so any message sent to this handler triggers that refresh.
 */
package com.ks.dialer.ex;

import android.os.Handler;
import android.os.Message;

class AdapterRefreshHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		// Nothing happens until the pager exists and has pages, because each tab's list view lives
		// inside it.
		if (MainActivity.tabPager != null && MainActivity.tabPager.getCount() > 0) {
			switch (MainActivity.currentTabId) {
			case R.id.tabCallList:
				if (MainActivity.callLogAdapter != null && MainActivity.tabPager.callLogTab.listView != null) {
					MainActivity.callLogAdapter.notifyDataSetChanged();
				}
				break;

			case R.id.tabList:

				if (MainActivity.contactsAdapter != null && MainActivity.tabPager.contactsTab.listView != null) {
					MainActivity.contactsAdapter.notifyDataSetChanged();
				}
				break;

			case R.id.tabLike:

				if (MainActivity.favoritesAdapter != null && MainActivity.tabPager.favoritesTab.listView != null) {
					MainActivity.favoritesAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}
}
