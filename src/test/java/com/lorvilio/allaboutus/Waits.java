package com.lorvilio.allaboutus;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalrivo.rdalibrary.helpers.RDASharedHelpers;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.AppDialog;
import com.lorvilio.allaboutus.ui.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Server answers reach the paused main looper from other threads: tests move its clock until they show. */
public final class Waits {

    private Waits() {
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void waitFor(BooleanSupplier condition, long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(50);
            Thread.sleep(10);
        }
    }

    public static MainActivity mainScreen() {
        RDASharedHelpers.putBoolean(RuntimeEnvironment.getApplication(), "SHOW_NEW_INFO", true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static AppDialog shownAppDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AppDialog && dialog.isShowing() ? (AppDialog) dialog : null;
    }

    public static String text(View textView) {
        return ((TextView) textView).getText().toString();
    }
}
