/*
 * Runs the driver's screen for one accepted ride, from heading to the pickup through drop-off and
 * completion. Booking data arrives in the fragment arguments and fills the ride panel. A Play
 * services location client, connected in onResume and disconnected in onStop, supplies the
 * driver's position. A route from the Directions web service is drawn on a map held in a static
 * field that the static route tasks also use. Buttons and broadcast notifications move the ride
 * through arrival, pickup, an optional second stop, an entered fare, a map snapshot and a
 * completion upload that opens RideDetailsFragment, while cancelling posts a rejection and returns
 * to DashboardFragment.
 */
package com.talnoria.tjr_driver.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.talnoria.driver.R;
import com.talnoria.driver.databinding.DialogCancleRideBinding;
import com.talnoria.driver.databinding.FragmentPickupBinding;
import com.talnoria.tjr_driver.appController.MyApplication;
import com.talnoria.tjr_driver.common.CommonMethods_;
import com.talnoria.tjr_driver.common.FareCalculations;
import com.talnoria.tjr_driver.model.BookingData;
import com.talnoria.tjr_driver.model.DefaultResponse;
import com.talnoria.tjr_driver.model.ModelCancelReasons;
import com.talnoria.tjr_driver.model.ModelUser;
import com.talnoria.tjr_driver.model.ResponseCancelReasons;
import com.talnoria.tjr_driver.model.ResponseUpcomingRide;
import com.talnoria.tjr_driver.services.CloudFunctions;
import com.talnoria.tjr_driver.services.LocationUpdateService;
import com.talnoria.tjr_driver.staticmethod.CheckInternetConection;
import com.talnoria.tjr_driver.staticmethod.CommonMethods;
import com.talnoria.tjr_driver.staticmethod.DialogClasses;
import com.talnoria.tjr_driver.staticmethod.ImageUtils;
import com.talnoria.tjr_driver.staticmethod.UtilityOps;
import com.talnoria.tjr_driver.storage.StorageUtil;
import com.talnoria.tjr_driver.utils.DirectionsJSONParser;
import com.talnoria.tjr_driver.view.ChatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * The fragment itself is the click listener, map-ready callback, Play services connection callback
 * and location listener, so every one of these events lands in methods of this one instance and
 * shares its fields.
 */
public class PickupFragment extends Fragment implements View.OnClickListener, OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener
{
    /**
     * Static so that the static ParserTask can add the route polyline without holding the
     * fragment. It is set in onMapReady, and setPath, enterAmountPopup and CaptureMapScreen use it
     * without a null check, so they need the map to be ready first.
     */
    private static GoogleMap mGoogleMap;
    private FragmentPickupBinding binding;
    private SupportMapFragment mapFragment;
    private Activity mActivity;
    private ModelUser mModelUser;
    private double curent_lat = 0, current_lng = 0;
    private Animation blinkAnimation;

    private final String TAG = PickupFragment.class.getSimpleName();
    private AlertDialog dialogLocation = null;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * mLastLocation holds the newest fix from getLastLocation or onLocationChanged and is set to
     * null on suspension, connection failure and onStop. mLastLocation2 is copied from it when the
     * driver finishes the first drop-off step and is sent as the first destination coordinates on
     * completion; if it is still null, completeRide_Call sends 0 for both.
     */
    protected Location mLastLocation, mLastLocation2;
    /**
     * Request code for the fine-location permission prompt; ActivityCompat is called with the
     * activity, so the result is delivered to the activity.
     */
    private static final int REQUEST_LOCATION_LOAD = 101;
    /**
     * Request code for the location-settings resolution dialog started from setLocationRequest; it
     * is started on the activity, so the answer reaches the activity's onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1000;
    private LocationSettingsRequest.Builder builder;
    protected Status status;
    protected LocationSettingsStates locationSettingsStates;
    /**
     * Created with the fragment and given its arguments in showRideDetailsGO just before it
     * replaces this screen.
     */
    private RideDetailsFragment rideDetailsFragment = new RideDetailsFragment();

    /**
     * The booking and driver ids come from the arguments in getData and are sent with every ride
     * request; the phone number is reread from the booking in makeCall.
     */
    private String RIDE_BOOKING_ID, RIDE_DRIVER_ID, CUSTOMER_PHONE_NUM;
    /**
     * The booking passed in the arguments. startRideFunction, getLocationUpdated,
     * getCancelReasons, makeCall, the chat click and the amount dialog dereference it without a
     * check, so these paths need the arguments to carry it.
     */
    private BookingData bookingDataAcceptedReceived_model;
    /**
     * Absolute path of the last map snapshot written by CaptureMapScreen, or null if writing it
     * failed; completeRide_Call attaches it and showRideDetailsGO forwards it.
     */
    private String imageFileCaptured;
    private TextView tv_ab_title;
    private ImageView iv_navigate_icon, iv_chat;
    /**
     * dialogLocationSetting shows its dialog only while this flag is false.
     */
    boolean statusOfGPS;
    /**
     * Address handed to the navigation app: the pickup address before the ride starts, and the
     * drop address once startRideFunction has drawn the trip route.
     */
    private String mapDestination;
    /**
     * Fare typed in enterAmountPopup. It is checked to be above zero before CaptureMapScreen runs,
     * and that is the only path to completeRide_Call, which sends it.
     */
    private double amount_entered;
    private ScrollView scrollView;
    /**
     * Cleared at the start of each getCancelReasons call so reasons from earlier requests do not
     * pile up in the dialog.
     */
    private ArrayList<ModelCancelReasons> modelCancelReasons = new ArrayList<>();
    private String str_latitude = "";
    private String str_longitude = "";
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    // Reacts to ride status and chat notifications
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered in onResume and unregistered in onStop with an action
            // equal to the app_name string, so it only reacts between those two calls. A rider
            // cancellation and the driver's own rejection both end the ride the same way;
            // ride_accepted_driver_self and any unknown type are ignored.
            if (intent.hasExtra("notify_type")) {
                switch (intent.getStringExtra("notify_type")) {
                    case "rideCancelledNotify_byRider":
                        rejectedRideProcess();
                        break;
                    case "rider_driver_chat":
                        notifyChat();
                        break;
                    case "ride_rejected_driver_self":
                        rejectedRideProcess();
                        break;
                    case "texiArrivedNotify":
                        driver_Im_hereWork();
                        break;
                    case "ride_started":
                        startRideFunction();
                        break;
                    case "completeRideNotify":
                        completeRideCall_work();
                        break;
                    case "ride_accepted_driver_self":
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Sets up state that outlives the view: the activity, stored user info, the blink animation
     * for the chat badge, and a location client that is built here but only connected in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();

        mModelUser = new StorageUtil(mActivity).getUserInfo();

        blinkAnimation = AnimationUtils.loadAnimation(mActivity,R.anim.anim_blink);

        //get storage permission if not granted earlier
        if (!checkStoragePermission())
            requestGalleryPermission();
        checkStoragePermission();

        // Connection callbacks go to onConnected, which runs the permission and settings checks
        // before any location update is requested.
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // setLocationRequest replaces this request with a 45-second one before getLocationUpdated
        // passes mLocationRequest to the location API.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(5 * 1000)
                .setFastestInterval(1000);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pickup, container, false);
        // setUI lays out the pickup stage and wires the buttons first, and getData then fills the
        // ride panel inside that layout.
        setUI();
        getData();
        return binding.getRoot();
    }

