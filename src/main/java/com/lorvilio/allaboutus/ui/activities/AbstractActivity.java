package com.lorvilio.allaboutus.ui.activities;

import com.dalrivo.rdalibrary.ui.abstracts.RDAActivity;

/**
 * Shared base of the app's activities (SplashActivity, MainActivity, CounterBitmapActivity).
 */
public abstract class AbstractActivity extends RDAActivity {

}
