/*
 * Handles alarm broadcasts in two ways: an intent with a YEARLY value under NOTIFICATION_TYPE
 * shows the yearly notification for the ImportantDate in its IMPORTANT_DATE extra, and one with an
 * ALARM_TYPE key refreshes every widget.
 */
package com.lorvilio.allaboutus.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvilio.allaboutus.helpers.NotificationHelpers;
import com.lorvilio.allaboutus.models.ImportantDate;
import com.lorvilio.allaboutus.models.NotificationType;
import com.lorvilio.allaboutus.ui.widgets.BaseWidgetProvider;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // NOTIFICATION_TYPE is checked first, so an intent with both keys never updates widgets,
        // and any other notification type does nothing.
        if (intent.getExtras().containsKey("NOTIFICATION_TYPE")) {
            NotificationType notificationType = (NotificationType) intent.getExtras().get("NOTIFICATION_TYPE");
            if (notificationType == NotificationType.YEARLY) {
                ImportantDate importantDate = (ImportantDate) intent.getExtras().get("IMPORTANT_DATE");
                NotificationHelpers.showYearlyNotification(context, importantDate);
            }
        } else if (intent.getExtras().containsKey("ALARM_TYPE")) {
            // Send update action to bringing up to date all widgets.
            BaseWidgetProvider.updateWidgets(context);
        }
    }
}
