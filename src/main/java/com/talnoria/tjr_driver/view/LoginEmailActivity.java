/*
 * Signs a driver in with email and password. onCreate binds the layout, wires the three clickable
 * views, prepares a progress dialog and asks for fine location permission. If the platform says a
 * rationale is due, it shows an explanation dialog first. A login tap runs checkValidation and
 * then LoginProceed. LoginProceed posts the credentials, the FCM token and a driver flag, stores
 * the returned user, registers the token through CloudFunctions and opens MainActivity while
 * closing the login screens. The token field is filled on demand by updateToken and read by both
 * the request and the token registration.
 */
package com.talnoria.tjr_driver.view;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.talnoria.driver.R;
import com.talnoria.driver.databinding.ActivityLoginViaEmailBinding;
import com.talnoria.tjr_driver.appController.MyApplication;
import com.talnoria.tjr_driver.model.ModelUser;
import com.talnoria.tjr_driver.model.ResponseLogin;
import com.talnoria.tjr_driver.services.CloudFunctions;
import com.talnoria.tjr_driver.services.MyFcmListenerService;
import com.talnoria.tjr_driver.staticmethod.CheckInternetConection;
import com.talnoria.tjr_driver.staticmethod.DialogClasses;
import com.talnoria.tjr_driver.staticmethod.ValidationMethod;
import com.talnoria.tjr_driver.storage.StorageUtil;

import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * login activity
 */

