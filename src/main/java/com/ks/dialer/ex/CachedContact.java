package com.ks.dialer.ex;

import android.graphics.Bitmap;

/**
 * A contact looked up by phone number, kept in AppConfig.contactMap under the formatted number.
 * found is false for a number with no contact.
 */
public class CachedContact {
	public boolean found;
	public Bitmap photo;
	public String key, displayName, subtitle;

	public CachedContact(boolean found, Bitmap photo, String key, String displayName, String subtitle) {
		this.found = found;
		this.photo = photo;
		this.key = key;
		this.displayName = displayName;
		this.subtitle = subtitle;
	}
}
