/*
 * Shows one ride's details to the driver. On creation it reads a booking id, a captured map image
 * path and a booking model from the fragment arguments, then inflates the layout, shows the local
 * map image and asks the server for the ride detail. Each successful answer replaces the booking
 * model and drives setRideDetails, which turns the ride status string into a number and picks
 * labels, colours, bill sections and buttons from it. While started, a broadcast receiver waits
 * for a "ride_complete_data" message, which arms a one-time bounce of the payment label and
 * repeats the details request. From this screen the driver can rate the rider, confirm a due
 * payment through the payment API, open help, return to the dashboard, or change the shown amount
 * locally.
 */
package com.talnoria.tjr_driver.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.talnoria.driver.R;
import com.talnoria.driver.databinding.FragmentRideDetailBinding;
import com.talnoria.tjr_driver.appController.MyApplication;
import com.talnoria.tjr_driver.model.BookingData;
import com.talnoria.tjr_driver.model.DefaultResponse;
import com.talnoria.tjr_driver.model.ResponseUpcomingRide;
import com.talnoria.tjr_driver.staticmethod.ChangeDateFormat;
import com.talnoria.tjr_driver.staticmethod.CheckInternetConection;
import com.talnoria.tjr_driver.staticmethod.CircleAppCompatImageView;
import com.talnoria.tjr_driver.staticmethod.CommonMethods;
import com.talnoria.tjr_driver.staticmethod.DialogClasses;
import com.talnoria.tjr_driver.storage.StorageUtil;
import com.talnoria.tjr_driver.utils.MyBounceInterpolator;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;

public class RideDetailsFragment extends Fragment implements View.OnClickListener {
    private final String TAG = RideDetailsFragment.class.getSimpleName();
    private FragmentRideDetailBinding binding;
    private Activity mActivity;
    /**
     * Booking id taken from the arguments; every details request, including the one started by a
     * broadcast, sends this value as booking_id.
     */
    private String RIDE_BOOKING_ID;
    /**
     * Starts as the model passed in the arguments and is replaced by each successful details
     * response; the view setters, the rating and payment requests and the amount dialog all read
     * it.
     */
    private BookingData bookingDataAcceptedReceived_model;
    private View rootView;
    private TextView tv_ab_title;
    private ImageView iv_back;
    /**
     * Written only by the completion broadcast; the details request does not read it.
     */
    private String bookingID = "";
    private ImageView map_image;
    /**
     * Path of an image file passed in the arguments; setMapImage shows it before any server data
     * arrives.
     */
    private String imageFileCaptured;
    private String mapImageURL = "";
    /**
     * Set by a completion broadcast and cleared by bounceAnimate after one animation, so the
     * payment label bounces once per broadcast.
     */
    private boolean oneTimeFlag = false;
    /**
     * Sent as "voucher" in the payment request; nothing in this class changes it from the empty
     * string.
     */
    private String str_payment_by = "";

