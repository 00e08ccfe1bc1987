package com.talnoria.tjr_driver.view.chat.chat_models;

/**
 * A chat user as stored in the Firebase database under Users/{userID}.
 */
public class ModelChatUsers {

    private String userID;

    public ModelChatUsers() {
        // Required by the database mapper
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
