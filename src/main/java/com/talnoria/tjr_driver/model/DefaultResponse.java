package com.talnoria.tjr_driver.model;

import com.google.gson.annotations.Expose;

/**
 * Reply of the calls whose data the app does not read.
 */
public class DefaultResponse {

    @Expose
    private boolean success;
    @Expose
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
