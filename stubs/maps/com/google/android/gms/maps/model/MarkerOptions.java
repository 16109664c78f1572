// Stand-in for Google Maps, which needs the Play services app and whose served releases lack
// SupportMapFragment.getMap(): it keeps what the app gives it and draws nothing.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    public BitmapDescriptor icon;
    public LatLng position;
    public String title, snippet;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        // Accepts null, whereas the Maps MarkerOptions throws IllegalArgumentException for a null
        // position.
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
