/*
 * Drives a whole launch without a device. It starts the test servers, registers content providers
 * for the "sms" and "media" authorities and connects billing, so the screens find data when they
 * query. It then reaches each screen in turn by advancing the main looper's clock and following
 * the intent the previous activity started. Servers.stop sits in the finally block, so it runs
 * even when a step throws.
 */
package com.lorvilio.allaboutus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.android.vending.billing.BillingServiceStandIn;
import com.lorvilio.allaboutus.ui.activities.MainActivity;
import com.lorvilio.allaboutus.ui.activities.SplashActivity;
import com.lorvilio.standins.GalleryStoreProvider;
import com.lorvilio.standins.SmsStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app: runs it under Robolectric from its launcher activity, lets the splash countdown
 * pass, follows into the main screen and saves a PNG of each screen in target/screens/.
 * Run with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Servers.start();
        try {
            Robolectric.setupContentProvider(SmsStoreProvider.class, "sms");
            Robolectric.setupContentProvider(GalleryStoreProvider.class, "media");
            MainScreen.connectBilling(new BillingServiceStandIn());

            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            save(splash, "1-splash");

            // Two seconds of looper time let the splash's delayed start run;
            // getNextStartedActivity then returns the intent it started.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(splash).getNextStartedActivity();
            // Building MainActivity from that intent keeps any extras the splash put into it.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            save(main, "2-main");

            // The third picture shows the screen after adjustDrawer, once a second of looper time
            // has passed.
            main.adjustDrawer();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            save(main, "3-drawer");
        } finally {
            Servers.stop();
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        // Idling first lets layout and posted work finish so the decor view has its size; a width
        // or height of 0 would make createBitmap throw IllegalArgumentException.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // The draw puts real pixels into the bitmap only because the class runs in the native
        // graphics mode.
        decor.draw(new Canvas(bitmap));
        File directory = new File("target/screens");
        directory.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(directory, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 is ignored. try-with-resources closes
            // the stream even when writing fails.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screens/" + name + ".png");
    }
}
