/*
 * Exercises My profile and the screens it opens against the test server: edit profile with a
 * photo, email verification and password change, car details, bank details and logout. The field a
 * holds the main activity, which openProfile or a test builds, and every view helper reads through
 * it, so one of these must run first. Tests check outcomes in three places: the views and toasts,
 * the server's account record, and the user kept by StorageUtil. Several tests go back from a
 * screen before its calls answer, or break the server's data on purpose, to check that late or
 * failing answers leave the app running. liveDriver and server.state() let a test change what the
 * server answers, and some tests restore the data afterwards.
 */
package com.talnoria.tjr_driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnoria.driver.R;
import com.talnoria.tjr_driver.AppTestBase;
import com.talnoria.tjr_driver.camera_custom.CameraActivity;
import com.talnoria.tjr_driver.model.ModelUser;
import com.talnoria.tjr_driver.services.LocationUpdateService;
import com.talnoria.tjr_driver.storage.StorageUtil;
import com.talnoria.tjr_driver.view.MainActivity;
import com.talnoria.tjr_driver.view.WelcomeActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** My profile and its screens: edit profile, car details, bank details, logout. */
public class ProfileTest extends AppTestBase {

    private MainActivity a;

    /**
     * Runs before each test, so the camera, gallery and location paths find their permissions
     * already granted.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private String text(int id) {
        // Reads any view's text through the activity field a, so it works only once a has been
        // built.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private void openProfile() {
        // Builds a fresh main activity and waits for the dashboard before opening My profile.
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> top(a) instanceof DashboardFragment);
        a.findViewById(R.id.rl_profile).performClick();
        // The shown name equal to the server's marks the profile fetch as answered; this matters
        // wherever the stored user is compared later.
        waitFor(() -> top(a) instanceof MyProfileFragment && text(R.id.tv_user_name).equals(server.account(EMAIL).get("name").getAsString()));
        // waitForCalls runs once the name matches, so the screen's remaining calls have finished
        // before the test acts.
        waitForCalls();
    }

    private void open(int row, Class<?> screen) {
        // Asserts the row is visible before clicking it, so a hidden row fails the test instead of
        // clicking nothing.
        assertTrue(a.findViewById(row).isShown());
        a.findViewById(row).performClick();
        waitFor(() -> screen.isInstance(top(a)));
    }

    private void openEditProfile() {
        // Stores the driver as the logged-in user first, because the main activity reads it when
        // built.
        storeDriver();
        openProfile();
        open(R.id.ll_edit_profile, EditProfileFragment.class);
        // The seeded car model being selected in the spinner marks the edit screen's car data as
        // loaded.
        waitFor(() -> "Corolla Altis".equals(((Spinner) a.findViewById(R.id.car_model_spinner)).getSelectedItem()));
    }

    private static JsonObject driver() {
        // Used for reads of the account's current values after a screen has called the server.
        return server.account(EMAIL);
    }

    /** The driver as the server holds it, to change what it answers. */
    private static JsonObject liveDriver() {
        // Finds the driver object inside the server state's drivers array; properties changed on
        // it change what the server answers. With no match it throws, so a missing seed fails
        // loudly.
        for (JsonElement d : server.state().getAsJsonArray("drivers"))
            if (d.getAsJsonObject().get("email").getAsString().equals(EMAIL)) return d.getAsJsonObject();
        throw new AssertionError("no driver " + EMAIL);
    }

    /** Goes back from the shown screen at once, before its calls have answered. */
    private void leave() {
        // Runs pending transactions before and after back, so the press pops the screen that was
        // just opened and the caller sees the settled top fragment.
        a.getSupportFragmentManager().executePendingTransactions();
        a.onBackPressed();
        a.getSupportFragmentManager().executePendingTransactions();
    }

