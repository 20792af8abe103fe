/*
 * Scroll callback that compares the first visible index with the fragment's lastFirstVisible.
 * Moving up shows MainActivity's top and bottom bars, and moving down starts their hide
 * animations, each only when that bar's auto-hide setting is 1. It also removes the call log's
 * placeholder rows once the list has scrolled onto one past the top three rows.
 */
package com.ks.dialer.ex.component;

import android.view.View;
import android.widget.AbsListView;

import com.ks.dialer.ex.MainActivity;

class ListScrollListener implements AbsListView.OnScrollListener {

	final CallListFragment fragment;

	ListScrollListener(CallListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(!MainActivity.barsLocked){
			// Direction comes from the first visible index alone. An unchanged index toggles
			// nothing, and locked bars skip both branches.
			if(fragment.lastFirstVisible>firstVisibleItem){
				// scrolling towards the top: show the bars again
				if(MainActivity.topBarAutoHide==1){
					if(MainActivity.instance.topBar.getVisibility()==View.GONE){
						MainActivity.instance.topBar.setVisibility(View.VISIBLE);
						MainActivity.instance.topBar.startAnimation(MainActivity.instance.showAnimation);
					}
				}
				if(MainActivity.bottomBarAutoHide==1){
					if(MainActivity.instance.bottomBar.getVisibility()==View.GONE){
						MainActivity.instance.bottomBar.setVisibility(View.VISIBLE);
						MainActivity.instance.bottomBar.startAnimation(MainActivity.instance.showAnimation);
					}
				}
			} else if(fragment.lastFirstVisible!=firstVisibleItem){
				// scrolling towards the bottom: hide the bars
				if(MainActivity.topBarAutoHide==1&&!MainActivity.topBarHiding){
					if(MainActivity.instance.topBar.getVisibility()==View.VISIBLE){
						 MainActivity.instance.topBar.startAnimation(MainActivity.instance.topBarHideAnimation);
					}
				}
				if(MainActivity.bottomBarAutoHide==1&&!MainActivity.bottomBarHiding){
					if(MainActivity.instance.bottomBar.getVisibility()==View.VISIBLE){
						MainActivity.instance.bottomBar.startAnimation(MainActivity.instance.bottomBarHideAnimation);
					}
				}
			}
		}
		// The index is saved even while the bars are locked, so the next comparison after
		// unlocking starts from the current position.
		fragment.lastFirstVisible = firstVisibleItem;

		// This reads the call log adapter whatever adapter this fragment shows. The index must be
		// above 2 and inside the visible list.
		if (fragment.lastFirstVisible > 2 && fragment.lastFirstVisible < MainActivity.callLogAdapter.visibleItems.size()) {
			if (MainActivity.callLogAdapter.visibleItems.get(fragment.lastFirstVisible).placeholder) {
				// Scanning from index 5 down to 0 means a removal never shifts an index still to
				// be checked. This needs at least six visible rows. For example, four placeholders
				// at 0 to 3 are all removed.
				for (int i = 5; i > -1; i--) {
					if (MainActivity.callLogAdapter.visibleItems.get(i).placeholder) {
						MainActivity.callLogAdapter.visibleItems.remove(i);
					}
				}
				MainActivity.callLogAdapter.notifyDataSetChanged();
			}
		}
	}

}
