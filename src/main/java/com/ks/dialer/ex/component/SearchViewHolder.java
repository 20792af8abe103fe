/*
 * Holds the name text and triangle image views of one PhoneSearchAdapter row, stored in the row's
 * tag.
 */
package com.ks.dialer.ex.component;

import android.widget.ImageView;
import android.widget.TextView;

class SearchViewHolder {
	final PhoneSearchAdapter adapter;

	TextView nameText;
	ImageView lastImage;

	SearchViewHolder(PhoneSearchAdapter adapter) {
		this.adapter = adapter;
	}
}
