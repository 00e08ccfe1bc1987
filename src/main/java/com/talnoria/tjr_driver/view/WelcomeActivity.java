/*
 * Shows the welcome screen and sends the user onward from its clicks. setUI registers this
 * activity as the click listener for the Get Started button and a layout row, and onClick routes
 * each click by view id.
 */
package com.talnoria.tjr_driver.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.talnoria.driver.R;

public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout ll_go_to_driver_app;
    private Button btn_getStarted;
    private Activity mActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);
        mActivity = WelcomeActivity.this;
        setUI();

    }

    private void setUI() {

        ll_go_to_driver_app = findViewById(R.id.ll_go_to_driver_app);
        btn_getStarted = findViewById(R.id.btn_getStarted);
        btn_getStarted.setOnClickListener(this);
        ll_go_to_driver_app.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Email and phone login open their screens and finish this one, so Back does not return
        // here. Get Started opens the login choice screen and keeps this one on the back stack.
        // Any other id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.btn_login_via_email:
                startActivity(new Intent(getApplicationContext(), LoginEmailActivity.class));
                finish();
                break;
            case R.id.btn_login_via_mobile:
                startActivity(new Intent(getApplicationContext(), LoginPhoneActivity.class));
                finish();
                break;

            case R.id.btn_getStarted:
                startActivity(new Intent(getApplicationContext(), LoginWayActivity.class));
                break;

            default:
                break;
        }

    }

    private void show_dialog() {
    }
}
