/*
 * Stand-in for Firebase Realtime Database's DatabaseError (firebase-database is not served here and
 * its database service is not reachable). The in-memory database has no permissions or network to
 * fail on, so it never cancels a listener; this is the type the listeners and FirebaseUI name.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }
}
