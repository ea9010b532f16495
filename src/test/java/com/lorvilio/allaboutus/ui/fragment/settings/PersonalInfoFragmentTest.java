/*
 * A Robolectric test of the personal info screen, run with native graphics so chosen pictures
 * decode to real bitmap sizes that picture() reports as "WxH". Settings are reached through drawer
 * row 5. The first picture button asks for storage access; once it is granted, gallery picks fill
 * both image views. A save stores the trimmed names and number in shared preferences under
 * YOUR_NAME, SWEETIE_NAME and SWEETIE_PHONE_NO, and reopening the screen shows all of them again.
 * Blank fields on a later save keep their old stored values, and unreadable picks leave the shown
 * pictures in place.
 */
package com.lorvilio.allaboutus.ui.fragment.settings;

import android.net.Uri;
import android.view.View;

import com.lorvilio.allaboutus.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;

import static com.dalrivo.rdalibrary.helpers.RDAFragmentHelpers.getActiveFragment;
import static com.dalrivo.rdalibrary.helpers.RDASharedHelpers.getString;
import static com.lorvilio.allaboutus.R.id.*;
import static com.lorvilio.allaboutus.Screens.*;
import static com.lorvilio.allaboutus.MainScreen.drawerRow;
import static com.lorvilio.allaboutus.MainScreen.text;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalInfoFragmentTest {

    @Test
    public void namesNumberAndGalleryPicturesAreSavedAndShownAgainAndEmptyValuesAreNotSaved() throws Exception {
        MainActivity main = main();
        drawerRow(main, 5);
        click(main, settings_button_personal_info);
        // The first press only asks for storage access. Once answered yes, the next press goes on
        // to the gallery.
        click(main, personal_info_button_choose_my_picture);
        answerStorage(main, true);

        click(main, personal_info_button_choose_my_picture);
        pickFromGallery(main, 300, 200);
        click(main, personal_info_button_choose_sweetie_picture);
        // A 1024x768 pick is shown at 512x384, half each side, while the 300x200 pick below keeps
        // its full size.
        pickFromGallery(main, 1024, 768);
        assertEquals("300x200", picture(main, personal_info_imageview_my_picture));
        assertEquals("512x384", picture(main, personal_info_imageview_sweetie_picture));
        // Typed with padding; the stored and shown value is "Ada".
        type(main, personal_info_edittext_your_name, " Ada ");
        type(main, personal_info_edittext_sweetie_name, "Bo");
        type(main, personal_info_edittext_sweetie_phone_no, "05551112233");
        click(main, personal_info_button_save);
        // Confirming the save dialog returns to the settings screen.
        clickDialogOk(main);
        assertTrue(getActiveFragment(main) instanceof SettingsFragment);

        click(main, settings_button_personal_info);
        View screen = main.getWindow().getDecorView();
        assertEquals("Ada Bo 05551112233", text(screen, personal_info_edittext_your_name) + " "
                + text(screen, personal_info_edittext_sweetie_name) + " " + text(screen, personal_info_edittext_sweetie_phone_no));
        assertEquals("300x200", picture(main, personal_info_imageview_my_picture));
        assertEquals("512x384", picture(main, personal_info_imageview_sweetie_picture));
        // A blank name and a blank phone are not saved, so only the change to "Bob" reaches the
        // preferences.
        type(main, personal_info_edittext_your_name, "  ");
        type(main, personal_info_edittext_sweetie_name, "Bob");
        type(main, personal_info_edittext_sweetie_phone_no, " ");
        click(main, personal_info_button_save);
        assertEquals("Ada Bob 05551112233", getString(main, "YOUR_NAME") + " " + getString(main, "SWEETIE_NAME")
                + " " + getString(main, "SWEETIE_PHONE_NO"));

        // a gallery picture that cannot be read is an error, and the shown one stays
        click(main, personal_info_button_choose_sweetie_picture);
        // A file path that cannot be read shows the generic error dialog and keeps the sweetie
        // picture as it was.
        pickFromGallery(main, "/missing/picture.png");
        assertEquals(main.getString(com.lorvilio.allaboutus.R.string.error_popup_unkown), text(dialog(), app_dialog_textview_body));
        assertEquals("512x384", picture(main, personal_info_imageview_sweetie_picture));
        click(main, personal_info_button_choose_my_picture);
        // A content URI whose provider does not exist changes nothing; the picture stays 300x200.
        pick(main, Uri.parse("content://no.such.gallery/1"));
        assertEquals("300x200", picture(main, personal_info_imageview_my_picture));
    }
}
