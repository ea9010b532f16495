// Stand-in base for the device stores (SMS, gallery): Robolectric has no phone data, so a store is one in-memory SQLite table.
package com.lorvilio.standins;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * A device store as one in-memory SQLite table. A URI that names part of the store (a box, a row)
 * narrows queries to it; the app only reads and inserts, so update and delete refuse.
 */
abstract class InMemoryStoreProvider extends ContentProvider {

    private final String table;
    private final String columns;
    private SQLiteDatabase database;

    InMemoryStoreProvider(String table, String columns) {
        this.table = table;
        this.columns = columns;
    }

    /**
     * The column and value the URI narrows the store to, or null for the whole store.
     */
    abstract String[] narrowing(Uri uri);

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE " + table + " (" + columns + ")");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String[] narrowing = narrowing(uri);
        if (narrowing != null) {
            selection = DatabaseUtils.concatenateWhere(selection, narrowing[0] + " = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{narrowing[1]});
        }
        return database.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * Returns the new row id, or -1 when the insert failed.
     */
    long insertRow(ContentValues values) {
        return database.insert(table, null, values);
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
}
