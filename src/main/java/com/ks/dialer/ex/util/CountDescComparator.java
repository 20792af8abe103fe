package com.ks.dialer.ex.util;

import com.ks.dialer.ex.component.ContactItem;

import java.util.Comparator;

/**
 * Orders ContactItems so the largest count comes first.
 */
class CountDescComparator implements Comparator {
	public int compareItems(ContactItem o1, ContactItem o2) {
		return (o2.count - o1.count);
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((ContactItem) o1, (ContactItem) o2);
	}
}
