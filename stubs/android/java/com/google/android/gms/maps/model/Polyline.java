/*
 * Stand-in for Google Play services' Polyline (play-services-maps). The maps renderer is not
 * available here (it lives in the Play services app); a polyline keeps what it was added with.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final boolean geodesic;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
        geodesic = options.isGeodesic();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isGeodesic() {
        return geodesic;
    }
}
