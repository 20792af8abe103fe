/*
 * Row click handler. For non-placeholder items with a contact id, it checks whether the contacts
 * provider still has phone rows for that id and clears the id when none exist. It then opens
 * ItemDialog on the application context.
 */
package com.ks.dialer.ex.component;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import com.ks.dialer.ex.AppConfig;
import com.ks.dialer.ex.dialog.ItemDialog;

class ContactClickListener implements View.OnClickListener {

	final ContactAdapter adapter;
	private final ContactItem item;

	ContactClickListener(ContactAdapter adapter, ContactItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (!item.placeholder) {
			// An empty id skips the lookup. A non-numeric id makes Long.valueOf throw before any
			// query runs, and the catch leaves the id unchanged.
			if (!item.getContactId().equals("")) {
				try {
					// This is the same check as in PhotoClickListener: a contact id with no phone
					// rows is cleared before the dialog opens.
					Uri person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.valueOf(item.getContactId()));
					if (person != null) {
						Cursor cur = adapter.context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID, }, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + item.getContactId(), null, null);
						if (cur.getCount() == 0) {
							item.setContactId("");
						}
						cur.close();
					} else {
						item.setContactId("");
					}
				} catch (Exception e) {
					// lookup failures are ignored
				}
			}
			// The dialog opens whether the lookup succeeded, failed or was skipped.
			new ItemDialog(AppConfig.appContext, item).show();
		}
	}
}
