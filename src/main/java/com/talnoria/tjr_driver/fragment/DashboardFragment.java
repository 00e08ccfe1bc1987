/*
 * Drives the driver's dashboard screen: profile and car details, credit and ride-count figures, an
 * online/offline switch, and a card for the current booking with accept and reject buttons and an
 * auto-reject countdown. onStart shows the cached user, starts LocationUpdateService, refreshes
 * the profile and runs a chain of requests: dashboard data, then a credit check against the stored
 * minimum, then the upcoming ride, which guide_the_Ride routes by ride status. Broadcasts received
 * between onResume and onStop restart that chain or re-fetch the upcoming ride.
 * bookingDataAccepted, the two RIDE ids and the shared Handler countdown hold the state of the
 * current booking, and resetData clears it when the fragment stops or loses its view.
 */
package com.talnoria.tjr_driver.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.talnoria.driver.R;
import com.talnoria.driver.databinding.FragmentDashboardBinding;
import com.talnoria.tjr_driver.appController.MyApplication;
import com.talnoria.tjr_driver.common.FareCalculations;
import com.talnoria.tjr_driver.model.AppDataModel;
import com.talnoria.tjr_driver.model.BookingData;
import com.talnoria.tjr_driver.model.DashBoardModel;
import com.talnoria.tjr_driver.model.DefaultResponse;
import com.talnoria.tjr_driver.model.ModelUser;
import com.talnoria.tjr_driver.model.ResponseDashboard;
import com.talnoria.tjr_driver.model.ResponseLogin;
import com.talnoria.tjr_driver.model.ResponseUpcomingRide;
import com.talnoria.tjr_driver.model.general_settings.GeneralSettingsModel;
import com.talnoria.tjr_driver.services.LocationUpdateService;
import com.talnoria.tjr_driver.staticmethod.CheckInternetConection;
import com.talnoria.tjr_driver.staticmethod.CommonMethods;
import com.talnoria.tjr_driver.staticmethod.DialogClasses;
import com.talnoria.tjr_driver.staticmethod.SwitchButton;
import com.talnoria.tjr_driver.staticmethod.UtilityOps;
import com.talnoria.tjr_driver.storage.StorageUtil;

import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the notification icon and the accept and reject buttons, which
 * setUI registers.
 */
public class DashboardFragment extends Fragment implements View.OnClickListener
{
    /**
     * Set in onCreate and used for every dialog, toast, string lookup and receiver call, so
     * nothing here may run before onCreate.
     */
    private Activity mActivity;
    private View rootView;
    /**
     * onCreateView creates a new instance for each view, and ride_proceed gives it arguments and
     * shows it.
     */
    private PickupFragment pickupFragment;
    private TextView tv_ab_title;
    private StorageUtil mStorageUtil;
    private ModelUser mModelUser;
    /**
     * Found in setUI; onStart attaches its click handler, which sends the new state to the server.
     */
    private SwitchButton switch_location;
    private TextView tv_online_status;

    private FragmentDashboardBinding binding;

    /**
     * dialogLocationSetting builds its dialog only while this is false.
     */
    private boolean statusOfGPS;
    /**
     * Request code for the ACCESS_FINE_LOCATION requests. They are made through mActivity, so the
     * result reaches the activity's permission callback.
     */
    private static final int REQUEST_LOCATION_LOAD = 101;
    /**
     * Keeps the last location dialog so that a new call can dismiss it before showing another.
     */
    private AlertDialog dialogLocation = null;

    //ride_details
    private String TAG = DashboardFragment.class.getSimpleName();
    /**
     * Booking from the upcoming-ride or accept response. It fills the ride card and is passed to
     * PickupFragment.
     */
    private BookingData bookingDataAccepted;
    /**
     * A single instance, given new arguments each time a "payment_due" booking is shown.
     */
    private RideDetailsFragment rideDetailsFragment = new RideDetailsFragment();
    /**
     * Set in guide_the_Ride, cleared by resetData, and sent by both the accept and reject
     * requests.
     */
    private String RIDE_BOOKING_ID, RIDE_DRIVER_ID;

    /**
     * The defaults give 11 s. onStart replaces them from the auto_cancel_time setting, with the
     * timeout always 1000 × seconds, for example "20" gives 20000 ms.
     */
    private int REJECTION_TIMEOUT = 11000, REJECTION_SECONDS = 11;
    /**
     * Runs the auto-reject countdown. Every post and removal uses the same rideAction_Runnable
     * instance, so removeCallbacks cancels it.
     */
    private Handler rideAction_Handler = new Handler();


