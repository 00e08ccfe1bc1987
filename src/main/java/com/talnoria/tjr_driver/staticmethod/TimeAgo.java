package com.talnoria.tjr_driver.staticmethod;

import android.content.Context;
import android.text.format.DateUtils;

import com.talnoria.driver.R;

public class TimeAgo {

    /**
     * "Just now" under a minute, then the framework's relative text ("5 minutes ago",
     * "Yesterday", ...).
     */
    public static String getTimeFromMilli(long millis, Context context) {
        long now = System.currentTimeMillis();
        if (now - millis < DateUtils.MINUTE_IN_MILLIS)
            return context.getString(R.string.just_now);
        return DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
