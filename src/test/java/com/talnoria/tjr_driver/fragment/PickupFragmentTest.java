/*
 * Plays a ride from the driver's side. A simulated GPS fix and granted location permissions let
 * the dashboard offer a ride, acceptOfferedRide accepts it, and each test then drives the pickup
 * screen that it returns. The tests check the map, the intents that get started, the dialogs, and
 * the server's record of the booking. The map helpers read markers and polylines from the
 * GoogleMap to confirm that the route is drawn from the current fix to the pickup, and later from
 * the pickup to the drop-off. The main field is set only by acceptOfferedRide, so each test must
 * call it before any other helper that reads main.
 */
package com.talnoria.tjr_driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;
import com.talnoria.driver.R;
import com.talnoria.tjr_driver.AppTestBase;
import com.talnoria.tjr_driver.model.BookingData;
import com.talnoria.tjr_driver.view.ChatActivity;
import com.talnoria.tjr_driver.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Pickup: ride card, route, calling the rider, navigation, I'm here, start, cancel with a reason, drop-off(s) and completion. */
public class PickupFragmentTest extends AppTestBase {

    /**
     * FIX is the driver's simulated starting position and the first end of the route to pickup;
     * ORCHARD and MARINA_BAY are the booking's pickup and drop-off points as they should appear on
     * the map.
     */
    private static final LatLng FIX = new LatLng(1.32, 103.80);
    private static final LatLng ORCHARD = new LatLng(1.3048, 103.8318), MARINA_BAY = new LatLng(1.2834, 103.8607);

    private MainActivity main;

