/*
 * Help screen inflated from fragment_help, with views looked up by id. onCreateView finds the
 * views, sets the host toolbar and starts loading the FAQ list, which fills the RecyclerView with
 * a FAQAdapter when the server returns one. The send button posts the trimmed message together
 * with the stored user id. Both requests drive the single progress bar through notifyProgress.
 * showToast falls back to the server-busy text whenever it gets no message.
 */
package com.talnoria.tjr_driver.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.driver.R;
import com.talnoria.tjr_driver.adapter.FAQAdapter;
import com.talnoria.tjr_driver.appController.MyApplication;
import com.talnoria.tjr_driver.model.DefaultResponse;
import com.talnoria.tjr_driver.model.ModelUser;
import com.talnoria.tjr_driver.model.cms_links.ResonseGetLinks;
import com.talnoria.tjr_driver.staticmethod.CheckInternetConection;
import com.talnoria.tjr_driver.staticmethod.DialogClasses;
import com.talnoria.tjr_driver.storage.StorageUtil;

import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Help screen: lists the FAQ from the CMS pages and sends the driver's message to support.
 */
public class HelpFragment extends Fragment implements View.OnClickListener {
    private Activity mActivity;
    private View rootView;
    /**
     * Read once in onCreate. Its id goes with every help message.
     */
    private ModelUser mModelUser;
    private RecyclerView recycler_view;
    private AppCompatEditText edt_message;
    /**
     * Shared by the FAQ and send requests. Each callback hides it when it finishes.
     */
    private ProgressBar progress_bar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mModelUser = new StorageUtil(mActivity).getUserInfo();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds rootView to container.
        rootView = inflater.inflate(R.layout.fragment_help, container, false);
        // setUI must run first, because getFaqCall shows progress_bar, which is found there.
        setUI();
        getFaqCall();
        return rootView;
    }

    private void setUI() {
        TextView tv_ab_title = Objects.requireNonNull(getActivity()).findViewById(R.id.tv_ab_title);
        getActivity().findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.iv_notification).setVisibility(View.VISIBLE);
        tv_ab_title.setText(getString(R.string.help_title));
        recycler_view = rootView.findViewById(R.id.recycler_view);
        edt_message = rootView.findViewById(R.id.edt_message);
        progress_bar = rootView.findViewById(R.id.progress_bar);
        Button btn_send = rootView.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);
        // The bar starts hidden. false for showToast means no message appears.
        notifyProgress(false, false);
    }

    private void getFaqCall() {
        // When offline, a dialog appears and the list stays empty. Nothing here retries the load.
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }
        notifyProgress(true, false);
        MyApplication.getInstance().getAPIInterface().getWebLinks().enqueue(new Callback<ResonseGetLinks>() {
            @Override
            public void onResponse(@NonNull Call<ResonseGetLinks> call, @NonNull Response<ResonseGetLinks> response) {
                notifyProgress(false, false);
                ResonseGetLinks data = response.body();
                // A successful response with no FAQ list counts as an error: the server-busy toast
                // shows and the list stays empty.
                if (response.isSuccessful() && data != null && data.isSuccess() && data.getData().getFaqList() != null) {
                    recycler_view.setAdapter(new FAQAdapter(mActivity, HelpFragment.this, data.getData().getFaqList()));
                } else {
                    showToast(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResonseGetLinks> call, @NonNull Throwable t) {
                // true hides the bar and also shows the server-busy toast.
                notifyProgress(false, true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // Trimming means a message of only spaces counts as empty and is not sent.
                String message = Objects.requireNonNull(edt_message.getText()).toString().trim();
                if (message.isEmpty()) {
                    showToast(getString(R.string.field_cannot_be_empty));
                } else {
                    sendHelpCall(message);
                }
                break;
        }
    }

    private void sendHelpCall(String message) {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Sent as plain string fields, unlike the multipart profile update.
        params.put("user_id", mModelUser.getId());
        params.put("message", message);
        notifyProgress(true, false);
        MyApplication.getInstance().getAPIInterface().getHelp(params).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(@NonNull Call<DefaultResponse> call, @NonNull Response<DefaultResponse> response) {
                notifyProgress(false, false);
                DefaultResponse data = response.body();
                // Any parsed body's message is shown, whether or not the server accepted the
                // message.
                if (response.isSuccessful() && data != null) {
                    // The message is kept for another try unless the server took it.
                    if (data.isSuccess()) {
                        edt_message.setText("");
                    }
                    showToast(data.getMessage());
                } else {
                    // A non-2xx status or an empty body shows the server-busy text.
                    showToast(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DefaultResponse> call, @NonNull Throwable t) {
                notifyProgress(false, true);
            }
        });
    }

    private void showToast(String message) {
        // null stands for "no message available". An empty string is shown as it is.
        if (message == null) {
            message = getString(R.string.msg_server_busy);
        }
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    private void notifyProgress(boolean progress, boolean showToast) {
        // Called by both requests' callbacks, so the last call decides whether the bar shows.
        progress_bar.setVisibility(progress ? View.VISIBLE : View.GONE);
        if (showToast) {
            showToast(null);
        }
    }
}
