/*
 * Shows the driver's profile and a menu of rows that open the other account screens, such as
 * credits, balance, bank, car, settings and help. onCreate loads the stored user and the push
 * token, and onCreateView binds the layout, sets the host toolbar and fetches the profile from the
 * server. The fetched profile is saved through StorageUtil and then written into the bound views.
 * Logout asks for confirmation and sends the user id, token and device type. Only after the server
 * confirms does it clear stored data, stop the location service and restart at the welcome screen.
 * Spinner and error toast go through notifyProgress on the binding's progress bar.
 */
package com.talnoria.tjr_driver.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talnoria.driver.R;
import com.talnoria.driver.databinding.FragmentMyProfileBinding;
import com.talnoria.tjr_driver.appController.MyApplication;
import com.talnoria.tjr_driver.model.DefaultResponse;
import com.talnoria.tjr_driver.model.ModelUser;
import com.talnoria.tjr_driver.model.ResponseLogin;
import com.talnoria.tjr_driver.services.LocationUpdateService;
import com.talnoria.tjr_driver.services.MyFcmListenerService;
import com.talnoria.tjr_driver.staticmethod.CheckInternetConection;
import com.talnoria.tjr_driver.staticmethod.CommonMethods;
import com.talnoria.tjr_driver.staticmethod.DialogClasses;
import com.talnoria.tjr_driver.storage.StorageUtil;
import com.talnoria.tjr_driver.view.WelcomeActivityNew;

