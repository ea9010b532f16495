/*
 * Keeps the memories in a second table of the file that ImportantDateTable.DatabaseHelper opens,
 * with one static call per operation that opens the helper, runs one statement and closes it.
 * toContentValues turns a Memory into a row and omits the id, so SQLite assigns it. fromCursor
 * turns a row back into a Memory and keeps missing coordinates as null. Memory's own save, update
 * and delete methods pass their work to these calls.
 */
package com.lorvilio.allaboutus.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvilio.allaboutus.models.Memory;

import java.util.ArrayList;

/**
 * SQLite table of the memories, in the database file of ImportantDateTable. The date is stored
 * as epoch milliseconds (-1990 when no date was picked). Every call opens the database and closes
 * it before returning.
 */
public final class MemoryTable {

    static final String TABLE_NAME = "memories";

    private static final String COLUMN_ID = "id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_TEXT = "text";
    private static final String COLUMN_MILISECONDS = "miliseconds";
    private static final String COLUMN_LATITUDE = "latitude";
    private static final String COLUMN_LONGITUDE = "longitude";

    /**
     * This statement runs only from ImportantDateTable.DatabaseHelper.onCreate, alongside the
     * important-dates table.
     */
    static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_NAME + " TEXT, " +
            COLUMN_TEXT + " TEXT, " +
            COLUMN_MILISECONDS + " INTEGER, " +
            COLUMN_LATITUDE + " REAL, " +
            COLUMN_LONGITUDE + " REAL)";

    private MemoryTable() {

    }

    /**
     * All stored memories, newest first.
     */
    public static ArrayList<Memory> getAll(Context context) {
        ArrayList<Memory> memories = new ArrayList<>();

        ImportantDateTable.DatabaseHelper databaseHelper = new ImportantDateTable.DatabaseHelper(context);
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        // AUTOINCREMENT ids grow with each insert, so descending id order is the reverse of
        // insertion order, and editing a memory does not move it. An empty table gives an empty
        // list.
        Cursor cursor = database.query(TABLE_NAME, null, null, null, null, null, COLUMN_ID + " DESC");
        while (cursor.moveToNext())
            memories.add(fromCursor(cursor));
        cursor.close();
        databaseHelper.close();

        return memories;
    }

    /**
     * Returns the new row id, or -1 when the insert failed.
     */
    public static long insert(Context context, Memory memory) {
        ImportantDateTable.DatabaseHelper databaseHelper = new ImportantDateTable.DatabaseHelper(context);
        // When the insert succeeds, Memory.saveToDatabase takes the returned row id as the
        // memory's ID; a result of -1 leaves the ID unchanged.
        long rowId = databaseHelper.getWritableDatabase().insert(TABLE_NAME, null, toContentValues(memory));
        databaseHelper.close();
        return rowId;
    }

    /**
     * Rewrites the row with the memory's ID; true when exactly one row changed.
     */
    public static boolean update(Context context, Memory memory) {
        ImportantDateTable.DatabaseHelper databaseHelper = new ImportantDateTable.DatabaseHelper(context);
        // A memory whose ID matches no row, such as one never inserted, updates nothing and
        // returns false.
        int changed = databaseHelper.getWritableDatabase().update(TABLE_NAME, toContentValues(memory),
                COLUMN_ID + " = ?", new String[]{String.valueOf(memory.getID())});
        databaseHelper.close();
        return changed == 1;
    }

    /**
     * True when exactly one row was deleted.
     */
    public static boolean delete(Context context, int id) {
        ImportantDateTable.DatabaseHelper databaseHelper = new ImportantDateTable.DatabaseHelper(context);
        int deleted = databaseHelper.getWritableDatabase().delete(TABLE_NAME,
                COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
        databaseHelper.close();
        return deleted == 1;
    }

    private static ContentValues toContentValues(Memory memory) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, memory.getName());
        values.put(COLUMN_TEXT, memory.getText());
        // The no-date marker -1990 is stored as an ordinary number, so it reads back unchanged.
        values.put(COLUMN_MILISECONDS, memory.getMiliseconds());
        // A null latitude or longitude is stored as SQL NULL, which fromCursor turns back into
        // null.
        values.put(COLUMN_LATITUDE, memory.getLatitude());
        values.put(COLUMN_LONGITUDE, memory.getLongitude());
        return values;
    }

    private static Memory fromCursor(Cursor cursor) {
        Memory memory = new Memory();
        memory.setID(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)));
        memory.setName(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME)));
        memory.setText(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TEXT)));
        memory.setMiliseconds(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_MILISECONDS)));
        int latitudeIndex = cursor.getColumnIndexOrThrow(COLUMN_LATITUDE);
        // isNull is checked first because getDouble returns a primitive and cannot yield null.
        // This way a memory without a place still has null coordinates after a save and reload.
        memory.setLatitude(cursor.isNull(latitudeIndex) ? null : cursor.getDouble(latitudeIndex));
        int longitudeIndex = cursor.getColumnIndexOrThrow(COLUMN_LONGITUDE);
        memory.setLongitude(cursor.isNull(longitudeIndex) ? null : cursor.getDouble(longitudeIndex));
        return memory;
    }
}
