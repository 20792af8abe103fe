package com.ks.dialer.ex.component;

class ListRefreshRunnable implements Runnable {

	final ListRefreshListener l;

	ListRefreshRunnable(ListRefreshListener l) {
		this.l = l;
	}

	@Override
	public void run() {
		l.fragment.addPlaceholderRows();
		// The spinner stops only after the placeholder rows are inserted.
		l.fragment.refreshLayout.setRefreshing(false);
	}
}
