/*
 * Robolectric tests of DialerUtil's static helpers. They cover phone formatting under Korean and
 * default locales, digit cleanup, colours tied to MainActivity.themeColor, date texts with the
 * static todayText, the emptyFilter InputFilter, comparators, call intents, and the loaders over
 * call log, SMS, MMS and contact rows. Loader tests add rows with PhoneData on top of the data the
 * application loaded; 김민수 and 01012345678 come from that loaded data. Static fields are set before
 * the assertions that read them.
 */
package com.ks.dialer.ex.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.CallLog;

import com.ks.dialer.ex.MainActivity;
import com.ks.dialer.ex.R;
import com.ks.dialer.ex.component.ContactItem;

import host.PhoneData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.DateFormat;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class DialerUtilTest {
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Only the time, given as the ninth constructor argument and read back as timestamp, and count
     * matter to the comparators.
     */
    private static ContactItem item(long time, int count) {
        ContactItem c = new ContactItem("", "", "", "", "", 1, "", "", time, "", "");
        c.count = count;
        return c;
    }

    /**
     * Noon keeps a row on its calendar day after the small offsets added below, one minute or
     * thirty seconds. The day headers are therefore predictable whatever time the test runs.
     */
    private static long noonDaysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static int calls(String where) {
        try (Cursor c = app().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, where, null, null)) {
            return c.getCount();
        }
    }

    /**
     * The ko qualifier runs this test in a Korean locale. There mobile numbers group 3-4-4, Seoul
     * 02 numbers 2-4-4 and seven digits 3-4, while null and empty both give "".
     */
    @Test
    @Config(qualifiers = "ko")
    public void formatPhoneDisplayKo() {
        assertEquals("010-1234-5678", DialerUtil.formatPhoneDisplay(app(), "010 1234 5678"));
        assertEquals("02-1234-5678", DialerUtil.formatPhoneDisplay(app(), "0212345678"));
        assertEquals("123-4567", DialerUtil.formatPhoneDisplay(app(), "1234567"));
        assertEquals("", DialerUtil.formatPhoneDisplay(app(), null));
        assertEquals("", DialerUtil.formatPhoneDisplay(app(), ""));
    }

    @Test
    public void formatPhoneDisplayEn() {
        // Without that qualifier the same input groups differently, so the Korean grouping depends
        // on the locale.
        assertEquals("010-123-45678", DialerUtil.formatPhoneDisplay(app(), "010 1234 5678"));
        assertEquals("1-234-567", DialerUtil.formatPhoneDisplay(app(), "1234567"));
        // PhoneNumberUtils leaves this as plain digits, so the dash format applies
        assertEquals("012-345678901-2345", DialerUtil.formatPhoneDisplay(app(), "0123456789012345"));
        assertEquals("", DialerUtil.formatPhoneDisplay(app(), null));
        assertEquals("", DialerUtil.formatPhoneDisplay(app(), ""));
    }

    @Test
    public void formatPhoneNumber() {
        // Grouping here needs no locale. 02 plus eight digits gives 2-4-4 and 02 plus seven gives
        // 2-3-4; eleven digits give 3-4-4, eight give 4-4 and seven give 3-4. A number starting
        // with + and a six-digit one come back unchanged.
        assertEquals("02-1234-5678", DialerUtil.formatPhoneNumber("0212345678"));
        assertEquals("02-123-4567", DialerUtil.formatPhoneNumber("021234567"));
        assertEquals("010-1234-5678", DialerUtil.formatPhoneNumber("01012345678"));
        assertEquals("1588-1234", DialerUtil.formatPhoneNumber("15881234"));
        assertEquals("123-4567", DialerUtil.formatPhoneNumber("1234567"));
        assertEquals("+821012345678", DialerUtil.formatPhoneNumber("+821012345678"));
        assertEquals("123456", DialerUtil.formatPhoneNumber("123456"));
    }

    @Test
    public void digits() {
        // A + is kept only in front; after other characters, as in *12#3+45, it is dropped along
        // with * and #.
        assertEquals("+82101234", DialerUtil.extractDigits("+82 10-1234"));
        assertEquals("12345", DialerUtil.extractDigits("*12#3+45"));
        assertEquals("", DialerUtil.extractDigits(null));
        assertEquals("+82101234", DialerUtil.toPhoneNumber("+82 10-1234"));
        assertEquals("0101234", DialerUtil.toPhoneNumber("(010) 1234"));
        // Spaces, dashes and brackets are stripped from plain numbers, but input holding * or #
        // comes back untouched.
        assertEquals("*12 3#", DialerUtil.toPhoneNumber("*12 3#"));
        assertEquals("01-2#3", DialerUtil.toPhoneNumber("01-2#3"));
        assertEquals("", DialerUtil.toPhoneNumber(null));
        assertTrue(DialerUtil.isAllDigits("0123"));
        assertTrue(DialerUtil.isAllDigits(""));
        assertFalse(DialerUtil.isAllDigits("12a"));
        assertFalse(DialerUtil.isAllDigits("+1"));
    }

    @Test
    public void colors() {
        // scaleColor multiplies each RGB channel and keeps alpha: 200, 100 and 30 halve to 100, 50
        // and 15. A negative factor clamps every channel to 0.
        assertEquals(Color.argb(0x80, 100, 50, 15), DialerUtil.scaleColor(0x80C8641E, 0.5f));
        assertEquals(Color.argb(0x80, 0, 0, 0), DialerUtil.scaleColor(0x80C8641E, -1f));
        MainActivity.themeColor = 0;
        // Alpha is 255 times the second argument over the first, truncated and capped. 255*4/8 =
        // 127.5 gives 127, and 9 over 2 caps at 255. With themeColor 0 the RGB is 121, 171, 255.
        assertEquals(Color.argb(127, 121, 171, 255), DialerUtil.getLikeColor(8, 4));
        assertEquals(Color.argb(255, 121, 171, 255), DialerUtil.getLikeColor(8, 8));
        assertEquals(Color.argb(255, 121, 171, 255), DialerUtil.getLikeColor(2, 9));
        MainActivity.themeColor = 0xFF102030;
        // A non-zero themeColor supplies the RGB, and 255*2/8 = 63.75 gives alpha 63.
        assertEquals(Color.argb(63, 0x10, 0x20, 0x30), DialerUtil.getLikeColor(8, 2));
        MainActivity.themeColor = 0;
    }

    @Test
    public void dates() {
        // The US default locale makes the expected DateFormat texts match. todayText is cleared
        // first because the static field keeps its value between tests.
        Locale.setDefault(Locale.US);
        DialerUtil.todayText = null;
        DateFormat day = DateFormat.getDateInstance(DateFormat.LONG, Locale.US);
        long now = System.currentTimeMillis(), old = now - 3 * 86400000L;
        StringPair today = DialerUtil.getDateTime(app(), now);
        // For today's time the date part is empty and the time uses the medium format; a time
        // three days back gives the long date.
        assertEquals("", today.first);
        assertEquals(DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.US).format(now), today.second);
        assertEquals(day.format(old), DialerUtil.getDateTime(app(), old).first);
        // updateDatePattern sets todayText to today's long date only when it is already set; a
        // null stays null.
        DialerUtil.todayText = "stale";
        DialerUtil.updateDatePattern();
        assertEquals(day.format(now), DialerUtil.todayText);
        DialerUtil.todayText = null;
        DialerUtil.updateDatePattern();
        assertNull(DialerUtil.todayText);
        assertEquals("Mar 15, 2020", DialerUtil.formatDate(app(), 1584273600000L));
    }

    @Test
    public void filterAndComparators() {
        // In InputFilter terms, null keeps the typed text and "" drops it. ASCII letters and
        // digits pass; a dash or a Hangul syllable drops the whole input.
        assertNull(DialerUtil.emptyFilter.filter("aZ09", 0, 4, null, 0, 0));
        assertEquals("", DialerUtil.emptyFilter.filter("a-b", 0, 3, null, 0, 0));
        assertEquals("", DialerUtil.emptyFilter.filter("가", 0, 1, null, 0, 0));
        List<ContactItem> l = new ArrayList<>(Arrays.asList(item(20, 1), item(10, 3), item(30, 2)));
        l.sort(new TimestampAscComparator());
        assertEquals(Arrays.asList(10L, 20L, 30L), Arrays.asList(l.get(0).timestamp, l.get(1).timestamp, l.get(2).timestamp));
        l.sort(new TimestampDescComparator());
        assertEquals(Arrays.asList(30L, 20L, 10L), Arrays.asList(l.get(0).timestamp, l.get(1).timestamp, l.get(2).timestamp));
        // equal times compare as equal, whichever comes first
        assertEquals(0, new TimestampAscComparator().compare(item(5, 1), item(5, 2)));
        assertEquals(0, new TimestampDescComparator().compare(item(5, 1), item(5, 2)));
        l.sort(new CountDescComparator());
        assertEquals(Arrays.asList(3, 2, 1), Arrays.asList(l.get(0).count, l.get(1).count, l.get(2).count));
    }

    @Test
    public void callNumber() {
        assertTrue(DialerUtil.callNumber(app(), "   "));
        assertNull(shadowOf(app()).getNextStartedActivity());
        // # becomes %23, * stays, spaces and dashes go and + is kept.
        String[][] cases = {{"*123#", "tel:*123%23"}, {"#31#010", "tel:%2331%23010"},
                {" 010-1234 5678 ", "tel:01012345678"}, {"+82 10-1234", "tel:+82101234"}};
        for (String[] c : cases) {
            assertTrue(DialerUtil.callNumber(app(), c[0]));
            Intent i = shadowOf(app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, i.getAction());
            assertEquals(c[1], i.getData().toString());
        }
    }

    @Test
    public void loadRecentRecords() {
        DialerUtil.todayText = null;
        // The records are a call now and a call three days back, with an inbox SMS one minute
        // after that call. Five days back come a sent SMS and, 30 seconds later, a received MMS. A
        // call and an MMS twelve days back are left out with 10 as the argument.
        long now = System.currentTimeMillis(), d3 = noonDaysAgo(3), d5 = noonDaysAgo(5);
        PhoneData.call("", "01030000001", 1, now);
        PhoneData.call("", "010-3000-0002", 2, d3);
        PhoneData.sms("01030000003", 1, d3 + 60000);
        PhoneData.sms("01030000004", 2, d5);
        // MMS dates are in seconds. d5 is a whole second at noon, so d5/1000 + 30 is read back as
        // d5 + 30000 ms.
        PhoneData.mms("01030000005", 132, d5 / 1000 + 30);
        PhoneData.call("", "01030000006", 1, noonDaysAgo(12));
        PhoneData.mms("01030000007", 132, noonDaysAgo(12) / 1000);
        List<ContactItem> l = DialerUtil.loadRecentRecords(app(), 10);
        // Today's date text is empty, so no header comes before the newest row.
        assertFalse(l.get(0).header);
        assertEquals(now, l.get(0).getTimeMillis());
        Map<String, Integer> at = new HashMap<>();
        for (int i = 0; i < l.size(); i++) {
            if (i > 0) assertTrue(l.get(i - 1).getTimeMillis() >= l.get(i).getTimeMillis());
            if (!l.get(i).header) at.put(l.get(i).getFormattedNumber(), i);
        }
        assertFalse(at.containsKey("01030000006") || at.containsKey("01030000007"));
        int sms3 = at.get("01030000003"), mms5 = at.get("01030000005");
        assertEquals(13, l.get(sms3).getCallType());
        // The SMS is one minute newer than the three-day call, so in newest-first order the call
        // follows it directly.
        assertEquals(sms3 + 1, (int) at.get("01030000002"));
        // After the received MMS, typed 13 like an inbox SMS, comes the sent SMS, typed 14.
        assertEquals(14, l.get(mms5 + 1).getCallType());
        assertEquals("01030000004", l.get(mms5 + 1).getFormattedNumber());
        assertEquals(13, l.get(mms5).getCallType());
        assertEquals(d5 + 30000, l.get(mms5).getTimeMillis());
        for (int i : new int[] {sms3, mms5}) {
            ContactItem h = l.get(i - 1);
            assertTrue(h.header);
            assertEquals(99, h.getCallType());
            String date = DialerUtil.getDateTime(app(), l.get(i).getTimeMillis()).first;
            assertFalse(date.isEmpty());
            assertEquals(date, h.getInfo());
        }
        int headers = 0;
        for (ContactItem c : l) if (c.header) headers++;
        Set<String> dates = new HashSet<>();
        for (ContactItem c : l) dates.add(DialerUtil.getDateTime(app(), c.getTimeMillis()).first);
        dates.remove("");
        // There is one header per distinct non-empty date; today's rows have an empty date and get
        // none.
        assertEquals(dates.size(), headers);
    }

    @Test
    public void loadFavoritesList() {
        MainActivity.themeColor = 0;
        long now = System.currentTimeMillis(), day = 86400000L;
        // Both contacts are starred, but Yan's number type is 1 and Yan is expected to be missing
        // from the favourites, which keep Zed (type 2) and 김민수.
        PhoneData.contact(10, "Zed", "010-1111-2222", 2, true);
        PhoneData.contact(11, "Yan", "02-333-4444", 1, true);
        // The expected count of 3 matches the outgoing calls at 2, 10 and 29 days, one written
        // with dashes. The 31-day call lies outside the 30-day range named in the header, and the
        // call one day back is incoming (type 1).
        for (long d : new long[] {2, 10, 29}) PhoneData.call("Kim", d == 29 ? "010-5000-0000" : "01050000000", 2, now - d * day);
        PhoneData.call("Kim", "01050000000", 2, now - 31 * day);
        PhoneData.call("Kim", "01050000000", 1, now - day);
        List<ContactItem> l = DialerUtil.loadFavoritesList(app());
        assertTrue(l.get(0).header);
        assertEquals(1, l.get(0).kind);
        assertEquals(app().getString(R.string.msg_favorites), l.get(0).getInfo());
        Set<String> fav = new HashSet<>();
        int i = 1;
        for (; !l.get(i).header; i++) fav.add(l.get(i).getSubtitle());
        assertEquals(new HashSet<>(Arrays.asList("Zed", "김민수")), fav);
        ContactItem h = l.get(i);
        assertEquals(2, h.kind);
        assertEquals(DialerUtil.formatDate(app(), now) + " ~ " + DialerUtil.formatDate(app(), now - 30 * day), h.getInfo());
        List<ContactItem> out = l.subList(i + 1, l.size());
        assertEquals(4, out.size());
        assertEquals("01050000000", out.get(0).getFormattedNumber());
        assertEquals("01012345678", out.get(1).getFormattedNumber());
        // Alpha scales by the top count 3: 255*3/3 = 255, 255*2/3 = 170 and 255*1/3 = 85.
        int[] counts = {3, 2, 1, 1}, alphas = {255, 170, 85, 85};
        for (int k = 0; k < 4; k++) {
            assertEquals(2, out.get(k).kind);
            assertEquals(counts[k], out.get(k).count);
            assertEquals(Color.argb(alphas[k], 121, 171, 255), out.get(k).color);
        }
    }

    @Test
    public void deleteCallLog() {
        PhoneData.call("", "0101", 1, 0);
        PhoneData.call("", "0102", 1, 777000);
        PhoneData.call("", "0103", 1, 777001);
        int all = calls(null);
        // Time 0 returns false and deletes nothing, although a row dated 0 exists.
        assertFalse(DialerUtil.deleteCallLog(app(), 0));
        assertEquals(all, calls(null));
        // Deletion matches the date exactly, so the row at 777001 survives.
        assertTrue(DialerUtil.deleteCallLog(app(), 777000));
        assertEquals(0, calls("date = 777000"));
        assertEquals(all - 1, calls(null));
    }
}
