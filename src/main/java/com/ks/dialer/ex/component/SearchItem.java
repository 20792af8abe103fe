/*
 * One search-index entry: display text, empty by default, and a target list position, zero by
 * default.
 */
package com.ks.dialer.ex.component;

public class SearchItem {
	public String text = "";
	public int position = 0;

	public SearchItem() {

	}

	public SearchItem(String globalName, int itemPosition) {
		text = globalName;
		position = itemPosition;
	}
}
