// Stand-in for the device SMS store, authority "sms" (Robolectric has no phone data): in-memory SQLite.
package com.lorvilio.standins;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

/**
 * Stand-in for the device's SMS store (authority "sms"): Robolectric has no phone data, so the
 * rows live in an in-memory SQLite database with the columns _id, address, body, date, type.
 * content://sms is every message, content://sms/inbox the received ones (type 1) and
 * content://sms/sent the sent ones (type 2). An insert gets the box's type and, unless given,
 * the current time as its date. Registered with Robolectric.setupContentProvider(
 * SmsStoreProvider.class, SmsStoreProvider.AUTHORITY) by the start class and by tests.
 */
public class SmsStoreProvider extends InMemoryStoreProvider {

    public static final String AUTHORITY = "sms";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    public static final int TYPE_INBOX = 1;
    public static final int TYPE_SENT = 2;

    public SmsStoreProvider() {
        super("sms", "_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, body TEXT, date INTEGER, type INTEGER");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = values == null ? new ContentValues() : new ContentValues(values);

        Integer type = boxType(uri);
        if (type != null) {
            row.put("type", type);
        }
        if (!row.containsKey("date")) {
            row.put("date", System.currentTimeMillis());
        }

        long id = insertRow(row);
        return id == -1 ? null : ContentUris.withAppendedId(CONTENT_URI, id);
    }

    /**
     * .../inbox and .../sent narrow to the box's type.
     */
    @Override
    String[] narrowing(Uri uri) {
        Integer type = boxType(uri);
        return type == null ? null : new String[]{"type", String.valueOf(type)};
    }

    /**
     * The message type of the box the URI names, or null for the whole store.
     */
    private static Integer boxType(Uri uri) {
        String box = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        if ("inbox".equals(box)) {
            return TYPE_INBOX;
        }
        if ("sent".equals(box)) {
            return TYPE_SENT;
        }
        return null;
    }
}
