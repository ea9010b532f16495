/*
 * Keeps one interstitial advert in a static field. The public prepare method creates and loads it
 * with the listed test devices, and its close listener loads a new one, so an advert is pending
 * again after each showing. openFullScreenAdvert shows the current advert only once it has loaded;
 * otherwise it just logs. Until prepare has run, open only logs.
 */
package com.dalrivo.rdaadvertslibrary;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dalrivo.rdalibrary.logger.RDALogger;

public class FullScreenAdvert implements TestDeviceIDs{

    /**
     * Replaced on every prepare, dropping the previous instance.
     */
    private static InterstitialAd interstitialAd;

    private FullScreenAdvert(){

    }

    public static void prepareFullScreenAdvert(final Activity activity, final String advertisementId) {


        // The kept advert and its listener hold the application, not the activity, which may be
        // destroyed long before the next close.
        final Context context = activity.getApplicationContext();

        // reload a fresh advert each time the current one is closed
        prepareFullScreenAdvert(context,advertisementId, new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // Passing this same listener to the new advert keeps the reload chain going after
                // every close.
                prepareFullScreenAdvert(context, advertisementId, this);
            }
        });

    }

    private static void prepareFullScreenAdvert(Context context, String advertisementId, AdListener adListener) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(advertisementId);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // Each listed ID is registered as a test device on every request.
        for (String TEST_DEVICE_ID : TEST_DEVICE_IDS) {
            adRequestBuilder.addTestDevice(TEST_DEVICE_ID);
        }

        AdRequest adRequest = adRequestBuilder.build();


        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd(adRequest);
    }


    public static void openFullScreenAdvert() {
        if (interstitialAd == null) {
            RDALogger.info("NULL");
        } else if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            RDALogger.info("REKLAM AÇILDI");
        } else {
            RDALogger.info("REKLAM AÇILmadı");
        }
    }
}