    private void logOutAndLeave() {
        a.findViewById(R.id.ll_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        leave();
    }

    /** Opens the screen behind the row, waits for its car model, and updates it once with no car models on the server. */
    private void failUpdateAfterLeaving(int row, Class<?> screen) {
        open(row, screen);
        waitFor(() -> "Corolla Altis".equals(((Spinner) a.findViewById(R.id.car_model_spinner)).getSelectedItem()));
        // Keeps the seeded car models, then swaps in an empty array so the update call fails on
        // the server.
        JsonArray models = server.state().getAsJsonArray("car_models");
        server.state().add("car_models", new JsonArray());
        a.findViewById(R.id.btn_update).performClick();
        // Leaves right after the click, so the failure reaches a screen that is already gone; the
        // toast must still appear with My profile on top.
        leave();
        waitFor(() -> a.getString(R.string.something_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(top(a) instanceof MyProfileFragment);
        // Puts the models back so that later steps in the same test can load and update cars
        // again.
        server.state().add("car_models", models);
    }

    private static void writeJpeg(File file) throws IOException {
        // A 40 by 40 solid bitmap compressed to JPEG at quality 90 gives a small valid image file
        // for the photo flows.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private Intent choosePhoto(int item) {
        a.findViewById(R.id.iv_user_pic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** Updates with the new name and waits until the server holds a new photo too. */
    private void updateNameAndPhoto(String name) {
        // Keeps the old image path, so the test can require the server to hold a new one after the
        // update.
        String oldImage = driver().get("image").getAsString();
        type(R.id.edt_name, name);
        a.findViewById(R.id.btn_update).performClick();
        waitFor(() -> top(a) instanceof MyProfileFragment);
        assertEquals(name, driver().get("name").getAsString());
        String image = driver().get("image").getAsString();
        assertFalse(image.equals(oldImage));
        ModelUser stored = new StorageUtil(a).getUserInfo();
        assertEquals(name, stored.getName());
        // The stored user keeps the full address: the server base URL joined to the relative image
        // path.
        assertEquals(server.baseUrl() + image, stored.getImage());
    }

    @Test
    public void profileShowsTheServerDataAndItsRowsOpenTheirScreens() {
        JsonObject stale = driver();
        stale.addProperty("name", "Old Name");
        // Stores a user with an outdated name; after the profile opens, the stored name must be
        // the server's, showing that the fetch overwrites the local copy.
        new StorageUtil(RuntimeEnvironment.getApplication()).storeUserInfo(new Gson().fromJson(stale, ModelUser.class));
        openProfile();
        assertEquals("driver@example.com", text(R.id.tv_user_email));
        // Only the end of the mobile text is checked, so any prefix shown before the number does
        // not matter.
        assertTrue(text(R.id.tv_user_mobnum).endsWith("+65 912345678"));
        assertEquals("Daniel Koh", new StorageUtil(a).getUserInfo().getName());

        // Rows and screens pair by index; after each screen opens, the profile icon brings back My
        // profile for the next row.
        int[] rows = {R.id.ll_edit_profile, R.id.ll_my_credits, R.id.ll_my_car_details, R.id.ll_my_bank_details,
                R.id.my_bookings, R.id.ll_my_balance, R.id.ll_setting, R.id.ll_help};
        Class<?>[] screens = {EditProfileFragment.class, MyCreditFragment.class, CarInfoFragment.class,
                BankInfoFragment.class, MyBookingsFragment.class, MyBalanceFragment.class, SettingFragment.class, HelpFragment.class};
        for (int i = 0; i < rows.length; i++) {
            open(rows[i], screens[i]);
            open(R.id.rl_profile, MyProfileFragment.class);
        }
    }

    @Test
    public void logoutClearsTheUserAndReturnsToWelcome() {
        storeDriver();
        openProfile();
        a.findViewById(R.id.ll_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.btn_yes), ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Clearing the stored user is the first sign that logout finished, so the activity and
        // service checks follow it.
        waitFor(() -> new StorageUtil(a).getUserInfo() == null);
        assertTrue(a.isFinishing());
        Intent next;
        // Skips started intents without a component until the one naming the next activity, which
        // must be the welcome screen.
        do {
            next = shadowOf(a).getNextStartedActivity();
        } while (next.getComponent() == null);
        assertEquals(WelcomeActivityNew.class.getName(), next.getComponent().getClassName());
        // Logout also stops the location service and sets the driver offline on the server.
        assertEquals(LocationUpdateService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, driver().get("is_online").getAsInt());
    }

    @Test
    public void editWithACameraPhotoReachesTheServerAndTheStoredUser() throws IOException {
        openEditProfile();
        Intent toCamera = choosePhoto(0);
        // The profile starts CameraActivity for result, and that activity starts the system
        // capture intent with an output URI.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).create().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a JPEG under the output URI's last path segment in the activity's pictures
        // directory, standing where the camera would have saved it.
        writeJpeg(new File(camera.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()));
        // Feeds the capture result to CameraActivity, then passes its result intent back to the
        // main activity as the answer to the camera request.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        shadowOf(a).receiveResult(toCamera, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        updateNameAndPhoto("Daniel K. Koh");
    }

    @Test
    public void editWithAGalleryPhotoReachesTheServerAndTheStoredUser() throws IOException {
        openEditProfile();
        Intent toGallery = choosePhoto(1);
        assertEquals(Intent.ACTION_PICK, toGallery.getAction());
        // Inserts a MediaStore row and writes a JPEG at the path in its DATA column, so the picked
        // URI resolves to a real readable file.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri picked = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (Cursor c = a.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File picture = new File(c.getString(0));
            picture.getParentFile().mkdirs();
            writeJpeg(picture);
        }
        // Returns the picked URI as the gallery's result, after which the update must upload it.
        shadowOf(a).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(picked));
        updateNameAndPhoto("Dan Koh");
    }

    @Test
    public void editRefusesAnEmptyFieldWithItsMessage() {
        openEditProfile();
        type(R.id.edt_name, "");
        a.findViewById(R.id.btn_update).performClick();
        // An empty name is refused with a snackbar, the edit screen stays open and the server name
        // is unchanged.
        waitFor(() -> a.getString(R.string.error_name_required).equals(snackbar(a)));
        assertTrue(top(a) instanceof EditProfileFragment);
        assertEquals("Daniel Koh", driver().get("name").getAsString());
    }

    @Test
    public void verifyEmailSendsTheMailAndShowsTheAddress() throws IOException {
        // Registers a new driver through a raw form POST, giving an account whose verify action is
        // still clickable.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "public/api/driver/register").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write("name=New+Driver&email=new@example.com&password=password1&phone_no=6599887766"
                .getBytes(StandardCharsets.UTF_8));
        c.getInputStream().readAllBytes();
        // Stores that new account as the logged-in user before the activity is built.
        new StorageUtil(RuntimeEnvironment.getApplication())
                .storeUserInfo(new Gson().fromJson(server.account("new@example.com"), ModelUser.class));
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> top(a) instanceof DashboardFragment);
        a.findViewById(R.id.rl_profile).performClick();
        waitFor(() -> top(a) instanceof MyProfileFragment);
        open(R.id.ll_edit_profile, EditProfileFragment.class);

        assertTrue(a.findViewById(R.id.tv_verify_action_email).isClickable());
        a.findViewById(R.id.tv_verify_action_email).performClick();
        waitFor(() -> "A verification link has been sent to new@example.com.".equals(ShadowToast.getTextOfLatestToast()));
        TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_email);
        assertEquals("new@example.com", shown.getText().toString());
        // The server marks the email verified, and the dialog shows the address the link was sent
        // to.
        assertEquals(1, server.account("new@example.com").get("is_email_verified").getAsInt());
    }

