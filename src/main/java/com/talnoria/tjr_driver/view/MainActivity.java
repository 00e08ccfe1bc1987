/*
 * Hosts the driver's main screens in a single frame. onCreate reads the FCM token, wires the
 * navigation views and requests general settings. When the settings arrive it stores them, opens
 * the dashboard by simulating a tap on its tab, and sends the token to the server. Navigation taps
 * replace the frame with a new fragment through CommonMethods.showFragment. Back either pops a
 * fragment or asks before closing the app. tokenStr is shared by updateToken, the settings
 * callback and updateTokenCall.
 */
package com.talnoria.tjr_driver.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talnoria.driver.R;
import com.talnoria.tjr_driver.appController.MyApplication;
import com.talnoria.tjr_driver.fragment.DashboardFragment;
import com.talnoria.tjr_driver.fragment.HelpFragment;
import com.talnoria.tjr_driver.fragment.MyBookingsFragment;
import com.talnoria.tjr_driver.fragment.MyCreditFragment;
import com.talnoria.tjr_driver.fragment.MyProfileFragment;
import com.talnoria.tjr_driver.fragment.NotificationFragment;
import com.talnoria.tjr_driver.model.DefaultResponse;
import com.talnoria.tjr_driver.model.general_settings.ResonseGeneralSettings;
import com.talnoria.tjr_driver.services.MyFcmListenerService;
import com.talnoria.tjr_driver.staticmethod.CheckInternetConection;
import com.talnoria.tjr_driver.staticmethod.CommonMethods;
import com.talnoria.tjr_driver.staticmethod.DialogClasses;
import com.talnoria.tjr_driver.storage.StorageUtil;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private final String TAG = MainActivity.class.getSimpleName();
    private Activity mActivity = this;
    private ImageView iv_back;
    private LinearLayout ll_sign_up;
    private ImageView iv_notification;
    private TextView tv_ab_title;
    private Button btn_login;
    /**
     * Kept as a field, unlike the other tabs, because the settings callback taps it with
     * performClick.
     */
    private RelativeLayout rl_dashboard;
    /**
     * An empty string means no token yet; updateToken fills it only while empty, and
     * updateTokenCall does nothing while it is empty.
     */
    private String tokenStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On the UI thread runOnUiThread runs at once, so the token is read before the settings
        // request starts.
        updateToken();
        setUI();
        // The dashboard is opened only by this call's success path, so without connectivity or a
        // good reply the frame stays empty.
        getGeneralSettings_call();
    }

    private void setUI() {

        RelativeLayout rl_help,rl_credit,rl_profile,rl_my_rides;
        iv_back = findViewById(R.id.iv_back);
        tv_ab_title = findViewById(R.id.tv_ab_title);
        rl_help = findViewById(R.id.rl_help);
        rl_my_rides = findViewById(R.id.rl_my_rides);
        rl_dashboard = findViewById(R.id.rl_dashboard);
        rl_credit = findViewById(R.id.rl_credit);
        rl_profile = findViewById(R.id.rl_profile);
        iv_notification = findViewById(R.id.iv_notification);

        rl_help.setOnClickListener(this);
        rl_my_rides.setOnClickListener(this);
        rl_dashboard.setOnClickListener(this);
        rl_credit.setOnClickListener(this);
        rl_profile.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_notification.setOnClickListener(this);
    }

    @Override
    public void onClick(@NonNull View view) {
        // Each tap creates a new fragment instance, even when that fragment is already on screen.
        switch (view.getId()) {

            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.rl_my_rides:
                CommonMethods.showFragment(new MyBookingsFragment(),getSupportFragmentManager());
                break;

            case R.id.rl_dashboard:
                CommonMethods.showFragment(new DashboardFragment(),getSupportFragmentManager());
                break;

            case R.id.rl_help:
                CommonMethods.showFragment(new HelpFragment(),getSupportFragmentManager());
                break;

            case R.id.rl_profile:
                CommonMethods.showFragment(new MyProfileFragment(),getSupportFragmentManager());
               break;

            case R.id.rl_credit:
                CommonMethods.showFragment(new MyCreditFragment(),getSupportFragmentManager());
                break;

            case R.id.iv_notification:
                CommonMethods.showFragment(new NotificationFragment(),getSupportFragmentManager());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (f instanceof DashboardFragment){
            moveOutFromApp();
        }
        else if (fm.getBackStackEntryCount() != 1) {
            fm.popBackStack();
        } else {
            moveOutFromApp();
        }
    }

    private void moveOutFromApp() {
        // The dialog cannot be cancelled: Yes finishes the activity, and No just closes the
        // dialog.
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.msg_exit_app)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_yes, (dialog, id) -> finish())
                .setNegativeButton(R.string.btn_no, (dialog, id) -> {
                })
                .create()
                .show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * With no connection it shows the alert and returns, so neither the settings nor the token are
     * sent.
     */
    private void getGeneralSettings_call() {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }

        MyApplication.getInstance().getAPIInterface().generalSettings().enqueue(new Callback<ResonseGeneralSettings>() {
            @Override
            public void onResponse(@NonNull Call<ResonseGeneralSettings> call, @NonNull Response<ResonseGeneralSettings> response) {
                // Unsuccessful replies and failures show the busy-server message; the dashboard is
                // then not opened by this call.
                if (response.isSuccessful()) {
                    ResonseGeneralSettings responseGeneralSettings = response.body();
                    if (responseGeneralSettings != null && responseGeneralSettings.isSuccess()) {
                        // The settings are stored before the dashboard tab is triggered and before
                        // the token update.
                        new StorageUtil(mActivity).storeGeneralSettings(responseGeneralSettings.getSettingsModel());
                        // performClick sends the request through onClick, so the dashboard opens
                        // by the same path as a user tap.
                        rl_dashboard.performClick();
                        // A second attempt to read the token in case it was still empty when
                        // onCreate ran.
                        if (tokenStr.isEmpty()) {
                            updateToken();
                        }
                        updateTokenCall();
                    } else {
                        Toast.makeText(mActivity, getString(R.string.msg_server_busy), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mActivity, getString(R.string.msg_server_busy), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(@NonNull Call<ResonseGeneralSettings> call, @NonNull Throwable t) {
                Toast.makeText(mActivity, getString(R.string.msg_server_busy), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * It sends nothing while tokenStr is null or empty. The user id comes from the user stored at
     * login, so that record must exist before this runs.
     */
    private void updateTokenCall() {
        if (tokenStr != null && !tokenStr.isEmpty()) {
            if (!CheckInternetConection.isInternetConnection(mActivity)) {
                DialogClasses.showDialogInternetAlert(mActivity);
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("user_id", new StorageUtil(mActivity).getUserInfo().getId());
            params.put("device_token", tokenStr);
            params.put("device_type", "android");

            // Both callbacks are empty, so the outcome is neither shown to the user nor retried.
            MyApplication.getInstance().getAPIInterface().updateToken(params).enqueue(new Callback<DefaultResponse>() {
                @Override
                public void onResponse(@NotNull Call<DefaultResponse> call, @NotNull retrofit2.Response<DefaultResponse> response) {
                }

                @Override
                public void onFailure(@NotNull Call<DefaultResponse> call, @NotNull Throwable t) {
                }
            });
        }

    }

    private void updateToken() {
        if (tokenStr.equals("")) {
            runOnUiThread(() -> tokenStr = MyFcmListenerService.getCurrentToken());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwards to super, which passes results on to the fragments hosted here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards to super, which passes permission results on to the fragments hosted here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
