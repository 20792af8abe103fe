/*
 * Reads Android's contact, call log, SMS and MMS providers into dialer list data, and supplies
 * phone number formatting, round contact photos, date and time text, and intents for calls,
 * messages and contact screens. loadContacts, loadRecentRecords and loadFavoritesList each return
 * a flat list of ContactItem rows in which rows with header set open each section, while
 * loadRecordsSince prepends newer records directly into MainActivity.callLogAdapter. Contact keys,
 * names and photos are resolved through AppConfig.contactMap, a cache keyed by number that
 * loadCallAddressImages, loadContactImages, getContactInfo and loadFavoritesList all use. The
 * static date formatters are built lazily by the first getDateTime call, and updateDatePattern
 * only has an effect after that call. Exceptions raised while reading rows are caught and logged,
 * leaving partial or empty results.
 */
package com.ks.dialer.ex.util;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.text.InputFilter;

import com.ks.dialer.ex.AppConfig;
import com.ks.dialer.ex.CachedContact;
import com.ks.dialer.ex.MainActivity;
import com.ks.dialer.ex.R;
import com.ks.dialer.ex.component.ContactItem;
import com.ks.dialer.ex.component.SearchItem;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers only; the date fields below are process-wide state shared by every caller of
 * getDateTime and updateDatePattern.
 */
@SuppressLint("SimpleDateFormat")
public class DialerUtil {
	
	/**
	 * Formatters built by the first getDateTime call, when todayText is still null; until then
	 * they are null and must not be used directly.
	 */
	public static SimpleDateFormat dateTimeFormat, dateFormat, timeFormat;
	/**
	 * todayText doubles as the initialised flag: null means the formatters are not built yet. Once
	 * built, it holds today's date rendered with datePattern, and getDateTime compares against it
	 * to blank out today's date.
	 */
	public static String dateTimePattern = "", datePattern = "", timePattern = "", todayText;
	/**
	 * A formatter with the default locale pattern; getDateTime reads its localized pattern to
	 * build dateTimePattern.
	 */
	public static SimpleDateFormat defaultFormat = new SimpleDateFormat();
	public static InputFilter emptyFilter = new AlphanumericInputFilter();
	
	/**
	 * Multiplies each RGB channel by scaleValue and keeps alpha as is; each product is truncated
	 * toward zero, and negative results are raised to 0. Example: 0x80402010 with 0.5 gives red
	 * 0x40→0x20, green 0x20→0x10, blue 0x10→0x08, alpha still 0x80.
	 */
	public static int scaleColor(int color, float scaleValue) {
	    int alpha = Color.alpha(color);
	    int r = Color.red(color);
	    int g = Color.green(color);
	    int b = Color.blue(color);  
	    
	    r = Math.max((int)(r * scaleValue), 0);
	    g = Math.max((int)(g * scaleValue), 0);
	    b = Math.max((int)(b * scaleValue), 0);

	    return Color.argb(alpha, r, g, b);
	}

	/**
	 * Alpha is data's share of maxValue scaled to 0..255 and capped at 255, so the largest value
	 * is fully opaque. Example: maxValue 10 and data 4 give 4/10*255 = 102. loadFavoritesList
	 * passes the first sorted count as maxValue.
	 */
	public static int getLikeColor(int maxValue, int data) {
        float ratio = (float)data / (float) maxValue * 255;
	    
	    if(ratio > 255)
	        ratio = 255;
	    
	    int color = 0x00000000;
	    
	    // With no theme color set (0) the fixed RGB 121,171,255 is used; otherwise only the theme
	    // color's RGB is kept and the computed ratio replaces its alpha. On an exception the color
	    // stays fully transparent 0.
	    try{
	    	if(MainActivity.themeColor == 0)
	    		color = Color.argb((int)ratio, 121, 171, 255);
	    	else
	    		color = Color.argb((int)ratio, Color.red(MainActivity.themeColor), Color.green(MainActivity.themeColor), Color.blue(MainActivity.themeColor));
	    }catch(Exception e){
	    	Logger.debug("LikeColor : "+e.toString());
	    }
	    
	    return color;
	}

	/**
	 * Reads an int from the private SharedPreferences file named by app, returning defaultValue
	 * when the key is missing; putPrefInt writes the same store.
	 */
	public static int getPrefInt(Context context, String app, String data, int defaultValue){
		SharedPreferences pref;
		pref = context.getSharedPreferences(app, Context.MODE_PRIVATE);
		return pref.getInt(data, defaultValue);
	}

	/**
	 * Crops to an oval that fills the bitmap's bounds, so a square input gives a circle and a
	 * non-square one an ellipse. On success the input bitmap is recycled and must not be used
	 * again; a null input, or an allocation that fails or runs out of memory, returns the input
	 * unchanged.
	 */
	public static Bitmap toCircleBitmap(Bitmap bitmap) {
		Bitmap output = null;
		
		try {
			if(bitmap != null)
	        {
				output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				if(output == null)
		        	return bitmap;
	        }else{
	        	return bitmap;
	        }
		} catch (OutOfMemoryError e) {
			return bitmap;
		}

        // The output starts fully transparent; the oval drawn next marks the pixels to keep.
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        
        paint.setAntiAlias(true);
        // Clears the canvas so the corners outside the oval stay transparent.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawOval(rectF, paint);

        // SRC_IN keeps source pixels only where the destination is already opaque, that is inside
        // the oval, and discards the rest.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // The source is recycled here, so callers keep only the returned bitmap; loadContactImages
        // and getContactInfo pass freshly decoded bitmaps.
        bitmap.recycle();
        return output;
	}

	/**
	 * Returns "" for null or empty input. When the resource language is "ko" and the first
	 * character is a digit, separators are stripped and the dash layout of formatPhoneNumber
	 * applies, for example "010 1234 5678" becomes "010-1234-5678". Otherwise the platform
	 * formatter runs first, and its result is replaced by formatPhoneNumber when it holds no space
	 * and only digits.
	 */
	public static String formatPhoneDisplay(Context context, String raw) {
		String formatted = "";

        if (raw == null)
            return formatted;
        else if (raw.length() < 1)
            return formatted;
		else if(isAllDigits(raw.substring(0, 1))){ // 첫문자가 숫자인 경우
			// Reads the app's own string resource, so the branch follows the app's resource
			// language rather than the device locale.
			if(context.getResources().getString(R.string.language).equals("ko")) // 한국어이면서 첫문자가 숫자
				formatted = formatPhoneNumber(extractDigits(raw));
			else {
				formatted = PhoneNumberUtils.formatNumber(toPhoneNumber(raw));
				// A result with no spaces that is still all digits is treated as unformatted, so
				// the dash layout is applied to the raw number instead.
				if(formatted.indexOf(" ") < 0 && isAllDigits(formatted)) formatted = formatPhoneNumber(extractDigits(raw));
			}
		}
		else{ // 첫문자가 숫자가 아닌 경우
			formatted = PhoneNumberUtils.formatNumber(toPhoneNumber(raw));
			if(formatted.indexOf(" ") < 0 && isAllDigits(formatted)) formatted = formatPhoneNumber(extractDigits(raw));
		}
		return formatted;
	}
	
