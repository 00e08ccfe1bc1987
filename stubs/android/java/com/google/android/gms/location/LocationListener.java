/*
 * Stand-in for Google Play services' location LocationListener (play-services-location), which is not
 * available here; FusedLocationProviderApi calls it with each fix from Android's LocationManager.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
