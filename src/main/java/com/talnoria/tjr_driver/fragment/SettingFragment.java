/*
 * Settings screen built from the stored user record. It sets the notification switch from that
 * record, fetches the terms, privacy and FAQ content from the server, and opens a full-screen view
 * for each menu row. onCreate loads the user before onCreateView inflates the layout, wires the
 * clicks and starts the content fetch. A switch tap posts the new notification flag, and the reply
 * either confirms the new state and saves the returned user, or leaves the switch at its old
 * state. notifyProgress and showToast give the same spinner and message feedback to both network
 * paths.
 */
package com.talnoria.tjr_driver.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.driver.R;
import com.talnoria.driver.databinding.FragmentSettingsBinding;
import com.talnoria.tjr_driver.appController.MyApplication;
import com.talnoria.tjr_driver.model.ModelUser;
import com.talnoria.tjr_driver.model.ResponseLogin;
import com.talnoria.tjr_driver.model.cms_links.FAQObj;
import com.talnoria.tjr_driver.model.cms_links.LinkData;
import com.talnoria.tjr_driver.model.cms_links.ResonseGetLinks;
import com.talnoria.tjr_driver.staticmethod.CheckInternetConection;
import com.talnoria.tjr_driver.staticmethod.DialogClasses;
import com.talnoria.tjr_driver.staticmethod.SwitchButton;
import com.talnoria.tjr_driver.storage.StorageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the three menu rows and picks the row by view id in onClick.
 */
