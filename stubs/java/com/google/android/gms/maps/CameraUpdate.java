// Stand-in for the Maps SDK CameraUpdate (the map renderer needs Play services, not here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps SDK camera change: the map renderer needs the device's Play services,
 * which cannot be had here. A plain value: the new target (null keeps the current one) and the
 * new zoom (NaN keeps the current one).
 */
public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