	/**
	 * Inserts dashes by length: over 8 characters splits into prefix, middle and the last 4, with
	 * a 2-character prefix for "02" and 3 otherwise; 8 splits 4-4 and 7 splits 3-4. Example:
	 * "0212345678" gives "02-1234-5678" and "01012345678" gives "010-1234-5678". Longer numbers
	 * starting with "+" and numbers under 7 characters come back unchanged; phNumber must not be
	 * null.
	 */
	public static String formatPhoneNumber(String phNumber){
		if(phNumber.length() > 8){
			if(phNumber.substring(0,2).equals("02")){
	            phNumber = phNumber.substring(0, 2) + "-" + phNumber.substring(2, phNumber.length()-4) + "-" + phNumber.substring(phNumber.length() - 4);
			} 
			else{
				if(!phNumber.substring(0,1).equals("+"))
					phNumber = phNumber.substring(0, 3) + "-" + phNumber.substring(3, phNumber.length()-4) + "-" + phNumber.substring(phNumber.length() - 4);
			}
		}
		else if(phNumber.length() == 8) phNumber = phNumber.substring(0, 4) + "-" + phNumber.substring(phNumber.length() - 4);
		else if(phNumber.length() == 7) phNumber = phNumber.substring(0, 3) + "-" + phNumber.substring(phNumber.length() - 4);
		
	    return phNumber;
	}
	
	/**
	 * Keeps only digit characters, and puts back a leading "+" when the input starts with one.
	 * Example: "+82 10-1234" gives "+82101234". null returns "", and an input without digits
	 * returns "" (or "+" if it began with "+").
	 */
	public static String extractDigits(String src) {
        String result="";

		if(src == null)
			return result;

		try {
			char[] chars = src.toCharArray();
			StringBuilder builder = new StringBuilder();
			boolean plusFlag = false;

			for (int i = 0; i < chars.length; i++) {
				// Only index 0 can set the flag, so a "+" elsewhere is dropped like any other
				// separator.
				if(i == 0 && src.length() >= 1 && src.substring(0, 1).equals("+")) plusFlag = true;

				if (Character.isDigit(chars[i]))
					builder.append(chars[i]);
			}

			if(plusFlag)
				result = "+"+builder.toString();
			else if(builder.toString() != null)
				result = builder.toString();
			else
				return src;
		}catch (Exception e){
			return src;
		}
		return result;
	}
	
	/**
	 * Returns true for an empty string. Character.isDigit also accepts non-ASCII Unicode digits,
	 * so this is not an ASCII-only check; str must not be null.
	 */
	public static boolean isAllDigits(String str){
		char[] chars = str.toCharArray();
		for(char c : chars) {
			if(!Character.isDigit(c))
				return false;
		}
		return true;
	}

	/**
	 * '#' 과 '*' 문자는 그대로 두고 '+'문자가 있으면 그대로 살린다.
	 */
	public static String toPhoneNumber(String src) {
		// Behaves like extractDigits except that a '*' or '#' anywhere returns the input
		// untouched, keeping service codes intact. Example: "010-1234-5678" gives "01012345678",
		// "*123#" is returned as is, and null gives "".
		if (src == null)
			return "";
		
		try {
			char[] chars = src.toCharArray();
			StringBuilder builder = new StringBuilder();
	
			boolean plusFlag = false;
			for (int i = 0; i < chars.length; i++) {
				if (chars[i] == '*' || chars[i] == '#')
					return src;
	
				if (i == 0 && src.length() >= 1 && src.substring(0, 1).equals("+"))
					plusFlag = true;
	
				if (Character.isDigit(chars[i]))
					builder.append(chars[i]);
				
			}
			if (plusFlag) {
				return "+" + builder.toString();
			} else if (builder.toString() != null) {
				return builder.toString();
			}
		} catch (Exception e) {
			return src;
		}
		return src;
	}

	/**
	 * 검색용 연락처 가져오기
	 */
	public static List<ContactItem> loadContacts(Context context) {
		// Lists every phone row in the contacts provider, sorted by localized display name, and
		// rebuilds MainActivity.searchIndexes alongside the returned list. A contact with several
		// numbers gives one row per number. If the query or any row fails, the error is logged and
		// the rows collected so far are returned.
		String[] CONTACT_PROJECTION = new String[] {
				Phone._ID,
				Phone.CONTACT_ID,
				Phone.DISPLAY_NAME,
                Phone.NUMBER,
				Phone.TYPE
		};

		List<ContactItem> userlist = new ArrayList<ContactItem>();
		Cursor cursor = null;

		// Cleared first because each new SearchItem stores a position in the list built below;
		// stale entries would point at wrong rows.
		MainActivity.searchIndexes.clear();
    	
		try {
			cursor = context.getContentResolver().query(
		    		Phone.CONTENT_URI,
		    		CONTACT_PROJECTION, 
		    		null,
		    		null,
		    		Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC"
		    	);
			
			// An empty provider leaves the list empty and searchIndexes cleared.
			if(cursor.moveToFirst()) {
				String key, contactId, name, number, formatted, lastIndex = "";
				String lastContactId = "";

				boolean sameContact = false;
				do {
					key = cursor.getString(0);
					
					// A row with the same contact id as the previous row, another number of that
					// contact, is flagged. It is listed as a row of its own.
					if(lastContactId.equals(cursor.getString(1))) sameContact = true;
					else sameContact = false;
					
					contactId = cursor.getString(1);
					lastContactId = contactId;
					
					name = cursor.getString(2);
					number = cursor.getString(3);
					formatted = formatPhoneDisplay(context, number);

                    // The index key is the Hangul initial consonant from HangulUtil, '#' for a
                    // leading digit, or the first character itself with its case kept. A null or
                    // empty display name throws here, and the outer catch ends the load with the
                    // rows gathered so far.
                    char c0 = name.charAt(0);
					StringBuilder sb = new StringBuilder();
					if(HangulUtil.isHangul(c0)) sb.append(HangulUtil.getInitialConsonant(c0));
					else if(Character.isDigit(c0)) sb.append('#');
					else sb.append(c0);

					// Rows arrive sorted by display name, so a header row and a SearchItem are
					// added only when the index key changes. The SearchItem records the list row
					// of the section's header, so selecting it brings that header to the top.
					if(!lastIndex.equals(sb.toString())){
						lastIndex = sb.toString();
						MainActivity.searchIndexes.add(new SearchItem(lastIndex, userlist.size()));
						// The header row copies the first contact of the section, uses kind 99 and
						// carries the index key as its label; the regular row for that same
						// contact is added right after it.
						ContactItem c = new ContactItem(key, contactId, name, number, formatted, 99, lastIndex, lastIndex, 0, sameContact);
						c.header = true;
						c.sameContact = sameContact;
						userlist.add(c);
					}
					
					userlist.add(new ContactItem(key, contactId, name, number, formatted, 99, "", lastIndex, 0, sameContact));
				} while(cursor.moveToNext());
			}
			
		} catch(Exception e) {
			Logger.debug("주소록 정보를 가져올 수 없습니다. "+e.toString()); 
		} finally {
			if(cursor != null)
				cursor.close();
		}
		
		return userlist;
	}
	
