/*
 * Checks the prompts the main screen shows on launch, chosen by the opening count and flags kept
 * in shared preferences. There is a new-app prompt at opening 1, a rating prompt from opening 7,
 * and a social page prompt from opening 11; each returns until its opt-out is saved. The last test
 * checks that the count rises once per application start, not per activity. launchAt writes the
 * count, clears Robolectric's dialog record and launches, so each list it returns holds the
 * dialogs of that launch alone.
 */
package com.lorvilio.allaboutus.ui.activities;

import android.app.*;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dalrivo.rdalibrary.helpers.RDASharedHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.lorvilio.allaboutus.MainScreen.*;
import static com.lorvilio.allaboutus.R.id.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Preferences written through this application are the ones the launched activity reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by each launchAt, so started(main) always looks at the most recent launch.
     */
    private MainActivity main;

    /** The dialogs the main screen shows when launched with this opening count. */
    private List<Dialog> launchAt(int openings) {
        RDASharedHelpers.putInt(app, "OPENING_COUNTER", openings);
        // Without this reset, dialogs from earlier launches in the same test would be counted too.
        ShadowDialog.reset();
        main = launch();
        return ShadowDialog.getShownDialogs();
    }

    private boolean flag(String key) {
        return RDASharedHelpers.getBoolean(app, key);
    }

    private void setFlag(String key) {
        RDASharedHelpers.putBoolean(app, key, true);
    }

    private static boolean ticked(ImageView check) {
        // A box counts as ticked when its image is a BitmapDrawable holding a bitmap. The
        // pattern-matching instanceof binds b only when the check passes.
        return check.getDrawable() instanceof BitmapDrawable b && b.getBitmap() != null;
    }

    @Test
    public void newAppPromptReturnsUntilDontAskAgainIsTicked() {
        List<Dialog> shown = launchAt(1);
        Dialog dialog = shown.get(0);
        assertEquals(1, shown.size());
        // Ticking twice leaves the box unticked, so the positive button must not save the opt-out
        // flag.
        click(dialog, app_dialog_linearlayout_dont_ask_me);
        click(dialog, app_dialog_linearlayout_dont_ask_me);
        click(dialog, app_dialog_textview_positive);
        // The positive button opens the store page and leaves the prompt enabled.
        assertEquals("market://details?id=com.ardroid.allaboutus", started(main).getDataString());
        assertFalse(flag("SHOW_NEW_INFO"));

        dialog = launchAt(1).get(0);
        click(dialog, app_dialog_linearlayout_dont_ask_me);
        assertTrue(ticked(dialog.findViewById(app_dialog_imageview_dont_ask_me)));
        // With the box ticked, the negative button closes the dialog, starts nothing and saves
        // SHOW_NEW_INFO. The next launch at opening 1 then shows nothing.
        click(dialog, app_dialog_textview_negative);
        assertFalse(dialog.isShowing());
        assertNull(started(main));
        assertTrue(flag("SHOW_NEW_INFO"));
        assertTrue(launchAt(1).isEmpty());
    }

    @Test
    public void ratePromptFromTheSeventhOpeningUntilOptedOut() {
        // Setting SHOW_NEW_INFO stops the new-app prompt, so only the later prompts can appear.
        setFlag("SHOW_NEW_INFO");
        // Opening 6 shows nothing and opening 7 shows the rating prompt, so seven is the first
        // opening that shows it.
        assertTrue(launchAt(6).isEmpty());
        Dialog dialog = launchAt(7).get(0);
        click(dialog, app_dialog_textview_positive);
        assertEquals("market://details?id=com.lorvilio.allaboutus", started(main).getDataString());
        // Rating through the positive button does not set the opt-out, so opening 8 prompts again.
        assertFalse(flag("DONT_SHOW_WRITING_COMMENT_DIALOG"));

        dialog = launchAt(8).get(0);
        click(dialog, app_dialog_linearlayout_dont_ask_me);
        click(dialog, app_dialog_textview_negative);
        assertNull(started(main));
        assertTrue(flag("DONT_SHOW_WRITING_COMMENT_DIALOG"));
        // Once the opt-out is saved, opening 10 shows nothing.
        assertTrue(launchAt(10).isEmpty());
    }

    @Test
    public void facebookPromptFromTheEleventhOpeningUntilItsRowIsTicked() {
        setFlag("SHOW_NEW_INFO");
        // At opening 11, with rating not opted out, both the rating and social page prompts show,
        // giving two dialogs.
        assertEquals(2, launchAt(11).size());
        setFlag("DONT_SHOW_WRITING_COMMENT_DIALOG");
        // With rating opted out, opening 10 shows no dialog, so the social page prompt starts at
        // 11.
        assertTrue(launchAt(10).isEmpty());

        // The like row closes the dialog and opens the page.
        Dialog dialog = launchAt(11).get(0);
        click(dialog, dialog_like_facebook_page_linearlayout_like);
        assertFalse(dialog.isShowing());
        assertEquals("https://www.facebook.com/YOUR_FACEBOOK_PAGE_ID", started(main).getDataString());

        dialog = launchAt(12).get(0);
        ImageView check = dialog.findViewById(dialog_like_facebook_imageview_dont_show_me_again);
        click(dialog, dialog_like_facebook_linearlayout_dont_show_me_again);
        // Ticking the don't-show row saves LIKE_FACEBOOK_PAGE at once, before the dialog is
        // dismissed.
        assertTrue(flag("LIKE_FACEBOOK_PAGE") && ticked(check));
        click(dialog, dialog_like_facebook_page_no);
        assertFalse(dialog.isShowing());
        assertNull(started(main));
        // After that opt-out, even opening 20 shows nothing.
        assertTrue(launchAt(20).isEmpty());
    }

    @Test
    public void eachLaunchIsCountedOnce() {
        // Robolectric already ran the application's creation before the test, and that creation
        // counted one opening.
        assertEquals(1, RDASharedHelpers.getInt(app, "OPENING_COUNTER"));
        // Creating the splash and main activities does not add to the count; calling the
        // application's onCreate again does.
        Robolectric.buildActivity(SplashActivity.class).setup();
        open();
        assertEquals(1, RDASharedHelpers.getInt(app, "OPENING_COUNTER"));
        app.onCreate();
        assertEquals(2, RDASharedHelpers.getInt(app, "OPENING_COUNTER"));
    }
}
