/*
 * Robolectric tests of ItemDialog's buttons. Each test first launches the app so that
 * MainActivity.instance, the tab pager and the adapters exist. open shows a dialog for a
 * ContactItem, and press also clicks one view and requires the dialog to close. The results are
 * checked through the started-intent queue, provider row counts, button labels and enabled states,
 * and the adapters' lists.
 */
package com.ks.dialer.ex.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.Button;

import com.ks.dialer.ex.MainActivity;
import com.ks.dialer.ex.R;
import com.ks.dialer.ex.component.ContactItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.StartApp;

@RunWith(RobolectricTestRunner.class)
public class ItemDialogTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The edit URI and the share texts below expect contact id 3 and the formatted number
	 * 010-9876-5432.
	 */
	private final ContactItem alice = new ContactItem("4", "3", "Alice Brown", "01098765432", "010-9876-5432", 1, "", "", 5, "", "");

	private ItemDialog open(ContactItem item) {
		ItemDialog dialog = new ItemDialog(MainActivity.instance, item);
		dialog.show();
		return dialog;
	}

	/**
	 * Every view pressed through this method, buttons and the root view alike, must dismiss the
	 * dialog.
	 */
	private ItemDialog press(ContactItem item, int id) {
		ItemDialog dialog = open(item);
		dialog.findViewById(id).performClick();
		assertFalse(dialog.isShowing());
		return dialog;
	}

	private Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	private int count(Uri uri, String selection) {
		Cursor cursor = app.getContentResolver().query(uri, null, selection, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void buttonsCallTextEditAddShareAndDismiss() {
		StartApp.launch();
		press(alice, R.id.btn_item1);
		assertEquals("tel:01098765432", started().getDataString());
		press(alice, R.id.btn_item2);
		assertEquals("smsto:01098765432", started().getDataString());
		press(alice, R.id.btn_item3);
		// This button puts "subtitle : formatted number" into the sms_body extra.
		assertEquals("Alice Brown : 010-9876-5432", started().getStringExtra("sms_body"));
		press(alice, R.id.btn_item5);
		Intent edit = started();
		assertEquals(Intent.ACTION_EDIT + " content://com.android.contacts/contacts/3", edit.getAction() + " " + edit.getDataString());
		// The add-to-contacts button is pressed on an unnamed item, because only such rows enable
		// it.
		press(new ContactItem("", "", "", "0101", "0101", 1, "", "", 5, "", ""), R.id.btn_item7);
		assertEquals(Intent.ACTION_INSERT, started().getAction());
		press(alice, R.id.btn_item_contacts_share);
		// The share button starts a chooser, so the share intent itself sits in the chooser's
		// EXTRA_INTENT extra.
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Alice Brown : 010-9876-5432", share.getStringExtra(Intent.EXTRA_TEXT));
		press(alice, R.id.main);
	}

	@Test
	public void favouriteButtonStarsAndUnstarsAndReloadsTheFavouritesTab() {
		StartApp.launch();
		String starred = "contact_id = 3 AND starred = 1";
		ItemDialog dialog = open(alice);
		// The label is chosen on open from the contact's starred state: add while unstarred,
		// remove once starred.
		assertEquals(app.getString(R.string.dialog_favorites), ((Button) dialog.findViewById(R.id.btn_item4)).getText());
		dialog.findViewById(R.id.btn_item4).performClick();
		assertEquals(1, count(Phone.CONTENT_URI, starred));
		// Starring also has to put a rebuilt favourites adapter on the tab's ListView. Index 1 is
		// read because index 0 holds the favourites header.
		assertSame(MainActivity.favoritesAdapter, MainActivity.tabPager.favoritesTab.listView.getAdapter());
		assertEquals("Alice Brown", MainActivity.favoritesAdapter.items.get(1).getSubtitle());
		dialog = open(alice);
		assertEquals(app.getString(R.string.dialog_favorites_remove), ((Button) dialog.findViewById(R.id.btn_item4)).getText());
		dialog.findViewById(R.id.btn_item4).performClick();
		assertEquals(0, count(Phone.CONTENT_URI, starred));
	}

	@Test
	public void deleteButtonsRemoveTheContactAndTheCallLogEntry() {
		StartApp.launch();
		press(alice, R.id.btn_item6);
		assertEquals(0, count(Phone.CONTENT_URI, "contact_id = 3"));
		ContactItem call = MainActivity.callLogAdapter.items.get(0);
		// Skips header rows to reach the first real call; the loop has no bound, so the log needs
		// at least one call.
		for (int i = 1; call.header; i++) {
			call = MainActivity.callLogAdapter.items.get(i);
		}
		press(call, R.id.btn_item8);
		// The log entry is matched by its date. The item must also leave both the full and the
		// visible list.
		assertEquals(0, count(CallLog.Calls.CONTENT_URI, "date = " + call.getTimeMillis()));
		assertFalse(MainActivity.callLogAdapter.items.contains(call));
		assertFalse(MainActivity.callLogAdapter.visibleItems.contains(call));
	}

	@Test
	public void deleteLogShowsForCallsOnTheCallLogTabOnlyAndUnnamedRowsCanOnlyBeAdded() {
		StartApp.launch();
		// 13 and 14 are the types loadRecentRecords gives to received and sent messages, and 99 is
		// the type of its date headers. So only the real call (type 1) offers to delete the log
		// entry.
		int[] types = { 1, 13, 14, 99 };
		int[] shown = { View.VISIBLE, View.GONE, View.GONE, View.GONE };
		for (int i = 0; i < types.length; i++) {
			ContactItem item = new ContactItem("", "", "", "0101", "0101", types[i], "", "", 5, "", "");
			assertEquals(shown[i], open(item).findViewById(R.id.btn_item8).getVisibility());
		}
		// On another tab, here R.id.tabList, even a call item gets no delete-log button.
		MainActivity.currentTabId = R.id.tabList;
		assertEquals(View.GONE, open(alice).findViewById(R.id.btn_item8).getVisibility());
		// An item with empty ids and name can only be added: favourite, edit and delete are
		// disabled. Alice, already a contact, cannot be added.
		ItemDialog unnamed = open(new ContactItem("", "", "", "0101", "0101", 1, "", "", 5, "", ""));
		for (int id : new int[] { R.id.btn_item4, R.id.btn_item5, R.id.btn_item6 }) {
			assertFalse(unnamed.findViewById(id).isEnabled());
		}
		assertTrue(unnamed.findViewById(R.id.btn_item7).isEnabled());
		assertFalse(open(alice).findViewById(R.id.btn_item7).isEnabled());
	}
}
