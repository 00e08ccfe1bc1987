/*
 * Two Robolectric tests of Ride details, both starting MainActivity against the test server's
 * seeded data. The first uses post calls to move booking 113 through accept, start and complete
 * with an amount of 18 before the activity starts, so the app opens straight onto that ride
 * awaiting payment. It then edits the fare in its dialog, pays, rates the rider, and checks both
 * the screen and the server's booking record. The second opens a ride from My rides and presses
 * Back before the details arrive, then checks that exactly one dashboard is left.
 */
package com.talnoria.tjr_driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talnoria.driver.R;
import com.talnoria.tjr_driver.AppTestBase;
import com.talnoria.tjr_driver.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Ride details: the fetched ride, the edited fare paid, the rider rated. */
public class RideDetailsFragmentTest extends AppTestBase {

    /**
     * Set at the start of each test; JUnit builds a new test instance per method, so the two tests
     * never share it.
     */
    private MainActivity main;

    @Test
    public void rideDueForPaymentIsShownThenTheEditedFareIsPaidAndTheRiderRated() throws Exception {
        post("booking/rideaccept", "driver_id=1&booking_id=113");
        post("booking/ridestart", "driver_id=1&booking_id=113");
        // The amount of 18 here is what later shows as "$18.00" and is prefilled as "18.00" in the
        // fare dialog.
        post("booking/ridecomplete", "driver_id=1&booking_id=113&desti_location=Marina+Bay+Sands&desti_lat=1.2834&desti_lng=103.8607&amount=18");
        storeDriver();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The status text is part of the condition because the fragment can be on top before the
        // ride is fetched; only the payment-due status proves the data has been filled in.
        waitUntil(() -> top(main) instanceof RideDetailsFragment
                && main.getString(R.string.ride_payment_due).equals(text(top(main).getView(), R.id.tv_ride_status)));
        View d = top(main).getView();
        assertEquals("113", text(d, R.id.tv_orderid_val));
        assertEquals("Mei Lin Tan", text(d, R.id.tv_user_name));
        assertEquals("$18.00", text(d, R.id.tv_totla_bill_val));
        assertEquals("Cash", text(d, R.id.tv_payby_val));

        d.findViewById(R.id.tv_edit_fair).performClick();
        AlertDialog fare = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText amount = fare.findViewById(R.id.edt_val);
        assertEquals("18.00", amount.getText().toString());
        // A lone minus, a lone dot and a negative value must each bring up the greater-than-zero
        // toast and leave the dialog open for another try.
        for (String wrong : new String[]{"-", ".", "-3.5"}) {
            amount.setText(wrong);
            fare.findViewById(R.id.btnGO).performClick();
            assertEquals(main.getString(R.string.amount_greater_than_zero), ShadowToast.getTextOfLatestToast());
            assertTrue(fare.isShowing());
        }
        // After the refused entries the ride fare label still shows the original amount.
        assertEquals("$18.00", text(d, R.id.tv_ride_fare_val));
        amount.setText("20");
        fare.findViewById(R.id.btnGO).performClick();
        // The accepted fare is shown unformatted as "20.0", while the server later stores it as
        // "20.00".
        assertEquals("20.0", text(d, R.id.tv_ride_fare_val));

        // Payment is answered asynchronously, so the status is polled before the payment status,
        // button and server record are checked.
        d.findViewById(R.id.btn_yes).performClick();
        waitUntil(() -> main.getString(R.string.ride_completed).equals(text(d, R.id.tv_ride_status)));
        assertEquals(main.getString(R.string.completed_payment_str), text(d, R.id.tv_payment_status));
        assertEquals(View.GONE, d.findViewById(R.id.btn_yes).getVisibility());
        assertEquals("complete", booking("113").get("ride_status").getAsString());
        assertEquals("20.00", booking("113").get("amount").getAsString());

        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_rate_it).getVisibility());
        d.findViewById(R.id.tv_rate_it).performClick();
        // The review dialog is read with ShadowDialog and cast only to Dialog, unlike the fare
        // dialog, which is read with ShadowAlertDialog.
        Dialog review = ShadowDialog.getLatestDialog();
        ((RatingBar) review.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) review.findViewById(R.id.edt_comment)).setText("Friendly rider");
        review.findViewById(R.id.btn_submit).performClick();
        // The rate-it link hides once the review is accepted; only then is the stored rating, kept
        // as "4.0", read from the server.
        waitUntil(() -> d.findViewById(R.id.tv_rate_it).getVisibility() == View.GONE);
        JsonObject rated = booking("113");
        assertEquals("4.0", rated.get("driver_rating").getAsString());
        assertEquals("Friendly rider", rated.get("driver_comment").getAsString());
    }

    @Test
    public void leavingARideFromMyRidesBeforeItsDetailsArriveGoesBackToTheOneDashboard() throws Exception {
        main = RidesCreditBalanceTest.openMain();
        FragmentManager fm = main.getSupportFragmentManager();
        main.findViewById(R.id.rl_my_rides).performClick();
        RecyclerView list = RidesCreditBalanceTest.waitForList(main, R.id.recycler_view, 10);
        // Row 2 of the first page is booking 112.
        RidesCreditBalanceTest.row(list, 2).performClick();
        // Running pending transactions makes Ride details the top fragment at once, before its
        // request can be answered.
        fm.executePendingTransactions();
        assertTrue(top(main) instanceof RideDetailsFragment);
        main.onBackPressed();
        fm.executePendingTransactions();
        // Gives the still-pending details request time to answer after its screen has gone, so any
        // screen change it causes shows up in the checks below.
        Thread.sleep(500);
        waitUntil(() -> top(main) instanceof DashboardFragment);
        // One back-stack entry means no second dashboard was pushed on top of the first.
        assertEquals(1, fm.getBackStackEntryCount());
    }
}
