/*
 * Shows a dimmed, full-screen action menu for one contact or call-log entry: call, message, share,
 * toggle favorite, edit, delete, add as contact and delete the call-log record. onCreate wires
 * every button to this dialog's onClick, shows the call-log delete button only on the call-log
 * tab, and greys out actions according to whether a contact id exists. It then reads the starred
 * flag to label the favorite button. onClick carries out the chosen action through DialerUtil or
 * the contacts provider, updates MainActivity's shared adapters where needed, and then dismisses
 * the dialog.
 */
package com.ks.dialer.ex.dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ks.dialer.ex.AppConfig;
import com.ks.dialer.ex.MainActivity;
import com.ks.dialer.ex.R;
import com.ks.dialer.ex.component.ContactAdapter;
import com.ks.dialer.ex.component.ContactItem;
import com.ks.dialer.ex.util.DialerUtil;
import com.ks.dialer.ex.util.Logger;

import java.util.List;

public class ItemDialog extends Dialog implements android.view.View.OnClickListener {

	private LinearLayout rootLayout;
    private Button item1;
    private Button item2;
    private Button item3;
    private Button item4;

    private Button item5;
    private Button item6;
    private Button item7;
    private Button item8;

    private TextView nameText;
    
    private Button contactsShareButton;

	private ContactItem contact;

    /**
     * Favorite state filled in by loadStarred during onCreate; onClick uses it to decide whether
     * item4 stars or unstars the contact.
     */
    private boolean starred = false;
    /**
     * Screen width in pixels from AppConfig, taken at construction and used to size the spacer
     * view.
     */
    private int screenWidth;

    private Context context;

