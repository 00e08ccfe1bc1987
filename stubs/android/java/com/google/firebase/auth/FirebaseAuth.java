/*
 * Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which is not served here and whose
 * sign-in service is not reachable. Nothing here reads the signed-in user, so anonymous sign-in
 * succeeds at once without one.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public Task<AuthResult> signInAnonymously() {
        return Tasks.forResult(new AuthResult() {
        });
    }
}
