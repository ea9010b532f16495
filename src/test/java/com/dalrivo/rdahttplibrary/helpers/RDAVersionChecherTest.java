/*
 * Checks how the version check compares the installed version with the one on the store page
 * served by the Servers rule. It also checks that the main screen turns an available update into a
 * dialog whose positive button opens the app's market page.
 */
package com.dalrivo.rdahttplibrary.helpers;

import android.app.Activity;

import com.dalrivo.rdahttplibrary.RDARequestListener;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.AppDialog;
import com.lorvilio.allaboutus.MainScreen;
import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.Servers;
import com.lorvilio.allaboutus.ui.activities.MainActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lorvilio.allaboutus.MainScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RDAVersionChecherTest {

    /**
     * As a ClassRule, the servers run once around all the tests of the class rather than around
     * each test.
     */
    @ClassRule
    public static final Servers SERVERS = new Servers();

    /** Asks the store page (9.9.10) about the app, installed as 1.0.0 or as the given version. */
    private static Object updateAvailable(String installed) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (installed != null) {
            shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = installed;
        }
        // The listener writes into a one-element array because the anonymous class can capture
        // only effectively final locals; null means no answer has arrived yet.
        Object[] answer = new Object[1];
        RDAVersionChecher.isUptadeAvailableOnMarket(new RDARequestListener<Boolean>(activity) {
            @Override
            public void onSuccess(Boolean data) {
                answer[0] = data;
            }
        });
        // The check answers asynchronously, so the test waits until the listener has written a
        // value, with 20 passed to waitFor as its limit.
        waitFor(() -> answer[0] != null, 20);
        return answer[0];
    }

    @Test
    public void theStorePageOffersAnUpdateOnlyForANewerVersionDecidedAtTheFirstDifferentPart() throws Exception {
        assertEquals(true, updateAvailable(null));
        // An equal or newer install gets no update. The 10.0.0 case shows that the parts compare
        // as numbers, since as text "10" would sort before "9".
        for (String installed : new String[]{"9.9.10", "9.9.11", "10.0.0"}) {
            assertEquals(installed, false, updateAvailable(installed));
        }
        assertEquals(true, updateAvailable("9.9.9"));
        // Against 9.9.10, the first part that differs in 9.8.10 is the middle one, and 8 is below
        // 9, so an update is offered even though the last parts are equal.
        assertEquals(true, updateAvailable("9.8.10"));
    }

    @Test
    public void fromTheStartTheMainScreenOffersTheUpdateAndOpensTheAppsStorePage() throws Exception {
        MainActivity main = MainScreen.start();
        waitFor(() -> MainScreen.shownAppDialog() != null, 20);
        AppDialog dialog = MainScreen.shownAppDialog();
        assertEquals(main.getString(R.string.version_check_dialog_update_title), MainScreen.text(dialog.findViewById(R.id.app_dialog_textview_title)));
        MainScreen.click(dialog, R.id.app_dialog_textview_positive);
        // The positive button must start an intent whose data is the market URI for the app's
        // package.
        assertEquals("market://details?id=com.lorvilio.allaboutus", MainScreen.started(main).getDataString());
    }
}
