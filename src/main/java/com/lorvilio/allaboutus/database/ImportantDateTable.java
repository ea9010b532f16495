/*
 * Stores and reads the important dates in the app's one SQLite file through static calls, each of
 * which builds a DatabaseHelper, runs one query or write and closes the helper before returning.
 * Rows become ImportantDate objects in fromCursor and go back through toContentValues, which
 * leaves the id out, so SQLite assigns it on insert and an update never changes it. DatabaseHelper
 * is shared with MemoryTable and creates both tables together the first time the file is opened.
 */
package com.lorvilio.allaboutus.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvilio.allaboutus.models.ImportantDate;
import com.lorvilio.allaboutus.models.NoWidgetDayException;

import java.util.ArrayList;

/**
 * SQLite table of the important dates. Dates are stored as epoch milliseconds and the widget flag
 * as 0/1. Every call opens the database and closes it before returning.
 */
public final class ImportantDateTable {

    static final String TABLE_NAME = "important_dates";

    private static final String COLUMN_ID = "id";
    private static final String COLUMN_DATE = "date";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_TOP_INFO = "top_info";
    private static final String COLUMN_BOTTOM_INFO = "bottom_info";
    private static final String COLUMN_IS_WIDGET_DAY = "is_widget_day";

    /**
     * Column names here must match the ones fromCursor reads, because getColumnIndexOrThrow throws
     * IllegalArgumentException for any name the cursor lacks.
     */
    static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_DATE + " INTEGER, " +
            COLUMN_NAME + " TEXT, " +
            COLUMN_TOP_INFO + " TEXT, " +
            COLUMN_BOTTOM_INFO + " TEXT, " +
            COLUMN_IS_WIDGET_DAY + " INTEGER)";

    private ImportantDateTable() {

    }

    /**
     * All stored dates, earliest date first (the order ImportantDate compares by).
     */
    public static ArrayList<ImportantDate> getAllDates(Context context) {
        ArrayList<ImportantDate> importantDates = new ArrayList<>();

        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        // Null columns, selection and grouping read every row and every column. Sorting by the
        // stored milliseconds in SQL gives chronological order without sorting in Java. An empty
        // table gives an empty list, not null.
        Cursor cursor = database.query(TABLE_NAME, null, null, null, null, null, COLUMN_DATE + " ASC");
        while (cursor.moveToNext())
            importantDates.add(fromCursor(cursor));
        cursor.close();
        databaseHelper.close();

        return importantDates;
    }

    /**
     * The date marked as the widget's day; when none is marked, NoWidgetDayException is thrown.
     */
    public static ImportantDate getWidgetDay(Context context) throws NoWidgetDayException {
        ImportantDate widgetDay = null;

        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        // Only rows whose flag is stored as 1 match. With the date ordering and the limit "1",
        // when several rows are flagged the one with the earliest date wins: flags on a 2015 date
        // and a 2018 date return the 2015 one.
        Cursor cursor = database.query(TABLE_NAME, null, COLUMN_IS_WIDGET_DAY + " = ?",
                new String[]{"1"}, null, null, COLUMN_DATE + " ASC", "1");
        if (cursor.moveToFirst())
            widgetDay = fromCursor(cursor);
        cursor.close();
        databaseHelper.close();

        // The exception is raised only after the cursor and helper are closed.
        if (widgetDay == null) throw new NoWidgetDayException();
        return widgetDay;
    }

    /**
     * Returns the new row id, or -1 when the insert failed.
     */
    public static long insert(Context context, ImportantDate importantDate) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // The values carry no id, so the new row takes the next AUTOINCREMENT value.
        // SQLiteDatabase.insert reports a failure as -1 rather than throwing.
        long rowId = databaseHelper.getWritableDatabase().insert(TABLE_NAME, null, toContentValues(importantDate));
        databaseHelper.close();
        return rowId;
    }

    /**
     * Rewrites the row with the date's id; true when exactly one row changed.
     */
    public static boolean update(Context context, ImportantDate importantDate) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // Rows are matched on the id alone. An id that no row has, such as that of a date never
        // inserted, changes nothing, so the call returns false.
        int changed = databaseHelper.getWritableDatabase().update(TABLE_NAME, toContentValues(importantDate),
                COLUMN_ID + " = ?", new String[]{String.valueOf(importantDate.getId())});
        databaseHelper.close();
        return changed == 1;
    }

    /**
     * True when exactly one row was deleted.
     */
    public static boolean delete(Context context, int id) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // The id is bound as a string, and SQLite's integer affinity makes "7" match the row with
        // id 7. An unknown id deletes nothing and returns false.
        int deleted = databaseHelper.getWritableDatabase().delete(TABLE_NAME,
                COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
        databaseHelper.close();
        return deleted == 1;
    }

    private static ContentValues toContentValues(ImportantDate importantDate) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_DATE, importantDate.getDate());
        values.put(COLUMN_NAME, importantDate.getName());
        values.put(COLUMN_TOP_INFO, importantDate.getTopInfo());
        values.put(COLUMN_BOTTOM_INFO, importantDate.getBottomInfo());
        // SQLite has no boolean type, so the flag is written as 1 or 0. getWidgetDay selects on
        // "1", and fromCursor reads the flag back with == 1.
        values.put(COLUMN_IS_WIDGET_DAY, importantDate.isWidgetDay() ? 1 : 0);
        return values;
    }

    private static ImportantDate fromCursor(Cursor cursor) {
        ImportantDate importantDate = new ImportantDate();
        importantDate.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)));
        int dateIndex = cursor.getColumnIndexOrThrow(COLUMN_DATE);
        // A NULL date column is kept as a null date instead of being read as a number.
        importantDate.setDate(cursor.isNull(dateIndex) ? null : cursor.getLong(dateIndex));
        importantDate.setName(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME)));
        importantDate.setTopInfo(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TOP_INFO)));
        importantDate.setBottomInfo(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BOTTOM_INFO)));
        // Any stored value other than 1 reads back as false.
        importantDate.setWidgetDay(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_IS_WIDGET_DAY)) == 1);
        return importantDate;
    }

    /**
     * The app's one database file, holding the important dates and the memories (MemoryTable).
     */
    static class DatabaseHelper extends SQLiteOpenHelper {

        private static final String DATABASE_NAME = "all_about_us.db";
        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade on existing files. onUpgrade leaves
         * the tables as they are, so a table added to onCreate reaches only a freshly created
         * file.
         */
        private static final int DATABASE_VERSION = 1;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // onCreate runs only when the file does not exist yet, so the memories table is
            // created here too; MemoryTable has no helper of its own.
            db.execSQL(CREATE_TABLE);
            db.execSQL(MemoryTable.CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only version 1 exists.
        }
    }
}
