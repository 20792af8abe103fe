/*
 * Orders ContactItems by count, largest first, by subtracting the counts. For example, counts 3
 * and 7 give 4, which places the 7 first.
 */
package com.ks.dialer.ex.util;

import com.ks.dialer.ex.component.ContactItem;

import java.util.Comparator;

class CountDescComparator implements Comparator<ContactItem> {
	public int compareItems(ContactItem o1, ContactItem o2) {
		return (o2.count - o1.count);
	}

	@Override
	public int compare(ContactItem o1, ContactItem o2) {
		return compareItems(o1, o2);
	}
}
