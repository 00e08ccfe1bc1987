package com.talnoria.tjr_driver.common;

import android.content.Context;

import com.talnoria.tjr_driver.model.BookingData;
import com.talnoria.tjr_driver.storage.StorageUtil;

/**
 * The ride cache is kept by StorageUtil, so the messaging service clearing it there is seen here.
 */
public class CommonMethods_ {

    public static BookingData getRideCache(Context context) {
        return new StorageUtil(context).getRideCache();
    }

    public static void storeRideCache(BookingData bookingData, Context context) {
        new StorageUtil(context).storeRideCache(bookingData);
    }

    public static void clearRideCache(Context context) {
        new StorageUtil(context).storeRideCache(null);
    }
}
