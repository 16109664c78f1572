// Stand-in for Google Maps, which needs the Play services app and whose served releases lack
// SupportMapFragment.getMap(): it keeps what the app gives it and draws nothing.
package com.google.android.gms.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Keeps both values as given, whereas the Maps LatLng clamps latitude to -90..90 and wraps
     * longitude into -180..180.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
