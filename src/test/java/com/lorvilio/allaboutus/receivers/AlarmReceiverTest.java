package com.lorvilio.allaboutus.receivers;

import com.lorvilio.allaboutus.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.Calendar;

import static java.util.Calendar.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void onlyTheAnniversaryTellsYearsAndNameAndNextYearsAlarmStays() {
        Calendar kiss = Dates.ago(YEAR, -3, SECOND, -1);
        Dates.save("First kiss", kiss, false);
        Dates.save("Wedding", Dates.ago(YEAR, -2, DATE, -1), false);
        AllAboutUsApplication.adjustNotificationsAndAlarms(RuntimeEnvironment.getApplication());
        Dates.fireDue();

        assertEquals(1, Dates.notifications().size());
        assertEquals("3 years ago today: First kiss", Dates.notifications().get(0).extras.getString("android.text"));
        assertEquals(8, Dates.alarms().size());
        kiss.add(YEAR, 4);
        assertEquals(kiss.getTimeInMillis(), Dates.alarms().get(1).triggerAtTime);
    }
}
