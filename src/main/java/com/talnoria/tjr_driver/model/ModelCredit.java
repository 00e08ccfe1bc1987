package com.talnoria.tjr_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One credit, debit or requested row. The amount is a numeric string and the date is yyyy-MM-dd.
 */
public class ModelCredit {

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("booking_id")
    private String booking_id;

    @Expose
    @SerializedName("booking_date")
    private String booking_date;

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public String getBooking_date() {
        return booking_date;
    }
}
