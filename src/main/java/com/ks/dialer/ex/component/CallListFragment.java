/*
 * Fragment that shows one of three shared adapters held in static MainActivity fields, chosen by
 * mode when the view is created. It wires a swipe-to-refresh layout with touch, refresh and scroll
 * listeners that each keep a reference back to this fragment. ListScrollListener updates
 * lastFirstVisible on every scroll, and restoreScrollPosition reapplies that index later.
 * addPlaceholderRows pushes blank rows onto the call log adapter's visible list, and the scroll
 * listener removes them again.
 */
package com.ks.dialer.ex.component;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ks.dialer.ex.MainActivity;
import com.ks.dialer.ex.R;

public class CallListFragment extends Fragment {
	public View rootView;

	/**
	 * 0 selects the call log adapter, 1 the contacts adapter plus the visible search list, and any
	 * other value the favorites adapter. It is only read in onCreateView, so it must be set before
	 * the view is created.
	 */
	public int mode = 0;
	public ListView listView, searchListView;
	SwipeRefreshLayout refreshLayout;
	public int lastFirstVisible = 0;

	public void restoreScrollPosition() {
		if (listView != null) listView.setSelection(lastFirstVisible);
	}

	public void addPlaceholderRows() {
		// Checking row 0 stops a second batch being stacked on the first. visibleItems must hold
		// at least one row when this runs.
		if (!MainActivity.callLogAdapter.visibleItems.get(0).placeholder) {
			// One placeholder instance is inserted four times at index 0, so the first four rows
			// are the same object. Call type 99 makes getView hide the type icon and show the
			// empty raw number.
			ContactItem contactItem = new ContactItem("", "", "", "", "", 99, "", "", 0, "", "");
			contactItem.placeholder = true;
			MainActivity.callLogAdapter.visibleItems.add(0, contactItem);
			MainActivity.callLogAdapter.visibleItems.add(0, contactItem);
			MainActivity.callLogAdapter.visibleItems.add(0, contactItem);
			MainActivity.callLogAdapter.visibleItems.add(0, contactItem);
			MainActivity.callLogAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_main, container, false);
		listView = (ListView) rootView.findViewById(R.id.list_view);
		listView.setTextFilterEnabled(true);

		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
		refreshLayout.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);

		refreshLayout.setOnTouchListener(new ListTouchListener(this));

		refreshLayout.setOnRefreshListener(new ListRefreshListener(this));
		// The adapter is read from MainActivity at this moment, so it must already exist when the
		// fragment inflates.
		if (mode == 0)
			listView.setAdapter(MainActivity.callLogAdapter);
		else if (mode == 1)
			listView.setAdapter(MainActivity.contactsAdapter);
		else
			listView.setAdapter(MainActivity.favoritesAdapter);
		listView.setOnScrollListener(new ListScrollListener(this));

		// The search list is looked up in both branches, so searchListView is never left null.
		// Only contacts mode shows it and gives it the search adapter.
		if (mode == 1) {
			searchListView = (ListView) rootView.findViewById(R.id.search_list_view);
			searchListView.setVisibility(View.VISIBLE);
			searchListView.setAdapter(MainActivity.searchAdapter);
		} else {
			searchListView = (ListView) rootView.findViewById(R.id.search_list_view);
			searchListView.setVisibility(View.GONE);
		}
		return rootView;
	}

}
