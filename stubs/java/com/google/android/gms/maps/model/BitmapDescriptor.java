// Stand-in for the Maps SDK marker image (the map renderer needs Play services, not here).
package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK marker image: the map renderer needs the device's Play services,
 * which cannot be had here. It only names the drawable resource the marker was given.
 */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * The drawable resource id; the stand-in MapView takes the marker colour from it.
     */
    public int getResourceId() {
        return resourceId;
    }
}
