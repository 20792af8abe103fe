/*
 * Runs Robolectric tests that start MainActivity through StartApp and drive it with clicks, key
 * events and lifecycle steps. The helpers below read list rows as strings, collect started intents
 * in order, and use reflection to reach listeners that have no public hook. The data's times are
 * relative to now, so the tests find rows by call type and work out day headers from the current
 * time rather than fixing positions. MainActivity's static fields carry state between the activity
 * and the tests, which read and set them directly.
 */
package com.ks.dialer.ex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.ks.dialer.ex.activity.SettingActivity;
import com.ks.dialer.ex.component.CallListFragment;
import com.ks.dialer.ex.component.ContactAdapter;
import com.ks.dialer.ex.component.ContactItem;
import com.ks.dialer.ex.service.IntentAddManager;
import com.ks.dialer.ex.util.DialerUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.PhoneData;
import host.StartApp;

/** The main screen's jobs, on the phone data of stubs/phone-data.txt. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static void idle() {
		// Runs the main-looper tasks due within the next 500 ms, so posted and delayed work can
		// finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static void press(MainActivity a, int... ids) {
		for (int id : ids) {
			// performClick runs each view's click handler in the given order, including the
			// layout's onClick into MainActivity.
			a.findViewById(id).performClick();
		}
	}

	private static int drawable(ImageView view) {
		// Returns the resource id that the view's drawable was created from, as recorded by
		// Robolectric's drawable shadow.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** The position of the first row of the given call type: the data's times are relative to now. */
	private static int first(int callType) {
		int position = 0;
		// Throws IndexOutOfBoundsException if no visible row has the given type.
		while (MainActivity.callLogAdapter.visibleItems.get(position).getCallType() != callType) {
			position++;
		}
		return position;
	}

	private static List<String> results(MainActivity a) {
		// Returns the rows as StartApp renders them; in the tests below, header rows start with
		// "== ".
		return StartApp.rows((ListView) a.findViewById(R.id.result_list));
	}

	private static void back(MainActivity a) {
		// A back press is sent as a down and then an up through onKeyPreIme, the path a real key
		// takes before the input method.
		a.searchInput.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.searchInput.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Gives a touch to the touch listener of a tab's pull-to-refresh layout; true if it took it. */
	private static boolean touch(CallListFragment tab) throws Exception {
		View swipe = tab.rootView.findViewById(R.id.swipe_refresh_layout);
		// View exposes no getter for its touch listener, so it is read from the private
		// mListenerInfo holder by framework field name.
		Field info = View.class.getDeclaredField("mListenerInfo");
		info.setAccessible(true);
		Object listeners = info.get(swipe);
		Field touch = listeners.getClass().getDeclaredField("mOnTouchListener");
		touch.setAccessible(true);
		// A single down event at (0, 0) is enough to see whether the listener consumes the touch.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
		return ((View.OnTouchListener) touch.get(listeners)).onTouch(swipe, down);
	}

	private Intent started() {
		// Removes and returns the most recently started intent, or null when none is left.
		return shadowOf(app).getNextStartedActivity();
	}

	/** The intents started since the last call, in the order they were started. */
	private List<String> startedAll() {
		List<String> intents = new ArrayList<String>();
		for (Intent intent = started(); intent != null; intent = started()) {
			// Intents come out newest first, so each one is put at the front; unset parts print as
			// null, as in "android.intent.action.CALL tel:12 null null null".
			intents.add(0, intent.getAction() + " " + intent.getDataString() + " " + intent.getComponent()
					+ " " + intent.getCategories() + " " + intent.getStringExtra("phone"));
		}
		return intents;
	}

	@Test
	public void startLoadsTheCallLogNamesItAndOpensOnThreeTabs() {
		// Held before launch, which replaces the static adapter with a new one.
		ContactAdapter loaded = MainActivity.callLogAdapter;
		StartApp.settle();
		List<String> names = new ArrayList<String>();
		for (ContactItem item : loaded.items) {
			if (!item.header) {
				names.add(item.getCallType() + " " + item.getSubtitle());
			}
		}
		// 10 calls, 4 SMS and 1 MMS; LoadDataTask names an SMS (13) and the MMS by their contacts
		assertEquals(15, names.size());
		assertTrue(names.contains("13 김민수") && names.contains("13 박지훈"));
		MainActivity a = StartApp.launch().get();
		// onCreate stores the activity as the app context.
		assertSame(a, AppConfig.appContext);
		assertEquals(3, MainActivity.tabPager.getCount());
		assertEquals(R.id.tabCallList, MainActivity.currentTabId);
		assertTrue(a.findViewById(R.id.tabCallList).isSelected());
		List<String> rows = StartApp.rows(MainActivity.tabPager.callLogTab.listView);
		// The first incoming row (type 1) is found by type, since the row order follows times
		// relative to now.
		assertTrue(rows.get(first(1)).startsWith("김민수"));
		// 1500 minutes is 25 hours back, so this header is always for an earlier day than today.
		assertTrue(rows.contains("== " + DialerUtil.getDateTime(a, System.currentTimeMillis() - 1500 * 60000L).first));
	}

	@Test
	public void tabClicksAndSwipesSelectTheTab() throws Exception {
		MainActivity a = StartApp.launch().get();
		press(a, R.id.tabList);
		assertEquals(R.id.tabList, MainActivity.currentTabId);
		assertTrue(touch(MainActivity.tabPager.contactsTab)); // pull-to-refresh blocked off the call log
		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(2);
		// Setting the pager's page directly, as a swipe does, must select the tab just as a click
		// does.
		assertEquals(R.id.tabLike, MainActivity.currentTabId);
		assertTrue(a.findViewById(R.id.tabLike).isSelected());
		assertFalse(a.findViewById(R.id.tabList).isSelected());
		press(a, R.id.tabCallList);
		// On the call log tab the listener lets the touch through, so pull-to-refresh works there.
		assertFalse(touch(MainActivity.tabPager.callLogTab));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void callLogReloadsNamesRowsAndTakesNewRecordsWhenTheScreenComesBack() {
		ContactAdapter first = MainActivity.callLogAdapter;
		ActivityController<MainActivity> controller = StartApp.launch();
		ListView list = MainActivity.tabPager.callLogTab.listView;
		// launch builds a fresh adapter for the reloaded log and binds it to the list.
		assertNotSame(first, MainActivity.callLogAdapter);
		assertSame(MainActivity.callLogAdapter, list.getAdapter());
		// The adapter holds exactly the items that loadCallLog read.
		assertEquals(MainActivity.loadedCallLog.size(), MainActivity.callLogAdapter.items.size());
		View row = MainActivity.callLogAdapter.getView(first(1), null, list);
		assertEquals(R.drawable.icon_call_in, drawable((ImageView) row.findViewById(R.id.iv_type)));
		// 김민수's photo from the contacts provider, cut to a circle
		Bitmap photo = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.iv_image)).getDrawable()).getBitmap();
		// The centre pixel (48, 48) keeps an opaque colour while the corner (0, 0) is fully
		// transparent, which shows the circular cut.
		assertEquals(Arrays.asList(0xFFFF9800, 0), Arrays.asList(photo.getPixel(48, 48), photo.getPixel(0, 0)));
		row = MainActivity.callLogAdapter.getView(first(3), null, list);
		// The first type 3 row has no photo and shows the default face drawable.
		assertEquals(R.drawable.icon_face_point, drawable((ImageView) row.findViewById(R.id.iv_image)));
		StartApp.settle();
		assertTrue(StartApp.rows(list).get(first(13)).startsWith("김민수")); // named through ContactPhotoLoader

		// Adds a record stamped with the current time, newer than every loaded row, while the
		// activity is still running.
		PhoneData.call("New", "01011112222", 2, System.currentTimeMillis());
		// Going through restart runs onRestart, which takes in records newer than row 0.
		controller.pause().stop().restart().start().resume();
		// The new record sorts to the top of the log.
		assertEquals("01011112222", MainActivity.callLogAdapter.items.get(0).getFormattedNumber());
		assertTrue(StartApp.rows(list).get(0).startsWith("New"));
	}

	@Test
	public void pullToRefreshAddsPlaceholdersAndScrollingHidesBarsAndDropsThem() throws Exception {
		MainActivity a = StartApp.launch().get();
		CallListFragment tab = MainActivity.tabPager.callLogTab;
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) tab.rootView.findViewById(R.id.swipe_refresh_layout);
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		// onRefresh is called on the layout's private listener because no swipe gesture is
		// simulated; idle lets each refresh's posted work run.
		for (int pull = 0; pull < 2; pull++) {
			((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
			idle();
		}
		List<ContactItem> rows = MainActivity.callLogAdapter.visibleItems;
		assertTrue(rows.get(0).placeholder && rows.get(3).placeholder);
		assertFalse(rows.get(4).placeholder);
		// The refresh spinner is off once the refresh work has run.
		assertFalse(swipe.isRefreshing());
		// a row below them starts its contact lookup, which runs after they are dropped
		List<Runnable> lookups = new ArrayList<Runnable>();
		// From here on, started AsyncTasks are queued in lookups instead of running, so the lookup
		// can be run by hand after the placeholders are gone.
		ShadowPausedAsyncTask.overrideExecutor(lookups::add);
		PhoneData.contact(6, "Carol", "010-3333-4444", 2, false);
		// A bare row with Carol's digits and no name; its lookup must fill the subtitle from the
		// contact just added.
		ContactItem carol = new ContactItem("", "", "", "01033334444", "01033334444", 1, "", "", 1, "", "");
		rows.add(4, carol);
		// Binding the row starts its contact lookup, which is held back in lookups.
		MainActivity.callLogAdapter.getView(4, null, tab.listView);

		// Auto-hide is turned on so that scrolling down hides both bars.
		MainActivity.topBarAutoHide = 1;
		MainActivity.bottomBarAutoHide = 1;
		// Scrolling to row 3 both drops the placeholders and, with auto-hide on, hides the bars.
		tab.listView.setSelection(3);
		idle();
		assertFalse(rows.get(0).placeholder);
		for (Runnable lookup : lookups) {
			lookup.run();
		}
		// The lookup still reaches Carol's row after the rows above it have changed.
		assertEquals("Carol", carol.getSubtitle());
		assertEquals(View.GONE, a.topBar.getVisibility());
		assertEquals(View.GONE, a.bottomBar.getVisibility());
		// Scrolling back to the top brings both bars back.
		tab.listView.setSelection(0);
		idle();
		assertEquals(View.VISIBLE, a.topBar.getVisibility());
		assertEquals(View.VISIBLE, a.bottomBar.getVisibility());
	}

	@Test
	public void contactsTabIndexesSectionsAndJumpsToOne() {
		MainActivity a = StartApp.launch().get();
		press(a, R.id.tabList);
		CallListFragment tab = MainActivity.tabPager.contactsTab;
		assertSame(MainActivity.contactsAdapter, tab.listView.getAdapter());
		// By the time the launch settles, the flag that onCreate raised has been cleared.
		assertFalse(MainActivity.refreshPending);
		List<String> headers = new ArrayList<String>();
		for (String row : StartApp.rows(tab.listView)) {
			if (row.startsWith("== ")) {
				headers.add(row.substring(3));
			}
		}
		// Latin sections come before Hangul ones, and Hangul sections are headed by initial
		// consonants.
		assertEquals(Arrays.asList("A", "B", "ㄱ", "ㅂ", "ㅇ"), headers);
		assertEquals(View.VISIBLE, tab.searchListView.getVisibility());
		assertSame(MainActivity.searchAdapter, tab.searchListView.getAdapter());
		// Index entry 2 is the "ㄱ" section, and clicking its name scrolls the list to that header
		// at row 4.
		View index = MainActivity.searchAdapter.getView(2, null, tab.searchListView);
		index.findViewById(R.id.tv_name).performClick();
		idle();
		assertEquals(4, tab.listView.getFirstVisiblePosition()); // the row of the "ㄱ" header
		// Row 5, just under the "ㄱ" header, has its photo once shown; row 1 has none.
		assertNotNull(MainActivity.contactsAdapter.visibleItems.get(5).getPhoto()); // 김민수's
		assertNull(MainActivity.contactsAdapter.visibleItems.get(1).getPhoto());
		// a row without a type icon: the number starts right of the photo
		View row = MainActivity.contactsAdapter.getView(1, null, tab.listView);
		// The row is measured at an exact width of 720 px with an unspecified height (spec 0), so
		// layout can place its children.
		row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
		row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
		assertTrue(row.findViewById(R.id.tv_message).getLeft() >= row.findViewById(R.id.iv_image).getRight());
	}

	@Test
	public void favouritesTabShowsStarredThenMostCalled() {
		MainActivity a = StartApp.launch().get();
		press(a, R.id.tabLike);
		List<String> rows = StartApp.rows(MainActivity.tabPager.favoritesTab.listView);
		// Starred contacts come first under their own header, then a second header tops the
		// most-called list.
		assertEquals("== Favourites", rows.get(0));
		assertTrue(rows.get(1).startsWith("김민수"));
		assertTrue(rows.get(2).startsWith("== "));
		assertTrue(rows.get(3).startsWith("김민수")); // two outgoing calls, the others one
		assertEquals(6, rows.size());
	}

	@Test
	public void keypadEntersDigitsPlusAndBackspaces() {
		MainActivity a = StartApp.launch().get();
		press(a, R.id.btn_keypad);
		assertEquals(View.VISIBLE, a.keypadLayout.getVisibility());
		// In press order these keys give "1", "0", "#" and "*"; a long press on the 0 key then
		// adds "+".
		press(a, R.id.tv_keypad_1, R.id.tv_keypad_11, R.id.tv_keypad_12, R.id.tv_keypad_10);
		a.findViewById(R.id.tv_keypad_11).performLongClick();
		assertEquals("10#*+", a.numberInput.getText().toString());
		press(a, R.id.iv_keypad_back);
		assertEquals("10#*", a.numberInput.getText().toString());
		// A long press on backspace clears the whole number.
		a.backspaceButton.performLongClick();
		assertEquals("", a.numberInput.getText().toString());
	}

	@Test
	public void keypadSearchOpensResultsByNumberAndClosesWhenEmptied() {
		MainActivity a = StartApp.launch().get();
		// Typing 5432 runs the number search.
		press(a, R.id.btn_keypad, R.id.tv_keypad_5, R.id.tv_keypad_4, R.id.tv_keypad_3, R.id.tv_keypad_2);
		assertEquals(View.VISIBLE, a.resultPanel.getVisibility());
		// The call button switches to its active image once there is a number.
		assertEquals(R.drawable.keypad_call_on, drawable(a.callButton));
		List<String> rows = results(a);
		assertTrue(rows.get(0).startsWith("Alice Brown"));
		assertEquals("== Call log", rows.get(1));
		// her call of an earlier day, the oldest match, under its day's header
		String day = DialerUtil.getDateTime(a, System.currentTimeMillis() - 1800 * 60000L).first;
		assertEquals("== " + day, rows.get(rows.size() - 2));
		rows.removeIf(row -> row.startsWith("== "));
		assertEquals(4, rows.size()); // Alice, her two calls and one SMS
		a.backspaceButton.performLongClick();
		idle();
		// Emptying the number leaves the panel INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, a.resultPanel.getVisibility());
		assertEquals(R.drawable.keypad_call, drawable(a.callButton));
		assertTrue(results(a).isEmpty());
	}

	@Test
	public void keypadCallsTextsAndAddsTheNumberButNotABlankOne() {
		MainActivity a = StartApp.launch().get();
		// With an empty number, none of the three buttons starts anything.
		press(a, R.id.btn_keypad, R.id.iv_keypad_call, R.id.iv_keypad_sms, R.id.iv_keypad_useradd);
		assertNull(started());
		press(a, R.id.tv_keypad_1, R.id.tv_keypad_2, R.id.iv_keypad_call, R.id.iv_keypad_sms, R.id.iv_keypad_useradd);
		assertEquals(Arrays.asList("android.intent.action.CALL tel:12 null null null",
				"android.intent.action.SENDTO smsto:12 null null null",
				"android.intent.action.INSERT content://com.android.contacts/contacts null null 12"), startedAll());
		// From here, a started intent must resolve to an activity, so the SMS button meets the
		// failing case and shows the "Not Found" toast.
		shadowOf(app).checkActivities(true);
		press(a, R.id.iv_keypad_sms);
		assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void textSearchFindsByInitialsAndBackClosesTheSearchBar() {
		MainActivity a = StartApp.launch().get();
		// Opening the search closes the keypad and gives the field focus with the soft keyboard
		// showing.
		press(a, R.id.btn_keypad, R.id.btn_search);
		assertEquals(View.GONE, a.keypadLayout.getVisibility());
		assertEquals(View.VISIBLE, a.searchBar.getVisibility());
		assertTrue(a.searchInput.hasFocus());
		InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		// Initials match by first consonant, as HangulUtil.matches does: "ㄱㅁ" fits 김민수, whose
		// first two syllables start with ㄱ and ㅁ.
		a.searchInput.setText("ㄱㅁ");
		assertEquals(View.VISIBLE, a.resultPanel.getVisibility());
		assertTrue(results(a).get(0).startsWith("김민수"));
		// Back with text in the field keeps the bar; once the field is empty, back closes it.
		back(a);
		assertEquals(View.VISIBLE, a.searchBar.getVisibility());
		a.searchInput.setText("");
		back(a);
		assertEquals(View.GONE, a.searchBar.getVisibility());
	}

	@Test
	public void panelModeHidesBarsForTheSearchAndBackRestoresThem() {
		ActivityController<MainActivity> controller = StartApp.launch();
		MainActivity a = controller.get();
		// View mode 1 is stored first, then pause and resume make onResume read it and install the
		// panel listeners.
		DialerUtil.putPrefInt(1, a, SettingActivity.PREFS, "viewMode");
		controller.pause().resume();
		// Clicking the field itself, through the mode 1 click handler, hides both panels and opens
		// the results.
		press(a, R.id.btn_search, R.id.et_search);
		assertEquals(View.GONE, a.topPanel.getVisibility());
		assertEquals(View.GONE, a.bottomPanel.getVisibility());
		assertEquals(View.VISIBLE, a.resultPanel.getVisibility());
		back(a);
		assertEquals(View.GONE, a.resultPanel.getVisibility());
		assertEquals(View.VISIBLE, a.topPanel.getVisibility());
		assertEquals(View.VISIBLE, a.bottomPanel.getVisibility());
	}

	@Test
	public void keypadHidesOnCloseAndOnTheSearchFieldsFocusButNotOnItsOwnClicks() {
		MainActivity a = StartApp.launch().get();
		press(a, R.id.btn_search, R.id.btn_keypad);
		assertEquals(View.VISIBLE, a.keypadLayout.getVisibility());
		// A click on the keypad's background is consumed and leaves the keypad open.
		assertTrue(a.keypadLayout.performClick());
		assertEquals(View.VISIBLE, a.keypadLayout.getVisibility());
		// Focus moving into the search field hides the keypad, unlike the clearFocus inside
		// showKeypad.
		a.searchInput.requestFocus();
		assertEquals(View.GONE, a.keypadLayout.getVisibility());
		press(a, R.id.btn_keypad, R.id.btn_keypad_close);
		assertEquals(View.GONE, a.keypadLayout.getVisibility());
	}

	@Test
	public void settingsOpenFromTheMenuAndApplyWhenTheScreenComesBack() {
		ActivityController<MainActivity> controller = StartApp.launch();
		MainActivity a = controller.get();
		press(a, R.id.btn_menu);
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// The menu's only item is clicked through its listener, and idle then runs the posted
		// opening.
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
		idle();
		assertEquals(SettingActivity.class.getName(), started().getComponent().getClassName());
		// The hardware menu key must open the same settings screen.
		a.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		idle();
		assertEquals(SettingActivity.class.getName(), started().getComponent().getClassName());

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The bottom auto-hide box is clicked twice, which leaves it unchecked and stores 0.
		for (int id : new int[] { R.id.rb_theme_light, R.id.rb_view_list, R.id.cb_top_bar_auto_hide,
				R.id.cb_bottom_bar_auto_hide, R.id.cb_bottom_bar_auto_hide, R.id.rb_color_red }) {
			settings.findViewById(id).performClick();
		}
		controller.pause().resume();
		// Each value is the tag of the checked button: light theme 1, view mode 2, top auto-hide
		// 1, and the colour as an ARGB int.
		assertEquals(Arrays.asList(1, 2, 1, 0, 0xFFE53935), Arrays.asList(MainActivity.themeMode,
				MainActivity.viewMode, MainActivity.topBarAutoHide, MainActivity.bottomBarAutoHide, MainActivity.themeColor));
		// Rows drawn after the resume use the light background.
		View row = MainActivity.callLogAdapter.getView(0, null, MainActivity.tabPager.callLogTab.listView);
		assertEquals(0xFFFFFFFF, ((ColorDrawable) row.findViewById(R.id.layout).getBackground()).getColor());
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// A new settings screen shows the stored choice as checked.
		assertTrue(((android.widget.CompoundButton) again.findViewById(R.id.rb_theme_light)).isChecked());
	}

	@Test
	public void serviceBringsHomeThenTheAppOnlyInDebugMode() {
		KSDialerEx ks = (KSDialerEx) app;
		ServiceController<IntentAddManager> service = Robolectric.buildService(IntentAddManager.class).create();
		// Without debug mode, the command starts nothing.
		service.startCommand(0, 1);
		assertNull(started());
		ks.debugMode = true;
		service.startCommand(0, 2);
		List<String> intents = startedAll();
		// The home screen comes first, then MainActivity, and debugMode is cleared after one use.
		assertEquals("android.intent.action.MAIN null null {android.intent.category.HOME} null", intents.get(0));
		assertTrue(intents.get(1).contains(MainActivity.class.getName()));
		assertFalse(ks.debugMode);
	}

	@Test
	public void trackerIsMadeOnce() {
		KSDialerEx ks = (KSDialerEx) app;
		// getTracker returns the same object on every call.
		assertSame(ks.getTracker(), ks.getTracker());
	}
}
