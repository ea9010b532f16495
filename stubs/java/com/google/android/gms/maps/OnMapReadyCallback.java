// Stand-in for the Maps SDK ready callback (the map renderer needs Play services, not here).
package com.google.android.gms.maps;

/**
 * Stand-in for the Maps SDK ready callback: the map renderer needs the device's Play services,
 * which cannot be had here. The stand-in MapView calls it from the main looper.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
