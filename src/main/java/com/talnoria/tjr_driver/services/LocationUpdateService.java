package com.talnoria.tjr_driver.services;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talnoria.tjr_driver.appController.MyApplication;
import com.talnoria.tjr_driver.model.DefaultResponse;
import com.talnoria.tjr_driver.model.ModelUser;
import com.talnoria.tjr_driver.storage.StorageUtil;
import com.talnoria.tjr_driver.view.chat.commonclass.CloudDataSyncClass;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the driver's position while it runs. Every fix from the GPS and network providers goes to
 * updatelatlng {user_id, lat, lng} and to the Firebase location node. The dashboard and the pickup
 * screen start it; logout stops it.
 */
public class LocationUpdateService extends Service implements LocationListener {

    private static final long UPDATE_INTERVAL = 10000;
    private LocationManager locationManager;
    private CloudDataSyncClass cloudDataSyncClass;
    private boolean isListening;

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        cloudDataSyncClass = new CloudDataSyncClass(this);
    }

    /**
     * The dashboard starts this before the location permission is asked for, so every start checks
     * the permission again and begins listening once it is granted.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isListening && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL, 0, this);
                }
            }
            isListening = true;
        }
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // After logout no user is stored and nothing is sent.
        ModelUser modelUser = new StorageUtil(this).getUserInfo();
        if (modelUser == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", modelUser.getId());
        params.put("lat", String.valueOf(location.getLatitude()));
        params.put("lng", String.valueOf(location.getLongitude()));
        // The reply carries nothing to act on; the next fix is sent either way.
        MyApplication.getInstance().getAPIInterface().updateLatLng(params).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(@NonNull Call<DefaultResponse> call, @NonNull Response<DefaultResponse> response) {
            }

            @Override
            public void onFailure(@NonNull Call<DefaultResponse> call, @NonNull Throwable t) {
            }
        });
        cloudDataSyncClass.updateLatLng(location.getLatitude(), location.getLongitude(), modelUser.getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationManager.removeUpdates(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
