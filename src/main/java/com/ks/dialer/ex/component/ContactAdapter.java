/*
 * List adapter that keeps a full source list, items, and a derived list, visibleItems. getCount
 * and getView read only visibleItems, so filter and any outside code that edits visibleItems
 * decide which rows appear. filter rebuilds the derived list for a query and can append matching
 * call log entries grouped under header rows. getView reuses row views through RecordViewHolder
 * and themes them by MainActivity.themeMode. It fills in contact data from AppConfig.contactMap or
 * starts a ContactPhotoLoader, and it attaches fresh click listeners for the row's item.
 */
package com.ks.dialer.ex.component;

import android.content.Context;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ks.dialer.ex.AppConfig;
import com.ks.dialer.ex.CachedContact;
import com.ks.dialer.ex.MainActivity;
import com.ks.dialer.ex.R;
import com.ks.dialer.ex.util.HangulUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactAdapter extends ArrayAdapter {

	final Context context;
	/**
	 * items is the full list also handed to ArrayAdapter. visibleItems is the filtered view that
	 * the list actually shows.
	 */
	public List<ContactItem> items, visibleItems;
	private int itemLayout;
	/**
	 * These starting values are replaced in the constructor by density-scaled sizes.
	 */
	private int padding = 10, smallPadding = 1;
	private LayoutInflater inflater;

	public ContactAdapter(Context context, int itemLayout, List<ContactItem> items) {
		super(context, itemLayout, items);
		this.context = context;
		this.items = items;
		visibleItems = new ArrayList<ContactItem>();
		// For example, density 2.0 gives padding 12 px and smallPadding 4 px. The int cast
		// truncates, so density 1.5 gives 9 and 3.
		final float scale = context.getResources().getDisplayMetrics().density;
		padding = (int) (6 * scale);
		smallPadding = (int) (2 * scale);
		for (int i = 0; i < this.items.size(); i++) {
			visibleItems.add(this.items.get(i));
		}
		this.itemLayout = itemLayout;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// Rebuilds the visible items for the query; with editingMode 0 the matching call log entries are appended under headers
	public void filter(String query, int editingMode, boolean numberOnly) {
		// Subtitles are lowercased the same way before matching. Numbers are compared with
		// contains against this lowercased query as they are.
		query = query.toLowerCase(Locale.getDefault());
		// The list is cleared before the early return, so every call starts from an empty list.
		visibleItems.clear();
		// An empty number-only query shows no rows, not the full list.
		if (query.length() == 0 && numberOnly){
			return;
		}
		// A non-empty list with an empty query restores every item. The call log section is not
		// added, because it needs a non-empty query.
		if (query.length() == 0) {
			for (int i = 0; i < items.size(); i++) {
				visibleItems.add(items.get(i));
			}
		} else {
			for (int i = 0; i < items.size(); i++) {
				ContactItem item = items.get(i);
				// A number-only search matches by number alone. Otherwise the subtitle also
				// matches through HangulUtil.matches.
				if (numberOnly) {
					if (item.getFormattedNumber().contains(query))
						visibleItems.add(item);
				} else {
					if (item.getSubtitle() != null) {
						if (HangulUtil.matches(item.getSubtitle().toLowerCase(Locale.getDefault()), query))
							visibleItems.add(item);
						else if (item.getFormattedNumber().contains(query))
							visibleItems.add(item);
					} else {
						if (item.getFormattedNumber().contains(query))
							visibleItems.add(item);
					}
				}

			}
		}
		// Call log matches are appended only for a non-empty query in editingMode 0, and only when
		// the call log adapter exists and has items.
		if (query.length() > 0 && editingMode == 0) {
			if (MainActivity.callLogAdapter != null && MainActivity.callLogAdapter.items.size() > 0) {
				String callHistory = context.getResources().getString(R.string.msg_call_log);
				// This section header has call type 99 and the header flag, with kind 0. getView
				// therefore shows only its info text, the call log label, with no icon.
				ContactItem header = new ContactItem("0", "", callHistory, "", callHistory, 99, callHistory, callHistory, 0, "", "");
				header.header = true;
				visibleItems.add(header);
				// pivot holds the name of the last grouped match. A header is added whenever a
				// match's name differs from the previous match's name, so only consecutive runs
				// are grouped. For example, matches named A, A, B, A produce headers A, B, A.
				String pivot = "";
				for (int i = 0, size = MainActivity.callLogAdapter.items.size(); i < size; i++) {
					ContactItem item = MainActivity.callLogAdapter.items.get(i);
					// Entries with call type 99, the header and placeholder rows, are skipped so
					// they never count as matches.
					if (item.getCallType() != 99) {

						boolean inserted = false;
						if (item.getSubtitle() != null) {
							if (HangulUtil.matches(item.getSubtitle().toLowerCase(Locale.getDefault()), query)) {
								inserted = true;
							} else if (item.getFormattedNumber().contains(query)) {
								inserted = true;
							}
						} else if (item.getFormattedNumber().contains(query)) {
							inserted = true;
						}
						if (inserted) {
							if (!pivot.equals(item.name)) {
								pivot = item.name;
								// The group header copies the entry's key, subtitle, numbers and
								// time. Its info and message are set to the name, which becomes
								// the header text.
								header = new ContactItem(item.getKey(), "", item.getSubtitle(), item.getFormattedNumber(), item.getRawNumber(), 99, pivot, pivot, item.getTimeMillis(), item.name, item.number);
								header.header = true;
								visibleItems.add(header);
							}
							visibleItems.add(item);
						}
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		// The count comes from visibleItems, not from the list given to the superclass.
		return visibleItems.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		final ContactItem contactItem = visibleItems.get(position);
		RecordViewHolder recordViewHolder;
		// A new row looks up its views once and stores them in the holder tag. Recycled rows reuse
		// that holder.
		if (row == null) {
			row = inflater.inflate(itemLayout, parent, false);
			recordViewHolder = new RecordViewHolder(this);

			recordViewHolder.rootLayout = (LinearLayout) row.findViewById(R.id.layout);
			recordViewHolder.entryLayout = (RelativeLayout) row.findViewById(R.id.base_layout);
			recordViewHolder.headerLayout = (RelativeLayout) row.findViewById(R.id.title_layout);

			recordViewHolder.nameText = (TextView) row.findViewById(R.id.tv_name);
			recordViewHolder.numberText = (TextView) row.findViewById(R.id.tv_message);

			recordViewHolder.photoImage = (ImageView) row.findViewById(R.id.iv_image);
			recordViewHolder.typeIcon = (ImageView) row.findViewById(R.id.iv_type);
			recordViewHolder.smsButton = (ImageView) row.findViewById(R.id.iv_sms);
			recordViewHolder.callButton = (ImageView) row.findViewById(R.id.iv_call);

			recordViewHolder.headerText = (TextView) row.findViewById(R.id.tv_title);

			recordViewHolder.headerIcon = (ImageView) row.findViewById(R.id.iv_title_order);
			recordViewHolder.divider = row.findViewById(R.id.layout_view);
			recordViewHolder.spacer = row.findViewById(R.id.view_line);

			row.setTag(recordViewHolder);
		} else {
			recordViewHolder = (RecordViewHolder) row.getTag();
		}

		// Theme 1 gets light colours and any other value dark ones. They are applied on every
		// bind, because a recycled row may carry either theme.
		if (MainActivity.themeMode == 1) {
			recordViewHolder.headerLayout.setBackgroundColor(0xFFFFFFFF);
			recordViewHolder.rootLayout.setBackgroundColor(0xFFFFFFFF);
			recordViewHolder.nameText.setTextColor(0xFF333333);
			recordViewHolder.spacer.setBackgroundColor(0xFFE6E6E6);
			recordViewHolder.callButton.setBackgroundResource(R.drawable.bg_btn_keypad_number_black);
			recordViewHolder.smsButton.setBackgroundResource(R.drawable.bg_btn_keypad_number_black);
		} else {
			recordViewHolder.headerLayout.setBackgroundColor(0xFF000000);
			recordViewHolder.rootLayout.setBackgroundColor(0xFF000000);
			recordViewHolder.nameText.setTextColor(0xFFFFFFFF);
			recordViewHolder.spacer.setBackgroundColor(0xFF333333);
			recordViewHolder.callButton.setBackgroundResource(R.drawable.bg_btn_keypad_number_white);
			recordViewHolder.smsButton.setBackgroundResource(R.drawable.bg_btn_keypad_number_white);
		}

		// Header rows hide the entry part and the spacer. Kinds 1 and 2 show an icon beside the
		// text, and any other kind shows text only.
		if (contactItem.header) {
			recordViewHolder.spacer.setVisibility(View.GONE);
			recordViewHolder.entryLayout.setVisibility(View.GONE);
			recordViewHolder.headerLayout.setVisibility(View.VISIBLE);
			recordViewHolder.headerText.setVisibility(View.GONE);
			recordViewHolder.headerIcon.setVisibility(View.GONE);
			switch (contactItem.kind) {
			case 1:
				recordViewHolder.headerIcon.setImageResource(R.drawable.favoite_favorite);
				recordViewHolder.headerIcon.setVisibility(View.VISIBLE);
				recordViewHolder.headerText.setVisibility(View.VISIBLE);
				recordViewHolder.headerText.setText(contactItem.getInfo());
				break;
			case 2:
				recordViewHolder.headerIcon.setImageResource(R.drawable.favorite_sort);
				recordViewHolder.headerIcon.setVisibility(View.VISIBLE);
				recordViewHolder.headerText.setVisibility(View.VISIBLE);
				recordViewHolder.headerText.setText(contactItem.getInfo());
				break;
			default:
				recordViewHolder.headerText.setVisibility(View.VISIBLE);
				recordViewHolder.headerText.setText(contactItem.getInfo());
				break;
			}
		} else {
			recordViewHolder.spacer.setVisibility(View.VISIBLE);
			recordViewHolder.headerLayout.setVisibility(View.GONE);
			if (contactItem.isLoaded()) {
				recordViewHolder.entryLayout.setVisibility(View.GONE);
			} else {
				recordViewHolder.entryLayout.setVisibility(View.VISIBLE);
			}
		}
		// The position is stored for PhotoClickListener, which checks it against the size of
		// visibleItems before acting.
		recordViewHolder.position = position;
		// Only non-header rows without a photo are looked up. lookupPending stops a second loader
		// from starting when the row is bound again before the first one finishes.
		if (!contactItem.header && contactItem.getPhoto() == null) {
			if (!contactItem.lookupPending) {
				// Cached data is keyed by formatted number. A hit copies key, contact id and
				// photo onto the item.
				CachedContact cached = AppConfig.contactMap.get(contactItem.getFormattedNumber());
				if (cached == null) {
					contactItem.lookupPending = true;
					// The loader is given this adapter and the row position, not the item itself.
					ContactPhotoLoader contactPhotoLoader = new ContactPhotoLoader(this, position);
					contactPhotoLoader.execute();
				} else {
					contactItem.setKey(cached.key);
					contactItem.setContactId(cached.contactId);
					contactItem.setPhoto(cached.photo);
					// The cached subtitle replaces the item's subtitle only for call types 13 and
					// 14, the types drawn with SMS icons below.
					if (!contactItem.getSubtitle().equals(cached.subtitle) && (contactItem.getCallType() == 13 || contactItem.getCallType() == 14)) {
						contactItem.setSubtitle(cached.subtitle);
					}
				}
			}
		}
		// The row title is the subtitle when it is non-empty, and otherwise the raw number.
		String phoneName = "";
		if (contactItem.getSubtitle() != null) {
			if (contactItem.getSubtitle().length() > 0) {
				phoneName = contactItem.getSubtitle();
			} else {
				phoneName = contactItem.getRawNumber();
			}
		} else {
			phoneName = contactItem.getRawNumber();
		}
		// Kind 2 rows show a divider in the item's colour, which defaults to 0xFF79ABFF.
		if (contactItem.kind == 2) {
			recordViewHolder.divider.setVisibility(View.VISIBLE);
			recordViewHolder.divider.setBackgroundColor(contactItem.color);
		} else {
			recordViewHolder.divider.setVisibility(View.GONE);
		}
		// Placeholder rows hide the photo and both buttons, leaving an empty row.
		if (contactItem.placeholder) {
			recordViewHolder.photoImage.setVisibility(View.GONE);
			recordViewHolder.callButton.setVisibility(View.GONE);
			recordViewHolder.smsButton.setVisibility(View.GONE);
		} else {
			recordViewHolder.photoImage.setVisibility(View.VISIBLE);
			recordViewHolder.callButton.setVisibility(View.VISIBLE);
			recordViewHolder.smsButton.setVisibility(View.VISIBLE);
		}
		recordViewHolder.nameText.setText(phoneName);
		recordViewHolder.numberText.setText(contactItem.getInfo());
		// Rows with a photo get the larger padding. Without a photo, a non-empty contact id
		// selects a different face icon.
		if (contactItem.getPhoto() != null) {
			recordViewHolder.photoImage.setPadding(padding, padding, padding, padding);
			recordViewHolder.photoImage.setImageBitmap(contactItem.getPhoto());
		} else if (contactItem.getPhoto() == null && contactItem.getContactId().length() > 0) {
			recordViewHolder.photoImage.setImageResource(R.drawable.icon_face_point);
			recordViewHolder.photoImage.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
		} else {
			recordViewHolder.photoImage.setImageResource(R.drawable.icon_face_normal);
			recordViewHolder.photoImage.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
		}

		// Listeners are created anew on each bind, each holding this row's item, so a recycled
		// view acts on its current item.
		recordViewHolder.photoImage.setOnClickListener(new PhotoClickListener(this, contactItem, recordViewHolder));
		recordViewHolder.typeIcon.setVisibility(View.VISIBLE);
		// A call type not listed here shows the icon the recycled view last displayed.
		switch (contactItem.getCallType()) {
			case 13:
				recordViewHolder.typeIcon.setImageResource(R.drawable.icon_sms_in);
				break;
			case 14:
				recordViewHolder.typeIcon.setImageResource(R.drawable.icon_sms_out);
				break;
			case CallLog.Calls.INCOMING_TYPE:
				recordViewHolder.typeIcon.setImageResource(R.drawable.icon_call_in);
				break;
			case CallLog.Calls.VOICEMAIL_TYPE:
				recordViewHolder.typeIcon.setImageResource(R.drawable.icon_call_in);
				break;
			case CallLog.Calls.REJECTED_TYPE:
				recordViewHolder.typeIcon.setImageResource(R.drawable.icon_call_inoff);
				break;
			case CallLog.Calls.OUTGOING_TYPE:
				recordViewHolder.typeIcon.setImageResource(R.drawable.icon_call_out);
				break;
			case CallLog.Calls.MISSED_TYPE:
				recordViewHolder.typeIcon.setImageResource(R.drawable.icon_call_missed);
				break;
			// Type 0 is drawn with the outgoing icon.
			case 0:
				recordViewHolder.typeIcon.setImageResource(R.drawable.icon_call_out);
				break;
			// This runs after the info text is set, so for type 99 the raw number replaces the
			// info on the second line.
			case 99:
				recordViewHolder.typeIcon.setVisibility(View.GONE);
				recordViewHolder.numberText.setText(contactItem.getRawNumber());
				break;
		}
		// The SMS button uses NotFoundClickListener, which shows a toast when no composer opens.
		recordViewHolder.smsButton.setOnClickListener(new NotFoundClickListener(this, contactItem));

		recordViewHolder.callButton.setOnClickListener(new CallClickListener(this, contactItem));
		recordViewHolder.rootLayout.setOnClickListener(new ContactClickListener(this, contactItem));
		return row;
	}
}
