/*
 * Delayed refresh step that adds placeholder rows to the call log list and then stops the
 * fragment's refresh spinner.
 */
package com.ks.dialer.ex.component;

class ListRefreshRunnable implements Runnable {

	final ListRefreshListener listener;

	ListRefreshRunnable(ListRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.addPlaceholderRows();
		listener.fragment.refreshLayout.setRefreshing(false);
	}
}
