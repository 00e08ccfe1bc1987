/*
 * Lets the user choose between email and phone login, or close the screen with the back icon; it
 * stays in the task beneath whichever login screen it opens.
 */
package com.talnoria.tjr_driver.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talnoria.driver.R;

/**
 * activity for login way
 */
public class LoginWayActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_way);
        setUI();
    }

    /**
     * These views are locals because they are needed only to wire the click listeners and set the
     * title.
     */
    private void setUI() {
        Button btnLoginViaEmail,btnLoginViaMobile;
        ImageView ivBack;
        TextView tvAbTitle;

        btnLoginViaEmail = findViewById(R.id.btn_login_via_email);
        btnLoginViaMobile = findViewById(R.id.btn_login_via_mobile);
        ivBack = findViewById(R.id.iv_back);
        tvAbTitle = findViewById(R.id.tv_ab_title);

        btnLoginViaMobile.setOnClickListener(this);
        btnLoginViaEmail.setOnClickListener(this);

        tvAbTitle.setText(getString(R.string.login_str));

        ivBack.setOnClickListener(this);
    }


    /**
     * Opening a login screen does not finish this one, so Back from that screen returns here. The
     * email flow's finishAffinity removes it after a successful login.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_login_via_email:
                startActivity(new Intent(getApplicationContext(),LoginEmailActivity.class));
                break;

            case R.id.btn_login_via_mobile:
                startActivity(new Intent(getApplicationContext(),LoginPhoneActivity.class));
                break;
        }

    }
}
