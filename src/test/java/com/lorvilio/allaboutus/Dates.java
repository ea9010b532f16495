/*
 * Test helpers that save ImportantDate rows at times measured from now and read the six time
 * counters a screen shows. They also list or fire the alarms and list the notifications that
 * Robolectric's shadows have recorded. Every system service comes from the Robolectric
 * application.
 */
package com.lorvilio.allaboutus;

import android.app.*;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorvilio.allaboutus.models.ImportantDate;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.*;

import static org.robolectric.Shadows.shadowOf;

/** Dates saved relative to now, what shows them, and their alarms and notifications. */
public final class Dates {

    /** Now moved by field and amount pairs, e.g. ago(Calendar.YEAR, -3). */
    public static Calendar ago(int... fieldAmounts) {
        Calendar calendar = Calendar.getInstance();
        // Pairs apply in order, so ago(Calendar.YEAR, -3, Calendar.DAY_OF_MONTH, 1) goes back
        // three years and then forward one day. An odd number of arguments throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fieldAmounts.length; i += 2) calendar.add(fieldAmounts[i], fieldAmounts[i + 1]);
        return calendar;
    }

    public static ImportantDate save(String name, Calendar calendar, boolean widgetDay) {
        ImportantDate date = new ImportantDate();
        date.setName(name);
        date.setDate(calendar.getTimeInMillis());
        date.setWidgetDay(widgetDay);
        // The value save returns becomes the date's id, narrowed to int.
        date.setId((int) date.save(app()));
        return date;
    }

    /** The six counters under root, e.g. "3 2 15 0 0 4". */
    public static String counters(View root) {
        String shown = "";
        // Each counter's view id is found by name, for example
        // time_counter_textview_passing_time_years. trim removes the space added before the first
        // value.
        for (String unit : "years months days hours minutes seconds".split(" "))
            shown += " " + MainScreen.text(root, app().getResources().getIdentifier("time_counter_textview_passing_time_" + unit, "id", app().getPackageName()));
        return shown.trim();
    }

    public static List<ScheduledAlarm> alarms() {
        // The shadow's list is copied before sorting, so the shadow's own list keeps its order.
        List<ScheduledAlarm> alarms = new ArrayList<>(shadowOf((AlarmManager) service(Context.ALARM_SERVICE)).getScheduledAlarms());
        alarms.sort(null);
        return alarms;
    }

    /** Fires the alarms that are due, as the system does. */
    public static void fireDue() {
        // Only alarms due by the wall clock are fired.
        for (ScheduledAlarm alarm : alarms())
            if (alarm.triggerAtTime <= System.currentTimeMillis()) shadowOf((AlarmManager) service(Context.ALARM_SERVICE)).fireAlarm(alarm);
        // Idling the main looper runs the work that the fired receivers posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<Notification> notifications() {
        return shadowOf((NotificationManager) service(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Object service(String name) {
        return app().getSystemService(name);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
