package com.ks.dialer.ex;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ks.dialer.ex.component.CallListFragment;

public class MainPagerAdapter extends android.support.v4.app.z
{
	final MainActivity activity;

	public CallListFragment firstTab = new CallListFragment();
	public CallListFragment secondTab;
	public CallListFragment thirdTab;
	
	public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
		
		firstTab.position = 0;
		secondTab = new CallListFragment();
		secondTab.position = 1;
		thirdTab = new CallListFragment();
		thirdTab.position = 2;
	}

	@Override
	public Fragment a(int position) {
		// Every position other than 0 or 1 maps to the third tab.
		return position == 0 ? firstTab : (position == 1 ? secondTab : thirdTab);
	}

	@Override
	public int b() {
		// The page count follows tabList, so positions above 2 would all return thirdTab.
		return activity.tabList.size();
	}	
}
