package com.lorvilio.allaboutus;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvilio.allaboutus.ui.activities.MainActivity;
import com.lorvilio.standins.GalleryStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import java.io.*;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the screen tests. */
public final class Screens {

    /** The main screen of a later launch (the new-app prompt answered). */
    public static MainActivity main() {
        MainActivity main = MainScreen.open();
        frames(main);
        return main;
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        frames(activity);
    }

    /** Moves the clock and draws the screen each frame, so animations (the drawer's slide) run. */
    public static void frames(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(canvas);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Width x height of the picture an ImageView shows. */
    public static String picture(Activity activity, int id) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
        return shown.getWidth() + "x" + shown.getHeight();
    }

    /** Answers the storage permission request as the user would. */
    public static void answerStorage(Activity activity, boolean grant) {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertArrayEquals(storage, request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(storage);
        }
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", storage)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grant ? 0 : -1});
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        frames(activity);
    }

    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    public static void clickDialogOk(Activity activity) {
        dialog().findViewById(R.id.app_dialog_textview_positive).performClick();
        frames(activity);
    }

    /** Answers the started gallery picker with a new width x height picture of the gallery stand-in. */
    public static void pickFromGallery(Activity activity, int width, int height) throws Exception {
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickFromGallery(activity, file.getPath());
    }

    /** Answers the started gallery picker with a gallery row whose picture is the file at path. */
    public static void pickFromGallery(Activity activity, String path) {
        Robolectric.setupContentProvider(GalleryStoreProvider.class, GalleryStoreProvider.AUTHORITY);
        ContentValues row = new ContentValues();
        row.put(Media.DATA, path);
        pick(activity, activity.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, row));
    }

    /** Answers the started gallery picker with the picked URI. */
    public static void pick(Activity activity, Uri picked) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Media.EXTERNAL_CONTENT_URI, ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(picked));
        frames(activity);
    }
}
