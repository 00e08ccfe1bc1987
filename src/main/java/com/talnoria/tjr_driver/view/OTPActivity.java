/*
 * Shows the OTP entry layout and, when the submit button is tapped, replaces the whole task with
 * LoginPhoneActivity. onCreate inflates the layout before setUI runs, because setUI looks up the
 * views and registers this activity as the submit button's click listener.
 */
package com.talnoria.tjr_driver.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.talnoria.driver.R;

public class OTPActivity extends AppCompatActivity implements View.OnClickListener {

    private AppCompatEditText edt_otp;
    private Button btn_submit;
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        mActivity = this;
        setUI();
    }

    private void setUI() {
        btn_submit = findViewById(R.id.btn_submit);
        edt_otp = findViewById(R.id.edt_otp);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                Intent i = new Intent(getApplicationContext(), LoginPhoneActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the current task before starting, so
                // LoginPhoneActivity becomes its root and Back cannot return to earlier screens.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
                break;
        }
    }
}
