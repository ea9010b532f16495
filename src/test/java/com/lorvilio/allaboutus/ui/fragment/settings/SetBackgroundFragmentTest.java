/*
 * A Robolectric test, with native graphics for real bitmap sizes, of choosing the app's background
 * from the gallery. Refusing storage access sends the user back to settings. Once access is
 * granted, a 400x300 pick becomes the main background at 100x75, and rotating swaps it to 75x100.
 * A second, freshly started MainActivity shows the same rotated picture, so the choice is kept
 * across starts. Back to default restores the background_general drawable.
 */
package com.lorvilio.allaboutus.ui.fragment.settings;

import android.widget.ImageView;

import com.lorvilio.allaboutus.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;

import static com.dalrivo.rdalibrary.helpers.RDAFragmentHelpers.getActiveFragment;
import static com.lorvilio.allaboutus.R.drawable.background_general;
import static com.lorvilio.allaboutus.R.id.*;
import static com.lorvilio.allaboutus.MainScreen.drawerRow;
import static com.lorvilio.allaboutus.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetBackgroundFragmentTest {

    @Test
    public void galleryPictureIsTheBackgroundNowAndOnTheNextStartUntilSetBackToDefault() throws Exception {
        MainActivity main = main();
        drawerRow(main, 5);
        click(main, settings_button_set_background);
        // A "no" to storage access closes the screen and returns to settings without opening the
        // gallery.
        answerStorage(main, false);
        assertTrue(getActiveFragment(main) instanceof SettingsFragment);

        click(main, settings_button_set_background);
        answerStorage(main, true);
        click(main, set_background_button_set);
        pickFromGallery(main, 400, 300);
        // A 400x300 pick is shown a quarter each side, 100x75.
        assertEquals("100x75", picture(main, main_imageview_background));
        click(main, set_background_button_rotate);
        assertEquals("75x100", picture(main, main_imageview_background));
        // main() builds a new activity, which must load the stored, rotated background.
        assertEquals("75x100", picture(main(), main_imageview_background));

        click(main, set_background_button_back_to_default);
        ImageView background = main.findViewById(main_imageview_background);
        // Checks the drawable is built from the default resource itself, not just any image of the
        // same size.
        assertEquals(background_general, shadowOf(background.getDrawable()).getCreatedFromResId());
    }
}
