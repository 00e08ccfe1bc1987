/*
 * Stand-in for Firebase Auth's AuthResult (firebase-auth is not served here): what a sign-in gives.
 * Nothing here reads the signed-in user, so it carries none.
 */
package com.google.firebase.auth;

public interface AuthResult {
}
