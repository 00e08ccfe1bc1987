/*
 * Shows and edits a driver's car details: it reads the stored user, fills the profile header and
 * preselects every spinner from the saved values, then lets the driver change them and posts the
 * whole profile back. The car type, brand and model spinners form a chain of three server lookups.
 * Choosing a type fetches its brands, and choosing a brand fetches its models. Each list, once
 * loaded, reselects the saved id, so the chain replays itself when the screen opens. All choices
 * live in string fields shared by the spinner listeners, checkValidations and updateProfile_call,
 * where an empty string means nothing was chosen.
 */
package com.talnoria.tjr_driver.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.talnoria.driver.R;
import com.talnoria.driver.databinding.FragmentCarInformationBinding;
import com.talnoria.tjr_driver.appController.MyApplication;
import com.talnoria.tjr_driver.model.ModelCar;
import com.talnoria.tjr_driver.model.ModelUser;
import com.talnoria.tjr_driver.model.ResonseGetCar;
import com.talnoria.tjr_driver.model.ResponseLogin;
import com.talnoria.tjr_driver.staticmethod.CheckInternetConection;
import com.talnoria.tjr_driver.staticmethod.DialogClasses;
import com.talnoria.tjr_driver.storage.StorageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is itself the click listener for the update button, and onClick dispatches on the
 * view id.
 */
