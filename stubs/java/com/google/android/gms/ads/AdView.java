// Stand-in for the Google Mobile Ads banner view (ad service not rebuilt here): shows and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner view: ads are a service that cannot be had here, so
 * this is a plain empty View that loads and shows nothing.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing is requested; the view stays empty.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
