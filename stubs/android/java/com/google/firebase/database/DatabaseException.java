/*
 * Stand-in for Firebase Realtime Database's DatabaseException (firebase-database is not served here):
 * thrown by the in-memory database for a bad URL or a value it cannot convert.
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
