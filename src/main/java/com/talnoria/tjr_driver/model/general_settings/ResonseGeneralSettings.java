/*
 * Gson target for a reply holding a success flag and, under "data", one GeneralSettingsModel,
 * which StorageUtil can store and read back.
 */
package com.talnoria.tjr_driver.model.general_settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResonseGeneralSettings {

    @Expose
    private boolean success;

    @Expose
    @SerializedName("data")
    private GeneralSettingsModel settingsModel;

    public boolean isSuccess() {
        return success;
    }

    public GeneralSettingsModel getSettingsModel() {
        return settingsModel;
    }
}