    @Test
    public void changePasswordRefusesAWrongOldPassword() {
        openEditProfile();
        a.findViewById(R.id.tv_change_password).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edt_current_password)).setText("not-it");
        ((EditText) d.findViewById(R.id.edt_new_password)).setText("newsecret1");
        ((EditText) d.findViewById(R.id.edt_confirm_password)).setText("newsecret1");
        // A wrong old password is refused by the server: the dialog stays open and the stored
        // password does not change.
        d.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "The old password is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
        assertEquals(PASSWORD, driver().get("password").getAsString());

        ((EditText) d.findViewById(R.id.edt_current_password)).setText(PASSWORD);
        // With the right old password, the same dialog submits again, closes, and the server keeps
        // the new password.
        d.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Password updated successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.isShowing());
        assertEquals("newsecret1", driver().get("password").getAsString());
    }

    @Test
    public void carUpdateReachesTheServer() {
        storeDriver();
        openProfile();
        open(R.id.ll_my_car_details, CarInfoFragment.class);
        Spinner brand = a.findViewById(R.id.car_brand_spinner), model = a.findViewById(R.id.car_model_spinner);
        waitFor(() -> "Corolla Altis".equals(model.getSelectedItem()));
        // waitForCalls lets the screen's loading calls end, so they do not reset the choices made
        // next.
        waitForCalls();
        // Picks the third brand without animation; the model list then reloads with three entries.
        brand.setSelection(2, false);
        waitFor(() -> model.getAdapter().getCount() == 3 && "Jazz".equals(model.getAdapter().getItem(2)));
        // Picks the second model and a colour; the server records them as the model id and the hex
        // colour asserted below.
        model.setSelection(1);
        ((Spinner) a.findViewById(R.id.car_color_spinner)).setSelection(5);
        type(R.id.edt_car_license, "SGX9999Z");
        // Waits until the model selection has settled, because reloading the list can change it
        // after setSelection.
        waitFor(() -> "Civic".equals(model.getSelectedItem()));
        a.findViewById(R.id.btn_update).performClick();
        waitFor(() -> top(a) instanceof MyProfileFragment);
        assertEquals("SGX9999Z", driver().get("car_licence_no").getAsString());
        assertEquals("121", driver().get("car_model_id").getAsString());
        assertEquals("#FF0000", driver().get("color").getAsString());
        assertEquals("Civic", new StorageUtil(a).getUserInfo().getCar_model());
    }

    @Test
    public void bankUpdateReachesTheServer() {
        storeDriver();
        openProfile();
        open(R.id.ll_my_bank_details, BankInfoFragment.class);
        assertEquals("DBS Bank", text(R.id.edt_bank_name));
        type(R.id.edt_bank_ifsc_code, "");
        a.findViewById(R.id.btn_update).performClick();
        // An empty IFSC code is refused with its snackbar before anything is sent.
        waitFor(() -> a.getString(R.string.error_bank_ifsc_required).equals(snackbar(a)));
        type(R.id.edt_bank_name, "OCBC Bank");
        type(R.id.edt_bank_ifsc_code, "OCBCSGSG");
        a.findViewById(R.id.btn_update).performClick();
        waitFor(() -> top(a) instanceof MyProfileFragment);
        assertEquals("OCBC Bank", driver().get("bank_name").getAsString());
        assertEquals("OCBCSGSG", driver().get("ifsc_code").getAsString());
        assertEquals("OCBC Bank", new StorageUtil(a).getUserInfo().getBankName());
        // The car licence is unchanged, so a bank update does not overwrite the car fields.
        assertEquals("SGX1234A", driver().get("car_licence_no").getAsString());
    }

    @Test
    public void leavingMyProfileBeforeItsAnswersKeepsTheAppRunning() {
        storeDriver();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> top(a) instanceof DashboardFragment);
        // A profile that the app cannot read fails the call, as a dropped connection does.
        liveDriver().addProperty("is_mobile_verified", "unreadable");
        a.findViewById(R.id.rl_profile).performClick();
        // Leaves before the failing fetch answers; the dashboard must stay on top.
        leave();
        assertTrue(top(a) instanceof DashboardFragment);
        a.findViewById(R.id.rl_profile).performClick();
        // A second open waits for the failure, which shows the server-busy toast.
        waitFor(() -> a.getString(R.string.msg_server_busy).equals(ShadowToast.getTextOfLatestToast()));

        JsonObject live = liveDriver();
        // Restores a readable profile and keeps the real id so that it can be put back later.
        live.addProperty("is_mobile_verified", 1);
        String id = live.get("id").getAsString();
        // An id that the server cannot read makes it fail the logout with an error.
        live.add("id", new JsonObject());
        logOutAndLeave();
        // The failed logout shows the generic error and keeps the stored user.
        waitFor(() -> ShadowToast.showedToast(a.getString(R.string.something_wrong_str)));
        assertTrue(new StorageUtil(a).getUserInfo() != null);
        // With the real id back, the second logout goes through.
        live.addProperty("id", id);
        a.findViewById(R.id.rl_profile).performClick();
        waitFor(() -> top(a) instanceof MyProfileFragment);
        logOutAndLeave();
        // The dashboard shown again fetches the profile as well, and its answer may store the driver after the logout's.
        waitFor(a::isFinishing);
        assertEquals(0, driver().get("is_online").getAsInt());
    }

    @Test
    public void carDetailsStayOpenWhenTheServerSendsNoCarTypes() {
        // Removes the car types from the server, so the car screen loads with no types at all.
        server.state().remove("car_types");
        storeDriver();
        openProfile();
        open(R.id.ll_my_car_details, CarInfoFragment.class);
        waitFor(() -> a.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertTrue(top(a) instanceof CarInfoFragment);
        // The screen stays open with an empty type spinner once loading ends.
        assertEquals(0, ((Spinner) a.findViewById(R.id.car_type_spinner)).getCount());
    }

    @Test
    public void carUpdateWithoutAStoredAccountNameSendsEveryField() {
        // Removes the account name on the server, so the stored user has none after the profile
        // fetch.
        liveDriver().remove("account_name");
        storeDriver();
        openProfile();
        assertEquals(null, new StorageUtil(a).getUserInfo().getAccountName());
        open(R.id.ll_my_car_details, CarInfoFragment.class);
        waitFor(() -> "Corolla Altis".equals(((Spinner) a.findViewById(R.id.car_model_spinner)).getSelectedItem()));
        ((Spinner) a.findViewById(R.id.car_color_spinner)).setSelection(5);
        a.findViewById(R.id.btn_update).performClick();
        waitFor(() -> top(a) instanceof MyProfileFragment);
        assertEquals("#FF0000", driver().get("color").getAsString());
        // The update still sends every field: the missing account name goes as an empty string,
        // and the bank name is kept.
        assertEquals("", driver().get("account_name").getAsString());
        assertEquals("DBS Bank", driver().get("bank_name").getAsString());
        assertEquals("#FF0000", new StorageUtil(a).getUserInfo().getColor());
    }

    @Test
    public void leavingCarDetailsBeforeTheirAnswersKeepsTheAppRunning() {
        storeDriver();
        openProfile();
        String name = text(R.id.tv_user_name);
        // Leaves the car screen before its loading calls answer; My profile must come back with
        // the same name.
        a.findViewById(R.id.ll_my_car_details).performClick();
        leave();
        waitFor(() -> top(a) instanceof MyProfileFragment && text(R.id.tv_user_name).equals(name));

        // A failing update after leaving must show the error and keep My profile on top.
        failUpdateAfterLeaving(R.id.ll_my_car_details, CarInfoFragment.class);

        open(R.id.ll_my_car_details, CarInfoFragment.class);
        waitFor(() -> "Corolla Altis".equals(((Spinner) a.findViewById(R.id.car_model_spinner)).getSelectedItem()));
        type(R.id.edt_car_license, "SGX7777Q");
        a.findViewById(R.id.btn_update).performClick();
        // Leaves right after a good update; the stored user still picks up the new licence once
        // the answer arrives.
        leave();
        waitFor(() -> "SGX7777Q".equals(new StorageUtil(a).getUserInfo().getCarLicenceNo()));
        assertTrue(top(a) instanceof MyProfileFragment);
    }

    @Test
    public void leavingEditProfileBeforeItsAnswersKeepsTheAppRunning() {
        storeDriver();
        openProfile();
        String name = text(R.id.tv_user_name);
        // The same three steps as for car details, repeated for edit profile.
        a.findViewById(R.id.ll_edit_profile).performClick();
        leave();
        waitFor(() -> top(a) instanceof MyProfileFragment && text(R.id.tv_user_name).equals(name));

        failUpdateAfterLeaving(R.id.ll_edit_profile, EditProfileFragment.class);

        open(R.id.ll_edit_profile, EditProfileFragment.class);
        waitFor(() -> "Corolla Altis".equals(((Spinner) a.findViewById(R.id.car_model_spinner)).getSelectedItem()));
        type(R.id.edt_name, "Dan K. Koh");
        a.findViewById(R.id.btn_update).performClick();
        leave();
        // The new name reaches the stored user even though the edit screen was already gone when
        // the answer arrived.
        waitFor(() -> "Dan K. Koh".equals(new StorageUtil(a).getUserInfo().getName()));
        assertTrue(top(a) instanceof MyProfileFragment);
    }
}
