// Stand-in for the Android host's data providers (contacts, call log, SMS, MMS), for tests and
// the start command under Robolectric. One class serves all four authorities; PhoneData.install()
// registers one instance per authority. They share one SQLite file in the app's data directory,
// which Robolectric makes anew for each test and each run.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

public class PhoneProvider extends ContentProvider {
    private static final int PHONES = 1, PHONE_FILTER = 2, CONTACT = 3, RAW_CONTACTS = 4,
            CALLS = 5, SMS = 6, MMS = 7, MMS_ADDR = 8, CONTACT_PHOTO = 9;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("com.android.contacts", "data/phones", PHONES);
        // The filter URI matches only by number, comparing it with PhoneNumberUtils.compare
        // against every stored phone row, while Android's contacts provider also matches the
        // filter text against names.
        MATCHER.addURI("com.android.contacts", "data/phones/filter/*", PHONE_FILTER);
        MATCHER.addURI("com.android.contacts", "contacts/#", CONTACT);
        MATCHER.addURI("com.android.contacts", "contacts/#/photo", CONTACT_PHOTO);
        // raw_contacts reads and writes the same phones table, so inserting a raw contact here
        // adds a phone row, while Android keeps raw contacts apart from their data rows.
        MATCHER.addURI("com.android.contacts", "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI("call_log", "calls", CALLS);
        // Only the sms and mms roots are served, so folder URIs such as sms/inbox give null from
        // query here, while Android serves them.
        MATCHER.addURI("sms", null, SMS);
        MATCHER.addURI("mms", null, MMS);
        MATCHER.addURI("mms", "#/addr", MMS_ADDR);
    }

    private static final String ID = "_id INTEGER PRIMARY KEY AUTOINCREMENT";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "phone-provider.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS phones (" + ID + ", contact_id INTEGER,"
                        + " display_name TEXT, data1 TEXT, data2 INTEGER,"
                        + " starred INTEGER NOT NULL DEFAULT 0)");
                // A contact's photo: the image file's bytes in Photo.PHOTO (data15).
                db.execSQL("CREATE TABLE IF NOT EXISTS photos (" + ID + ", contact_id INTEGER, data15 BLOB)");
                db.execSQL("CREATE TABLE IF NOT EXISTS calls (" + ID + ", type INTEGER, name TEXT,"
                        + " number TEXT, date INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS sms (" + ID + ", address TEXT, date INTEGER,"
                        + " type INTEGER, body TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS mms (" + ID + ", date INTEGER, m_type INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS addr (" + ID + ", msg_id INTEGER,"
                        + " address TEXT, type INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
        };
        return true;
    }

    /** The table and the extra WHERE condition for a URI, or null for URIs not served. */
    private String[] target(Uri uri) {
        switch (MATCHER.match(uri)) {
            case PHONES:
            case RAW_CONTACTS:
                return new String[] {"phones", null};
            case PHONE_FILTER:
                return new String[] {"phones", "_id IN (" + matchingIds(uri.getLastPathSegment()) + ")"};
            case CONTACT:
                return new String[] {"phones", "contact_id = " + ContentUris.parseId(uri)};
            case CONTACT_PHOTO:
                return new String[] {"photos", "contact_id = " + Long.parseLong(uri.getPathSegments().get(1))};
            case CALLS:
                return new String[] {"calls", null};
            case SMS:
                return new String[] {"sms", null};
            case MMS:
                return new String[] {"mms", null};
            case MMS_ADDR:
                return new String[] {"addr", "msg_id = " + Long.parseLong(uri.getPathSegments().get(0))};
            default:
                return null;
        }
    }

    /** Comma-separated _ids of the phone rows whose number matches the given one. */
    @SuppressWarnings("deprecation")
    private String matchingIds(String number) {
        StringBuilder ids = new StringBuilder("-1");
        try (Cursor c = helper.getReadableDatabase().query("phones",
                new String[] {"_id", "data1"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                if (PhoneNumberUtils.compare(number, c.getString(1))) ids.append(',').append(c.getLong(0));
            }
        }
        return ids.toString();
    }

    private static String where(String extra, String selection) {
        if (selection == null || selection.trim().isEmpty()) return extra;
        return extra == null ? selection : extra + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String[] t = target(uri);
        if (t == null) return null;
        return helper.getReadableDatabase().query(t[0], projection, where(t[1], selection),
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String[] t = target(uri);
        if (t == null) return null;
        values = new ContentValues(values);
        if (t[0].equals("addr")) values.put("msg_id", Long.parseLong(uri.getPathSegments().get(0)));
        if (t[0].equals("photos")) values.put("contact_id", Long.parseLong(uri.getPathSegments().get(1)));
        long id = helper.getWritableDatabase().insert(t[0], null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] t = target(uri);
        if (t == null) return 0;
        return helper.getWritableDatabase().update(t[0], values, where(t[1], selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] t = target(uri);
        if (t == null) return 0;
        return helper.getWritableDatabase().delete(t[0], where(t[1], selection), selectionArgs);
    }

    @Override
    public void shutdown() {
        helper.close();
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, while Android's providers return a MIME type for each URI they serve.
        return null;
    }
}
