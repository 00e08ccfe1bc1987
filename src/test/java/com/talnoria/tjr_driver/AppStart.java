/*
 * Drives the splash, login and dashboard screens in turn. It builds each next activity itself from
 * the intent the previous one recorded, because Robolectric records started activities without
 * launching them. Each step waits on something visible: three seconds of looper time for the
 * splash, a started intent with a component after the login tap, and a credits label that differs
 * from the zero string on the dashboard.
 */
package com.talnoria.tjr_driver;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talnoria.driver.R;
import com.talnoria.tjr_driver.view.LoginEmailActivity;
import com.talnoria.tjr_driver.view.MainActivity;
import com.talnoria.tjr_driver.view.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command: runs the app from its launcher against the API stand-in and prints
 * each screen it reaches. Its name does not end in "Test", so the test command leaves it out.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        System.out.println("API stand-in: " + server.baseUrl());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Screen: " + splash.getClass().getSimpleName());
        // Advances the main looper's clock by three seconds so that delayed work posted by the
        // splash runs before its started intent is read.
        idleFor(3);
        System.out.println("Screen: " + nextStartedActivity(splash).getComponent().getShortClassName());

        Activity login = Robolectric.buildActivity(LoginEmailActivity.class).setup().get();
        System.out.println("Screen: " + login.getClass().getSimpleName() + ", logging in as " + EMAIL);
        ((EditText) login.findViewById(R.id.edt_email)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.edt_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // A one-element array lets the lambda both keep the intent it finds and hand it out after
        // the wait.
        Intent[] main = {null};
        waitUntil(() -> (main[0] = nextStartedActivity(login)) != null
                && main[0].getComponent() != null);
        System.out.println("Screen: " + main[0].getComponent().getShortClassName());

        // Passing the login's intent gives MainActivity the same extras it would get from a real
        // launch.
        Activity home = Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
        // Waits until the credits label no longer shows the zero string, which marks the
        // dashboard's loaded data rather than its starting text.
        waitUntil(() -> home.findViewById(R.id.tv_credits_val) != null
                && !home.getString(R.string.zero).contentEquals(((TextView) home.findViewById(R.id.tv_credits_val)).getText()));
        TextView rides = home.findViewById(R.id.tv_ride_count_val);
        System.out.println("Dashboard: credits " + ((TextView) home.findViewById(R.id.tv_credits_val)).getText()
                + ", rides " + rides.getText());
    }
}
