/*
 * Stand-in for Google Play services' BitmapDescriptor (play-services-maps). The maps renderer is not
 * available here (it lives in the Play services app), so a descriptor only names a default marker's
 * hue.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }
}
