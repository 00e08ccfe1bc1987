/*
 * Stand-in for Google Play services' Api (play-services-base). The Play services app that serves the
 * real APIs is not available here; an Api is only the token a GoogleApiClient is built with.
 */
package com.google.android.gms.common.api;

public final class Api {
}
