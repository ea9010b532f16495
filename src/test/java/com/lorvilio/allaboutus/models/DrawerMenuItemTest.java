/*
 * Opens the main screen before each test, picks drawer rows by list position and checks what each
 * row does through the dialogs, texts, clipboard and intents that follow: about, contact and
 * share. The positions used here follow the drawer's order, so they change if that order does.
 */
package com.lorvilio.allaboutus.models;

import android.app.Dialog;
import android.content.*;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.ui.activities.MainActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.lorvilio.allaboutus.MainScreen.*;
import static com.lorvilio.allaboutus.R.id.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DrawerMenuItemTest {

    private MainActivity main;

    @Before
    public void openMainScreen() {
        main = open();
    }

    /**
     * Clicks a view and returns the next activity intent the main screen started, or null if it
     * started none.
     */
    private Intent tap(int viewId) {
        main.findViewById(viewId).performClick();
        return started(main);
    }

    @Test
    public void aboutShowsTheVersionAndOffersTheNewApp() {
        drawerRow(main, 4);
        assertEquals("1.0.0", text(main.findViewById(about_textview_version_name)));
        // Opening the about row leaves the new-app offer as the latest dialog.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("New App", text(offer.findViewById(app_dialog_textview_title)));
        // The offer's positive button dismisses it and starts a store link.
        click(offer, app_dialog_textview_positive);
        assertFalse(offer.isShowing());
        assertEquals("market://details?id=com.ardroid.allaboutus", started(main).getDataString());
    }

    @Test
    public void contactRowsStartMailWebStoreAndFacebookIntents() {
        drawerRow(main, 6);
        Intent mail = tap(fragment_contact_textview_mail);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The @ of the mail address appears percent-encoded as %40 in the mailto data.
        assertEquals("mailto:hello%40app-site.example", mail.getDataString());
        assertEquals("All About Us", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://www.app-site.example/", tap(fragment_contact_textview_web_site).getDataString());
        assertEquals("market://details?id=com.lorvilio.allaboutus",
                tap(fragment_contact_textview_open_market).getDataString());
        assertEquals("https://www.facebook.com/FACEBOOK_PAGE_ID",
                tap(fragment_contact_textview_facebook_page).getDataString());
    }

    @Test
    public void shareDialogSharesOrCopiesTheAppLink() {
        String link = main.getString(R.string.share_dialog_body);
        drawerRow(main, 8);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(link, text(dialog.findViewById(app_dialog_textview_body)));
        // The negative button shares: it starts a chooser that wraps a send intent carrying the
        // link text.
        click(dialog, app_dialog_textview_negative);
        Intent chooser = started(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));

        // The share dialog is opened anew for the second choice; its positive button copies the
        // link instead, so no activity starts and a toast confirms.
        drawerRow(main, 8);
        click(ShadowDialog.getLatestDialog(), app_dialog_textview_positive);
        assertNull(started(main));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied", toastText());
    }
}
