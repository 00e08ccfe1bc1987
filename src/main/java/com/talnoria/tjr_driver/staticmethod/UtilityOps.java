package com.talnoria.tjr_driver.staticmethod;

import java.util.Locale;

/**
 * Formatting helpers for the ride card.
 */
public class UtilityOps {

    /**
     * The distance is in kilometres, for example 12.34f gives "12.3 km".
     */
    public static String formatDist(float distance) {
        return String.format(Locale.US, "%.1f km", distance);
    }
}
