/*
 * Application subclass. On process start it loads recent call records for AppConfig.callLogDays
 * days into a new ContactAdapter stored on MainActivity. It then starts LoadDataTask to do further
 * loading in the background. It also creates a single analytics Tracker lazily, on first request.
 */
package com.ks.dialer.ex;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.ks.dialer.ex.component.ContactAdapter;
import com.ks.dialer.ex.component.ContactItem;
import com.ks.dialer.ex.util.DialerUtil;
import com.ks.dialer.ex.util.Logger;

import java.util.List;

public class KSDialerEx extends Application {
	
	private String TAG = "KSGlobal";
	
	public boolean debugMode = false;
	
	private Tracker tracker;
	/**
	 * Synchronized so that concurrent first callers share one Tracker, which is built from the
	 * global_tracker XML configuration.
	 */
	public synchronized Tracker getTracker(){
		if(tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			tracker = analytics.newTracker(R.xml.global_tracker);
			tracker.a(true);
		}
		return tracker;
	}
	
	public KSDialerEx() {		
	}
	
	@Override
	public void onCreate() {
		super.onCreate();	
		Logger.debug(TAG, "onCreate() On");
		// Runs on the main thread during application start, so the call records are read
		// synchronously before onCreate returns.
		List<ContactItem> contacts = DialerUtil.loadRecentRecords(this, AppConfig.callLogDays);
		MainActivity.callLogAdapter = new ContactAdapter(this,
				R.layout.phone_list, contacts);	
		
		new LoadDataTask(this).execute("");			
		Logger.debug(TAG, "onCreate() OFF");
	}
}
