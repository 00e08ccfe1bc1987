package com.talnoria.tjr_driver.model.cms_links;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The CMS pages; the pages arrive as one object under "data".
 */
public class ResonseGetLinks {

    @Expose
    @SerializedName("success")
    private boolean success;

    @Expose
    @SerializedName("data")
    private LinkData data;

    public boolean isSuccess() {
        return success;
    }

    public LinkData getData() {
        return data;
    }
}
