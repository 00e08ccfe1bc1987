/*
 * Drives the main screen under Robolectric and checks the notifications list, the Settings screen
 * and the Help screen against the test server. Each test opens the main activity and clicks
 * through to a screen. It then waits on a condition, since answers arrive asynchronously, and
 * asserts on views, toasts, the server's account record and the user kept by StorageUtil.
 * openSettings passes through My profile, so any test that changes Settings runs after that
 * screen's fetch. The error test sets an error answer first and leaves each screen before the
 * answer arrives.
 */
package com.talnoria.tjr_driver.fragment;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talnoria.driver.R;
import com.talnoria.tjr_driver.AppTestBase;
import com.talnoria.tjr_driver.storage.StorageUtil;
import com.talnoria.tjr_driver.view.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.talnoria.tjr_driver.fragment.RidesCreditBalanceTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Notifications list, Settings (push switch, CMS pages) and Help (FAQ, message to support). */
public class NotificationsSettingsHelpTest extends AppTestBase {

    /**
     * Reads the push flag from the server's account for EMAIL, so a test can confirm that the
     * switch reached the server and did not only change the local copy; 1 is on and 0 is off, as
     * the push test asserts.
     */
    private static int serverIsNotification() {
        return server.account(EMAIL).get("is_notification").getAsInt();
    }

    private static void openSettings(MainActivity a) throws InterruptedException {
        a.findViewById(R.id.rl_profile).performClick();
        // My profile stores the user it fetches, so that fetch must end before Settings changes it.
        String name = server.account(EMAIL).get("name").getAsString();
        // Both checks are needed: the name view may not exist yet, and once it exists it must show
        // the server's name, which marks the end of the profile fetch.
        waitFor(() -> a.findViewById(R.id.tv_user_name) != null && name.equals(text(a.getWindow().getDecorView(), R.id.tv_user_name)));
        a.findViewById(R.id.ll_setting).performClick();
        // The Settings row is clicked only after that wait, and the helper returns once Settings
        // is the top fragment, so callers can use its views at once.
        waitFor(() -> top(a) instanceof SettingFragment);
    }

    @Test
    public void notificationsListTheServersNotifications() throws Exception {
        MainActivity a = openMain();
        a.findViewById(R.id.iv_notification).performClick();
        // Waits until the list binds three rows; row 0 holds the newest notification and row 2 the
        // oldest, the welcome entry.
        RecyclerView list = waitForList(a, R.id.recyclerView_, 3);
        View decor = a.getWindow().getDecorView();
        assertEquals(a.getString(R.string.notifcations), text(decor, R.id.tv_ab_title));
        // The bell icon is expected to be hidden while its own screen is shown.
        assertEquals(View.GONE, a.findViewById(R.id.iv_notification).getVisibility());
        View newest = row(list, 0);
        assertEquals("New ride request", text(newest, R.id.tv_title));
        assertEquals("Mei Lin Tan requests a ride from Orchard Road.", text(newest, R.id.tv_message));
        // Dates are shown as short day name, day, short month, a comma, year, then 24-hour time.
        assertEquals("Sat 01 Jun, 2024, 09:15", text(newest, R.id.tv_date));
        assertEquals("Welcome", text(row(list, 2), R.id.tv_title));
    }

