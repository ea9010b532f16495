/*
 * A single Robolectric test for the screen that sets up a persistent, ongoing notification from
 * the settings. It walks four states through the shared preference IS_NOTIFICATION_ENABLED and the
 * shadow NotificationManager. A blank title is refused and nothing is posted. A valid title and
 * text post notification 1992 at once. After the posted notifications are cleared,
 * AllAboutUsApplication.adjustNotificationsAndAlarms posts it again from the stored setting.
 * Turned off, it is removed and is not posted again.
 */
package com.lorvilio.allaboutus.ui.fragment.settings;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ImageView;

import com.lorvilio.allaboutus.AllAboutUsApplication;
import com.lorvilio.allaboutus.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import static com.dalrivo.rdalibrary.helpers.RDAFragmentHelpers.getActiveFragment;
import static com.dalrivo.rdalibrary.helpers.RDASharedHelpers.getBoolean;
import static com.lorvilio.allaboutus.R.id.*;
import static com.lorvilio.allaboutus.Screens.*;
import static com.lorvilio.allaboutus.MainScreen.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdjustNotificationFragmentTest {

    @Test
    public void emptyTitleIsRefusedAndTheOngoingNotificationShowsAtOnceAndAfterARestartUntilTurnedOff() {
        MainActivity main = main();
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        // The settings fragment is opened directly, and frames() lets it draw before its buttons
        // are clicked.
        new SettingsFragment().open(main);
        frames(main);
        click(main, settings_button_adjust_notification);

        // This click turns the adjust row on before the blank title is tried.
        click(main, adjust_notification_linearlayout_adjust);
        type(main, adjust_notification_edittext_title, "  ");
        click(main, adjust_notification_button_adjust);
        assertEquals(main.getString(com.lorvilio.allaboutus.R.string.adjust_notification_title_can_not_ne_empty),
                text(dialog(), app_dialog_textview_body));
        clickDialogOk(main);
        // The refused save leaves the preference false and posts no notification.
        assertFalse(getBoolean(main, "IS_NOTIFICATION_ENABLED"));
        assertEquals(0, notifications.size());

        type(main, adjust_notification_edittext_title, " Us ");
        type(main, adjust_notification_edittext_text, "Since 2015");
        // Two clicks bring the row back to the state the first click left, so the save below runs
        // with it on.
        click(main, adjust_notification_linearlayout_adjust);
        click(main, adjust_notification_linearlayout_adjust);
        click(main, adjust_notification_button_adjust);
        assertTrue(getBoolean(main, "IS_NOTIFICATION_ENABLED"));
        Notification shown = notifications.getNotification(1992);
        // The title is stored and shown trimmed of the spaces typed around it.
        assertEquals("Us", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Since 2015", shown.extras.getString(Notification.EXTRA_TEXT));
        // FLAG_ONGOING_EVENT makes the notification ongoing, so the user cannot swipe it away.
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        clickDialogOk(main);
        // Confirming the result dialog returns to the settings screen.
        assertTrue(getActiveFragment(main) instanceof SettingsFragment);

        // Clears every posted notification, as a restart would; the application-level adjust must
        // then post it again from the saved settings alone.
        manager.cancelAll();
        AllAboutUsApplication.adjustNotificationsAndAlarms(main.getApplicationContext());
        assertEquals("Us", notifications.getNotification(1992).extras.getString(Notification.EXTRA_TITLE));

        click(main, settings_button_adjust_notification);
        assertNotNull(((ImageView) main.findViewById(adjust_notification_imageview_adjust)).getDrawable());
        // One click turns the row off, and saving then removes the notification and clears the
        // preference.
        click(main, adjust_notification_linearlayout_adjust);
        click(main, adjust_notification_button_adjust);
        assertFalse(getBoolean(main, "IS_NOTIFICATION_ENABLED"));
        assertNull(notifications.getNotification(1992));
        // While the setting is off, the application-level adjust posts nothing.
        AllAboutUsApplication.adjustNotificationsAndAlarms(main.getApplicationContext());
        assertNull(notifications.getNotification(1992));
    }
}
