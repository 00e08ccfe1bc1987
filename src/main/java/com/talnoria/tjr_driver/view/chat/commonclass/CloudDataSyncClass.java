/*
 * Writes chat user profiles and driver coordinates to Firebase Realtime Database. Each profile is
 * stored under Users, keyed by its user ID. Coordinates go under the location reference built in
 * the constructor, keyed by driver ID. No write attaches a completion listener, so failures are
 * not reported to the caller.
 */
package com.talnoria.tjr_driver.view.chat.commonclass;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.talnoria.tjr_driver.view.chat.chat_models.ModelChatUsers;

import java.util.HashMap;
import java.util.Map;

public class CloudDataSyncClass {

    private static String TAG = "CloudDataSyncClass";

    private Context mContext;
    private DatabaseReference databaseReferenceLocationDriver;
    private String driverID;

    public CloudDataSyncClass(Context mContext) {
        this.mContext=mContext;

        databaseReferenceLocationDriver=FirebaseDatabase.getInstance().getReferenceFromUrl("https://driver-app-db.example/location_updates");

    }
//    Insert User In Firebase
    public  void updateUserDetails_Firebase(ModelChatUsers modelChatUsers) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReferenceFromUrl("https://driver-app-db.example/Users/");
        // setValue replaces the whole child node, so any field the model does not carry is removed
        // from that user's node.
        databaseReference.child(modelChatUsers.getUserID()).setValue(modelChatUsers);

    }




    /**
     * The write goes to the driver's own node under the reference built in the constructor.
     */
    public void updateLatLng(double lat,double lng,String driverID)
    {
        // lat 12.5 and lng 77.25 become the node {lat: 12.5, lng: 77.25}. Because setValue
        // replaces the node, any other field stored under that driver ID is dropped.
        Map latLong=new HashMap();
        latLong.put("lat",lat);
        latLong.put("lng",lng);

        if(databaseReferenceLocationDriver!=null) {
            databaseReferenceLocationDriver.child(driverID).setValue(latLong);
        }
    }


}
