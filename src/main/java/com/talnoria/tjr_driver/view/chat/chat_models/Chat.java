package com.talnoria.tjr_driver.view.chat.chat_models;

/**
 * One chat message as stored in the Firebase database. The database maps it through the getters
 * and setters, so the keys are senderID, message, contentType and timestamp (epoch milliseconds
 * kept as a String).
 */
public class Chat {

    private String senderID;
    private String message;
    private String contentType;
    private String timestamp;

    public Chat() {
        // Required by the database mapper
    }

    public Chat(String senderID, String message, String contentType, String timestamp) {
        this.senderID = senderID;
        this.message = message;
        this.contentType = contentType;
        this.timestamp = timestamp;
    }

    public String getSenderID() {
        return senderID;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
