/*
 * Lets a driver view and edit the stored profile: personal, bank and car details, a profile photo,
 * a password change and an email verification request. onCreate reads the stored user, and
 * onCreateView binds the views, fills them from that user and requests car types; picking a type
 * requests its brands, and picking a brand requests its models. Radio and spinner choices are kept
 * in string fields where "" means nothing chosen. checkValidations checks those fields and the
 * edit texts before updateProfile_call sends them, with an optional compressed photo, as a
 * multipart form. A successful update stores the returned user and closes the screen if the
 * fragment is still attached.
 */
package com.talnoria.tjr_driver.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.talnoria.driver.R;
import com.talnoria.tjr_driver.appController.MyApplication;
import com.talnoria.tjr_driver.camera_custom.CameraActivity;
import com.talnoria.tjr_driver.model.DefaultResponse;
import com.talnoria.tjr_driver.model.ModelCar;
import com.talnoria.tjr_driver.model.ModelUser;
import com.talnoria.tjr_driver.model.ResonseGetCar;
import com.talnoria.tjr_driver.model.ResponseLogin;
import com.talnoria.tjr_driver.staticmethod.CheckInternetConection;
import com.talnoria.tjr_driver.staticmethod.DialogClasses;
import com.talnoria.tjr_driver.staticmethod.ImageUtils;
import com.talnoria.tjr_driver.staticmethod.ValidationMethod;
import com.talnoria.tjr_driver.storage.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment holding the edit form. It is registered as the click listener for the form's buttons,
 * header rows and verify actions, and onClick tells them apart by view id.
 */
public class EditProfileFragment extends Fragment implements View.OnClickListener {
    private TextView tv_user_name, tv_user_email, tv_user_mobnum, tv_verify_action_phone, tv_verify_action_email;
    private LinearLayout ll_account_info, ll_car_info, ll_personal_info;
    private ImageView  iv_user_pic, iv_minimize_bank_info, iv_minimize_car_info, iv_minimize_personal_info;
    private ProgressBar progress_bar;

    /**
     * Car attributes as text, in the form they are sent to the server. _WIFI, _AC and _SEATBELT
     * hold "1" or "0" from the radio groups. _COLOR holds an entry of arr_color_hex rather than a
     * colour name. _CAPACITY_COUNT and _AIRBAG_COUNT hold the chosen array entry. An empty string
     * means not chosen, and checkValidations refuses the update while one of them is empty.
     */
    private String _WIFI = "", _SEATBELT = "", _AIRBAG_COUNT = "", _AC = "", _CAPACITY_COUNT = "", _COLOR = "";

