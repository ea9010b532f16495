// Stand-in for the Maps SDK GoogleMap (the map renderer needs Play services, not here): keeps camera, markers, listeners.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Maps SDK map: the map renderer needs the device's Play services, which cannot
 * be had here. It keeps the camera (target and zoom), the added markers and the listeners; the
 * stand-in MapView that owns it draws the markers and turns taps into listener calls.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_HYBRID = 4;

    private final MapView mapView;

    /**
     * Markers in the order they were added, each with the options it was made from.
     */
    private final Map<Marker, MarkerOptions> markers = new LinkedHashMap<>();

    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 2;

    private int mapType;
    private boolean myLocationEnabled;

    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] holder = new Marker[1];
        Marker marker = new Marker(options, new Runnable() {
            @Override
            public void run() {
                if (markers.remove(holder[0]) != null) {
                    mapView.invalidate();
                }
            }
        });
        holder[0] = marker;
        markers.put(marker, options);
        mapView.invalidate();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            cameraZoom = update.zoom;
        }
        mapView.invalidate();
    }

    /**
     * Nothing is animated: the change is applied at once, then the callback (if any) finishes.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    LatLng getCameraTarget() {
        return cameraTarget;
    }

    float getCameraZoom() {
        return cameraZoom;
    }

    /**
     * A copy, so a listener may add or remove markers while the caller walks it.
     */
    List<Map.Entry<Marker, MarkerOptions>> getMarkerEntries() {
        return new ArrayList<>(markers.entrySet());
    }

    OnMapClickListener getOnMapClickListener() {
        return onMapClickListener;
    }

    OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
