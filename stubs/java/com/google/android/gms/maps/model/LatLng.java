// Stand-in for the Maps SDK LatLng (the map renderer needs Play services, not here): a plain value.
package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK coordinate pair: the map renderer needs the device's Play services,
 * which cannot be had here. A plain value: latitude and longitude in degrees, kept as given.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
