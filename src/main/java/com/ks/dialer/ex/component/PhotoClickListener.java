package com.ks.dialer.ex.component;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import com.ks.dialer.ex.AppConfig;
import com.ks.dialer.ex.dialog.ItemDialog;
import com.ks.dialer.ex.util.DialerUtil;

class PhotoClickListener implements View.OnClickListener {

	private final ContactItem contact;
	private final RecordViewHolder holder;
	final ContactAdapter adapter;

	PhotoClickListener(ContactAdapter adapter, ContactItem contact, RecordViewHolder holder) {
		this.adapter = adapter;
		this.contact = contact;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Placeholders, and rows whose stored position is no longer inside visibleItems, are
		// ignored.
		if (!contact.placeholder && holder.position < adapter.visibleItems.size()) {
			if (!contact.getContactId().equals("")) {
				try {
					// The contact id is parsed as a number; a non-numeric value throws, and the
					// catch leaves it unchanged.
					Uri person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.valueOf(contact.getContactId()));
					if (person != null) {
						Cursor cur = adapter.context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID, }, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contact.getContactId(), null, null);
						// When no phone rows exist for that contact id, it is cleared.
						if (cur.getCount() == 0) {
							contact.setContactId("");
						}
						cur.close();
					} else {
						contact.setContactId("");
					}
				} catch (Exception e) {
					// lookup failures are ignored
				}
			}
			// ItemDialog is shown only when DialerUtil.viewContact returns false.
			if (!DialerUtil.viewContact(adapter.context, contact.getContactId())) {
				new ItemDialog(AppConfig.appContext, contact).show();
			}
		}
	}
}
