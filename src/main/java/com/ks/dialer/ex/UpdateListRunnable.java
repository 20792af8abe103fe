/*
 * Runnable posted by SearchTask that calls prepareList on the task's activity. It does nothing
 * once MainActivity is stopped or while contactsAdapter is null.
 */
package com.ks.dialer.ex;

class UpdateListRunnable implements Runnable
{
	public void run()
	{
		if (!MainActivity.stopped && MainActivity.contactsAdapter != null)
		{
			owner.activity.prepareList();
		}
	}

	private final SearchTask owner;

	UpdateListRunnable(SearchTask searchtask)
	{
		this.owner = searchtask;
	}
}
