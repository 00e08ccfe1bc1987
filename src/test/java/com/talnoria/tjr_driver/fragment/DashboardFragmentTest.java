/*
 * Each test seeds or changes the API server's state, starts MainActivity under Robolectric, and
 * waits on screen text or server state using the base class helpers. Offers are told apart by
 * booking id. The seed offers #113 first and #114 after it, so a card moving from #113 to #114
 * shows that the first offer was dropped. Countdown tests move the main looper's clock with
 * idleFor, then read ride_status and autoreject from the server to tell a tap from a timeout.
 */
package com.talnoria.tjr_driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnoria.driver.R;
import com.talnoria.tjr_driver.AppTestBase;
import com.talnoria.tjr_driver.common.FareCalculations;
import com.talnoria.tjr_driver.model.ModelUser;
import com.talnoria.tjr_driver.staticmethod.SwitchButton;
import com.talnoria.tjr_driver.storage.StorageUtil;
import com.talnoria.tjr_driver.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** Dashboard: header, credits, online switch, the offered ride card and its refresh. */
public class DashboardFragmentTest extends AppTestBase {

    /**
     * Overloads the base class's View-based text helper so a view can be looked up anywhere in the
     * activity.
     */
    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static MainActivity startMain() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() can return before the dashboard is in the container, so tests wait for it before
        // reading any views.
        waitUntil(() -> top(a) instanceof DashboardFragment);
        return a;
    }

    private static MainActivity startWithOffer() {
        // Stores the seeded driver first so the screen starts logged in. The offer card counts as
        // ready once #113 appears.
        storeDriver();
        MainActivity a = startMain();
        waitUntil(() -> "#113".equals(text(a, R.id.tv_book_id)));
        return a;
    }

    private static String status(String id) {
        return booking(id).get("ride_status").getAsString();
    }

    /** Changes the stand-in's state through its API, as another party would. */
    @Test
    public void showsTheFetchedProfileCreditsRidesAndTheOfferedRide() {
        // The stored profile gets an old name, so seeing Daniel Koh later proves the dashboard
        // fetched the profile and wrote it back to storage.
        JsonObject stale = server.account(EMAIL);
        stale.addProperty("name", "Old Name");
        new StorageUtil(RuntimeEnvironment.getApplication()).storeUserInfo(new Gson().fromJson(stale, ModelUser.class));
        MainActivity a = startMain();
        waitUntil(() -> "#113".equals(text(a, R.id.tv_book_id)) && "Daniel Koh".equals(text(a, R.id.txt_name)));
        assertEquals("Daniel Koh", new StorageUtil(a).getUserInfo().getName());
        assertEquals("Toyota Corolla Altis", text(a, R.id.tv_car_name));
        assertEquals("SGX1234A", text(a, R.id.tv_car_number));
        // These values come from the seeded account and booking #113 as the dashboard formats
        // them, such as the S$ prefix on the fare and km on the distance.
        assertEquals("63.18", text(a, R.id.tv_credits_val));
        assertEquals("10", text(a, R.id.tv_ride_count_val));
        assertEquals("Mei Lin Tan", text(a, R.id.tv_passenger_name));
        assertEquals("S$ 12.50", text(a, R.id.tv_amount));
        assertEquals("4.6 km", text(a, R.id.tv_distance_km));
        assertEquals(View.GONE, a.findViewById(R.id.tv_no_ride).getVisibility());
    }

    @Test
    public void onlineSwitchReachesTheServer() {
        MainActivity a = startWithOffer();
        SwitchButton sw = a.findViewById(R.id.switch_location);
        sw.performClick();
        // The server flag and the label must both change: the first tap takes the seeded online
        // driver offline, and the second brings it back online.
        waitUntil(() -> server.account(EMAIL).get("is_online").getAsInt() == 0 && "Offline".equals(text(a, R.id.tv_online_status)));
        sw.performClick();
        waitUntil(() -> server.account(EMAIL).get("is_online").getAsInt() == 1 && "Online".equals(text(a, R.id.tv_online_status)));
        assertEquals(1, new StorageUtil(a).getUserInfo().getIsOnline());
    }

    @Test
    public void lowCreditsShowThePopupLeadingToMyCredit() throws IOException {
        // An account registered through the API shows 0.00 credits, which brings up the
        // insufficient-credits dialog. Its okay button must lead to MyCreditFragment.
        post("driver/register", "name=New+Driver&email=new@example.com&password=password1&phone_no=6599887766");
        new StorageUtil(RuntimeEnvironment.getApplication())
                .storeUserInfo(new Gson().fromJson(server.account("new@example.com"), ModelUser.class));
        MainActivity a = startMain();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals(a.getString(R.string.insufficient_credits), title.getText().toString());
        assertEquals("0.00", text(a, R.id.tv_credits_val));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay).performClick();
        waitUntil(() -> top(a) instanceof MyCreditFragment);
    }

    @Test
    public void acceptOpensPickup() {
        MainActivity a = startWithOffer();
        a.findViewById(R.id.btn_accept).performClick();
        // Both buttons are disabled as soon as the tap happens, before any answer arrives.
        assertFalse(a.findViewById(R.id.btn_accept).isEnabled());
        assertFalse(a.findViewById(R.id.btn_reject).isEnabled());
        waitUntil(() -> top(a) instanceof PickupFragment);
        assertEquals("accept", status("113"));
    }

    @Test
    public void rejectByTapThenByTimeout() {
        MainActivity a = startWithOffer();
        // #113 is still offered after 20 seconds, so the tap rejects it by hand, recorded as
        // autoreject 0. The #114 offer is still booked after 15 seconds, and by 31 seconds its
        // countdown has rejected it with autoreject 1.
        idleFor(20);
        a.findViewById(R.id.btn_reject).performClick();
        waitUntil(() -> "#114".equals(text(a, R.id.tv_book_id)));
        assertEquals("reject", status("113"));
        assertEquals("0", booking("113").get("autoreject").getAsString());

        idleFor(15);
        assertTrue(a.findViewById(R.id.btn_reject).isEnabled());
        assertEquals("booked", status("114"));
        idleFor(16);
        waitUntil(() -> "reject".equals(status("114")));
        assertEquals("1", booking("114").get("autoreject").getAsString());
    }

    @Test
    public void withoutStoredSettingsEachOfferedRideGetsElevenSecondsEvenAfterARefresh() throws IOException {
        MainActivity a = startWithOffer();
        Fragment first = top(a);
        // Clearing the general settings and refreshing through rl_dashboard leaves the new
        // fragment without stored timing. The test name gives the fallback as eleven seconds.
        new StorageUtil(a).storeGeneralSettings(null);
        a.findViewById(R.id.rl_dashboard).performClick();
        // top(a) != first proves that a new fragment instance replaced the old one.
        waitUntil(() -> top(a) != first && "#113".equals(text(a, R.id.tv_book_id)));
        idleFor(5);
        assertTrue(a.findViewById(R.id.btn_reject).isEnabled());
        assertEquals("booked", status("113"));

        // The rider's cancel happens on the server and is then announced by the broadcast the app
        // listens for, so the card moves on to #114.
        post("booking/ridereject", "driver_id=1&booking_id=113&autoreject=false");
        a.sendBroadcast(new Intent(a.getString(R.string.app_name)).putExtra("notify_type", "rideCancelledNotify_byRider"));
        waitUntil(() -> "#114".equals(text(a, R.id.tv_book_id)));
        // #114 is still booked 8 seconds after it appears and rejected by 12 seconds, which
        // brackets the eleven-second limit. With no offer left, the no-ride text shows.
        idleFor(8);
        assertTrue(a.findViewById(R.id.btn_reject).isEnabled());
        assertEquals("booked", status("114"));
        idleFor(4);
        waitUntil(() -> "reject".equals(status("114")));
        assertEquals("1", booking("114").get("autoreject").getAsString());
        waitUntil(() -> a.findViewById(R.id.tv_no_ride).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedAcceptStopsTheCountdownOfItsRide() throws IOException {
        MainActivity a = startWithOffer();
        // #113 is rejected on the server before the tap, so accepting it fails and the card
        // empties. #114 then stays booked for 15 seconds, which shows that no timer left over from
        // #113 rejects it.
        post("booking/ridereject", "driver_id=1&booking_id=113&autoreject=false");
        idleFor(20);
        a.findViewById(R.id.btn_accept).performClick();
        waitUntil(() -> a.findViewById(R.id.tv_no_ride).getVisibility() == View.VISIBLE);
        a.sendBroadcast(new Intent(a.getString(R.string.app_name)).putExtra("notify_type", "newBookingNotify"));
        waitUntil(() -> "#114".equals(text(a, R.id.tv_book_id)));
        idleFor(15);
        assertTrue(a.findViewById(R.id.btn_reject).isEnabled());
        assertEquals("booked", status("114"));
    }

    @Test
    public void aRideInProgressReopensItsScreen() throws IOException {
        storeDriver();
        // Accepting #113 on the server first makes the dashboard open PickupFragment at start.
        // After the ride is started and completed, a second launch opens RideDetailsFragment
        // instead.
        post("booking/rideaccept", "driver_id=1&booking_id=113");
        MainActivity a = startMain();
        waitUntil(() -> top(a) instanceof PickupFragment);

        post("booking/ridestart", "driver_id=1&booking_id=113");
        post("booking/ridecomplete", "driver_id=1&booking_id=113&amount=13.00");
        MainActivity b = startMain();
        waitUntil(() -> top(b) instanceof RideDetailsFragment);
    }

    @Test
    public void newBookingBroadcastRefreshesTheCard() throws IOException {
        // While offline on the server the driver gets no offer, so the ride count confirms loading
        // and the no-ride text shows. Going online and broadcasting newBookingNotify must then
        // bring up #113 without restarting the screen.
        post("driver/onlinesetting", "user_id=1&is_online=0");
        storeDriver();
        MainActivity a = startMain();
        waitUntil(() -> "10".equals(text(a, R.id.tv_ride_count_val)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_ride).getVisibility());
        post("driver/onlinesetting", "user_id=1&is_online=1");
        a.sendBroadcast(new Intent(a.getString(R.string.app_name)).putExtra("notify_type", "newBookingNotify"));
        waitUntil(() -> "#113".equals(text(a, R.id.tv_book_id)) && a.findViewById(R.id.ride_details).getVisibility() == View.VISIBLE);
    }

    @Test
    public void switchTellsOnlyTapsAndAMissingFareStillGivesText() {
        // Built outside any screen with a null attribute set. setChecked must not call the tap
        // listener, while performClick does, and it reports the new unchecked state after starting
        // checked.
        SwitchButton sw = new SwitchButton(RuntimeEnvironment.getApplication(), null);
        Boolean[] heard = {null};
        sw.setOnClickListenerNew((v, checked) -> heard[0] = checked);
        sw.setChecked(true);
        assertNull(heard[0]);
        sw.performClick();
        assertFalse(heard[0]);

        // A null fare still formats as 0.00 instead of throwing.
        assertEquals("0.00", new FareCalculations().getIncrementedFare(null));
    }
}
