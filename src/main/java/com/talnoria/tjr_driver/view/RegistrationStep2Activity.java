/*
 * Collects a driver's vehicle, company and bank details as the second sign-up step, and posts them
 * with the step-one fields to the register endpoint. The step-one fields arrive in the intent as a
 * serializable map, and the new fields are added to that map. On creation the activity loads car
 * types, and a successful type response also starts the company load. Picking a type loads brands
 * and picking a brand loads models, so the three car spinners are chained through their selection
 * listeners. The three car id fields and the company list are the shared state that validation
 * reads before the map is sent.
 */
package com.talnoria.tjr_driver.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.talnoria.driver.R;
import com.talnoria.driver.databinding.ActivityRegistrationStep2Binding;
import com.talnoria.tjr_driver.appController.MyApplication;
import com.talnoria.tjr_driver.model.DefaultResponse;
import com.talnoria.tjr_driver.model.ModelCampany;
import com.talnoria.tjr_driver.model.ModelCar;
import com.talnoria.tjr_driver.model.ResonseGetCampany;
import com.talnoria.tjr_driver.model.ResonseGetCar;
import com.talnoria.tjr_driver.services.MyFcmListenerService;
import com.talnoria.tjr_driver.staticmethod.CheckInternetConection;
import com.talnoria.tjr_driver.staticmethod.DialogClasses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationStep2Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Generated binding used for the spinners, text fields and submit button; views fetched with
     * findViewById are used alongside it.
     */
    ActivityRegistrationStep2Binding bindLayout;
    private TextView tv_ab_title;
    private ImageView iv_back;
    private Button btn_complete_sign_up;
    private Activity mActivity;
    /**
     * Step-one fields from the intent. It stays null when the extra is absent or the cast fails,
     * and CheckValidation turns that into its generic error.
     */
    private HashMap<String, String> signUpMap;
    private String TAG = RegistrationStep2Activity.class.getSimpleName();
    /**
     * Ids of the chosen car type, brand and model, where null means not chosen yet. Type and brand
     * are stored only once the list below them has loaded, and picking a higher level clears the
     * lower ones.
     */
    private String CAR_TYPE_ID, CAR_BRAND_ID, CAR_MODEL_ID;
    /**
     * Empty until updateToken gets a value; whatever it holds when CheckValidation runs is sent as
     * device_token, an empty string included.
     */
    private String currentFirebaseToken = "";


    private ProgressBar progress_circular;
    /**
     * Companies from the last successful company response, in the same order as the company
     * spinner after its placeholder, so spinner position p maps to index p - 1.
     */
    private ArrayList<ModelCampany> modelCampanies;
    private CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registration_step2);
        mActivity = RegistrationStep2Activity.this;
        bindLayout = DataBindingUtil.setContentView(this,R.layout.activity_registration_step2);
        // Order matters: getData fills signUpMap and setUI finds the views before the network
        // callbacks touch the spinners and the progress bar.
        getData();
        setUI();
        updateToken();
        // Starts the chain of requests; the company list is requested only from the car type
        // response.
        getCarTypes();
    }

    private void setCheckboxText() {
        String i_agree_with = getColoredSpanned("I agree with", "#161111");
        String terms_condition = getColoredSpanned("Terms & Conditions", "#000000");
        String and = getColoredSpanned("and", "#161111");
        String privacy_policy = getColoredSpanned("Privacy Policy", "#000000");
        checkBox.setText(Html.fromHtml(i_agree_with + " " + terms_condition + "\n" + and + " " + privacy_policy));
    }

    /**
     * Wraps text in a font tag for Html.fromHtml; for example ("and", "#161111") gives <font
     * color=#161111>and</font>.
     */
    private String getColoredSpanned(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }

    /**
     * Fetches the token only while the field is still empty, so a token already held is kept.
     * runOnUiThread runs the block at once when called on the main thread, as it is from onCreate
     * and onClick.
     */
    private void updateToken() {
        if (currentFirebaseToken.equals("")) {
            runOnUiThread(() -> {
                currentFirebaseToken = MyFcmListenerService.getCurrentToken();
            });
        }
    }


    /**
     * Reads the step-one map; a failure in the unchecked cast is caught and printed, which leaves
     * signUpMap null.
     */
    private void getData() {
        if (getIntent() != null) {

            if (getIntent().hasExtra("sign_up_map")) {
                try {
                    //noinspection unchecked
                    signUpMap = (HashMap<String, String>) getIntent().getSerializableExtra("sign_up_map");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Hides the progress bar at start and routes the back and submit clicks to onClick; the car
     * type spinner is shown before its adapter arrives.
     */
    private void setUI() {

        progress_circular = findViewById(R.id.progress_circular);
        progress_circular.setVisibility(View.GONE);

        tv_ab_title = findViewById(R.id.tv_ab_title);
        tv_ab_title.setText(getString(R.string.sign_up_Str));


        bindLayout.includeLayout.ivBack.setOnClickListener(this);
        bindLayout.btnCompleteSignUp.setOnClickListener(this);

        bindLayout.carTypeSpinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Back closes this screen. Submit runs CheckValidation, which also fills signUpMap, and
        // only on success shows progress and posts the map.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                progress_circular.setVisibility(View.GONE);
                break;
            case R.id.btn_complete_sign_up:
                if (CheckValidation()) {
                    progress_circular.setVisibility(View.VISIBLE);
                    updateToken();
                    registerGO();
                }
                break;
        }
    }

    /**
     * Without a connection it shows the alert dialog and hides the progress bar without sending
     * anything. Otherwise the request runs asynchronously, and every outcome hides the progress
     * bar.
     */
    private void registerGO() {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            progress_circular.setVisibility(View.GONE);
            return;
        }
        progress_circular.setVisibility(View.VISIBLE);
        Call<DefaultResponse> call = MyApplication.getInstance().getAPIInterface().register(signUpMap);
        call.enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(@NonNull Call<DefaultResponse> call, @NonNull retrofit2.Response<DefaultResponse> response) {
                progress_circular.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    DefaultResponse defaultResponse = response.body();
                    if (defaultResponse != null) {
                        // A body with success true shows the server message and opens the email
                        // login screen; CLEAR_TOP removes any activities above an existing login
                        // screen before this one finishes. A body with success false shows the
                        // server message and leaves the form open for another try.
                        if (defaultResponse.isSuccess()) {
                            Toast.makeText(mActivity, defaultResponse.getMessage(), Toast.LENGTH_LONG).show();
                            Intent i = new Intent(mActivity, LoginEmailActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            finish();
                        } else {
                            Toast.makeText(mActivity, defaultResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // A 2xx response without a body and a non-2xx response both fall back to
                        // the server busy message.
                        Toast.makeText(mActivity, getResources().getString(R.string.msg_server_busy), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.msg_server_busy), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(@NonNull Call<DefaultResponse> call, @NonNull Throwable t) {
                // A network or parse failure hides the progress bar and shows the busy-server message.
                progress_circular.setVisibility(View.GONE);
                Toast.makeText(mActivity, getResources().getString(R.string.msg_server_busy), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Checks licence, car type, brand, model and company in that order. The first one missing shows a
     * snackbar and returns false. On success it also writes every field into signUpMap. Bank
     * fields are not checked and may be sent empty.
     */
    private boolean CheckValidation() {

        if (TextUtils.isEmpty(bindLayout.edtCarLicenceNo.getText())) {
            Snackbar.make(tv_ab_title, getResources().getString(R.string.error_license_required), Snackbar.LENGTH_SHORT).show();
            return false;
        }

        if (CAR_TYPE_ID == null) {
            Snackbar.make(tv_ab_title, getResources().getString(R.string.error_select_car_id), Snackbar.LENGTH_SHORT).show();
            return false;
        }else if (CAR_BRAND_ID == null) {
            Snackbar.make(tv_ab_title, getResources().getString(R.string.error_select_car_brand), Snackbar.LENGTH_SHORT).show();
            return false;
        }
        else if (CAR_MODEL_ID == null) {
            Snackbar.make(tv_ab_title, getResources().getString(R.string.error_select_car_model), Snackbar.LENGTH_SHORT).show();
            return false;
        }

        // Position 0 is the placeholder row; -1 means the company list never loaded.
        if (bindLayout.companyName.getSelectedItemPosition() <= 0) {
            Snackbar.make(tv_ab_title, getResources().getString(R.string.error_select_campany), Snackbar.LENGTH_SHORT).show();
            return false;
        }


        try {

            // Maps the spinner position back to the list, so position 2 selects
            // modelCampanies.get(1). The block is in a try because signUpMap may be null and
            // getText may return null; either case shows the generic error and blocks the submit.
            signUpMap.put("company_id", modelCampanies.get(bindLayout.companyName.getSelectedItemPosition() - 1).getId());
            signUpMap.put("car_type", CAR_TYPE_ID);
            signUpMap.put("car_id", CAR_BRAND_ID);
            signUpMap.put("car_model_id", CAR_MODEL_ID);
            signUpMap.put("car_licence_no", Objects.requireNonNull(bindLayout.edtCarLicenceNo.getText()).toString().trim());
            signUpMap.put("account_name", Objects.requireNonNull(bindLayout.edtAccountName.getText()).toString().trim());
            signUpMap.put("account_no", Objects.requireNonNull(bindLayout.edtAccountNumber.getText()).toString().trim());
            signUpMap.put("bank_name", Objects.requireNonNull(bindLayout.edtBankName.getText()).toString().trim());
            signUpMap.put("ifsc_code", Objects.requireNonNull(bindLayout.edtBankIfscCode.getText()).toString().trim());
            signUpMap.put("lat", "26.8497");
            signUpMap.put("lng", "75.7692");

            // Sends whatever token updateToken had fetched by this point, possibly an empty
            // string.
            signUpMap.put("device_token", currentFirebaseToken);
            signUpMap.put("device_type", "android");
        } catch (Exception e) {
            e.printStackTrace();
            Snackbar.make(tv_ab_title, getResources().getString(R.string.something_wrong), Snackbar.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


    /**
     * Without a connection it shows the alert and stops, so neither the spinners nor the company
     * list are filled. A 2xx response fills the car types when the body reports success, and then
     * requests companies even when it does not. A failed call or a non-2xx response leaves both
     * lists empty, and the company check in CheckValidation then keeps failing.
     */
    private void getCarTypes() {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }

        Call<ResonseGetCar> call = MyApplication.getInstance().getAPIInterface().getCarTypes();
        call.enqueue(new Callback<ResonseGetCar>() {
            @Override
            public void onResponse(@NonNull Call<ResonseGetCar> call, @NonNull retrofit2.Response<ResonseGetCar> response) {
                if (response.isSuccessful()) {
                    ResonseGetCar resonseGetCar = response.body();
                    if (resonseGetCar != null && resonseGetCar.isSuccess()) {
                        setCarTypes(resonseGetCar.getModelCars());
                    }
                    getCompany();
                }

            }

            @Override
            public void onFailure(@NonNull Call<ResonseGetCar> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Position 0 of the adapter is the placeholder and position p maps to modelCars.get(p - 1);
     * with three types, picking position 3 loads brands for modelCars.get(2).
     */
    private void setCarTypes(ArrayList<ModelCar> modelCars) {

        ArrayList<String> list = new ArrayList<>();
        list.add(0, getString(R.string.placeholder_select_car_type));

        if (modelCars != null && modelCars.size() > 0) {
            for (int i = 0; i < modelCars.size(); i++) {
                list.add(modelCars.get(i).getName());
            }
            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
            bindLayout.carTypeSpinner.setAdapter(adapter);


            bindLayout.carTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0) {
                        // A new type drops the brand and model picked for the old one.
                        CAR_BRAND_ID = null;
                        CAR_MODEL_ID = null;
                        getCarBrands(modelCars.get(position - 1).getId());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        // Selecting position 1 triggers the listener, so the first real type and its brands load
        // without any user input.
        bindLayout.carTypeSpinner.setSelection(1, true);
    }


    /**
     * Sends the type id under car_type. On a successful body it fills the brand spinner and only
     * then records CAR_TYPE_ID, so validation reports a missing type until a brand list has
     * arrived. Failures are silent.
     */
    private void getCarBrands(final String car_type_id) {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("car_type", car_type_id);

        Call<ResonseGetCar> call = MyApplication.getInstance().getAPIInterface().getCarBrands(map);
        call.enqueue(new Callback<ResonseGetCar>() {
            @Override
            public void onResponse(@NonNull Call<ResonseGetCar> call, @NonNull retrofit2.Response<ResonseGetCar> response) {
                if (response.isSuccessful()) {
                    ResonseGetCar resonseGetCar = response.body();
                    if (resonseGetCar != null && resonseGetCar.isSuccess()) {
                        setCarBrands(resonseGetCar.getModelCars());
                        CAR_TYPE_ID = car_type_id;
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResonseGetCar> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Stores the returned list in modelCampanies before filling the spinner, so that
     * CheckValidation can map the selected position back to a company id. Failures are silent and
     * leave the field unset.
     */
    private void getCompany() {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }

        Call<ResonseGetCampany> call = MyApplication.getInstance().getAPIInterface().getCampany();
        call.enqueue(new Callback<ResonseGetCampany>() {
            @Override
            public void onResponse(@NonNull Call<ResonseGetCampany> call, @NonNull retrofit2.Response<ResonseGetCampany> response) {
                if (response.isSuccessful()) {
                    ResonseGetCampany resonseGetCampany = response.body();
                    if (resonseGetCampany != null && resonseGetCampany.isSuccess()) {
                        modelCampanies = resonseGetCampany.getModelCampanies();
                        setCampany(resonseGetCampany.getModelCampanies());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResonseGetCampany> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Uses the same layout as the car type spinner: placeholder first, then position p maps to
     * modelCars.get(p - 1). Unlike setCarTypes, it makes no automatic selection.
     */
    private void setCarBrands(ArrayList<ModelCar> modelCars) {
        ArrayList<String> list = new ArrayList<>();
        list.add(0, getString(R.string.placeholder_select_car_brand));

        for (int i = 0; i < modelCars.size(); i++) {
            list.add(modelCars.get(i).getName());
        }
        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        bindLayout.carBrandSpinner.setAdapter(adapter);


        bindLayout.carBrandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder is ignored. A real row drops the old brand's model and loads that
                // brand's models.
                if (position != 0) {
                    CAR_MODEL_ID = null;
                    getCarsModel(modelCars.get(position - 1).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }

    /**
     * Puts the placeholder first, then the names in list order. No listener is set, because the
     * choice is read only in CheckValidation.
     */
    private void setCampany(ArrayList<ModelCampany> modelCampanies) {
        ArrayList<String> list = new ArrayList<>();
        list.add(0, getString(R.string.placeholder_select_campany));

        for (int i = 0; i < modelCampanies.size(); i++) {
            list.add(modelCampanies.get(i).getName());
        }
        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        bindLayout.companyName.setAdapter(adapter);


    }

    /**
     * Sends the brand id under car_id. On a successful body it fills the model spinner and then
     * records CAR_BRAND_ID. Failures are silent.
     */
    private void getCarsModel(final String car_brand_id) {
        if (!CheckInternetConection.isInternetConnection(mActivity)) {
            DialogClasses.showDialogInternetAlert(mActivity);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("car_id", car_brand_id);

        Call<ResonseGetCar> call = MyApplication.getInstance().getAPIInterface().getCarModel(map);
        call.enqueue(new Callback<ResonseGetCar>() {
            @Override
            public void onResponse(@NonNull Call<ResonseGetCar> call, @NonNull retrofit2.Response<ResonseGetCar> response) {
                if (response.isSuccessful()) {
                    ResonseGetCar resonseGetCar = response.body();
                    if (resonseGetCar != null && resonseGetCar.isSuccess()) {
                        setCarModel(resonseGetCar.getModelCars());
                        CAR_BRAND_ID = car_brand_id;
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResonseGetCar> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Only this spinner sets its id directly: position p stores the id of modelCars.get(p - 1) in
     * CAR_MODEL_ID. The placeholder, or no selection, shows the "select model" hint as a toast.
     */
    private void setCarModel(ArrayList<ModelCar> modelCars) {
        ArrayList<String> list = new ArrayList<>();
        list.add(0, getString(R.string.placeholder_select_car_model));

        for (int i = 0; i < modelCars.size(); i++) {
            list.add(modelCars.get(i).getName());
        }
        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        bindLayout.carModelSpinner.setAdapter(adapter);

        bindLayout.carModelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    CAR_MODEL_ID = modelCars.get(position - 1).getId();

                } else {
                    Toast.makeText(mActivity, getString(R.string.placeholder_select_car_model), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(mActivity, getString(R.string.placeholder_select_car_model), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
