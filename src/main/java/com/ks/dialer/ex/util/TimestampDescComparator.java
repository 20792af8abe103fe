/*
 * Mirrors the ascending comparator with the operands swapped. Comparing instead of subtracting
 * avoids int overflow on long timestamps, and equal values give 0.
 */
package com.ks.dialer.ex.util;

import com.ks.dialer.ex.component.ContactItem;

import java.util.Comparator;

/**
 * Orders ContactItems by timestamp, newest first.
 */
class TimestampDescComparator implements Comparator<ContactItem> {
	public int compareItems(ContactItem o1, ContactItem o2) {
		return o2.timestamp > o1.timestamp ? 1 : (o2.timestamp < o1.timestamp ? -1 : 0);
	}

	@Override
	public int compare(ContactItem o1, ContactItem o2) {
		return compareItems(o1, o2);
	}
}
