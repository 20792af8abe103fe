package com.ks.dialer.ex.util;

import com.ks.dialer.ex.component.ContactItem;

import java.util.Comparator;

/**
 * Orders ContactItems by timestamp, oldest first; other element types fail the cast.
 */
class TimestampAscComparator implements Comparator {
	public int compareItems(ContactItem o1, ContactItem o2) {
		return o1.timestamp > o2.timestamp ? 1 : (o1.timestamp < o2.timestamp ? -1 : 0);
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((ContactItem) o1, (ContactItem) o2);
	}
}