    /**
     * Puts the screen in its pickup stage: the pickup panel is shown, drop-off and accept/reject
     * are hidden, and the buttons are wired. It also reuses the activity's toolbar: the title
     * becomes the pickup text, the back and notification icons are hidden, and the notification
     * icon is then given the navigation image, shown again and made to open the navigation dialog.
     */
    private void setUI() {

        scrollView = binding.getRoot().findViewById(R.id.scrollView);

        // The map is a child fragment of this one, so it is found through the child fragment
        // manager; setUpMap asks it for the map, which arrives in onMapReady.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        setUpMap();
        binding.rideDetails.pickLayout.setVisibility(VISIBLE);
        binding.rideDetails.btnDropOff.setVisibility(GONE);
        binding.rideDetails.layoutAcceptReject.setVisibility(View.GONE);
        binding.rideDetails.btnPickup.setOnClickListener(this);
        binding.rideDetails.btnIamHere.setOnClickListener(this);
        binding.rideDetails.btnDropOff.setOnClickListener(this);
        binding.ivCall.setOnClickListener(this);
        binding.ivChat.setOnClickListener(this);
        // These views live in the activity layout, not in this fragment's; requireNonNull throws
        // if the fragment is not attached. onDestroyView puts the notification icon back.
        tv_ab_title = Objects.requireNonNull(getActivity()).findViewById(R.id.tv_ab_title);
        iv_navigate_icon = Objects.requireNonNull(getActivity()).findViewById(R.id.iv_notification);
        ImageView iv_back = getActivity().findViewById(R.id.iv_back);
        iv_back.setVisibility(View.GONE);
        getActivity().findViewById(R.id.iv_notification).setVisibility(View.GONE);
        tv_ab_title.setText(getString(R.string.pickup_str));
        // Starts with the progress bar hidden and no toast.
        notifyProgress(false, false);

        iv_navigate_icon.setImageResource(R.drawable.ic_navigation_);
        iv_navigate_icon.setVisibility(View.VISIBLE);
        iv_navigate_icon.setOnClickListener(v -> showNavigationDialog());

    }



    private void setUpMap() {
        // Without the map fragment in the layout no map is requested and onMapReady never runs.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    private void getData() {
        // Fields are read only when the arguments hold booking_id, and the ride panel is filled
        // only when the booking parcelable is present too; otherwise the panel keeps its layout
        // defaults.
        if (getArguments() != null && getArguments().containsKey("booking_id")) {
            RIDE_BOOKING_ID = getArguments().getString("booking_id");
            RIDE_DRIVER_ID = getArguments().getString("driver_id");
            bookingDataAcceptedReceived_model = getArguments().getParcelable("bookingDataAccepted_model");
            if (bookingDataAcceptedReceived_model != null)
                setRideDetails();
        }
    }

    /**
     * Copies the booking into the ride panel, using an empty string for any missing text. The
     * second destination stays hidden here; dialogContinue reveals it when the driver chooses to
     * go on to it.
     */
    private void setRideDetails() {

        if (bookingDataAcceptedReceived_model != null) {
            CUSTOMER_PHONE_NUM = bookingDataAcceptedReceived_model.getPhone_no();
            binding.rideDetails.tvPassengerName.setText(bookingDataAcceptedReceived_model.getUserName() == null ? "" : bookingDataAcceptedReceived_model.getUserName());
            binding.rideDetails.tvRating.setText(bookingDataAcceptedReceived_model.getRating() == null ? "" : bookingDataAcceptedReceived_model.getRating());
            binding.rideDetails.tvBookId.setText(bookingDataAcceptedReceived_model.getBookingId() == null ? "" : getString(R.string.hash) + bookingDataAcceptedReceived_model.getBookingId());

            binding.rideDetails.labelPickp.setText(bookingDataAcceptedReceived_model.getSourceLocation() == null ? "" : bookingDataAcceptedReceived_model.getSourceLocation());

            binding.rideDetails.labelDrop.setText(bookingDataAcceptedReceived_model.getDestiLocation() == null ? "" : bookingDataAcceptedReceived_model.getDestiLocation());

            binding.rideDetails.tvPickupLocationVal.setVisibility(View.GONE);
            binding.rideDetails.tvDropLocationVal.setVisibility(View.GONE);

            binding.rideDetails.secondAddress.setVisibility(View.GONE);
            binding.rideDetails.line2.setVisibility(View.GONE);
            binding.rideDetails.tvDropLocationVal2.setVisibility(View.GONE);
            binding.rideDetails.labelDrop2.setText(bookingDataAcceptedReceived_model.getDestiLocation2() == null ? "" : bookingDataAcceptedReceived_model.getDestiLocation2());

            String distance = bookingDataAcceptedReceived_model.getgDistance();
            // The distance arrives as text and is parsed as a float before formatting, so a value
            // that is not a number throws NumberFormatException here.
            if (distance != null)
                binding.rideDetails.tvDistanceKm.setText(UtilityOps.formatDist(Float.parseFloat(distance)));
            // The fare shown is the currency string, a space, and the result of
            // FareCalculations.getIncrementedFare on the booking amount, not the raw booking
            // amount itself.
            binding.rideDetails.tvAmount.setText(getString(R.string.singpore_dollar).concat(getString(R.string.space_char)).
                    concat(new FareCalculations().getIncrementedFare(bookingDataAcceptedReceived_model.getAmount())));
            binding.ivCancelRide.setOnClickListener(v -> getCancelReasons());

            if (CommonMethods_.getRideCache(mActivity)!=null && CommonMethods_.getRideCache(mActivity).isImHereFlag()) {
                binding.rideDetails.btnIamHere.setVisibility(View.GONE);
            }

            if(bookingDataAcceptedReceived_model.getPaymentByName()!=null){
                binding.rideDetails.tvPaymentBy.setText(bookingDataAcceptedReceived_model.getPaymentByName());
                binding.rideDetails.llPaymentMode.setVisibility(View.VISIBLE);
            }

            // With a second destination, the drop-off button gets the drop_off1 text, which the
            // click handler set in startRideFunction answers with dialogContinue instead of the
            // amount dialog.
            if (bookingDataAcceptedReceived_model.getDestiLocation2() != null && !bookingDataAcceptedReceived_model.getDestiLocation2().equals("")) {
                binding.rideDetails.btnDropOff.setText(getString(R.string.drop_off1));
            }
        }
    }

