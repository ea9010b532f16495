// Stand-in for the Google Mobile Ads listener (ad service not rebuilt here): never called.
package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener: ads are a service that cannot be had here. The
 * callbacks are empty and this stand-in never calls them, since no advert loads or closes.
 */
public class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
