/*
 * Declares the Retrofit contract for the driver app's backend: string constants build each
 * endpoint path from a few shared prefixes, and annotated methods bind those paths to HTTP verbs
 * and body encodings. Retrofit resolves the relative paths against the base URL given when the
 * interface is turned into a service. Most calls are form-encoded POSTs whose map keys become form
 * fields. Profile update and ride completion are multipart so they can carry a file, and a few
 * lookups are parameterless GETs. Each method returns an unexecuted Call that the caller must
 * execute or enqueue.
 */
package com.talnoria.tjr_driver.api;

import com.talnoria.tjr_driver.model.DefaultResponse;
import com.talnoria.tjr_driver.model.ReponseDataList;
import com.talnoria.tjr_driver.model.ResonseGetCampany;
import com.talnoria.tjr_driver.model.ResonseGetCar;
import com.talnoria.tjr_driver.model.ResponseCancelReasons;
import com.talnoria.tjr_driver.model.ResponseDashboard;
import com.talnoria.tjr_driver.model.ResponseDataModel;
import com.talnoria.tjr_driver.model.ResponseLogin;
import com.talnoria.tjr_driver.model.ResponseRideHistory;
import com.talnoria.tjr_driver.model.ResponseUpcomingRide;
import com.talnoria.tjr_driver.model.cms_links.ResonseGetLinks;
import com.talnoria.tjr_driver.model.general_settings.ResonseGeneralSettings;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/*
 * <br>
 * This interface contain all the urls of the the app <br>
 */
public interface APICallWebServices {

    /**
     * Root that the relative paths below resolve against; it ends in a slash, which Retrofit
     * requires of a base URL.
     */
    public static final String BASE_URL = "https://driver-api.example/";
    /**
     * Lacks the trailing slash the group prefixes have, so anything appended to it must start with
     * one, as WEBLINKS does.
     */
    public static final String SUB_URL = "public/api";
    /**
     * Group prefixes end in a slash so endpoint names append directly; for example DRIVER plus
     * "login_email" gives "public/api/driver/login_email".
     */
    public static final String USER = "public/api/user/";
    public static final String BOOKING = "public/api/booking/";
    public static final String CAR = "public/api/car/";
    public static final String DRIVER = "public/api/driver/";

    /**
     * Driver account routes; being relative, each resolves to the base URL followed by this path.
     */
    public static final String LOGIN_WITH_EMAIL = DRIVER + "login_email";
    public static final String LOGIN_WITH_PHONE = DRIVER + "login_phone";
    public static final String REGISTER = DRIVER + "register";
    public static final String UPDATE_PROFILE = DRIVER + "update_profile";
    public static final String FORGOT_PASSWORD = DRIVER + "forgotpassword";
    public static final String ONLINE_SETTING = DRIVER + "onlinesetting";
    public static final String GET_CAMPANY = DRIVER + "getcompany";

    /**
     * These account operations sit under the user prefix rather than the driver one, so moving a
     * route between groups changes the server path.
     */
    public static final String GET_HELP = USER + "help";
    public static final String GET_PROFILE = USER + "edit_profile";
    public static final String LOGOUT = USER + "logout";
    public static final String UPDATE_LATLNG = USER + "updatelatlng";
    public static final String VERIFY_EMAIL = USER + "verify_email";
    public static final String NOTIFICATION_LIST = USER + "notification_list";
    public static final String NOTIFICATION = USER + "notification";
    public static final String UPDATE_PASSWORD = USER + "updatepassword";
    public static final String UPDATE_DEVICE_TOKEN = USER + "update_device_token";

    /**
     * Car lookup routes, all under the car prefix.
     */
    public static final String GET_CAR_BRANDS = CAR + "getcar";
    public static final String GET_CAR_MODEL = CAR + "getmodel";
    public static final String GET_CAR_TYPE = CAR + "getcartypes";

