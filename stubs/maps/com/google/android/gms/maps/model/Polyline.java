// Stand-in for Google Maps, which needs the Play services app and whose served releases lack
// SupportMapFragment.getMap(): it keeps what the app gives it and draws nothing.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    public final PolylineOptions options;
    public final List<LatLng> points = new ArrayList<LatLng>();

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
    }

    public boolean isVisible() {
        // Always true here, whereas the Maps Polyline reports its visible setting, which
        // setVisible can turn off.
        return true;
    }
}
