/*
 * Walks the entry screens: splash, welcome, login choice, email and phone login, two-step sign-up,
 * forgot password and OTP. Each activity is built directly with Robolectric. next reads what it
 * started, and waitForScreen polls until that screen appears. assertSnackbar waits for a
 * snackbar's text and then lets it time out, so each check sees a fresh one. stepOneForm, stepTwo,
 * row and pick open step 2 of sign-up directly and choose spinner rows by their text, waiting for
 * the lists to load. Server answers are checked both as shown text and as account data on the test
 * server.
 */
package com.talnoria.tjr_driver.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.talnoria.driver.R;
import com.talnoria.tjr_driver.AppTestBase;
import com.talnoria.tjr_driver.storage.StorageUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Start, welcome, login by email and phone, forgot password, OTP and sign-up. */
public class WelcomeLoginSignUpTest extends AppTestBase {

    /** The next screen this activity opened, skipping the permission request. */
    private static String next(Activity a) {
        // The loop takes started intents in order until it finds one with a component or runs out.
        Intent i;
        do {
            i = shadowOf(a).getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        return i == null ? null : i.getComponent().getClassName();
    }

    private static void waitForScreen(Activity a, Class<?> screen) throws InterruptedException {
        String[] seen = {null};
        // The assignment inside the condition keeps the screen that ended the wait, so it can be
        // compared afterwards.
        waitFor(() -> (seen[0] = next(a)) != null);
        assertEquals(screen.getName(), seen[0]);
    }

    /**
     * Waits, in steps, until the activity shows a snackbar with this text, then lets it time out: Material
     * holds a snackbar queued behind another only weakly, so the next one could be collected before it shows.
     */
    private static void assertSnackbar(Activity a, String expected) throws InterruptedException {
        waitFor(() -> expected.equals(snackbar(a)));
        // Four seconds of main-looper time let the shown snackbar time out before the next one is
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void splashOpensWelcomeWithoutUserAndMainWithOne() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time let the splash delay pass before its next screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(WelcomeActivityNew.class.getName(), next(a));
        assertTrue(a.isFinishing());
        // A user holding only id "1" is stored, and the second splash is then expected to open
        // MainActivity.
        new StorageUtil(a).storeUserInfo(new com.google.gson.Gson().fromJson("{\"id\":\"1\"}", com.talnoria.tjr_driver.model.ModelUser.class));
        SplashActivity b = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), next(b));
    }

    @Test
    public void welcomeOpensWhatItNames() {
        WelcomeActivityNew a = Robolectric.buildActivity(WelcomeActivityNew.class).setup().get();
        a.findViewById(R.id.btn_getStarted).performClick();
        assertEquals(LoginWayActivity.class.getName(), next(a));
        a.findViewById(R.id.tv_open_rider_app).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals("market://details?id=com.taman.user", store.getDataString());
        a.findViewById(R.id.ll_go_to_driver_app).performClick();
        // The dialog offers the two login ways; the mobile button is tried first.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.btn_login_via_mobile).performClick();
        assertEquals(LoginPhoneActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());

        // A fresh activity is needed because a is already finishing.
        WelcomeActivityNew b = Robolectric.buildActivity(WelcomeActivityNew.class).setup().get();
        b.findViewById(R.id.ll_go_to_driver_app).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_login_via_email).performClick();
        assertEquals(LoginEmailActivity.class.getName(), next(b));
    }

    @Test
    public void loginWayOffersEmailAndPhone() {
        LoginWayActivity a = Robolectric.buildActivity(LoginWayActivity.class).setup().get();
        a.findViewById(R.id.btn_login_via_email).performClick();
        assertEquals(LoginEmailActivity.class.getName(), next(a));
        a.findViewById(R.id.btn_login_via_mobile).performClick();
        assertEquals(LoginPhoneActivity.class.getName(), next(a));
    }

    @Test
    public void signUpThenLogIn() throws Exception {
        RegistrationStep1Activity s1 = Robolectric.buildActivity(RegistrationStep1Activity.class).setup().get();
        s1.findViewById(R.id.btn_sign_up).performClick();
        assertSnackbar(s1, s1.getString(R.string.error_email_required));
        // "new.driver@" has nothing after the @, so the required check passes and the
        // invalid-email check fails.
        type(s1, R.id.edt_email, "new.driver@");
        s1.findViewById(R.id.btn_sign_up).performClick();
        assertSnackbar(s1, s1.getString(R.string.error_email_invalid));
        type(s1, R.id.edt_email, "new.driver@example.com");
        type(s1, R.id.edt_name, "New Driver");
        type(s1, R.id.edt_password, "password1");
        type(s1, R.id.edt_licsense, "DL-77");
        type(s1, R.id.edt_country_code, "+91");
        type(s1, R.id.edt_phone_num, "9876543210");
        s1.findViewById(R.id.btn_sign_up).performClick();
        // With every field filled, the terms checkbox is the remaining check.
        assertSnackbar(s1, s1.getString(R.string.error_accept_terms));
        ((android.widget.CheckBox) s1.findViewById(R.id.checkBox)).setChecked(true);
        s1.findViewById(R.id.btn_sign_up).performClick();
        Intent toStep2 = shadowOf(s1).getNextStartedActivity();
        assertEquals(RegistrationStep2Activity.class.getName(), toStep2.getComponent().getClassName());
        // Country code and number are joined with one space under phone_no, giving "+91
        // 9876543210".
        assertEquals("+91 9876543210", ((HashMap<?, ?>) toStep2.getSerializableExtra("sign_up_map")).get("phone_no"));

        RegistrationStep2Activity s2 = Robolectric.buildActivity(RegistrationStep2Activity.class, toStep2).setup().get();
        android.widget.Spinner type = s2.findViewById(R.id.car_type_spinner), brand = s2.findViewById(R.id.car_brand_spinner),
                model = s2.findViewById(R.id.car_model_spinner), company = s2.findViewById(R.id.company_name);
        // Brand and company lists load after setup, while models load only once a brand is chosen.
        waitFor(() -> brand.getAdapter() != null && company.getAdapter() != null);
        assertTrue(type.getAdapter().getCount() > 1);
        // false means no animation.
        brand.setSelection(1, false);
        waitFor(() -> model.getAdapter() != null);
        model.setSelection(1);
        company.setSelection(1);
        // A short idle lets the selection listeners run before the button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        s2.findViewById(R.id.btn_complete_sign_up).performClick();
        // The car licence field is still empty, so that check fails even though every spinner has
        // a pick.
        assertSnackbar(s2, s2.getString(R.string.error_license_required));
        type(s2, R.id.edt_car_licence_no, "CAR-1");
        s2.findViewById(R.id.btn_complete_sign_up).performClick();
        waitForScreen(s2, LoginEmailActivity.class);
        // The toast text is the one the server's registration answer carries.
        assertTrue(ShadowToast.showedToast("Registration successful. Please log in."));

        LoginEmailActivity wrong = Robolectric.buildActivity(LoginEmailActivity.class).setup().get();
        type(wrong, R.id.edt_email, "new.driver@example.com");
        type(wrong, R.id.edt_password, "not-it");
        wrong.findViewById(R.id.btn_login).performClick();
        // This message is the server's answer for a wrong password, shown as a snackbar.
        assertSnackbar(wrong, "The password is incorrect.");

        LoginEmailActivity e = Robolectric.buildActivity(LoginEmailActivity.class).setup().get();
        type(e, R.id.edt_email, "new.driver@example.com");
        type(e, R.id.edt_password, "password1");
        e.findViewById(R.id.btn_login).performClick();
        waitForScreen(e, MainActivity.class);
        // The name stored after login comes from the account created above.
        assertEquals("New Driver", new StorageUtil(RuntimeEnvironment.getApplication()).getUserInfo().getName());

        LoginPhoneActivity p = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        // Phone login uses the same joined "+91 9876543210" that sign-up sent as phone_no.
        type(p, R.id.edt_number, "+91 9876543210");
        type(p, R.id.edt_password, "password1");
        p.findViewById(R.id.btn_login).performClick();
        waitForScreen(p, MainActivity.class);
    }

    /** A step-1 form for an account the seed does not hold. */
    private static HashMap<String, String> stepOneForm() {
        // The test server holds no account with this email, so a later assertNull can check that
        // none was created.
        HashMap<String, String> form = new HashMap<>();
        form.put("name", "Second Driver");
        form.put("email", "second.driver@example.com");
        form.put("password", "password2");
        form.put("phone_no", "+91 9123456789");
        return form;
    }

    /** Step 2 of sign-up given this step-1 form, or none. */
    private static RegistrationStep2Activity stepTwo(HashMap<String, String> form) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RegistrationStep2Activity.class);
        // With null the extra is left out, which covers step 2 opened without a step-1 form.
        if (form != null) i.putExtra("sign_up_map", form);
        RegistrationStep2Activity s2 = Robolectric.buildActivity(RegistrationStep2Activity.class, i).setup().get();
        // The car licence is filled so the validation gets past it to the spinner and form checks.
        type(s2, R.id.edt_car_licence_no, "CAR-2");
        return s2;
    }

    /** Waits until the spinner lists this row, and gives its position. */
    private static int row(Activity a, int spinner, String name) {
        Spinner s = a.findViewById(spinner);
        // -1 means the row was not found. When several rows match, the last one wins.
        int[] at = {-1};
        waitFor(() -> {
            // The adapter is checked inside the loop condition because it stays null until its
            // list has loaded.
            for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++)
                if (name.equals(s.getAdapter().getItem(i))) at[0] = i;
            return at[0] >= 0;
        });
        return at[0];
    }

    /** Under Robolectric the one-argument setSelection fires the listener twice, so a doubled request could answer after the next pick. */
    private static void pick(Activity a, int spinner, String name) {
        ((Spinner) a.findViewById(spinner)).setSelection(row(a, spinner, name), false);
        // Idling for 100 ms lets the request started by this pick finish before the next pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void signUpStepTwoAsksAgainForBrandAndModelOnceTheirTypeOrBrandChanges() throws Exception {
        RegistrationStep2Activity s2 = stepTwo(stepOneForm());
        pick(s2, R.id.company_name, "Independent");
        pick(s2, R.id.car_brand_spinner, "Toyota");
        pick(s2, R.id.car_model_spinner, "Prius");
        // Changing the type to Premium reloads the brand list. Waiting for Mercedes-Benz confirms
        // the new list, and the earlier Toyota pick must be made again, so error_select_car_brand
        // is expected.
        pick(s2, R.id.car_type_spinner, "Premium");
        row(s2, R.id.car_brand_spinner, "Mercedes-Benz");
        s2.findViewById(R.id.btn_complete_sign_up).performClick();
        assertSnackbar(s2, s2.getString(R.string.error_select_car_brand));

        pick(s2, R.id.car_brand_spinner, "Mercedes-Benz");
        pick(s2, R.id.car_model_spinner, "E-Class");
        // Changing the brand reloads the models, so the E-Class pick no longer counts and
        // error_select_car_model is expected.
        pick(s2, R.id.car_brand_spinner, "BMW");
        row(s2, R.id.car_model_spinner, "5 Series");
        s2.findViewById(R.id.btn_complete_sign_up).performClick();
        assertSnackbar(s2, s2.getString(R.string.error_select_car_model));

        pick(s2, R.id.car_model_spinner, "5 Series");
        s2.findViewById(R.id.btn_complete_sign_up).performClick();
        waitForScreen(s2, LoginEmailActivity.class);
        com.google.gson.JsonObject d = server.account("second.driver@example.com");
        // The three ids are joined with slashes so one assertion checks type, brand and model
        // together.
        assertEquals("2/22/221", d.get("car_type").getAsString() + "/" + d.get("car_id").getAsString() + "/" + d.get("car_model_id").getAsString());
    }

    @Test
    public void signUpStepTwoStopsWithoutStepOneFormOrCompanyList() throws Exception {
        RegistrationStep2Activity noForm = stepTwo(null);
        pick(noForm, R.id.company_name, "Independent");
        pick(noForm, R.id.car_brand_spinner, "Toyota");
        pick(noForm, R.id.car_model_spinner, "Prius");
        noForm.findViewById(R.id.btn_complete_sign_up).performClick();
        // Without the step-1 form, sign-up stops with something_wrong even though every spinner
        // has a pick.
        assertSnackbar(noForm, noForm.getString(R.string.something_wrong));

        // failCalls("getCampany") leaves the company spinner empty, so no company can be picked.
        failCalls("getCampany");
        RegistrationStep2Activity noCompanies = stepTwo(stepOneForm());
        pick(noCompanies, R.id.car_brand_spinner, "Toyota");
        pick(noCompanies, R.id.car_model_spinner, "Prius");
        noCompanies.findViewById(R.id.btn_complete_sign_up).performClick();
        assertSnackbar(noCompanies, noCompanies.getString(R.string.error_select_campany));
        // No account must exist after the failed attempt.
        assertNull(server.account("second.driver@example.com"));
    }

    @Test
    public void forgotPasswordShowsTheAnswer() throws Exception {
        ForgotPasswordActivity a = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(a, R.id.edt_email, "nobody@example.com");
        a.findViewById(R.id.btn_submit).performClick();
        // Both toast texts are the server's answers for an unknown email and a known one.
        waitFor(() -> "No driver account is registered with these details.".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.edt_email, "driver@example.com");
        a.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Password reset instructions have been sent to driver@example.com.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
    }

    @Test
    public void otpLeadsToPhoneLogin() {
        OTPActivity a = Robolectric.buildActivity(OTPActivity.class).setup().get();
        // Submitting with nothing typed is expected to open phone login.
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals(LoginPhoneActivity.class.getName(), next(a));
    }
}
