/*
 * Checks under Robolectric that RDAAppActivity reads the RDAGooglePlayApplication put into its
 * start intent and writes it to the RDALogger tag.
 */
package com.dalrivo.ardroid.ui.activities;

import android.content.Intent;

import com.dalrivo.ardroid.models.RDAGooglePlayApplication;
import com.dalrivo.ardroid.services.RDAGooglePlayApplicationsService;
import com.dalrivo.rdalibrary.logger.RDALogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RDAAppActivityTest {

    @Test
    public void takesTheCatalogueAppFromItsExtra() {
        RDAGooglePlayApplication app = new RDAGooglePlayApplication();
        app.setPackageName("com.example.dailynotes");
        // The app object goes in as an intent extra under the key the applications service uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RDAAppActivity.class)
                .putExtra(RDAGooglePlayApplicationsService.CONSTANT_SHARED_KEY_RDA_APPLICATIONS, app);

        Robolectric.buildActivity(RDAAppActivity.class, intent).setup();

        // The test passes only when some log line equals the app's toString, so the object the
        // activity read must print the same as the one sent.
        assertTrue(ShadowLog.getLogsForTag(RDALogger.TAG).stream().anyMatch(item -> item.msg.equals(app.toString())));
    }
}
