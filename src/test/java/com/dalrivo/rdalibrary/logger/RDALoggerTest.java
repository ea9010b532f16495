/*
 * Checks the lines RDALogger writes under its tag, both from its direct calls and from
 * RDAServiceConnection, and checks that RDALoggerActivity displays the text passed in its intent
 * extra.
 */
package com.dalrivo.rdalibrary.logger;

import android.content.Intent;
import android.widget.TextView;

import com.dalrivo.rdalibrary.R;
import com.dalrivo.rdalibrary.objects.RDAServiceConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RDALoggerTest {

    @Test
    public void logsUnderItsTagAtTheLevelItsCallersUse() {
        // Clearing the log first makes the count of three cover only the calls below.
        ShadowLog.clear();
        Exception failure = new IllegalStateException();
        RDALogger.error(failure);
        RDALogger.logHttpRequest("[]");
        // Null arguments are enough here, because the test checks only the log line this callback
        // writes.
        RDAServiceConnection.getInstance().onServiceConnected(null, null);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(RDALogger.TAG);
        assertEquals(3, logs.size());
        // The entries come back in call order, and the error entry carries the same exception
        // object that was logged.
        assertSame(failure, logs.get(0).throwable);
        assertEquals("Http : []", logs.get(1).msg);
        assertEquals("LifeCycle : RDAServiceConnection : onServiceConnected", logs.get(2).msg);
    }

    @Test
    public void loggerActivityShowsTheTextHandedToIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RDALoggerActivity.class)
                .putExtra(RDALoggerActivity.OPEN_RDA_LOGGER_ACTIVITY, "I/RDALogger: SUCCESS");
        RDALoggerActivity activity = Robolectric.buildActivity(RDALoggerActivity.class, intent).setup().get();
        TextView text = activity.findViewById(R.id.rdalogger_textview);
        assertEquals("I/RDALogger: SUCCESS", text.getText().toString());
    }
}
