/*
 * Plain holder for two token strings, currentFcmToken and riderFcmToken, each read and replaced
 * through its own getter and setter with no checks or persistence.
 */
package com.talnoria.tjr_driver.model;

public class AppDataModel {

    private String currentFcmToken, riderFcmToken;

    public String getCurrentFcmToken() {
        return currentFcmToken;
    }

    public void setCurrentFcmToken(String currentFcmToken) {
        this.currentFcmToken = currentFcmToken;
    }

    public String getRiderFcmToken() {
        return riderFcmToken;
    }

    public void setRiderFcmToken(String riderFcmToken) {
        this.riderFcmToken = riderFcmToken;
    }
}