public class LoginEmailActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityLoginViaEmailBinding binding;
    private Activity mActivity;
    private ProgressDialog progressDialog;
    /**
     * Request code sent with every fine-location permission request made from this screen.
     */
    private static final int REQUEST_LOCATION_LOAD = 101;
    /**
     * Read by dialogLocationSetting, which shows its dialog only while this is false; it starts
     * false.
     */
    private boolean statusOfGPS;
    private String TAG = LoginEmailActivity.class.getSimpleName();
    /**
     * An empty string means no token has been fetched yet; updateToken fills it only in that case,
     * so once set it is kept for the life of the activity.
     */
    private String currentFirebaseToken = "";
    private NestedScrollView sl_layout;
    /**
     * Kept so that a later call can dismiss a dialog still on screen before building a new one,
     * instead of stacking two.
     */
    private AlertDialog dialogLocation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setListener runs, because setListener reads the button
        // fields from it.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_login_via_email);
        mActivity = this;
        setListener();
        // The dialog cannot be cancelled, so the user cannot dismiss it while a request is in
        // flight; only the Retrofit callbacks dismiss it.
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        // Called on every creation of the activity, so the prompt can appear each time the screen
        // opens.
        requestLocationPermission();
    }

    /**
     * shouldShowRequestPermissionRationale is true after an earlier denial without "don't ask
     * again". In that case an explanation is shown first, and its OK button requests the
     * permission again; otherwise the permission is requested directly.
     */
    private void requestLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            dialogLocationSetting(false);
        }else {
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION_LOAD);
        }
    }

    /**
     * from_result chooses what OK does: true opens this app's system settings page, false
     * re-requests the permission. The only call in this class passes false.
     */
    private void dialogLocationSetting(final boolean from_result) {
        if (dialogLocation != null && dialogLocation.isShowing()) {
            dialogLocation.dismiss();
        }
        if (!statusOfGPS) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(mActivity.getString(R.string.title_location_service));
            builder.setMessage(mActivity.getString(R.string.msg_location_service_permission))
                    .setPositiveButton(mActivity.getString(R.string.btn_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (from_result) {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        // The "package:" URI points the settings screen at this
                                        // app's own details page.
                                        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                                        // These flags start settings in a new task that leaves no
                                        // history entry and no recents entry, so returning does
                                        // not land back on the settings page.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        startActivity(intent);
                                    } else {
                                        ActivityCompat.requestPermissions(mActivity,
                                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                                REQUEST_LOCATION_LOAD);
                                    }
                                }
                            }).setNegativeButton(mActivity.getString(R.string.btn_cancel), null);
            dialogLocation = builder.create();
            dialogLocation.show();
        }
    }

    /**
     * sl_layout is looked up by id rather than read from the binding; every Snackbar in this class
     * uses it as its anchor.
     */
    private void setListener(){
        sl_layout = findViewById(R.id.sl_layout);
        binding.btnLogin.setOnClickListener(this);
        binding.llSignUp.setOnClickListener(this);
        binding.tvForgotPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(@NonNull View view) {
        int id = view.getId();
        if (id == R.id.btn_login){
            if (checkValidation()) {
                LoginProceed();
            }
        }
        else if (id == R.id.ll_sign_up){
            startActivity(new Intent(getApplicationContext(), RegistrationStep1Activity.class));
        }
        else if (id == R.id.tv_forgot_password){
            startActivity(new Intent(getApplicationContext(), ForgotPasswordActivity.class));
        }

    }

    /**
     * The checks run in order: email empty, then email format, then password empty. The first
     * failure shows its message and stops. For example, a blank email with a filled password
     * reports only the missing email. Password length is not checked here.
     */
    private boolean checkValidation() {
        if (TextUtils.isEmpty(binding.edtEmail.getText())) {
            Snackbar.make(sl_layout, getResources().getString(R.string.error_email_required), Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (!ValidationMethod.isValidEmail(Objects.requireNonNull(binding.edtEmail.getText()).toString().trim())) {
            Snackbar.make(sl_layout, getResources().getString(R.string.error_email_invalid), Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(binding.edtPassword.getText())) {
            Snackbar.make(sl_layout, getResources().getString(R.string.error_password_empty), Snackbar.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * With no connection it shows the alert and returns before the progress dialog or any request
     * starts.
     */
    private void LoginProceed(){
        if (!CheckInternetConection.isInternetConnection(mActivity)){
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }

        String email = Objects.requireNonNull(binding.edtEmail.getText()).toString().trim();
        // The password is trimmed as well, so leading or trailing spaces are not sent.
        String password = Objects.requireNonNull(binding.edtPassword.getText()).toString().trim();

        // onClick runs on the UI thread, and runOnUiThread runs its task at once when called on
        // that thread. The token is therefore assigned before it is put into the parameters.
        updateToken();
        // The guard stops a second tap from re-showing a dialog that is already visible.
        if (progressDialog != null && !progressDialog.isShowing()){
            progressDialog.show();
        }
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("device_token",currentFirebaseToken);
        parameters.put("email",email);
        parameters.put("password",password);
        parameters.put("device_type","android");
        // "is_driver" set to "1" marks this as a driver login in the request body.
        parameters.put("is_driver","1");


        // Retrofit delivers these callbacks on the Android main thread, so they can touch views
        // and start activities directly.
        MyApplication.getInstance().getAPIInterface().loginWithEmail(parameters).enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(@NonNull Call<ResponseLogin> call, @NonNull Response<ResponseLogin> response) {
                try {
                    // The dialog is dismissed before any branch, so every server reply clears it.
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    if (response.isSuccessful()){
                        ResponseLogin responseLogin = response.body();
                        if (responseLogin != null) {
                            if (responseLogin.isSuccess()){
                                ModelUser modelUser = responseLogin.getModelUser();
                                // If a successful reply carries no user, nothing happens: the
                                // screen stays open and no message is shown.
                                if (modelUser != null){
                                    // The user must be stored before storeFirebaseToken, because
                                    // that method reads the user id back from StorageUtil.
                                    new StorageUtil(mActivity).storeUserInfo(modelUser);
                                    storeFirebaseToken();
                                    Intent intent = new Intent(mActivity, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    // finishAffinity closes this activity and the ones below it in
                                    // the task, so Back from MainActivity does not return to the
                                    // login screens.
                                    finishAffinity();
                                }
                            }else {
                                // On a rejected login, the server's own message is shown as it is.
                                Snackbar.make(sl_layout, responseLogin.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        }else {
                            Snackbar.make(sl_layout, getResources().getString(R.string.msg_server_busy), Snackbar.LENGTH_LONG).show();
                        }
                    }else {
                        Snackbar.make(sl_layout, getResources().getString(R.string.msg_server_busy), Snackbar.LENGTH_LONG).show();
                    }
                }catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseLogin> call, @NonNull Throwable t) {
                // onFailure covers network errors and replies that could not be converted. Both
                // clear the dialog and show the same busy-server message.
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Snackbar.make(sl_layout, getResources().getString(R.string.msg_server_busy), Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * It uses two separate CloudFunctions instances: the first signs in anonymously, the second
     * saves the current token under the stored user's id with the flag true.
     */
    private void storeFirebaseToken() {
        new CloudFunctions(mActivity).signInAnonymous();
        new CloudFunctions(mActivity).updateMyCurrentToken(currentFirebaseToken,new StorageUtil(mActivity).getUserInfo().getId(),true);
    }

    private void updateToken() {
        if (currentFirebaseToken.equals("")){
            runOnUiThread(() -> currentFirebaseToken= MyFcmListenerService.getCurrentToken());
        }
    }
}
