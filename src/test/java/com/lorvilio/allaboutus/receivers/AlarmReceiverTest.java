/*
 * Saves two dates, lets the app set its notifications and alarms, then fires the first alarm and
 * checks that it alone notifies, with the years and the name, and that the next alarm falls four
 * years after the saved date.
 */
package com.lorvilio.allaboutus.receivers;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.lorvilio.allaboutus.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.Calendar;

import static java.util.Calendar.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void onlyTheAnniversaryTellsYearsAndNameAndOneThatPassedIsNotToldAgain() {
        Calendar kiss = Dates.ago(YEAR, -3, SECOND, 5);
        Dates.save("First kiss", kiss, false);
        Dates.save("Wedding", Dates.ago(YEAR, -2, SECOND, -5), false);
        AllAboutUsApplication.adjustNotificationsAndAlarms(RuntimeEnvironment.getApplication());
        Dates.fireDue();
        // Firing the alarms that are already due produces no notification.
        assertEquals(0, Dates.notifications().size());
        assertEquals(5 + 4, Dates.alarms().size());

        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(Dates.alarms().get(0));
        // Idling the main looper lets the receiver run before the notification count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Dates.notifications().size());
        assertEquals("3 years ago today: First kiss", Dates.notifications().get(0).extras.getString("android.text"));
        kiss.add(YEAR, 4);
        assertEquals(kiss.getTimeInMillis(), Dates.alarms().get(1).triggerAtTime);
    }
}
