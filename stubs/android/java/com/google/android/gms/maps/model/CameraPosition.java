/*
 * Stand-in for Google Play services' CameraPosition (play-services-maps). The maps renderer is not
 * available here (it lives in the Play services app); GoogleMap keeps its camera in this.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