    /**
     * Switches the screen to the trip stage. It is reached from a successful pickup request, a
     * ride_started broadcast, or getLocationUpdated when the booking status is start, so it can
     * run more than once; each run redraws the route and sets the same listener again.
     */
    private void startRideFunction() {
        // The trip route is drawn only when destination latitude, longitude and address are all
        // non-empty; otherwise the map and mapDestination keep their pickup values. The source
        // coordinates are parsed without such a check.
        if (bookingDataAcceptedReceived_model.getDestiLat()!=null && !bookingDataAcceptedReceived_model.getDestiLat().equals("") && bookingDataAcceptedReceived_model.getDestiLng()!=null && !bookingDataAcceptedReceived_model.getDestiLng().equals("") && bookingDataAcceptedReceived_model.getDestiLocation()!=null && !bookingDataAcceptedReceived_model.getDestiLocation().equals("")) {
            setPath(new LatLng(Double.parseDouble(bookingDataAcceptedReceived_model.getSourceLat()), Double.parseDouble(bookingDataAcceptedReceived_model.getSourceLng())), new LatLng(Double.parseDouble(bookingDataAcceptedReceived_model.getDestiLat()), Double.parseDouble(bookingDataAcceptedReceived_model.getDestiLng())), bookingDataAcceptedReceived_model.getSourceLocation(), bookingDataAcceptedReceived_model.getDestiLocation());
            mapDestination = bookingDataAcceptedReceived_model.getDestiLocation();
        }
        // Trip stage: drop-off title and button, no pickup panel, and no way to cancel the ride.
        tv_ab_title.setText(getString(R.string.drop_off_str));
        binding.rideDetails.pickLayout.setVisibility(GONE);
        binding.rideDetails.btnDropOff.setVisibility(VISIBLE);
        binding.ivCancelRide.setVisibility(GONE);
        binding.tvCancel.setVisibility(GONE);
        // The button text picks the step. drop_off1 means a second stop exists, so dialogContinue
        // asks whether to end here. drop_off records the current fix as the drop point and asks
        // for the fare. Any other text, such as drop_off2 after the driver chose to continue, asks
        // for the fare without recording again, so mLastLocation2 keeps the first stop and
        // completeRide_Call sends the current fix as the second one.
        binding.rideDetails.btnDropOff.setOnClickListener(v -> {
            if (binding.rideDetails.btnDropOff.getText().toString().equals(getString(R.string.drop_off1)))
                dialogContinue(mActivity);
            else if (binding.rideDetails.btnDropOff.getText().toString().equals(getString(R.string.drop_off)))
            {
                mLastLocation2=mLastLocation;
                enterAmountPopup();
            }
            else
            {
                enterAmountPopup();
            }

        });

    }

