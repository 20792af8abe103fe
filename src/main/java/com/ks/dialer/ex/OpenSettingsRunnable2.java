/*
 * Starts SettingActivity from the held activity when run, so the launch can be posted and run
 * later.
 */
package com.ks.dialer.ex;

import android.content.Intent;

import com.ks.dialer.ex.activity.SettingActivity;

class OpenSettingsRunnable2 implements Runnable {
	final MainActivity activity;

	OpenSettingsRunnable2(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, SettingActivity.class));
	}
}
