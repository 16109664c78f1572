// Stand-in for Google Maps, which needs the Play services app and whose served releases lack
// SupportMapFragment.getMap(): it keeps what the app gives it and draws nothing.
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {
    /**
     * Does nothing here; Maps needs this call before its factories are used.
     */
    public static void initialize(Context context) {
    }
}
