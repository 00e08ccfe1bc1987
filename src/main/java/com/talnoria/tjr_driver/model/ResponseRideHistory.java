package com.talnoria.tjr_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of the driver's ride history; the bookings arrive under "data".
 */
public class ResponseRideHistory {

    @Expose
    @SerializedName("success")
    private boolean success;

    @Expose
    @SerializedName("data")
    private ArrayList<BookingData> bookingData;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<BookingData> getBookingData() {
        return bookingData;
    }
}
