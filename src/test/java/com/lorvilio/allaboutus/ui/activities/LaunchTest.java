/*
 * Covers start-up. The splash screen opens the main screen only after its countdown, and leaving
 * the splash early opens nothing. The main screen opens on the counting fragment with a nine-row
 * drawer. A translation-help dialog shows under a German locale and not under English. Time is
 * moved forward with Robolectric's main looper, so timed posts fire without waiting for real time.
 */
package com.lorvilio.allaboutus.ui.activities;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dalrivo.rdalibrary.helpers.RDAFragmentHelpers;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.AppDialog;
import com.lorvilio.allaboutus.MainScreen;
import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.ui.fragment.ContactFragment;
import com.lorvilio.allaboutus.ui.fragment.LetsCountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashCountsDownIntoMainScreenWithDrawerAndLetsCount() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After 1500 ms nothing has started, but after another 600 ms the main screen has. The
        // countdown therefore ends somewhere between 1500 and 2100 ms, and changing it past that
        // window breaks this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The intent the splash started is reused to build the main activity, so whatever the
        // splash put in it reaches the activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs posted fragment transactions so the active fragment is set before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RDAFragmentHelpers.getActiveFragment(main) instanceof LetsCountFragment);
        ListView drawer = main.findViewById(R.id.main_listview_left_menu);
        assertEquals(9, drawer.getAdapter().getCount());
    }

    @Test
    public void splashLeftBeforeItsCountdownEndsOpensNothing() {
        org.robolectric.android.controller.ActivityController<SplashActivity> controller =
                Robolectric.buildActivity(SplashActivity.class).setup();
        // Pausing before the countdown ends must stop it. Three seconds is well past the 2100 ms
        // by which the countdown fires when not paused.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "de")
    public void anotherLanguageIsAskedForHelpWithTranslatingWhichOpensContact() {
        MainActivity main = MainScreen.start();
        AppDialog dialog = MainScreen.shownAppDialog();
        assertEquals(main.getString(R.string.help_me_for_translating_dialog_title), MainScreen.text(dialog.findViewById(R.id.app_dialog_textview_title)));
        // The dialog's positive button leads to the contact screen.
        MainScreen.click(dialog, R.id.app_dialog_textview_positive);
        assertTrue(RDAFragmentHelpers.getActiveFragment(main) instanceof ContactFragment);
    }

    @Test
    public void englishIsNotAskedForHelpWithTranslating() {
        // Without a qualifier the default locale is English, so no dialog should show.
        MainScreen.start();
        assertNull(MainScreen.shownAppDialog());
    }
}
