/*
 * Robolectric tests of ContactAdapter's rows and its filter. The first two tests launch the app
 * through StartApp, inflate rows with getView and click their views. They read the results back
 * from Robolectric: the queue of started intents, the latest dialog and the latest toast. The
 * third test builds adapters from ContactItems made here. It sets the static
 * MainActivity.callLogAdapter, whose items the filter is expected to list after the contact
 * matches.
 */
package com.ks.dialer.ex.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.ks.dialer.ex.MainActivity;
import com.ks.dialer.ex.R;
import com.ks.dialer.ex.dialog.ItemDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.StartApp;

@RunWith(RobolectricTestRunner.class)
public class ContactAdapterTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Pops the next intent from the started-activity queue, so each call uses up one start. It
	 * joins the action and the data so that one assertEquals checks both; null means nothing was
	 * started.
	 */
	private String started() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		return intent == null ? null : intent.getAction() + " " + intent.getDataString();
	}

	private static ContactItem item(String subtitle, String number, String name) {
		// Only the subtitle, the number and the name vary, and the number fills three argument
		// slots. The name is what the expected "== A" and "== B" headers in the filter test show.
		return new ContactItem("", "", subtitle, number, number, 1, "", "", 1, name, number);
	}

	private static List<String> shown(ContactAdapter adapter) {
		List<String> rows = new ArrayList<String>();
		for (ContactItem item : adapter.visibleItems) {
			// Header rows print as "== " plus their info and other rows as their subtitle, so one
			// list shows both the order and the sections.
			rows.add((item.header ? "== " : "") + (item.header ? item.getInfo() : item.getSubtitle()));
		}
		return rows;
	}

	@Test
	public void rowTapsOpenTheDialogViewTheContactCallAndText() {
		StartApp.launch();
		ListView list = MainActivity.tabPager.contactsTab.listView;
		// A null convertView makes getView inflate a new row. Position 1 is expected to hold the
		// contact with id 3 and number 01098765432 from the loaded phone data.
		View alice = MainActivity.contactsAdapter.getView(1, null, list);
		alice.findViewById(R.id.layout).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ItemDialog);
		alice.findViewById(R.id.iv_image).performClick();
		assertEquals("android.intent.action.VIEW content://com.android.contacts/contacts/3", started());
		alice.findViewById(R.id.iv_call).performClick();
		assertEquals("android.intent.action.CALL tel:01098765432", started());
		alice.findViewById(R.id.iv_sms).performClick();
		assertEquals("android.intent.action.SENDTO smsto:01098765432", started());
		// With checkActivities(true), Robolectric's startActivity throws ActivityNotFoundException
		// when no activity resolves the intent. The next tap therefore has to end in the "Not
		// Found" toast.
		shadowOf(app).checkActivities(true);
		alice.findViewById(R.id.iv_sms).performClick();
		assertEquals("Not Found", ShadowToast.getTextOfLatestToast());

		// a contact gone from the phone: the row's tap clears its id before the dialog opens
		app.getContentResolver().delete(Uri.parse("content://com.android.contacts/contacts/3"), null, null);
		alice.findViewById(R.id.layout).performClick();
		assertEquals("", MainActivity.contactsAdapter.visibleItems.get(1).getContactId());
	}

	@Test
	public void photoOfAnUnknownNumberOpensTheDialogAndPlaceholdersIgnoreTaps() {
		StartApp.launch();
		ContactAdapter adapter = MainActivity.callLogAdapter;
		ListView list = MainActivity.tabPager.callLogTab.listView;
		int unknown = 0;
		// Searches row by row for a number with no contact; this throws IndexOutOfBoundsException
		// if the loaded data lacks that number.
		while (!adapter.visibleItems.get(unknown).getFormattedNumber().equals("07043218765")) {
			unknown++;
		}
		adapter.getView(unknown, null, list).findViewById(R.id.iv_image).performClick();
		assertNull(started());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ItemDialog);
		// Clears the latest dialog, so the final null proves that the placeholder taps opened
		// none.
		ShadowDialog.reset();
		MainActivity.tabPager.callLogTab.addPlaceholderRows();
		View placeholder = adapter.getView(0, null, list);
		assertEquals(View.GONE, placeholder.findViewById(R.id.iv_call).getVisibility());
		placeholder.findViewById(R.id.layout).performClick();
		placeholder.findViewById(R.id.iv_image).performClick();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void filterMatchesNumbersNamesAndInitialsAndAddsCallLogUnderNameHeaders() {
		MainActivity.callLogAdapter = new ContactAdapter(app, R.layout.phone_list, new ArrayList<ContactItem>(Arrays.asList(
				item("Ann", "01011115678", "A"), item("Ann", "0215678", "A"), item("Bo", "01022225678", "B"),
				item("Ann", "01033335678", "A"), item("none", "0109999", "C"))));
		ContactAdapter adapter = new ContactAdapter(app, R.layout.phone_list, new ArrayList<ContactItem>(Arrays.asList(
				item("김민수", "01012345678", ""), item("Alice", "01098765432", ""))));
		// With an empty query the last argument alone decides the result: true shows nothing and
		// false shows both contacts.
		adapter.filter("", 0, true);
		assertTrue(adapter.visibleItems.isEmpty());
		adapter.filter("", 0, false);
		assertEquals(2, adapter.getCount());
		// ㄱ and ㅁ are the initial consonants of 김 and 민, so the search by initials matches 김민수
		// only.
		adapter.filter("ㄱㅁ", 1, false);
		assertEquals(Arrays.asList("김민수"), shown(adapter));
		adapter.filter("ALI", 1, false);
		assertEquals(Arrays.asList("Alice"), shown(adapter));
		adapter.filter("ali", 1, true);
		assertTrue(adapter.visibleItems.isEmpty());
		adapter.filter("5678", 0, true);
		// Among the contacts only 01012345678 contains 5678, so 김민수 comes first. A "Call log"
		// header follows, then the call-log matches in list order, with a new name header whenever
		// the name changes, so "A" appears twice; "0109999" is left out.
		assertEquals(Arrays.asList("김민수", "== Call log", "== A", "Ann", "Ann", "== B", "Bo", "== A", "Ann"), shown(adapter));
		assertFalse(adapter.visibleItems.get(0).header);
	}
}