import java.util.HashMap;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfileFragment extends Fragment implements View.OnClickListener {
    private FragmentMyProfileBinding binding;
    /**
     * The root of the data-binding layout, kept so that setUI can find the menu rows.
     */
    private View rootView;
    /**
     * Belongs to the host activity's toolbar, not to this fragment's layout.
     */
    private TextView tv_ab_title;
    private Activity mActivity;
    private ModelUser mModelUser;
    private final String LOG_TAG = MyProfileFragment.class.getSimpleName();
    /**
     * Filled once in onCreate and sent with the logout request.
     */
    private String tokenStr = "";


    public MyProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Read once at creation; getUserProfile later stores a newer copy but does not replace
        // this field, which supplies user_id for both calls.
        mModelUser = new StorageUtil(mActivity).getUserInfo();
        // The token is taken once here, so logoutCall sends the value that was current when the
        // fragment was created.
        tokenStr = MyFcmListenerService.refereshedToken();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_profile, container, false);
        rootView = binding.getRoot();

        // setUI runs before getUserProfile because the reply writes into the bound views.
        setUI();
        getUserProfile();
        return rootView;
    }

    private void setUI() {
        // requireNonNull throws if the fragment is not attached; the later getActivity calls rely
        // on this check.
        tv_ab_title = Objects.requireNonNull(getActivity()).findViewById(R.id.tv_ab_title);

        // The host activity's back and notification icons are switched on while this screen is
        // showing.
        getActivity().findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.iv_notification).setVisibility(View.VISIBLE);
        tv_ab_title.setText(getString(R.string.my_profile_title));
        rootView.findViewById(R.id.ll_edit_profile).setOnClickListener(this);
        rootView.findViewById(R.id.ll_my_credits).setOnClickListener(this);
        rootView.findViewById(R.id.ll_my_car_details).setOnClickListener(this);
        rootView.findViewById(R.id.ll_my_bank_details).setOnClickListener(this);
        rootView.findViewById(R.id.my_bookings).setOnClickListener(this);
        rootView.findViewById(R.id.ll_my_balance).setOnClickListener(this);
        rootView.findViewById(R.id.ll_setting).setOnClickListener(this);
        rootView.findViewById(R.id.ll_logout).setOnClickListener(this);
        rootView.findViewById(R.id.ll_help).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each row opens a new instance of its fragment, and logout goes through a confirmation
        // dialog first.
        switch (v.getId()) {
            case R.id.ll_setting:
                CommonMethods.showFragment(new SettingFragment(), getFragmentManager());
                break;

            case R.id.ll_logout:
                showDialogLogout(mActivity);
                break;

            case R.id.ll_my_bank_details:
                CommonMethods.showFragment(new BankInfoFragment(), getFragmentManager());
                break;

            case R.id.ll_my_car_details:
                CommonMethods.showFragment(new CarInfoFragment(), getFragmentManager());
                break;

            case R.id.ll_edit_profile:
                CommonMethods.showFragment(new EditProfileFragment(), getFragmentManager());
                break;

            case R.id.ll_my_credits:
                CommonMethods.showFragment(new MyCreditFragment(), getFragmentManager());
                break;
            case R.id.my_bookings:
                CommonMethods.showFragment(new MyBookingsFragment(), getFragmentManager());

                break;

            case R.id.ll_my_balance:
                CommonMethods.showFragment(new MyBalanceFragment(), getFragmentManager());
                break;
            case R.id.ll_help:
                CommonMethods.showFragment(new HelpFragment(), getFragmentManager());
                break;

        }
    }


    private void setUserData(ModelUser modelUser) {

        if (modelUser != null) {

            String user_image, vehicle_name, vehicle_model;

            // A missing image becomes an empty string, which skips the Glide load below and leaves
            // the layout's default image.
            user_image = modelUser.getImage() == null ? "" : modelUser.getImage();
            vehicle_name = modelUser.getCar_name() == null ? "" : modelUser.getCar_name();

            if (!vehicle_name.equals("")) {
                vehicle_model = modelUser.getCar_model() == null ? "" : modelUser.getCar_model();
                vehicle_name = vehicle_name + " " + vehicle_model;
            }

            // A null name or email keeps whatever text the view already holds, rather than
            // clearing it.
            binding.tvUserName.setText(modelUser.getName() == null ? binding.tvUserName.getText().toString() : modelUser.getName());
            binding.tvUserEmail.setText(modelUser.getEmail() == null ? binding.tvUserEmail.getText().toString() : modelUser.getEmail());

            // append keeps the view's existing text, such as a prefix from the layout, and adds
            // the phone number after it.
            binding.tvUserMobnum.append(modelUser.getPhoneNo() == null ? "" : modelUser.getPhoneNo());


            if (!user_image.equals("")) {
                // The placeholder shows while the image loads.
                Glide.with(mActivity).load(user_image).apply(new RequestOptions().placeholder(R.drawable.profile_img)).into(binding.imageView);
            }
        }
    }

    private void showDialogLogout(Activity activity) {
        final String ALERT_MESSAGE = activity.getString(R.string.alert_want_to_logout);
        final String NO_LABEL = activity.getString(R.string.btn_no);
        final String YES_LABEL = activity.getString(R.string.btn_yes);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // The positive button carries the "No" label and only closes the dialog; the negative
        // button carries "Yes" and starts the logout.
        builder.setMessage(ALERT_MESSAGE)
                .setCancelable(false)
                .setPositiveButton(NO_LABEL,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                .setNegativeButton(YES_LABEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request only starts here, and the dialog closes at once while the
                        // reply is still pending.
                        logoutCall();
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    private void logoutCall() {
        // Offline, nothing is cleared and the user stays logged in.
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", mModelUser.getId());
        // The push token goes with the logout request together with the device type "android".
        params.put("device_token", tokenStr);
        params.put("device_type", "android");


        notifyProgress(true, false);
        MyApplication.getInstance().getAPIInterface().logOut(params).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(@NotNull Call<DefaultResponse> call, @NotNull retrofit2.Response<DefaultResponse> response) {
                notifyProgress(false, false);
                if (response.isSuccessful()) {
                    // A reply whose success flag is false leaves the user logged in and shows no
                    // message.
                    if (response.body().isSuccess()) {
                        // Local data is cleared and location updates stopped only after the server
                        // has confirmed the logout.
                        new StorageUtil(mActivity).clearCache();
                        mActivity.stopService(new Intent(mActivity, LocationUpdateService.class));
                        Intent i = new Intent(mActivity, WelcomeActivityNew.class);
                        // CLEAR_TOP together with finishAffinity leaves WelcomeActivityNew as the
                        // only screen, so back cannot return to the logged-in screens.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mActivity.startActivity(i);
                        // finishAffinity closes this activity and the ones beneath it in the task,
                        // so the welcome screen is left on its own.
                        mActivity.finishAffinity();

                    }
                } else {
                    // An HTTP error status shows the generic something-wrong toast.
                    Toast.makeText(mActivity, mActivity.getString(R.string.something_wrong_str), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NotNull Call<DefaultResponse> call, @NotNull Throwable t) {
                // Passing false avoids the server-busy toast, because this branch shows its own
                // something-wrong message.
                notifyProgress(false, false);
                Toast.makeText(mActivity, mActivity.getString(R.string.something_wrong_str), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void getUserProfile() {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", mModelUser.getId());


        notifyProgress(true, false);
        MyApplication.getInstance().getAPIInterface().getProfile(params).enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(@NonNull Call<ResponseLogin> call, @NonNull Response<ResponseLogin> response) {
                notifyProgress(false, false);
                if (response.isSuccessful()) {
                    ResponseLogin resp = response.body();
                    if (resp != null && resp.isSuccess()) {
                        // The refreshed user is saved before the views are filled, so other
                        // screens that read StorageUtil see the new data.
                        new StorageUtil(mActivity).storeUserInfo(resp.getModelUser());
                        setUserData(resp.getModelUser());
                        notifyProgress(false, false);

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseLogin> call, @NonNull Throwable t) {
                // A transport failure hides the spinner and shows the generic server-busy toast,
                // unless the user has already left the screen.
                if (!isAdded()) return;
                notifyProgress(false, true);

            }
        });
    }

    private void notifyProgress(boolean show, boolean showError) {
        // The progress bar is taken from the binding, so this needs onCreateView to have run.
        if (binding.progressBar != null) {
            if (show) {
                binding.progressBar.setVisibility(View.VISIBLE);
            } else {
                binding.progressBar.setVisibility(View.GONE);
            }
        }
        if (showError) {
            showToast(null, false);
        }
    }

    private void showToast(String msg, boolean length_long) {
        if (msg == null) {
            // getString here goes through the fragment, which needs it to be attached; this is why
            // the failure callback checks isAdded first.
            msg = getString(R.string.msg_server_busy);
        }
        if (length_long) {
            Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

}
