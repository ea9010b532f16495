package com.lorvilio.allaboutus;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

/**
 * Robolectric's shadow makes back a finish(); the framework's back pops the fragment back stack
 * first, as on a device. Set for every test in robolectric.properties.
 */
@Implements(Activity.class)
public class FrameworkBack extends ShadowActivity {

    @Implementation
    @Override
    protected void onBackPressed() {
        Reflector.reflector(Back.class, realActivity).onBackPressed();
    }

    @ForType(Activity.class)
    interface Back {
        @Direct
        void onBackPressed();
    }
}