    /**
     * Runs before onCreateView, so mActivity and mStorageUtil are ready when setUI uses them.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mStorageUtil = new StorageUtil(mActivity);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard,
                container, false);
        // binding and rootView must be assigned before setUI, which reads views through both.
        rootView = binding.getRoot();
        pickupFragment = new PickupFragment();


        setUI();

        return rootView;
    }


    private void setUI()
    {
        // The title, back button and notification icon belong to the host activity's layout, not
        // to this fragment's.
        tv_ab_title = Objects.requireNonNull(getActivity()).findViewById(R.id.tv_ab_title);
        mActivity.findViewById(R.id.iv_back).setVisibility(View.GONE);
        tv_ab_title.setText(mActivity.getString(R.string.dashboard_str));

        switch_location = rootView.findViewById(R.id.switch_location);
        //ride_details
        binding.rideDetails.pickLayout.setVisibility(View.GONE);
        binding.rideDetails.btnDropOff.setVisibility(View.GONE);
        // Both buttons are handled by this class's onClick switch.
        binding.rideDetails.btnAccept.setOnClickListener(this);
        binding.rideDetails.btnReject.setOnClickListener(this);
        // A TextView that ellipsizes with a marquee scrolls only while it is selected.
        binding.rideDetails.tvPickupLocationVal.setSelected(true);
        binding.rideDetails.tvDropLocationVal.setSelected(true);
        binding.rideDetails.tvDropLocationVal2.setSelected(true);

        // Hides the progress bar without the error toast.
        notifyProgress(false, false);
        // The ride card is hidden until an upcoming ride is fetched.
        noRides_available(true);

        ImageView iv_notification = Objects.requireNonNull(getActivity()).findViewById(R.id.iv_notification);
        iv_notification.setImageResource(R.drawable.ic_action_notification);
        iv_notification.setOnClickListener(this);
        iv_notification.setVisibility(View.VISIBLE);

        // Buttons start enabled. getDashBoardData_Call enables them again each time it runs.
        toggleControls(true, false);

    }


    /**
     * With withDelay the new state is applied 2000 ms later through a fresh Handler that nothing
     * cancels, so it can override an immediate call made in between. Without it, the state applies
     * at once.
     */
    private void toggleControls(boolean status, boolean withDelay) {

        if (withDelay)
        {
            new Handler().postDelayed(() -> {
                binding.rideDetails.btnReject.setEnabled(status);
                binding.rideDetails.btnAccept.setEnabled(status);
            }, 2000);
        }
        else
        {
            binding.rideDetails.btnReject.setEnabled(status);
            binding.rideDetails.btnAccept.setEnabled(status);
        }


    }

    /**
     * Null fields become empty text. For example, car name "Civic" with no model shows "Civic "
     * with a trailing space.
     */
    private void setData(ModelUser modelUser)
    {
        // Replaces mModelUser, so later requests send this user's id.
        mModelUser = modelUser;

        String carModel = mModelUser.getCar_name() == null ? "" : mModelUser.getCar_name();
        carModel += " " + (mModelUser.getCar_model() == null ? "" : mModelUser.getCar_model());
        String numberPlate = mModelUser.getCarLicenceNo() != null ? mModelUser.getCarLicenceNo() : "";
        // A missing rating shows the zero string resource instead of empty text.
        String rating = mModelUser.getRating() == null ? mActivity.getString(R.string.zero) : mModelUser.getRating();

        binding.txtName.setText(mModelUser.getName());
        binding.tvCarName.setText(carModel);
        binding.tvCarNumber.setText(numberPlate);
        binding.tvRatingDriver.setText(rating);

        // The image loads only when the URL is non-null and non-empty, and otherwise the layout's
        // image stays. DiskCacheStrategy.DATA caches the downloaded source data, and the
        // placeholder shows while loading.
        if (mModelUser.getImage() != null && !mModelUser.getImage().isEmpty()) {
            Glide.with(mActivity).load(mModelUser.getImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.profile_img)).into(binding.ivProfileImage);
        }

