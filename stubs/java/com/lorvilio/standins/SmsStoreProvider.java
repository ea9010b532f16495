// Stand-in for the device SMS store, authority "sms" (Robolectric has no phone data): in-memory SQLite.
package com.lorvilio.standins;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the device's SMS store (authority "sms"): Robolectric has no phone data, so the
 * rows live in an in-memory SQLite database with the columns _id, address, body, date, type.
 * content://sms is every message, content://sms/inbox the received ones (type 1) and
 * content://sms/sent the sent ones (type 2). An insert gets the box's type and, unless given,
 * the current time as its date. Registered with Robolectric.setupContentProvider(
 * SmsStoreProvider.class, SmsStoreProvider.AUTHORITY) by the start class and by tests.
 */
public class SmsStoreProvider extends ContentProvider {

    public static final String AUTHORITY = "sms";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    public static final int TYPE_INBOX = 1;
    public static final int TYPE_SENT = 2;

    private static final String TABLE = "sms";

    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE " + TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "address TEXT, "
                + "body TEXT, "
                + "date INTEGER, "
                + "type INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return database.query(TABLE, projection, selectionFor(uri, selection),
                selectionArgsFor(uri, selectionArgs), null, null, sortOrder);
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

        long id = database.insert(TABLE, null, row);
        return id == -1 ? null : ContentUris.withAppendedId(CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the app does not update this store");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the app does not delete from this store");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * The caller's selection, narrowed to the box's type for .../inbox and .../sent.
     */
    private static String selectionFor(Uri uri, String selection) {
        if (boxType(uri) != null) {
            return DatabaseUtils.concatenateWhere(selection, "type = ?");
        }
        return selection;
    }

    /**
     * The caller's selection arguments, followed by the box's type for .../inbox and .../sent.
     */
    private static String[] selectionArgsFor(Uri uri, String[] selectionArgs) {
        Integer type = boxType(uri);
        if (type != null) {
            return DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{String.valueOf(type)});
        }
        return selectionArgs;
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
