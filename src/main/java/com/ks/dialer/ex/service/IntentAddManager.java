/*
 * Unbound service whose lifecycle callbacks log their names. In onStartCommand, when the
 * application's debugMode flag is set, it sends the home launcher to the front and then brings
 * MainActivity forward. It then clears the flag, so later starts only log. Because onBind returns
 * null, clients can start the service but cannot bind to it.
 */
package com.ks.dialer.ex.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.ks.dialer.ex.KSDialerEx;
import com.ks.dialer.ex.util.Logger;

public class IntentAddManager extends Service {
	private KSDialerEx app;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Logger.debug(getClass().getName(), "onConfigurationChanged()");
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		Logger.debug(getClass().getName(), "onCreate()");

		// Android calls onCreate before onStartCommand, so app is set by the time it is read
		// there.
		app = (KSDialerEx) getApplicationContext();

		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Logger.debug(getClass().getName(), "onDestroy() Service die");
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		Logger.debug(getClass().getName(), "onLowMemory()");
		super.onLowMemory();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.debug(getClass().getName(), "onStartCommand()");
		
		// The flag is cleared on every start, so this launch sequence runs once each time
		// debugMode is set true.
		if(app.debugMode) {
			Intent launcherIntent = new Intent();  
			launcherIntent.setAction(Intent.ACTION_MAIN);
			launcherIntent.addCategory(Intent.CATEGORY_HOME);
			launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT
					| Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(launcherIntent);

			Intent i = new Intent();
			i.setClassName(getPackageName(), "com.ks.dialer.ex.MainActivity");
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(i);
			
		}

		app.debugMode = false;
		// START_NOT_STICKY means the system does not recreate the service after killing it.
		return Service.START_NOT_STICKY;
	}

}
