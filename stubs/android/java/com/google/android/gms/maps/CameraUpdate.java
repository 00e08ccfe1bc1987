/*
 * Stand-in for Google Play services' CameraUpdate (play-services-maps). The maps renderer is not
 * available here (it lives in the Play services app); a CameraUpdate holds the move that GoogleMap
 * applies to its camera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;

    /** A null target or a NaN zoom leaves that part of the camera as it is. */
    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
