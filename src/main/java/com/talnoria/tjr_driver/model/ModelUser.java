/*
 * Gson target for the driver record, read from "data" of ResponseLogin and also written to and
 * read back from preferences by StorageUtil. The @SerializedName keys fix the JSON names on both
 * paths, so renaming a Java field breaks neither the server mapping nor user data already stored.
 * The mix of camelCase and snake_case field and getter names is Java-side only. There are no
 * setters: a changed user comes only from parsing a new reply or the stored JSON.
 */
package com.talnoria.tjr_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in driver as the server returns it under "data", and as StorageUtil keeps it. ac, wifi
 * and seat_belt hold "1" or "0" (null when missing); the is_* flags are 1 or 0.
 */
public class ModelUser {

    /**
     * LocationUpdateService sends this as user_id with each position fix and also passes it to
     * CloudDataSyncClass, so those updates depend on it being set.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("phone_no")
    private String phoneNo;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("dl_no")
    private String dlNo;

    @Expose
    @SerializedName("car_type")
    private String carType;

    @Expose
    @SerializedName("car_id")
    private String carId;

    @Expose
    @SerializedName("car_model_id")
    private String carModelId;

    @Expose
    @SerializedName("car_name")
    private String car_name;

    @Expose
    @SerializedName("car_model")
    private String car_model;

    @Expose
    @SerializedName("car_licence_no")
    private String carLicenceNo;

    @Expose
    @SerializedName("color")
    private String color;

    @Expose
    @SerializedName("capacity")
    private String capacity;

    @Expose
    @SerializedName("air_bag")
    private String air_bag;

    /**
     * Like wifi and seat_belt, test it with "1".equals(...) so that a null value and "0" both read
     * as off without a null check.
     */
    @Expose
    @SerializedName("ac")
    private String ac;

    @Expose
    @SerializedName("wifi")
    private String wifi;

    @Expose
    @SerializedName("seat_belt")
    private String seat_belt;

    @Expose
    @SerializedName("account_name")
    private String accountName;

    @Expose
    @SerializedName("account_no")
    private String accountNo;

    @Expose
    @SerializedName("bank_name")
    private String bankName;

    @Expose
    @SerializedName("ifsc_code")
    private String ifscCode;

    /**
     * Kept as the delivered text; parse it before comparing or sorting ratings.
     */
    @Expose
    @SerializedName("rating")
    private String rating;

    /**
     * Primitive int, so a key missing from the JSON leaves 0, which reads the same as an explicit
     * 0.
     */
    @Expose
    @SerializedName("is_online")
    private int isOnline;

    /**
     * Same default as is_online: an absent key gives 0.
     */
    @Expose
    @SerializedName("is_notification")
    private int isNotification;

    @Expose
    @SerializedName("is_email_verified")
    private int isEmailVerified;

    @Expose
    @SerializedName("is_mobile_verified")
    private int isMobileVerified;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getImage() {
        return image;
    }

    public String getDlNo() {
        return dlNo;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarId() {
        return carId;
    }

    public String getCarModelId() {
        return carModelId;
    }

    public String getCar_name() {
        return car_name;
    }

    public String getCar_model() {
        return car_model;
    }

    public String getCarLicenceNo() {
        return carLicenceNo;
    }

    public String getColor() {
        return color;
    }

    public String getCapacity() {
        return capacity;
    }

    public String getAir_bag() {
        return air_bag;
    }

    public String getAc() {
        return ac;
    }

    public String getWifi() {
        return wifi;
    }

    public String getSeat_belt() {
        return seat_belt;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getRating() {
        return rating;
    }

    /**
     * Returns the raw int rather than a boolean; compare with 1.
     */
    public int getIsOnline() {
        return isOnline;
    }

    public int getIsNotification() {
        return isNotification;
    }

    public int getIsEmailVerified() {
        return isEmailVerified;
    }

    public int getIsMobileVerified() {
        return isMobileVerified;
    }
}
