/*
 * Bank details screen for the signed-in driver. onCreate reads the stored user once. onCreateView
 * then inflates the data-bound layout, sets up the host activity's toolbar views and fills the
 * form from that user. Pressing update checks the four bank fields in order and then posts the
 * whole profile as multipart parts. On success the returned user is stored and the screen goes
 * back. Any other outcome shows a generic error and keeps the form as typed.
 */
package com.talnoria.tjr_driver.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.talnoria.driver.R;
import com.talnoria.driver.databinding.FragmentBankInformationBinding;
import com.talnoria.tjr_driver.appController.MyApplication;
import com.talnoria.tjr_driver.model.ModelUser;
import com.talnoria.tjr_driver.model.ResponseLogin;
import com.talnoria.tjr_driver.staticmethod.CheckInternetConection;
import com.talnoria.tjr_driver.staticmethod.DialogClasses;
import com.talnoria.tjr_driver.storage.StorageUtil;

import java.util.HashMap;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bank details screen: shows the stored account name, account number, bank name and IFSC code and
 * sends changes through update_profile, with every other field copied from the stored user.
 */
public class BankInfoFragment extends Fragment implements View.OnClickListener {

    private FragmentBankInformationBinding binding;
    private Activity mActivity;
    private StorageUtil mStorageUtil;
    /**
     * Read once in onCreate. Both the form fill and the update request take their values from it.
     */
    private ModelUser modelUser;

    public BankInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mStorageUtil = new StorageUtil(mActivity);
        // Must run before onCreateView, because setProfileData reads modelUser.
        modelUser = mStorageUtil.getUserInfo();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bank_information, container, false);
        setUI();
        setProfileData();
        return binding.getRoot();
    }

    private void setUI() {
        // The title, back and notification views belong to the host activity.
        TextView tvTitle = Objects.requireNonNull(getActivity()).findViewById(R.id.tv_ab_title);
        getActivity().findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.iv_notification).setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.my_bank_details_title));

        binding.btnUpdate.setOnClickListener(this);
    }

    /**
     * Null fields show as empty text.
     */
    private void setProfileData() {
        binding.tvUserName.setText(Objects.toString(modelUser.getName(), ""));
        binding.tvUserEmail.setText(Objects.toString(modelUser.getEmail(), ""));
        binding.tvUserMobnum.setText(Objects.toString(modelUser.getPhoneNo(), ""));
        binding.edtName.setText(Objects.toString(modelUser.getAccountName(), ""));
        binding.edtAccountNumber.setText(Objects.toString(modelUser.getAccountNo(), ""));
        binding.edtBankName.setText(Objects.toString(modelUser.getBankName(), ""));
        binding.edtBankIfscCode.setText(Objects.toString(modelUser.getIfscCode(), ""));

        // For a null or empty URL the load is skipped and ivUser keeps the layout's image.
        // Otherwise profile_img shows while Glide loads.
        if (modelUser.getImage() != null && !modelUser.getImage().isEmpty())
            Glide.with(mActivity)
                    .load(modelUser.getImage())
                    .apply(new RequestOptions().placeholder(R.drawable.profile_img))
                    .into(binding.ivUser);
    }

    @Override
    public void onClick(View v) {
        // btn_update is the only view registered with this listener.
        if (v.getId() == R.id.btn_update && checkValidations())
            updateProfile_call();
    }

    /**
     * Only the first empty field is reported.
     */
    private boolean checkValidations() {
        // 0 means no error. Any string resource id is nonzero, so the same value also carries the
        // message to show.
        int error = 0;
        if (TextUtils.isEmpty(binding.edtName.getText()))
            error = R.string.error_account_name_required;
        else if (TextUtils.isEmpty(binding.edtAccountNumber.getText()))
            error = R.string.error_account_number_required;
        else if (TextUtils.isEmpty(binding.edtBankName.getText()))
            error = R.string.error_bank_name_required;
        else if (TextUtils.isEmpty(binding.edtBankIfscCode.getText()))
            error = R.string.error_bank_ifsc_required;
        // Example: with the account name and bank name both empty, only
        // error_account_name_required is shown.
        if (error != 0)
            Snackbar.make(binding.btnUpdate, getString(error), Snackbar.LENGTH_LONG).show();
        return error == 0;
    }

    /**
     * Each value becomes a text part with media type multipart/form-data. A null becomes an empty
     * string, so a stored field that is null is sent as an empty value and not left out.
     */
    private RequestBody part(Object value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), Objects.toString(value, ""));
    }

    private void updateProfile_call() {
        // When offline, a dialog appears and nothing is sent. The progress bar stays hidden.
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }
        // Both callbacks hide it again.
        binding.progressBar.setVisibility(View.VISIBLE);

        // The bank fields come from the form; the rest is the stored user as it is.
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("user_id", part(modelUser.getId()));
        map.put("name", part(modelUser.getName()));
        map.put("email", part(modelUser.getEmail()));
        map.put("phone_no", part(modelUser.getPhoneNo()));
        map.put("dl_no", part(modelUser.getDlNo()));
        map.put("car_type", part(modelUser.getCarType()));
        map.put("car_id", part(modelUser.getCarId()));
        map.put("car_model_id", part(modelUser.getCarModelId()));
        map.put("car_licence_no", part(modelUser.getCarLicenceNo()));
        // The form text is trimmed, so "  ABC " is sent as "ABC".
        map.put("account_name", part(binding.edtName.getText().toString().trim()));
        map.put("account_no", part(binding.edtAccountNumber.getText().toString().trim()));
        map.put("bank_name", part(binding.edtBankName.getText().toString().trim()));
        map.put("ifsc_code", part(binding.edtBankIfscCode.getText().toString().trim()));
        map.put("color", part(modelUser.getColor()));
        map.put("capacity", part(modelUser.getCapacity()));
        map.put("air_bag", part(modelUser.getAir_bag()));
        map.put("ac", part(modelUser.getAc()));
        map.put("seat_belt", part(modelUser.getSeat_belt()));
        map.put("wifi", part(modelUser.getWifi()));

        // enqueue runs the request asynchronously. Both callbacks update binding and use
        // mActivity.
        MyApplication.getInstance().getAPIInterface().updateProfile(map).enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(@NonNull Call<ResponseLogin> call, @NonNull Response<ResponseLogin> response) {
                binding.progressBar.setVisibility(View.GONE);
                ResponseLogin resp = response.body();
                // Success needs all three: a 2xx status, a parsed body and the body's own success
                // flag. A 2xx whose body reports failure falls into the error branch.
                if (response.isSuccessful() && resp != null && resp.isSuccess()) {
                    // The returned user replaces the stored one, then the screen closes.
                    mStorageUtil.storeUserInfo(resp.getModelUser());
                    Toast.makeText(mActivity, resp.getMessage(), Toast.LENGTH_LONG).show();
                    mActivity.onBackPressed();
                } else {
                    // The server's own message is not shown here, and the form keeps the entered
                    // values for another try.
                    Toast.makeText(mActivity, getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseLogin> call, @NonNull Throwable t) {
                // A network or parse failure gets the same message as a rejected response.
                binding.progressBar.setVisibility(View.GONE);
                Toast.makeText(mActivity, getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }
}
