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
			if (!contact.getDisplayName().equals("")) {
				try {
					// The display name is parsed as a contact id; a non-numeric value throws, and
					// the catch leaves it unchanged.
					Uri person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.valueOf(contact.getDisplayName()));
					if (person != null) {
						Cursor cur = adapter.context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID, }, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contact.getDisplayName(), null, null);
						// When no phone rows exist for that contact id, the display name is
						// cleared.
						if (cur.getCount() == 0) {
							contact.setDisplayName("");
						}
						cur.close();
					} else {
						contact.setDisplayName("");
					}
				} catch (Exception e) {
					// lookup failures are ignored
				}
			}
			// ItemDialog is shown only when DialerUtil.viewContact returns false.
			if (!DialerUtil.viewContact(adapter.context, contact.getDisplayName())) {
				new ItemDialog(AppConfig.appContext, contact).show();
			}
		}
	}
}
