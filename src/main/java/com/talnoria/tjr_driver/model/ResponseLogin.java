package com.talnoria.tjr_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the login, profile and settings calls; the user arrives under "data".
 */
public class ResponseLogin {

    @Expose
    private boolean success;
    @Expose
    private String message;

    @Expose
    @SerializedName("data")
    private ModelUser modelUser;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ModelUser getModelUser() {
        return modelUser;
    }
}