    @Test
    public void pushSwitchChangesTheServersSetting() throws Exception {
        MainActivity a = openMain();
        openSettings(a);
        View push = a.findViewById(R.id.switch_notification);
        // The first click turns push off; the toast marks the server's answer, after which both
        // the server and the stored user must read 0.
        push.performClick();
        waitFor(() -> "Notifications turned off.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, serverIsNotification());
        assertEquals(0, new StorageUtil(a).getUserInfo().getIsNotification());
        // The second click turns push back on, so the account ends at 1, as it started.
        push.performClick();
        waitFor(() -> "Notifications turned on.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, serverIsNotification());
    }

    @Test
    public void leavingNotificationsOrSettingsBeforeAnErrorArrivesDoesNotCrash() throws Exception {
        MainActivity a = openMain();
        a.findViewById(R.id.rl_profile).performClick();
        waitFor(() -> top(a) instanceof MyProfileFragment);
        // An error answer without a message, which the screens show as their default text.
        apiAnswers("{\"success\":false,\"status\":0}");
        // openAndLeave clicks the row and goes back at once, so the error reaches a screen that is
        // already gone; passing means the toast still shows and nothing crashes.
        openAndLeave(a, R.id.ll_setting);
        waitFor(() -> a.getString(R.string.msg_server_busy).equals(ShadowToast.getTextOfLatestToast()));
        openAndLeave(a, R.id.iv_notification);
        // The notifications screen falls back to a different default text than Settings does.
        waitFor(() -> a.getString(R.string.something_wrong_str).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void faqTermsAndPrivacyPagesOpen() throws Exception {
        MainActivity a = openMain();
        openSettings(a);
        // The three arrays run in step: index i pairs a Settings row with the dialog title it
        // shows and the page name that ends the loaded URL.
        int[] rows = {R.id.ll_faqs, R.id.ll_terms_conditions, R.id.ll_privacy_policies};
        int[] titles = {R.string.txt_faq, R.string.txt_term_condition, R.string.txt_privacy_policy};
        String[] pages = {"faq", "term-condition", "privacy-policy"};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals(a.getString(titles[i]), text(d.getWindow().getDecorView(), R.id.tv_title));
            WebView page = d.findViewById(R.id.webview);
            assertEquals(View.VISIBLE, page.getVisibility());
            assertEquals("https://cms.example/app/public/" + pages[i], shadowOf(page).getLastLoadedUrl());
            // Back must close each dialog before the next row opens, so getLatestDialog returns
            // the new dialog on the next pass.
            d.findViewById(R.id.iv_back).performClick();
            assertFalse(d.isShowing());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void helpShowsTheFaqAndSendsAMessageToTheServer() throws Exception {
        MainActivity a = openMain();
        a.findViewById(R.id.rl_help).performClick();
        // Waits for the four FAQ entries that the server sends.
        RecyclerView faq = waitForList(a, R.id.recycler_view, 4);
        View first = row(faq, 0);
        assertEquals("How do I receive ride requests?", text(first, R.id.tv_question));
        // Tapping a question opens its answer block in place.
        first.findViewById(R.id.tv_question).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_ans).getVisibility());
        assertEquals("Go online on the dashboard and keep at least the minimum credit.", text(first, R.id.tv_answer));
        // The opened row's holder, recycled for another entry, shows that entry closed.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) faq.getAdapter();
        // Rebinds the holder at position 0 with entry 1, as recycling during a scroll would; the
        // open state must not carry over, so the answer block is GONE.
        adapter.bindViewHolder(faq.findViewHolderForAdapterPosition(0), 1);
        assertEquals("How are credits used?", text(first, R.id.tv_question));
        assertEquals(View.GONE, first.findViewById(R.id.ll_ans).getVisibility());

        EditText message = a.findViewById(R.id.edt_message);
        // An empty message is refused on the device with a toast, with no call to wait for.
        a.findViewById(R.id.btn_send).performClick();
        assertEquals(a.getString(R.string.field_cannot_be_empty), ShadowToast.getTextOfLatestToast());

        message.setText("The map froze during pickup.");
        a.findViewById(R.id.btn_send).performClick();
        // On success the field is cleared and the message lands as the first entry of the server's
        // help_requests, tied to user id 1.
        waitFor(() -> "Your request has been received (ticket #1).".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", message.getText().toString());
        JsonObject ticket = server.state().getAsJsonArray("help_requests").get(0).getAsJsonObject();
        assertEquals("1", ticket.get("user_id").getAsString());
        assertEquals("The map froze during pickup.", ticket.get("message").getAsString());
    }
}
