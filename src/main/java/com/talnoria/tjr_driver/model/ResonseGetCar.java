package com.talnoria.tjr_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Car types, brands or models, as a list under "data".
 */
public class ResonseGetCar {

    @Expose
    private boolean success;

    @Expose
    @SerializedName("data")
    private ArrayList<ModelCar> modelCars;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<ModelCar> getModelCars() {
        return modelCars;
    }
}
