// Stand-in for Google Maps, which needs the Play services app and whose served releases lack
// SupportMapFragment.getMap(): it keeps what the app gives it and draws nothing.
package com.google.android.gms.maps.model;

public class PolylineOptions {
    /**
     * Both default to 0 here, whereas the Maps PolylineOptions starts with width 10 and opaque
     * black.
     */
    public float width;
    public int color;

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }
}