	/**
	 * 최근기록 불러오기
	 * @param from : 최근 불러오는 day + days
	 */
	public static List<ContactItem> loadRecentRecords(Context context, int from) {
		// Cutoff in seconds; multiplying by 1000 below gives the millisecond value that the call
		// log and SMS tables are compared against.
		long date = System.currentTimeMillis()/1000 - (from * 86400);

		long stamp = date * 1000L;
		List<ContactItem> contactList = new ArrayList<ContactItem>();
		List<ContactItem> recentList = new ArrayList<ContactItem>();
		Cursor callCursor = null, smsCursor = null, mmsCursor = null;
		String key = "", name, phone, formatted, info="";
		int callType;
		long timestamp = date * 1000L;
		String whereStr = "date > " + timestamp;

		String[] CALLLOG_PROJECTION = new String[] {
    		CallLog.Calls._ID,
    		CallLog.Calls.TYPE,
    		CallLog.Calls.CACHED_NAME,
    		CallLog.Calls.NUMBER,
    		CallLog.Calls.DATE
		};
        
		try {
			// Call rows keep the call log's cached name and its TYPE value as their kind; rows
			// come newest first, but the final order comes from the sort below.
			callCursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, CALLLOG_PROJECTION, whereStr, null, CallLog.Calls.DATE + " DESC");
			if(callCursor.moveToFirst()) {
				do {
					key = callCursor.getString(0);
					callType = (int) callCursor.getLong(1);
					name = callCursor.getString(2);
					phone = callCursor.getString(3);
					timestamp = callCursor.getLong(4);

                    formatted = formatPhoneDisplay(context, phone);

					recentList.add(new ContactItem(key, "", name, phone, formatted, callType, "", "", timestamp, "", ""));
				} while(callCursor.moveToNext());
			} 
		} catch(Exception e) {
			Logger.debug("최근 기록 정보를 가져올 수 없습니다. "+e.toString());
		} finally {
			if(callCursor != null)
				callCursor.close();
		}

		Uri uri = Uri.parse("content://sms/");
		whereStr = "date > " + stamp + " AND (type = 1 OR type = 2)";
		try {
			smsCursor = context.getContentResolver().query(uri, null, whereStr, null,
					"date desc");
			if (smsCursor.moveToFirst()) {
				do {
					int phoneType = 0;
					int type = smsCursor.getInt(smsCursor.getColumnIndexOrThrow("type"));
					// An inbox SMS maps to kind 13 and a sent one to kind 14. The where clause
					// already limits rows to these two.
					if (type == Telephony.Sms.MESSAGE_TYPE_INBOX) {
						phoneType = 13;
					} else if (type == Telephony.Sms.MESSAGE_TYPE_SENT) {
						phoneType = 14;
					} else {
						// In a do-while, continue jumps to the loop condition, so moveToNext still
						// runs and the row is simply skipped.
						continue;
					}
					key = smsCursor.getString(smsCursor.getColumnIndexOrThrow("_id"));
					// 상대방 전화번호
					phone = smsCursor.getString(smsCursor.getColumnIndexOrThrow("address"));
					timestamp = smsCursor.getLong(smsCursor.getColumnIndexOrThrow("date"));
                    // The address is normalised with toPhoneNumber before formatting, so a short
                    // code with '*' or '#' keeps its characters.
                    phone = toPhoneNumber(phone);
                    formatted = formatPhoneDisplay(context, phone);
					
					recentList.add(new ContactItem(key, "", "", phone, formatted, phoneType, "", "", timestamp, "", ""));
				} while (smsCursor.moveToNext());
			}
		} catch(Exception e) {
			Logger.debug("최근 SMS 기록 정보를 가져올 수 없습니다.2 "+e.toString());
		} finally {
			if (smsCursor != null)
				smsCursor.close();
		}
		
		// MMS rows have no address column of their own; each message's address is read from its
		// addr sub-table below.
		uri = Uri.parse("content://mms/");
		// stamp/1000 turns the millisecond cutoff into seconds to match the MMS date column.
		whereStr = "date > " + (stamp/1000) + " AND (m_type = 132 OR m_type = 128)";
		try {
			mmsCursor = context.getContentResolver().query(uri, null, whereStr, null, "date desc"); // DESC
			if (mmsCursor.moveToFirst()) {
				do {
					int phoneType = 0;
					int _type = mmsCursor.getInt(mmsCursor.getColumnIndexOrThrow("m_type"));
					String _id = "";
					String address = "";

					// m_type 132 gets kind 13, the same as an inbox SMS, and 128 gets kind 14, the
					// same as a sent SMS.
					if (_type == 132)
						phoneType = 13;
					else if (_type == 128)
						phoneType = 14;
					else
						continue;

					_id = mmsCursor.getString(mmsCursor.getColumnIndexOrThrow("_id"));

					Uri.Builder b = Uri.parse("content://mms").buildUpon();
					b.appendPath(_id).appendPath("addr");

					Cursor subCur = context.getContentResolver().query(b.build(), null, "type=137 or type=151", null, null);

					if (subCur != null) {
						// Takes the first non-empty address and stops. If that address is the
						// placeholder "insert-address-token", a second query for type 151 alone
						// supplies the address from its first row, and the loop ends.
						while (subCur.moveToNext()) {
							if (!subCur.getString(subCur.getColumnIndexOrThrow("address")).equals(""))
								address = subCur.getString(subCur.getColumnIndexOrThrow("address"));

							// The placeholder has already been copied into address above, so it is
							// what remains if the type-151 query has no row.
							if (subCur.getString(subCur.getColumnIndexOrThrow("address")).contentEquals("insert-address-token")) {
								Uri addressUri = Uri.parse("content://mms/" + _id + "/addr");

								Cursor pduCursor = context.getContentResolver().query(addressUri, null, "type=151",
										null, null);

								if (pduCursor.moveToNext()) {
									address = pduCursor.getString(pduCursor.getColumnIndex("address"));
								}

								pduCursor.close();
								break;
							}
							if (address.length() > 0)
								break;
						}
						subCur.close();
					}
					
					// MMS dates are multiplied by 1000 so they sort and format alongside the
					// millisecond call and SMS dates.
					timestamp = mmsCursor.getLong(mmsCursor.getColumnIndexOrThrow("date")) * 1000L;
					// 상대방 전화번호
					phone = toPhoneNumber(address);
					formatted = formatPhoneDisplay(context, phone);
					
					recentList.add(new ContactItem(_id, "", "", phone, formatted, phoneType, "", "", timestamp, "", ""));
                } while (mmsCursor.moveToNext());
            }
        } catch(Exception e) {
			Logger.debug("최근 MMS 기록 정보를 가져올 수 없습니다. "+e.toString());
        } finally {
			if (mmsCursor != null)
				mmsCursor.close();
        }
		
