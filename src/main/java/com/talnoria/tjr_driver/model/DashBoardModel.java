package com.talnoria.tjr_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The driver's credits, balance and number of rides. Credits and balance are kept as the strings
 * received; a missing key leaves them null.
 */
public class DashBoardModel {

    @Expose
    @SerializedName("credits")
    private String credits;

    @Expose
    @SerializedName("balance")
    private String balance;

    @Expose
    @SerializedName("bookings")
    private int bookings;

    public String getCredits() {
        return credits;
    }

    public String getBalance() {
        return balance;
    }

    public int getBookings() {
        return bookings;
    }
}