    /**
     * Ride, dashboard, credit and payment routes share the booking prefix.
     */
    public static final String GET_CANCEL_REASONS = BOOKING + "cancel_reasons";
    public static final String DRIVER_DASHBOARD = BOOKING + "driver_dashboard";
    public static final String DRIVER_WITHDRAWL = BOOKING + "driver_withdrawl";
    public static final String DRIVER_RIDE_HISTORY = BOOKING + "driver_ride_history";
    public static final String DRIVER_RIDE_DETAIL = BOOKING + "driver_ride_detail";
    public static final String GENERAL_SETTINGS = BOOKING + "general_settings";
    public static final String BUY_CREDIT = BOOKING + "buy_credit";
    public static final String IMHERE = BOOKING + "imhere";
    public static final String RIDECOMPLETE = BOOKING + "ridecomplete";
    public static final String RIDESTART = BOOKING + "ridestart";
    public static final String CREDIT_HISTORY = BOOKING + "credit_history";
    public static final String WITHDRAWL_HISTORY = BOOKING + "withdrawl_history";
    public static final String MAKE_PAYMENT_RIDE_COMPLETE = BOOKING + "makepayment";
    public static final String UPCOMING_RIDE = BOOKING + "upcoming_ride";
    public static final String RIDE_REJECT = BOOKING + "ridereject";
    public static final String RIDE_ACCEPT = BOOKING + "rideaccept";
    public static final String ADD_RATING = BOOKING + "addrating";

    /**
     * Unlike every other route this is absolute, so Retrofit uses it as is instead of joining it
     * to the base URL; it becomes the base URL plus "public/api/cmspages".
     */
    public static final String WEBLINKS = BASE_URL + SUB_URL + "/cmspages";

    /**
     * FieldMap sends each entry as a field of a url-encoded body; Retrofit throws if the map is
     * null or holds a null key or value.
     */
    @FormUrlEncoded
    @POST(LOGIN_WITH_EMAIL)
    Call<ResponseLogin> loginWithEmail(@FieldMap Map<String, String> loginData);

    @FormUrlEncoded
    @POST(LOGIN_WITH_PHONE)
    Call<ResponseLogin> loginWithPhone(@FieldMap Map<String, String> loginData);

    @FormUrlEncoded
    @POST(REGISTER)
    Call<DefaultResponse> register(@FieldMap Map<String, String> data);

    /**
     * Two overloads share this route: this one adds a file part, and each PartMap entry becomes
     * its own multipart section named by its key.
     */
    @Multipart
    @POST(UPDATE_PROFILE)
    Call<ResponseLogin> updateProfile(@PartMap Map<String, RequestBody> data,
                                      @Part MultipartBody.Part file);

    /**
     * Used when there is no file, so the request carries only the text parts.
     */
    @Multipart
    @POST(UPDATE_PROFILE)
    Call<ResponseLogin> updateProfile(@PartMap Map<String, RequestBody> data);

    @FormUrlEncoded
    @POST(FORGOT_PASSWORD)
    Call<DefaultResponse> forgotPassword(@FieldMap Map<String, String> loginData);

    @FormUrlEncoded
    @POST(GET_HELP)
    Call<DefaultResponse> getHelp(@FieldMap Map<String, String> loginData);

    @FormUrlEncoded
    @POST(GET_PROFILE)
    Call<ResponseLogin> getProfile(@FieldMap Map<String, String> snapData);

    @FormUrlEncoded
    @POST(LOGOUT)
    Call<DefaultResponse> logOut(@FieldMap Map<String, String> logOutParam);

