/*
 * Gson target for the notification list reply: a success flag, a message and the ModelDataList
 * rows. The list stays null, not empty, when "data" is absent, so callers check it before
 * iterating.
 */
package com.talnoria.tjr_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The notification list; the notifications arrive under "data".
 */
public class ReponseDataList {

    @Expose
    @SerializedName("success")
    private boolean success;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private ArrayList<ModelDataList> modelDataLists;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ModelDataList> getModelDataLists() {
        return modelDataLists;
    }
}
