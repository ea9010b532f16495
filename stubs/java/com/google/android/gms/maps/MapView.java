// Stand-in for the Maps SDK MapView (the map renderer needs Play services, not here): a plain drawn View.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Maps SDK map view: the map renderer needs the device's Play services, which
 * cannot be had here. A plain View over one GoogleMap. It draws a light background and each
 * marker as a small filled circle (in the colour at the centre of the marker's icon), placed by a
 * plain equirectangular projection around the camera target, where the world is
 * 256 * 2^zoom pixels wide. A tap (ACTION_UP) within MARKER_TAP_RADIUS_PX of a marker goes to the
 * marker-click listener; any other tap goes to the map-click listener as the LatLng under it.
 */
public class MapView extends View {

    private static final float MARKER_TAP_RADIUS_PX = 24f;
    private static final float MARKER_RADIUS_PX = 10f;
    private static final int BACKGROUND_COLOR = Color.rgb(232, 238, 228);
    private static final int DEFAULT_MARKER_COLOR = Color.RED;

    private final GoogleMap googleMap = new GoogleMap(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Marker colour per icon resource id, read once from the decoded icon.
     */
    private final SparseIntArray iconColors = new SparseIntArray();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Answers later on the main looper, as a real map does once it is ready.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(googleMap);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(BACKGROUND_COLOR);

        for (Map.Entry<Marker, MarkerOptions> entry : googleMap.getMarkerEntries()) {
            LatLng position = entry.getValue().getPosition();
            if (position == null) {
                continue;
            }
            markerPaint.setColor(colorOf(entry.getValue().getIcon()));
            canvas.drawCircle(xOf(position), yOf(position), MARKER_RADIUS_PX, markerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                handleTap(event.getX(), event.getY());
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void handleTap(float x, float y) {
        Marker nearest = null;
        float nearestDistance = MARKER_TAP_RADIUS_PX;

        List<Map.Entry<Marker, MarkerOptions>> entries = googleMap.getMarkerEntries();
        for (Map.Entry<Marker, MarkerOptions> entry : entries) {
            LatLng position = entry.getValue().getPosition();
            if (position == null) {
                continue;
            }
            float distance = (float) Math.hypot(xOf(position) - x, yOf(position) - y);
            if (distance <= nearestDistance) {
                nearest = entry.getKey();
                nearestDistance = distance;
            }
        }

        if (nearest != null) {
            GoogleMap.OnMarkerClickListener markerClickListener = googleMap.getOnMarkerClickListener();
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(nearest);
            }
        } else {
            GoogleMap.OnMapClickListener mapClickListener = googleMap.getOnMapClickListener();
            if (mapClickListener != null) {
                mapClickListener.onMapClick(latLngOf(x, y));
            }
        }
    }

    private double worldWidthPx() {
        return 256 * Math.pow(2, googleMap.getCameraZoom());
    }

    private LatLng latLngOf(float x, float y) {
        LatLng target = googleMap.getCameraTarget();
        double degreesPerPx = 360 / worldWidthPx();
        double longitude = target.longitude + (x - getWidth() / 2f) * degreesPerPx;
        double latitude = target.latitude - (y - getHeight() / 2f) * degreesPerPx;
        return new LatLng(latitude, longitude);
    }

    private float xOf(LatLng position) {
        LatLng target = googleMap.getCameraTarget();
        return (float) (getWidth() / 2f + (position.longitude - target.longitude) * worldWidthPx() / 360);
    }

    private float yOf(LatLng position) {
        LatLng target = googleMap.getCameraTarget();
        return (float) (getHeight() / 2f - (position.latitude - target.latitude) * worldWidthPx() / 360);
    }

    private int colorOf(BitmapDescriptor icon) {
        if (icon == null) {
            return DEFAULT_MARKER_COLOR;
        }
        int resourceId = icon.getResourceId();
        int index = iconColors.indexOfKey(resourceId);
        if (index >= 0) {
            return iconColors.valueAt(index);
        }
        int color = DEFAULT_MARKER_COLOR;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        if (bitmap != null) {
            color = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            if (Color.alpha(color) == 0) {
                color = DEFAULT_MARKER_COLOR;
            }
        }
        iconColors.put(resourceId, color);
        return color;
    }
}
