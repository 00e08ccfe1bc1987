/*
 * Tests MainActivity once storeDriver() has run. startMain builds the activity and waits until
 * DashboardFragment is on top. The tests check the stored general settings and the title, that a
 * device token given earlier reaches the server account, and the toast when the settings call
 * fails. They also click each tab to its screen and check that Back pops a screen and then asks
 * before finishing.
 */
package com.talnoria.tjr_driver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talnoria.driver.R;
import com.talnoria.tjr_driver.AppTestBase;
import com.talnoria.tjr_driver.fragment.DashboardFragment;
import com.talnoria.tjr_driver.fragment.HelpFragment;
import com.talnoria.tjr_driver.fragment.MyBookingsFragment;
import com.talnoria.tjr_driver.fragment.MyCreditFragment;
import com.talnoria.tjr_driver.fragment.MyProfileFragment;
import com.talnoria.tjr_driver.fragment.NotificationFragment;
import com.talnoria.tjr_driver.services.MyFcmListenerService;
import com.talnoria.tjr_driver.storage.StorageUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Main screen: general settings, device token, tabs and Back. */
public class MainActivityTest extends AppTestBase {

    private static MainActivity startMain() {
        storeDriver();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> top(a) instanceof DashboardFragment);
        return a;
    }

    @Test
    public void settingsAreStoredThenDashboardOpensAndTokenIsSent() {
        // The token is handed to the service before the activity starts, and the test then expects
        // it to show up in the server account.
        Robolectric.buildService(MyFcmListenerService.class).create().get().onNewToken("device-token-1");
        MainActivity a = startMain();
        // "30" is the auto_cancel_time that the test server's general settings give.
        assertEquals("30", new StorageUtil(a).getGeneralSettings().getAuto_cancel_time());
        assertEquals("Dashboard", ((TextView) a.findViewById(R.id.tv_ab_title)).getText().toString());
        waitUntil(() -> "device-token-1".equals(server.account(EMAIL).get("device_token").getAsString()));
    }

    @Test
    public void failedSettingsCallSaysSo() {
        // failCalls makes the generalSettings call fail. The activity is built directly instead of
        // through startMain, which would wait for a dashboard this test does not need.
        failCalls("generalSettings");
        storeDriver();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> a.getString(R.string.msg_server_busy).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tabsOpenTheirScreens() {
        MainActivity a = startMain();
        // tabs and screens are parallel arrays: clicking tabs[i] must bring screens[i] on top.
        // Ending on rl_dashboard checks the way back as well.
        int[] tabs = {R.id.rl_my_rides, R.id.rl_help, R.id.rl_profile, R.id.rl_credit, R.id.iv_notification, R.id.rl_dashboard};
        Class<?>[] screens = {MyBookingsFragment.class, HelpFragment.class, MyProfileFragment.class,
                MyCreditFragment.class, NotificationFragment.class, DashboardFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i]).performClick();
            // Copied into a local variable because the lambda can only capture an effectively
            // final value.
            Class<?> screen = screens[i];
            waitUntil(() -> screen.isInstance(top(a)));
        }
    }

    @Test
    public void backPopsAScreenAndAsksBeforeLeaving() {
        MainActivity a = startMain();
        a.findViewById(R.id.rl_profile).performClick();
        // It also waits for a non-empty user name, so the profile has loaded before iv_back is
        // pressed.
        waitUntil(() -> top(a) instanceof MyProfileFragment && ((TextView) a.findViewById(R.id.tv_user_name)).length() > 0);
        a.findViewById(R.id.iv_back).performClick();
        waitUntil(() -> top(a) instanceof DashboardFragment);

        a.onBackPressed();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.msg_exit_app), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // The negative button only dismisses the prompt; the activity must stay open.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the dismissal work queued on the main looper before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertFalse(a.isFinishing());
        // A second Back raises the prompt again, and this time the positive button finishes the
        // activity.
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
