/*
 * Signs a driver in with phone number and password. It follows the same validate-then-request path
 * as the email screen, using an inline progress bar instead of a dialog. It does not prompt for
 * location and does not register the token with CloudFunctions. Validation problems appear as
 * Snackbars and server replies as Toasts. A successful login stores the user and opens
 * MainActivity, finishing only this screen.
 */
package com.talnoria.tjr_driver.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.talnoria.driver.R;
import com.talnoria.driver.databinding.ActivityLoginViaMobileBinding;
import com.talnoria.tjr_driver.appController.MyApplication;
import com.talnoria.tjr_driver.model.ModelUser;
import com.talnoria.tjr_driver.model.ResponseLogin;
import com.talnoria.tjr_driver.services.MyFcmListenerService;
import com.talnoria.tjr_driver.staticmethod.CheckInternetConection;
import com.talnoria.tjr_driver.staticmethod.DialogClasses;
import com.talnoria.tjr_driver.storage.StorageUtil;

import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPhoneActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityLoginViaMobileBinding binding;
    private Activity mActivity;
    private String TAG = LoginPhoneActivity.class.getSimpleName();
    /**
     * An empty string means no token has been fetched yet; updateToken fills it only in that case.
     */
    private String currentFirebaseToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_via_mobile);
        mActivity = this;
        // The bar starts hidden and is shown only between sending the request and the first
        // callback.
        binding.progressBar.setVisibility(View.GONE);
        setListener();
    }

    private void setListener() {
        binding.btnLogin.setOnClickListener(this);
        binding.llSignUp.setOnClickListener(this);
        binding.tvForgotPassword.setOnClickListener(this);
    }

    /**
     * The checks run in order, and the first failure wins. The number must be 9 or more characters
     * counted untrimmed, so "12345678" fails and "123456789" passes. The password must not be
     * empty and must have a trimmed length of at least 8, so "  abcdefg  " (7 after trimming)
     * fails.
     */
    private boolean checkValidation() {
        if (TextUtils.isEmpty(binding.edtNumber.getText())) {
            Snackbar.make(binding.textView, getResources().getString(R.string.error_phone_required), Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (Objects.requireNonNull(binding.edtNumber.getText()).toString().length() <= 8) {
            Snackbar.make(binding.edtNumber, getResources().getString(R.string.invalid_phone_num), Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(binding.edtPassword.getText())) {
            Snackbar.make(binding.edtNumber, getResources().getString(R.string.error_password_empty), Snackbar.LENGTH_SHORT).show();
            return false;
        }else if (TextUtils.getTrimmedLength(binding.edtPassword.getText()) < 8) {
            Snackbar.make(binding.edtNumber, getResources().getString(R.string.error_password_length_too_short), Snackbar.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private void LoginProceed() {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }

        String phone = Objects.requireNonNull(binding.edtNumber.getText()).toString().trim();
        String password = Objects.requireNonNull(binding.edtPassword.getText()).toString().trim();

        // Called from the click handler on the UI thread, so runOnUiThread sets the token at once,
        // before it is put into the parameters.
        updateToken();

        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("device_token",currentFirebaseToken);
        parameters.put("phone_no", phone);
        parameters.put("password", password);
        parameters.put("device_type", "android");
        parameters.put("is_driver","1");

        // The bar is shown after the parameters are built and just before enqueue; each callback
        // hides it first.
        binding.progressBar.setVisibility(View.VISIBLE);

        MyApplication.getInstance().getAPIInterface().loginWithPhone(parameters).enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(@NonNull Call<ResponseLogin> call, @NonNull Response<ResponseLogin> response) {
                binding.progressBar.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful()) {
                        ResponseLogin responseLogin = response.body();
                        if (responseLogin != null) {
                            if (responseLogin.isSuccess()) {
                                ModelUser modelUser = responseLogin.getModelUser();
                                // If a successful reply carries no user, nothing happens and no
                                // message is shown.
                                if (modelUser != null) {
                                    new StorageUtil(mActivity).storeUserInfo(modelUser);
                                    Intent intent = new Intent(mActivity, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    // finish() removes only this screen, unlike the email flow's
                                    // finishAffinity, so earlier activities stay in the task.
                                    finish();
                                }
                            } else {
                                Toast.makeText(mActivity, responseLogin.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(mActivity, getResources().getString(R.string.msg_server_busy), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.msg_server_busy), Toast.LENGTH_LONG).show();
                    }
                }catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseLogin> call, @NonNull Throwable t) {
                binding.progressBar.setVisibility(View.GONE);
                Toast.makeText(mActivity, getResources().getString(R.string.msg_server_busy), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Sign-up closes this screen after opening registration, while forgot-password leaves it in
     * place, so Back returns here only from the forgot-password screen.
     */
    @Override
    public void onClick(@NonNull View view) {
        int id = view.getId();
        if (id == R.id.btn_login) {
            if (checkValidation()) {
                LoginProceed();
            }
        }
        else if (id == R.id.ll_sign_up){

            startActivity(new Intent(getApplicationContext(), RegistrationStep1Activity.class));

            finish();
        }
        else if (id == R.id.tv_forgot_password){

            startActivity(new Intent(getApplicationContext(), ForgotPasswordActivity.class));

        }

    }

    private void updateToken() {
        if (currentFirebaseToken.equals("")){
            runOnUiThread(() -> currentFirebaseToken= MyFcmListenerService.getCurrentToken());
        }
    }
}
