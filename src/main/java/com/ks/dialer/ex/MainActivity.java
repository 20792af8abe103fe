/*
 * Builds the main screen in onCreate and wires the three tab pages, the keypad and the search
 * field to listener objects. Each listener gets this activity and calls back into its
 * package-level methods, such as search, showKeypad and animate. The contacts, favourites and
 * search-index adapters are made up front. The call log adapter is made later by loadCallLog on
 * the PeriodicLoader thread, and onRestart adds newer records to it. Shared state sits in static
 * fields so listeners, tasks and other classes can reach it, and onResume rereads the settings
 * each time and asks refreshHandler to redraw the lists with them.
 */
package com.ks.dialer.ex;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ks.dialer.ex.activity.SettingActivity;
import com.ks.dialer.ex.component.BackPressEditText;
import com.ks.dialer.ex.component.ContactAdapter;
import com.ks.dialer.ex.component.ContactItem;
import com.ks.dialer.ex.component.PhoneSearchAdapter;
import com.ks.dialer.ex.component.SearchItem;
import com.ks.dialer.ex.util.DialerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The main screen: call log, contacts and favourites tabs, the keypad with its number search and
 * the text search. The static fields are the state that the listeners, tasks and adapters share.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Set in onCreate and never cleared here, so it points at the most recently created instance.
	 */
	public static MainActivity instance;
	/**
	 * handler is made on the main thread in onCreate, so work posted to it runs there;
	 * refreshHandler is sent an empty message 0 whenever the lists should redraw, on every resume
	 * and tab change.
	 */
	public static Handler handler, refreshHandler;
	public static ContactAdapter callLogAdapter, contactsAdapter, favoritesAdapter;
	public static PhoneSearchAdapter searchAdapter;
	public static MainPagerAdapter tabPager;
	/**
	 * searchAdapter is built on this very list object, so changes to it show once prepareList
	 * notifies the adapter.
	 */
	public static List<SearchItem> searchIndexes = new ArrayList<SearchItem>();
	/**
	 * Each loadCallLog replaces this list with a new one rather than clearing it.
	 */
	public static List<ContactItem> loadedCallLog = new ArrayList<ContactItem>();
	/**
	 * Holds the selected tab's view id, not its pager position; onPageChanged keeps it in step
	 * with the pager.
	 */
	public static int currentTabId = R.id.tabCallList;
	/**
	 * Settings, read in onResume. themeMode 1 is the light theme; viewMode 1 opens the text search
	 * as a panel over the hidden bars; the auto-hide flags are 1 when set; themeColor 0 is blue.
	 */
	public static int themeMode, viewMode, topBarAutoHide, bottomBarAutoHide, themeColor;
	/**
	 * The visibility that restoreState gives the top and bottom panels.
	 */
	public static int savedState = View.VISIBLE;
	public static boolean topBarHiding, bottomBarHiding, barsLocked, keypadLocked;
	/**
	 * loadCancelled is raised in onDestroy and lowered again only in onCreate; stopped is true
	 * from onStop until the next onStart.
	 */
	public static boolean loadCancelled, refreshPending, stopped;

	Context context;
	EditText numberInput;
	BackPressEditText searchInput;
	ImageView backspaceButton, callButton, smsButton, addContactButton;
	public View topBar, bottomBar;
	View topPanel, bottomPanel, searchBar, resultPanel, keypadLayout, clearButton;
	public Animation showAnimation, topBarHideAnimation, bottomBarHideAnimation;
	/**
	 * Set only by animate, to the state it was last asked for.
	 */
	boolean resultPanelShown = false;
	String lastNumber = "";
	/**
	 * Days of call log that PeriodicLoader loads.
	 */
	int callLogDays = AppConfig.callLogDays;
	List<View> tabList;
	ViewPager viewPager;
	ContactAdapter resultAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// instance, context and AppConfig.appContext are set before anything below is built that
		// may read them.
		instance = this;
		context = this;
		AppConfig.appContext = this;
		AppConfig.widthPx = getResources().getDisplayMetrics().widthPixels;
		handler = new Handler();
		refreshHandler = new AdapterRefreshHandler();
		// Being static, the flag may still be true from an earlier instance's onDestroy, so it is
		// lowered here.
		loadCancelled = false;
		setContentView(R.layout.activity_main);

		topPanel = findViewById(R.id.top_panel);
		topBar = findViewById(R.id.top_bar);
		bottomPanel = findViewById(R.id.bottom_panel);
		bottomBar = findViewById(R.id.bottom_bar);
		searchBar = findViewById(R.id.search_bar);
		searchInput = (BackPressEditText) findViewById(R.id.et_search);
		resultPanel = findViewById(R.id.result_panel);
		keypadLayout = findViewById(R.id.keypad_layout);
		numberInput = (EditText) findViewById(R.id.et_number);
		clearButton = findViewById(R.id.btn_clear);
		backspaceButton = (ImageView) findViewById(R.id.iv_keypad_back);
		callButton = (ImageView) findViewById(R.id.iv_keypad_call);
		smsButton = (ImageView) findViewById(R.id.iv_keypad_sms);
		addContactButton = (ImageView) findViewById(R.id.iv_keypad_useradd);
		viewPager = (ViewPager) findViewById(R.id.pager);
		// Tab views are in page order, so a tab's index in this list is its pager position;
		// onClick and onPageChanged both rely on that.
		tabList = Arrays.asList(findViewById(R.id.tabCallList), findViewById(R.id.tabList), findViewById(R.id.tabLike));

		showAnimation = AnimationUtils.loadAnimation(this, R.anim.task_open_enter);
		topBarHideAnimation = AnimationUtils.loadAnimation(this, R.anim.task_close_exit);
		// Each hide animation is loaded separately because an Animation holds a single listener,
		// and the two need different ones.
		topBarHideAnimation.setAnimationListener(new BarHideListener(this));
		bottomBarHideAnimation = AnimationUtils.loadAnimation(this, R.anim.task_close_exit);
		bottomBarHideAnimation.setAnimationListener(new PanelHideListener(this));

		// The contacts list includes header rows, which the loop below leaves out of the search
		// results.
		contactsAdapter = new ContactAdapter(this, R.layout.phone_list, DialerUtil.loadContacts(this));
		favoritesAdapter = new ContactAdapter(this, R.layout.phone_list, DialerUtil.loadFavoritesList(this));
		searchAdapter = new PhoneSearchAdapter(this, R.layout.search_list_item, searchIndexes);
		List<ContactItem> contacts = new ArrayList<ContactItem>();
		for (ContactItem item : contactsAdapter.items) {
			if (!item.header) {
				contacts.add(item);
			}
		}
		// Results get a list of their own holding the same items, so only contact rows are ever
		// matched.
		resultAdapter = new ContactAdapter(this, R.layout.phone_list, contacts);
		((ListView) findViewById(R.id.result_list)).setAdapter(resultAdapter);

		tabPager = new MainPagerAdapter(this, getSupportFragmentManager());
		// All three tabs keep their views, which ItemDialog rebinds on any tab.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(tabPager);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		// Setting the adapter does not fire the page listener, so it is called by hand to give the
		// first tab its selected state and set currentTabId.
		onPageChanged(viewPager.getCurrentItem());

		findViewById(R.id.tv_keypad_11).setOnLongClickListener(new PlusLongClickListener(this));
		backspaceButton.setOnLongClickListener(new BackspaceLongClickListener(this));
		callButton.setOnClickListener(new AddNumberClickListener(this));
		smsButton.setOnClickListener(new NotFoundClickListener(this));
		addContactButton.setOnClickListener(new SearchNumberClickListener(this));
		findViewById(R.id.btn_keypad_close).setOnClickListener(new CloseKeypadClickListener(this));
		findViewById(R.id.btn_search).setOnClickListener(new ShowSearchClickListener(this));
		keypadLayout.setOnClickListener(new NoOpClickListener(this));
		numberInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.addTextChangedListener(new LogTextWatcher(this));
		searchInput.setOnFocusChangeListener(new KeypadFocusListener(this));

		// refreshPending is raised before the index task and the loader thread start, and both
		// start only after every view and adapter above exists.
		refreshPending = true;
		new SearchTask(this).execute(new String[] { "" });
		new Thread(new PeriodicLoader(this)).start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		stopped = false;
	}

	/**
	 * Reads the settings, which SettingActivity may have changed, and applies them.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// A setting never stored reads as 0: black background, view mode 0, no auto-hide and the
		// default colour.
		themeMode = DialerUtil.getPrefInt(this, SettingActivity.PREFS, "themeMode", 0);
		viewMode = DialerUtil.getPrefInt(this, SettingActivity.PREFS, "viewMode", 0);
		topBarAutoHide = DialerUtil.getPrefInt(this, SettingActivity.PREFS, "topBarAutoHide", 0);
		bottomBarAutoHide = DialerUtil.getPrefInt(this, SettingActivity.PREFS, "bottomBarAutoHide", 0);
		themeColor = DialerUtil.getPrefInt(this, SettingActivity.PREFS, "themeColor", 0);
		findViewById(R.id.main_root).setBackgroundColor(themeMode == 1 ? 0xFFFFFFFF : 0xFF000000);
		// The search field's back and click handlers are set again on every resume, so a changed
		// view mode takes effect without recreating the screen; in mode 0 the click handler is
		// removed.
		if (viewMode == 1) {
			searchInput.setOnBackPressListener(new PanelOpenListener(this));
			searchInput.setOnClickListener(new HideViewsClickListener(this));
		} else {
			searchInput.setOnBackPressListener(new PanelHiddenListener(this));
			searchInput.setOnClickListener(null);
		}
		// Redraws the lists so their rows pick up the theme and colour just read.
		refreshHandler.sendEmptyMessage(0);
	}

	/**
	 * The screen comes back: records newer than the newest row go to the top of the call log.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// Row 0 is taken as the newest record and gives the cutoff time; an empty log passes 0.
		long newest = callLogAdapter.items.isEmpty() ? 0 : callLogAdapter.items.get(0).getTimeMillis();
		// The list is sorted and redrawn only when at least one record came in.
		if (DialerUtil.loadRecordsSince(this, newest) > 0) {
			Collections.sort(callLogAdapter.items, new ItemComparator(this));
			callLogAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onStop() {
		stopped = true;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		loadCancelled = true;
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The settings screen opens from a post, after this key event has returned; returning
			// true keeps the menu key from its default handling.
			handler.post(new OpenSettingsRunnable2(this));
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Tabs, keypad keys and the buttons that the layout sends here with android:onClick.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (tabList.contains(view)) {
			viewPager.setCurrentItem(tabList.indexOf(view));
		} else if (id == R.id.iv_keypad_back) {
			keyPressed(id);
		} else if (id == R.id.btn_clear) {
			numberInput.setText("");
		} else if (id == R.id.btn_keypad) {
			showKeypad();
		} else if (id == R.id.btn_menu) {
			PopupMenu menu = new PopupMenu(this, view);
			menu.getMenu().add(R.string.menu_settings);
			menu.setOnMenuItemClickListener(new MenuItemClickListener(this));
			menu.show();
		} else {
			// Any view reaching this branch must be a keypad key, a TextView whose text is the
			// character to add, such as "5" or "#"; any other view fails the cast.
			keypadClicked(((TextView) view).getText().toString(), id);
		}
	}

	void onPageChanged(int position) {
		// Tabs are compared by id, so exactly one tab ends up selected.
		currentTabId = tabList.get(position).getId();
		for (View tab : tabList) {
			tab.setSelected(tab.getId() == currentTabId);
		}
		refreshHandler.sendEmptyMessage(0);
	}

	/**
	 * Adds a key's text to the end of the number.
	 */
	void keypadClicked(String key, int id) {
		// Appending keeps what was typed, so "12" followed by the key "3" gives "123", and
		// numberInput's text watcher fires after each key.
		numberInput.append(key);
	}

	/**
	 * Backspace removes the last character of the number.
	 */
	void keyPressed(int id) {
		Editable number = numberInput.getText();
		// Only the backspace id deletes, one character at a time, so "10#*+" becomes "10#*"; an
		// empty number is left as it is.
		if (id == R.id.iv_keypad_back && number.length() > 0) {
			number.delete(number.length() - 1, number.length());
		}
	}

	void showKeypad() {
		// The search field loses its focus without KeypadFocusListener hiding the keypad again.
		keypadLocked = true;
		searchInput.clearFocus();
		keypadLayout.setVisibility(View.VISIBLE);
		keypadLocked = false;
	}

	void hideKeypad() {
		keypadLayout.setVisibility(View.GONE);
	}

	/**
	 * Lists the contacts and call-log rows that match: by number only from the keypad, by name or
	 * number from the search field, whose results show while it holds text (but in view mode 1,
	 * where the panel opens with the field).
	 */
	void search(String text, boolean numberOnly) {
		resultAdapter.filter(text, 0, numberOnly);
		resultAdapter.notifyDataSetChanged();
		// Keypad searches and view mode 1 leave the panel's visibility to other code; otherwise an
		// emptied field, such as after clearing the text, hides the panel.
		if (!numberOnly && viewMode != 1) {
			resultPanel.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Opens or closes the result panel.
	 */
	void animate(boolean open) {
		resultPanelShown = open;
		// Visibility is set before the animation starts, so an opening panel is already visible as
		// it animates in.
		resultPanel.setVisibility(open ? View.VISIBLE : View.GONE);
		resultPanel.startAnimation(AnimationUtils.loadAnimation(this, open ? R.anim.task_open_enter : R.anim.task_close_exit));
	}

	void restoreState(int visibility) {
		// Both panels always get the same visibility, such as savedState.
		topPanel.setVisibility(visibility);
		bottomPanel.setVisibility(visibility);
	}

	/**
	 * Back from the search field: the search bar closes.
	 */
	void handleBackPress() {
		// Only the search bar is hidden; the result panel and the typed text are left as they are.
		searchBar.setVisibility(View.GONE);
	}

	/**
	 * Runs on PeriodicLoader's thread: the call log of the given days goes into a new, empty
	 * adapter, which AdapterFillRunnable then fills with it and binds.
	 */
	void loadCallLog(int days) {
		loadedCallLog = DialerUtil.loadRecentRecords(context, days);
		callLogAdapter = new ContactAdapter(context, R.layout.phone_list, new ArrayList<ContactItem>());
	}

	void prepareList() {
		// Redraws the index list after searchIndexes has changed.
		searchAdapter.notifyDataSetChanged();
	}

	/**
	 * After the contacts list is bound again, it goes back to where it was scrolled.
	 */
	void refreshList() {
		tabPager.contactsTab.restoreScrollPosition();
	}
}
