package com.lorvilio.allaboutus;

import android.app.Application;
import android.content.Context;

import com.lorvilio.allaboutus.helpers.AlarmHelpers;
import com.lorvilio.allaboutus.helpers.NotificationHelpers;
import com.lorvilio.allaboutus.models.parse.LoveWordEN;
import com.lorvilio.allaboutus.models.parse.LoveWordTR;
import com.dalrivo.rdalibrary.helpers.RDASharedHelpers;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.AppDialog;
import com.parse.Parse;
import com.parse.ParseObject;

/**
 * Sets up what every screen relies on before the first activity starts: the app dialog layout,
 * Parse, the launch counter, and the alarms and notification.
 */
public class AllAboutUsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // AppDialog needs its layout and view ids before the first dialog is built.
        AppDialog.init(R.layout.dialog_app, R.id.app_dialog_textview_title, R.id.app_dialog_textview_body,
                R.id.app_dialog_textview_positive, R.id.app_dialog_textview_negative, R.id.app_dialog_textview_neutral,
                R.id.app_dialog_linearlayout_dont_ask_me, R.id.app_dialog_imageview_dont_ask_me, R.drawable.icon_check_pink);

        // Subclasses are registered before initialize, so queries return LoveWordTR / LoveWordEN objects.
        ParseObject.registerSubclass(LoveWordTR.class);
        ParseObject.registerSubclass(LoveWordEN.class);
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .server(getString(R.string.parse_server_url))
                .build());

        // Counted once per launch; MainActivity's launch prompts read it.
        RDASharedHelpers.putInt(this, "OPENING_COUNTER", RDASharedHelpers.getInt(this, "OPENING_COUNTER") + 1);

        adjustNotificationsAndAlarms(this);
    }

    /**
     * Schedules the important-date and passed-days widget alarms, and shows the user's persistent
     * notification when it is enabled. Also called after a reboot, which clears alarms.
     */
    public static void adjustNotificationsAndAlarms(Context context) {
        AlarmHelpers.setImportantDatesAlarm(context);
        AlarmHelpers.setUpdatingAlarmsForPassedDaysWidget(context);

        if (RDASharedHelpers.getBoolean(context, "IS_NOTIFICATION_ENABLED"))
            NotificationHelpers.showUserNotification(context);
    }
}