    private BroadcastReceiver mMessageReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without notify_type, and types other than "ride_complete_data", are ignored.
            if (intent.hasExtra("notify_type")) {
                String type = intent.getStringExtra("notify_type");
                switch (type) {
                    case "ride_complete_data":
                        mapImageURL = intent.getStringExtra("map_image");
                        bookingID = intent.getStringExtra("booking_id");
                        oneTimeFlag = true;
                        // The repeated request uses RIDE_BOOKING_ID from the arguments, not the
                        // bookingID just read from the message.
                        rideDetails_Call();
                        break;
                }
            }
        }
    };

    public RideDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept as the context for dialogs, toasts, Glide loads and receiver
        // registration, so it must be set before onCreateView runs.
        mActivity = getActivity();
        getIntentData();
    }

    /**
     * Decodes the whole file into a bitmap for map_image; nothing happens when the path is null or
     * empty or the file is missing. A server map image loaded later by setRideDetails replaces it.
     */
    private void setMapImage() {
        if (imageFileCaptured != null && !imageFileCaptured.isEmpty()) {
            File imgFile = new File(imageFileCaptured);
            if (imgFile.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                ((ImageView) binding.getRoot().findViewById(R.id.map_image)).setImageBitmap(myBitmap);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ride_detail, container, false);

        // setUI sets the hidden and default states first, so the screen looks right before the
        // asynchronous details response fills it in.
        setUI();
        setMapImage();
        rideDetails_Call();

        return binding.getRoot();
    }

    /**
     * All three values are read only when the booking_id key is present; otherwise they stay null
     * and the details request sends a null booking_id.
     */
    private void getIntentData() {
        if (getArguments() != null && getArguments().containsKey("booking_id")) {
            imageFileCaptured = getArguments().getString("imageFileCaptured_path");
            RIDE_BOOKING_ID = getArguments().getString("booking_id");
            bookingDataAcceptedReceived_model = getArguments().getParcelable("bookingDataAccepted_model");
        }
    }

    /**
     * Both bill sections start hidden on every call, and only the completed and payment-due cases
     * show them again. Unknown status strings leave rideStatus at -1, which falls to the default
     * branch and blanks the status text.
     */
    private void setRideDetails() {
        binding.llLabelBillDetails.setVisibility(View.GONE);
        binding.llLabelBillSummary.setVisibility(View.GONE);
        int rideStatus = -1;
        String rideStatusVal = bookingDataAcceptedReceived_model.getRideStatus();
        switch (rideStatusVal) {
            case "start":
                rideStatus = 2;
                break;
            case "complete":
                rideStatus = 3;
                break;
            case "booked":
                rideStatus = 0;
                break;
            case "payment_due":
                rideStatus = 4;
                break;
            case "reject":
                rideStatus = 5;
                break;
            case "accept":
                rideStatus = 1;
                break;
        }

        // Example: "payment_due" maps to 4, which shows both bill sections, sets the
        // waiting-payment text and the payment-due label in the in-progress colour.
        switch (rideStatus) {
            case 0:
                //On-Progress
                binding.tvRideStatus.setText(mActivity.getString(R.string.ride_progress));
                binding.tvRideStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.inprogress));
                break;
            case 1:
            // Accept and start change nothing here, so tvRideStatus keeps whatever text it already
            // had, yet it is made visible below.
            case 2:
                break;
            case 3:
                //Completed
                binding.llLabelBillDetails.setVisibility(View.VISIBLE);
                binding.llLabelBillSummary.setVisibility(View.VISIBLE);
                rideFinishedWork();
                break;
            case 4:
                //Payment due
                binding.llLabelBillDetails.setVisibility(View.VISIBLE);
                binding.llLabelBillSummary.setVisibility(View.VISIBLE);
                paymentStatus(false);
                binding.tvRideStatus.setText(mActivity.getString(R.string.ride_payment_due));
                binding.tvRideStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.inprogress));
                break;
            // A rejected ride keeps the waiting-payment colour from paymentStatus(false) but
            // replaces its text with the rejected label.
            case 5:
                //Cancelled
                paymentStatus(false);
                binding.tvPaymentStatus.setText(getString(R.string.ride_rejected));
                binding.tvRideStatus.setText(mActivity.getString(R.string.ride_cancelled));
                binding.tvRideStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.cancelled));
                break;
            default:
                binding.tvRideStatus.setText("");
                break;
        }

        binding.tvRideStatus.setVisibility(View.VISIBLE);
        binding.tvOrderidVal.setText(bookingDataAcceptedReceived_model.getId());
        binding.tvUserName.setText(bookingDataAcceptedReceived_model.getUserName());
        binding.tvRating.setText(bookingDataAcceptedReceived_model.getRating());
        binding.tvStartingAddress.setText(bookingDataAcceptedReceived_model.getSourceLocation());
        binding.tvEndAddress.setText(bookingDataAcceptedReceived_model.getDestiLocation());
        // The second destination row appears only when that location is non-null and non-empty.
        if (bookingDataAcceptedReceived_model.getDestiLocation2() != null && !bookingDataAcceptedReceived_model.getDestiLocation2().equals("")) {
            binding.secondAddress.setVisibility(View.VISIBLE);
            binding.tvEndAddress2.setText(bookingDataAcceptedReceived_model.getDestiLocation2());
        } else {
            binding.secondAddress.setVisibility(View.GONE);
        }
        // Fare and total both show the total amount with a dollar prefix, so "12.50" becomes
        // "$12.50".
        binding.tvRideFareVal.setText(String.format("$%s", bookingDataAcceptedReceived_model.getTotalAmount()));
        binding.tvTotlaBillVal.setText(String.format("$%s", bookingDataAcceptedReceived_model.getTotalAmount()));
        binding.tvPaybyVal.setText(bookingDataAcceptedReceived_model.getPaymentByName());

        if (bookingDataAcceptedReceived_model.getUserImage() != null) {
            Glide.with(mActivity).load(bookingDataAcceptedReceived_model.getUserImage())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                            .placeholder(R.drawable.profile_img))
                    .into(binding.ivUserPic);
        }

        if (bookingDataAcceptedReceived_model.getMap_image() != null && !bookingDataAcceptedReceived_model.getMap_image().isEmpty()) {
            Glide.with(mActivity).load(bookingDataAcceptedReceived_model.getMap_image())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                            .placeholder(R.drawable.map_demo_image))
                    .into(binding.mapImage);
        }

        binding.tvRateIt.setOnClickListener(view -> rateUserDialog());
        // A rated value of 1 hides the rate link and any other number shows it; a null value
        // leaves the visibility set earlier, and a non-numeric value makes parseInt throw.
        if (bookingDataAcceptedReceived_model.getRated() != null) {
            if (Integer.parseInt(bookingDataAcceptedReceived_model.getRated()) == 1) {
                binding.tvRateIt.setVisibility(View.GONE);
            } else binding.tvRateIt.setVisibility(View.VISIBLE);
        }

        // Converts the accept time from "yyyy-MM-dd HH:mm:ss" into weekday name, day, short month,
        // year and 24-hour time.
        binding.tvDate.setText(ChangeDateFormat.getDateFormatFromOneToOther(bookingDataAcceptedReceived_model.getRideAcceptTime(), "yyyy-MM-dd HH:mm:ss", "EEEE dd MMM, yyyy HH:mm"));

        // The pay button appears only when payment_by is a non-zero number and the status is
        // payment_due; it then replaces the received and payment-status labels. Integer.valueOf
        // throws on a null or non-numeric value.
        if (Integer.valueOf(bookingDataAcceptedReceived_model.getPaymentBy()) != 0) {
            if (rideStatusVal.equals("payment_due")) {
                binding.btnYes.setVisibility(View.VISIBLE);
                binding.tvReceived.setVisibility(View.GONE);
                binding.tvPaymentStatus.setVisibility(View.GONE);
                binding.btnYes.setOnClickListener(view -> makePayment_call());
            }
        }
        // A TextView set to marquee ellipsize scrolls long text only while selected, so the
        // address labels are selected here.
        binding.tvStartingAddress.setSelected(true);
        binding.tvEndAddress.setSelected(true);
        binding.tvEndAddress2.setSelected(true);
    }

    /**
     * Opens a full-screen review dialog for the rider. Submitting sends the rating and comment at
     * once and closes the dialog without waiting for the server's answer.
     */
    private void rateUserDialog() {
        final Dialog dialog = new Dialog(mActivity, R.style.DialogFullscreen);
        dialog.setContentView(R.layout.dialog_review);

        CircleAppCompatImageView userImage = dialog.findViewById(R.id.imageView);
        TextView tvPageTitle = dialog.findViewById(R.id.tv_toolbar_title);
        TextView txt_name = dialog.findViewById(R.id.txt_name);
        TextView txt_mobile = dialog.findViewById(R.id.txt_mobile);
        TextView txt_email = dialog.findViewById(R.id.txt_email);
        TextView tv_next = dialog.findViewById(R.id.txt_cancel);
        final EditText edt_comment = dialog.findViewById(R.id.edt_comment);
        Button btn_submit = dialog.findViewById(R.id.btn_submit);
        final RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        // A one-element array lets the anonymous click listener below write the rating, since
        // captured locals must be effectively final.
        final String[] pRating = new String[1];
        tvPageTitle.setText(getString(R.string.leave_review_str));
        txt_name.setText(bookingDataAcceptedReceived_model.getUserName());
        txt_email.setVisibility(View.GONE);
        txt_mobile.setVisibility(View.GONE);

        if (bookingDataAcceptedReceived_model.getUserImage() != null) {
            Glide.with(mActivity).load(bookingDataAcceptedReceived_model.getUserImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.profile_img)).into(userImage);
        }

        dialog.show();
        // The dialog's own back arrow is hidden but still dismisses the dialog if shown. The
        // cancel text does the same.
        dialog.findViewById(R.id.iv_back).setVisibility(View.INVISIBLE);
        dialog.findViewById(R.id.iv_back).setOnClickListener(view1 -> dialog.dismiss());

        btn_submit.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String driver_id = new StorageUtil(mActivity).getUserInfo().getId();
                String comment = edt_comment.getText().toString().trim();
                // RatingBar returns a float, so four stars are sent as "4.0".
                pRating[0] = String.valueOf(ratingBar.getRating());
                giveRating_Call(pRating[0], comment, driver_id);

                dialog.dismiss();
            }
        }));

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Reaches into the host activity's toolbar views, so it needs an attached activity;
     * requireNonNull throws otherwise.
     */
    private void setUI() {
        tv_ab_title = Objects.requireNonNull(getActivity()).findViewById(R.id.tv_ab_title);
        iv_back = getActivity().findViewById(R.id.iv_back);
        getActivity().findViewById(R.id.iv_notification).setVisibility(View.GONE);
        binding.tvRideStatus.setVisibility(View.GONE);
        tv_ab_title.setText(getString(R.string.ride_details_title));
        iv_back.setVisibility(View.VISIBLE);
        // The toolbar back arrow is routed to this fragment until onDestroyView hands it back to
        // the activity.
        iv_back.setOnClickListener(this);
        binding.btnYes.setVisibility(View.GONE);
        binding.tvSupport.setOnClickListener(this);
        binding.tvEditFair.setOnClickListener(this);
        binding.tvRateIt.setVisibility(View.GONE);
        // The payment label starts in the waiting state; setRideDetails changes it later only for
        // completed, due or rejected rides.
        paymentStatus(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Both navigation targets replace the shared container through showFragment and
                // are added to the back stack.
                showFragment(new DashboardFragment(), getFragmentManager());
                break;
            case R.id.tv_support:
                showFragment(new HelpFragment(), getFragmentManager());
                break;
            case R.id.tv_edit_fair:
                enterAmountPopup();
                break;
        }

    }

    /**
     * Requests the ride detail only when a connection exists; otherwise it shows the internet
     * alert and sends nothing. A successful answer with booking data calls setRideDetails. A
     * success flag without data does nothing. Any other answer gives a long server-busy toast.
     */
    private void rideDetails_Call() {
        if (CheckInternetConection.isInternetConnection(mActivity)) {
            notifyProgress(true, false);
            HashMap<String, String> _map = new HashMap<>();
            _map.put("driver_id", new StorageUtil(mActivity).getUserInfo().getId());
            _map.put("booking_id", RIDE_BOOKING_ID);

            //Call Api
            MyApplication.getInstance().getAPIInterface().rideDetail(_map).enqueue(new retrofit2.Callback<ResponseUpcomingRide>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<ResponseUpcomingRide> call, @NonNull retrofit2.Response<ResponseUpcomingRide> response) {
                    // A screen left before the answer arrives is not touched.
                    if (!isAdded()) return;
                    notifyProgress(false, false);
                    if (response.isSuccessful()) {
                        ResponseUpcomingRide rideRq = response.body();
                        if (rideRq != null) {
                            if (rideRq.isSuccess()) {
                                bookingDataAcceptedReceived_model = rideRq.getBookingData();
                                if (bookingDataAcceptedReceived_model != null) {
                                    setRideDetails();
                                }
                            } else showToast(null, true);
                        } else showToast(null, true);
                    } else showToast(null, true);
                }

                @Override
                public void onFailure(@NonNull retrofit2.Call<ResponseUpcomingRide> call, @NonNull Throwable t) {
                    if (!isAdded()) return;
                    // A network failure hides the progress bar and shows a short server-busy toast
                    // through notifyProgress.
                    notifyProgress(false, true);
                }
            });
        } else {
            DialogClasses.showDialogInternetAlert(mActivity);
        }
    }

    /**
     * Sends the rating for the current booking with status "1". On success the rate link is hidden
     * and the server's own message is shown; other answers give the generic long toast.
     */
    private void giveRating_Call(String rating, String comment, String driver_id) {

        if (CheckInternetConection.isInternetConnection(mActivity)) {
            notifyProgress(true, false);
            HashMap<String, String> _map = new HashMap<>();
            _map.put("booking_id", bookingDataAcceptedReceived_model.getId());
            _map.put("user_id", bookingDataAcceptedReceived_model.getUserId());
            _map.put("driver_id", driver_id);
            _map.put("rating", rating);
            _map.put("comment", comment);
            _map.put("status", "1");
            //Call Api
            MyApplication.getInstance().getAPIInterface().addRating(_map).enqueue(new retrofit2.Callback<DefaultResponse>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<DefaultResponse> call, @NonNull retrofit2.Response<DefaultResponse> response) {
                    if (!isAdded()) return;
                    notifyProgress(false, false);
                    if (response.isSuccessful()) {
                        DefaultResponse rideRq = response.body();
                        if (rideRq != null) {
                            if (rideRq.isSuccess()) {
                                binding.tvRateIt.setVisibility(View.GONE);
                                Toast.makeText(mActivity, rideRq.getMessage(), Toast.LENGTH_SHORT).show();
                            } else showToast(null, true);
                        } else showToast(null, true);
                    } else showToast(null, true);
                }

                @Override
                public void onFailure(@NonNull retrofit2.Call<DefaultResponse> call, @NonNull Throwable t) {
                    if (!isAdded()) return;
                    notifyProgress(false, true);
                }
            });
        } else {
            DialogClasses.showDialogInternetAlert(mActivity);
        }
    }

    /**
     * Confirms a due payment for the booking. The amount is read from the model, so a value
     * changed through enterAmountPopup is the one sent. On success the pay button is hidden, the
     * payment label is shown and rideFinishedWork marks the ride completed. A refused answer shows
     * the server's message in a snackbar, and other errors show the server-busy text.
     */
    private void makePayment_call() {

        if (CheckInternetConection.isInternetConnection(mActivity)) {
            notifyProgress(true, false);
            HashMap<String, String> _map = new HashMap<>();
            // user_id is filled from the locally stored user info, the same source the other
            // requests use for driver_id.
            _map.put("user_id", new StorageUtil(mActivity).getUserInfo().getId());
            // The booking is identified here by getBookingId, while the rating request uses getId.
            _map.put("booking_id", bookingDataAcceptedReceived_model.getBookingId());
            _map.put("payment_by", bookingDataAcceptedReceived_model.getPaymentBy());
            _map.put("voucher", str_payment_by);
            _map.put("amount", bookingDataAcceptedReceived_model.getAmount());
            //Call Api
            MyApplication.getInstance().getAPIInterface().make_payment(_map).enqueue(new retrofit2.Callback<DefaultResponse>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<DefaultResponse> call, @NonNull retrofit2.Response<DefaultResponse> response) {
                    if (!isAdded()) return;
                    notifyProgress(false, false);
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().isSuccess()) {
                                binding.btnYes.setVisibility(View.GONE);
                                binding.tvReceived.setVisibility(View.GONE);
                                binding.tvPaymentStatus.setVisibility(View.VISIBLE);
                                rideFinishedWork();
                            } else {
                                Snackbar.make(binding.scrollView, response.body().getMessage(), Snackbar.LENGTH_SHORT).setActionTextColor(Color.WHITE).show();
                            }
                        } else {
                            Snackbar.make(binding.scrollView, getResources().getString(R.string.msg_server_busy), Snackbar.LENGTH_SHORT).setActionTextColor(Color.WHITE).show();
                        }

                    } else {
                        Snackbar.make(binding.scrollView, getResources().getString(R.string.msg_server_busy), Snackbar.LENGTH_SHORT).setActionTextColor(Color.WHITE).show();
                    }
                }

                @Override
                public void onFailure(@NonNull retrofit2.Call<DefaultResponse> call, @NonNull Throwable t) {
                    if (!isAdded()) return;
                    // A failure shows both a short toast from notifyProgress and a snackbar with
                    // the same server-busy text.
                    notifyProgress(false, true);
                    Snackbar.make(binding.scrollView, getResources().getString(R.string.msg_server_busy), Snackbar.LENGTH_SHORT).setActionTextColor(Color.WHITE).show();
                }
            });
        } else {
            DialogClasses.showDialogInternetAlert(mActivity);
        }
    }

    /**
     * Shows or hides the progress bar; with error true it also shows a short server-busy toast,
     * whatever the value of visible.
     */
    private void notifyProgress(boolean visible, boolean error) {
        if (binding.progressBar != null) {
            if (visible) binding.progressBar.setVisibility(View.VISIBLE);
            else binding.progressBar.setVisibility(View.GONE);
        }
        if (error) showToast(null, false);
    }

    /**
     * Marks the ride completed, hides the fare edit link and the pay button, and sets the payment
     * label to done, which may start the one-time bounce.
     */
    private void rideFinishedWork() {
        binding.tvRideStatus.setVisibility(View.VISIBLE);
        binding.tvRideStatus.setText(mActivity.getString(R.string.ride_completed));
        binding.tvEditFair.setVisibility(View.INVISIBLE);
        binding.btnYes.setVisibility(View.GONE);
        binding.tvRideStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.completed));

        paymentStatus(true);
    }

    /**
     * True sets the done text and colour, shows the fare, total and payer values, and asks for the
     * bounce. False only resets text and colour and hides nothing.
     */
    private void paymentStatus(boolean bool) {
        if (bool) {
            binding.tvPaymentStatus.setText(getString(R.string.completed_payment_str));
            binding.tvPaymentStatus.setTextColor(mActivity.getResources().getColor(R.color.payment_done_color));
            binding.tvPaybyVal.setVisibility(View.VISIBLE);
            binding.tvRideFareVal.setVisibility(View.VISIBLE);
            binding.tvTotlaBillVal.setVisibility(View.VISIBLE);
            bounceAnimate(true);
        } else {
            binding.tvPaymentStatus.setText(getString(R.string.waiting_payment_str));
            binding.tvPaymentStatus.setTextColor(mActivity.getResources().getColor(R.color.payment_waiting_color));
        }
    }

    /**
     * A null message falls back to the server-busy string; b chooses a long toast over a short
     * one.
     */
    private void showToast(String msg, boolean b) {
        String message;
        if (msg == null)
            message = getString(R.string.msg_server_busy);
        else message = msg;
        if (b) Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
        else Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();

    }

    /**
     * Replaces whatever is in frame_container and records the change on the back stack, so Back
     * returns to the previous screen.
     */
    public static void showFragment(Fragment _fragment, FragmentManager fragmentManager) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, _fragment);

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.attach(_fragment);
        // commitAllowingStateLoss lets this run even after the host has saved its state, instead
        // of throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The host activity must implement View.OnClickListener, or the cast below throws
     * ClassCastException when this view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The toolbar's back arrow goes back to the activity's own listener.
        iv_back.setOnClickListener((View.OnClickListener) mActivity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        finishFragment();
    }

    /**
     * Whenever this fragment detaches, the back stack goes back to its first screen, the
     * dashboard, unless the host has saved its state, and then this class's onStop runs to drop
     * the receiver.
     */
    private void finishFragment() {

        // Flag 0 pops every entry above the first one and keeps that first entry. Nothing is
        // popped when there is no manager, the state is already saved, or the stack is empty.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null && !fragmentManager.isStateSaved() && fragmentManager.getBackStackEntryCount() > 0)
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), 0);

        onStop();
    }

    @Override
    public void onStop() {
        super.onStop();
        // finishFragment calls onStop a second time, when the receiver is already gone.
        try {
            mActivity.unregisterReceiver(mMessageReceiver2);
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * Registers the receiver each time the fragment starts, with the app_name string as the
     * action. Completion messages must be broadcast with that action to reach it, and onStop
     * removes it again.
     */
    @Override
    public void onStart() {
        super.onStart();
        mActivity.registerReceiver((mMessageReceiver2), new IntentFilter((mActivity.getResources().getString(R.string.app_name))));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //Bounces the payment status label once after the ride is completed
    public void bounceAnimate(boolean start) {
        // Runs only when start is true and the flag is armed. It then disarms the flag, so later
        // calls with true do not replay the bounce until another broadcast arrives. In every other
        // case any running animation on the label is cleared.
        if (start && oneTimeFlag) {
            final Animation myAnim = AnimationUtils.loadAnimation(mActivity, R.anim.bounce_wave);
            oneTimeFlag = !oneTimeFlag;
            // Use bounce interpolator with amplitude 0.1 and frequency 20
            MyBounceInterpolator interpolator = new MyBounceInterpolator(0.1, 20);
            myAnim.setInterpolator(interpolator);
            binding.tvPaymentStatus.startAnimation(myAnim);

        } else {
            binding.tvPaymentStatus.clearAnimation();
        }
    }

    //Lets the driver edit the ride amount
    private void enterAmountPopup() {
        // The dialog is shown before its views are looked up, and both lookups of btnGO return the
        // same button, so its final label is the update text.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
        LayoutInflater li = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View promptsView = li.inflate(R.layout.dialog_general_data_pop, null);
        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder.setCancelable(true);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        TextView tv_dialog_title = promptsView.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(getString(R.string.update_amount));
        TextView btnGO = promptsView.findViewById(R.id.btnGO);
        btnGO.setText(getString(R.string.btn_submit));

        final AppCompatEditText edt_val = promptsView.findViewById(R.id.edt_val);
        // Signed decimal input lets the driver type values such as -3.5, which are refused below
        // like zero and a lone sign or point. An empty field is rejected before parsing.
        edt_val.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
        edt_val.setHint(getString(R.string.enter_your_amount));
        // Prefills the field with the model's current amount, which may be null before any server
        // data arrives.
        edt_val.setText(bookingDataAcceptedReceived_model.getAmount());
        Button btn_submit = promptsView.findViewById(R.id.btnGO);
        btn_submit.setText(getString(R.string.update_str));

        btn_submit.setOnClickListener(view -> {

            if ((Objects.requireNonNull(edt_val.getText()).toString()).isEmpty()) {
                Toast.makeText(mActivity, getString(R.string.field_cannot_be_empty), Toast.LENGTH_LONG).show();
                return;
            }
            double amount = CommonMethods.parseAmount(Objects.requireNonNull(edt_val.getText()).toString());
            if (amount <= 0) {
                Toast.makeText(mActivity, getString(R.string.amount_greater_than_zero), Toast.LENGTH_LONG).show();
                return;
            }
            // The change is local only: no request is sent. The model keeps the new value for a
            // later payment request. A parsed value of 20 is stored as "20.0", and the fare label
            // then shows it without the dollar sign setRideDetails adds.
            bookingDataAcceptedReceived_model.setAmount(String.valueOf(amount));
            binding.tvRideFareVal.setText(bookingDataAcceptedReceived_model.getAmount());
            alertDialog.dismiss();
        });

    }
}
