package com.dalrivo.rdaadvertslibrary;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads an advert into a banner AdView of the activity's layout. The test devices are added to
 * the request, as for the full screen advert.
 */
public class BannerAdvert implements TestDeviceIDs {

    /**
     * @param adViewId id of the AdView in the activity's layout
     */
    public BannerAdvert(Activity activity, int adViewId) {
        AdView adView = (AdView) activity.findViewById(adViewId);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        for (String TEST_DEVICE_ID : TEST_DEVICE_IDS) {
            adRequestBuilder.addTestDevice(TEST_DEVICE_ID);
        }

        adView.loadAd(adRequestBuilder.build());
    }
}