	/**
	 * The translucent, title-less theme lets the activity behind show through the dim that
	 * onCreate sets.
	 */
	public ItemDialog(Context context, final ContactItem contact) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		screenWidth = AppConfig.widthPx;
		this.contact = contact;
	}

    /**
     * Looks up the starred flag by phone number through the phone filter URI, limited to
     * mobile-type numbers. Only the first matching row counts, and no row means not starred. On
     * any exception the flag keeps its previous value and a debug message is logged.
     */
    private void loadStarred() {
    	final String[] projection = {ContactsContract.Contacts.STARRED};
    	
        // Uri.encode keeps characters such as '+' or '#' inside one path segment instead of
        // breaking the URI.
        Uri uri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(contact.getFormattedNumber()));
        Cursor cursor = null;

        try {
        	cursor = context.getContentResolver().query(
					uri,
                    projection,
					ContactsContract.CommonDataKinds.Phone.TYPE + " = " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE + " ",
					null, null);
	    	
        	long starVal = 0;
    		if (cursor.getCount() > 0) {
                cursor.moveToNext();
				starVal = cursor.getLong(0);
			}

            if (starVal == 0) {
				starred = false;
			} else {
				starred = true;
			}

 		} catch (final Exception ex) {
			Logger.debug("즐겨찾기 여부를 가져올 수 없습니다. "  + ex.toString());

 		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
    }

    /**
     * Writes STARRED to every raw contact under the given aggregate contact id, so all linked raw
     * contacts change together; 1 stars the contact and 0 unstars it.
     */
    private void updateStarred(String contactId, int starred){
        ContentValues value = new ContentValues();
        value.put(ContactsContract.Contacts.STARRED, starred);
        context.getContentResolver().update(ContactsContract.RawContacts.CONTENT_URI, value, ContactsContract.RawContacts.CONTACT_ID + " = ?", new String[]{contactId});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_item1:
                DialerUtil.callNumber(context, contact.getFormattedNumber());
                break;
            case R.id.btn_item2:
                DialerUtil.openSmsComposer(context, contact.getFormattedNumber());
                break;
            case R.id.btn_item3:
            	 // Passes an empty recipient and a body of "subtitle : raw number", which shares
            	 // this contact's details by SMS.
            	 DialerUtil.sendSms(context, "", contact.getSubtitle() + " : " + contact.getRawNumber());
                break;
            case R.id.btn_item4:
            	// Writes the opposite of the current flag, then rebuilds the favorites adapter
            	// from the provider and rebinds it, so the favorites tab shows the change at once.
            	if(starred)
            		updateStarred(contact.getContactId(), 0);
            	else
            		updateStarred(contact.getContactId(), 1);

            	List<ContactItem> likeItemsList = DialerUtil.loadFavoritesList(context);
        		MainActivity.favoritesAdapter = new ContactAdapter(context, R.layout.phone_list, likeItemsList);
        		MainActivity.tabPager.favoritesTab.listView.setAdapter(MainActivity.favoritesAdapter);
        		
        		if (MainActivity.viewMode == 2) {
        			MainActivity.tabPager.favoritesTab.restoreScrollPosition();
        		}
                break;
            case R.id.btn_item5:
            	DialerUtil.editContact(context, contact.getContactId());
                break;
            case R.id.btn_item6:
            	DialerUtil.deleteContact(context, contact.getContactId());
                break;
            case R.id.btn_item7:
                DialerUtil.insertContact(context, contact.getFormattedNumber());
                break;
            case R.id.btn_item8:
                // The entry leaves the adapter only after the provider deletion succeeds. It is
                // matched by timestamp and header rows are skipped.
                if (DialerUtil.deleteCallLog(context, contact.getTimeMillis())) {
					final long time = contact.getTimeMillis();
					
					// visibleItems and items are separate lists filled with the same entries, so
					// both need the removal. The break removes only the first match, so another
					// entry with the same timestamp stays.
					for (int i = 0; i < MainActivity.callLogAdapter.visibleItems.size(); i++) {
						if (!MainActivity.callLogAdapter.visibleItems.get(i).header && MainActivity.callLogAdapter.visibleItems.get(i).getTimeMillis() == time) {
							MainActivity.callLogAdapter.visibleItems.remove(i);
							break;
						}
					}
					
					for (int i = 0; i < MainActivity.callLogAdapter.items.size(); i++) {
						if (!MainActivity.callLogAdapter.items.get(i).header && MainActivity.callLogAdapter.items.get(i).getTimeMillis() == time) {
							MainActivity.callLogAdapter.items.remove(i);
							break;
						}
					}

                    MainActivity.callLogAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_item_contacts_share:
            	// Shares "subtitle : raw number" as plain text through the system chooser, which
            	// is titled with dialog_contacts_share.
            	Intent shareIntent = new Intent(Intent.ACTION_SEND);
            	String sendMessage = contact.getSubtitle() + " : " + contact.getRawNumber();
            	shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
            	shareIntent.putExtra(Intent.EXTRA_TEXT, sendMessage);    // 전달할 데이터
                shareIntent.setType("text/plain");
                context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.dialog_contacts_share)));
            	break;
        }
        // Runs after every case, so each action closes the dialog once it returns.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh LayoutParams replaces the window attributes and dims the content behind by 70%.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.7f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_item);

        rootLayout = (LinearLayout)findViewById(R.id.main);
		
		View v = findViewById(R.id.view);
		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams)v.getLayoutParams();
		// The spacer height scales with screen width: a tenth below 600 px and a sixth otherwise,
		// e.g. 480 → 48 px and 720 → 120 px.
		ll.height = (int)(screenWidth < 600 ? screenWidth / 10f : screenWidth / 6f);
		v.setLayoutParams(ll);

        // A click that lands on the root layout rather than on a button closes the dialog.
        rootLayout.setOnClickListener(new DismissClickListener(this));

        nameText = (TextView)findViewById(R.id.txt_name);

        item1 = (Button)findViewById(R.id.btn_item1);
        item2 = (Button)findViewById(R.id.btn_item2);
        item3 = (Button)findViewById(R.id.btn_item3);
        item4 = (Button)findViewById(R.id.btn_item4);

        item5 = (Button)findViewById(R.id.btn_item5);
        item6 = (Button)findViewById(R.id.btn_item6);
        item7 = (Button)findViewById(R.id.btn_item7);
        item8 = (Button)findViewById(R.id.btn_item8);
        
        contactsShareButton = (Button)findViewById(R.id.btn_item_contacts_share);
        
        View view8 = findViewById(R.id.view_item8);

        // item8 and view8 show only on the call-log tab, and they stay hidden there for call types
        // 13, 14 and 99.
        if(MainActivity.currentTabId == R.id.tabCallList){
            if(contact.getCallType() == 13 || contact.getCallType() == 14 || contact.getCallType() == 99){
            	item8.setVisibility(View.GONE);
            	view8.setVisibility(View.GONE);
            }
            else {
            	item8.setVisibility(View.VISIBLE);
            	view8.setVisibility(View.VISIBLE);
            }
        } else {
        	item8.setVisibility(View.GONE);
        	view8.setVisibility(View.GONE);
        }

        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);

        item5.setOnClickListener(this);
        item6.setOnClickListener(this);
        item7.setOnClickListener(this);
        item8.setOnClickListener(this);
        
        contactsShareButton.setOnClickListener(this);

        // With an empty contact id, favorite, edit and delete are disabled and greyed, and only
        // add-contact stays enabled. Otherwise add-contact is disabled.
        if(contact.getContactId().equals("")){
            item4.setEnabled(false);
            item4.setTextColor(context.getResources().getColor(R.color.search_back2));
            item5.setEnabled(false);
            item5.setTextColor(context.getResources().getColor(R.color.search_back2));
            item6.setEnabled(false);
            item6.setTextColor(context.getResources().getColor(R.color.search_back2));
            item7.setEnabled(true);
        } else {
            item4.setEnabled(true);
            item7.setEnabled(false);
            item7.setTextColor(context.getResources().getColor(R.color.search_back2));
        }

        // With no subtitle only the raw number shows; otherwise the subtitle sits above the number
        // on two lines.
        if (contact.getSubtitle().equals("")) {
			nameText.setText(contact.getRawNumber());
		} else {
			nameText.setText(contact.getSubtitle() + "\n" + contact.getRawNumber());
		}
        
        // Must run before the favorite button is labelled below, since the button's text and icon
        // follow starred.
        loadStarred();

        if(starred){
            item4.setText(context.getResources().getString(R.string.dialog_favorites_remove));
            item4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_btn_detail_favorite_remove, 0, 0, 0);
        } else {
            item4.setText(context.getResources().getString(R.string.dialog_favorites));
            item4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_btn_detail_favorite_add, 0, 0, 0);
        }
    }
	
}
