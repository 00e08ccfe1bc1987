/*
 * Sends push data messages straight to MyFcmListenerService.onMessageReceived and checks both
 * results: the single notification it posts, and what the screen open in MainActivity does next.
 * deliver builds the message, checks the notification's title, text and tap intent, and returns
 * that intent. Tests that watch a screen call startMain first, which runs storeDriver and waits
 * for the named fragment. Booking state on the server is moved along with post calls before or
 * between these steps, so each push meets a known ride state.
 */
package com.talnoria.tjr_driver.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;
import com.talnoria.driver.R;
import com.talnoria.tjr_driver.AppTestBase;
import com.talnoria.tjr_driver.fragment.DashboardFragment;
import com.talnoria.tjr_driver.fragment.PickupFragment;
import com.talnoria.tjr_driver.fragment.RideDetailsFragment;
import com.talnoria.tjr_driver.view.ChatActivity;
import com.talnoria.tjr_driver.view.MainActivity;
import com.talnoria.tjr_driver.view.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Push messages: each type posts its notification and the broadcast that the open screen acts on. */
public class MyFcmListenerServiceTest extends AppTestBase {

    /**
     * Only startMain sets this field, so a test that never calls startMain leaves it null.
     */
    private MainActivity main;

    private void startMain(Class<? extends Fragment> screen) {
        storeDriver();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // screen.isInstance lets one helper wait for any fragment class that is passed in.
        waitUntil(() -> screen.isInstance(top(main)));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Delivers a data message as the messaging library would; returns the tap target of the one notification posted. */
    private static Intent deliver(String type, String title, String message, String key, String value) {
        RemoteMessage.Builder m = new RemoteMessage.Builder("driver@fcm.googleapis.com")
                .addData("notify_type", type).addData("title", title).addData("message", message);
        // key is optional and is used for message types that carry one more field, such as
        // otherUserID or result_data.
        if (key != null) m.addData(key, value);
        Robolectric.setupService(MyFcmListenerService.class).onMessageReceived(m.build());
        List<Notification> posted = shadowOf(notifications()).getAllNotifications();
        // Exactly one notification must be posted, so a second or a missing one fails here.
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals(title, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(message, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent returns the intent the PendingIntent was built from, so its target class
        // and extras can be checked.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(type, tap.getStringExtra("notify_type"));
        return tap;
    }

    @Test
    public void bookingPushIsPostedAndTheDashboardOffersTheNewRide() throws Exception {
        startMain(DashboardFragment.class);
        // The dashboard first offers booking #113. Rejecting it on the server lets the push bring
        // #114 in its place.
        waitUntil(() -> "#113".equals(text(top(main).getView(), R.id.tv_book_id)));
        post("booking/ridereject", "driver_id=1&booking_id=113&reason=1&autoreject=false");
        Intent tap = deliver("newBookingNotify", "New ride request", "Arjun Nair requests a ride.", null, null);
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        waitUntil(() -> "#114".equals(text(top(main).getView(), R.id.tv_book_id)));
    }

    @Test
    public void chatPushIsPostedFlagsThePickupChatAndItsTapOpensTheChat() throws Exception {
        post("booking/rideaccept", "driver_id=1&booking_id=113");
        startMain(PickupFragment.class);
        View badge = top(main).getView().findViewById(R.id.iv_notify);
        // The chat badge starts hidden, so becoming visible below can only come from the push.
        assertEquals(View.GONE, badge.getVisibility());
        Intent tap = deliver("rider_driver_chat", "Mei Lin Tan", "I am at the lobby", "otherUserID", "201");
        assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("201", tap.getStringExtra("otherUserID"));
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Exactly one broadcast is expected, and it is limited to the app's own package.
        assertEquals(1, sent.size());
        assertEquals(main.getPackageName(), sent.get(0).getPackage());

        // Opening the chat from the tap intent is expected to clear the posted notification.
        Robolectric.buildActivity(ChatActivity.class, tap).setup();
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }

    @Test
    public void pushWithNoStoredDriverIsPostedAndItsTapOpensTheStartScreen() {
        // storeDriver() is not called here, so the service runs with no driver stored and the tap
        // target is SplashActivity instead of MainActivity.
        RemoteMessage m = new RemoteMessage.Builder("driver@fcm.googleapis.com")
                .addData("notify_type", "adminNotify").addData("title", "Notice").addData("message", "Please log in again.").build();
        Robolectric.setupService(MyFcmListenerService.class).onMessageReceived(m);
        List<Notification> posted = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, posted.size());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void rideCompletePushIsPostedAndRideDetailsShowsThePaidRide() throws Exception {
        post("booking/rideaccept", "driver_id=1&booking_id=113");
        post("booking/ridestart", "driver_id=1&booking_id=113");
        // Accept, start and complete with amount 18 leave ride 113 in the payment-due state that
        // RideDetailsFragment shows first.
        post("booking/ridecomplete", "driver_id=1&booking_id=113&desti_location=Marina+Bay+Sands&amount=18");
        startMain(RideDetailsFragment.class);
        View d = top(main).getView();
        waitUntil(() -> main.getString(R.string.ride_payment_due).equals(text(d, R.id.tv_ride_status)));
        // Payment is made on the server before the push, so the completed status checked below is
        // expected once the push is handled.
        post("booking/makepayment", "user_id=1&booking_id=113&payment_by=1&amount=18");
        Intent tap = deliver("ride_complete_data", "Ride completed", "Payment received for ride #113.",
                "result_data", "{\"booking_id\":\"113\",\"map_image\":\"\"}");
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("113", tap.getStringExtra("booking_id"));
        waitUntil(() -> main.getString(R.string.ride_completed).equals(text(d, R.id.tv_ride_status)));
    }
}
