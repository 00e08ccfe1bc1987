/*
 * Process-wide singleton that, when Android creates the application, builds the one Retrofit
 * client for the API interface and sets up Glide tagging and Firebase; other code reaches that
 * client through getInstance().getAPIInterface(). The instance and the client are set only in
 * onCreate, so both read as null before it runs. The preferences, typeface and notification
 * manager fields are public statics not assigned here.
 */
package com.talnoria.tjr_driver.appController;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.bumptech.glide.request.target.ViewTarget;
import com.google.firebase.FirebaseApp;
import com.talnoria.driver.R;
import com.talnoria.tjr_driver.api.APICallWebServices;
import com.talnoria.tjr_driver.api.RestService;
import com.talnoria.tjr_driver.services.MyFcmListenerService;

/**
 * @info This is a application class which is used to initialize retrofit2 and other thing
 */

public class MyApplication extends Application {

    public static final String TAG = MyApplication.class.getSimpleName();
    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    @SuppressLint("StaticFieldLeak")
    private static MyApplication mInstance;
    public static SharedPreferences mSharedPreferences;
    public static Typeface roboto_regular;
    public static Typeface roboto_medium;
    public static Typeface roboto_bold;
    public static Typeface englebert_regular;
    public static Typeface impact_regular;
    public static NotificationManager notificationManager;

    public AppCompatActivity activity;
    public boolean Flag = false;

    static {
        // Runs once at class load, before any view is inflated, so vector drawables can be loaded
        // from resources on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private APICallWebServices service;

    public synchronized static MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        // Built once per process from the base URL; getAPIInterface hands out this same instance.
        service = RestService.createRetrofitService(APICallWebServices.class, APICallWebServices.BASE_URL);

        // Gives Glide its own view tag id so its tags do not clash with other tags set on the same
        // views.
        ViewTarget.setTagId(R.id.glide_tag);
        // Firebase is initialized before the token helper is called, since Firebase APIs need an
        // initialized app.
        FirebaseApp.initializeApp(mInstance);
        MyFcmListenerService.getCurrentToken();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the secondary dex files are installed before
        // onCreate loads any class from them.
        MultiDex.install(this);
    }

    public APICallWebServices getAPIInterface() {
        return service;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

    }
}
