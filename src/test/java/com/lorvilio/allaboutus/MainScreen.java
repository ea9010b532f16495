package com.lorvilio.allaboutus;

import android.app.*;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.dalrivo.rdalibrary.helpers.RDASharedHelpers;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.AppDialog;
import com.android.vending.billing.BillingServiceStandIn;
import com.lorvilio.allaboutus.ui.activities.MainActivity;
import com.lorvilio.allaboutus.ui.activities.SplashActivity;

import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

/** Drives the main screen as a user does: launch, drawer rows, dialog buttons. */
public final class MainScreen {

    private MainScreen() {
    }

    /** With the new-app prompt turned off. */
    public static MainActivity open() {
        RDASharedHelpers.putBoolean(RuntimeEnvironment.getApplication(), "SHOW_NEW_INFO", true);
        return launch();
    }

    /** The app from its start, a later launch: the splash, its countdown, then the main screen it opens. */
    public static MainActivity start() {
        RDASharedHelpers.putBoolean(RuntimeEnvironment.getApplication(), "SHOW_NEW_INFO", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(2100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(splash)).setup().get();
        idle();
        return main;
    }

    /** The main screen of an app as new as the store page (9.9.10), so that no update prompt shows. */
    public static MainActivity openUpToDate() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "9.9.10";
        return open();
    }

    /** Play services installed and the billing service bound to this stand-in, as on a phone. */
    public static void connectBilling(BillingServiceStandIn billing) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "billing"), billing);
    }

    public static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    public static void idle() {
        idle(500);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Server answers reach the paused main looper from other threads: moves its clock until they show. */
    public static void waitFor(BooleanSupplier condition, long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(50);
            Thread.sleep(10);
        }
    }

    public static AppDialog shownAppDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AppDialog && dialog.isShowing() ? (AppDialog) dialog : null;
    }

    public static void drawerRow(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.main_listview_left_menu);
        list.getAdapter().getView(position, null, list).performClick();
        idle();
    }

    public static void click(Dialog dialog, int viewId) {
        dialog.findViewById(viewId).performClick();
        idle();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    public static String toastText() {
        return text(ShadowToast.getLatestToast().getView().findViewById(R.id.textview_toast_text));
    }

    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
