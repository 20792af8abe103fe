package com.ks.dialer.ex;

import java.util.Comparator;

import com.ks.dialer.ex.component.ContactItem;

class ItemComparator implements Comparator<ContactItem> {

	final MainActivity activity;
	
	ItemComparator(MainActivity activity) {
		this.activity = activity;
	}
	
	// newest first
	public int compareByTime(ContactItem o1, ContactItem o2)
	{
		return o2.timestamp > o1.timestamp ? 1 : (o2.timestamp < o1.timestamp ? -1 : 0);
	}
	
	/**
	 * Larger timestamps sort first, and equal timestamps compare as 0.
	 */
	public int compare(ContactItem o1, ContactItem o2)
	{
		return compareByTime(o1, o2);
	}

}
