/*
 * Holds one contact lookup's outcome: the found flag, photo, key, contact id and subtitle, all set
 * by the constructor and read through public fields.
 */
package com.ks.dialer.ex;

import android.graphics.Bitmap;

/**
 * A contact looked up by phone number, kept in AppConfig.contactMap under the formatted number.
 * found is false for a number with no contact.
 */
public class CachedContact {
	public boolean found;
	public Bitmap photo;
	public String key, contactId, subtitle;

	public CachedContact(boolean found, Bitmap photo, String key, String contactId, String subtitle) {
		this.found = found;
		this.photo = photo;
		this.key = key;
		this.contactId = contactId;
		this.subtitle = subtitle;
	}
}
