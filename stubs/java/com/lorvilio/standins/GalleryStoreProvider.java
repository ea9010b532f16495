// Stand-in for the device gallery, authority "media" (Robolectric has no phone data): in-memory SQLite.
package com.lorvilio.standins;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the device's gallery (authority "media", MediaStore.Images.Media.
 * INTERNAL_CONTENT_URI): Robolectric has no phone data, so picture rows live in an in-memory
 * SQLite database with the columns _id and _data (the picture's file path). Inserting a row
 * returns content://media/internal/images/media/<id>; that URI can be queried for _data and
 * opened (ContentResolver.openInputStream), which opens the file at _data. Registered with
 * Robolectric.setupContentProvider(GalleryStoreProvider.class, GalleryStoreProvider.AUTHORITY)
 * by the start class and by tests.
 */
public class GalleryStoreProvider extends ContentProvider {

    public static final String AUTHORITY = "media";
    public static final Uri CONTENT_URI = MediaStore.Images.Media.INTERNAL_CONTENT_URI;

    private static final String TABLE = "images";

    private static final int IMAGES = 1;
    private static final int IMAGE_ID = 2;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "internal/images/media", IMAGES);
        URI_MATCHER.addURI(AUTHORITY, "internal/images/media/#", IMAGE_ID);
    }

    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE " + TABLE + " ("
                + MediaStore.Images.Media._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + MediaStore.Images.Media.DATA + " TEXT)");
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
        if (URI_MATCHER.match(uri) != IMAGES) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        long id = database.insert(TABLE, null, values);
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
     * Opens the file named by the row's _data column.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (URI_MATCHER.match(uri) != IMAGE_ID) {
            throw new FileNotFoundException("Not a picture: " + uri);
        }
        String path = null;
        Cursor cursor = database.query(TABLE, new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media._ID + " = ?", new String[]{uri.getLastPathSegment()},
                null, null, null);
        try {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        if (path == null) {
            throw new FileNotFoundException("No picture at " + uri);
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * The caller's selection, narrowed to the row's id for .../media/<id>.
     */
    private static String selectionFor(Uri uri, String selection) {
        if (matchOrThrow(uri) == IMAGE_ID) {
            return DatabaseUtils.concatenateWhere(selection, MediaStore.Images.Media._ID + " = ?");
        }
        return selection;
    }

    /**
     * The caller's selection arguments, followed by the row's id for .../media/<id>.
     */
    private static String[] selectionArgsFor(Uri uri, String[] selectionArgs) {
        if (matchOrThrow(uri) == IMAGE_ID) {
            return DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
        }
        return selectionArgs;
    }

    private static int matchOrThrow(Uri uri) {
        int match = URI_MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }
}
