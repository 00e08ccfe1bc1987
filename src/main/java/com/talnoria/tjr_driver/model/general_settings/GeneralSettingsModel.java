package com.talnoria.tjr_driver.model.general_settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Values set by the admin: seconds before an unanswered ride is rejected, and the least credit a
 * driver needs to take rides. Both are numeric strings.
 */
public class GeneralSettingsModel {

    @Expose
    @SerializedName("auto_cancel_time")
    private String auto_cancel_time;

    @Expose
    @SerializedName("min_credit")
    private String min_credit;

    public String getAuto_cancel_time() {
        return auto_cancel_time;
    }

    public String getMin_credit() {
        return min_credit;
    }
}
