/*
 * Pager adapter that creates three list fragments up front, with modes 0, 1 and 2, and returns
 * them by position. The same instances are returned on every getItem call, so each tab keeps its
 * fragment object and mode for the adapter's lifetime.
 */
package com.ks.dialer.ex;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ks.dialer.ex.component.CallListFragment;

public class MainPagerAdapter extends FragmentPagerAdapter
{
	final MainActivity activity;

	public CallListFragment callLogTab = new CallListFragment();
	public CallListFragment contactsTab;
	public CallListFragment favoritesTab;
	
	public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
		
		callLogTab.mode = 0;
		contactsTab = new CallListFragment();
		contactsTab.mode = 1;
		favoritesTab = new CallListFragment();
		favoritesTab.mode = 2;
	}

	@Override
	public Fragment getItem(int position) {
		// Positions 0 and 1 map to the first two tabs. Any other value, including a negative one,
		// returns favoritesTab.
		return position == 0 ? callLogTab : (position == 1 ? contactsTab : favoritesTab);
	}

	@Override
	public int getCount() {
		// The page count follows tabList, so positions above 2 would all return favoritesTab.
		return activity.tabList.size();
	}	
}