        // Only 1 and 0 change the switch. Any other value leaves it as it was.
        if (mModelUser.getIsOnline() == 1) {
            onlineStatus(true);
        } else if (mModelUser.getIsOnline() == 0) {
            onlineStatus(false);
        }
    }

    private void ride_proceed()
    {
        // Cancels the countdown before leaving, so an accepted or started ride is not
        // auto-rejected after the screen changes.
        subRoutine_AutoRejectRide(false);
        Bundle bundle = new Bundle();
        bundle.putSerializable("booking_id", RIDE_BOOKING_ID);
        bundle.putSerializable("driver_id", RIDE_DRIVER_ID);
        bundle.putParcelable("bookingDataAccepted_model", bookingDataAccepted);
        pickupFragment.setArguments(bundle);
        // The same pickupFragment instance is shown each time within one view lifetime.
        CommonMethods.showFragment(pickupFragment, getFragmentManager());
    }

    @Override
    public void onClick(View v) {
        // Matches the notification icon and the two ride-card buttons wired in setUI.
        switch (v.getId()) {
            case R.id.iv_notification:
                Fragment fragment = new NotificationFragment();
                CommonMethods.showFragment(fragment, getFragmentManager());
                break;
            case R.id.btn_reject:

                ride_reject_call(false);
                break;
            case R.id.btn_accept:

                acceptride_Call();
                break;
        }
    }

    @Override public void onStart() {
        super.onStart();

        // The user is re-read from storage on every start, because getUserProfile and the online
        // toggle store fresh copies.
        mModelUser = mStorageUtil.getUserInfo();
        // start services
        start_updateLatLng_Service();
        // The cached user shows first, and getUserProfile replaces it with server data when its
        // response arrives.
        setData(mModelUser);
        getUserProfile();

        // b is the switch's new checked state. toggle_Driver_Status_call reverts the switch unless
        // the server confirms it.
        switch_location.setOnClickListenerNew((view, b) ->
        {
            switch_location.setEnableEffect(true);
            toggle_Driver_Status_call(b);
        });


        // If the settings are missing or the value does not parse, the exception is caught and the
        // previous values stay, 11 s and 11000 ms the first time.
        try {
            GeneralSettingsModel generalSettingsModel = new StorageUtil(mActivity).getGeneralSettings();
            REJECTION_SECONDS = Integer.parseInt(generalSettingsModel.getAuto_cancel_time());
            REJECTION_TIMEOUT = 1000 * REJECTION_SECONDS;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // ride_details on start
        getDashBoardData_Call();

        // Permission is requested again on every start.
        requestLocationPermission();
    }


    @Override public void onStop() {
        super.onStop();
        // Clears the ride ids and the countdown, so no auto-reject fires while the fragment is
        // stopped.
        resetData();
        subRoutine_AutoRejectRide(false);
        // Pairs with registerReceiver in onResume.
        mActivity.unregisterReceiver(mMessageReceiver);

    }

    private void start_updateLatLng_Service() {
        Objects.requireNonNull(getActivity()).startService(new Intent(getActivity(), LocationUpdateService.class));
    }

    private void stop_updateLatLng_Service() {
        Objects.requireNonNull(getActivity()).stopService(new Intent(getActivity(), LocationUpdateService.class));
    }


    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears the ride state again when the view goes away, in case onStop did not run first.
        resetData();
    }



    /**
     * Reached from checkPoints_and_alert when credits suffice, and from the self-accepted and
     * self-rejected broadcasts.
     */
    private void getUpcomingRide() {

        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }
        notifyProgress(true, false);

        HashMap<String, String> params = new HashMap<>();
        // Needs mModelUser, which onStart loads before any request runs.
        params.put("driver_id", mModelUser.getId());
        Call<ResponseUpcomingRide> call = MyApplication.getInstance().getAPIInterface().getUpcomingRide(params);
        call.enqueue(new Callback<ResponseUpcomingRide>() {
            @Override
            public void onResponse(@NonNull Call<ResponseUpcomingRide> call, @NonNull Response<ResponseUpcomingRide> response) {
                notifyProgress(false, false);

                if (response.isSuccessful()) {
                    ResponseUpcomingRide responseUpcoming = response.body();
                    if (responseUpcoming != null) {
                        // A booking is routed first and then the card is made visible, so the card
                        // also shows when the status sends the driver to another screen.
                        if (responseUpcoming.isSuccess() && responseUpcoming.getBookingData() != null) {
                            bookingDataAccepted = responseUpcoming.getBookingData();
                            guide_the_Ride();
                            noRides_available(false);
                        }
                        else
                        {
                            // Any other outcome, whether no success flag, no booking, an empty
                            // body or an HTTP error, shows the no-ride text and hides the card.
                            noRides_available(true);

                        }
                    }
                    else
                    {
                        noRides_available(true);
                    }
                } else
                {
                    noRides_available(true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseUpcomingRide> call, @NonNull Throwable t) {
                // A network failure also shows the server-busy toast.
                notifyProgress(false, true);
                noRides_available(true);
            }
        });
    }


    /**
     * Compares the dashboard credits with the min_credit general setting, and fetches the upcoming
     * ride only if the credits are high enough.
     */
    private void checkPoints_and_alert(DashBoardModel dashBoardModel)
    {
        double dashBoard_credits = 0;
        double general_credit_point = 0;
        // If either parse fails, the value that failed stays 0. For example, credits "5" with an
        // unparseable minimum compares 5 < 0, which is false, so the ride is fetched.
        try
        {
            dashBoard_credits = dashBoardModel.getCredits() == null ? 0:Double.parseDouble(dashBoardModel.getCredits());
            general_credit_point = Double.parseDouble(new StorageUtil(mActivity).getGeneralSettings().getMin_credit());

        }catch (Exception e){e.printStackTrace();}

        // The test is strict, so credits equal to the minimum pass. For example, 3.5 < 5 shows the
        // purchase dialog and no ride is fetched.
        if (dashBoard_credits < general_credit_point)
        {
            showPurchaseError();
        }else {
            getUpcomingRide();
        }




    }

    /**
     * Shows the insufficient-credits popup, whose OK button leads to the credit purchase screen.
     */
    private void showPurchaseError()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.dialog_general_popup, null);
        builder.setView(dialogLayout);
        // The dialog can be cancelled without opening the credit screen.
        builder.setCancelable(true);
        AlertDialog alert = builder.create();
        alert.show();

        TextView tv_title = dialogLayout.findViewById(R.id.tv_title);
        TextView tv_description = dialogLayout.findViewById(R.id.tv_description);
        Button btn_okay = dialogLayout.findViewById(R.id.btn_okay);

        if (alert.getWindow() != null) {
            // Replaces the window's default background with a transparent one.
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        tv_title.setText(mActivity.getString(R.string.insufficient_credits));
        tv_description.setText(mActivity.getString(R.string.purchase_credits_bla_bla));

        btn_okay.setOnClickListener(v ->
        {
            // Dismisses before switching fragments, so the dialog does not stay over the credit
            // screen.
            alert.dismiss();

            Fragment fragment = new MyCreditFragment();
            CommonMethods.showFragment(fragment, getFragmentManager());
        });
    }

    /**
     * isAutoReject is true only when rideAction_Runnable fires, and false for the reject button.
     */
    private void ride_reject_call(boolean isAutoReject)
    {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }
        notifyProgress(true, false);
        // Disables both buttons and stops the countdown, so no automatic reject is sent while this
        // one is pending.
        toggleControls(false, false);
        subRoutine_AutoRejectRide(false);

        HashMap<String, String> params = new HashMap<>();
        params.put("driver_id", RIDE_DRIVER_ID);
        params.put("booking_id", RIDE_BOOKING_ID);
        // Booleans are sent as "true" or "false" strings, and ride_reject_prior_to_accept is
        // always "true".
        params.put("autoreject", String.valueOf(isAutoReject));
        params.put("ride_reject_prior_to_accept", String.valueOf(true));
        Call<DefaultResponse> call = MyApplication.getInstance().getAPIInterface().ridereject(params);
        call.enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(@NonNull Call<DefaultResponse> call, @NonNull Response<DefaultResponse> response) {
                // Re-enables the buttons 2000 ms after any response.
                toggleControls(true, true);

                notifyProgress(false, false);
                if (response.isSuccessful()) {
                    DefaultResponse defaultResponse = response.body();

                    if (defaultResponse != null) {
                        if (defaultResponse.isSuccess())
                        {
                            Toast.makeText(mActivity, defaultResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            // A successful reject re-runs the dashboard chain, which repeats the
                            // credit check and may bring up the next booking.
                            getDashBoardData_Call();
                        }
                        else {
                            Toast.makeText(mActivity, defaultResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            // If the server refuses, the card is hidden and the server's message
                            // is shown.
                            noRides_available(true);
                        }
                    }
                    else
                    {
                        noRides_available(true);
                        Toast.makeText(mActivity, mActivity.getString(R.string.msg_server_busy), Toast.LENGTH_SHORT).show();
                    }
                } else {

                    noRides_available(true);
                    Toast.makeText(mActivity, mActivity.getString(R.string.msg_server_busy), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<DefaultResponse> call, @NonNull Throwable t) {
                // A network failure shows the busy toast, hides the card and re-enables the
                // buttons after 2 s.
                notifyProgress(false, true);
                noRides_available(true);
                toggleControls(true, true);
            }
        });
    }

    /**
     * Both buttons stay disabled while the request is pending, as in ride_reject_call. On success,
     * the booking returned by the server replaces the one shown before ride_proceed hands it on.
     */
    private void acceptride_Call() {

        // Without a connection only the alert shows, and the buttons and countdown stay as they
        // were.
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }
        notifyProgress(true, false);
        toggleControls(false, false);
        subRoutine_AutoRejectRide(false);

        HashMap<String, String> params = new HashMap<>();
        params.put("driver_id", RIDE_DRIVER_ID);
        params.put("booking_id", RIDE_BOOKING_ID);

        Call<ResponseUpcomingRide> call = MyApplication.getInstance().getAPIInterface().rideaccept(params);
        call.enqueue(new Callback<ResponseUpcomingRide>() {
            @Override
            public void onResponse(@NonNull Call<ResponseUpcomingRide> call, @NonNull Response<ResponseUpcomingRide> response) {
                notifyProgress(false, false);
                if (response.isSuccessful()) {
                    ResponseUpcomingRide responseUpcoming = response.body();
                    if (responseUpcoming != null) {
                        if (responseUpcoming.isSuccess())
                        {
                            // The booking from the accept response replaces the fetched one, then
                            // ride_proceed cancels the countdown and opens PickupFragment.
                            bookingDataAccepted = responseUpcoming.getBookingData();
                            ride_proceed();
                        } else {
                            noRides_available(true);
                            // The Snackbar is anchored to the toolbar title, because the ride card
                            // is hidden on the line before.
                            Snackbar.make(tv_ab_title, responseUpcoming.getMessage(), Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        noRides_available(true);
                        // An empty body or an HTTP error shows the long server-busy toast.
                        showToast(null, true);
                    }
                } else {
                    noRides_available(true);
                    showToast(null, true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseUpcomingRide> call, @NonNull Throwable t) {
                // The buttons are not re-enabled here. The next getDashBoardData_Call enables
                // them.
                notifyProgress(false, true);
                noRides_available(true);
            }
        });
    }

    /**
     * Head of the refresh chain, called from onStart, after a successful reject and for the
     * newBookingNotify and rideCancelledNotify_byRider broadcasts.
     */
    private void getDashBoardData_Call() {

        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }
        notifyProgress(true, false);
        // Enables the ride buttons at once, undoing any disable left by an accept request.
        toggleControls(true, false);

        HashMap<String, String> param = new HashMap<>();
        param.put("driver_id", mModelUser.getId());


        Call<ResponseDashboard> call = MyApplication.getInstance().getAPIInterface().getDashBoardData(param);
        call.enqueue(new Callback<ResponseDashboard>() {
            @Override
            public void onResponse(@NonNull Call<ResponseDashboard> call, @NonNull Response<ResponseDashboard> response) {
                notifyProgress(false, false);
                if (response.isSuccessful()) {
                    ResponseDashboard responseDashboard = response.body();

                    if (responseDashboard != null) {
                        // Only a successful body continues to setDataDashBoard and the credit
                        // check. Any other result leaves the screen and ride card as they were.
                        if (responseDashboard.isSuccess()) {
                            DashBoardModel dashBoardModel = responseDashboard.getDashBoardModel();
                            setDataDashBoard(dashBoardModel);
                        }
                    }
                }
            }

            @Override public void onFailure(@NonNull Call<ResponseDashboard> call, @NonNull Throwable t) {
                // Unlike the other requests, a failure here hides the progress bar without any
                // toast.
                notifyProgress(false, false);
            }
        });
    }

    /**
     * The countdown starts for every fetched booking, whatever its status. For "accept" and
     * "start", ride_proceed cancels it again, and "payment_due" and "complete" cancel it here.
     */
    private void guide_the_Ride()
    {
        // Starts or restarts the countdown before the status is checked. It fires
        // ride_reject_call(true) after REJECTION_TIMEOUT ms unless something cancels it.
        subRoutine_AutoRejectRide(true);

        // new Ride
        RIDE_DRIVER_ID = mModelUser.getId();
        // The driver id comes from the logged-in user and the booking id from the fetched booking,
        // and accept and reject send both.
        RIDE_BOOKING_ID = bookingDataAccepted.getBookingId();

        if (bookingDataAccepted != null)
        {
            String status = bookingDataAccepted.getRideStatus();
            // "booked" fills the accept/reject card, "accept" and "start" go straight to the
            // pickup screen, and "payment_due" opens ride details with only the booking id.
            // "complete" only stops the countdown, and any other status changes nothing here.
            switch (status) {
                case "booked":
                    setRideDetails();
                    break;

                case "accept":
                case "start":
                    ride_proceed();
                    break;
                case "payment_due":
                    subRoutine_AutoRejectRide(false);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("booking_id", RIDE_BOOKING_ID);
                    rideDetailsFragment.setArguments(bundle);
                    CommonMethods.showFragment(rideDetailsFragment, getFragmentManager());
                    break;

                case "complete":
                    subRoutine_AutoRejectRide(false);
                    break;
            }
        }
    }

    /**
     * Fills the accept/reject card from bookingDataAccepted. Text goes into the label views, and
     * each matching value view is hidden.
     */
    private void setRideDetails()
    {
        binding.rideDetails.getRoot().setVisibility(View.VISIBLE);

        binding.rideDetails.tvPassengerName.setText(bookingDataAccepted.getUserName() == null ? "" : bookingDataAccepted.getUserName());
        binding.rideDetails.tvRating.setText(bookingDataAccepted.getRating() == null ? "" : bookingDataAccepted.getRating());
        // The booking id is prefixed with the hash string resource, and a missing id shows empty
        // text.
        binding.rideDetails.tvBookId.setText(bookingDataAccepted.getBookingId() == null ? "" : mActivity.getString(R.string.hash) + bookingDataAccepted.getBookingId());
        binding.rideDetails.labelPickp.setText(bookingDataAccepted.getSourceLocation() == null ? "" : bookingDataAccepted.getSourceLocation());
        binding.rideDetails.tvPickupLocationVal.setVisibility(View.GONE);
        binding.rideDetails.labelDrop.setText(bookingDataAccepted.getDestiLocation() == null ? "" : bookingDataAccepted.getDestiLocation());
        binding.rideDetails.tvDropLocationVal.setVisibility(View.GONE);

        // The second destination row and its divider show only when that address is neither null
        // nor empty.
        if (bookingDataAccepted.getDestiLocation2() == null || bookingDataAccepted.getDestiLocation2().equals(""))
        {
            binding.rideDetails.secondAddress.setVisibility(View.GONE);
            binding.rideDetails.line2.setVisibility(View.GONE);
        }
        else
        {
            binding.rideDetails.secondAddress.setVisibility(View.VISIBLE);
            binding.rideDetails.line2.setVisibility(View.VISIBLE);
        }

        binding.rideDetails.labelDrop2.setText(bookingDataAccepted.getDestiLocation2() == null ? "" : bookingDataAccepted.getDestiLocation2());
        binding.rideDetails.tvDropLocationVal2.setVisibility(View.GONE);

        //Payment option
        if (bookingDataAccepted.getPaymentByName() != null)
        {
            binding.rideDetails.tvPaymentBy.setText(bookingDataAccepted.getPaymentByName());
            binding.rideDetails.llPaymentMode.setVisibility(View.VISIBLE);

        }

        // The distance string is parsed as a float and formatted by UtilityOps.formatDist. A null
        // distance leaves the previous text.
        String dist = bookingDataAccepted.getgDistance();

            if (dist != null)
            {
                float distance = Float.parseFloat(dist);
                binding.rideDetails.tvDistanceKm.setText(UtilityOps.formatDist(distance));
            }

        // The fare text is the currency resource, then the space resource, then the value returned
        // by FareCalculations.getIncrementedFare for the booking amount.
        binding.rideDetails.tvAmount.setText(mActivity.getString(R.string.singpore_dollar).concat(mActivity.getString(R.string.space_char)).concat(new FareCalculations().getIncrementedFare(bookingDataAccepted.getAmount())));

        }


    /**
     * A null credit value shows "0", and the ride count is shown as a number.
     */
    private void setDataDashBoard(DashBoardModel dashBoardModel) {
        String credits = dashBoardModel.getCredits() == null ? "0" : dashBoardModel.getCredits();
        binding.tvCreditsVal.setText(credits);
        binding.tvRideCountVal.setText(String.valueOf(dashBoardModel.getBookings()));

        // The credit check then decides between the purchase popup and fetching the upcoming ride.
        checkPoints_and_alert(dashBoardModel);



    }


    /**
     * flag shows or hides the progress bar. isError also shows the short server-busy toast, and
     * only when the progress bar exists.
     */
    private void notifyProgress(boolean flag, boolean isError) {
        if (binding.progressBar != null) {
            if (flag) {
                binding.progressBar.setVisibility(View.VISIBLE);
            } else {
                binding.progressBar.setVisibility(View.GONE);
            }
            if (isError)
            {
                showToast(null, false);
            }
        }
    }

    /**
     * A null message falls back to the server-busy string. flag picks a long toast over a short
     * one.
     */
    private void showToast(String msg, boolean flag) {
        if (msg == null) {
            msg = mActivity.getString(R.string.msg_server_busy);
        }
        if (flag) {
            Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }


    private void onlineStatus(boolean status)
    {
        // setChecked is made while the switch's enable effect is off, and the effect is turned
        // back on afterwards.
        switch_location.setEnableEffect(false);

        if (status) {
            switch_location.setChecked(true);
            binding.tvOnlineStatus.setText(mActivity.getResources().getString(R.string.online));
            binding.tvOnlineStatus.setTextColor(getResources().getColor(R.color.online_color));
        } else {
            switch_location.setChecked(false);
            binding.tvOnlineStatus.setText(mActivity.getResources().getString(R.string.offline));
            binding.tvOnlineStatus.setTextColor(mActivity.getResources().getColor(R.color.offline_color));
        }

        switch_location.setEnableEffect(true);


    }



    /**
     * true shows the no-ride text and hides the card. false does the reverse.
     */
    private void noRides_available(boolean status)
    {
        if (status) {
            binding.tvNoRide.setVisibility(View.VISIBLE);
            binding.rideDetails.getRoot().setVisibility(View.GONE);
        } else {
            binding.tvNoRide.setVisibility(View.GONE);
            binding.rideDetails.getRoot().setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sends the requested online state. The switch shows the new state only after the server
     * returns success with a user.
     */
    private void toggle_Driver_Status_call(final boolean status) {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            // Offline, the switch is put back to the state the driver just left.
            onlineStatus(!status);
            return;
        }
        notifyProgress(true, false);
        switch_location.setEnableEffect(false);
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", mModelUser.getId());
        // is_online is sent as "1" for online and "0" for offline.
        param.put("is_online", "" + (status ? 1 : 0));//1 online, 0 offline

        Call<ResponseLogin> call = MyApplication.getInstance().getAPIInterface().onlineSetting(param);
        call.enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(@NonNull Call<ResponseLogin> call, @NonNull Response<ResponseLogin> response)
            {
                // The switch goes back to the old state first, so every outcome except the
                // confirmed success leaves it there. For example, turning online shows offline
                // until a success with a user arrives.
                onlineStatus(!status);
                notifyProgress(false, false);
                if (response.isSuccessful())
                {
                    ResponseLogin responseLogin = response.body();
                    if (responseLogin != null)
                    {
                        if (responseLogin.isSuccess())
                        {
                            ModelUser modelUser = responseLogin.getModelUser();
                            if (modelUser != null) {

                                // The returned user is stored, so the next onStart reads the
                                // updated online flag.
                                mStorageUtil.storeUserInfo(modelUser);
                                onlineStatus(status);
                                showToast(responseLogin.getMessage(), false);

                            }
                        }
                        else
                        {
                            showToast(responseLogin.getMessage(), false);
                        }
                    }
                } else {

                    // An HTTP error shows the short server-busy toast.
                    notifyProgress(false, true);

                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseLogin> call, @NonNull Throwable t) {
                notifyProgress(false, true);
                // A network failure shows the toast and puts the switch back to its previous
                // state.
                onlineStatus(!status);
            }
        });
    }

    /**
     * Registered in onResume with the app-name action. New and rider-cancelled bookings re-run the
     * dashboard chain, and the driver's own accept or reject re-fetches the upcoming ride.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extract data included in the Intent
            if (intent.hasExtra("notify_type")) {
                String notify_type = intent.getStringExtra("notify_type");
                // Any other notify_type is ignored.
                switch (notify_type) {
                    case "newBookingNotify":
                        getDashBoardData_Call();
                        break;
                    case "rideCancelledNotify_byRider":
                        getDashBoardData_Call();
                        break;
                    case "ride_rejected_driver_self":
                        getUpcomingRide();
                        break;
                    case "ride_accepted_driver_self":
                        getUpcomingRide();
                        break;
                }
            }
        }
    };

    /**
     * Clears the ride ids and cancels the countdown. Called from onStop and onDestroyView.
     */
    private void resetData() {
        RIDE_BOOKING_ID = null;
        RIDE_DRIVER_ID = null;
        subRoutine_AutoRejectRide(false);
    }

    /**
     * True posts rideAction_Runnable to fire after REJECTION_TIMEOUT ms, replacing any earlier
     * pending post, so each countdown runs in full. False removes every pending post of that same
     * Runnable instance.
     */
    private void subRoutine_AutoRejectRide(boolean status)
    {
        if (status)
        {
            rideAction_Handler.removeCallbacks(rideAction_Runnable);
            rideAction_Handler.postDelayed(rideAction_Runnable, REJECTION_TIMEOUT);
        }
        else
        {
            rideAction_Handler.removeCallbacks(rideAction_Runnable);
        }
    }

    /**
     * Fires once after REJECTION_TIMEOUT ms. It removes any other pending post, then sends an
     * automatic reject for the current RIDE ids.
     */
    private Runnable rideAction_Runnable = new Runnable() {
        @Override
        public void run()
        {
            subRoutine_AutoRejectRide(false);
            ride_reject_call(true);
        }
    };

    //location permission
    /*
     * requesting Location permission
     * */
    private void requestLocationPermission()
    {
        // If the system says a rationale should be shown, the explanatory dialog appears first and
        // its OK repeats the request. Otherwise the permission is requested directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_FINE_LOCATION))
        {
            dialogLocationSetting(false);
        }
        else
        {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_LOAD);
        }
    }

    private void dialogLocationSetting(boolean isBack)
    {
        // Dismisses an open location dialog before building another, so at most one shows.
        if (dialogLocation != null && dialogLocation.isShowing()) {
            dialogLocation.dismiss();
        }
        if (!statusOfGPS) {
            final AlertDialog.Builder alBuilder = new AlertDialog.Builder(mActivity);
            alBuilder.setTitle(mActivity.getString(R.string.title_location_service));
            alBuilder.setMessage(mActivity.getString(R.string.msg_location_service_permission))
                    .setPositiveButton(mActivity.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // isBack true opens this app's system settings page. Otherwise OK
                            // requests the permission again, which is what the only call here,
                            // with false, does.
                            if (isBack) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                                // The settings screen opens in a new task, leaves no history entry
                                // and stays out of recents.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                startActivity(intent);
                            } else {
                                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_LOAD);
                            }
                        }
                    })
                    .setNegativeButton(mActivity.getString(R.string.btn_cancel), null);
            dialogLocation = alBuilder.create();
            dialogLocation.show();
        }
    }

    private void updateTokens(String currentToken, String riderToken, Context mActivity) {
        AppDataModel appDataModel = new AppDataModel();
        appDataModel.setCurrentFcmToken("");
        appDataModel.setRiderFcmToken("");
        new StorageUtil(mActivity).storeLocalAppData(appDataModel);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Broadcasts must use the app_name string as their action to reach mMessageReceiver. The
        // receiver stays registered until onStop.
        mActivity.registerReceiver(mMessageReceiver, new IntentFilter(mActivity.getResources().getString(R.string.app_name)));// for new booking notification
    }

    /**
     * Fetches the driver profile from the server. On success it stores the user and redraws the
     * header with it, replacing the cached data shown in onStart.
     */
    private void getUserProfile() {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", mModelUser.getId());

        notifyProgress(true, false);
        Call<ResponseLogin> call = MyApplication.getInstance().getAPIInterface().getProfile(params);
        call.enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(@NonNull Call<ResponseLogin> call, @NonNull Response<ResponseLogin> response) {
                notifyProgress(false, false);
                if (response.isSuccessful()) {
                    ResponseLogin responseLogin = response.body();
                    if (responseLogin != null && responseLogin.isSuccess()) {

                        // Storing first means the next onStart reads this fresh profile.
                        new StorageUtil(mActivity).storeUserInfo(responseLogin.getModelUser());
                        setData(responseLogin.getModelUser());

                        notifyProgress(false, false);
                        setData(responseLogin.getModelUser());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseLogin> call, @NonNull Throwable t) {
                // A network failure shows the busy toast and keeps the cached profile on screen.
                notifyProgress(false, true);
            }
        });
    }

}