    /**
     * Stored user, read once in onCreate. It supplies the prefilled values and the user_id of the
     * update, password and email requests. It is not reassigned in this class, so a successful
     * update changes storage but not this object.
     */
    private ModelUser modelUser;
    private Activity mActivity;
    private RelativeLayout rl_personal_info, ll_main;
    private Spinner car_type_spinner, car_brand_spinner, car_model_spinner,
            car_color_spinner, car_capacity_spinner, car_air_bags_spinner;
    private RadioGroup rg_wifi, rg_seatbelts, rg_ac;
    private AppCompatEditText  edt_name, edt_phone_num, edt_email,edt_password, edt_account_name,
            edt_account_number, edt_bank_name, edt_bank_ifsc_code, edt_licsense, edt_car_licence_no;
    private TextView tv_change_password;
    private TextView tv_ab_title;
    private StorageUtil mStorageUtil;
    /**
     * Text of the option picked in selectImage. The camera permission result compares it with the
     * camera option before opening the camera.
     */
    private String userChooseTask;
    private final String LOG_TAG = EditProfileFragment.class.getSimpleName();
    /**
     * Request code for CameraActivity; onActivityResult routes it to onCaptureImageResultNew.
     */
    private static final int REQUEST_CAMERA = 101;
    /**
     * Request code for the gallery pick; onActivityResult routes it to
     * onSelectFromGalleryResultNew.
     */
    private static final int SELECT_FILE = 102;
    /**
     * Dialog opened by showChangePassword_FullScreenDialog, kept so that updatePasswordCall can
     * dismiss it after a successful change. Each opening replaces it with a new dialog.
     */
    private Dialog fullscreenDialog;
    /**
     * Permission request codes. onRequestPermissionsResult reads the grant array differently for
     * the camera request and the gallery request.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 600;
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 601;
    /**
     * Server ids of the chosen car type, brand and model. They start from the stored user, are
     * replaced when a real spinner row is chosen, and become "" when a placeholder row is chosen.
     */
    private String _CAR_TYPE_ID = "", _CAR_ID = "", _CAR_MODEL_ID = "";
    /**
     * Local file path of a newly taken or picked photo. While it is "", the update is sent without
     * an image part.
     */
    private String mCurrentPhotoPath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mStorageUtil = new StorageUtil(mActivity);
        modelUser = mStorageUtil.getUserInfo();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        setUI(view);
        setProfileData();
        getCarTypes();
        return view;
    }

    /**
     * Binds the form views and registers this fragment as their click listener. It also reaches
     * into the host activity's layout for tv_ab_title, iv_back and iv_notification, so the host
     * must contain those ids. tv_ab_title is later the anchor of several Snackbars.
     */
    private void setUI(View view) {

        progress_bar = view.findViewById(R.id.progress_bar);
        tv_ab_title = getActivity().findViewById(R.id.tv_ab_title);
        getActivity().findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.iv_notification).setVisibility(View.VISIBLE);

        tv_ab_title.setText("EDIT PROFILE");
        rl_personal_info = view.findViewById(R.id.rl_personal_info);
        iv_user_pic = view.findViewById(R.id.iv_user_pic);
        RelativeLayout rlCarInfo = view.findViewById(R.id.rl_car_info);
        RelativeLayout rlBankInfo = view.findViewById(R.id.rl_bank_info);
        iv_minimize_personal_info = view.findViewById(R.id.iv_minimize_personal_info);
        iv_minimize_car_info = view.findViewById(R.id.iv_minimize_car_info);
        iv_minimize_bank_info = view.findViewById(R.id.iv_minimize_bank_info);
        ll_main = view.findViewById(R.id.ll_main);
        ll_personal_info = view.findViewById(R.id.ll_personal_info);
        ll_car_info = view.findViewById(R.id.ll_car_info);
        ll_account_info = view.findViewById(R.id.ll_account_info);

        Button btnUpdate = view.findViewById(R.id.btn_update);
        car_type_spinner = view.findViewById(R.id.car_type_spinner);
        car_brand_spinner = view.findViewById(R.id.car_brand_spinner);
        car_model_spinner = view.findViewById(R.id.car_model_spinner);
        car_color_spinner = view.findViewById(R.id.car_color_spinner);
        car_capacity_spinner = view.findViewById(R.id.car_capacity_spinner);
        car_air_bags_spinner = view.findViewById(R.id.car_air_bags_spinner);

        rg_wifi = view.findViewById(R.id.rg_wifi);
        rg_seatbelts = view.findViewById(R.id.rg_seatbelts);
        rg_ac = view.findViewById(R.id.rg_ac);

        tv_change_password = view.findViewById(R.id.tv_change_password);

        edt_name = view.findViewById(R.id.edt_name);
        edt_phone_num = view.findViewById(R.id.edt_phone_num);
        edt_email = view.findViewById(R.id.edt_email);
        edt_password= view.findViewById(R.id.edt_password);
        edt_account_name = view.findViewById(R.id.edt_account_name);
        edt_account_number = view.findViewById(R.id.edt_account_number);
        edt_bank_name = view.findViewById(R.id.edt_bank_name);
        edt_bank_ifsc_code = view.findViewById(R.id.edt_bank_ifsc_code);
        edt_licsense = view.findViewById(R.id.edt_licsense);
        edt_car_licence_no = view.findViewById(R.id.edt_car_licence_no);

        tv_user_name =  view.findViewById(R.id.tv_user_name);
        tv_user_email =  view.findViewById(R.id.tv_user_email);
        tv_user_mobnum =  view.findViewById(R.id.tv_user_mobnum);

        tv_verify_action_email = view.findViewById(R.id.tv_verify_action_email);
        tv_verify_action_phone = view.findViewById(R.id.tv_verify_action_phone);

        btnUpdate.setOnClickListener(this);
        tv_verify_action_phone.setOnClickListener(this);
        tv_verify_action_email.setOnClickListener(this);
        edt_password.setOnClickListener(this);
        rl_personal_info.setOnClickListener(this);
        rlCarInfo.setOnClickListener(this);
        rlBankInfo.setOnClickListener(this);
        iv_user_pic.setOnClickListener(this);
        tv_change_password.setOnClickListener(this);

        // Hides the progress bar without a toast. getCarTypes shows the bar again once the car
        // request starts.
        notifyProgress(false, false);

    }

    /**
     * Builds a fresh full-screen dialog on every call. Submit reads the three fields trimmed. When
     * checkValidationsPassword accepts them, it calls updatePasswordCall with the dialog's own
     * progress bar, so the form's bar is not touched. The back icon just dismisses the dialog.
     */
    private void showChangePassword_FullScreenDialog() {
        fullscreenDialog = new Dialog(mActivity, R.style.DialogFullscreen);
        fullscreenDialog.setContentView(R.layout.dialog_change_password);
        ImageView iv_back = fullscreenDialog.findViewById(R.id.iv_back);
        TextView ab_title= fullscreenDialog.findViewById(R.id.tv_ab_title);
        ProgressBar pb= fullscreenDialog.findViewById(R.id.dialog_progress_bar);
        AppCompatEditText edt_new_password, edt_current_password, edt_confirm_password;
        edt_new_password= fullscreenDialog.findViewById(R.id.edt_new_password);
        edt_current_password= fullscreenDialog.findViewById(R.id.edt_current_password);
        edt_confirm_password= fullscreenDialog.findViewById(R.id.edt_confirm_password);
        Button btn_submit = fullscreenDialog.findViewById(R.id.btn_submit);

        ab_title.setText(getString(R.string.change_password_str));
        pb.setVisibility(View.GONE);

        btn_submit.setOnClickListener(view -> {
            String current_password_str = edt_current_password.getText().toString().trim();
            String new_password_str = edt_new_password.getText().toString().trim();
            String confirm_password_str = edt_confirm_password.getText().toString().trim();

            if (checkValidationsPassword(current_password_str, new_password_str, confirm_password_str)) {
                updatePasswordCall(current_password_str, new_password_str, confirm_password_str, pb);
            }
        });

        iv_back.setOnClickListener(view -> fullscreenDialog.dismiss());

        fullscreenDialog.show();
    }


    /**
     * Checks run in a fixed order, and the first failure shows a long toast and returns false. The
     * new password must be 8 to 20 characters inclusive: 7 fails as too short, 20 passes, 21 fails
     * as too long. Length is checked before the match, so a 5-character new password with a
     * different confirmation reports too short, not a mismatch. The current password is checked
     * only for being empty.
     */
    private boolean checkValidationsPassword(String current_password_str, String new_password_str,String confirm_password_str) {

        if (TextUtils.isEmpty(current_password_str)) {
            Toast.makeText(mActivity, getString(R.string.error_password_empty), Toast.LENGTH_LONG).show();
            return false;
        }else  if (TextUtils.isEmpty(new_password_str)) {
            Toast.makeText(mActivity, getString(R.string.error_new_password_empty), Toast.LENGTH_LONG).show();
            return false;
        }else if (TextUtils.isEmpty(confirm_password_str)) {
            Toast.makeText(mActivity, getString(R.string.error_confirm_password_empty), Toast.LENGTH_LONG).show();
            return false;
        }else if(new_password_str.length() < 8){
            Toast.makeText(mActivity, getString(R.string.error_password_length_too_short),
                    Toast.LENGTH_LONG).show();
            return false;
        }else if(new_password_str.length() > 20){
            Toast.makeText(mActivity, getString(R.string.error_password_length_too_long),
                    Toast.LENGTH_LONG).show();
            return false;
        }else if(!new_password_str.equals(confirm_password_str)){
            Toast.makeText(mActivity, getString(R.string.password_mismatch), Toast.LENGTH_LONG).show();
            return false;
        }else {
            return true;
        }
    }


    /**
     * Dispatches by view id. The update button submits only after checkValidations passes. The
     * three header rows toggle their section with a 500 ms animation. Email verification needs a
     * valid email first, and isValidEmail shows its own Snackbar when the email is not valid.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_update:
                if (checkValidations())
                    updateProfile_call();
                break;

            case R.id.iv_user_pic:
                selectImage();
                break;

            case R.id.rl_car_info:
                expand_Collapse(ll_car_info, 500, iv_minimize_car_info);
                break;

            case R.id.rl_personal_info:
                expand_Collapse(ll_personal_info, 500, iv_minimize_personal_info);
                break;

            case R.id.rl_bank_info:
                expand_Collapse(ll_account_info, 500, iv_minimize_bank_info);
                break;

            case R.id.tv_verify_action_phone:
                getVerifyDialog(false, true);
                break;

            case R.id.tv_verify_action_email:
                if(isValidEmail())
                verifyEmailCall();
                break;

            case R.id.tv_change_password:
                showChangePassword_FullScreenDialog();
                break;

        }
    }

    /**
     * Null fields from the stored user become "", so the equals checks below cannot throw. Edit
     * texts are written only when the value is non-empty, which leaves the layout defaults
     * otherwise; the phone header is the one view cleared explicitly.
     */
    private void setProfileData() {
        String name =
                modelUser.getName() == null ? "" : modelUser.getName();

        String phoneNum = modelUser.getPhoneNo() == null ? "" : modelUser.getPhoneNo();
        String email = modelUser.getEmail() == null ? "" : modelUser.getEmail();
        String accountName = modelUser.getAccountName() == null ? "" : modelUser.getAccountName();
        String accountNumber = modelUser.getAccountNo() == null ? "" : modelUser.getAccountNo();
        String bankIfscCode = modelUser.getIfscCode() == null ? "" : modelUser.getIfscCode();
        String licenseNo = modelUser.getDlNo() == null ? "" : modelUser.getDlNo();
        String carLicence = modelUser.getCarLicenceNo() == null ? "" : modelUser.getCarLicenceNo();
        String bankName = modelUser.getBankName() == null ? "" : modelUser.getBankName();
        String profilePic = modelUser.getImage() == null ? "" : modelUser.getImage();


        // String concatenation turns whatever these getters return into text. setRadiosSelections
        // parses that text back to choose a radio button.
        _WIFI = "" + modelUser.getWifi() ;
        _AC = "" + modelUser.getAc() ;
        _SEATBELT = "" + modelUser.getSeat_belt() ;
        // These car fields must be set before setListeners and getCarTypes, which look them up to
        // preselect spinner rows.
        _CAR_TYPE_ID = modelUser.getCarType() == null ? "" : modelUser.getCarType();
        _CAR_ID = modelUser.getCarId() == null ? "" : modelUser.getCarId();
        _CAR_MODEL_ID = modelUser.getCarModelId() == null ? "" : modelUser.getCarModelId();
        _AIRBAG_COUNT = modelUser.getAir_bag() == null ? "" : modelUser.getAir_bag();
        _CAPACITY_COUNT = modelUser.getCapacity() == null ? "" : modelUser.getCapacity();
        _COLOR = modelUser.getColor() == null ? "" : modelUser.getColor();


        if (!name.equals("")) {
            tv_user_name.setText(name);
            edt_name.setText(name);
        }

        if (!phoneNum.equals("")) {
            tv_user_mobnum.setText(phoneNum);
            edt_phone_num.setText(phoneNum);
        }else tv_user_mobnum.setText("");

        if (!email.equals("")) {
            edt_email.setText(email);
            tv_user_email.setText(email);
        }


        if (!accountName.equals(""))
            edt_account_name.setText(accountName);

        if (!accountNumber.equals(""))
            edt_account_number.setText(accountNumber);

        if (!licenseNo.equals(""))
            edt_licsense.setText(licenseNo);

        if (!carLicence.equals("")) {
            edt_car_licence_no.setText(carLicence);
        }

        if (!bankName.equals(""))
            edt_bank_name.setText(bankName);

        if (!bankIfscCode.equals(""))
            edt_bank_ifsc_code.setText(bankIfscCode);

        // setListeners runs first, so the performClick calls in setRadiosSelections go through the
        // checked-change listeners. Those listeners write "1" or "0" back into the same fields.
        setListeners();
        setRadiosSelections();

        // The stored capacity is used as a spinner position, not matched against the text of
        // arr_capacity. For example, a stored "3" selects position 3, and the capacity listener
        // registered in setListeners stands that row for the arr_capacity entry at position 3.
        if(!_CAPACITY_COUNT.equals(""))
            car_capacity_spinner.setSelection(Integer.parseInt(_CAPACITY_COUNT), false
         );

        // All three sections start hidden. The simulated header click goes through onClick to
        // expand_Collapse, which finds the personal section not visible and expands it, so that
        // section opens on load.
        ll_car_info.setVisibility(View.GONE);
        ll_account_info.setVisibility(View.GONE);
        ll_personal_info.setVisibility(View.GONE);
        rl_personal_info.performClick();
        // Glide loads the stored image URL, showing the default picture as a placeholder.
        if (!profilePic.equals("")) {
            Glide.with(mActivity)
                    .load(profilePic)
                    .apply(new RequestOptions().placeholder(R.drawable.profile_img))
                    .into(iv_user_pic);
        }

        // A value of 1 marks the field as verified; any other value keeps the default verify
        // action.
        if (modelUser.getIsEmailVerified() == 1)
            isEmailVerfied(true);
        if (modelUser.getIsMobileVerified() == 1)
            isPhoneVerified(true);
    }

    /**
     * For each of the three attributes, a non-empty value is parsed and the matching radio button
     * is clicked. A value that does not parse is logged and the counter keeps 0, so the "no"
     * button is clicked; values other than 0 and 1 click nothing. For seat belts, 1 clicks
     * seatbetls_front and 0 clicks seatbetls_front_and_rear.
     */
    private void setRadiosSelections() {
        int  a = 0, b =0, c = 0;
        if(!_WIFI.equals("")){
            try {
                a = Integer.parseInt(_WIFI);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (a == 1){
                View button = rg_wifi.findViewById(R.id.wifi__yes);
                button.performClick();
            }else if (a == 0){
                View button = rg_wifi.findViewById(R.id.wifi__no);
                button.performClick();
            }
        }
        if(!_AC.equals("")){
            try {
                b = Integer.parseInt(_AC);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (b == 1){
                View button = rg_ac.findViewById(R.id.ac_yes);
                button.performClick();
            }else if (b == 0){
                View button = rg_ac.findViewById(R.id.ac_no);
                button.performClick();
            }
        }
        if(!_SEATBELT.equals("")){
            try {
                c = Integer.parseInt(_SEATBELT);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (c == 1){
                View button = rg_seatbelts.findViewById(R.id.seatbetls_front);
                button.performClick();
            }else if (c == 0){
                View button = rg_seatbelts.findViewById(R.id.seatbetls_front_and_rear);
                button.performClick();
            }
        }
    }


    /**
     * Runs the checks in a fixed order and stops at the first failure with a Snackbar: personal
     * fields first, then bank fields, then car fields. Personal messages anchor on ll_main, the
     * others on the host's toolbar title. The phone number needs more than 8 characters: 8 fails
     * and 9 passes. Car values are read from the string fields set by the listeners, not from the
     * widgets.
     */
    private boolean checkValidations() {
        if (TextUtils.isEmpty(edt_name.getText())) {
            Snackbar.make(ll_main, getResources().getString(R.string.error_name_required),Snackbar.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.isEmpty(edt_phone_num.getText())) {
            Snackbar.make(ll_main, getResources().getString(R.string.error_phone_required),Snackbar.LENGTH_LONG).show();
            return false;
        } else if(!isValidEmail()){
            return false;
        } else if (Objects.requireNonNull(edt_phone_num.getText()).toString().length() <= 8) {
            Snackbar.make(ll_main, getResources().getString(R.string.invalid_phone_num),Snackbar.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.isEmpty(edt_licsense.getText())) {
            Snackbar.make(ll_main, getResources().getString(R.string.error_license_required),Snackbar.LENGTH_LONG).show();
            return false;
        }else if (TextUtils.isEmpty(edt_car_licence_no.getText())) {
            Snackbar.make(ll_main, getResources().getString(R.string.error_car_license_required),Snackbar.LENGTH_LONG).show();
            return false;
        }
        // Account Information
        else if (TextUtils.isEmpty(edt_account_name.getText())) {
            Snackbar.make(tv_ab_title, getResources().getString(R.string.error_account_name_required),Snackbar.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.isEmpty(edt_account_number.getText())) {
            Snackbar.make(tv_ab_title, getResources().getString(R.string.error_account_number_required), Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(edt_bank_name.getText())) {
            Snackbar.make(tv_ab_title, getResources().getString(R.string.error_bank_name_required),Snackbar.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.isEmpty(edt_bank_ifsc_code.getText())) {
            Snackbar.make(tv_ab_title, getResources().getString(R.string.error_bank_ifsc_required),Snackbar.LENGTH_LONG).show();
            return false;
        }
        // car information
        else if (TextUtils.equals(_WIFI, "")) {
            Snackbar.make(tv_ab_title, getResources().getString(R.string.error_wifi_required),Snackbar.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.equals(_AC, "")) {
            Snackbar.make(tv_ab_title, getResources().getString(R.string.error_ac_required),Snackbar.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.equals(_SEATBELT, "")) {
            Snackbar.make(tv_ab_title, getResources().getString(R.string.error_seatbelt_required),Snackbar.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.equals(_CAR_TYPE_ID, "")) {
            Snackbar.make(tv_ab_title, getResources().getString(R.string.error_cartype_required),Snackbar.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.equals(_CAR_ID, "")) {
            Snackbar.make(tv_ab_title, getResources().getString(R.string.error_carid_brand_required),Snackbar.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.equals(_CAR_MODEL_ID, "")) {
            Snackbar.make(tv_ab_title, getResources().getString(R.string.error_car_modelid_required),Snackbar.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.equals(_COLOR, "")) {
            Snackbar.make(tv_ab_title, getResources().getString(R.string.error_car_color_required),Snackbar.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.equals(_AIRBAG_COUNT, "")) {
            Snackbar.make(tv_ab_title, getResources().getString(R.string.error_airbag_required),Snackbar.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.equals(_CAPACITY_COUNT, "")) {
            Snackbar.make(tv_ab_title, getResources().getString(R.string.error_capacity_required),Snackbar.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * An empty field shows the required message; otherwise the trimmed text goes to
     * ValidationMethod.isValidEmail. Either failure shows a Snackbar on ll_main and returns false.
     * Both checkValidations and the verify-email click use it.
     */
    private boolean isValidEmail() {
        if (TextUtils.isEmpty(edt_email.getText())) {
            Snackbar.make(ll_main, getResources().getString(R.string.error_email_required), Snackbar.LENGTH_LONG).show();
            return false;
        } else if (!ValidationMethod.isValidEmail( Objects.requireNonNull(edt_email.getText()).toString().trim())) {
            Snackbar.make(ll_main, getResources().getString(R.string.error_email_invalid), Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Wires the radio groups and the static spinners to the car fields, and mirrors the name,
     * email and phone edits into the header. Row 0 of each static spinner is a placeholder:
     * picking it clears the field and shows a short toast. Any other row stores the array entry at
     * that position.
     */
    private void setListeners() {

        rg_ac.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.ac_yes)
                _AC = "1";
            if (checkedId == R.id.ac_no)
                _AC = "0";
        });
        rg_seatbelts.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.seatbetls_front)
                _SEATBELT = "1";
            if (checkedId == R.id.seatbetls_front_and_rear)
                _SEATBELT = "0";
        });
        rg_wifi.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.wifi__yes)
                _WIFI = "1";
            if (checkedId == R.id.wifi__no)
                _WIFI = "0";
        });

        // The colour spinner shows names but stores the hex at the same index. arr_color and
        // arr_color_hex must therefore share order and length.
        String[] colorNamesArr = getResources().getStringArray(R.array.arr_color);
        String[] colorHexsArr = getResources().getStringArray(R.array.arr_color_hex);

        String[] carCapacityArr = getResources().getStringArray(R.array.arr_capacity);
        String[] carAirbagsArr = getResources().getStringArray(R.array.arr_air_bags);
        car_capacity_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    _CAPACITY_COUNT = "";
                    Toast.makeText(mActivity, "Please select capacity", Toast.LENGTH_SHORT).show();
                } else {
                    _CAPACITY_COUNT = carCapacityArr[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Preselects the row whose hex equals the stored colour. The loop runs over the names
        // array and reads the hex array at the same index. With no match, the spinner keeps its
        // current row. For example, a stored colour found at index 3 selects row 3, which the
        // listener maps to colorHexsArr[3].
        if(!_COLOR.equals("")){
            for (int i = 0; i < colorNamesArr.length; i++) {
                if (colorHexsArr[i].equals(_COLOR) ) {
                    car_color_spinner.setSelection(i);
                    break;
                }
            }
        }else car_color_spinner.setSelection(0, false);

        car_color_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    _COLOR = "";
                    Toast.makeText(mActivity, "Please select color", Toast.LENGTH_SHORT).show();
                } else {
                    _COLOR = colorHexsArr[position];
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Air bags are matched by text against arr_air_bags, unlike capacity, which is used as a
        // position. Without a match, the spinner keeps its current row.
        if(!_AIRBAG_COUNT.equals("")){
            for (int i = 0; i < carAirbagsArr.length; i++) {
                if(carAirbagsArr[i].equals(_AIRBAG_COUNT)){
                    car_air_bags_spinner.setSelection(i, false);
                    break;
                }
            }
        }
        car_air_bags_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    _AIRBAG_COUNT = "";
                    Toast.makeText(mActivity, "Please select air bags", Toast.LENGTH_SHORT).show();
                } else {
                    _AIRBAG_COUNT = carAirbagsArr[position];
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
         // Copies the email into the header on every text change as it is typed. The phone and
         // name watchers below do the same for their fields.
         edt_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tv_user_email.setText(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        edt_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tv_user_mobnum.setText(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
        edt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tv_user_name.setText(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

    }

    /**
     * Checks connectivity first and returns before showing the progress bar. Every value goes as a
     * multipart text part under the form field name the update request sends.
     */
    private void updateProfile_call() {

        HashMap<String, RequestBody> params = new HashMap<>();
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }
        progress_bar.setVisibility(View.VISIBLE);
        try {

            // Personal Information
            params.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), modelUser.getId()));
            params.put("name", RequestBody.create(MediaType.parse("multipart/form-data"), Objects.requireNonNull(edt_name.getText()).toString()));
            params.put("email", RequestBody.create(MediaType.parse("multipart/form-data"), Objects.requireNonNull(edt_email.getText()).toString().trim()));
            params.put("phone_no", RequestBody.create(MediaType.parse("multipart/form-data"), Objects.requireNonNull(edt_phone_num.getText()).toString()));
            params.put("dl_no", RequestBody.create(MediaType.parse("multipart/form-data"), Objects.requireNonNull(edt_licsense.getText()).toString()));

            // Car Info
            params.put("car_type", RequestBody.create(MediaType.parse("multipart/form-data"), _CAR_TYPE_ID));
            params.put("car_id", RequestBody.create(MediaType.parse("multipart/form-data"), _CAR_ID));
            params.put("car_model_id", RequestBody.create(MediaType.parse("multipart/form-data"), _CAR_MODEL_ID));

            params.put("car_licence_no", RequestBody.create(MediaType.parse("multipart/form-data"), Objects.requireNonNull(edt_car_licence_no.getText()).toString()));

            // Bank Information
            params.put("account_name", RequestBody.create(MediaType.parse("multipart/form-data"), Objects.requireNonNull(edt_account_name.getText()).toString()));
            params.put("account_no", RequestBody.create(MediaType.parse("multipart/form-data"), Objects.requireNonNull(edt_account_number.getText()).toString()));
            params.put("bank_name", RequestBody.create(MediaType.parse("multipart/form-data"), Objects.requireNonNull(edt_bank_name.getText()).toString()));
            params.put("ifsc_code", RequestBody.create(MediaType.parse("multipart/form-data"), Objects.requireNonNull(edt_bank_ifsc_code.getText()).toString()));

            params.put("color", RequestBody.create(MediaType.parse("multipart/form-data"), _COLOR));
            params.put("capacity", RequestBody.create(MediaType.parse("multipart/form-data"), _CAPACITY_COUNT));
            params.put("air_bag", RequestBody.create(MediaType.parse("multipart/form-data"), _AIRBAG_COUNT));
            params.put("ac", RequestBody.create(MediaType.parse("multipart/form-data"), _AC));
            params.put("seat_belt", RequestBody.create(MediaType.parse("multipart/form-data"), _SEATBELT));
            params.put("wifi", RequestBody.create(MediaType.parse("multipart/form-data"), _WIFI));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<ResponseLogin> call = null;
        if (mCurrentPhotoPath != null && !mCurrentPhotoPath.equals("")) {
            File imageFile = ImageUtils.getCompressBitmapWithNewFile(mCurrentPhotoPath);
            MultipartBody.Part vFile = MultipartBody.Part.createFormData("image", imageFile.getName(), RequestBody.create(MediaType.parse("image/*"), imageFile));

            call = MyApplication.getInstance().getAPIInterface().updateProfile(params, vFile);
        } else {
            call = MyApplication.getInstance().getAPIInterface().updateProfile(params);
        }

        call.enqueue(new Callback<ResponseLogin>() {
            // The progress bar is hidden before the outcome is checked. A success stores the
            // returned user model, so later reads through StorageUtil see the update. An
            // unsuccessful status, a null body or a false success flag all show the same generic
            // toast.
            @Override
            public void onResponse(@NonNull Call<ResponseLogin> call, @NonNull Response<ResponseLogin> response) {
                progress_bar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    ResponseLogin user = response.body();
                    if (user != null && user.isSuccess()) {
                        mStorageUtil.storeUserInfo(user.getModelUser());
                        Toast.makeText(mActivity, user.getMessage(), Toast.LENGTH_LONG).show();
                        // The screen closes only after a successful update, and only if the
                        // user has not left it already. On any failure the form stays filled so
                        // the user can retry.
                        if (isAdded()) mActivity.onBackPressed();
                    } else {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
                }
            }

            // A network failure or an unreadable response shows the generic toast and leaves the
            // form as it was.
            @Override
            public void onFailure(@NonNull Call<ResponseLogin> call, @NonNull Throwable t) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
                progress_bar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * When showDialog is true, inflates dialog_verified and shows the trimmed email in its
     * tv_user_email text. verifyEmailCall passes true after a successful verify response.
     */
    private void getVerifyDialog(boolean showDialog, boolean isPhone){
        if(showDialog){
            @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_verified, null);
            AlertDialog infoDialog = new AlertDialog.Builder(mActivity).create();
            infoDialog.setView(dialogView);
            infoDialog.setCancelable(true);
            TextView verified_detail = dialogView.findViewById(R.id.tv_user_email);
            verified_detail.setText(Objects.requireNonNull(edt_email.getText()).toString().trim());
            infoDialog.show();

        }

    }

    /** VERIFY EMAIL **/
    private void verifyEmailCall() {
        // Sends user_id and the trimmed email as a map. A success shows the sent-address dialog
        // and the server message. A server refusal shows the server message, a null body shows the
        // short server-busy toast, and a network failure shows the long one. An unsuccessful HTTP
        // status only hides the progress bar.
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }

        progress_bar.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();

        params.put("user_id", modelUser.getId());
        params.put("email", Objects.requireNonNull(edt_email.getText()).toString().trim());

        MyApplication.getInstance().getAPIInterface().verifyEmail(params).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(@NonNull Call<DefaultResponse> call, @NonNull Response<DefaultResponse> response) {
                progress_bar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    DefaultResponse bResponse = response.body();

                    if (bResponse != null) {
                        if (bResponse.isSuccess()) {
                            getVerifyDialog(true, false);
                        showToast(bResponse.getMessage(), true);
                        } else showToast(bResponse.getMessage(), true);
                    } else showToast(null, false);

                }
            }

            @Override
            public void onFailure(@NonNull Call<DefaultResponse> call, @NonNull Throwable t) {
                progress_bar.setVisibility(View.GONE);
                showToast(null, true);
            }
        });
    }

    /**
     * Sends the three password fields with user_id and shows progress on the dialog's bar passed
     * in. A success shows the server message and dismisses fullscreenDialog, the most recently
     * opened dialog. Other outcomes leave the dialog open for another try, with messages chosen as
     * in verifyEmailCall.
     */
    private void updatePasswordCall(String current_password,
                                    String new_password_str,
                                    String confirm_password_str, ProgressBar pb) {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }

        pb.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", modelUser.getId());
        map.put("old_password", current_password);
        map.put("new_password", new_password_str);
        map.put("confirm_password", confirm_password_str);
        MyApplication.getInstance().getAPIInterface().updatePassword(map).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(@NonNull Call<DefaultResponse> call, @NonNull Response<DefaultResponse> response) {
                pb.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    DefaultResponse bResponse = response.body();

                    if (bResponse != null) {
                        if (bResponse.isSuccess()) {
                            showToast(bResponse.getMessage(), true);
                            fullscreenDialog.dismiss();
                        } else showToast(bResponse.getMessage(), true);
                    } else showToast(null, false);

                }
            }

            @Override
            public void onFailure(@NonNull Call<DefaultResponse> call, @NonNull Throwable t) {
                pb.setVisibility(View.GONE);
                showToast(null, true);
            }
        });
    }


    /** GET CAR TYPES **/
    private void getCarTypes() {
        // Without a connection, shows the alert and never starts the chain, so the type, brand and
        // model spinners get no adapter from here.
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }
        progress_bar.setVisibility(View.VISIBLE);


        MyApplication.getInstance().getAPIInterface().getCarTypes().enqueue(new Callback<ResonseGetCar>() {
            @Override
            public void onResponse(@NonNull Call<ResonseGetCar> call, @NonNull Response<ResonseGetCar> response) {
                // Returns early once the fragment is detached, because setCarTypes calls
                // getString, which needs an attached fragment.
                if (!isAdded()) return;
                progress_bar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    ResonseGetCar rResonseGetCar = response.body();

                    if (rResonseGetCar != null && rResonseGetCar.isSuccess()) {
                        setCarTypes(rResonseGetCar.getModelCars());

                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<ResonseGetCar> call, @NonNull Throwable t) {
                progress_bar.setVisibility(View.GONE);
                if (isAdded()) showToast(null, false);
            }
        });
    }

    /**
     * Row 0 of the adapter is a placeholder, so spinner row i maps to modelCars index i - 1. The
     * adapter and listener are set only for a non-empty list; a null or empty list leaves the
     * spinner as it was. Selecting the stored type's row makes the listener request that type's
     * brands, which is how the stored brand and model get selected as well.
     */
    private void setCarTypes(ArrayList<ModelCar> modelCars) {
        List<String> arrayList = new ArrayList<>();
        arrayList.add(0, getString(R.string.placeholder_select_car_type));

        if (modelCars != null && modelCars.size() > 0) {
            for (int i = 0; i < modelCars.size(); i++)
                arrayList.add(modelCars.get(i).getName());

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, arrayList);
            car_type_spinner.setAdapter(dataAdapter);
            car_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // As with brand and model, the placeholder row clears _CAR_TYPE_ID.
                    if (i != 0) {
                        // For example, with rows [placeholder, A, B], choosing row 2 takes
                        // modelCars.get(1), the id of B, and requests B's brands.
                        _CAR_TYPE_ID = modelCars.get(i - 1).getId();
                        getCarBrands(_CAR_TYPE_ID);
                    } else {
                        _CAR_TYPE_ID = "";
                        Toast.makeText(mActivity, getString(R.string.placeholder_select_car_type), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    Toast.makeText(mActivity, getString(R.string.placeholder_select_car_type), Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Matches the stored id against the server list and selects row i + 1 because of the
        // placeholder. With no stored id, the placeholder row is selected.
        if(_CAR_TYPE_ID != null && !_CAR_TYPE_ID.equals("")){

            for (int i = 0; modelCars != null && i < modelCars.size(); i++) {
                if(modelCars.get(i).getId().equals(_CAR_TYPE_ID)){
                    car_type_spinner.setSelection(i + 1);
                    break;
                }
            }
        }else car_type_spinner.setSelection(0, true);

    }

    /** GET CAR BRANDS **/
    private void getCarBrands(String carTypeId) {
        // The brand request is keyed by the chosen type id under "car_type". A failed request
        // leaves the brand spinner as it was and shows the server-busy message.
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("car_type", carTypeId);
        MyApplication.getInstance().getAPIInterface().getCarBrands(map).enqueue(new Callback<ResonseGetCar>() {
            @Override
            public void onResponse(@NonNull Call<ResonseGetCar> call, @NonNull Response<ResonseGetCar> response) {
                // Same detached-fragment guard, because setCarBrands calls getString.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    ResonseGetCar rResonseGetCar = response.body();

                    if (rResonseGetCar != null && rResonseGetCar.isSuccess()) {
                        setCarBrands(rResonseGetCar.getModelCars());
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<ResonseGetCar> call, @NonNull Throwable t) {
                if (isAdded()) showToast(null, false);
            }
        });
    }


    /**
     * Same layout as the type spinner: a placeholder at row 0, row i mapping to modelCars index i
     * - 1, and a real brand pick requesting its models. Setting a new adapter replaces the
     * previous brand list.
     */
    private void setCarBrands(ArrayList<ModelCar> modelCars) {
        List<String> arrayList = new ArrayList<>();
        arrayList.add(0, getString(R.string.placeholder_select_car_brand));

        for (int i = 0; i < modelCars.size(); i++)
            arrayList.add(modelCars.get(i).getName());
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, arrayList);
        car_brand_spinner.setAdapter(dataAdapter);

        car_brand_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    _CAR_ID = modelCars.get(i - 1).getId();
                    getCarsModel(_CAR_ID);
                } else {
                    _CAR_ID = "";
                    Toast.makeText(mActivity, getString(R.string.placeholder_select_car_brand), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

                Toast.makeText(mActivity, getString(R.string.placeholder_select_car_brand), Toast.LENGTH_SHORT).show();
                _CAR_ID = "";
            }
        });

        // Restores the stored brand by id at row i + 1, which in turn requests its models through
        // the listener. With no stored id, the placeholder row is selected.
        if(_CAR_ID != null && !_CAR_ID.equals("")){

            for (int i = 0; i < modelCars.size(); i++) {
                if(modelCars.get(i).getId().equals(_CAR_ID)){
                    car_brand_spinner.setSelection(i + 1);
                    break;
                }
            }
        }else car_brand_spinner.setSelection(0, false);

    }

    /** GET CAR MODELS **/
    private void getCarsModel(String carId) {
        // The model request is keyed by the brand id under "car_id". A failed request leaves the
        // model spinner as it was and shows the server-busy message.
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("car_id", carId);
        MyApplication.getInstance().getAPIInterface().getCarModel(map).enqueue(new Callback<ResonseGetCar>() {
            @Override
            public void onResponse(@NonNull Call<ResonseGetCar> call, @NonNull Response<ResonseGetCar> response) {
                // Same detached-fragment guard, because setCarModel calls getString.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    ResonseGetCar rResonseGetCar = response.body();

                    if (rResonseGetCar != null && rResonseGetCar.isSuccess()) {
                        setCarModel(rResonseGetCar.getModelCars());
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<ResonseGetCar> call, @NonNull Throwable t) {
                if (isAdded()) showToast(null, false);
            }
        });
    }

    /**
     * Last link of the chain. A real row sets _CAR_MODEL_ID and sends no further request; the
     * placeholder row clears it.
     */
    private void setCarModel(ArrayList<ModelCar> modelCars) {
        List<String> arrayList = new ArrayList<>();
        arrayList.add(0, getString(R.string.placeholder_select_car_model));

        for (int i = 0; i < modelCars.size(); i++)
            arrayList.add(modelCars.get(i).getName());

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, arrayList);
        car_model_spinner.setAdapter(dataAdapter);

        car_model_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    _CAR_MODEL_ID = modelCars.get(i - 1).getId();
                } else {
                    _CAR_MODEL_ID = "";
                    Toast.makeText(mActivity, getString(R.string.placeholder_select_car_model), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Toast.makeText(mActivity, getString(R.string.placeholder_select_car_model), Toast.LENGTH_SHORT).show();
            }
        });

        // Restores the stored model by id at row i + 1. A stored id that is absent from the new
        // list selects nothing here.
        if(_CAR_MODEL_ID != null   && !_CAR_MODEL_ID.equals("")){

        for (int i = 0; i < modelCars.size(); i++) {
            if(modelCars.get(i).getId().equals(_CAR_MODEL_ID)){
                car_model_spinner.setSelection(i + 1);
                break;
            }
        }
    }else car_model_spinner.setSelection(0, false);

    }


    /** VIEW EXPAND COLLAPSE ANIMATION **/
    public static void expand_Collapse(final View v, int duration, final ImageView img_plus_minus) {
        // Toggles a section by animating its layout height. A view that is not VISIBLE expands: it
        // is measured with an UNSPECIFIED spec to get its natural height, made visible at the
        // start and grown from its current height. A visible view shrinks to 0 and is made
        // INVISIBLE at the end. The icon switches to minus on expand and to plus on collapse. For
        // example, a hidden section measuring 300 px runs from 0 to 300 over the given duration,
        // which onClick sets to 500 ms.
        boolean expanding = v.getVisibility() != View.VISIBLE;   //boolean check animation state expanding or collapsing

        //calculate the starting and ending height of view...
        final int start_height = v.getHeight();
        int end_height = 0;
        if (expanding) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(widthSpec, widthSpec);
            end_height = v.getMeasuredHeight();
        }
        ValueAnimator animator = ValueAnimator.ofInt(start_height, end_height);
        animator.addUpdateListener(animation -> {
            // Writing the layout height on each frame and requesting layout makes the parent
            // reflow as the section grows or shrinks.
            v.getLayoutParams().height = (int) animation.getAnimatedValue();
            v.requestLayout();
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (expanding) {
                    //set view visible..
                    v.setVisibility(View.VISIBLE);
                    //set minus icon...
                    img_plus_minus.setImageResource(R.drawable.less_minus);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!expanding) {
                    //set view invisible..
                    v.setVisibility(View.INVISIBLE);
                    //set plus icon...
                    img_plus_minus.setImageResource(R.drawable.add_plus);
                }
            }
            @Override
            public void onAnimationCancel(Animator animator) {

            }
            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        //set interpolator...
        animator.setInterpolator(new DecelerateInterpolator());

        //set Duration for animation...
        animator.setDuration(duration);

        //now finally start animator...
        animator.start();
    }

    /** UPLOAD PHOTO **/
    private void selectImage() {
        // The chosen item is matched by its text against the string resources. On Android 6.0 (M)
        // and later, the needed runtime permissions are checked first; if they are missing, they
        // are requested and onRequestPermissionsResult opens the source. Below M, the source opens
        // directly.
        final CharSequence[] items = {getString(R.string.txt_choosefromcamera),
                getString(R.string.txt_choosefromgallery)};
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(getString(R.string.title_select_option));

        builder.setItems(items, (dialog, item) -> {
            if (items[item].equals(getString(R.string.txt_choosefromcamera))) {
                userChooseTask = getString(R.string.txt_choosefromcamera);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!checkCameraPermission()) {
                        requestCameraPermission();
                    } else {
                        cameraIntent();
                    }
                } else {
                    cameraIntent();
                }
            } else if (items[item].equals(getString(R.string.txt_choosefromgallery))) {
                userChooseTask = getString(R.string.txt_choosefromgallery);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!checkGalleryPermission()) {
                        requestGalleryPermission();
                    } else {
                        galleryIntent();
                    }
                } else {
                    galleryIntent();
                }
            }
        });
        builder.show();
    }
    private void galleryIntent() {
        // ACTION_PICK on the external images collection. The chosen image's Uri returns to
        // onActivityResult under SELECT_FILE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_FILE);
    }

    private void cameraIntent() {
        // CameraActivity is expected to return the photo's path in the "filePath" extra, which
        // onCaptureImageResultNew reads.
        Intent intent = new Intent(mActivity, CameraActivity.class);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * The camera path needs camera, write storage and read storage granted together. If one is
     * missing, requestCameraPermission asks for all three.
     */
    private boolean checkCameraPermission() {
        int camera = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
        int externalDir = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readExternalStorage = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
        return camera == PackageManager.PERMISSION_GRANTED &&
                externalDir == PackageManager.PERMISSION_GRANTED &&
                readExternalStorage == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The gallery path needs read and write storage granted together.
     */
    private boolean checkGalleryPermission() {
        int readExternalStorage = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeExternalStorage = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return readExternalStorage == PackageManager.PERMISSION_GRANTED &&
                writeExternalStorage == PackageManager.PERMISSION_GRANTED;

    }
    private void requestCameraPermission() {
        // This order is relied on: onRequestPermissionsResult reads index 0 as camera and index 1
        // as read storage. The write result at index 2 is not examined.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        requestPermissions(permissions, MY_PERMISSIONS_REQUEST_CAMERA);
    }
    private void requestGalleryPermission() {
        // Index 0, read storage, is the one result that the gallery branch examines.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        requestPermissions(permissions, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
    }

    /**
     * An empty grant array, as for an interrupted request, does nothing. When camera and read
     * storage are granted, the camera opens if the camera option was the one picked. Otherwise a
     * dialog is shown for each denied permission, so a user who denied both sees two dialogs. OK
     * in a dialog opens this app's settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                if (grantResults.length > 0) {
                    boolean cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean storagePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (cameraPermission && storagePermission) {
                        if (userChooseTask.equals(getString(R.string.txt_choosefromcamera)))
                            cameraIntent();
                    } else {
                        if (!cameraPermission) {
                            new AlertDialog.Builder(mActivity)
                                    .setMessage(getString(R.string.msg_camera_permission))
                                    .setPositiveButton(getString(R.string.btn_ok), (dialogInterface, i) -> {
                                        Intent intent2 = new Intent();
                                        intent2.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent2.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent2.setData(Uri.parse("package:" + mActivity.getPackageName()));
                                        // These flags open the settings page as a separate task
                                        // that is not kept once the user leaves it and does not
                                        // appear in recents.
                                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent2.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        startActivity(intent2);
                                    })
                                    .setNegativeButton(getString(R.string.btn_cancel), null)
                                    .show();
                        }
                        if (!storagePermission) {
                            new AlertDialog.Builder(mActivity)
                                    .setMessage(getString(R.string.msg_image_storage_permission))
                                    .setPositiveButton(getString(R.string.btn_ok), (dialogInterface, i) -> {
                                        Intent intent2 = new Intent();
                                        intent2.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent2.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent2.setData(Uri.parse("package:" + mActivity.getPackageName()));
                                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent2.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        startActivity(intent2);
                                    })
                                    .setNegativeButton(getString(R.string.btn_cancel), null)
                                    .show();
                        }
                    }
                }
                break;
            }
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                if (grantResults.length > 0) {
                    boolean storagePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (storagePermission) {
                        galleryIntent();
                    } else {
                        new AlertDialog.Builder(mActivity)
                                .setMessage(getString(R.string.msg_access_storage_permission))
                                .setPositiveButton(getString(R.string.btn_ok), (dialogInterface, i) -> {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivity(intent);
                                })
                                .setNegativeButton(getString(R.string.btn_cancel), null)
                                .show();
                    }
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Only RESULT_OK results are handled. A cancelled camera or gallery leaves mCurrentPhotoPath
     * as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK)
                    onCaptureImageResultNew(data);
                break;
            case SELECT_FILE:
                if (resultCode == Activity.RESULT_OK)
                    onSelectFromGalleryResultNew(data);
                break;
        }

    }

    /**
     * Takes the path from the "filePath" extra; if the extra is missing, the previous path stays
     * and is loaded again. DiskCacheStrategy.DATA caches the source data, and the default picture
     * shows while loading.
     */
    @SuppressWarnings("deprecation")
    private void onCaptureImageResultNew(Intent data) {
        if (data != null && data.getStringExtra("filePath") != null) {
            mCurrentPhotoPath = data.getStringExtra("filePath");
        }
        Glide.with(mActivity)
                .load(mCurrentPhotoPath)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.profile_img))
                .into(iv_user_pic);
    }

    /**
     * Resolves the picked Uri to a file path through the MediaStore DATA column.
     * updateProfile_call passes a path string to ImageUtils for compression.
     */
    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResultNew(Intent data) {

        Uri selectedImage = data != null ? data.getData() : null;

        if (selectedImage != null) {
            String[] filePath = {MediaStore.Images.Media.DATA};
            Cursor cursor = mActivity.getContentResolver().query(selectedImage, filePath, null, null, null);

            if (cursor != null){
                // The result is expected to have one row, the picked image, so only the first row
                // is read. Without that row or its column the previous photo path stays.
                boolean hasRow = cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePath[0]);
                if (hasRow && columnIndex != -1) mCurrentPhotoPath = cursor.getString(columnIndex);
                cursor.close();

                // The thumbnail request loads the same path and is shown until the full request
                // completes.
                RequestBuilder<Drawable> thumbnailRequest = Glide.with(mActivity).load(mCurrentPhotoPath);

                 Glide.with(mActivity)
                        .load(mCurrentPhotoPath)
                         .thumbnail(thumbnailRequest)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.profile_img))
                        .into(iv_user_pic);

            }
        }
    }

    /**
     * With true, shows the verified text and colour and makes the email action unclickable, so no
     * further verify request starts from it. With false, nothing changes.
     */
    private void isEmailVerfied(boolean verfied) {
        if(verfied){
            tv_verify_action_email.setText(getResources().getString(R.string.txt_verified));
            tv_verify_action_email.setTextColor(getResources().getColor(R.color.color_verified));
            tv_verify_action_email.setClickable(false);
        }

    }
    /**
     * Same as isEmailVerfied, for the phone action.
     */
    private void isPhoneVerified(boolean verfied) {
        if(verfied){
            tv_verify_action_phone.setText(getResources().getString(R.string.txt_verified));
            tv_verify_action_phone.setTextColor(getResources().getColor(R.color.color_verified));
            tv_verify_action_phone.setClickable(false);
        }

    }

    /**
     * The null check lets this run before setUI has bound the bar. isToast adds the short
     * server-busy toast.
     */
    private void notifyProgress(boolean isShow, boolean isToast) {
        if (progress_bar != null)
            if (isShow) progress_bar.setVisibility(View.VISIBLE);
            else progress_bar.setVisibility(View.GONE);
        if (isToast) showToast(null, false);
    }

    /**
     * A null message falls back to msg_server_busy, and isLong chooses between a long and a short
     * toast.
     */
    private void showToast(String msg, boolean isLong) {
        if (msg == null) msg = mActivity.getString(R.string.msg_server_busy);
        if (isLong) Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
        else Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
