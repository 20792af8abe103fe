package com.ks.dialer.ex;

import java.util.Comparator;

import com.ks.dialer.ex.component.ContactItem;

class ItemComparator implements Comparator<ContactItem> {

	final MainActivity activity;
	
	ItemComparator(MainActivity activity) {
		this.activity = activity;
	}
	
	// newest first
	public int compareByCount(ContactItem contactitem, ContactItem contactitem1)
	{
		return contactitem1.timestamp > contactitem.timestamp ? 1 : (contactitem1.timestamp < contactitem.timestamp ? -1 : 0);
	}
	
	/**
	 * Larger timestamps sort first, and equal timestamps compare as 0.
	 */
	public int compare(ContactItem obj, ContactItem obj1)
	{
		return compareByCount(obj, obj1);
	}

}
