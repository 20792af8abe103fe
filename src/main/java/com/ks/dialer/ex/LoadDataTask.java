package com.ks.dialer.ex;

import android.os.AsyncTask;

import com.ks.dialer.ex.util.DialerUtil;

class LoadDataTask extends AsyncTask<String, Void, String> {

	final KSDialerEx app;
	
	LoadDataTask(KSDialerEx app) {
		this.app = app;
	}
	
	@Override
	protected String doInBackground(String... s) {
		return loadData(s);
	}
	
	/**
	 * Errors are printed and swallowed, and the result is always empty.
	 */
	protected String loadData(String... s) {
		try {
			DialerUtil.loadCallAddressImages(app.getApplicationContext(), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "";
	}
	
}
