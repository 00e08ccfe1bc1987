/*
 * Stores app objects as JSON strings in a private SharedPreferences file, one key per kind. Each
 * store method goes through store, which serializes with Gson or removes the key for null, and
 * each getter goes through read, which parses the string back into the requested class. Writes use
 * apply, so they show at once in memory and reach disk later. clearCache wipes every key together.
 */
package com.talnoria.tjr_driver.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talnoria.tjr_driver.model.AppDataModel;
import com.talnoria.tjr_driver.model.BookingData;
import com.talnoria.tjr_driver.model.ModelUser;
import com.talnoria.tjr_driver.model.TempBookingData;
import com.talnoria.tjr_driver.model.general_settings.GeneralSettingsModel;

/**
 * Keeps the app's data as Gson JSON in one SharedPreferences file. Each getter returns null when
 * nothing, or null, was stored under its key.
 */
public class StorageUtil {

    /**
     * Changing this file name or any key below leaves data already saved on devices unreachable.
     */
    private static final String STORAGE = "com.talnoria.driver.STORAGE";
    private static final String USER_INFO = "user_info";
    private static final String GENERAL_SETTINGS = "general_settings";
    private static final String LOCAL_APP_DATA = "local_app_data";
    private static final String RIDE_CACHE = "ride_cache";
    private static final String TEMP_BOOKING_DATA = "temp_booking_data";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public StorageUtil(Context context) {
        // Android hands out one preferences object per name within a process, so separate
        // StorageUtil instances see each other's writes.
        preferences = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
    }

    public void storeUserInfo(ModelUser modelUser) {
        store(USER_INFO, modelUser);
    }

    public ModelUser getUserInfo() {
        return read(USER_INFO, ModelUser.class);
    }

    public void storeGeneralSettings(GeneralSettingsModel generalSettingsModel) {
        store(GENERAL_SETTINGS, generalSettingsModel);
    }

    public GeneralSettingsModel getGeneralSettings() {
        return read(GENERAL_SETTINGS, GeneralSettingsModel.class);
    }

    public void storeLocalAppData(AppDataModel appDataModel) {
        store(LOCAL_APP_DATA, appDataModel);
    }

    public void storeRideCache(BookingData bookingData) {
        store(RIDE_CACHE, bookingData);
    }

    public BookingData getRideCache() {
        return read(RIDE_CACHE, BookingData.class);
    }

    public void storeTempBookingData(TempBookingData tempBookingData) {
        store(TEMP_BOOKING_DATA, tempBookingData);
    }

    public TempBookingData getTempBookingData() {
        return read(TEMP_BOOKING_DATA, TempBookingData.class);
    }

    /**
     * Removes everything stored, the user included, so getUserInfo() returns null afterwards.
     */
    public void clearCache() {
        preferences.edit().clear().apply();
    }

    private void store(String key, Object value) {
        // null is removed, so its getter returns null.
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, gson.toJson(value)).apply();
        }
    }

    private <T> T read(String key, Class<T> cls) {
        // A missing key yields a null string, which Gson turns into null; stored JSON that no
        // longer fits the class can make fromJson throw.
        return gson.fromJson(preferences.getString(key, null), cls);
    }
}
