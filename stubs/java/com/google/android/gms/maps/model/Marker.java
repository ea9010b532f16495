// Stand-in for the Maps SDK Marker (the map renderer needs Play services, not here).
package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK marker: the map renderer needs the device's Play services, which
 * cannot be had here. Made by the stand-in GoogleMap.addMarker; remove() takes it off that map.
 */
public final class Marker {

    private final MarkerOptions options;
    private final Runnable onRemove;
    private Object tag;

    /**
     * @param onRemove run by remove(); the map that made the marker drops it there.
     */
    public Marker(MarkerOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public void remove() {
        onRemove.run();
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }
}
