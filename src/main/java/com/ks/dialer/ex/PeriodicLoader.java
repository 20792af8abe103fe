/*
 * Loads the call log for activity.callLogDays unless loading was cancelled, then posts
 * AdapterFillRunnable to MainActivity.handler to fill the adapter there.
 */
package com.ks.dialer.ex;

class PeriodicLoader implements Runnable {
	final MainActivity activity;

	PeriodicLoader(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			if (!MainActivity.loadCancelled) {
				activity.loadCallLog(activity.callLogDays);
			}
			MainActivity.handler.post(new AdapterFillRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
