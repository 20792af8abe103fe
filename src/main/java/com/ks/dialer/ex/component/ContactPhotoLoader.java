/*
 * Resolves one list row's phone number to a contact on a background thread, then asks the main
 * screen to redraw. The constructor takes the row's item and marks it pending. doInBackground runs
 * loadContact, which either copies a CachedContact from AppConfig.contactMap onto the item or
 * queries the phone-lookup provider for the row id, contact id, display name and a circular photo,
 * then stores the result in the map. onPostExecute passes the result to notifyLoaded, which posts
 * a refresh unless the lookup threw.
 */
package com.ks.dialer.ex.component;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;

import com.ks.dialer.ex.CachedContact;
import com.ks.dialer.ex.MainActivity;
import com.ks.dialer.ex.AppConfig;
import com.ks.dialer.ex.util.DialerUtil;
import com.ks.dialer.ex.util.Logger;

import java.io.InputStream;

/**
 * Background lookup for one visible row: fills its key, contact id, subtitle and photo, and
 * caches the result in AppConfig.contactMap keyed by formatted number.
 */
class ContactPhotoLoader extends AsyncTask<Void, Void, String> {
	final ContactAdapter owner;

	/** The row's item, kept because placeholder rows removed meanwhile shift its position. */
	private final ContactItem item;

	public ContactPhotoLoader(ContactAdapter host, int position) {
		owner = host;

		// The item is read by index here, so the position must be valid when the task is built;
		// the flag stays true until loadContact finishes without an exception.
		item = owner.visibleItems.get(position);
		item.lookupPending = true;
	}

	protected String loadContact(Integer... params) {
		String name = "";

		try {
			name = item.getSubtitle();

			CachedContact _c;
			if (item.getFormattedNumber().equals(""))
				_c = new CachedContact(false, null, "", "", "");
			else
				_c = AppConfig.contactMap.get(item.getFormattedNumber());

			// Empty numbers and numbers shorter than five characters get a blank not-found entry
			// and never reach the provider query, but they are still cached; for example "1234"
			// has length 4, so it takes this path.
			if (item.getFormattedNumber().length() < 5) {
				_c = new CachedContact(false, null, "", "", "");
			}

			Bitmap photo = null;

			// Null here means a number of five or more characters that has no entry in the map
			// yet.
			if (_c == null) {
				String[] PROJECTION = { CommonDataKinds.Phone._ID, CommonDataKinds.Phone.CONTACT_ID,
						CommonDataKinds.Phone.DISPLAY_NAME };

				Uri contactUri = Uri.withAppendedPath(CommonDataKinds.Phone.CONTENT_FILTER_URI,
						Uri.encode(item.getFormattedNumber()));

				Cursor contactCursor = null;

				try {
					contactCursor = owner.context.getContentResolver().query(contactUri, PROJECTION, null, null,
							null);

					// Only the first matching row is used; columns 0, 1 and 2 follow the
					// PROJECTION order.
					if (contactCursor.getCount() > 0) {
						contactCursor.moveToNext();

						item.setKey(contactCursor.getString(0));
						item.setContactId(contactCursor.getString(1));
						if (!contactCursor.getString(2).equals(""))
							name = contactCursor.getString(2);

						try {
							Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactCursor.getLong(1));
							InputStream input = Contacts.openContactPhotoInputStream(
									owner.context.getContentResolver(), uri);
							if (input != null) {
								try {
									photo = DialerUtil.toCircleBitmap(BitmapFactory.decodeStream(input));
								} finally {
									input.close();
								}
							}
						} catch (Exception e) {
							// 사진을 가져오지 못하면 사진 없이 둔다
							photo = null;
						} catch (OutOfMemoryError e) {
							photo = null;
						}

						_c = new CachedContact(true, photo, contactCursor.getString(0), contactCursor.getString(1),
								contactCursor.getString(2));
					}
				} catch (Exception e) {
					Logger.debug("최근 기록 이미지 정보를 가져올 수 없습니다. " + e.toString());
				} finally {
					// This runs even when the query throws, so the item always gets the found
					// photo or null, plus the resolved name.
					item.setPhoto(photo);
					if (contactCursor != null)
						contactCursor.close();

					if (!item.getSubtitle().equals(name))
						item.setSubtitle(name);
				}

			} else {
				item.setKey(_c.key);
				item.setContactId(_c.contactId);
				item.setPhoto(_c.photo);
				if (!item.getSubtitle().equals(_c.subtitle)) {
					// 캐시된 이름은 통화 유형 13, 14일 때만 반영
					if (item.getCallType() == 13
							|| item.getCallType() == 14)
						item.setSubtitle(_c.subtitle);
				}
			}

			// With no provider match, the miss is cached as a not-found entry built from the
			// item's current fields.
			if (_c == null)
				_c = new CachedContact(false, photo, item.getKey(),
						item.getContactId(),
						item.getSubtitle());

			// Each looked-up number is written back, so later loaders for the same formatted
			// number take the cached branch.
			AppConfig.contactMap.put(item.getFormattedNumber(), _c);

			item.lookupPending = false;

			return "";
		} catch (Exception e) {
			// A null result makes notifyLoaded skip the refresh.
			return null;
		}
	}

	protected void notifyLoaded(String name) {
		if (name != null)
			MainActivity.refreshHandler.sendEmptyMessage(0);
	}

	@Override
	protected String doInBackground(Void... params) {
		return loadContact();
	}

	@Override
	protected void onPostExecute(String result) {
		notifyLoaded(result);
	}
}
