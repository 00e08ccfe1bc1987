package com.talnoria.tjr_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply carrying one booking under "data": the upcoming ride, an accepted ride, a ride's details
 * or a completed ride.
 */
public class ResponseUpcomingRide {

    @Expose
    @SerializedName("success")
    private boolean success;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private BookingData bookingData;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public BookingData getBookingData() {
        return bookingData;
    }
}
