// Stand-in for the device gallery, authority "media" (Robolectric has no phone data): in-memory SQLite.
package com.lorvilio.standins;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the device's gallery (authority "media", MediaStore.Images.Media.
 * EXTERNAL_CONTENT_URI): Robolectric has no phone data, so picture rows live in an in-memory
 * SQLite database with the columns _id and _data (the picture's file path). Inserting a row
 * returns content://media/external/images/media/<id>; that URI can be queried for _data and
 * opened (ContentResolver.openInputStream), which opens the file at _data. Registered with
 * Robolectric.setupContentProvider(GalleryStoreProvider.class, GalleryStoreProvider.AUTHORITY)
 * by the start class and by tests.
 */
public class GalleryStoreProvider extends InMemoryStoreProvider {

    public static final String AUTHORITY = "media";
    public static final Uri CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    private static final int IMAGES = 1;
    private static final int IMAGE_ID = 2;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "external/images/media", IMAGES);
        URI_MATCHER.addURI(AUTHORITY, "external/images/media/#", IMAGE_ID);
    }

    public GalleryStoreProvider() {
        super("images", MediaStore.Images.Media._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + MediaStore.Images.Media.DATA + " TEXT");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (URI_MATCHER.match(uri) != IMAGES) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        long id = insertRow(values);
        return id == -1 ? null : ContentUris.withAppendedId(CONTENT_URI, id);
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
        Cursor cursor = query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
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
     * .../media/<id> narrows to the row's id; a URI outside the gallery is refused.
     */
    @Override
    String[] narrowing(Uri uri) {
        int match = URI_MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match == IMAGE_ID ? new String[]{MediaStore.Images.Media._ID, uri.getLastPathSegment()} : null;
    }
}
