/*
 * Mutable record for one list row, used for contacts, call log entries, headers and placeholders
 * alike. The header, placeholder, kind and call type fields choose how ContactAdapter draws it.
 * Identity and number fields are private behind accessors, while display, grouping and sort fields
 * are public and set directly by adapters and listeners. Both full constructors pass the formatted
 * number through DialerUtil.toPhoneNumber and copy timeMillis into timestamp, the field the
 * timestamp comparators sort by.
 */
package com.ks.dialer.ex.component;

import android.graphics.Bitmap;

import com.ks.dialer.ex.util.DialerUtil;

public class ContactItem {
	private String key;
	private String contactId;
	private String subtitle;
	private String formattedNumber;
	private String rawNumber;
	private String info;
	private int callType;
	private long timeMillis;
	private Bitmap photo;
	private boolean loaded = false;
	public long timestamp = 0;
	public boolean marked = false;
	public String name = "", number = "";
	/**
	 * getView sets lookupPending when it starts a loader for this item, and header marks grouping
	 * rows.
	 */
	public boolean lookupPending = false, header = false;
	public int kind = 0;

	public String message = "";
	/**
	 * count is what CountDescComparator sorts by. color fills the divider of kind 2 rows.
	 */
	public int count = 0, color = 0xFF79ABFF;
	public boolean sameContact = false;
	public boolean placeholder = false;

	/**
	 * This constructor leaves rawNumber and photo unset and callType 0. Its formatted number is
	 * stored as an empty string without going through toPhoneNumber.
	 */
	public ContactItem() {
		key = "";
		contactId = "";
		subtitle = "";
		formattedNumber = "";
		info = "";
		timeMillis = 0;
		placeholder = false;
	}

	/**
	 * name and number are what filter uses to group call log matches under headers.
	 */
	public ContactItem(String key, String contactId, String subtitle, String formattedNumber,
			String rawNumber, int callType, String info, String message, long timeMillis,
			String name, String number) {
		this.key = key;
		this.contactId = contactId;
		this.subtitle = subtitle;
		this.formattedNumber = DialerUtil.toPhoneNumber(formattedNumber);
		this.rawNumber = rawNumber;
		this.info = info;
		this.message = message;
		this.callType = callType;
		this.timeMillis = timeMillis;
		this.timestamp = timeMillis;
		this.name = name;
		this.number = number;
	}

	/**
	 * This variant sets sameContact instead, so name and number keep their empty defaults.
	 */
	public ContactItem(String key, String contactId, String subtitle, String formattedNumber,
			String rawNumber, int callType, String info, String message, long timeMillis,
			boolean sameContact) {
		this.key = key;
		this.contactId = contactId;
		this.subtitle = subtitle;
		this.formattedNumber = DialerUtil.toPhoneNumber(formattedNumber);
		this.rawNumber = rawNumber;
		this.info = info;
		this.message = message;
		this.callType = callType;
		this.timeMillis = timeMillis;
		this.timestamp = timeMillis;
		this.sameContact = sameContact;
	}

	public String getKey() {
		return key;
	}

	public void setPhoto(Bitmap value) {
		photo = value;
	}

	/**
	 * The key, contactId and subtitle setters store an empty string in place of null.
	 */
	public void setKey(String value) {
		if (value == null) {
			key = "";
		} else {
			key = value;
		}
	}

	/**
	 * The constructors store a null id as given, so the getter maps null to an empty string.
	 */
	public String getContactId() {
		return contactId == null ? "" : contactId;
	}

	public void setContactId(String value) {
		if (value == null) {
			contactId = "";
		} else {
			contactId = value;
		}
	}

	public String getSubtitle() {
		return subtitle == null ? "" : subtitle;
	}

	public void setSubtitle(String value) {
		if (value == null) {
			subtitle = "";
		} else {
			subtitle = value;
		}
	}

	public String getFormattedNumber() {
		return formattedNumber;
	}

	public void setInfo(String value) {
		info = value;
	}

	public String getRawNumber() {
		return rawNumber;
	}

	public String getInfo() {
		return info;
	}

	public int getCallType() {
		return callType;
	}

	public long getTimeMillis() {
		return timeMillis;
	}

	public Bitmap getPhoto() {
		return photo;
	}

	public boolean isLoaded() {
		return loaded;
	}
}
