/*
 * The timestamps are compared rather than subtracted, so long values far apart cannot overflow an
 * int result. Equal timestamps compare as 0.
 */
package com.ks.dialer.ex.util;

import com.ks.dialer.ex.component.ContactItem;

import java.util.Comparator;

/**
 * Orders ContactItems by timestamp, oldest first.
 */
class TimestampAscComparator implements Comparator<ContactItem> {
	public int compareItems(ContactItem o1, ContactItem o2) {
		return o1.timestamp > o2.timestamp ? 1 : (o1.timestamp < o2.timestamp ? -1 : 0);
	}

	@Override
	public int compare(ContactItem o1, ContactItem o2) {
		return compareItems(o1, o2);
	}
}
