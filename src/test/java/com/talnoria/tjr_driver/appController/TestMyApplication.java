package com.talnoria.tjr_driver.appController;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

/**
 * Robolectric uses this in place of MyApplication. It starts the app again for every test in one
 * process, while Glide lets its view tag id be set only until the first image has been shown, and
 * Material's snackbar queue would still wait on a snackbar from an earlier test's screen.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
            Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                    .getDeclaredField("snackbarManager");
            snackbars.setAccessible(true);
            snackbars.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
