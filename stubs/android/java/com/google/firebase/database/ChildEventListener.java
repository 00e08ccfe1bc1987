/*
 * Stand-in for Firebase Realtime Database's ChildEventListener (firebase-database is not served here):
 * hears each child of a location of the in-memory database, with the key of the child before it in
 * key order (null for the first). Children are kept in key order, so none is ever moved.
 */
package com.google.firebase.database;

public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
