/*
 * Plain holder for one ContactAdapter row: its text views, icons, call and SMS buttons, layouts,
 * divider and spacer, plus the owning adapter and an int position.
 */
package com.ks.dialer.ex.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RecordViewHolder {
	final ContactAdapter host;

	TextView nameText;
	TextView numberText;
	TextView headerText;
	int position;
	ImageView typeIcon;
	ImageView photoImage;
	ImageView smsButton;
	ImageView callButton;
	ImageView headerIcon;
	LinearLayout rootLayout;
	RelativeLayout entryLayout;
	RelativeLayout headerLayout;
	View divider;
	View spacer;

	RecordViewHolder(ContactAdapter host) {
		this.host = host;
	}
}
