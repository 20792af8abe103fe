// Stand-in for the Android host's phone data: registers PhoneProvider for the contacts, call log,
// SMS and MMS authorities under Robolectric and fills it, for tests and the start command.
//
// Data file format (see stubs/phone-data.txt), read as UTF-8: one record per line, fields
// separated by tabs; blank lines and lines starting with '#' are skipped. An empty field is an
// empty string. Times are minutes before now.
//   contact <TAB> contactId <TAB> name <TAB> number <TAB> type <TAB> starred (0/1) [<TAB> photo]
//   call    <TAB> name <TAB> number <TAB> type <TAB> minutesAgo
//   sms     <TAB> address <TAB> type <TAB> minutesAgo
//   mms     <TAB> address <TAB> m_type <TAB> minutesAgo
// type is Phone.TYPE for contacts (2 = mobile), CallLog.Calls.TYPE for calls (1 incoming,
// 2 outgoing, 3 missed, 5 rejected), 1 inbox / 2 sent for SMS; m_type 132 received, 128 sent.
// photo, optional, is an image file's path relative to the data file: the contact's photo.
package host;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class PhoneData {
    private PhoneData() {}

    /** Providers of the last install(), shut down by the next one to close their databases. */
    private static final List<PhoneProvider> installed = new ArrayList<>();

    /** Registers the providers; call inside a Robolectric test or Robolectric-run code. */
    public static void install() {
        for (PhoneProvider p : installed) p.shutdown();
        installed.clear();
        for (String authority : new String[] {"com.android.contacts", "call_log", "sms", "mms"}) {
            installed.add(Robolectric.buildContentProvider(PhoneProvider.class).create(authority).get());
        }
    }

    private static long insert(Uri uri, ContentValues values) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        return ContentUris.parseId(resolver.insert(uri, values));
    }

    /** Adds a phone row; returns its _id. */
    public static long contact(long contactId, String name, String number, int type, boolean starred) {
        ContentValues v = new ContentValues();
        v.put(Phone.CONTACT_ID, contactId);
        v.put(Phone.DISPLAY_NAME, name);
        v.put(Phone.NUMBER, number);
        v.put(Phone.TYPE, type);
        // Here a phone row carries contact_id, name and starred itself. On Android a number is a
        // data row under a raw contact, and starred belongs to the contact.
        v.put("starred", starred ? 1 : 0);
        return insert(Phone.CONTENT_URI, v);
    }

    /** Gives a contact a photo (an image file's bytes); returns its _id. */
    public static long photo(long contactId, byte[] image) {
        ContentValues v = new ContentValues();
        v.put(Contacts.Photo.PHOTO, image);
        // Android documents a contact's photo directory as read-only, the photo coming from a raw
        // contact's photo data row; here the bytes are written to it directly.
        return insert(Uri.withAppendedPath(ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId),
                Contacts.Photo.CONTENT_DIRECTORY), v);
    }

    /** Adds a call log row; returns its _id. */
    public static long call(String name, String number, int type, long dateMillis) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.CACHED_NAME, name);
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.TYPE, type);
        v.put(CallLog.Calls.DATE, dateMillis);
        return insert(CallLog.Calls.CONTENT_URI, v);
    }

    /** Adds an SMS (type 1 inbox, 2 sent); returns its _id. */
    public static long sms(String address, int type, long dateMillis) {
        ContentValues v = new ContentValues();
        v.put("address", address);
        v.put("type", type);
        v.put("date", dateMillis);
        return insert(Uri.parse("content://sms/"), v);
    }

    /** Adds an MMS and its address row (type 137 for m_type 132, else 151); returns its _id. */
    public static long mms(String address, int mType, long dateSeconds) {
        ContentValues v = new ContentValues();
        v.put("date", dateSeconds);
        v.put("m_type", mType);
        long id = insert(Uri.parse("content://mms/"), v);
        ContentValues a = new ContentValues();
        a.put("address", address);
        a.put("type", mType == 132 ? 137 : 151);
        insert(Uri.parse("content://mms/" + id + "/addr"), a);
        return id;
    }

    private static long ago(long nowMillis, String minutes) {
        return nowMillis - Long.parseLong(minutes) * 60_000L;
    }

    /** Adds every record of a data file in the format described at the top of this file. */
    public static void load(File file) throws IOException {
        long now = System.currentTimeMillis();
        int lineNo = 0;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            lineNo++;
            if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
            String[] f = line.split("\t", -1);
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            try {
                switch (f[0]) {
                    case "contact":
                        contact(Long.parseLong(f[1]), f[2], f[3], Integer.parseInt(f[4]), f[5].equals("1"));
                        if (f.length > 6 && !f[6].isEmpty()) {
                            photo(Long.parseLong(f[1]),
                                    Files.readAllBytes(file.getAbsoluteFile().toPath().resolveSibling(f[6])));
                        }
                        break;
                    case "call":
                        call(f[1], f[2], Integer.parseInt(f[3]), ago(now, f[4]));
                        break;
                    case "sms":
                        sms(f[1], Integer.parseInt(f[2]), ago(now, f[3]));
                        break;
                    case "mms":
                        mms(f[1], Integer.parseInt(f[2]), ago(now, f[3]) / 1000);
                        break;
                    default:
                        throw new IllegalArgumentException("unknown kind " + f[0]);
                }
            } catch (RuntimeException e) {
                throw new IOException(file + ":" + lineNo + ": bad record: " + line, e);
            }
        }
    }
}
