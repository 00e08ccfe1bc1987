/*
 * Shows the signed-in user's notifications in a list inside a swipe-to-refresh container. onCreate
 * reads the stored user, whose id goes into the list request, so it must run before onCreateView
 * starts the first load. Each load, on first display or on pull-to-refresh, checks connectivity,
 * shows the progress bar and enqueues an asynchronous request. Its callback hides the bar and
 * passes the returned list, or null on any failure, to setData. setData either fills the
 * RecyclerView or shows the empty-state text.
 */
package com.talnoria.tjr_driver.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talnoria.driver.R;
import com.talnoria.driver.databinding.FragmentNotificationsBinding;
import com.talnoria.tjr_driver.adapter.NotificationsAdapter;
import com.talnoria.tjr_driver.appController.MyApplication;
import com.talnoria.tjr_driver.model.ModelDataList;
import com.talnoria.tjr_driver.model.ModelUser;
import com.talnoria.tjr_driver.model.ReponseDataList;
import com.talnoria.tjr_driver.staticmethod.CheckInternetConection;
import com.talnoria.tjr_driver.staticmethod.DialogClasses;
import com.talnoria.tjr_driver.storage.StorageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private final String TAG = NotificationFragment.class.getSimpleName();

    private StorageUtil mStorageUtil;
    private ModelUser modelUser;
    private Activity mActivity;

    private View rootView;
    private RecyclerView recyclerView;
    private FragmentNotificationsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();
        // The user is read once per fragment instance, so later changes to stored user data are
        // not seen until the fragment is recreated.
        mStorageUtil = new StorageUtil(mActivity);
        modelUser = mStorageUtil.getUserInfo();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notifications, container, false);
        rootView = binding.getRoot();

        // setUI must run before getData so the list and empty text are hidden and the refresh
        // listener is attached before any response can arrive.
        setUI();
        getData();
        return rootView;
    }

    private void setUI() {
        // The title and the two icons belong to the hosting activity's layout, not this
        // fragment's; requireNonNull throws if there is no activity.
        TextView tvTitle = Objects.requireNonNull(getActivity()).findViewById(R.id.tv_ab_title);
        getActivity().findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.iv_notification).setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.notifcations));

        // Both the list container and the empty text start hidden; only setData reveals one of
        // them.
        notifyProgress(false, false);
        binding.swipeRefreshLayout.setVisibility(View.GONE);
        binding.tvNoData.setVisibility(View.GONE);
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * A non-empty list gets a new adapter on every call, replacing any earlier one; null and an
     * empty list both show the no-data text instead.
     */
    private void setData(ArrayList<ModelDataList> list) {
        NotificationsAdapter adapter;

        if (list != null && list.size() > 0) {
            adapter = new NotificationsAdapter(mActivity, this, list);
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.setHasFixedSize(true);
            binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            binding.tvNoData.setVisibility(View.VISIBLE);
            binding.swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    private void getData() {

        // When offline, only the alert dialog appears and no request is made, so the views keep
        // their current state.
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            notifyProgress(false, false);
        } else {
            notifyProgress(true, false);

            HashMap<String, String> params = new HashMap<>();
            // The request body is a single-entry map carrying the stored user's id.
            params.put("user_id", modelUser.getId());

            MyApplication.getInstance().getAPIInterface().notificationList(params)
                    .enqueue(new Callback<ReponseDataList>() {
                        @Override
                        public void onResponse(@NonNull Call<ReponseDataList> call, @NonNull Response<ReponseDataList> response) {
                            // The bar is hidden before branching so every response clears it. Only
                            // an HTTP success whose body reports success reaches the list. A false
                            // flag shows the server's message, while a null body or non-2xx status
                            // shows the generic message; each ends in the empty state.
                            notifyProgress(false, false);
                            if (response.isSuccessful()) {
                                ReponseDataList reponseDataList = response.body();
                                if (reponseDataList != null) {
                                    if (reponseDataList.isSuccess()) {
                                        setData(reponseDataList.getModelDataLists());
                                    } else {
                                        showToast(reponseDataList.getMessage(), false);
                                        setData(null);
                                    }
                                } else {
                                    showToast(null, false);
                                    setData(null);
                                }
                            } else {
                                showToast(null, false);
                                setData(null);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ReponseDataList> call, @NonNull Throwable t) {
                            // Passing isError true makes notifyProgress show the generic error
                            // toast for network or conversion failures.
                            notifyProgress(false, true);
                            setData(null);
                        }
                    });
        }
    }

    /**
     * The fragment is handed to the adapter as its second argument, but this handler does nothing.
     */
    @Override
    public void onClick(View view) {

    }

    private void showToast(String message, boolean showLong) {
        // A null message falls back to the generic error string resource.
        if (message == null) {
            message = mActivity.getString(R.string.something_wrong_str);
        }
        if (showLong) {
            Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
        }
    }

    private void notifyProgress(boolean display, boolean isError) {
        // The bar is made non-clickable on every call, whether it is being shown or hidden.
        if (binding.progressBar != null) {
            binding.progressBar.setClickable(false);
            if (display) {
                binding.progressBar.setVisibility(View.VISIBLE);
            } else {
                binding.progressBar.setVisibility(View.GONE);
            }
        }
        if (isError) {
            showToast(null, false);
        }
    }

    @Override
    public void onRefresh() {
        getData();
        // The swipe indicator stops at once because getData only enqueues the call; the progress
        // bar shows the loading instead.
        binding.swipeRefreshLayout.setRefreshing(false);
    }
}
