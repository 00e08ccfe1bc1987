/*
 * Collects driver sign-up details, checks them in a fixed order and passes them on to
 * RegistrationStep2Activity. Views are reached both through findViewById and through the
 * data-binding object bindLayout. Tapping sign up runs CheckValidation, which stops at the first
 * failing rule with a Snackbar and otherwise fills signUpMap, sent on as the "sign_up_map" extra.
 * Tapping the phone-verify text switches it to a verified, unclickable state, and the terms
 * checkbox label is built from colored HTML.
 */
package com.talnoria.tjr_driver.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.talnoria.driver.R;
import com.talnoria.driver.databinding.ActivityRegistrationStep1Binding;
import com.talnoria.tjr_driver.services.MyFcmListenerService;
import com.talnoria.tjr_driver.staticmethod.ValidationMethod;

import java.util.HashMap;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistrationStep1Activity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = RegistrationStep1Activity.class.getSimpleName();

    private Button btn_login, btn_sign_up;
    private Activity mActivity = this;

    private ImageView iv_back;
    private LinearLayout ll_sign_up;
    private TextView tv_forgot_password, tv_verify_action_phone;
    ActivityRegistrationStep1Binding bindLayout;
    private TextView tv_ab_title;

    /**
     * An empty string marks the token as not yet fetched; updateToken fills it only in that state.
     */
    private String currentFirebaseToken = "";
    private CheckBox checkBox;
    /**
     * Filled by CheckValidation only when every rule passes, under the keys name, email, password,
     * dl_no and phone_no. Entries persist between taps and are overwritten on each successful
     * validation.
     */
    private HashMap<String, String> signUpMap = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_step1);

        bindLayout = DataBindingUtil.setContentView(this, R.layout.activity_registration_step1);


        setUI();
    }

    private void setUI() {

        iv_back = findViewById(R.id.iv_back);
        tv_ab_title = findViewById(R.id.tv_ab_title);
        tv_ab_title.setText(getString(R.string.sign_up_Str));
        iv_back.setOnClickListener(this);
        tv_verify_action_phone = findViewById(R.id.tv_verify_action_phone);
        btn_sign_up = findViewById(R.id.btn_sign_up);
        checkBox = findViewById(R.id.checkBox);



        btn_sign_up.setOnClickListener(this);
        tv_verify_action_phone.setOnClickListener(this);
        // Must run after checkBox is assigned above, since setCheckboxText writes into it.
        setCheckboxText();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_up:
                // Step 2 starts only when validation passes, and this activity is not finished, so
                // it stays beneath step 2 on the back stack.
                if (CheckValidation()) {
                    Intent intent1 = new Intent(this, RegistrationStep2Activity.class);
                    intent1.putExtra("sign_up_map", signUpMap);
                    startActivity(intent1);
                }
                break;
            case R.id.iv_back:
                finish();

                break;
            case R.id.tv_verify_action_phone:
                // Always passes true, so a tap switches the label to its verified state.
                isPhoneVerified(true);

                break;

        }
    }

    /**
     * Rules run top to bottom, and the first failure shows its message anchored to the sign-up
     * button and returns false, so each tap reports at most one error. Email emptiness is checked
     * before email format; the phone number needs at least 6 characters, the country code at least
     * 2, and the joined pair must satisfy isMobileNumber.
     */
    private boolean CheckValidation() {

        // Code and number are joined with no separator for the pattern check, e.g. "+1" and
        // "5551234" give "+15551234".
        String mobile_number = bindLayout.edtCountryCode.getText().toString().trim() + bindLayout.edtPhoneNum.getText().toString().trim();


        if (TextUtils.isEmpty(bindLayout.edtEmail.getText())) {
            Snackbar.make(btn_sign_up, getResources().getString(R.string.error_email_required), Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (!ValidationMethod.isValidEmail(Objects.requireNonNull(bindLayout.edtEmail.getText()).toString().trim())) {
            Snackbar.make(btn_sign_up, getResources().getString(R.string.error_email_invalid), Snackbar.LENGTH_SHORT).show();

            return false;
        } else if (TextUtils.isEmpty(bindLayout.edtName.getText())) {
            Snackbar.make(btn_sign_up, getResources().getString(R.string.error_name_required), Snackbar.LENGTH_SHORT).show();

            return false;
        } else if (TextUtils.isEmpty(bindLayout.edtPassword.getText())) {
            Snackbar.make(btn_sign_up, getResources().getString(R.string.error_password_empty), Snackbar.LENGTH_SHORT).show();

            return false;
        } else if (TextUtils.getTrimmedLength(bindLayout.edtPassword.getText()) < 8) {
            Snackbar.make(btn_sign_up, getResources().getString(R.string.error_password_length_too_short), Snackbar.LENGTH_SHORT).show();

            return false;
        } else if (TextUtils.isEmpty(bindLayout.edtLicsense.getText())) {
            Snackbar.make(btn_sign_up, getResources().getString(R.string.error_license_required), Snackbar.LENGTH_SHORT).show();

            return false;
        } else if (TextUtils.isEmpty(bindLayout.edtPhoneNum.getText())) {
            Snackbar.make(btn_sign_up, getResources().getString(R.string.error_phone_required), Snackbar.LENGTH_SHORT).show();

            return false;
        } else if (Objects.requireNonNull(bindLayout.edtPhoneNum.getText()).toString().length() < 6) {
            Snackbar.make(btn_sign_up, getResources().getString(R.string.invalid_phone_num), Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (Objects.requireNonNull(bindLayout.edtCountryCode.getText()).toString().length() <= 1) {
            Snackbar.make(btn_sign_up, getResources().getString(R.string.invalid_country_code), Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (!isMobileNumber(mobile_number)) {
            Snackbar.make(btn_sign_up, getResources().getString(R.string.error_valid_phone_required), Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (Objects.requireNonNull(bindLayout.edtPhoneNum.getText()).toString().length() > 20) {
            Snackbar.make(btn_sign_up, getResources().getString(R.string.error_password_length_too_long), Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (!bindLayout.checkBox.isChecked()) {
            Snackbar.make(btn_sign_up, getResources().getString(R.string.error_accept_terms), Snackbar.LENGTH_SHORT).show();
            return false;
        } else {
            // If reading any field throws, the trace is printed and the method still returns true
            // with whatever entries were already stored.
            try {
                signUpMap.put("name", Objects.requireNonNull(bindLayout.edtName.getText()).toString().trim());
                signUpMap.put("email", Objects.requireNonNull(bindLayout.edtEmail.getText()).toString().trim());
                signUpMap.put("password", Objects.requireNonNull(bindLayout.edtPassword.getText()).toString().trim());
                signUpMap.put("dl_no", Objects.requireNonNull(bindLayout.edtLicsense.getText()).toString().trim());
                // Stored with a single space between code and number, e.g. "+1 5551234", unlike
                // the space-free string used for the pattern check.
                signUpMap.put("phone_no", Objects.requireNonNull(String.format("%s %s", bindLayout.edtCountryCode.getText().toString().trim(), bindLayout.edtPhoneNum.getText().toString().trim())));


            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Accepts a leading plus, a first digit 1-9, then 3 to 14 more digits, so 4 to 15 digits in
     * all; the ^ and $ anchors make find match only the whole string. "+15551234" passes, while
     * "+05551234" and "15551234" fail. The pattern is compiled again on each call.
     */
    public boolean isMobileNumber(String mobileNumber) {
        Pattern p = Pattern.compile("^\\+[1-9]{1}[0-9]{3,14}$");
        Matcher m = p.matcher(mobileNumber);
        return m.find();
    }

    private void setCheckboxText() {
        String source1 = getColoredSpanned("I agree with", "#161111");
        String source2 = getColoredSpanned("Terms & Conditions", "#000000");
        String source3 = getColoredSpanned("and", "#161111");
        String source4 = getColoredSpanned("Privacy Policy", "#000000");

        checkBox.setText(Html.fromHtml(source1 + " "
                + source2 + "\n" + source3 + " " + source4));
    }

    /**
     * Reads the token only while none is stored. The assignment is handed to runOnUiThread, so
     * when this is called off the UI thread the field may still be empty on return.
     */
    private void updateToken() {
        if (currentFirebaseToken.equals("")) {
            runOnUiThread(() -> currentFirebaseToken = MyFcmListenerService.getCurrentToken());
        }
    }

    /**
     * Wraps the text in a font tag with an unquoted color attribute, e.g. ("and", "#161111") gives
     * <font color=#161111>and</font>.
     */
    private String getColoredSpanned(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }

    /**
     * Only a true argument changes anything; false leaves the label as it is. Making the view
     * unclickable keeps later taps from reaching onClick.
     */
    private void isPhoneVerified(boolean isVerified) {
        if (isVerified) {
            tv_verify_action_phone.setText(getResources().getString(R.string.txt_verified));
            tv_verify_action_phone.setTextColor(getResources().getColor(R.color.color_verified));
            tv_verify_action_phone.setClickable(false);
        }
    }


}
