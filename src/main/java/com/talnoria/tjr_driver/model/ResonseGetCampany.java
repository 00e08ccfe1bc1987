package com.talnoria.tjr_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The companies a driver can sign up under, as a list under "data".
 */
public class ResonseGetCampany {

    @Expose
    private boolean success;

    @Expose
    @SerializedName("data")
    private ArrayList<ModelCampany> modelCampanies;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<ModelCampany> getModelCampanies() {
        return modelCampanies;
    }
}
