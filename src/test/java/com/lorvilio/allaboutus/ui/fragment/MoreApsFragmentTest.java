/*
 * Checks the other apps list, filled from a server catalogue. Each row shows a name, a picture,
 * and a download or open label. The label depends on whether the app has a launcher activity
 * installed. A row click opens the store page or launches the app. When the request fails, the
 * list falls back to the catalogue saved in preferences under
 * CONSTANT_SHARED_KEY_RDA_APPLICATIONS; with nothing saved, a no-connection error shows. The
 * server runs for the whole class and is restarted in finally.
 */
package com.lorvilio.allaboutus.ui.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalrivo.rdalibrary.helpers.RDASharedHelpers;
import com.lorvilio.allaboutus.MainScreen;
import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.Servers;
import com.lorvilio.allaboutus.ui.activities.MainActivity;
import com.squareup.picasso.Picasso;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;

import static com.dalrivo.ardroid.services.RDAGooglePlayApplicationsService.CONSTANT_SHARED_KEY_RDA_APPLICATIONS;
import static com.lorvilio.allaboutus.MainScreen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreApsFragmentTest {

    private MainActivity main;
    private ListView list;

    @ClassRule
    public static final Servers SERVERS = new Servers();

    /** Robolectric empties the process-wide Picasso's queue after each test, stranding its loads. */
    @Before
    public void newPicasso() throws Exception {
        // The static field is reached by reflection and set to null. The null target is allowed
        // because the field belongs to the class, and the next Picasso lookup builds a fresh
        // instance.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    private void openMoreApps() {
        main = MainScreen.openUpToDate();
        // Drawer row 7 is the other apps screen.
        drawerRow(main, 7);
        list = main.findViewById(R.id.other_apps_listview);
    }

    private static String download(View row) {
        return text(row.findViewById(R.id.row_layout_other_apps_textview_download));
    }

    @Test
    public void listsTheCatalogueWithPicturesAndOpensOrDownloadsEachApp() throws Exception {
        // Registering an activity with a MAIN and LAUNCHER filter makes that package count as
        // installed. The second row then reads open instead of download.
        ComponentName launcher = new ComponentName("com.example.waterreminder", "com.example.waterreminder.Main");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(launcher, filter);

        openMoreApps();
        // Waits until the list is visible with three rows laid out, so rows can be taken by index.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 3, 20);
        View row = list.getChildAt(0);
        assertEquals("Daily Notes", text(row.findViewById(R.id.row_layout_other_apps_textview_app_name)));
        assertEquals(main.getString(R.string.other_app_download), download(row));
        // Waits for the row's picture to load before clicking.
        waitFor(() -> ((ImageView) row.findViewById(R.id.row_layout_other_apps_imageview)).getDrawable() != null, 20);
        row.performClick();
        // A row whose app is not installed opens the store page for its package.
        assertEquals("market://details?id=com.example.dailynotes", shadowOf(main).getNextStartedActivity().getDataString());

        View installed = list.getChildAt(1);
        assertEquals(main.getString(R.string.other_apps_open), download(installed));
        installed.performClick();
        // An installed row launches exactly the launcher activity registered above.
        assertEquals(launcher, shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void aFailedRequestShowsTheLastCatalogueOrElseTheError() throws Exception {
        openMoreApps();
        waitFor(() -> list.getCount() == 3, 20);
        // A successful request saves the catalogue in preferences, and the saved text holds one of
        // its package names.
        assertTrue(RDASharedHelpers.getString(main, CONSTANT_SHARED_KEY_RDA_APPLICATIONS).contains("com.example.stepcounter"));
        Servers.stop();
        try {
            // With the server down, the saved catalogue still fills three rows and no error dialog
            // shows.
            openMoreApps();
            waitFor(() -> list.getVisibility() == View.VISIBLE, 20);
            assertEquals(3, list.getCount());
            assertNull(shownAppDialog());

            // Once the saved catalogue is deleted, a failed request has nothing to fall back on
            // and shows the no-connection message.
            RDASharedHelpers.delete(main, CONSTANT_SHARED_KEY_RDA_APPLICATIONS);
            openMoreApps();
            waitFor(() -> shownAppDialog() != null, 20);
            assertEquals(main.getString(R.string.error_popup_volley_no_connection), text(shownAppDialog().findViewById(R.id.app_dialog_textview_body)));
        } finally {
            Servers.start();
        }
    }
}