    /**
     * Builds a GPS fix stamped with the current wall-clock and elapsed times, so it reads as a new
     * fix. The provider is enabled before the fix is pushed through the shadow LocationManager.
     */
    private static void fixAt(LatLng at) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(at.latitude);
        l.setLongitude(at.longitude);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);
    }

    /** Accepts the ride that the dashboard offers, as the driver would. */
    private View acceptOfferedRide() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions and a first fix are set before the activity is built, so location is
        // available from its first frame.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        fixAt(FIX);
        storeDriver();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The accept button being shown on the dashboard is the sign that the offer has arrived;
        // clicking it earlier would do nothing.
        waitUntil(() -> top(main) instanceof DashboardFragment && top(main).getView().findViewById(R.id.btn_accept).isShown());
        top(main).getView().findViewById(R.id.btn_accept).performClick();
        waitUntil(() -> top(main) instanceof PickupFragment);
        // Returns the pickup fragment's root view, which the tests keep and query through the
        // whole ride.
        return top(main).getView();
    }

    private GoogleMap map() {
        // getMapAsync hands the map to a callback, so a one-slot array carries it out of the
        // lambda, and the helper waits until the slot is filled.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) top(main).getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitUntil(() -> map[0] != null);
        return map[0];
    }

    private static boolean near(LatLng a, LatLng b) {
        // A tolerance of 2e-5 degrees, about two metres of latitude, absorbs rounding in the
        // decoded route points.
        return Math.abs(a.latitude - b.latitude) < 2e-5 && Math.abs(a.longitude - b.longitude) < 2e-5;
    }

    /** Waits for the markers at both ends and the decoded Directions route between them. */
    private static void waitForRoute(GoogleMap map, LatLng from, LatLng to) {
        waitUntil(() -> {
            // Exactly two markers and one line are required, so leftovers from the previous leg
            // keep this false until the map has been redrawn.
            if (map.getMarkers().size() != 2 || map.getPolylines().size() != 1) return false;
            List<LatLng> line = map.getPolylines().get(0).getPoints();
            // Marker 0 must sit at the start and marker 1 at the end; a line of more than two
            // points that touches both ends shows a decoded route rather than a straight segment.
            return near(map.getMarkers().get(0).getPosition(), from) && near(map.getMarkers().get(1).getPosition(), to)
                    && line.size() > 2 && near(line.get(0), from) && near(line.get(line.size() - 1), to);
        });
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void enterAmount(String amount) {
        // Types into the fare dialog and presses its go button; the caller then checks a toast or
        // waits for the next screen.
        AlertDialog d = latestDialog();
        ((EditText) d.findViewById(R.id.edt_val)).setText(amount);
        d.findViewById(R.id.btnGO).performClick();
    }

    @Test
    public void acceptedRideIsRoutedArrivedStartedAndCompletedIntoRideDetails() throws Exception {
        View p = acceptOfferedRide();
        assertEquals("Mei Lin Tan", text(p, R.id.tv_passenger_name));
        assertEquals("#113", text(p, R.id.tv_book_id));
        assertEquals("Orchard Road", text(p, R.id.label_pickp));
        assertEquals("Marina Bay Sands", text(p, R.id.label_drop));
        assertEquals("S$ 12.50", text(p, R.id.tv_amount));
        assertEquals(main.getString(R.string.pickup_str), text(main.getWindow().getDecorView(), R.id.tv_ab_title));
        GoogleMap map = map();
        // The first leg runs from the driver's fix to the pickup point.
        waitForRoute(map, FIX, ORCHARD);

        while (shadowOf(main).getNextStartedActivity() != null) ;
        p.findViewById(R.id.iv_call).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+65 81234567", dial.getData().getSchemeSpecificPart());
        // On this screen the bell icon opens a navigation dialog, and its go action hands the
        // booking's source_location to Google Maps navigation.
        main.findViewById(R.id.iv_notification).performClick();
        latestDialog().findViewById(R.id.txt_go).performClick();
        Intent navigate = shadowOf(main).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", navigate.getPackage());
        assertEquals("google.navigation:q=" + booking("113").get("source_location").getAsString(), navigate.getDataString());

        p.findViewById(R.id.btn_iam_here).performClick();
        waitUntil(() -> p.findViewById(R.id.btn_iam_here).getVisibility() == View.GONE);
        assertTrue(booking("113").has("im_here"));

        // Starting the ride shows the drop-off button, changes the title and redraws the route
        // from pickup to drop-off.
        p.findViewById(R.id.btn_pickup).performClick();
        waitUntil(() -> p.findViewById(R.id.btn_drop_off).getVisibility() == View.VISIBLE);
        assertEquals("start", booking("113").get("ride_status").getAsString());
        assertEquals(main.getString(R.string.drop_off_str), text(main.getWindow().getDecorView(), R.id.tv_ab_title));
        waitForRoute(map, ORCHARD, MARINA_BAY);

        p.findViewById(R.id.btn_drop_off).performClick();
        // An empty fare is refused with a toast, and the dialog stays open for the second try.
        enterAmount("");
        assertEquals(main.getString(R.string.field_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        // The server stores 21.5 as "21.50". The drop-off latitude is 1.32, the driver's last fix,
        // and not the booked drop-off point.
        enterAmount("21.5");
        waitUntil(() -> top(main) instanceof RideDetailsFragment);
        JsonObject done = booking("113");
        assertEquals("payment_due", done.get("ride_status").getAsString());
        assertEquals("21.50", done.get("amount").getAsString());
        assertEquals("1.32", done.get("desti_lat").getAsString());
        // The map image path is served by the test server, and a body over 100 bytes shows that a
        // real image was uploaded on completion.
        try (InputStream image = new URL(server.baseUrl() + done.get("map_image").getAsString()).openStream()) {
            assertTrue(image.readAllBytes().length > 100);
        }
        View details = top(main).getView();
        // The details screen loads its status asynchronously, so the test waits for the
        // payment-due text before reading the order id.
        waitUntil(() -> main.getString(R.string.ride_payment_due).equals(text(details, R.id.tv_ride_status)));
        assertEquals("113", text(details, R.id.tv_orderid_val));
    }

    @Test
    public void aRideWithNoDestinationRefusesAFareThatIsNoPositiveNumberAndCompletesWithoutRoomForTheMap() throws Exception {
        View p = acceptOfferedRide();
        // Clears the destination fields on the booking held in the fragment's arguments, so the
        // ride runs as one with no drop-off point.
        BookingData ride = top(main).getArguments().getParcelable("bookingDataAccepted_model");
        ride.setDestiLocation(null);
        ride.setDestiLat(null);
        ride.setDestiLng(null);
        p.findViewById(R.id.btn_pickup).performClick();
        waitUntil(() -> p.findViewById(R.id.btn_drop_off).getVisibility() == View.VISIBLE);
        assertEquals("start", booking("113").get("ride_status").getAsString());

        p.findViewById(R.id.btn_drop_off).performClick();
        // A lone minus, a lone dot and a negative number must each be refused with the
        // greater-than-zero message, and the dialog must stay open.
        for (String fare : new String[]{"-", ".", "-4"}) {
            enterAmount(fare);
            assertEquals(main.getString(R.string.amount_greater_than_zero), ShadowToast.getTextOfLatestToast());
            assertTrue(latestDialog().isShowing());
        }
        // Takes the file name TaxiApp in the files directory, leaving no room for the map image
        // there; completion must still succeed.
        assertTrue(new File(main.getFilesDir(), "TaxiApp").createNewFile());
        enterAmount("15");
        waitUntil(() -> top(main) instanceof RideDetailsFragment);
        JsonObject done = booking("113");
        assertEquals("payment_due", done.get("ride_status").getAsString());
        assertEquals("15.00", done.get("amount").getAsString());
        // With no booked destination, the drop-off latitude still comes from the driver's fix,
        // 1.32.
        assertEquals("1.32", done.get("desti_lat").getAsString());
    }

    @Test
    public void cancelOffersTheReasonsOfTheRideStageAndSendsTheChosenOneAndDropsTheChat() {
        View p = acceptOfferedRide();
        p.findViewById(R.id.iv_cancel_ride).performClick();
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing());
        assertEquals(List.of("Pickup point is too far", "Vehicle problem", "Heavy traffic on the way"), reasons());
        latestDialog().dismiss();

        p.findViewById(R.id.iv_chat).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the rider's id, 201, as the other user.
        assertEquals("201", chat.getStringExtra("otherUserID"));
        ChatActivity c = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        ((EditText) c.findViewById(R.id.edt_message)).setText("Waiting at the gate");
        c.findViewById(R.id.iv_send).performClick();
        // Sending a message creates the Chats node named by driver id 1 and rider id 201.
        assertTrue(chatExists("1_201"));

        p.findViewById(R.id.btn_iam_here).performClick();
        waitUntil(() -> p.findViewById(R.id.btn_iam_here).getVisibility() == View.GONE);
        p.findViewById(R.id.iv_cancel_ride).performClick();
        waitUntil(() -> latestDialog().isShowing());
        assertEquals(List.of("Rider is not at the pickup point", "Rider asked to cancel"), reasons());
        RadioGroup group = latestDialog().findViewById(R.id.rg_reasons);
        // The dialog opens with the radio button whose id is 4 already checked, so submitting
        // without a choice still sends a reason.
        assertEquals(4, group.getCheckedRadioButtonId());
        // Picks the second reason, which the server must then hold as reject_reason.
        group.getChildAt(1).performClick();
        latestDialog().findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> top(main) instanceof DashboardFragment);
        JsonObject cancelled = booking("113");
        assertEquals("reject", cancelled.get("ride_status").getAsString());
        assertEquals("Rider asked to cancel", cancelled.get("reject_reason").getAsString());
        // Cancelling returns to the dashboard, marks the booking as rejected, and deletes the chat
        // node.
        assertFalse(chatExists("1_201"));
    }

    private static List<String> reasons() {
        // Collects the radio button labels in display order, so the tests can compare the whole
        // list at once.
        RadioGroup group = latestDialog().findViewById(R.id.rg_reasons);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) names.add(((RadioButton) group.getChildAt(i)).getText().toString());
        return names;
    }

    private static boolean chatExists(String node) {
        boolean[] exists = new boolean[1];
        // Attaches a value listener on the node, then idles the main looper so the callback runs
        // before the slot is read; if no data callback runs, the result stays false.
        FirebaseDatabase.getInstance().getReference("Chats").child(node).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                exists[0] = snapshot.exists();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return exists[0];
    }

    @Test
    public void secondDestinationKeepsEachStopWhereTheDriverWas() throws Exception {
        // Rejecting booking 113 first makes the dashboard offer booking 114, which has two
        // drop-off points, so the button reads drop_off1.
        post("booking/ridereject", "driver_id=1&booking_id=113&reason=1&autoreject=false");
        View p = acceptOfferedRide();
        assertEquals(main.getString(R.string.drop_off1), text(p, R.id.btn_drop_off));
        p.findViewById(R.id.btn_pickup).performClick();
        waitUntil(() -> p.findViewById(R.id.btn_drop_off).getVisibility() == View.VISIBLE);

        idleFor(60);
        // Each stop is recorded from the fix set just before its drop-off click; this one becomes
        // desti_lat.
        fixAt(new LatLng(1.2840, 103.8514));
        p.findViewById(R.id.btn_drop_off).performClick();
        // The negative button on the first stop's dialog moves on to the second stop instead of
        // ending the ride.
        latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.drop_off2), text(p, R.id.btn_drop_off));
        assertEquals(View.VISIBLE, p.findViewById(R.id.second_address).getVisibility());

        idleFor(60);
        // This fix becomes the second stop's desti_lat2.
        fixAt(new LatLng(1.2565, 103.8208));
        p.findViewById(R.id.btn_drop_off).performClick();
        enterAmount("40");
        waitUntil(() -> top(main) instanceof RideDetailsFragment);
        JsonObject done = booking("114");
        assertEquals("40.00", done.get("amount").getAsString());
        // 1.284 is the first fix as the server writes it, and 1.2565 the second, so each stop
        // keeps where the driver was.
        assertEquals("1.284", done.get("desti_lat").getAsString());
        assertEquals("1.2565", done.get("desti_lat2").getAsString());
        assertEquals("Sentosa Resorts World", done.get("desti_location2").getAsString());
    }

}
