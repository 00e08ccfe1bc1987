/*
 * Gson target holding a success flag and one DashBoardModel; when "data" is missing or null,
 * getDashBoardModel returns null, so check both before reading totals.
 */
package com.talnoria.tjr_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of driver_dashboard: the driver's totals arrive under "data".
 */
public class ResponseDashboard {

    @Expose
    @SerializedName("success")
    private boolean success;

    @Expose
    @SerializedName("data")
    private DashBoardModel dashBoardModel;

    public boolean isSuccess() {
        return success;
    }

    public DashBoardModel getDashBoardModel() {
        return dashBoardModel;
    }
}