    /**
     * Asks for the fare; once a valid amount is entered it may redraw the map and then takes a
     * snapshot whose callback uploads the completion.
     */
    private void enterAmountPopup() {

        AlertDialog.Builder enterAmount_dialog = new AlertDialog.Builder(mActivity);

        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View dialogView = layoutInflater.inflate(R.layout.dialog_general_data_pop, null);
        enterAmount_dialog.setView(dialogView);
        enterAmount_dialog.setCancelable(true);
        final AlertDialog alertDialog = enterAmount_dialog.create();
        alertDialog.show();

        TextView tv_dialog_title = dialogView.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(getString(R.string.enter_amount));

        TextView btnGO = dialogView.findViewById(R.id.btnGO);
        btnGO.setText(getString(R.string.btn_submit));

        AppCompatEditText amount_et = dialogView.findViewById(R.id.edt_val);
        amount_et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        amount_et.setHint(getString(R.string.enter_your_amount));

        Button btnsubmit = dialogView.findViewById(R.id.btnGO);
        btnsubmit.setOnClickListener(v -> {
            if (Objects.requireNonNull(amount_et.getText()).toString().isEmpty()) {
                Toast.makeText(mActivity, getString(R.string.field_cannot_be_empty), Toast.LENGTH_LONG).show();
            } else {

                // The field accepts a sign and a decimal point, and the text is parsed as typed.
                // For example, "12.5" becomes 12.5 and is later sent as "12.5"; "12" is sent as
                // "12.0". Empty text is rejected above; a lone sign or point, zero and negative
                // amounts are rejected here.
                amount_entered = CommonMethods.parseAmount(Objects.requireNonNull(amount_et.getText()).toString());
                if (amount_entered <= 0) {
                    Toast.makeText(mActivity, getString(R.string.amount_greater_than_zero), Toast.LENGTH_LONG).show();
                    return;
                }

                // With no destination coordinates in the booking, the map is cleared and redrawn
                // with the pickup in green and the driver's current position in red, so the
                // snapshot shows where the trip ended. If there is no current fix, the map stays
                // cleared and the snapshot carries no markers.
                if (bookingDataAcceptedReceived_model.getDestiLat() == null || bookingDataAcceptedReceived_model.getDestiLat().equals("")) {
                    mGoogleMap.clear();
                    LatLng sourceMarkerLatLng = new LatLng(Double.parseDouble(bookingDataAcceptedReceived_model.getSourceLat()), Double.parseDouble(bookingDataAcceptedReceived_model.getSourceLng()));

                    if (mLastLocation!=null)
                    {
                        LatLng destinationMarkerLatLng=new LatLng(mLastLocation.getLatitude(),mLastLocation.getLongitude());
                        setSourceToDestinaionMarker(sourceMarkerLatLng, destinationMarkerLatLng, bookingDataAcceptedReceived_model.getSourceLocation(), null);
                    }
                }
                // The snapshot is taken asynchronously; the completion is sent from its callback,
                // not from here.
                CaptureMapScreen();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Opens RideDetailsFragment with the booking id, the booking and the snapshot path. The direct
     * onStop call unregisters the broadcast receiver and disconnects a connected location client
     * at once; when the lifecycle onStop later runs, the repeated unregister throws and is caught
     * and printed there.
     */
    private void showRideDetailsGO()
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("booking_id",RIDE_BOOKING_ID);
        bundle.putParcelable("bookingDataAccepted_model",bookingDataAcceptedReceived_model);
        bundle.putString("imageFileCaptured_path",imageFileCaptured);
        rideDetailsFragment.setArguments(bundle);
        showFragment(rideDetailsFragment, getFragmentManager());
        onStop();
    }

    /**
     * Reports pickup to the server and moves to the trip stage on success. Without a connection it
     * only shows the internet alert.
     */
    private void startRide_Call() {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }
        notifyProgress(true, false);
        HashMap<String, String> map = new HashMap<>();
        map.put("driver_id", RIDE_DRIVER_ID);
        map.put("booking_id", RIDE_BOOKING_ID);
        MyApplication.getInstance().getAPIInterface().rideStart(map).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(@NonNull Call<DefaultResponse> call, @NonNull Response<DefaultResponse> response) {
                notifyProgress(false, false);
                // Only a reply with a body whose success flag is true returns early into
                // startRideFunction. An HTTP error, a missing body or a server refusal falls
                // through to the generic long toast below, so a refusal shows its own message
                // first and then the generic one.
                if (response.isSuccessful()) {
                    DefaultResponse defaultResponse = response.body();
                    if (defaultResponse != null) {
                        if (defaultResponse.isSuccess()) {
                            Toast.makeText(mActivity, defaultResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            startRideFunction();
                            return;
                        } else {
                            showToast(defaultResponse.getMessage(), true);
                            // A refusal whose message equals "Ride is no longer available!",
                            // ignoring case, also leaves this screen for DashboardFragment.
                            if(defaultResponse.getMessage().equalsIgnoreCase("Ride is no longer available!")){
                                showFragment(new DashboardFragment(),
                                        Objects.requireNonNull(getFragmentManager()));
                            }
                        }
                    }
                }
                showToast(null, true);
            }

            @Override
            public void onFailure(@NonNull Call<DefaultResponse> call, @NonNull Throwable t) {
                notifyProgress(false, true);
            }
        });
    }

    /**
     * Sends the completion as multipart form fields, with the map image as an extra part when one
     * was saved. The first stop is mLastLocation2 and the second stop, when present, is the
     * current fix, as arranged by the drop-off click handler.
     */
    private void completeRide_Call() {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }

        Call<ResponseUpcomingRide> responseCall = null;
        Map<String, RequestBody> map = new HashMap<>();
        notifyProgress(true, false);

        map.put("driver_id", RequestBody.create(MediaType.parse("multipart/form-data"), RIDE_DRIVER_ID));
        map.put("booking_id", RequestBody.create(MediaType.parse("multipart/form-data"),RIDE_BOOKING_ID));

        map.put("desti_location", RequestBody.create(MediaType.parse("multipart/form-data"), bookingDataAcceptedReceived_model.getDestiLocation() == null ? "" : bookingDataAcceptedReceived_model.getDestiLocation()));
        // Without a recorded drop point both coordinates stay 0 and are sent as "0.0".
        double lat3=0, lng3=0;
        if (mLastLocation2!=null)
        {
            lat3=mLastLocation2.getLatitude();
            lng3=mLastLocation2.getLongitude();
        }

        // Doubles become text through string concatenation, so a latitude of 1.3521 is sent as
        // "1.3521".
        map.put("desti_lat", RequestBody.create(MediaType.parse("multipart/form-data"), "" + lat3));
        map.put("desti_lng", RequestBody.create(MediaType.parse("multipart/form-data"), "" + lng3));
        // Second-stop fields are added only after dialogContinue has changed the button to
        // drop_off2. If there is no current fix, the second stop reuses the first stop's
        // coordinates.
        if (binding.rideDetails.btnDropOff.getText().toString().equals(getString(R.string.drop_off2))) {
            map.put("desti_location2", RequestBody.create(MediaType.parse("multipart/form-data"), bookingDataAcceptedReceived_model.getDestiLocation2()));
            double lat2=lat3, lng2=lng3;
            if (mLastLocation!=null) {
                lat2=mLastLocation.getLatitude();
                lng2=mLastLocation.getLongitude();
            }
            map.put("desti_lat2", RequestBody.create(MediaType.parse("multipart/form-data"), "" + lat2));
            map.put("desti_lng2", RequestBody.create(MediaType.parse("multipart/form-data"), "" + lng2));
        }
        map.put("amount", RequestBody.create(MediaType.parse("multipart/form-data"), "" + amount_entered));

        // The image is compressed through ImageUtils and sent under map_image with an image MIME
        // type; with no path the request uses the overload without an image part.
        if (imageFileCaptured != null && !imageFileCaptured.isEmpty()) {
            File imageFile = new File(ImageUtils.compressImageWithQuality(imageFileCaptured, mActivity));

            MultipartBody.Part imageFilePart = MultipartBody.Part.createFormData("map_image", imageFile.getName(),
                    RequestBody.create(MediaType.parse("image/*"), imageFile));
            responseCall = MyApplication.getInstance().getAPIInterface().rideComplete(map, imageFilePart);
        } else {
            responseCall = MyApplication.getInstance().getAPIInterface().rideComplete(map);
        }
        responseCall.enqueue(new Callback<ResponseUpcomingRide>() {
            @Override
            public void onResponse(@NonNull Call<ResponseUpcomingRide> call, @NonNull Response<ResponseUpcomingRide> response) {
                notifyProgress(false, false);
                if (response.isSuccessful()) {
                    ResponseUpcomingRide responseUpcoming = response.body();
                    if (responseUpcoming != null) {
                        // On success the ride cache is cleared and the screen replaced before the
                        // toast is shown; every other outcome gives the generic server-busy toast.
                        if (responseUpcoming.isSuccess()) {
                            completeRideCall_work();
                            Toast.makeText(mActivity, responseUpcoming.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            showToast(null, true);
                        }
                    } else {
                        showToast(null, true);
                    }
                } else {
                    showToast(null, true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseUpcomingRide> call, @NonNull Throwable t) {
                notifyProgress(false, true);
            }
        });
    }

    /**
     * Ends the ride locally: cache cleared, details screen opened, chat node deleted. It is
     * reached from a successful completion call and from the completeRideNotify broadcast; on the
     * broadcast path no snapshot may have been taken, so imageFileCaptured can be null.
     */
    private void completeRideCall_work() {
        CommonMethods_.clearRideCache(mActivity);
        showRideDetailsGO();
        deleteChatHistory();
    }
    /**
     * Records arrival: the button is hidden and the booking, with its flag set, is saved to the
     * ride cache, so setRideDetails keeps the button hidden later and getCancelReasons sends
     * after_accept as 1.
     */
    private void driver_Im_hereWork() {
        binding.rideDetails.btnIamHere.setVisibility(View.GONE);
        bookingDataAcceptedReceived_model.setImHereFlag(true);
        CommonMethods_.storeRideCache(bookingDataAcceptedReceived_model,mActivity);
    }

    /**
     * Reports arrival for the given driver and booking. Unlike startRide_Call, a successful HTTP
     * reply with a missing body shows nothing.
     */
    private void imHere_Call(String driverId,String bookingId)
    {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }
        notifyProgress(true, false);
        HashMap<String, String> map = new HashMap<>();
        map.put("driver_id", driverId);
        map.put("booking_id", bookingId);
        MyApplication.getInstance().getAPIInterface().imHere(map).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(@NonNull Call<DefaultResponse> call, @NonNull Response<DefaultResponse> response) {
                notifyProgress(false, false);
                if (response.isSuccessful()) {
                    DefaultResponse defaultResponse = response.body();
                    if (defaultResponse != null) {
                        if (defaultResponse.isSuccess()) {
                            Toast.makeText(mActivity, defaultResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            driver_Im_hereWork();
                        } else {
                            showToast(defaultResponse.getMessage(), true);
                            // Same "Ride is no longer available!" handling as in startRide_Call.
                            if(defaultResponse.getMessage().equalsIgnoreCase("Ride is no longer available!")){
                                showFragment(new DashboardFragment(),
                                        Objects.requireNonNull(getFragmentManager()));
                            }
                        }
                    }
                }
                else showToast(null, true);
            }

            @Override
            public void onFailure(@NonNull Call<DefaultResponse> call, @NonNull Throwable t) {
                notifyProgress(false, true);
            }
        });
    }

    /**
     * Ends the ride without completion. Chat deletion reads the chat node id from StorageUtil's
     * temp booking data; the ride cache is then cleared and DashboardFragment replaces this screen
     * through the activity's fragment manager.
     */
    private void rejectedRideProcess() {
        //delete chat history after ride rejected
        deleteChatHistory();

        CommonMethods_.clearRideCache(mActivity);
        showFragment(new DashboardFragment(), Objects.requireNonNull(getActivity()).getSupportFragmentManager());
    }

    /**
     * reasonID is the id of the checked radio button, which dialogCancelRideReason sets to the
     * reason id. autoreject is sent as the text false. Server messages are shown as short toasts,
     * and only a success reply ends the ride.
     */
    private void rejectRide_call(int reasonID) {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }
        notifyProgress(true, false);
        HashMap<String, String> map = new HashMap<>();
        map.put("driver_id", RIDE_DRIVER_ID);
        map.put("booking_id", RIDE_BOOKING_ID);
        map.put("reason", String.valueOf(reasonID));
        map.put("autoreject", String.valueOf(false));
        MyApplication.getInstance().getAPIInterface().ridereject(map).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(@NonNull Call<DefaultResponse> call, @NonNull Response<DefaultResponse> response) {
                notifyProgress(false, false);
                if (response.isSuccessful()) {
                    DefaultResponse defaultResponse = response.body();
                    if (defaultResponse != null) {
                        if (defaultResponse.isSuccess()) {
                            Toast.makeText(mActivity, defaultResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            rejectedRideProcess();
                        } else {
                            Toast.makeText(mActivity, defaultResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mActivity, getString(R.string.msg_server_busy), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mActivity, getString(R.string.msg_server_busy), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<DefaultResponse> call, @NonNull Throwable t) {
                notifyProgress(false, true);
            }
        });
    }

    /**
     * Draws the route between two points: markers first, then a camera fit, then the Directions
     * download whose parsed result adds the polyline later.
     */
    private void setPath(LatLng origin, LatLng dest, String sourceTital, String destiTitle) {

        // Returns without drawing when neither fine nor coarse location is granted; either one of
        // the two is enough to continue.
        if (ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Clearing removes earlier markers and any earlier route polyline, so each call leaves
        // only this pair and its new route.
        mGoogleMap.clear();
        Marker sourceMarker = mGoogleMap.addMarker(new MarkerOptions().position(origin).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        // Each marker's tag and title are both set to its place name.
        sourceMarker.setTag(sourceTital);
        sourceMarker.setTitle(sourceTital);
        Marker destiMarker = mGoogleMap.addMarker(new MarkerOptions().position(dest).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        destiMarker.setTag(destiTitle);
        destiMarker.setTitle(destiTitle);
        getBounds(origin, dest);
        String url = getDirectionsUrl(origin, dest);
        // DownloadTask fetches off the UI thread and hands the JSON to ParserTask, whose
        // onPostExecute adds the polyline to the static map.
        DownloadTask downloadTask = new DownloadTask();
        // Start downloading json data from Google Directions API
        downloadTask.execute(url);
    }

    /**
     * Handles pickup, arrival, call and chat. The drop-off button has no case here because
     * startRideFunction gives it its own listener.
     */
    @SuppressLint({"NonConstantResourceId", "MissingPermission", "IntentReset"})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pickup:
                startRide_Call();
                break;
            case R.id.btn_iam_here:
                imHere_Call(RIDE_DRIVER_ID,RIDE_BOOKING_ID);
                break;
            case R.id.iv_call:
                makeCall();
                break;
            case R.id.iv_chat:
                // Opening the chat hides the blinking badge that notifyChat started, and the chat
                // opens with the rider's user id as otherUserID.
                binding.ivNotify.setVisibility(GONE);
                binding.ivNotify.clearAnimation();
                Intent chatI=new Intent(mActivity, ChatActivity.class);
                chatI.putExtra("otherUserID",bookingDataAcceptedReceived_model.getUserId());
                startActivity(chatI);
                break;

        }
    }


    /**
     * Replaces whatever is in frame_container with the given fragment and adds the change to the
     * back stack, so Back returns to the previous screen. It is static, so callers pass either the
     * fragment's own manager or the activity's.
     */
    public static void showFragment(Fragment fragment, FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame_container, fragment);
        ft.addToBackStack(null);
        ft.attach(fragment);
        ft.commit();
    }

    /**
     * Shows or hides the progress bar; with toast true it also shows the short server-busy toast,
     * which is how the network failure callbacks here report failure, except the one in
     * getCancelReasons.
     */
    private void notifyProgress(boolean toProgress, boolean toast) {
        if (toProgress) {
            if (binding.progressBar != null)
                binding.progressBar.setVisibility(VISIBLE);
        } else {
            if (binding.progressBar != null)
                binding.progressBar.setVisibility(GONE);
        }
        if (toast) showToast(null, false);
    }


    /**
     * A null message becomes the server-busy text, so callers pass null for generic failures.
     */
    private void showToast(String msg, boolean long_duration) {
        if (msg == null) msg = getString(R.string.msg_server_busy);
        if (long_duration)
            Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
        else
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself,
     * so no call permission is needed. A missing number gives a long toast instead.
     */
    private void makeCall() {
        CUSTOMER_PHONE_NUM = bookingDataAcceptedReceived_model.getPhone_no();
        if (CUSTOMER_PHONE_NUM != null) {
            Intent intent = new Intent(
                    Intent.ACTION_DIAL,
                    Uri.fromParts("tel", CUSTOMER_PHONE_NUM, null));
            startActivity(intent);
        } else {
            Toast.makeText(mActivity, getString(R.string.unable_make_call), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Each connection, including each reconnect from onResume, runs the permission and settings
     * checks again before updates are requested.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        setLocationRequest();
    }

    @Override
    public void onConnectionSuspended(int i) {
        mLastLocation = null;
        // The old client is disconnected, which drops its callbacks and location updates. A new
        // client is built but not connected here. onResume connects it, and until then no
        // location updates arrive.
        mGoogleApiClient.disconnect();
        buildGoogleApiClient();
    }

    /**
     * As with a suspension, the client is replaced by an unconnected one that onResume will
     * connect.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        mLastLocation = null;
        buildGoogleApiClient();
    }


    /**
     * Only stores the newest fix; the map and route are not updated here. The fix is read later
     * when the driver finishes a drop-off.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
    }

    /**
     * The camera is centred on the driver and zoomed to 10 over 1.5 seconds only if a fix already
     * exists; otherwise the map keeps its default view until setPath fits it to a route.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        PickupFragment.mGoogleMap = googleMap;
        PickupFragment.mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        if (mLastLocation != null) {
            CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude()));
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(10);
            PickupFragment.mGoogleMap.moveCamera(center);
            PickupFragment.mGoogleMap.animateCamera(zoom, 1500, null);
        }
    }

    /**
     * Builds a client with the same callbacks and API as onCreate, but does not connect it.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }


    /**
     * Both coarse and fine must be granted; either one missing starts the permission flow.
     */
    private boolean checkLocationPermission() {
        int permissionStateCoar = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionStateFine = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionStateCoar == PackageManager.PERMISSION_GRANTED
                && permissionStateFine == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A dialog already showing is dismissed first so two do not stack. The dialog appears only
     * while statusOfGPS is false. With from_result true, OK opens this app's system settings page;
     * otherwise it requests fine location again with REQUEST_LOCATION_LOAD.
     */
    private void dialogLocationSetting(final boolean from_result) {
        if (dialogLocation != null && dialogLocation.isShowing()) dialogLocation.dismiss();

        if (!statusOfGPS) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(getString(R.string.title_location_service));
            builder.setMessage(getString(R.string.msg_location_service_permission))
                    .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (from_result) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                startActivity(intent);

                            } else {
                                ActivityCompat.requestPermissions(mActivity, new String[]{
                                                Manifest.permission.ACCESS_FINE_LOCATION},
                                        REQUEST_LOCATION_LOAD);
                            }
                        }
                    }).setNegativeButton(getString(R.string.btn_cancel), null);

            dialogLocation = builder.create();
            dialogLocation.show();
        }
    }

    /**
     * When the system says a rationale should be shown, the driver first sees the explanatory
     * dialog; otherwise fine location is requested directly.
     */
    private void requestLocationPermission() {
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                Manifest.permission.ACCESS_FINE_LOCATION);

        if (shouldProvideRationale) {
            dialogLocationSetting(false);
        } else {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION_LOAD);
        }
    }

