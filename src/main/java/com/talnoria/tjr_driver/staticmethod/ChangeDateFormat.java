package com.talnoria.tjr_driver.staticmethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChangeDateFormat {

    /**
     * Rewrites a date string from one pattern to another; text that does not match the first
     * pattern is returned as it is.
     */
    public static String getDateFormatFromOneToOther(String date, String fromPattern, String toPattern) {
        try {
            Date parsed = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(parsed);
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * The instant, cut to the precision of the pattern.
     */
    public static Date getDateTimeFromMillisecond(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            return format.parse(format.format(new Date(millis)));
        } catch (ParseException e) {
            return new Date(millis);
        }
    }

    public static long milliseconds(Date date) {
        return date.getTime();
    }
}
