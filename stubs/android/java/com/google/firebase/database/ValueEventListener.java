/*
 * Stand-in for Firebase Realtime Database's ValueEventListener (firebase-database is not served here):
 * hears the whole data at a location of the in-memory database when added and after each change.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
