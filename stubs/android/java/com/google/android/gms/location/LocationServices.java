/*
 * Stand-in for Google Play services' LocationServices (play-services-location). The fused location
 * provider lives in the Play services app, which is not available here, so these entry points hand on
 * to Android's LocationManager.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {

    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static final SettingsApi SettingsApi = new SettingsApi();
}
