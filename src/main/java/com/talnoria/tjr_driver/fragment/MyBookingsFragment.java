/*
 * Lists the driver's past rides page by page and opens a ride's details when one is tapped. Pages
 * are requested with driver_id and page_no, starting from 0, and each non-empty page is appended
 * to bookingDataList, which was handed to the adapter in onCreate. The first page attaches the
 * adapter and a bottom-reached listener, and that listener raises the page counter and requests
 * the next page. Later pages only notify the adapter. Both view creation and refresh clear the
 * list and reset the counter before requesting.
 */
package com.talnoria.tjr_driver.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talnoria.driver.R;
import com.talnoria.tjr_driver.adapter.MyBookingsAdapter;
import com.talnoria.tjr_driver.appController.MyApplication;
import com.talnoria.tjr_driver.model.BookingData;
import com.talnoria.tjr_driver.model.ModelUser;
import com.talnoria.tjr_driver.model.ResponseRideHistory;
import com.talnoria.tjr_driver.staticmethod.CheckInternetConection;
import com.talnoria.tjr_driver.staticmethod.DialogClasses;
import com.talnoria.tjr_driver.storage.StorageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBookingsFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private Activity mActivity;
    private View rootView;
    private SwipeRefreshLayout swipe_refresh;
    private RecyclerView recycler_view;
    private TextView tv_no_data, tv_ab_title;
    private ProgressBar progress_bar;
    /**
     * One details fragment is reused for every tap, and its arguments are replaced with the tapped
     * booking's id each time.
     */
    private RideDetailsFragment rideDetailsFragment = new RideDetailsFragment();
    private LinearLayout layout_accept_reject, pick_layout;
    private ArrayList<BookingData> bookingDataList;

    private ModelUser mModelUser;
    private MyBookingsAdapter myBookingsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mModelUser = new StorageUtil(mActivity).getUserInfo();
        // The list and adapter are created once per fragment and outlive view recreation, which is
        // why onCreateView clears the list.
        bookingDataList = new ArrayList<>();
        myBookingsAdapter = new MyBookingsAdapter(mActivity, this, bookingDataList);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_my_bookings, container, false);
        setUI();
        // Clearing the list and resetting the counter before the first request means a recreated
        // view starts again from page 0, without rows from the previous view.
        bookingDataList.clear();
        paginateCounter = 0;
        rideHistory_Call();
        return rootView;
    }

    /**
     * Binds the views and sets up the title bar and listeners
     */
    private void setUI() {
        tv_ab_title = Objects.requireNonNull(getActivity()).findViewById(R.id.tv_ab_title);
        getActivity().findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.iv_notification).setVisibility(View.VISIBLE);
        tv_ab_title.setText(getString(R.string.my_booking_title));
        swipe_refresh = rootView.findViewById(R.id.swipe_refresh);
        tv_no_data = rootView.findViewById(R.id.tv_no_data);
        recycler_view = rootView.findViewById(R.id.recycler_view);
        progress_bar = rootView.findViewById(R.id.progress_bar);
        swipe_refresh.setOnRefreshListener(this);
        // The list and the empty text both stay hidden until the first reply decides which one to
        // show.
        recycler_view.setVisibility(View.GONE);
        tv_no_data.setVisibility(View.GONE);
    }

    /**
     * Click listener that opens the ride details of the clicked booking
     *
     * @param v clicked view, tagged with the booking position
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_main:
                // The cast expects an Integer tag that indexes into bookingDataList.
                int pos = (int) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("booking_id", bookingDataList.get(pos).getId());
                rideDetailsFragment.setArguments(bundle);
                showFragment(rideDetailsFragment, getFragmentManager());
                break;
        }
    }

    private void showCustomToast(String message) {

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, mActivity.
                findViewById(R.id.custom_toast_container));

        TextView text = layout.findViewById(R.id.tv_toast_message);
        text.setText(message);
        Toast toast = new Toast(mActivity);
        // The toast sits at the bottom of the screen, offset 150 pixels upward.
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Holds the page index sent as page_no: 0 is the first page, a bottom reach adds one, a
     * failure takes one back off, and a refresh resets it to 0.
     */
    private int paginateCounter = 0;

    private void rideHistory_Call() {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("driver_id", mModelUser.getId());
        hashMap.put("page_no", String.valueOf(paginateCounter));
        notifyProgress(true, false);
        MyApplication.getInstance().getAPIInterface().rideHistory(hashMap).enqueue(new Callback<ResponseRideHistory>() {
            @Override
            public void onResponse(@NonNull Call<ResponseRideHistory> call, @NonNull Response<ResponseRideHistory> response) {
                notifyProgress(false, false);
                if (response.isSuccessful()) {
                    ResponseRideHistory data = response.body();
                    if (data != null && data.isSuccess()) {
                        // An empty later page adds nothing and changes no visibility, which ends
                        // paging quietly.
                        if (data.getBookingData() != null && data.getBookingData().size() > 0) {
                            bookingDataList.addAll(data.getBookingData());
                            // Page 0 goes through setListData to attach the adapter and the bottom
                            // listener, while later pages only notify the adapter of the added
                            // rows.
                            if (paginateCounter == 0)
                                setListData();
                            else {
                                myBookingsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // A first page with no rides, or refused, shows the empty text.
                    if (paginateCounter == 0 && bookingDataList.isEmpty())
                        setListData();
                } else {
                    // An HTTP error shows the no-data text and a short toast, but rows that are
                    // already listed stay visible.
                    tv_no_data.setVisibility(View.VISIBLE);
                    showToast(null, false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseRideHistory> call, @NonNull Throwable t) {
                notifyProgress(false, true);
                tv_no_data.setVisibility(View.VISIBLE);
                // The failed page is asked for again at the next bottom reach.
                if (paginateCounter > 0)
                    paginateCounter--;
            }
        });
    }

    /**
     * With rows, the adapter is attached and the bottom listener is registered; with none, only
     * the empty text is shown.
     */
    private void setListData() {
        if (bookingDataList != null && bookingDataList.size() > 0) {
            recycler_view.setItemAnimator(new DefaultItemAnimator());
            recycler_view.setAdapter(myBookingsAdapter);
            recycler_view.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
            // Loads the next page once the list is scrolled to the bottom
            myBookingsAdapter.setOnBottomReachedListener(position -> {
                // The count is the bottom item's position plus one, so position 9 shows "10
                // Rides".
                showCustomToast((position + 1) + " Rides");
                paginateCounter++;
                rideHistory_Call();
            });
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }
    }

    private void showToast(String message, boolean isLonger) {
        if (message == null) {
            message = mActivity.getString(R.string.msg_server_busy);
        }
        if (isLonger)
            Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
        else
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    private void notifyProgress(boolean progress, boolean showToast) {
        // The null check covers calls made before setUI has bound the bar.
        if (progress_bar != null) {
            if (progress)
                progress_bar.setVisibility(View.VISIBLE);
            else
                progress_bar.setVisibility(View.GONE);
        }
        if (showToast)
            showToast(null, false);
    }

    /**
     * The fragment replaces the content of frame_container and is pushed onto the back stack, so
     * Back returns to this list.
     */
    public static void showFragment(Fragment fragment, FragmentManager fragmentManager) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.attach(fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onRefresh() {
        // Reload from the first page instead of appending duplicates
        bookingDataList.clear();
        paginateCounter = 0;
        // Notifying the adapter right after clearing makes it drop the old rows before the reload
        // arrives.
        myBookingsAdapter.notifyDataSetChanged();
        rideHistory_Call();
        // The swipe spinner is stopped at once, and the progress bar shown by rideHistory_Call
        // covers the loading instead.
        swipe_refresh.setRefreshing(false);
    }
}