		try {
			// The three sources were appended one after another; this sort interleaves them. If it
			// throws, the error is logged and the source order remains.
			Collections.sort(recentList, new TimestampDescComparator());
		} catch (Exception e) {
			Logger.debug("최근기록 조회 정렬 에러 " + e.toString());
		}

        // Inserts a header row before the first record of each new date text. getDateTime returns
        // an empty date for today, the same as lastDate's start, so today's records get no header.
        String lastDate="";
		for (int i = 0; i < recentList.size(); i++) {
			// first is the date text ("" for today) and second is the time text; the same
			// formatters serve every row.
			StringPair s = getDateTime(context, recentList.get(i).getTimeMillis());

			// The time text is set as each record's info.
			info = s.second;
            if(!lastDate.equals(s.first)){
                lastDate = s.first;
				// The header uses kind 99 and the date text as its labels, and takes key, numbers
				// and timestamp from the first record of that date.
				ContactItem c = new ContactItem(
						recentList.get(i).getKey(),
						"",
						recentList.get(i).getSubtitle(),
						recentList.get(i).getFormattedNumber(),
						recentList.get(i).getRawNumber(),
						99,
						lastDate,
						lastDate,
						recentList.get(i).getTimeMillis(),
						s.first,
						"");
				c.header = true;
				contactList.add(c);
			}
			recentList.get(i).setInfo(info);
			// The day's text, as loadRecordsSince gives it: ContactAdapter.filter heads each day's
			// matches with it, and today's empty text gets no header.
			recentList.get(i).name = s.first;
			contactList.add(recentList.get(i));
		}
		
