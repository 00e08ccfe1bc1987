/*
 * Gson target for a history reply: a success flag and ModelCredit rows, where the list is null
 * rather than empty when "data" is absent.
 */
package com.talnoria.tjr_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Credit or withdrawal history; the rows arrive under "data".
 */
public class ResponseDataModel {

    @Expose
    @SerializedName("success")
    private boolean success;

    @Expose
    @SerializedName("data")
    private ArrayList<ModelCredit> modelCredits;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<ModelCredit> getModelCredits() {
        return modelCredits;
    }
}
