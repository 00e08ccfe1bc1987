/*
 * Gson target for one notification row taken from the list in ReponseDataList; all three fields
 * are plain strings, so formatting the timestamp is left to the caller.
 */
package com.talnoria.tjr_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification of the list. created_at arrives as yyyy-MM-dd HH:mm:ss.
 */
public class ModelDataList {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Kept as text; ChangeDateFormat.getDateFormatFromOneToOther returns such text unchanged when
     * it does not match the pattern given.
     */
    @Expose
    @SerializedName("created_at")
    private String createdAt;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