    @FormUrlEncoded
    @POST(UPDATE_LATLNG)
    Call<DefaultResponse> updateLatLng(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST(GET_CANCEL_REASONS)
    Call<ResponseCancelReasons> getCancelReasons(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST(GET_CAR_BRANDS)
    Call<ResonseGetCar> getCarBrands(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST(GET_CAR_MODEL)
    Call<ResonseGetCar> getCarModel(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST(VERIFY_EMAIL)
    Call<DefaultResponse> verifyEmail(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST(ONLINE_SETTING)
    Call<ResponseLogin> onlineSetting(@FieldMap Map<String, String> data);

    /**
     * Parameterless GET, so unlike the POST lookups beside it no fields are sent.
     */
    @GET(GET_CAR_TYPE)
    Call<ResonseGetCar> getCarTypes();

    @FormUrlEncoded
    @POST(NOTIFICATION_LIST)
    Call<ReponseDataList> notificationList(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST(NOTIFICATION)
    Call<ResponseLogin> notificationSetting(@FieldMap Map<String, String> data);

    /**
     * Fetches from the absolute WEBLINKS URL, so a different base URL does not move this request.
     */
    @GET(WEBLINKS)
    Call<ResonseGetLinks> getWebLinks();

    @FormUrlEncoded
    @POST(DRIVER_DASHBOARD)
    Call<ResponseDashboard> getDashBoardData(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST(DRIVER_WITHDRAWL)
    Call<DefaultResponse> creditWithdrawl(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST(DRIVER_RIDE_HISTORY)
    Call<ResponseRideHistory> rideHistory(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST(UPDATE_PASSWORD)
    Call<DefaultResponse> updatePassword(@FieldMap Map<String, String> data);

    /**
     * Also a plain GET with no parameters, under the driver prefix.
     */
    @GET(GET_CAMPANY)
    Call<ResonseGetCampany> getCampany();

    @GET(GENERAL_SETTINGS)
    Call<ResonseGeneralSettings> generalSettings();

    @FormUrlEncoded
    @POST(BUY_CREDIT)
    Call<DefaultResponse> buyCredits(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST(IMHERE)
    Call<DefaultResponse> imHere(@FieldMap Map<String, String> data);

    /**
     * Ride completion with a file part; the overload below sends only the text parts to the same
     * route.
     */
    @Multipart
    @POST(RIDECOMPLETE)
    Call<ResponseUpcomingRide> rideComplete(@PartMap Map<String, RequestBody> data, @Part MultipartBody.Part file);

    /**
     * Same route and response type as the file variant, so callers can handle both results alike.
     */
    @Multipart
    @POST(RIDECOMPLETE)
    Call<ResponseUpcomingRide> rideComplete(@PartMap Map<String, RequestBody> data);

    @FormUrlEncoded
    @POST(CREDIT_HISTORY)
    Call<ResponseDataModel> getCreditHistory(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST(WITHDRAWL_HISTORY)
    Call<ResponseDataModel> withdrawlHistory(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST(UPDATE_DEVICE_TOKEN)
    Call<DefaultResponse> updateToken(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST(DRIVER_RIDE_DETAIL)
    Call<ResponseUpcomingRide> rideDetail(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST(RIDESTART)
    Call<DefaultResponse> rideStart(@FieldMap Map<String, String> data);

    /**
     * Returns the generic DefaultResponse, whereas rideComplete returns ResponseUpcomingRide.
     */
    @FormUrlEncoded
    @POST(MAKE_PAYMENT_RIDE_COMPLETE)
    Call<DefaultResponse> make_payment(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST(UPCOMING_RIDE)
    Call<ResponseUpcomingRide> getUpcomingRide(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST(RIDE_REJECT)
    Call<DefaultResponse> ridereject(@FieldMap Map<String, String> data);

    /**
     * Acceptance returns ResponseUpcomingRide while rejection returns DefaultResponse, so only
     * acceptance yields the same type as the upcoming-ride query.
     */
    @FormUrlEncoded
    @POST(RIDE_ACCEPT)
    Call<ResponseUpcomingRide> rideaccept(@FieldMap Map<String, String> data);

    /**
     * Like every method here, the Call sends nothing until it is executed or enqueued.
     */
    @FormUrlEncoded
    @POST(ADD_RATING)
    Call<DefaultResponse> addRating(@FieldMap Map<String, String> data);

}
