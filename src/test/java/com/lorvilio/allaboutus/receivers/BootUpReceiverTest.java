/*
 * Sends the boot broadcast twice and checks the alarm count stays the same, so the receiver
 * replaces the alarms instead of adding to them.
 */
package com.lorvilio.allaboutus.receivers;

import android.content.*;
import android.os.Looper;

import com.lorvilio.allaboutus.Dates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static java.util.Calendar.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BootUpReceiverTest {

    @Test
    public void bootSetsTheAlarmsAgainWithoutDoublingThem() {
        Dates.save("Met", Dates.ago(YEAR, -1, DATE, 1), true);
        Dates.save("Wedding", Dates.ago(YEAR, -2, DATE, 1), false);
        for (int boot = 0; boot < 2; boot++) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            // Idling the main looper delivers the broadcast to the receiver before the alarms are
            // counted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(5 + 5 + 30, Dates.alarms().size());
        }
    }
}
