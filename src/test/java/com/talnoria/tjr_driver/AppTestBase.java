package com.talnoria.tjr_driver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.talnoria.tjr_driver.model.ModelUser;
import com.talnoria.tjr_driver.storage.StorageUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/** Runs the app against the API stand-in, which starts once and goes back to its seed for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String EMAIL = "driver@example.com";
    protected static final String PASSWORD = "secret123";
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        // The app reads these when it starts, which Robolectric does before each test.
        if (server == null) {
            server = ApiServer.start(0, Paths.get("stubs/api/seed.json"));
            System.setProperty("driver.api.url", server.baseUrl());
            System.setProperty("driver.directions.url", server.baseUrl());
        }
    }

    @Before
    public void resetServers() {
        server.reset();
        // The in-memory Firebase database lives as long as the process, like FirebaseApp.
        FirebaseDatabase.getInstance().getReference().removeValue();
    }

    /** Runs the main looper until the condition holds, while HTTP calls finish on other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** Stores the seeded driver as a login would. */
    protected static ModelUser storeDriver() {
        Gson gson = new Gson();
        ModelUser user = gson.fromJson(server.account(EMAIL), ModelUser.class);
        new StorageUtil(RuntimeEnvironment.getApplication()).storeUserInfo(user);
        return user;
    }

    protected static Intent nextStartedActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
