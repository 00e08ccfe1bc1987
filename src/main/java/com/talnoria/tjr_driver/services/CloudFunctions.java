package com.talnoria.tjr_driver.services;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Firebase calls made around login and at the end of a ride.
 */
public class CloudFunctions {

    public CloudFunctions(Context mContext) {
    }

    public void signInAnonymous() {
        FirebaseAuth.getInstance().signInAnonymously();
    }

    /**
     * Keeps the device token and the online flag under Users/{userId}, the node of the chat users.
     */
    public void updateMyCurrentToken(String token, String userId, boolean isOnline) {
        DatabaseReference user = FirebaseDatabase.getInstance().getReference("Users").child(userId);
        user.child("token").setValue(token);
        user.child("online").setValue(isOnline);
    }

    /**
     * Removes the chat of a ride, kept under Chats/{chatNodeID} by ChatActivity.
     */
    public void deleteNode(String chatNodeID) {
        FirebaseDatabase.getInstance().getReference("Chats").child(chatNodeID).removeValue();
    }
}
