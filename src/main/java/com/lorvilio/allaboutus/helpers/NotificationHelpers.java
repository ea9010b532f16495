/*
 * Builds and posts local notifications through RDANotificationHelper, each time pairing an Intent
 * for the tap target with a title, body, icon, four flags and a notification id. One notification
 * is fixed text, one is read from shared preferences, one appears on the anniversary of an
 * ImportantDate, one links to a store page, and one carries any given text. The id is what ties a
 * later cancel to an earlier show. COMING_MESSAGE_NOTIFICATION_ID is used by two methods. The
 * yearly notification takes the date's own id, and the plain message notification uses 0.
 */
package com.lorvilio.allaboutus.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.models.ImportantDate;
import com.lorvilio.allaboutus.ui.activities.MainActivity;
import com.lorvilio.allaboutus.ui.activities.SplashActivity;
import com.dalrivo.rdalibrary.helpers.RDADateHelpers;
import com.dalrivo.rdalibrary.helpers.RDANotificationHelper;
import com.dalrivo.rdalibrary.helpers.RDASharedHelpers;
import com.dalrivo.rdalibrary.helpers.RDAStringHelpers;

import java.util.Calendar;
import java.util.Date;

public final class NotificationHelpers {

    /**
     * The same value 1 is passed by both showComingSweetieMessageNotification and
     * showGoToMarketNotification.
     */
    private final static int COMING_MESSAGE_NOTIFICATION_ID = 1;
    /**
     * Fixed so that cancelUserNotification can refer to the notification that showUserNotification
     * posted.
     */
    private final static int USER_NOTIFICATION_ID = 1992;

    private NotificationHelpers() {

    }

    public static void showComingSweetieMessageNotification(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // The extra uses the same string as its key and its value, so whatever MainActivity
        // receives can test for that key.
        intent.putExtra("COMING_MESSAGE", "COMING_MESSAGE");

        RDANotificationHelper.showNotification(context, intent, context.getString(R.string.app_name),
                context.getString(R.string.sweetie_notification_coming_from_text),
                R.drawable.icon_heart_green, false, false, false, true, COMING_MESSAGE_NOTIFICATION_ID);
    }

    public static void showUserNotification(Context context) {
        // Both strings are read from shared storage under these keys, so they must have been
        // stored earlier for the notification to carry text.
        String notificationTitle = RDASharedHelpers.getString(context, "NOTIFICATION_TITLE");
        String notificationText = RDASharedHelpers.getString(context, "NOTIFICATION_TEXT");
        Intent intent = new Intent(context, MainActivity.class);

        RDANotificationHelper.showNotification(context, intent, notificationTitle, notificationText,
                R.mipmap.ic_launcher, true, false, false, false, USER_NOTIFICATION_ID);
    }

    /**
     * Only the notification posted under USER_NOTIFICATION_ID is affected.
     */
    public static void cancelUserNotification(Context context) {
        RDANotificationHelper.cancelNotification(context, USER_NOTIFICATION_ID);
    }

    /**
     * Posts only when today's month and day of month equal those of the stored date. The body's
     * number is the difference in years, so a date of 14 Feb 2015 checked on 14 Feb 2020 gives 5.
     * On any other day nothing is posted.
     */
    public static void showYearlyNotification(Context context, ImportantDate importantDate) {
        Date currentDate = RDADateHelpers.getCurrentDate();
        Calendar currentDateCalendar = RDADateHelpers.dateToCalendar(currentDate);
        Calendar importantDateCalendar = Calendar.getInstance();
        // getDate returns a boxed Long holding epoch milliseconds, so the date must be set before
        // this call.
        importantDateCalendar.setTimeInMillis(importantDate.getDate());
        // Calendar.MONTH is zero-based on both sides, so comparing the two values directly is
        // consistent.
        if (importantDateCalendar.get(Calendar.MONTH) == currentDateCalendar.get(Calendar.MONTH)) {
            if (currentDateCalendar.get(Calendar.DAY_OF_MONTH) == importantDateCalendar.get(Calendar.DAY_OF_MONTH)) {
                Intent intent = new Intent(context, SplashActivity.class);
                int yearly = (currentDateCalendar.get(Calendar.YEAR) - importantDateCalendar.get(Calendar.YEAR));
                String notificationBodyText = RDAStringHelpers.getFormattedString(context.getString(R.string.notification_yearly),
                        String.valueOf(yearly), importantDate.getName());
                // Using the date's id gives each important date its own notification.
                RDANotificationHelper.showNotification(context, intent, context.getString(R.string.app_name), notificationBodyText,
                        R.drawable.icon_heart_red, false, true, true, false, importantDate.getId());
            }
        }
    }

    public static void showGoToMarketNotification(Context context, String notificationBody, String packageName) {
        // The market scheme URI, with packageName appended as the id parameter, opens the store
        // listing for that package.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        RDANotificationHelper.showNotification(context, intent, context.getString(R.string.notification_did_you_try_new_app),
                notificationBody, R.mipmap.ic_launcher,
                false, true, true, true, COMING_MESSAGE_NOTIFICATION_ID);
    }


    public static void showMessageNotification(Context context, String body) {
        // Tapping it opens SplashActivity, and the notification is posted under id 0.
        RDANotificationHelper.showNotification(context, new Intent(context, SplashActivity.class), context.getString(R.string.app_name),
                body, R.mipmap.ic_launcher
                , false, true, true, true, 0);
    }

}
