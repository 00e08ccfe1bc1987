/*
 * Gson target for one company row, an id and a display name, read from the "data" list of
 * ResonseGetCampany.
 */
package com.talnoria.tjr_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelCampany {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
