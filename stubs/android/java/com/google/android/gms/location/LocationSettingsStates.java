/*
 * Stand-in for Google Play services' LocationSettingsStates (play-services-location). The Play
 * services app is not available here; the app keeps the states a settings check gives but reads none
 * of them, so this holds none.
 */
package com.google.android.gms.location;

public final class LocationSettingsStates {

    LocationSettingsStates() {
    }
}
