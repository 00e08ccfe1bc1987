/*
 * Stand-in for Firebase Auth's FirebaseUser (firebase-auth is not served here): a signed-in user and
 * the id the sign-in gave it.
 */
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
