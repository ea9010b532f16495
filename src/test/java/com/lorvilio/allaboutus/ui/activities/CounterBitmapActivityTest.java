/*
 * Checks the counter picture screen, which gets a saved date through the "IMPORTANT_DATE" intent
 * extra. The first test checks that the screen shows the date's name, day, time and elapsed
 * counters. The second test checks sharing. With no target app installed, the share button starts
 * a chooser that wraps a send intent carrying a content URI to the encoded picture. Once a
 * specific package is installed, the share button sends that same URI straight to that package.
 * Both tests build the screen through open, so the extra key and the full setup lifecycle live in
 * one place.
 */
package com.lorvilio.allaboutus.ui.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import com.lorvilio.allaboutus.*;
import com.lorvilio.allaboutus.models.ImportantDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.util.Calendar;

import static java.util.Calendar.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CounterBitmapActivityTest {

    /**
     * Runs the activity through setup, which drives it from creation to resumed and visible, so
     * views are laid out when the test reads them. The date rides in the intent, which is how the
     * screen receives it.
     */
    private static CounterBitmapActivity open(ImportantDate date) {
        return Robolectric.buildActivity(CounterBitmapActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), CounterBitmapActivity.class).putExtra("IMPORTANT_DATE", date)).setup().get();
    }

    @Test
    public void showsTheDatesNameDateTimeAndCounters() {
        // The date is made four years and one month back, so the first two counter fields are
        // expected to read 4 and 1.
        Calendar date = Dates.ago(YEAR, -4, MONTH, -1);
        // Pinning the day to the 1st makes the day counter predictable: it is today's day of the
        // month minus one. For example, a run on the 15th expects 14.
        date.set(DATE, 1);
        CounterBitmapActivity activity = open(Dates.save("Wedding", date, false));

        View root = activity.getWindow().getDecorView();
        // The %1$ index reuses the single Calendar argument for the month, the four-digit year and
        // the HH:MM:SS time. The day is written literally as 01 because of the pin above.
        assertEquals(String.format("Wedding 01.%1$tm.%1$tY %1$tT", date), MainScreen.text(root, R.id.time_counter_textview_date_name)
                + " " + MainScreen.text(root, R.id.time_counter_textview_date) + " " + MainScreen.text(root, R.id.time_counter_textview_time));
        // The hours field must be 0, while minutes and seconds are matched as any digits, since
        // they depend on the moment the test runs.
        assertTrue(Dates.counters(root).matches("4 1 " + (Dates.ago().get(DATE) - 1) + " 0 \\d+ \\d+"));
    }

    /**
     * NATIVE graphics mode makes Robolectric draw real pixels, so the shared picture has real
     * encoded bytes to read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareSendsThePictureAsAPngContentUriThroughTheChooserOrToFacebook() throws Exception {
        CounterBitmapActivity activity = open(Dates.save("Wedding", Dates.ago(YEAR, -1), false));
        // Lets queued main-looper work finish before the click, so the screen is ready to be
        // captured.
        MainScreen.idle();
        View buttons = activity.findViewById(R.id.counter_bitmap_linearlayout_buttons_part);
        buttons.findViewById(R.id.counter_bitmap_linearlayout_share_to_facebook).performClick();

        // With no target package installed yet, the click starts a chooser, and the real send
        // intent sits inside it under EXTRA_INTENT.
        Intent share = MainScreen.started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/png", share.getAction() + " " + share.getType());
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", picture.getScheme());
        byte[] head = new byte[8];
        // The stream is closed by try-with-resources. A single read must fill all eight bytes, or
        // the count check fails.
        try (InputStream in = activity.getContentResolver().openInputStream(picture)) {
            assertEquals(8, in.read(head));
        }
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, head);
        // After sharing, the button row is visible again and the app stamp is hidden.
        assertEquals(View.VISIBLE, buttons.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.counter_bitmap_linearlayout_app_stamp).getVisibility());

        // Registering the package with the shadow package manager makes it count as installed. The
        // next click then targets it directly instead of a chooser, and it must carry the same
        // picture URI as before.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        buttons.findViewById(R.id.counter_bitmap_linearlayout_share_to_facebook).performClick();
        share = MainScreen.started(activity);
        assertEquals("com.facebook.katana " + picture, share.getPackage() + " " + share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
