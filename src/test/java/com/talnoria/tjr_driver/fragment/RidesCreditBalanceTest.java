/*
 * Robolectric tests for the My rides, My credit and My balance screens, each reached from
 * MainActivity's dashboard or profile. Package-visible helpers such as openMain, waitForList, row
 * and openAndLeave are also used by the Ride details test; the private helpers click, fill the
 * amount dialog, pull to refresh, and read ledgers from the test server's state. Every test begins
 * with openMain, so each one starts from a ready dashboard. Tests that need a different server
 * answer call apiAnswers before the click or refresh that sends the request. Results are checked
 * on screen (texts, colours, toasts) and, for purchases and withdrawals, against the server's
 * credit_history or balance_history arrays.
 */
package com.talnoria.tjr_driver.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnoria.driver.R;
import com.talnoria.tjr_driver.AppTestBase;
import com.talnoria.tjr_driver.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.*;

/** My rides (paged, refresh, open one), My credit (history, buy) and My balance (history, withdraw). */
public class RidesCreditBalanceTest extends AppTestBase {

    /** MainActivity with the seeded driver stored, once it has opened the dashboard. */
    static MainActivity openMain() throws InterruptedException {
        // The driver has to be stored before the activity is built, because setup() runs the whole
        // lifecycle through resume in one go.
        storeDriver();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> top(a) instanceof DashboardFragment);
        return a;
    }

    /** My balance, opened from its row on My profile. */
    private static void openMyBalance(MainActivity a) {
        // The profile screen is attached asynchronously, so the balance row is polled for; isShown
        // then confirms that it is really visible and not just present in the layout.
        a.findViewById(R.id.rl_profile).performClick();
        waitFor(() -> a.findViewById(R.id.ll_my_balance) != null);
        assertTrue(a.findViewById(R.id.ll_my_balance).isShown());
        a.findViewById(R.id.ll_my_balance).performClick();
    }

    /**
     * Keeps polling until the adapter holds exactly this many rows and at least one child has been
     * laid out, then looks the list up again. A count that has already moved past the expected
     * number never satisfies the condition.
     */
    static RecyclerView waitForList(Activity a, int id, int rows) throws InterruptedException {
        waitFor(() -> {
            RecyclerView list = a.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0;
        });
        return a.findViewById(id);
    }

    /** The row at this position, scrolled into view. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        // A view holder only exists once the list has laid out the scrolled-to position, hence the
        // wait. Scrolling to the last loaded row is also what starts loading the next page in the
        // paging test.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static int color(Activity a, int id) {
        return ContextCompat.getColor(a, id);
    }

    /**
     * Reads SwipeRefreshLayout's private listener by reflection and calls onRefresh directly,
     * which skips the drag gesture. It throws NoSuchFieldException if the field is not there.
     */
    private static void pull(View swipe) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static Dialog amountDialog(Activity a) {
        // The same button opens the buy dialog on My credit and the withdraw dialog on My balance;
        // the dialog's title tells them apart.
        a.findViewById(R.id.btn_withdral).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void go(Dialog d, String amount) {
        ((EditText) d.findViewById(R.id.edt_amount)).setText(amount);
        d.findViewById(R.id.btnGO).performClick();
    }

    private static JsonArray ledger(String name) {
        // Reads a named array, such as credit_history or balance_history, from the server's
        // current state.
        return server.state().getAsJsonArray(name);
    }

    private static JsonObject last(JsonArray a) {
        // Gson throws IndexOutOfBoundsException here when the array is empty.
        return a.get(a.size() - 1).getAsJsonObject();
    }

    /** Opens the screen with a click and leaves it with Back before its request has been answered. */
    static void openAndLeave(MainActivity a, int id) {
        // The first pending-transactions run attaches the screen and the second one removes it
        // after Back. Nothing waits in between, so the screen's request is still unanswered when
        // the screen goes.
        a.findViewById(id).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        a.onBackPressed();
        a.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void myRidesLoadTheNextPageAtTheEndAndRefreshFromTheFirst() throws Exception {
        MainActivity a = openMain();
        a.findViewById(R.id.rl_my_rides).performClick();
        RecyclerView list = waitForList(a, R.id.recycler_view, 10);
        assertEquals(a.getString(R.string.my_booking_title), text(a.getWindow().getDecorView(), R.id.tv_ab_title));
        // Rows are newest first: the first page runs from 114 down to 105.
        assertEquals("Booking ID #114", text(row(list, 0), R.id.tv_booking_id));

        // Reaching row 9, the last row of the first page, triggers the next page, which adds 4
        // rows (104 down to 101). The toast first shows "10 Rides" and then "14 Rides" once the
        // page has loaded and the progress bar has gone.
        row(list, 9);
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        assertEquals("10 Rides", text(ShadowToast.getLatestToast().getView(), R.id.tv_toast_message));
        assertEquals("Booking ID #101", text(row(list, 13), R.id.tv_booking_id));
        View progress = a.findViewById(R.id.progress_bar);
        waitFor(() -> progress.getVisibility() == View.GONE
                && "14 Rides".equals(text(ShadowToast.getLatestToast().getView(), R.id.tv_toast_message)));
        assertEquals(14, list.getAdapter().getItemCount());

        // Refreshing reloads from the first page, so the count drops back from 14 to 10.
        pull(a.findViewById(R.id.swipe_refresh));
        waitFor(() -> list.getAdapter().getItemCount() == 10 && progress.getVisibility() == View.GONE);
        assertEquals("Booking ID #114", text(row(list, 0), R.id.tv_booking_id));
    }

    @Test
    public void aRideRowOpensItsDetails() throws Exception {
        MainActivity a = openMain();
        a.findViewById(R.id.rl_my_rides).performClick();
        RecyclerView list = waitForList(a, R.id.recycler_view, 10);
        row(list, 2).performClick();
        waitFor(() -> top(a) instanceof RideDetailsFragment);
        waitFor(() -> "112".equals(text(a.getWindow().getDecorView(), R.id.tv_orderid_val)));

        // Once Ride details has gone, the toolbar's back arrow is the activity's again.
        a.onBackPressed();
        waitFor(() -> top(a) instanceof DashboardFragment);
        a.findViewById(R.id.rl_profile).performClick();
        waitFor(() -> top(a) instanceof MyProfileFragment);
        // Back on the profile must now go to the dashboard.
        a.findViewById(R.id.iv_back).performClick();
        waitFor(() -> top(a) instanceof DashboardFragment);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRecycledRideRowShowsItsOwnStatus() throws Exception {
        MainActivity a = openMain();
        // The dashboard has fetched its offered ride, so it does not open the accepted one.
        waitFor(() -> "#113".equals(text(a.getWindow().getDecorView(), R.id.tv_book_id)));
        // Accepting 114 on the server after the dashboard has loaded gives the list a newest row
        // whose status text is empty.
        post("booking/rideaccept", "driver_id=1&booking_id=114");
        a.findViewById(R.id.rl_my_rides).performClick();
        RecyclerView list = waitForList(a, R.id.recycler_view, 10);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // One holder is built by hand and bound first to row 2 (112, completed) and then to row 0,
        // as happens when a row is recycled. The second bind must clear the status to "" rather
        // than keep "completed".
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(2));
        adapter.bindViewHolder(holder, 2);
        assertEquals(a.getString(R.string.ride_completed), text(holder.itemView, R.id.ride_status_val));
        adapter.bindViewHolder(holder, 0);
        assertEquals("Booking ID #114", text(holder.itemView, R.id.tv_booking_id));
        assertEquals("", text(holder.itemView, R.id.ride_status_val));
    }

    @Test
    public void myRidesWithNoRidesShowTheNoDataText() throws Exception {
        MainActivity a = openMain();
        apiAnswers("{\"success\":true,\"status\":1,\"message\":\"No more rides.\",\"data\":[]}");
        a.findViewById(R.id.rl_my_rides).performClick();
        waitFor(() -> a.findViewById(R.id.tv_no_data) != null && a.findViewById(R.id.tv_no_data).isShown());
        // With an empty data array, the list is hidden and only the no-data text shows.
        assertEquals(View.GONE, a.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void myCreditShowsHistoryWithItsTotal() throws Exception {
        MainActivity a = openMain();
        a.findViewById(R.id.rl_credit).performClick();
        RecyclerView list = waitForList(a, R.id.recyclerView_balance_credit, 12);
        assertEquals("63.18", text(a.getWindow().getDecorView(), R.id.tv_total_amount));
        View debit = row(list, 0);
        // Row 0 is the newest entry; the count column starts at 1. A debit shows with a minus sign
        // in the debit colour, and the credit at row 5 shows without a sign in the credit colour.
        assertEquals("1", text(debit, R.id.tv_count));
        assertEquals("Booking ID 112", text(debit, R.id.tv_booking));
        assertEquals("May 20 2024", text(debit, R.id.tv_date));
        assertEquals("-1.46", text(debit, R.id.tv_amount));
        assertEquals(color(a, R.color.colorDebit), ((TextView) debit.findViewById(R.id.tv_amount)).getCurrentTextColor());
        View credit = row(list, 5);
        assertEquals("30.00", text(credit, R.id.tv_amount));
        assertEquals(color(a, R.color.colorCredit), ((TextView) credit.findViewById(R.id.tv_amount)).getCurrentTextColor());
    }

    @Test
    public void myCreditWithNoListInItsAnswerShowsNoRecords() throws Exception {
        MainActivity a = openMain();
        // This answer has no data key at all; the screen must still show no records and a total of
        // 0.00.
        apiAnswers("{\"success\":true,\"status\":1,\"message\":\"Credit history\"}");
        a.findViewById(R.id.rl_credit).performClick();
        waitFor(() -> a.findViewById(R.id.tv_no_records) != null && a.findViewById(R.id.tv_no_records).isShown());
        assertEquals("0.00", text(a.getWindow().getDecorView(), R.id.tv_total_amount));
    }

    @Test
    public void tenCreditsOfTenCentsMakeOneDollar() throws Exception {
        MainActivity a = openMain();
        openMyBalance(a);
        waitForList(a, R.id.recyclerView_balance_, 7);
        StringBuilder rows = new StringBuilder();
        // Builds ten credit rows of "0.10" for bookings 201 to 210.
        for (int i = 1; i <= 10; i++) {
            rows.append(i == 1 ? "" : ",").append("{\"type\":\"credit\",\"amount\":\"0.10\",\"booking_id\":\"").append(200 + i)
                    .append("\",\"booking_date\":\"2024-06-01\"}");
        }
        // Set before the pull so the refresh receives these ten rows. The same answer also serves
        // the My credit request made below, which shows the same ten rows.
        apiAnswers("{\"success\":true,\"status\":1,\"message\":\"History\",\"data\":[" + rows + "]}");
        pull(a.findViewById(R.id.swipe_refresh_layout));
        waitForList(a, R.id.recyclerView_balance_, 10);
        // Adding 0.1 ten times in double arithmetic gives 0.9999999999999999, so the total has to
        // be rounded, not cut off, to show $1.00. My balance shows a dollar sign, while My credit
        // shows "1.00" without one.
        assertEquals("$1.00", text(a.getWindow().getDecorView(), R.id.tv_total_amount));

        a.findViewById(R.id.rl_credit).performClick();
        waitForList(a, R.id.recyclerView_balance_credit, 10);
        assertEquals("1.00", text(a.getWindow().getDecorView(), R.id.tv_total_amount));
    }

    @Test
    public void buyCreditRefusesAnEmptyOrZeroAmountAndAddsCreditOnTheServer() throws Exception {
        MainActivity a = openMain();
        a.findViewById(R.id.rl_credit).performClick();
        waitForList(a, R.id.recyclerView_balance_credit, 12);
        Dialog d = amountDialog(a);
        assertEquals(a.getString(R.string.title_buy), text(d.getWindow().getDecorView(), R.id.tv_withdraw_title));
        // An empty field is refused with the empty-field toast; "0" and "." get the
        // greater-than-zero toast. The dialog stays open and the ledger still holds 12 entries, so
        // nothing was sent.
        go(d, "");
        assertEquals(a.getString(R.string.field_cannot_be_empty), toast());
        go(d, "0");
        assertEquals(a.getString(R.string.amount_greater_than_zero), toast());
        go(d, ".");
        assertEquals(a.getString(R.string.amount_greater_than_zero), toast());
        assertTrue(d.isShowing());
        assertEquals(12, ledger("credit_history").size());

        // A valid amount closes the dialog. The server's toast reports the new total: 63.18 + 50 =
        // 113.18.
        go(d, "50");
        assertFalse(d.isShowing());
        waitFor(() -> "50.00 credits were added. You now have 113.18 credits.".equals(toast()));
        JsonObject bought = last(ledger("credit_history"));
        assertEquals("credit", bought.get("type").getAsString());
        assertEquals("50.00", bought.get("amount").getAsString());

        // After a refresh the screen shows the new total and a thirteenth row.
        pull(a.findViewById(R.id.swipe_refresh_layout));
        waitFor(() -> "113.18".equals(text(a.getWindow().getDecorView(), R.id.tv_total_amount)));
        assertEquals(13, ((RecyclerView) a.findViewById(R.id.recyclerView_balance_credit)).getAdapter().getItemCount());
    }

    @Test
    public void myBalanceShowsWithdrawalHistoryWithTheBalance() throws Exception {
        MainActivity a = openMain();
        openMyBalance(a);
        RecyclerView list = waitForList(a, R.id.recyclerView_balance_, 7);
        assertEquals("$46.00", text(a.getWindow().getDecorView(), R.id.tv_total_amount));
        // Row 0 ($20.00) uses the request colour, row 1 ($14.60) the credit colour, and row 3
        // ($40.00) the debit colour.
        int[][] rows = {{0, R.color.colorRequest}, {1, R.color.colorCredit}, {3, R.color.colorDebit}};
        String[] amounts = {"$20.00", "$14.60", "$40.00"};
        for (int i = 0; i < rows.length; i++) {
            TextView amount = row(list, rows[i][0]).findViewById(R.id.tv_amount);
            assertEquals(amounts[i], amount.getText().toString());
            assertEquals(color(a, rows[i][1]), amount.getCurrentTextColor());
        }
    }

    @Test
    public void withdrawRefusesAnEmptyOrZeroAmountAndSendsTheRequest() throws Exception {
        MainActivity a = openMain();
        openMyBalance(a);
        waitForList(a, R.id.recyclerView_balance_, 7);
        Dialog d = amountDialog(a);
        go(d, "");
        assertEquals(a.getString(R.string.field_cannot_be_empty), toast());
        go(d, "0");
        assertEquals(a.getString(R.string.amount_greater_than_zero), toast());
        go(d, ".");
        assertEquals(a.getString(R.string.amount_greater_than_zero), toast());
        assertTrue(d.isShowing());

        // The server refuses 100. Its limit of $26.00 equals the $46.00 total less the $20.00
        // request row, and no entry is added to the ledger.
        go(d, "100");
        waitFor(() -> "Insufficient balance: you can withdraw up to $26.00.".equals(toast()));
        assertEquals(7, ledger("balance_history").size());

        // A new dialog is opened for the second attempt, and $25.00 is accepted and stored as a
        // "requested" entry.
        go(amountDialog(a), "25");
        waitFor(() -> "Your withdrawal request of $25.00 has been sent.".equals(toast()));
        JsonObject request = last(ledger("balance_history"));
        assertEquals("requested", request.get("type").getAsString());
        assertEquals("25.00", request.get("amount").getAsString());

        // The refresh brings the list to 8 rows, including the new request.
        pull(a.findViewById(R.id.swipe_refresh_layout));
        waitForList(a, R.id.recyclerView_balance_, 8);
    }

    @Test
    public void answersThatArriveAfterTheDriverLeftDoNotCrash() throws Exception {
        MainActivity a = openMain();
        openMyBalance(a);
        a.getSupportFragmentManager().executePendingTransactions();
        // The total view is kept from before Back, so the late answer can be seen landing in the
        // detached screen's view.
        TextView total = a.findViewById(R.id.tv_total_amount);
        a.onBackPressed();
        a.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> "$46.00".equals(total.getText().toString()));

        a.findViewById(R.id.ll_my_balance).performClick();
        waitForList(a, R.id.recyclerView_balance_, 7);
        // A failing answer, then Back straight after sending: the server-busy toast must still
        // appear once the screen has gone.
        apiAnswers("{\"success\":false,\"status\":0}");
        go(amountDialog(a), "25");
        a.onBackPressed();
        a.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> a.getString(R.string.msg_server_busy).equals(toast()));

        // No server answers at all: each list's request fails after its screen has gone.
        failCalls("getCreditHistory", "rideHistory");
        for (int screen : new int[]{R.id.rl_credit, R.id.rl_my_rides}) {
            // Clearing toasts makes the wait match only this screen's failure, not the previous
            // screen's toast.
            ShadowToast.reset();
            openAndLeave(a, screen);
            waitFor(() -> a.getString(R.string.msg_server_busy).equals(toast()));
            idleFor(1);
        }
    }
}
