/*
 * Portrait-locked screen that reads one RDAGooglePlayApplication from its launch intent extras and
 * logs it.
 */
package com.dalrivo.ardroid.ui.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.dalrivo.ardroid.R;
import com.dalrivo.ardroid.models.RDAGooglePlayApplication;
import com.dalrivo.ardroid.services.RDAGooglePlayApplicationsService;
import com.dalrivo.rdalibrary.logger.RDALogger;
import com.dalrivo.rdalibrary.ui.abstracts.RDAActivity;

public class RDAAppActivity extends RDAActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_rda_app, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The launching intent must hold an RDAGooglePlayApplication under this key; a value of
        // any other type fails the cast.
        RDAGooglePlayApplication rdaGooglePlayApplication = (RDAGooglePlayApplication) getIntent().getExtras().get(RDAGooglePlayApplicationsService.CONSTANT_SHARED_KEY_RDA_APPLICATIONS);

        RDALogger.info(rdaGooglePlayApplication);
    }
}
