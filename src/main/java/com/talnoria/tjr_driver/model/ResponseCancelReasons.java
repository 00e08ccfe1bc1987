/*
 * Gson target for a cancel-reasons reply: the "data" array fills the reason list, while status and
 * success map by their field names; the list stays null when data is absent.
 */
package com.talnoria.tjr_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseCancelReasons {

    @Expose
    @SerializedName("data")
    private ArrayList<ModelCancelReasons> modelCancelReasons;

    public ArrayList<ModelCancelReasons> getModelCancelReasons() {
        return modelCancelReasons;
    }

    @Expose
    private int status;
    @Expose
    private boolean success;

    public int getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }

}
