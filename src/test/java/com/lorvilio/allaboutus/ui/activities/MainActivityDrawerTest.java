/*
 * Checks the main screen's left drawer: the nine rows and their titles in order, and that picking
 * a row closes the drawer and opens its screen. It also checks the menu button and the back key.
 * The menu button opens and closes the drawer. Back first closes the drawer, then pops to the home
 * screen, then finishes the activity without a confirmation dialog. The main, click, frames and
 * dialog helpers come from the statically imported Screens.
 */
package com.lorvilio.allaboutus.ui.activities;

import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.ui.fragment.*;
import com.lorvilio.allaboutus.ui.fragment.memories.MemoriesFragment;
import com.lorvilio.allaboutus.ui.fragment.settings.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static android.view.Gravity.START;
import static com.dalrivo.rdalibrary.helpers.RDAFragmentHelpers.getActiveFragment;
import static com.lorvilio.allaboutus.Screens.*;
import static com.lorvilio.allaboutus.MainScreen.text;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityDrawerTest {

    @Test
    public void drawerItemsCloseTheDrawerAndOpenTheirScreens() {
        MainActivity main = main();
        DrawerLayout drawer = main.findViewById(R.id.main_drawer_layout);
        ListView menu = main.findViewById(R.id.main_listview_left_menu);
        int[] names = {R.string.screen_names_lets_count, R.string.screen_names_memories,
                R.string.screen_names_sweetie_message, R.string.screen_names_love_words, R.string.screen_names_about,
                R.string.screen_names_settings, R.string.screen_names_contact, R.string.screen_names_more_aps,
                R.string.screen_names_share};
        // Holds the expected fragment class per row index. The nulls at rows 2 and 3 mark rows
        // this test does not visit, and rows 7 and 8 lie past the end of the array.
        Class<?>[] screens = {LetsCountFragment.class, MemoriesFragment.class, null, null, AboutFragment.class,
                SettingsFragment.class, ContactFragment.class};
        assertEquals(names.length, menu.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            // Each row is inflated fresh with a null convertView, and its label must match the
            // string at the same index.
            assertEquals(main.getString(names[i]), text(menu.getAdapter().getView(i, null, menu), R.id.left_menu_row_textview));
        }

        // Visits memories, about, settings and contact, returns to the counting screen, then ends
        // on share. Row 8 comes last, so its dialog is still up for the final check, and the i <
        // screens.length guard skips a fragment check for it.
        for (int i : new int[]{1, 4, 5, 6, 0, 8}) {
            // The drawer must be reopened before every pick, because the previous pick closed it.
            click(main, R.id.main_imageview_menu);
            assertTrue(drawer.isDrawerOpen(START));
            menu.getAdapter().getView(i, null, menu).performClick();
            // Lets the drawer's close and the fragment change complete before they are checked.
            frames(main);
            assertFalse(drawer.isDrawerOpen(START));
            if (i < screens.length) {
                assertEquals(screens[i], getActiveFragment(main).getClass());
            }
        }
        // The share row opens a dialog rather than a fragment, so it is checked by that dialog's
        // title.
        assertEquals(main.getString(R.string.share_dialog_title), text(dialog(), R.id.app_dialog_textview_title));
    }

    @Test
    public void menuTogglesTheDrawerAndBackClosesItThenGoesBackThenLeavesFromHomeWithoutAsking() {
        MainActivity main = main();
        DrawerLayout drawer = main.findViewById(R.id.main_drawer_layout);
        // Opening settings puts it above the counting screen, so a later back has somewhere to
        // return to.
        new SettingsFragment().open(main);
        frames(main);
        // Two clicks open and then close the drawer, showing that the button toggles.
        click(main, R.id.main_imageview_menu);
        click(main, R.id.main_imageview_menu);
        assertFalse(drawer.isDrawerOpen(START));
        click(main, R.id.main_imageview_menu);
        assertTrue(drawer.isDrawerOpen(START));

        // With the drawer open, the first back closes it and leaves settings in place.
        main.onBackPressed();
        frames(main);
        assertFalse(drawer.isDrawerOpen(START));
        assertTrue(getActiveFragment(main) instanceof SettingsFragment);
        main.onBackPressed();
        frames(main);
        assertTrue(getActiveFragment(main) instanceof LetsCountFragment);
        assertFalse(main.isFinishing());
        // On the home screen, back finishes the activity straight away, and no dialog is ever
        // shown.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }
}