		return contactList;
	}

    /**
     * Writes an int into the private SharedPreferences file named app; commit writes synchronously
     * before returning, and getPrefInt reads the value back.
     */
    public static void putPrefInt(int data, Context context, String app, String key) {
        SharedPreferences pref;
        pref = context.getSharedPreferences(app, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(key, data);
        edit.commit();
    }

    /**
     * Fills photo, subtitle, contact id and key for each non-header row in the record adapter's
     * filtered list, using AppConfig.contactMap keyed by formatted number. Returns early if the
     * adapter is null, and stops once MainActivity.loadCancelled is set.
     */
    public static void loadCallAddressImages(Context context, boolean imageLoad) {

        // Header rows are skipped. Numbers that are empty or shorter than 5 characters get a
        // placeholder entry that is never stored in the cache, and any other uncached number is
        // looked up in the contacts provider.
        String key, subtitle, contactId;
        String[] CONTACT_PROJECTION = new String[]{
                Phone._ID,
                Phone.CONTACT_ID,
                Phone.DISPLAY_NAME
        };

		try {
			if (MainActivity.callLogAdapter == null)
				return;

			List<ContactItem> list = MainActivity.callLogAdapter.visibleItems;

			for (int i = 0; i < list.size(); i++) {
				// loadCancelled is checked once per row, so another thread can stop the pass
				// early; rows already updated keep their new values.
				if (MainActivity.loadCancelled) {
                    break;
				} else {
					ContactItem r = list.get(i);
					CachedContact item;
					subtitle = r.getSubtitle();
					if (!r.header) {
						// 키값을 검증해서 true / false 를 구성한다.
						if (r.getFormattedNumber().equals(""))
							item = new CachedContact(false, null, "", "", "");
						else
							item = AppConfig.contactMap.get(r.getFormattedNumber()); // 해시맵에 이미 가져온 이름이 있는지 찾는다.

						// A number shorter than 5 characters takes the placeholder even if the
						// cache held an entry for it.
						if (r.getFormattedNumber().length() < 5) {
							item = new CachedContact(false, null, "", "", "");
						}

						if (item == null) { // 없으면 position에 해당하는 전화번호로 주소록에 찾는다.
							// The phone lookup URI matches the number in the contacts provider;
							// only the first matching row is used.
							Uri uri = Uri.withAppendedPath(Phone.CONTENT_FILTER_URI, Uri.encode(r.getFormattedNumber()));
							Cursor cursor = null;
							Bitmap photo = null;

							try {
								cursor = context
										.getContentResolver()
										.query(uri, CONTACT_PROJECTION, null, null,
												null);

								// With no match nothing is cached, so the same number is looked up
								// again on the next pass; the finally block still sets the row's
								// subtitle and a null photo.
								if (cursor.getCount() > 0) {
									cursor.moveToNext();

									key = cursor.getString(0);
                                    r.setKey(key);
                                    contactId = cursor.getString(1);
                                    r.setContactId(contactId);

									// The display name replaces the call log name only when it is
									// not empty.
									if (!cursor.getString(2).equals(""))
										subtitle = cursor.getString(2);

									try {
										// The contact's photo is found through column 1, the
										// contact id; toCircleBitmap recycles the decoded bitmap
										// and keeps the round copy.
										Uri conUri = ContentUris
												.withAppendedId(
														ContactsContract.Contacts.CONTENT_URI,
														cursor.getLong(1));
										InputStream input = ContactsContract.Contacts
												.openContactPhotoInputStream(
														context.getContentResolver(),
														conUri);
										if (input != null) {
											try {
												photo = BitmapFactory
														.decodeStream(input);
												photo = toCircleBitmap(photo);
											} finally {
												input.close();
											}
										} else {
											photo = null;
										}
									} catch (Exception e) {
										photo = null;
									} catch (OutOfMemoryError e) {
										photo = null;
									}

									item = new CachedContact(true, photo,
											cursor.getString(0),
											cursor.getString(1),
											cursor.getString(2));
									// Cached under the formatted number, the same key that
									// loadContactImages and loadFavoritesList read and that
									// loadRecordsSince passes to getContactInfo.
									AppConfig.contactMap.put(r.getFormattedNumber(), item); // 이름 넣기
								}
							} catch (Exception e) {
								Logger.debug("최근 기록 이미지 정보를 가져올 수 없습니다. "
										+ e.toString());
							} finally {
								// Runs even when the lookup throws, so every looked-up row leaves
								// with a subtitle and a photo, possibly null.
								r.setSubtitle(subtitle);
								r.setPhoto(photo);
								if (cursor != null)
									cursor.close();
							}
						} else { // 있으면 이미 가져온 정보를 내보낸다.
							// A cache hit copies photo, subtitle, contact id and key without
							// querying the provider.
							r.setPhoto(item.photo);
							r.setSubtitle(item.subtitle);
							r.setContactId(item.contactId);
                            r.setKey(item.key);
						}
					}
				}
			}
		}catch(Exception e){
            Logger.debug("최근 기록 이미지리스트 정보를 가져올 수 없습니다. "+e.toString());
		}
        Logger.debug("Utils", "getCallAddressImage End");
    }

    // 주소록 목록의 사진을 불러온다.
    public static void loadContactImages(Context context) {
        // Sets the photo of each row in MainActivity.contactsAdapter.visibleItems, reading cached
        // entries first and caching new ones by formatted number; header rows get null. Any
        // exception, including a null adapter, is logged and ends the pass.
        try {
            List<ContactItem> list = MainActivity.contactsAdapter.visibleItems;

            for (int i = 0; i < list.size(); i++) {
                // For a non-header row without a cache entry, the contact id is parsed as a
                // number. A non-numeric value throws and is caught, leaving the photo
                // null. The entry is cached even then, so the photo is not retried.
                ContactItem r = list.get(i);
                Bitmap photo;
                if (!r.header) {
                    // The cache is shared with call log rows, so an entry created by
                    // loadCallAddressImages for the same formatted number is reused here without
                    // decoding again.
                    CachedContact item = AppConfig.contactMap.get(r.getFormattedNumber());
                    if (item == null) {
                        try {
                            Uri conUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                                    Long.valueOf(r.getContactId()));
                            InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(
                                    context.getContentResolver(), conUri);
                            if (input != null) {
                                try {
                                    // decodeStream may return null for unreadable data;
                                    // toCircleBitmap then returns that null, leaving the row
                                    // without a photo.
                                    photo = toCircleBitmap(BitmapFactory.decodeStream(input));
                                } finally {
                                    input.close();
                                }
                            } else {
                                photo = null;
                            }
                        } catch (Exception e) {
                            photo = null;
                        } catch (OutOfMemoryError e) {
                            photo = null;
                        }

                        // Stored as found even when no photo exists, with the row's own key,
                        // contact id and subtitle, so later passes skip the lookup.
                        item = new CachedContact(true, photo, r.getKey(), r.getContactId(), r.getSubtitle());
                        AppConfig.contactMap.put(r.getFormattedNumber(), item);
                    } else {
                        photo = item.photo;
                    }
                } else {
                    photo = null;
                }
                r.setPhoto(photo);
            }
        } catch (Exception e) {
            Logger.debug("주소록 이미지 정보를 가져올 수 없습니다. " + e.toString());
            e.printStackTrace();
        }
    }

    // 통화기록을 삭제한다.
    public static boolean deleteCallLog(Context context, long timestamp) {
        // Deletes every call log row whose DATE equals timestamp exactly in milliseconds, so all
        // entries sharing that instant go together. 0 is rejected. The result is true whether or
        // not any row matched, since the delete count is ignored, and only
        // ActivityNotFoundException is caught; other exceptions reach the caller.
        boolean result = false;

        if (timestamp == 0) {
            return false;
        }

        try {
            String where = CallLog.Calls.DATE + "=" + timestamp;
            context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, where, null);

            result = true;
        } catch (ActivityNotFoundException e) {
            Logger.debug("Util.IntentAddress", "전화기록 삭제에 실패했습니다");
            e.printStackTrace();
        }

        return result;
    }

    // 메시지 작성 액티비티 열기
    public static boolean openSmsComposer(Context context, String phone) {
        // Opens the message composer for phone with an empty body; the result is sendSms's result.
        return sendSms(context, phone, "");
    }

    // 메시지 작성 화면이나 보내기
    public static boolean sendSms(Context context, String phone, String body) {
        // Returns true once startActivity returns and false only when no activity handles the
        // intent. NEW_TASK is added because context may not be an Activity.
        boolean sent = false;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The SENDTO intent is pinned to the default SMS app when one is set; otherwise
                // the system picks a handler. The body goes in both sms_body and EXTRA_TEXT so
                // either kind of receiver sees it.
                final String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context);

                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(android.net.Uri.parse("smsto:" + phone));
                intent.putExtra("address", phone);
                intent.putExtra("sms_body", body);
                intent.putExtra(Intent.EXTRA_TEXT, body);

                if (defaultSmsPackage != null) {
                    intent.setPackage(defaultSmsPackage);
                }

                context.startActivity(intent);
            } else {
                // Before KitKat there is no default SMS app, so a VIEW intent with the mms-sms
                // type is used and the address travels only as an extra.
                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("sms_body", body);
                intent.putExtra("address", phone);
                intent.setType("vnd.android-dir/mms-sms");

                context.startActivity(intent);
            }

            sent = true;
        } catch (ActivityNotFoundException e) {
            Logger.debug("Util.IntentSMS", "SMS에 실패했습니다");
        }
        return sent;
    }

    // 사용자가 지정한 언어에 맞는 날짜 형식을 만든다.
    public static void updateDatePattern() {
        // Does nothing until getDateTime has run once. Only datePattern, dateFormat and todayText
        // are refreshed here.
        if (todayText != null) {
            // Rebuilds the LONG date style for the current default locale, and recomputes
            // todayText with it so getDateTime's today comparison matches the new format.
            datePattern = ((SimpleDateFormat)DateFormat
                    .getDateInstance(DateFormat.LONG, Locale.getDefault())).toLocalizedPattern();
            dateFormat = new SimpleDateFormat(datePattern);
            todayText = (new SimpleDateFormat(datePattern)).format(new Date());
        }
    }

    /**
     * Returns the date text and the time text for a millisecond timestamp, with the date text
     * blanked to "" when it equals todayText. The first call builds every formatter and logs the
     * patterns; later calls reuse them.
     */
    public static StringPair getDateTime(Context context, long timestamp) {
         StringPair result = new StringPair();

        if (todayText == null) {
            Logger.debug("getDateTime", "LocalizedPattern Start Language : " + Locale.getDefault());

            datePattern = ((SimpleDateFormat) DateFormat
                    .getDateInstance(DateFormat.LONG, Locale.getDefault())).toLocalizedPattern();
            todayText = (new SimpleDateFormat(datePattern)).format(new Date());

            // MEDIUM time style with every 'z' removed from the pattern, so no time zone text
            // appears in the time.
            timePattern = ((SimpleDateFormat) DateFormat
                    .getTimeInstance(DateFormat.MEDIUM)).toLocalizedPattern().replace("z", "");

            defaultFormat.format(new Date());
            dateTimePattern = defaultFormat.toLocalizedPattern();

            // Built without an explicit locale, so these two use the default locale at creation;
            // dateTimeFormat is given one explicitly.
            dateFormat = new SimpleDateFormat(datePattern);
            timeFormat = new SimpleDateFormat(timePattern);
            dateTimeFormat = new SimpleDateFormat(dateTimePattern, Locale.getDefault());

            Logger.debug("getDateTime", "LocalizedPattern : " + dateTimePattern + ", DatePattern : " + datePattern + ", TimePattern : " + timePattern);
        }

        // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the long is
        // formatted without building a Date.
        result.first = dateFormat.format(timestamp);
        result.second = timeFormat.format(timestamp);

        // Example: a timestamp from earlier today gives first "" and second its time text;
        // yesterday's keeps its full date text.
        if (result.first.equals(todayText)) {
            result.first = "";
        }

        return result;
    }

    // 추가기록 정보 불러오기
    public static int loadRecordsSince(Context context, long from) {
        // Reads calls, SMS and MMS newer than from (epoch milliseconds), resolves each through
        // getContactInfo, orders them, and prepends them to both lists of
        // MainActivity.callLogAdapter. Unlike loadRecentRecords no header rows are made. Returns
        // the number of records added, 0 when none; the adapter must already be set because it is
        // used without a null check.
        String key, contactId, subtitle, name, phone, formatted, info = "";
        Bitmap photo;
        int callType;
        long timestamp;
        String[] PROJECTION = new String[] {
            CallLog.Calls._ID,
            CallLog.Calls.TYPE,
            CallLog.Calls.CACHED_NAME,
            CallLog.Calls.NUMBER,
            CallLog.Calls.DATE
        };
        String whereStr = CallLog.Calls.DATE + " > " + from;
        Cursor callCursor = null;
        List<ContactItem> elements = new ArrayList<>();
        CachedContact item;

        try {
            callCursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, PROJECTION, whereStr, null, CallLog.Calls.DATE + " DESC");

            if (callCursor.moveToFirst()) {
                do {
                    key = callCursor.getString(0);
                    callType = (int) callCursor.getLong(1);
                    name = callCursor.getString(2);
                    phone = callCursor.getString(3);
                    timestamp = callCursor.getLong(4);
                    formatted = formatPhoneDisplay(context, phone);
                    // Each record gets its date text and time text at once, since these rows skip
                    // the header pass of loadRecentRecords.
                    StringPair s = getDateTime(context, timestamp);
                    info = s.second;
                    ContactItem c = new ContactItem(key, "", name, phone, formatted, callType, info, "", timestamp, s.first, s.second);
                    // getContactInfo caches found contacts by formatted number; numbers under 5
                    // characters get an empty placeholder.
                    item = getContactInfo(context, c.getFormattedNumber());
                    contactId = item.contactId;
                    key = item.key;
                    // A call keeps the call log's cached name when the contacts provider has no
                    // display name.
                    subtitle = item.subtitle.equals("") ? name : item.subtitle;
                    photo = item.photo;
					c.setKey(key);
					c.setContactId(contactId);
					c.setSubtitle(subtitle);
					c.setPhoto(photo);
				    // Each record is prepended, reversing the cursor order; the sort below sets
				    // the final order anyway.
				    elements.add(0, c);
                } while (callCursor.moveToNext());
            }
        } catch (Exception e) {
            Logger.debug("추가된 최근 기록 정보를 가져올 수 없습니다. "+e.toString());
            e.printStackTrace();
        } finally {
            if (callCursor != null) callCursor.close();
        }

        Cursor smsCursor = null;
        Uri uri = Uri.parse("content://sms/");
        // SMS dates are in milliseconds like the call log, so the same cutoff clause is reused
        // with the two types added.
        String whereStr2 = whereStr + " AND (type = 1 OR type = 2)";
        try {
            smsCursor = context.getContentResolver().query(uri, null, whereStr2, null,
                    "date desc");
            if (smsCursor.moveToFirst()) {
                do {
                    int phoneType = 0;
                    int type = smsCursor.getInt(smsCursor.getColumnIndexOrThrow("type"));
                    if (type == Telephony.Sms.MESSAGE_TYPE_INBOX) {
                        phoneType = 13;
                    } else if (type == Telephony.Sms.MESSAGE_TYPE_SENT) {
                        phoneType = 14;
                    } else {
                        continue;
                    }

                    key = smsCursor.getString(smsCursor.getColumnIndexOrThrow("_id"));
                    phone = smsCursor.getString(smsCursor.getColumnIndexOrThrow("address")); // 상대방 전화번호
                    timestamp = smsCursor.getLong(smsCursor.getColumnIndexOrThrow("date"));
                    name = "";
                    formatted = DialerUtil.formatPhoneDisplay(context, phone);
                    StringPair s = getDateTime(context, timestamp);
                    info = s.second;
                    ContactItem c = new ContactItem(key, "", "", phone, formatted, phoneType, info, "", timestamp, s.first, s.second);
                    item = getContactInfo(context, c.getFormattedNumber());
                    contactId = item.contactId;
                    key = item.key;
                    // An SMS has no cached name, so when the contact name is empty or only digits
                    // the subtitle becomes "".
                    subtitle = item.subtitle.equals("") || DialerUtil.isAllDigits(item.subtitle) ? name : item.subtitle;
                    photo = item.photo;
					c.setKey(key);
					c.setContactId(contactId);
					c.setSubtitle(subtitle);
					c.setPhoto(photo);
				    elements.add(0, c);
				} while (smsCursor.moveToNext());
			}
		} catch (Exception e) {
			Logger.debug("최근 SMS 기록 정보를 가져올 수 없습니다.1 " + e.toString());
		} finally {
			if (smsCursor != null)
				smsCursor.close();
		}

		Cursor mmsCursor = null;
		uri = Uri.parse("content://mms/");
		// MMS dates are in seconds, so the millisecond cutoff is divided by 1000.
		whereStr2 = "date > " + (from / 1000) + " AND (m_type = 132 OR m_type = 128)";
		try {
			mmsCursor = context.getContentResolver().query(uri, null, whereStr2, null, "date desc"); // DESC
			if (mmsCursor.moveToFirst()) {
				do {
					int phoneType = 0;
					int _type = mmsCursor.getInt(mmsCursor.getColumnIndexOrThrow("m_type"));
					String _id = "";
					String address = "";

					if (_type == 132)
						phoneType = 13;
					else if (_type == 128)
						phoneType = 14;
					else
						continue;

					_id = mmsCursor.getString(mmsCursor.getColumnIndexOrThrow("_id"));

					Uri.Builder b = Uri.parse("content://mms").buildUpon();
					b.appendPath(_id).appendPath("addr");

					Cursor subCur = context.getContentResolver().query(b.build(), null, "type=137 or type=151", null, null);

					name = "";
					if (subCur != null) {
						// Unlike loadRecentRecords, this loop reads every address row: the last
						// non-empty address wins, and the "insert-address-token" placeholder is
						// not resolved.
						while (subCur.moveToNext()) {
							if (!subCur.getString(
									subCur.getColumnIndexOrThrow("address")).equals("")) {
								address = subCur.getString(subCur
										.getColumnIndexOrThrow("address"));
								// The raw address also becomes the fallback subtitle used below
								// when no contact name is found.
								name = address;
							}
						}
						subCur.close();
					}

					timestamp = mmsCursor.getLong(mmsCursor.getColumnIndexOrThrow("date")) * 1000L;
					phone = toPhoneNumber(address); // 상대방 전화번호
					formatted = formatPhoneDisplay(context, phone);
					StringPair s = getDateTime(context, timestamp);
					info = s.second;
					ContactItem c = new ContactItem(_id, "", "", phone, formatted, phoneType, info, "", timestamp, s.first, s.second);
					item = getContactInfo(context, c.getFormattedNumber());
					contactId = item.contactId;
					key = item.key;
					subtitle = item.subtitle.equals("") || DialerUtil.isAllDigits(item.subtitle) ? name : item.subtitle;
					photo = item.photo;
					c.setKey(key);
					c.setContactId(contactId);
					c.setSubtitle(subtitle);
					c.setPhoto(photo);
					elements.add(0, c);
				} while (mmsCursor.moveToNext());
			}
		} catch (Exception e) {
			Logger.debug("최근 MMS 기록 정보를 가져올 수 없습니다. " + e.toString());
		} finally {
			if (mmsCursor != null)
				mmsCursor.close();
		}

		// A sort failure is only logged, leaving the reversed source order.
		try{
			// 최근시간순으로 정렬
			Collections.sort(elements, new TimestampAscComparator());
		}catch (Exception e){
			Logger.debug("최근기록 조회 정렬 에러 " + e.toString());
		}

        Logger.debug("최근 추가 기록 : " + elements.size());

        // Counted before insertion, so the return value is the number of new records only.
        int result = elements.size();

        // Each record goes to index 0 of both lists in turn, so the sorted order ends up reversed
        // at the top. Example: sorted [a, b, c] becomes c, b, a followed by the old rows.
        for (int i = 0; i < elements.size(); i++) {
            MainActivity.callLogAdapter.items.add(0, elements.get(i));
            MainActivity.callLogAdapter.visibleItems.add(0, elements.get(i));
        }

        return result;
    }

    /**
     * Returns one list with two sections: starred mobile numbers under a favorites header of kind
     * 1, then numbers called in the last 30 days under a header of kind 2, one row per number,
     * ordered with CountDescComparator and tinted by call count. AppConfig.callCountMap is rebuilt
     * here.
     */
    public static List<ContactItem> loadFavoritesList(Context context) {
        List<ContactItem> items = new ArrayList<ContactItem>();

        // 즐겨찾기 항목
        String[] FAVORITES_PROJECTION = new String[]{
                Phone._ID,
                Phone.CONTACT_ID,
                Phone.DISPLAY_NAME,
                Phone.NUMBER,
                Phone.TYPE
        };
        // Only mobile numbers of starred contacts are returned, sorted by localized name. The
        // query is outside any try, so a failure here reaches the caller.
        Cursor favorites = context
                .getContentResolver().query(
                        Phone.CONTENT_URI,
                        FAVORITES_PROJECTION,
                        Phone.TYPE + " = " + Phone.TYPE_MOBILE + " "
                                + " AND starred = 1 ",
                        null, Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

        if (favorites != null) {
            boolean hasFavoriteHeader = false;

            try {
                if (favorites.moveToFirst()) {
                    String key, contactId, name, formatted, elementId, number, info = "";

                    do {
                        key = favorites.getString(0);
                        contactId = favorites.getString(1);
                        name = favorites.getString(2);
                        number = favorites.getString(3);
                        formatted = DialerUtil.formatPhoneDisplay(context, number);

                        // The header is made only before the first favorite, so no favorites means
                        // no favorites section at all.
                        if (!hasFavoriteHeader) {
                            elementId = context.getResources().getString(R.string.msg_favorites);
                            // The header label is the msg_favorites string; it copies the first
                            // favorite's data with kind 99.
                            ContactItem c = new ContactItem(key, contactId, name, number, formatted, 99, elementId, "", 0, "", info);
                            c.header = true;
                            c.kind = 1;
                            items.add(c);
                            hasFavoriteHeader = true;
                        }

                        items.add(new ContactItem(key, contactId, name, number, formatted, 99, "", "", 0, "", info));
                    } while (favorites.moveToNext());
                }
            } catch (Exception e) {
                Logger.debug("즐겨찾기 정보를 가져올 수 없습니다. " + e.toString());
            } finally {
              favorites.close();
            }
        }

        // 자주연락하는 항목
        List<ContactItem> recentList = new ArrayList<ContactItem>();
        Cursor callCursor = null;
        String[] CALLLOG_PROJECTION = new String[] {
                CallLog.Calls._ID,
                CallLog.Calls.TYPE,
                CallLog.Calls.CACHED_NAME,
                CallLog.Calls.NUMBER
        };
        long from;

        from = System.currentTimeMillis();
        // 30 days before now, in seconds, then converted to milliseconds for the call log
        // comparison.
        long date = from/1000 - (30 * 86400);
        long timestamp = date * 1000L;
        // Only outgoing calls in that window are counted.
        String whereStr = CallLog.Calls.TYPE + " = " + CallLog.Calls.OUTGOING_TYPE + "  AND " + CallLog.Calls.DATE + " > " + timestamp;

        callCursor = context.getContentResolver().query(
                CallLog.Calls.CONTENT_URI,
                CALLLOG_PROJECTION,
                whereStr,
                null,
                CallLog.Calls.CACHED_NAME + " COLLATE LOCALIZED ASC"
                );

        String key, name, number, formatted, info = "", header_date = "";
        // The label runs from today's date to the cutoff date, both in the MEDIUM style of
        // formatDate.
        header_date = DialerUtil.formatDate(context, from)+ " ~ " + DialerUtil.formatDate(context, timestamp);
        // Cleared so counts cover only this query's calls.
        AppConfig.callCountMap.clear();

        if (callCursor != null) {
            try {
                if (callCursor.moveToFirst()) {
                    do {
                        key = callCursor.getString(0);
                        name = callCursor.getString(2);
                        number = callCursor.getString(3);
                        formatted = DialerUtil.formatPhoneDisplay(context, number);

                        // The header is added only at the first cursor row, so no recent outgoing
                        // calls means no frequent section.
                        if (callCursor.getPosition() == 0) {
                            ContactItem c = new ContactItem(key, "", name, number, formatted, 99, header_date, header_date, 0, "", info);
                            c.header = true;
                            c.kind = 2;
                            items.add(c);
                        }

                        // callCountMap counts calls per number, keyed as the items' formatted numbers
                        // that read it below. Only the first row for a number becomes an item; later
                        // rows just add to its count.
                        number = toPhoneNumber(number);
                        Integer count = AppConfig.callCountMap.get(number);
                        if(count == null){
                            AppConfig.callCountMap.put(number, 1);
                            ContactItem c = new ContactItem(key, "", name, number, formatted, 99, "", "", 0, "", info);
                            // A cached contact name replaces the call log's cached name when the
                            // number is in contactMap.
                            CachedContact item = AppConfig.contactMap.get(c.getFormattedNumber());
                            if(item != null) c.setSubtitle(item.subtitle);
                            recentList.add(c);
                        }else{
                            AppConfig.callCountMap.put(number, count+1);
                        }
                    } while (callCursor.moveToNext());
                }
            } catch (Exception e) {
                Logger.debug("자주연락하는 정보를 가져올 수 없습니다. " + e.toString());
            } finally {
                callCursor.close();
            }
        }

        for(int i=0; i < recentList.size(); i++){
            recentList.get(i).count = AppConfig.callCountMap.get(recentList.get(i).getFormattedNumber());
            // Every frequent row gets kind 2, which the coloring loop below checks.
            recentList.get(i).kind = 2;
        }

        Collections.sort(recentList, new CountDescComparator());

        // After the sort, maxValue is taken from the first row's count, so its color is fully
        // opaque. Example: counts 10, 5, 1 give alphas 255, 127 and 25.
        int maxValue = 0;
        for(int i=0; i < recentList.size(); i++){
            if(recentList.get(i).kind == 2){
                if(maxValue == 0)
                    maxValue = recentList.get(i).count;

                recentList.get(i).color = getLikeColor(maxValue, recentList.get(i).count);
            }
            items.add(recentList.get(i));
        }
       return items;
    }

    /**
     * Formats with the MEDIUM date style of the current default locale; a new formatter is built
     * on each call, so locale changes apply at once.
     */
    public static String formatDate(Context context, long timeStamp){
        String dateStr = "";
        String pattern = ((SimpleDateFormat)DateFormat
                .getDateInstance(DateFormat.MEDIUM, Locale.getDefault())).toLocalizedPattern();

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        dateStr = sdf.format(new Date(timeStamp));

        return dateStr;
    }

	public static void insertContact(Context context, String phoneNumber) {
        // Opens the system screen for adding a contact with phoneNumber filled in; when no
        // activity handles it, the failure is only logged.
        try {
            // Creates a new Intent to insert a contact
            Intent intent = new Intent(Intent.ACTION_INSERT, Contacts.CONTENT_URI);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Inserts a phone number
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.debug("Util.IntentCall", "전화번보 추가 호출에 실패했습니다");
        }
    }

	/**
	 * 전화걸기
	 */
	public static boolean callNumber(Context context, String number) {
		// Trims the input; an empty number starts no call and still returns true. Returns false
		// only when no activity handles ACTION_CALL, and other exceptions reach the caller.
		String tmp = null;
		number = number.trim();

		if (number.length() > 0) {
			tmp = number.substring(0, 1);

			// Numbers not starting with '*' or '#' lose their separators through toPhoneNumber,
			// except that toPhoneNumber returns them unchanged if they hold '*' or '#' elsewhere.
			if( (!tmp.equals("*")) && (!tmp.equals("#")) ){
                number = toPhoneNumber(number);
			}
            else{
                // Numbers starting with '*' or '#' keep every character, with each '#' encoded as
                // %23 so the tel: URI does not read it as a fragment start. Example: "*123#"
                // becomes "*123%23".
                number = number.replaceAll("#", Uri.encode("#") );
			}

			try {
				Intent callintent = new Intent(Intent.ACTION_CALL);
				callintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri uri = Uri.parse("tel:" + number);
				callintent.setData(uri);
				context.startActivity(callintent);
			} catch (ActivityNotFoundException e) {
				Logger.debug("Util.IntentCall", "전화걸기에 실패했습니다");
				return false;
			}
		}
		return true;
	}

	/**
	 * 주소록 편집기 호출하기
	 */
	public static void editContact(Context context, String lookupKey) {
        // lookupKey is appended as a path segment to the contacts URI; null or empty returns
        // without opening anything, and a missing handler is only logged.
        try {
            if (lookupKey == null || lookupKey.equals("")) return;

			Uri contactUri = Uri.withAppendedPath(Contacts.CONTENT_URI, lookupKey);
	    	Intent intent = new Intent(Intent.ACTION_EDIT, contactUri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
			Logger.debug("Util.IntentAddress", "주소록 수정에 실패했습니다");
		}
    }

    // 연락처를 삭제한다.
    public static void deleteContact(Context context, String lookupKey) {
        // Deletes through the content resolver at once, with no confirmation screen; null or empty
        // keys are ignored, and only ActivityNotFoundException is caught.
        try {
            if (lookupKey == null || lookupKey.equals("")) return;

            Uri contactUri = Uri.withAppendedPath(Contacts.CONTENT_URI, lookupKey);
            context.getContentResolver().delete(contactUri, null, null);
        } catch (ActivityNotFoundException e) {
            Logger.debug("Util.IntentAddress", "주소록 삭제에 실패했습니다");
            e.printStackTrace();
        }
    }

    // 연락처를 조회한다.
    public static boolean viewContact(Context context, String lookupKey) {
		// Returns true once the contact view has started and false for a null or empty key or when
		// no activity handles the intent.
		boolean result = false;

		try {
            if (lookupKey == null || lookupKey.equals("")) return false;

            Uri contactUri = Uri.withAppendedPath(Contacts.CONTENT_URI, lookupKey);
            Intent intent = new Intent(Intent.ACTION_VIEW, contactUri);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

			result = true;
        } catch (ActivityNotFoundException e) {
			Logger.debug("Util.IntentAddress", "주소록 조회에 실패했습니다");
        }

		return result;
	}
    
    /**
     * Numbers shorter than 5 characters always get an empty placeholder, even if cached. Otherwise
     * a cache hit is returned directly, and a miss queries the provider: a match is cached with
     * its photo, while no match, a null cursor or a failure returns a placeholder that is not
     * cached, so the query repeats on later calls. number must not be null.
     */
    public static CachedContact getContactInfo(Context context, String number){
        Bitmap bitmap = null;
    	CachedContact item = AppConfig.contactMap.get(number);
    	
    	if(number.length() < 5){
    		item = new CachedContact(false, null, "", "", "");
    	}
    	else if(item == null){
	    	String[] arrayOfString = new String[] {Phone._ID, Phone.CONTACT_ID, Phone.DISPLAY_NAME };
			Uri uri = Uri.withAppendedPath(Phone.CONTENT_FILTER_URI, Uri.encode(number));
			Cursor phones = context.getContentResolver().query(uri, arrayOfString,
                   null, null, null);
			
			if(phones != null){
	            try {
					if (phones.getCount() > 0) {
						// Only the first matching phone row is used.
						phones.moveToNext();
		
						// Photo errors, including running out of memory, are ignored, so the
						// contact is still cached, with a null bitmap when decoding failed before
						// a result was kept.
						try {
							Uri conUri = ContentUris.withAppendedId(Contacts.CONTENT_URI,
									phones.getLong(1));
							InputStream input = Contacts.openContactPhotoInputStream(
									context.getContentResolver(), conUri);
							if (input != null) {
								try {
									bitmap = BitmapFactory.decodeStream(input);
									bitmap = toCircleBitmap(bitmap);
								} finally {
									input.close();
								}
							}
						} catch (Exception e) {
						} catch (OutOfMemoryError e) {
						}
		
						item = new CachedContact(true, bitmap, phones.getString(0),
								phones.getString(1), phones.getString(2));
						AppConfig.contactMap.put(number, item);
					} else {
						item = new CachedContact(false, null, "", "", "");
					}
				} catch (Exception e) {
					// If reading the row fails, the placeholder keeps any photo already decoded
					// but is not cached.
					item = new CachedContact(false, bitmap, "", "", "");
					Logger.debug("주소록정보와 이미지를 가져올 수 없습니다. "+e.toString());
				} finally {
	                // Closed in finally so the cursor is released on every path through the try.
	                phones.close();
	            }
			}
			else{
	            item = new CachedContact(false, null, "", "", "");
			}
        }
    	return item;
	}
}
