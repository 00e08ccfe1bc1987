/*
 * Stand-in for Google Play services' LocationRequest (play-services-location). The fused location
 * provider is not available here (it lives in the Play services app); this keeps the request's
 * settings for the LocationManager hand-off in FusedLocationProviderApi.
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority;
    private long interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    /** LocationManager takes one rate, so updates are asked for at the interval alone. */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public long getInterval() {
        return interval;
    }
}