public class SettingFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private Activity mActivity;
    private FragmentSettingsBinding binding;
    private StorageUtil mStorageUtil ;
    private ModelUser modelUser;
    private SwitchButton switch_notification ;
    /**
     * Description texts from the last successful content fetch; both stay null until getData's
     * reply arrives, and stay null if that fetch fails.
     */
    private String TERMS_CONDITIONS_TEXT, PRIVACY_POILICIES_TEXT;
    /**
     * Holds the dialog opened most recently so its back icon can dismiss it; each open replaces it
     * with a newly built dialog.
     */
    private Dialog fullscreenDialog;
    /**
     * Starts empty and is replaced by the list carried in the content reply.
     */
    private ArrayList<FAQObj> faqList = new ArrayList<>();
    private final String TAG = SettingFragment.class.getSimpleName();
    /**
     * Runs before onCreateView, so the activity, storage and stored user are ready when setUI
     * reads modelUser; setUI calls getIsNotification on it, so a stored user must exist by then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mStorageUtil = new StorageUtil(mActivity);
        modelUser = mStorageUtil.getUserInfo();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
         // rootView must be assigned before setUI, because setUI finds its views through it;
         // getData runs after, once binding is set for the spinner.
         binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false);
         rootView = binding.getRoot();
         setUI();
         getData();
         return rootView;
    }

    private void setUI() {
        // The title, back and notification views live in the host activity's layout, not this
        // fragment's; requireNonNull throws if the fragment has no activity.
        TextView tv_ab_title = Objects.requireNonNull(getActivity()).findViewById(R.id.tv_ab_title);
        getActivity().findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.iv_notification).setVisibility(View.VISIBLE);
        tv_ab_title.setText(getString(R.string.settings_text));
        switch_notification = rootView.findViewById(R.id.switch_notification);

        LinearLayout ll_faqs = rootView.findViewById(R.id.ll_faqs);
        LinearLayout ll_terms_conditions = rootView.findViewById(R.id.ll_terms_conditions);
        LinearLayout ll_privacy_policies = rootView.findViewById(R.id.ll_privacy_policies);

        ll_privacy_policies.setOnClickListener(this);
        ll_faqs.setOnClickListener(this);
        ll_terms_conditions.setOnClickListener(this);

        //Check Notifications
       if(modelUser.getIsNotification() == 1){
           // Only a stored flag of exactly 1 checks the switch; every other value, 0 included,
           // takes the else branch.
           switch_notification.setChecked(true);
       }else {
           switch_notification.setChecked(false);
       }

        // Hides any spinner left visible before getData decides whether to show it.
        notifyProgress(false, false);
        // Each user click sends the new state. toggle_Notification_Status turns the effect off until
        // notificationStatus turns it back on.
        switch_notification.setOnClickListenerNew((view, isChecked) -> {
            switch_notification.setEnableEffect(true);
           toggle_Notification_Status(isChecked);
        });
    }

    /**
     * Copies both descriptions and the FAQ list out of the reply; the reply's data must carry both
     * the privacy object and the terms object.
     */
    private void setData(LinkData linkData) {
        PRIVACY_POILICIES_TEXT = linkData.getPrivacyData().getDescription();
        TERMS_CONDITIONS_TEXT = linkData.getTermsData().getDescription();
        faqList = linkData.getFaqList();
    }

    /**
     * With no connection it shows the alert and clears the spinner. Otherwise it shows the spinner
     * and queues the request, and every callback path hides the spinner again.
     */
    private void getData() {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            notifyProgress(false, false);
        } else {
            notifyProgress(true, false);
            Call<ResonseGetLinks> call = MyApplication.getInstance().getAPIInterface().getWebLinks();
            call.enqueue(new Callback<ResonseGetLinks>() {
                @Override
                public void onResponse(@NonNull Call<ResonseGetLinks> call, @NonNull Response<ResonseGetLinks> response) {
                    // The spinner is cleared first so that it hides on every reply, successful or
                    // not.
                    notifyProgress(false, false);
                    if(response.isSuccessful()) {
                        ResonseGetLinks resonseGetLinks = response.body();
                        if (resonseGetLinks != null && resonseGetLinks.isSuccess()) {
                            setData(resonseGetLinks.getData());
                        }
                        else {
                            // A null body and a body with success false both fall back to the
                            // generic server-busy toast.
                            showToast(null, false);
                        }
                    }else {
                        showToast(null, false);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResonseGetLinks> call, @NonNull Throwable t) {
                    // Transport failure: the spinner hides and the error flag shows the
                    // server-busy toast.
                    notifyProgress(false, true);
                }
            });
        }
    }

    /**
     * Posts the requested notification flag. When offline it flips the switch back to !status at
     * once and sends nothing; for example, tapping it on while offline leaves it off.
     */
    private void toggle_Notification_Status(boolean status) {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            notificationStatus(!status);
            return;
        }
        notifyProgress(true, false);
        switch_notification.setEnableEffect(false);

        HashMap<String, String> map = new HashMap<>();
        // The user id and the flag go as strings, "1" or "0", the same 1 that setUI treats as on.
        map.put("user_id", modelUser.getId());
        map.put("is_notification", status ? "1" : "0");

        Call<ResponseLogin> call = MyApplication.getInstance().getAPIInterface().notificationSetting(map);
        call.enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(@NonNull Call<ResponseLogin> call, @NonNull Response<ResponseLogin> response) {
                // Every reply first restores the previous state. Only a success that returns a
                // user sets the switch to status again, so a success without a user keeps the old
                // state and shows no toast.
                notificationStatus(!status);
                notifyProgress(false, false);
                if(response.isSuccessful()) {
                    ResponseLogin responseLogin = response.body();
                    if (responseLogin != null && responseLogin.isSuccess()) {
                        ModelUser modelUser = responseLogin.getModelUser();

                        if (modelUser != null) {
                            //Used to save model in shared preferences
                            mStorageUtil.storeUserInfo(modelUser);
                            notificationStatus(status);
                            showToast(responseLogin.getMessage(), false);
                        }
                    }else {
                        // A rejected request shows the server's message, or the server-busy text
                        // when the body is null.
                        showToast(responseLogin != null ? responseLogin.getMessage() : null, false);
                    }
                }else {
                    // A non-2xx reply shows the generic error toast; the switch was already
                    // reverted above.
                    notifyProgress(false, true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseLogin> call, @NonNull Throwable t) {
                // Transport failure: the error toast shows and the switch goes back to its
                // previous state.
                notifyProgress(false, true);
                notificationStatus(!status);
            }
        });
    }

    //Show Toast
    private void showToast(String message, boolean longToast) {
        // A null message means no server text is available, so the server-busy string is shown
        // instead.
        if(message == null) {
            message = mActivity.getString(R.string.msg_server_busy);
        }
        if (longToast) {
            Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
        }
    }

    // ProgressBar and Error View
    private void notifyProgress(boolean showProgress, boolean error) {
        // setClickable(false) is applied again on every call; only showProgress decides whether
        // the spinner is visible.
        if (binding.progressBar != null) {
            binding.progressBar.setClickable(false);
            if (showProgress) {
                binding.progressBar.setVisibility(View.VISIBLE);

            } else {
                binding.progressBar.setVisibility(View.GONE);
            }
        }

        // The error flag adds the generic toast, so callers need not call showToast themselves.
        if(error){
            showToast(null, false);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void showFullScreenDialog(String staticData, String titleText, String link) {
        // Builds a new dialog on every open; the back icon dismisses only this instance.
        fullscreenDialog = new Dialog(mActivity, R.style.DialogFullscreen);
        fullscreenDialog.setContentView(R.layout.dialog_full_scree_webview);
        fullscreenDialog
                .findViewById(R.id.iv_back)
                .setOnClickListener(v -> fullscreenDialog.dismiss());

        TextView tv_data = fullscreenDialog.findViewById(R.id.tv_data) ;
        TextView tv_title = fullscreenDialog.findViewById(R.id.tv_title) ;
        RecyclerView recycler_view = fullscreenDialog.findViewById(R.id.recycler_view) ;
        WebView webView = fullscreenDialog.findViewById(R.id.webview) ;

        // By default the text view shows and the list is hidden; nothing in this method ever makes
        // the list visible.
        tv_title.setText(titleText);
        tv_data.setVisibility(View.VISIBLE);
        recycler_view.setVisibility(View.GONE);

        // Static HTML text, when given, is rendered into the text view, which is made scrollable,
        // and the web view is hidden.
        if(staticData != null) {
            tv_data.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            tv_data.setText(Html.fromHtml(staticData));
            tv_data.setMovementMethod(new ScrollingMovementMethod());



        }

        // A non-empty link wins because this check runs after the text branch and hides the text
        // view, so when both are given the page is what shows. onClick passes a link for every
        // row, so each row opens the web page.
        if(link != null && !link.isEmpty()){
            webView.setVisibility(View.VISIBLE);
            tv_data.setVisibility(View.GONE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(link);
        }


        fullscreenDialog.show();
    }

    /**
     * Sets the checked state between setEnableEffect(false) and setEnableEffect(true), so the
     * change made from code happens with the effect off and the method ends with it on again.
     */
    private void notificationStatus(boolean status) {
        switch_notification.setEnableEffect(false);
        if (status) {
            switch_notification.setChecked(true);
        } else {
            switch_notification.setChecked(false);
        }
        switch_notification.setEnableEffect(true);
    }

    @Override
    public void onClick(View view) {
        // The FAQ row passes no text, while terms and privacy pass the fetched descriptions, which
        // may still be null if the fetch has not finished or failed.
        switch (view.getId()){

            case R.id.ll_faqs:
              showFullScreenDialog(null, getString(R.string.txt_faq), "https://cms.example/app/public/faq");
                break;

            case R.id.ll_terms_conditions:
               showFullScreenDialog(TERMS_CONDITIONS_TEXT, getString(R.string.txt_term_condition), "https://cms.example/app/public/term-condition");
                break;

            case R.id.ll_privacy_policies:
                showFullScreenDialog(PRIVACY_POILICIES_TEXT,getString(R.string.txt_privacy_policy), "https://cms.example/app/public/privacy-policy");
                break;

        }
    }

}
