package com.lorvilio.allaboutus.ui.fragment.settings;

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
import static com.lorvilio.allaboutus.MainScreen.text;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalInfoFragmentTest {

    @Test
    public void namesAndGalleryPicturesAreSavedAndShownAgainAndEmptyNamesAreNotSaved() throws Exception {
        MainActivity main = main();
        new SettingsFragment().open(main);
        frames(main);
        click(main, settings_button_personal_info);
        click(main, personal_info_button_choose_my_picture);
        answerStorage(main, true);

        click(main, personal_info_button_choose_my_picture);
        pickFromGallery(main, 300, 200);
        click(main, personal_info_button_choose_sweetie_picture);
        pickFromGallery(main, 1024, 768);
        assertEquals("300x200", picture(main, personal_info_imageview_my_picture));
        assertEquals("512x384", picture(main, personal_info_imageview_sweetie_picture));
        type(main, personal_info_edittext_your_name, " Ada ");
        type(main, personal_info_edittext_sweetie_name, "Bo");
        click(main, personal_info_button_save);
        clickDialogOk(main);
        assertTrue(getActiveFragment(main) instanceof SettingsFragment);

        click(main, settings_button_personal_info);
        View screen = main.getWindow().getDecorView();
        assertEquals("Ada Bo", text(screen, personal_info_edittext_your_name) + " " + text(screen, personal_info_edittext_sweetie_name));
        assertEquals("300x200", picture(main, personal_info_imageview_my_picture));
        assertEquals("512x384", picture(main, personal_info_imageview_sweetie_picture));
        type(main, personal_info_edittext_your_name, "  ");
        type(main, personal_info_edittext_sweetie_name, "Bob");
        click(main, personal_info_button_save);
        assertEquals("Ada Bob", getString(main, "YOUR_NAME") + " " + getString(main, "SWEETIE_NAME"));
    }
}
