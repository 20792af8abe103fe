/*
 * Background task. Off the main thread, it posts an UpdateListRunnable to MainActivity.handler,
 * loads contact images and clears MainActivity.refreshPending. Errors are printed, and the result
 * is always empty. Afterwards, on the main thread, it reattaches contactsAdapter to the contacts
 * tab's list and refreshes it.
 */
package com.ks.dialer.ex;

import android.os.AsyncTask;

import com.ks.dialer.ex.util.DialerUtil;

class SearchTask extends AsyncTask<String, Void, String>
{
	final MainActivity activity;
	
	SearchTask(MainActivity activity) {
		this.activity = activity;
	}

	protected String runSearch(String... params)
	{
		try
		{
			MainActivity.handler.post(new UpdateListRunnable(this));
			DialerUtil.loadContactImages(activity.context);
			// Reached only if image loading did not throw, so a failure leaves refreshPending
			// unchanged.
			MainActivity.refreshPending = false;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return "";
	}

	protected void updateList(String results)
	{
		// Skips the update when the activity has stopped or when the contacts tab has not created
		// its list view yet.
		if (!MainActivity.stopped && MainActivity.tabPager.contactsTab != null
				&& MainActivity.tabPager.contactsTab.listView != null)
		{
			MainActivity.tabPager.contactsTab.listView
					.setAdapter(MainActivity.contactsAdapter);
			MainActivity.contactsAdapter.notifyDataSetChanged();
			activity.refreshList();
		}
	}

	@Override
	protected String doInBackground(String... params)
	{
		return runSearch(params);
	}

	@Override
	protected void onPostExecute(String result)
	{
		updateList(result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
}
