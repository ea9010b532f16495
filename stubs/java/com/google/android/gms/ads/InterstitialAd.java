// Stand-in for the Google Mobile Ads interstitial (ad service not rebuilt here): never loads.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads full-screen advert: ads are a service that cannot be had
 * here. Loading does nothing, so it is never loaded and show() has nothing to show.
 */
public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Nothing is requested, so no listener callback follows.
     */
    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Always false: nothing ever loads.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Nothing to show.
     */
    public void show() {
    }
}
