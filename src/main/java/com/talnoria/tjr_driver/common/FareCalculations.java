package com.talnoria.tjr_driver.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Fare text shown on the ride card.
 */
public class FareCalculations {

    /**
     * Fares are shown in steps of this size.
     */
    private static final BigDecimal FARE_INCREMENT = new BigDecimal("0.10");

    /**
     * Rounds the amount up to the next whole fare increment and gives it with two decimals, for
     * example "12.34" gives "12.40" and "12" gives "12.00". A missing or unreadable amount gives
     * "0.00".
     */
    public String getIncrementedFare(String amount) {
        BigDecimal fare;
        try {
            fare = new BigDecimal(amount.trim());
        } catch (Exception e) {
            fare = BigDecimal.ZERO;
        }
        return fare.divide(FARE_INCREMENT, 0, RoundingMode.CEILING).multiply(FARE_INCREMENT)
                .setScale(2, RoundingMode.UNNECESSARY).toPlainString();
    }
}
