/*
 * Runs on the handler's thread once PeriodicLoader finishes, appending each loaded call-log entry
 * to both adapter lists, then binding the adapter to the call-log list and refreshing it.
 */
package com.ks.dialer.ex;

class AdapterFillRunnable implements Runnable {
	final PeriodicLoader loader;

	AdapterFillRunnable(final PeriodicLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		if (!MainActivity.loadCancelled && MainActivity.callLogAdapter != null) {
			// loadCancelled is checked again on every step, so a cancel stops the copying partway
			// through.
			for (int i = 0; i < MainActivity.loadedCallLog.size() && !MainActivity.loadCancelled; i++) {
				MainActivity.callLogAdapter.visibleItems.add(MainActivity.loadedCallLog.get(i));
				MainActivity.callLogAdapter.items.add(MainActivity.loadedCallLog.get(i));
			}
			if (MainActivity.callLogAdapter != null && MainActivity.tabPager.callLogTab.listView != null) {
				MainActivity.tabPager.callLogTab.listView.setAdapter(MainActivity.callLogAdapter);
				MainActivity.callLogAdapter.notifyDataSetChanged();
			}
		}
	}
}
