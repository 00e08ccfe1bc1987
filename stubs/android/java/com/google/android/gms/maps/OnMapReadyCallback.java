/*
 * Stand-in for Google Play services' OnMapReadyCallback (play-services-maps). The maps renderer lives
 * in the Play services app, which is not available here; SupportMapFragment calls this with its
 * stand-in GoogleMap.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
