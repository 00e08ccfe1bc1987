package com.talnoria.tjr_driver.model;

/**
 * Data of the ride in progress kept by StorageUtil: the Firebase node of its chat.
 */
public class TempBookingData {

    private String chatNodeID;

    public String getChatNodeID() {
        return chatNodeID;
    }

    public void setChatNodeID(String chatNodeID) {
        this.chatNodeID = chatNodeID;
    }
}
