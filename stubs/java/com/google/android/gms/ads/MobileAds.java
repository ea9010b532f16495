// Stand-in for the Google Mobile Ads entry point (ad service not rebuilt here): does nothing.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads entry point: ads are a service that cannot be had here, so
 * initialising does nothing.
 */
public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