public class CarInfoFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in onCreateView; every UI method and network callback reaches the views through it,
     * so they can only run after inflation.
     */
    private FragmentCarInformationBinding binding;
    private final String LOG_TAG = "CarInfoFragment";
    /**
     * Host activity captured in onCreate and used as the context for toasts, dialogs, Glide and
     * adapters, including from callbacks that arrive later.
     */
    private Activity mActivity;
    private StorageUtil mStorageUtil;
    /**
     * Stored user read once in onCreate; its fields seed the form and fill the non-car parts of
     * the update request.
     */
    private ModelUser modelUser;

    /**
     * Current form choices as text. An empty string means not chosen, which checkValidations
     * rejects, and selecting a spinner's position 0 resets its field to empty. updateProfile_call
     * sends each value as its own part, and the three id fields also drive preselection of the
     * type, brand and model spinners when their lists arrive.
     */
    private String _WIFI = "",_SEATBELT = "",_AIRBAG_COUNT = "",_AC = "",_CAPACITY_COUNT = "",_COLOR = "",_CAR_TYPE_ID = "",_CAR_ID = "",_CAR_MODEL_ID = "";

    public CarInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Loads the stored user before any view exists, so onCreateView can fill the form straight
     * away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mStorageUtil = new StorageUtil(mActivity);
        modelUser = mStorageUtil.getUserInfo();
    }

    /**
     * Order matters: setProfileData must run before getCarTypes, because setCarTypes reads
     * _CAR_TYPE_ID to pick the saved type when the list arrives, and that pick starts the brand
     * and model lookups.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_car_information, container, false);
        setUI();
        setProfileData();
        getCarTypes();
        return binding.getRoot();
    }

    private void setUI() {
        // Adjusts the host activity's toolbar views; requireNonNull throws if the fragment is not
        // attached to an activity.
        TextView tvTitle = Objects.requireNonNull(getActivity()).findViewById(R.id.tv_ab_title);
        getActivity().findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.iv_notification).setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.my_car_details_title));

        // Clicks are routed to this fragment's onClick.
        binding.btnUpdate.setOnClickListener(this);
    }

    /**
     * Turns each nullable user field into an empty string, so the equals checks below and the
     * spinner preselection in setListeners never see null.
     */
    private void setProfileData() {
        String _NAME = modelUser.getName() == null ? "" : modelUser.getName();
        String _MOBILE_NUMBER = modelUser.getPhoneNo() == null ? "" : modelUser.getPhoneNo();
        String _EMAIL = modelUser.getEmail() == null ? "" : modelUser.getEmail();
        String _CAR_LICENSE_NO = modelUser.getCarLicenceNo() == null ? "" : modelUser.getCarLicenceNo();
        String _PROFILE_IMAGE = modelUser.getImage() == null ? "" : modelUser.getImage();
        // Concatenating with an empty string turns the value into text. Only "1" and "0" map to a
        // spinner entry in setListeners; anything else falls to the placeholder.
        _WIFI = modelUser.getWifi() + "";
        _AC = modelUser.getAc() + "";
        _SEATBELT = modelUser.getSeat_belt() + "";
        _CAR_TYPE_ID = modelUser.getCarType() == null ? "" : modelUser.getCarType();
        _CAR_ID = modelUser.getCarId() == null ? "" : modelUser.getCarId();
        _CAR_MODEL_ID = modelUser.getCarModelId() == null ? "" : modelUser.getCarModelId();
        _AIRBAG_COUNT = modelUser.getAir_bag() == null ? "" : modelUser.getAir_bag();
        _CAPACITY_COUNT = modelUser.getCapacity() == null ? "" : modelUser.getCapacity();
        _COLOR = modelUser.getColor() == null ? "" : modelUser.getColor();

        if (!_NAME.equals("")) binding.tvUserName.setText(_NAME);

        // The mobile number is cleared explicitly when empty, while name, email and licence keep
        // the layout's text.
        if (!_MOBILE_NUMBER.equals("")) binding.tvUserMobnum.setText(_MOBILE_NUMBER);
        else binding.tvUserMobnum.setText("");

        if (!_EMAIL.equals("")) binding.tvUserEmail.setText(_EMAIL);
        if (!_CAR_LICENSE_NO.equals(""))
            binding.edtCarLicense.setText(_CAR_LICENSE_NO);

        // Called only after the fields above are set, because it preselects the spinners from
        // them.
        setListeners();

        // Glide loads the image asynchronously into the avatar, showing profile_img until it
        // arrives.
        if (!_PROFILE_IMAGE.equals(""))
            Glide.with(mActivity)
                    .load(_PROFILE_IMAGE)
                    .apply(new RequestOptions().placeholder(R.drawable.profile_img))
                    .into(binding.ivUser);
    }

    /**
     * Attaches a listener to each fixed-list spinner, then preselects each spinner from the saved
     * value. Every spinner keeps a placeholder at position 0; selecting it clears the matching
     * field and shows a toast.
     */
    private void setListeners() {
        // The saved capacity text is parsed and used directly as the spinner position, so "4"
        // selects position 4; a non-numeric value throws NumberFormatException.
        if (!_CAPACITY_COUNT.equals(""))
            binding.carCapacitySpinner.setSelection(Integer.parseInt(_CAPACITY_COUNT), false);

        // Color names and hex codes are index-aligned. The lookup further down walks arr_color's
        // length but compares arr_color_hex entries, and the color listener stores the hex at the
        // chosen position.
        String[] arr_color = getResources().getStringArray(R.array.arr_color);
        String[] arr_color_hex = getResources().getStringArray(R.array.arr_color_hex);
        // Both arrays hold the value stored for each spinner position, with the placeholder at
        // index 0.
        String[] seats_int = getResources().getStringArray(R.array.arr_capacity);
        String[] arr_airbags_int = getResources().getStringArray(R.array.arr_air_bags);

        binding.carSeatBeltSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View viewStatus, int position, long id) {
                // Position 1 stores "1" and position 2 stores "0". WiFi and AC use the same yes/no
                // mapping, and the switches at the end of this method invert it.
                if (position == 0) {
                    _SEATBELT= "";
                    Toast.makeText(mActivity, "Please select seat belt type", Toast.LENGTH_SHORT).show();
                } else {
                    if (position == 1) _SEATBELT = "1";
                    if (position == 2) _SEATBELT = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.carWifiSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View viewStatus, int position, long id) {
                if (position == 0) {
                    _WIFI = "";
                    Toast.makeText(mActivity, "Please select WiFi availability", Toast.LENGTH_SHORT).show();
                } else {
                    if (position == 1) _WIFI = "1";
                    if (position == 2) _WIFI = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.carAcSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View viewStatus, int position, long id) {
                if (position == 0) {
                    _AC = "";
                    Toast.makeText(mActivity, "Please select AC availability", Toast.LENGTH_SHORT).show();
                } else {
                    if (position == 1) _AC = "1";
                    if (position == 2) _AC = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.carCapacitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View viewStatus, int position, long id) {
                // Position 0 clears the field. Any other position stores the array entry text,
                // e.g. position 3 stores seats_int[3] rather than the number 3.
                if (position == 0) {
                    _CAPACITY_COUNT = "";
                    Toast.makeText(mActivity, "Please select capacity", Toast.LENGTH_SHORT).show();
                } else _CAPACITY_COUNT = seats_int[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.carColorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View viewStatus, int position, long id) {
                if (position == 0) {
                    _COLOR = "";
                    Toast.makeText(mActivity, "Please select color", Toast.LENGTH_SHORT).show();
                } else {
                    // Stores the hex code, not the display name, e.g. choosing position 2 stores
                    // arr_color_hex[2].
                    _COLOR = arr_color_hex[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.carAirBagsSpinnerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View viewStatus, int position, long id) {
                if (position == 0) {
                    _AIRBAG_COUNT = "";
                    Toast.makeText(mActivity, "Please select air bags", Toast.LENGTH_SHORT).show();
                } else {
                    _AIRBAG_COUNT = arr_airbags_int[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Inverse of the listener mapping: "1" selects position 1, "0" selects position 2, and
        // anything else selects the placeholder.
        switch (_WIFI) {
            case "1":
                binding.carWifiSpinner.setSelection(1, false);
                break;
            case "0":
                binding.carWifiSpinner.setSelection(2, false);
                break;
            default:
                binding.carWifiSpinner.setSelection(0, false);
                break;
        }

        switch (_AC) {
            case "1":
                binding.carAcSpinner.setSelection(1, false);
                break;
            case "0":
                binding.carAcSpinner.setSelection(2, false);
                break;
            default:
                binding.carAcSpinner.setSelection(0, false);
                break;
        }

        switch (_SEATBELT) {
            case "1":
                binding.carSeatBeltSpinner.setSelection(1, false);
                break;
            case "0":
                binding.carSeatBeltSpinner.setSelection(2, false);
                break;
            default:
                binding.carSeatBeltSpinner.setSelection(0, false);
                break;
        }

        // Finds the index whose hex equals the saved color; if none matches, the spinner is left
        // where it was.
        if (!_COLOR.equals("")) {
            for (int i = 0; i < arr_color.length; i++) {
                if (arr_color_hex[i].equals(_COLOR)) {
                    binding.carColorSpinner.setSelection(i);
                    break;
                }
            }
        } else binding.carColorSpinner.setSelection(0, false);

        // Same lookup for air bags, matching by entry text. An empty or unmatched count leaves the
        // spinner unchanged, since there is no placeholder branch.
        if (!_AIRBAG_COUNT.equals("")) {
            for (int i = 0; i < arr_airbags_int.length; i++) {
                if (arr_airbags_int[i].equals(_AIRBAG_COUNT)) {
                    binding.carAirBagsSpinnerSpinner.setSelection(i, false);
                    break;
                }
            }
        }
    }

    /**
     * Fetches the car types and fills the type spinner. With no connection it only shows the
     * alert, so the type spinner stays empty and the brand and model chain never starts.
     */
    private void getCarTypes() {
        if (!CheckInternetConection.isInternetConnection(mActivity))
            DialogClasses.showDialogInternetAlert(mActivity);
        else {
            binding.progressBar.setVisibility(View.VISIBLE);
            Call<ResonseGetCar> call = MyApplication.getInstance().getAPIInterface().getCarTypes();
            call.enqueue(new Callback<ResonseGetCar>() {
                @Override
                public void onResponse(@NonNull Call<ResonseGetCar> call, @NonNull Response<ResonseGetCar> response) {
                    // Stops if the fragment was detached before the response arrived, since
                    // setCarTypes needs getString and the binding.
                    if (!isAdded()) return;
                    // Past the check above the progress bar is hidden on every outcome. A failed
                    // call shows a message; an unsuccessful body just leaves the type spinner
                    // unfilled.
                    binding.progressBar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        ResonseGetCar resp = response.body();
                        if (resp != null) {
                            if (resp.isSuccess()) {
                                setCarTypes(resp.getModelCars());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResonseGetCar> call, @NonNull Throwable t) {
                    binding.progressBar.setVisibility(View.GONE);
                    if (isAdded()) Toast.makeText(mActivity, getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Builds the type list with the placeholder at index 0, so spinner position p maps to
     * modelCars index p - 1.
     */
    private void setCarTypes(ArrayList<ModelCar> modelCars) {
        ArrayList<String> carTypes = new ArrayList<>();
        carTypes.add(0, getString(R.string.placeholder_select_car_type));
        ArrayAdapter<String> spinnerArrayAdapter;

        // With a null or empty list no adapter or listener is set, so nothing can be chosen and
        // _CAR_TYPE_ID keeps its saved value.
        if (modelCars != null && modelCars.size() > 0) {
            for (int i = 0; i < modelCars.size(); i++) {
                carTypes.add(modelCars.get(i).getName());
            }
            spinnerArrayAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, carTypes);
            binding.carTypeSpinner.setAdapter(spinnerArrayAdapter);

            binding.carTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View viewStatus, int position, long id) {
                    if (position == 0) {
                        _CAR_TYPE_ID = "";
                        Toast.makeText(mActivity, getString(R.string.placeholder_select_car_type), Toast.LENGTH_SHORT).show();
                    } else {
                        // Example: with list [A, B], position 2 picks B at index 1 and fetches B's
                        // brands.
                        _CAR_TYPE_ID = modelCars.get(position - 1).getId();
                        getCarBrands(_CAR_TYPE_ID);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    Toast.makeText(mActivity, getString(R.string.placeholder_select_car_type), Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Reselects the saved type. If B at index 1 matches, position 2 is selected, which fires
        // the listener and so the brand fetch. With no match, no selection is made.
        if (_CAR_TYPE_ID != null && !_CAR_TYPE_ID.equals("")) {
            for (int i = 0; modelCars != null && i < modelCars.size(); i++)
                if (modelCars.get(i).getId().equals(_CAR_TYPE_ID)) {
                    binding.carTypeSpinner.setSelection(i+1);
                    break;
                }
        } else {
            // With no saved type the placeholder is selected.
            binding.carTypeSpinner.setSelection(0,true);
        }
    }

    /**
     * Posts the chosen type id as car_type and fills the brand spinner from the reply; unlike the
     * type request, no progress bar is shown.
     */
    private void getCarBrands(String carType) {
        if (!CheckInternetConection.isInternetConnection(mActivity))
            DialogClasses.showDialogInternetAlert(mActivity);
        else {
            HashMap<String,String> map = new HashMap<>();
            map.put("car_type",carType);

            Call<ResonseGetCar> call = MyApplication.getInstance().getAPIInterface().getCarBrands(map);
            call.enqueue(new Callback<ResonseGetCar>() {
                @Override
                public void onResponse(@NonNull Call<ResonseGetCar> call, @NonNull Response<ResonseGetCar> response) {
                    // Same detach guard as the type request, since setCarBrands touches resources
                    // and views.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        ResonseGetCar resp = response.body();
                        if (resp != null) {
                            if (resp.isSuccess()) {
                                setCarBrands(resp.getModelCars());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResonseGetCar> call, @NonNull Throwable t) {
                    if (isAdded()) Toast.makeText(mActivity, getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Uses the same layout as setCarTypes, with the placeholder at 0 and position p mapping to
     * index p - 1. There is no null check here, so the list passed in must not be null.
     */
    private void setCarBrands(ArrayList<ModelCar> modelCars) {
        ArrayList<String> carBrands = new ArrayList<>();
        carBrands.add(0, getString(R.string.placeholder_select_car_brand));
        ArrayAdapter<String> spinnerArrayAdapter;
        for (int i = 0; i < modelCars.size(); i++)
            carBrands.add(modelCars.get(i).getName());
        spinnerArrayAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, carBrands);
        binding.carBrandSpinner.setAdapter(spinnerArrayAdapter);

        binding.carBrandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View viewStatus, int position, long id) {
                if (position == 0) {
                    _CAR_ID = "";
                    Toast.makeText(mActivity, getString(R.string.placeholder_select_car_brand), Toast.LENGTH_SHORT).show();
                } else {
                    _CAR_ID = modelCars.get(position - 1).getId();
                    // Choosing a brand starts the model lookup for that brand id.
                    getCarsModel(_CAR_ID);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(mActivity, getString(R.string.placeholder_select_car_brand), Toast.LENGTH_SHORT).show();
                _CAR_ID = "";
            }
        });

        // Reselects the saved brand, e.g. a match at index 0 selects position 1 and so fetches
        // that brand's models. With no saved brand the placeholder is selected.
        if (_CAR_ID != null && !_CAR_ID.equals("")) {
            for (int i = 0; i < modelCars.size(); i++)
                if (modelCars.get(i).getId().equals(_CAR_ID)) {
                    binding.carBrandSpinner.setSelection(i + 1);
                    break;
                }
        }
        else {
            binding.carBrandSpinner.setSelection(0, false);
        }
    }

    /**
     * Posts the brand id as car_id and fills the model spinner from the reply; this is the last
     * request in the chain.
     */
    private void getCarsModel(String carBrandId) {
        if (!CheckInternetConection.isInternetConnection(mActivity))
            DialogClasses.showDialogInternetAlert(mActivity);
        else {
            HashMap<String,String> map = new HashMap<>();
            map.put("car_id",carBrandId);

            Call<ResonseGetCar> call = MyApplication.getInstance().getAPIInterface().getCarModel(map);
            call.enqueue(new Callback<ResonseGetCar>() {
                @Override
                public void onResponse(@NonNull Call<ResonseGetCar> call, @NonNull Response<ResonseGetCar> response) {
                    // Same detach guard as the two earlier lookups.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        ResonseGetCar resp = response.body();
                        if (resp != null) {
                            if (resp.isSuccess()) {
                                setCarModel(resp.getModelCars());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResonseGetCar> call, @NonNull Throwable t) {
                    if (isAdded()) Toast.makeText(mActivity, getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Ends the chain: the chosen model id is only stored, with no further request. Position p maps
     * to index p - 1 as in the other lists.
     */
    private void setCarModel(ArrayList<ModelCar> modelCars) {
        ArrayList<String> carModels = new ArrayList<>();
        carModels.add(0, getString(R.string.placeholder_select_car_model));
        ArrayAdapter<String> spinnerArrayAdapter;
        for (int i = 0; i < modelCars.size(); i++)
            carModels.add(modelCars.get(i).getName());
        spinnerArrayAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, carModels);
        binding.carModelSpinner.setAdapter(spinnerArrayAdapter);

        binding.carModelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View viewStatus, int position, long id) {
                if (position == 0) {
                    _CAR_MODEL_ID = "";
                    Toast.makeText(mActivity, getString(R.string.placeholder_select_car_model), Toast.LENGTH_SHORT).show();
                } else {
                    _CAR_MODEL_ID = modelCars.get(position - 1).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(mActivity, getString(R.string.placeholder_select_car_model), Toast.LENGTH_SHORT).show();
            }
        });

        // Reselects the saved model by id, or the placeholder when none is saved.
        if (_CAR_MODEL_ID != null && !_CAR_MODEL_ID.equals("")) {
            for (int i = 0; i < modelCars.size(); i++)
                if (modelCars.get(i).getId().equals(_CAR_MODEL_ID)) {
                    binding.carModelSpinner.setSelection(i + 1);
                    break;
                }
        }
        else {
            binding.carModelSpinner.setSelection(0, false);
        }
    }

    /**
     * Only the update button is registered with this listener, and the request is sent only after
     * every field passes validation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update:
                if (checkValidations())
                    updateProfile_call();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and reports only the first empty one, e.g. with a type
     * chosen but no brand it shows the brand message. Returns true only when all ten values are
     * set.
     */
    private boolean checkValidations() {
        if (TextUtils.equals(_CAR_TYPE_ID,"")) {
            Snackbar.make(binding.btnUpdate, getResources().getString(R.string.error_cartype_required), Snackbar.LENGTH_LONG).show();
            return false;
        }
        else if (TextUtils.equals(_CAR_ID,"")) {
            Snackbar.make(binding.btnUpdate, getResources().getString(R.string.error_carid_brand_required), Snackbar.LENGTH_LONG).show();
            return false;
        }
        else if (TextUtils.equals(_CAR_MODEL_ID,"")) {
            Snackbar.make(binding.btnUpdate, getResources().getString(R.string.error_car_modelid_required), Snackbar.LENGTH_LONG).show();
            return false;
        }
        else if (TextUtils.isEmpty(binding.edtCarLicense.getText())) {
            Snackbar.make(binding.btnUpdate, getResources().getString(R.string.error_car_license_required), Snackbar.LENGTH_LONG).show();
            return false;
        }
        else if (TextUtils.equals(_CAPACITY_COUNT, "")) {
            Snackbar.make(binding.btnUpdate, getResources().getString(R.string.error_seats_required), Snackbar.LENGTH_LONG).show();
            return false;
        }
        else if (TextUtils.equals(_WIFI,"")) {
            Snackbar.make(binding.btnUpdate, getResources().getString(R.string.error_wifi_required), Snackbar.LENGTH_LONG).show();
            return false;
        }
        else if (TextUtils.equals(_COLOR, "")) {
            Snackbar.make(binding.btnUpdate, getResources().getString(R.string.error_car_color_required), Snackbar.LENGTH_LONG).show();
            return false;
        }
        else if (TextUtils.equals(_AC,"")) {
            Snackbar.make(binding.btnUpdate, getResources().getString(R.string.error_ac_required), Snackbar.LENGTH_LONG).show();
            return false;
        }
        else if (TextUtils.equals(_SEATBELT, "")) {
            Snackbar.make(binding.btnUpdate, getResources().getString(R.string.error_seatbelt_required), Snackbar.LENGTH_LONG).show();
            return false;
        }
        else if (TextUtils.equals(_AIRBAG_COUNT, "")) {
            Snackbar.make(binding.btnUpdate, getResources().getString(R.string.error_airbag_required), Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Sends the whole profile as multipart text parts. User fields not edited here come from the
     * stored user, and car fields come from this form.
     */
    private void updateProfile_call() {
        HashMap<String, RequestBody> map = new HashMap<>();

        if (!CheckInternetConection.isInternetConnection(mActivity))
            DialogClasses.showDialogInternetAlert(mActivity);
        else {
            binding.progressBar.setVisibility(View.VISIBLE);

            Call<ResponseLogin> resp_updateProfile;
            try {
                // user_id is passed as it is, while the other stored user fields go through
                // Objects.toString so a null becomes an empty part.
                map.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), modelUser.getId()));
                map.put("name", RequestBody.create(MediaType.parse("multipart/form-data"), Objects.toString(modelUser.getName(), "")));
                map.put("email", RequestBody.create(MediaType.parse("multipart/form-data"), Objects.toString(modelUser.getEmail(), "")));
                map.put("phone_no", RequestBody.create(MediaType.parse("multipart/form-data"), Objects.toString(modelUser.getPhoneNo(), "")));
                map.put("dl_no", RequestBody.create(MediaType.parse("multipart/form-data"), Objects.toString(modelUser.getDlNo(), "")));
                map.put("car_type", RequestBody.create(MediaType.parse("multipart/form-data"), _CAR_TYPE_ID));
                map.put("car_id", RequestBody.create(MediaType.parse("multipart/form-data"), _CAR_ID));
                map.put("car_model_id", RequestBody.create(MediaType.parse("multipart/form-data"), _CAR_MODEL_ID));
                map.put("car_licence_no", RequestBody.create(MediaType.parse("multipart/form-data"), Objects.requireNonNull(binding.edtCarLicense.getText()).toString()));
                map.put("account_name", RequestBody.create(MediaType.parse("multipart/form-data"), Objects.toString(modelUser.getAccountName(), "")));
                map.put("account_no", RequestBody.create(MediaType.parse("multipart/form-data"), Objects.toString(modelUser.getAccountNo(), "")));
                map.put("bank_name", RequestBody.create(MediaType.parse("multipart/form-data"), Objects.toString(modelUser.getBankName(), "")));
                map.put("ifsc_code", RequestBody.create(MediaType.parse("multipart/form-data"), Objects.toString(modelUser.getIfscCode(), "")));
                map.put("color", RequestBody.create(MediaType.parse("multipart/form-data"), _COLOR));
                map.put("capacity", RequestBody.create(MediaType.parse("multipart/form-data"), _CAPACITY_COUNT));
                map.put("air_bag", RequestBody.create(MediaType.parse("multipart/form-data"), _AIRBAG_COUNT));
                map.put("ac", RequestBody.create(MediaType.parse("multipart/form-data"), _AC));
                map.put("seat_belt", RequestBody.create(MediaType.parse("multipart/form-data"), _SEATBELT));
                map.put("wifi", RequestBody.create(MediaType.parse("multipart/form-data"), _WIFI));
            } catch (Exception e) {
                e.printStackTrace();
            }
            resp_updateProfile = MyApplication.getInstance().getAPIInterface().updateProfile(map);
            resp_updateProfile.enqueue(new Callback<ResponseLogin>() {
                @Override
                public void onResponse(@NonNull Call<ResponseLogin> call, @NonNull Response<ResponseLogin> response) {
                    // The progress bar is hidden before any outcome is reported.
                    binding.progressBar.setVisibility(View.GONE);
                    // An unsuccessful HTTP status, an empty body and a success flag of false all
                    // give the same generic message.
                    if (response.isSuccessful()) {
                        ResponseLogin resp = response.body();
                        if (resp != null) {
                            if (resp.isSuccess()) {
                                // The server's returned user replaces the stored one, so this
                                // screen preselects the new values the next time it opens. Then
                                // the screen is closed, unless the user has already left it.
                                mStorageUtil.storeUserInfo(resp.getModelUser());
                                Toast.makeText(mActivity, resp.getMessage(), Toast.LENGTH_LONG).show();
                                if (isAdded()) mActivity.onBackPressed();
                            } else
                                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
                    }
                }

                // A transport failure shows the same generic message as a rejected response.
                @Override
                public void onFailure(@NonNull Call<ResponseLogin> call, @NonNull Throwable t) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
                    binding.progressBar.setVisibility(View.GONE);
                }
            });
        }
    }
}
