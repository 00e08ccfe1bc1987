/*
 * Asks the server to start a password reset for one email address. onClick checks the typed
 * address locally first for emptiness, then for format. forgotPassword then checks the connection
 * and sends the address as the only form field through the app's shared Retrofit interface. The
 * callback hides the spinner and shows either the server's own message or a generic busy notice.
 * Apart from the back button, the screen closes only when the server reports success.
 */
package com.talnoria.tjr_driver.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.talnoria.driver.R;
import com.talnoria.tjr_driver.appController.MyApplication;
import com.talnoria.tjr_driver.model.DefaultResponse;
import com.talnoria.tjr_driver.staticmethod.CheckInternetConection;
import com.talnoria.tjr_driver.staticmethod.DialogClasses;
import com.talnoria.tjr_driver.staticmethod.ValidationMethod;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the typed email to the forgot-password endpoint and shows the server's answer.
 */
public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept for toasts inside the callbacks, where this would mean the anonymous Callback rather
     * than the activity.
     */
    private Activity mActivity;
    private EditText edt_email;
    private ProgressBar progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        mActivity = this;
        setUI();
    }

    private void setUI() {
        ImageView iv_back = findViewById(R.id.iv_back);
        TextView tv_ab_title = findViewById(R.id.tv_ab_title);
        Button btn_submit = findViewById(R.id.btn_submit);
        edt_email = findViewById(R.id.edt_email);
        progress_bar = findViewById(R.id.progress_bar);

        tv_ab_title.setText(getString(R.string.forgot_password_str));
        // Starts hidden. Only forgotPassword shows it, and both callbacks hide it again.
        progress_bar.setVisibility(View.GONE);
        iv_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_submit) {
            // Trimmed so that spaces around a pasted address neither fail validation nor reach the
            // server.
            String email = edt_email.getText().toString().trim();
            // The order of checks matters: an empty field gets the required message, not the
            // invalid one.
            if (TextUtils.isEmpty(email)) {
                Toast.makeText(mActivity, getString(R.string.error_email_required), Toast.LENGTH_SHORT).show();
            } else if (!ValidationMethod.isValidEmail(email)) {
                Toast.makeText(mActivity, getString(R.string.error_email_invalid), Toast.LENGTH_SHORT).show();
            } else {
                forgotPassword(email);
            }
        }
    }

    private void forgotPassword(String email) {
        // Without a connection nothing is sent and the spinner is never shown.
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("email", email);
        progress_bar.setVisibility(View.VISIBLE);

        // enqueue runs the request off the main thread, and on Android Retrofit delivers the
        // callbacks on the main thread, so they can update views directly.
        MyApplication.getInstance().getAPIInterface().forgotPassword(parameters).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(@NonNull Call<DefaultResponse> call, @NonNull Response<DefaultResponse> response) {
                progress_bar.setVisibility(View.GONE);
                DefaultResponse defaultResponse = response.body();
                // An HTTP error status and an empty body both fall through to the busy message. A
                // successful HTTP answer whose success flag is false still shows the server's
                // message but keeps the screen open for another try.
                if (response.isSuccessful() && defaultResponse != null) {
                    Toast.makeText(mActivity, defaultResponse.getMessage(), Toast.LENGTH_LONG).show();
                    if (defaultResponse.isSuccess()) {
                        finish();
                    }
                } else {
                    Toast.makeText(mActivity, getString(R.string.msg_server_busy), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<DefaultResponse> call, @NonNull Throwable t) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(mActivity, getString(R.string.msg_server_busy), Toast.LENGTH_LONG).show();
            }
        });
    }
}
