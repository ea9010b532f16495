// Stand-in for the Maps SDK marker image factory (the map renderer needs Play services, not here).
package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK marker image factory: the map renderer needs the device's Play
 * services, which cannot be had here. Only resource images are made.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