    /**
     * Checks permission, then asks the settings API whether high-accuracy updates every 45 seconds
     * are possible; only when they are does getLocationUpdated start them. A missing permission
     * starts the permission flow and stops here, and the next onConnected tries again.
     */
    private void setLocationRequest() {
        // If did not have check permission then ask user to request needed permission.
        if (!checkLocationPermission()) {
            requestLocationPermission();
            return;
        }
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(45000);
        mLocationRequest.setFastestInterval(45000);

        if (builder != null)
            builder = null;
        builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);

        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                status = result.getStatus();
                locationSettingsStates = result.getLocationSettingsStates();
                str_latitude = "";
                str_longitude = "";


                // SUCCESS starts updates. RESOLUTION_REQUIRED shows the system dialog, whose
                // result goes to the activity, so updates are not started from here after the
                // driver accepts it. SETTINGS_CHANGE_UNAVAILABLE and any other code leave location
                // updates off.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        getLocationUpdated();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(mActivity, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        break;
                }
            }
        });
    }

    /**
     * Starts updates and draws the first route from the last known location. If there is no last
     * location yet, nothing is drawn, and later fixes only update mLastLocation.
     */
    private void getLocationUpdated() {
        // Fine location is checked again on Android 6.0 and above, where permissions are granted
        // at run time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
            return;
        }

        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                    mGoogleApiClient);
            if (mLastLocation != null) {
                // A ride already started, with status "start", shows the trip route. Any other
                // status, such as a freshly accepted ride, shows the route from the driver's
                // position to the pickup and points navigation at the pickup address.
                if(bookingDataAcceptedReceived_model.getRideStatus().equals("start"))
                {
                    startRideFunction();

                }
                else
                {
                LatLng mapLocation = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                LatLng destinationLatlng = new LatLng(Double.parseDouble(bookingDataAcceptedReceived_model.getSourceLat()), Double.parseDouble(bookingDataAcceptedReceived_model.getSourceLng()));
                mapDestination = bookingDataAcceptedReceived_model.getSourceLocation();
                setPath(mapLocation, destinationLatlng, "Your location", bookingDataAcceptedReceived_model.getSourceLocation());
                }
            }
        }
    }

    /**
     * Fits the camera to both points with padding of 15% of the screen width, for example 162
     * pixels on a 1080-pixel-wide screen. The move waits for the map loaded callback, and each
     * call replaces the callback set by the previous one.
     */
    private void getBounds(LatLng origin, LatLng dest) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        int padding = (int) (width * 0.15);
        builder.include(origin);
        builder.include(dest);
        final LatLngBounds bounds = builder.build();
        if (mGoogleMap != null) {
            mGoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
                }
            });
        }
    }


    /**
     * Builds a Directions request for driving between the two points, with coordinates written
     * through double concatenation and the key taken from resources. The base address can be set
     * with the driver.directions.url system property and otherwise defaults to the public Maps API
     * host.
     */
    private String getDirectionsUrl(LatLng origin, LatLng dest) {

        // Origin of route
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;

        // Destination of route
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;

        // API key
        String key = "key=" + getResources().getString(R.string.google_api_key1);

        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&sensor=false&mode=driving&" + key;

        // Output format
        String output = "json";

        // Building the url to the web service
        return System.getProperty("driver.directions.url", "https://maps.googleapis.com/") + "maps/api/directions/" + output + "?" + parameters;
    }

    /**
     * A method to download json data from url
     */
    private static String downloadUrl(String strUrl) throws IOException {
        // Stays empty when connecting or reading throws, because the catch keeps the error out of
        // the result; callers then receive an empty string.
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            // Lines are joined without separators, which leaves JSON content intact.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch (Exception e) {
            e.toString();
        } finally {
            iStream.close();
            urlConnection.disconnect();
        }
        return data;
    }


    // Fetches data from url passed
    private static class DownloadTask extends AsyncTask<String, Void, String> {


        // Downloading data in non-ui thread
        @Override
        protected String doInBackground(String... url) {

            // For storing data from web service
            String data = "";

            // Any exception thrown out of downloadUrl, including one from closing the stream, also
            // yields an empty result.
            try {
                // Fetching the data from web service
                data = PickupFragment.downloadUrl(url[0]);
            } catch (Exception e) {
                e.toString();
            }
            return data;
        }

        // Executes in UI thread, after the execution of
        // doInBackground()
        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread and always starts parsing, even for an empty download;
            // ParserTask then fails to build a JSONObject and returns null.
            super.onPostExecute(result);
            ParserTask parserTask = new ParserTask();

            // Invokes the thread for parsing the JSON data
            parserTask.execute(result);
        }
    }


    /**
     * Static, so it keeps no reference to the fragment and reaches the map only through the static
     * field.
     */
    private static class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        // Parsing the data in non-ui thread
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            JSONObject jObject;
            // Stays null when the JSON cannot be read, which onPostExecute treats as no route.
            List<List<HashMap<String, String>>> routes = null;

            try {
                jObject = new JSONObject(jsonData[0]);
                DirectionsJSONParser parser = new DirectionsJSONParser();

                // Starts parsing data
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            // Each route builds fresh PolylineOptions, so routes are not combined into one line.
            // An empty route list leaves lineOptions null and nothing is drawn. The line is 12
            // pixels wide, blue and geodesic.
            ArrayList<LatLng> points;
            PolylineOptions lineOptions = null;

            // If not able to find route
            if (result == null)
                return;
            // Traversing through all the routes
            for (int i = 0; i < result.size(); i++) {
                points = new ArrayList<>();
                lineOptions = new PolylineOptions();

                // Fetching all the points in i-th route
                List<HashMap<String, String>> path = result.get(i);

                // Fetching all the points in i-th route
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);

                    // Each point is a map with "lat" and "lng" text entries from
                    // DirectionsJSONParser, parsed here to doubles.
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);

                    points.add(position);
                }
                // Adding all the points in the route to LineOptions
                lineOptions.addAll(points);
                lineOptions.width(12);
                lineOptions.color(Color.BLUE);
                lineOptions.geodesic(true);
            }

            // Drawing the polyline of the last route in the Google Map
            if (PickupFragment.mGoogleMap != null && lineOptions != null)
                PickupFragment.mGoogleMap.addPolyline(lineOptions);
        }
    }

    private void setSourceUpMarker(LatLng sourceLatLang, String SourceName) {
        if (sourceLatLang != null) {
            PickupFragment.mGoogleMap.addMarker(new MarkerOptions()
                    .position(sourceLatLang)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                    .title(SourceName));
            PickupFragment.mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(sourceLatLang, 13.0f));
        }
    }

    private void setDestinationMarker()
    {}

    /**
     * Adds a green source marker and a red destination marker without clearing the map, so the
     * caller clears it first, then fits the camera to both. A null destination name becomes an
     * empty title.
     */
    private void setSourceToDestinaionMarker(LatLng sourceLatLang, LatLng DestiLangLang, String SourceName, String DestiName) {
        if (DestiName == null)
            DestiName = "";

        PickupFragment.mGoogleMap.addMarker(new MarkerOptions()
                .position(sourceLatLang)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                .title(SourceName));
        PickupFragment.mGoogleMap.addMarker(new MarkerOptions()
                .position(DestiLangLang)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                .title(DestiName));
        getBounds(sourceLatLang, DestiLangLang);
    }

    /**
     * The receiver may already be unregistered, for example after showRideDetailsGO called onStop
     * directly, so unregistering sits in a catch. The client is disconnected and the last fix
     * dropped only when it is connected, so the connect in onResume starts without a stale fix.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            mActivity.unregisterReceiver(mMessageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
            mLastLocation = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Connecting leads to onConnected and the location setup. The receiver is registered with the
     * app_name string as its action and as not exported, so only broadcasts from this app reach
     * it.
     */
    @Override
    public void onResume() {

        super.onResume();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
        try {
            ContextCompat.registerReceiver(mActivity, mMessageReceiver,
                    new IntentFilter(mActivity.getResources().getString(R.string.app_name)),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StorageUtil storageUtil = new StorageUtil(mActivity);
        storageUtil.getRideCache();
    }

    private void start_updateLatLng_Service() {
        Objects.requireNonNull(getActivity()).startService(new Intent(getActivity(), LocationUpdateService.class));
    }

    @SuppressWarnings("unused")
    private void stop_updateLatLng_Service() {
        Objects.requireNonNull(getActivity()).stopService(new Intent(getActivity(), LocationUpdateService.class));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Confirms before leaving the app for navigation; Go opens navigation to mapDestination and
     * closes the dialog. The window background is made transparent so the layout's own background
     * shows.
     */
    private void showNavigationDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);

        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View dialogView = layoutInflater.inflate(R.layout.dialog_actions, null);
        dialog.setView(dialogView);
        dialog.setCancelable(true);

        final AlertDialog alertDialog = dialog.create();
        alertDialog.show();

        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView txt_go = dialogView.findViewById(R.id.txt_go);
        TextView txt_cancel = dialogView.findViewById(R.id.txt_cancel);

        txt_cancel.setOnClickListener(view -> alertDialog.dismiss());

        txt_go.setOnClickListener(view -> {
            mapIntent(mapDestination);
            alertDialog.dismiss();
        });
    }

    /**
     * The address is put into a google.navigation query, and the intent is limited to the Google
     * Maps app package, so only that app can handle it.
     */
    private void mapIntent(String address) {
        String uri = "google.navigation:q=" + address;
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        i.setPackage("com.google.android.apps.maps");
        startActivity(i);
    }

    /**
     * The navigation icon is a view of the activity and outlives this fragment's view, so its
     * original image is restored and its listener removed, which also drops the listener's
     * reference to this fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        iv_navigate_icon.setImageResource(R.drawable.ic_action_notification);
        iv_navigate_icon.setOnClickListener(null);
    }


    /**
     * The path is resolved inside the app's files directory with getFileStreamPath. An empty path
     * does nothing; otherwise the file is registered in MediaStore and the returned URI is offered
     * through a share chooser.
     */
    public void openShareImageDialog(String filePath) {
        File file = mActivity.getFileStreamPath(filePath);
        if (!filePath.equals("")) {
            final ContentValues values = new ContentValues(2);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            final Uri contentUriFile =
                    mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(android.content.Intent.EXTRA_STREAM, contentUriFile);
            startActivity(Intent.createChooser(intent, "Share Image"));
        }

    }

    /**
     * Snapshots the visible map, saves it as a PNG under files/TaxiApp and then uploads the
     * completion from the snapshot callback. Each file is named map_scr_ followed by the current
     * time in milliseconds, so every capture gets its own file.
     */
    public void CaptureMapScreen() {

        GoogleMap.SnapshotReadyCallback snapshotReadyCallback = new GoogleMap.SnapshotReadyCallback() {

            Bitmap bitmap;

            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                bitmap = snapshot;
                try {

                    // Create imageDir
                    File path = new File(mActivity.getFilesDir() + "/TaxiApp");
                    // mkdir creates only this one folder, which is enough because the files
                    // directory itself already exists.
                    if (!path.exists())
                        path.mkdir();
                    long currentTimestamp = System.currentTimeMillis();

                    imageFileCaptured = path.getAbsolutePath();

                    imageFileCaptured += "/map_scr_" + currentTimestamp + ".png";

                    OutputStream fout = new FileOutputStream(imageFileCaptured);

                    // PNG is lossless, so the quality value 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                    fout.close();

                    // The ride is reported complete after the PNG has been written, so the
                    // upload can attach it. If an exception stops that, the ride is still
                    // reported complete, without the map image.
                    completeRide_Call();

                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing the path makes completeRide_Call use the request without an image
                    // part.
                    imageFileCaptured = null;
                    completeRide_Call();
                }
            }
        };

        mGoogleMap.snapshot(snapshotReadyCallback);
    }
    /**
     * Shows a blinking badge on the chat icon; the chat click hides it and stops the animation.
     */
    private void notifyChat(){
        binding.ivNotify.setVisibility(VISIBLE);
        binding.ivNotify.startAnimation(blinkAnimation);
    }
    /**
     * Counts as granted only when both read and write storage are granted.
     */
    private boolean checkStoragePermission() {
        int permissionRead = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionWrite = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionRead == PackageManager.PERMISSION_GRANTED && permissionWrite == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests both storage permissions under code 601, the code whose branch in
     * onRequestPermissionsResult explains a denial.
     */
    private void requestGalleryPermission() {
        ActivityCompat.requestPermissions(mActivity, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                601);

    }

    /**
     * Code 600 reads two results, camera then storage, and shows a settings dialog for each one
     * denied. Code 601 looks only at the first result, read storage. Each OK opens this app's
     * system settings page; other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        switch (requestCode) {
            case 600:
                if (grantResults.length > 0) {
                    boolean permissionCamera = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean permissionStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (!permissionCamera || !permissionStorage) {
                        if (!permissionCamera) {
                            new AlertDialog.Builder(mActivity).setMessage(getString(R.string.msg_camera_permission))
                                    .setPositiveButton(getString(R.string.btn_ok), (dialog, which) -> {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        startActivity(intent);

                                    })
                                    .setNegativeButton(getString(R.string.btn_cancel), null).show();
                        }

                        if (!permissionStorage) {
                            new AlertDialog.Builder(mActivity).setMessage(getString(R.string.msg_image_storage_permission))
                                    .setPositiveButton(getString(R.string.btn_ok), (dialog, which) -> {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        startActivity(intent);

                                    })
                                    .setNegativeButton(getString(R.string.btn_cancel), null).show();
                        }
                    }
                }
                break;

            case 601:
                if (grantResults.length > 0) {
                    boolean permissionStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (!permissionStorage) {

                        new AlertDialog.Builder(mActivity).setMessage(getString(R.string.msg_access_storage_permission))
                                .setPositiveButton(getString(R.string.btn_ok), (dialog, which) -> {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivity(intent);

                                })
                                .setNegativeButton(getString(R.string.btn_cancel), null).show();
                    }
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Deletes the ride's chat node through CloudFunctions, using the id from stored temp booking
     * data; without stored data nothing is deleted.
     */
    private void deleteChatHistory() {
        StorageUtil storageUtil=new StorageUtil(mActivity);
        if(storageUtil.getTempBookingData()!=null){
            String chatNodeID=storageUtil.getTempBookingData().getChatNodeID();
            //Delete node
            CloudFunctions cloudFunctions=new CloudFunctions(mActivity);
            cloudFunctions.deleteNode(chatNodeID);
        }
    }

    /**
     * Fetches cancellation reasons for the driver and opens the choice dialog. after_accept is "0"
     * for an accepted ride and "1" once arrival is flagged, the second overriding the first:
     * status "accept" with the flag set sends "1". With neither it is left out. Failures only hide
     * the progress bar, and a refused reply shows nothing.
     */
    private void getCancelReasons() {
        modelCancelReasons.clear();
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }
        notifyProgress(true, false);
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", RIDE_DRIVER_ID);
        map.put("is_driver", String.valueOf(1));
        if(bookingDataAcceptedReceived_model.getRideStatus().equals("accept"))
            map.put("after_accept", String.valueOf(0));
        if(bookingDataAcceptedReceived_model.isImHereFlag())
            map.put("after_accept", String.valueOf(1));

        MyApplication.getInstance().getAPIInterface().getCancelReasons(map).enqueue(new Callback<ResponseCancelReasons>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCancelReasons> call, @NonNull Response<ResponseCancelReasons> response) {
                notifyProgress(false, false);
                if (response.isSuccessful()) {
                    ResponseCancelReasons responseCancelReasons = response.body();
                    if (responseCancelReasons != null) {
                        if (responseCancelReasons.isSuccess()) {
                            modelCancelReasons.addAll(responseCancelReasons.getModelCancelReasons());
                            dialogCancelRideReason(modelCancelReasons);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseCancelReasons> call, @NonNull Throwable t) {
                notifyProgress(false, false);
            }
        });
    }

    /**
     * Builds one radio button per reason and uses the reason id, parsed as an integer, as the
     * button id, so the checked id is the reason id that rejectRide_call sends. A reason id that
     * is not a number throws NumberFormatException.
     */
    private void dialogCancelRideReason(ArrayList<ModelCancelReasons> modelCancelReasons) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);

        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        DialogCancleRideBinding dialogCancleRideBinding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_cancle_ride, null, false);
        dialog.setView(dialogCancleRideBinding.getRoot());

        dialog.setCancelable(true);

        final AlertDialog alertDialog = dialog.create();
        alertDialog.show();

        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        int i = 0;

        for (ModelCancelReasons reason : modelCancelReasons) {

            @SuppressLint("InflateParams") RadioButton rdbtn = (RadioButton) layoutInflater.inflate(R.layout.row_radio_button, dialogCancleRideBinding.rgReasons, false);

            // Padding is in raw pixels, 8 above and below each option.
            rdbtn.setPadding(0, 8, 0, 8);
            rdbtn.setId(Integer.valueOf(reason.getId()));
            rdbtn.setText(reason.getName());
            // The first reason starts checked, so submitting always sends a reason when the list
            // is not empty; with no reasons getCheckedRadioButtonId returns -1 and that value is
            // sent.
            if (i == 0) rdbtn.setChecked(true);
            dialogCancleRideBinding.rgReasons.addView(rdbtn);
            i = 1;
        }

        dialogCancleRideBinding.btnSubmit.setOnClickListener(v -> {
            // get selected radio button from radioGroup
            int selectedId = dialogCancleRideBinding.rgReasons.getCheckedRadioButtonId();
            rejectRide_call(selectedId);
            alertDialog.dismiss();
        });


    }

    /**
     * Asked at the first stop when a second destination exists, and it cannot be dismissed without
     * a choice. Both choices record the current fix as the first drop point. Completing goes to
     * the fare dialog now; continuing reveals the second address if present and switches the
     * button to drop_off2, so the next press asks for the fare and the completion carries both
     * stops.
     */
    private void dialogContinue(Activity activity) {

        String message = activity.getString(R.string.dialog_continue);
        String button1String = activity.getString(R.string.btn_complete2);
        String button2String = activity.getString(R.string.btn_continue);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button1String, (dialog, id) -> {
                    mLastLocation2=mLastLocation;
                    enterAmountPopup();
                    dialog.cancel();
                })
                .setNegativeButton(button2String, (dialog, id) ->
                {
                    mLastLocation2=mLastLocation;
                    if (bookingDataAcceptedReceived_model.getDestiLocation2() != null && !bookingDataAcceptedReceived_model.getDestiLocation2().equals("")) {
                        binding.rideDetails.secondAddress.setVisibility(View.VISIBLE);
                        binding.rideDetails.line2.setVisibility(View.VISIBLE);
                    } else {
                        binding.rideDetails.secondAddress.setVisibility(View.GONE);
                        binding.rideDetails.line2.setVisibility(View.GONE);
                    }
                    binding.rideDetails.btnDropOff.setText(getString(R.string.drop_off2));
                    dialog.cancel();
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

}
