package com.talnoria.tjr_driver.scratchb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnoria.driver.R;
import com.talnoria.tjr_driver.AppTestBase;
import com.talnoria.tjr_driver.fragment.PickupFragment;
import com.talnoria.tjr_driver.fragment.RideDetailsFragment;
import com.talnoria.tjr_driver.model.BookingData;
import com.talnoria.tjr_driver.model.ModelUser;
import com.talnoria.tjr_driver.services.MyFcmListenerService;
import com.talnoria.tjr_driver.storage.StorageUtil;
import com.talnoria.tjr_driver.view.ChatActivity;
import com.talnoria.tjr_driver.view.MainActivity;
import com.talnoria.tjr_driver.view.chat.chat_models.Chat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BScratchTest extends AppTestBase {

    private Application app() { return RuntimeEnvironment.getApplication(); }

    private List<Intent> listen() {
        List<Intent> got = new ArrayList<>();
        ContextCompat.registerReceiver(app(), new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { got.add(i); }
        }, new IntentFilter(app().getString(R.string.app_name)), ContextCompat.RECEIVER_NOT_EXPORTED);
        return got;
    }

    private void push(String type, String extraKey, String extraVal) {
        MyFcmListenerService service = Robolectric.setupService(MyFcmListenerService.class);
        RemoteMessage.Builder b = new RemoteMessage.Builder("x@fcm.googleapis.com")
                .addData("notify_type", type).addData("title", "T-" + type).addData("message", "M-" + type);
        if (extraKey != null) b.addData(extraKey, extraVal);
        service.onMessageReceived(b.build());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void pushes() {
        storeDriver();
        List<Intent> got = listen();
        push("rider_driver_chat", "otherUserID", "201");
        push("newBookingNotify", null, null);
        push("ride_complete_data", "result_data", "{\"booking_id\":\"101\",\"map_image\":\"http://x/y.png\"}");
        assertEquals(3, got.size());
        assertEquals("rider_driver_chat", got.get(0).getStringExtra("notify_type"));
        assertEquals("101", got.get(2).getStringExtra("booking_id"));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        System.out.println("notifications: " + all.size());
        for (Notification n : all) {
            Intent saved = shadowOf(n.contentIntent).getSavedIntent();
            System.out.println(n.extras.getString(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT) + " -> " + saved.getComponent().getShortClassName() + " " + saved.getExtras());
        }
        assertEquals(3, all.size());
        System.out.println("token: '" + MyFcmListenerService.getCurrentToken() + "'");
    }

    @Test
    public void chat() {
        ModelUser u = storeDriver();
        FirebaseDatabase.getInstance().getReference("Chats").child(u.getId() + "_201").push()
                .setValue(new Chat("201", "Hello driver", "text", String.valueOf(System.currentTimeMillis() - 300000)));
        Intent i = new Intent(app(), ChatActivity.class).putExtra("otherUserID", "201").putExtra("notification_id", 5);
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class, i).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView rv = a.findViewById(R.id.recycler_view_chat);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        assertEquals(1, rv.getAdapter().getItemCount());
        android.widget.TextView t = rv.getChildAt(0).findViewById(R.id.txt_message);
        android.widget.TextView tt = rv.getChildAt(0).findViewById(R.id.txt_time);
        System.out.println("row: " + t.getText() + " / " + tt.getText());
        ((EditText) a.findViewById(R.id.edt_message)).setText("On my way");
        a.findViewById(R.id.iv_send).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(u.getId() + "_201", new StorageUtil(app()).getTempBookingData().getChatNodeID());
        rv.layout(0, 0, 480, 800);
        System.out.println("children " + rv.getChildCount());
    }

    private static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "public/api/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) { o.write(form.getBytes(StandardCharsets.UTF_8)); }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private JsonObject booking(String id) {
        for (com.google.gson.JsonElement e : server.state().getAsJsonArray("bookings"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private MainActivity openPickup(String id) throws Exception {
        ModelUser u = storeDriver();
        String r = post("booking/rideaccept", "driver_id=" + u.getId() + "&booking_id=" + id);
        System.out.println(r.substring(0, Math.min(200, r.length())));
        JsonObject data = new Gson().fromJson(r, JsonObject.class).getAsJsonObject("data");
        BookingData bd = new Gson().fromJson(data, BookingData.class);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(1.30); loc.setLongitude(103.80); loc.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(loc);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(1);
        PickupFragment f = new PickupFragment();
        Bundle args = new Bundle();
        args.putString("booking_id", bd.getBookingId());
        args.putString("driver_id", u.getId());
        args.putParcelable("bookingDataAccepted_model", bd);
        f.setArguments(args);
        PickupFragment.showFragment(f, a.getSupportFragmentManager());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a;
    }

    private static GoogleMap map() throws Exception {
        Field fm = PickupFragment.class.getDeclaredField("mGoogleMap");
        fm.setAccessible(true);
        return (GoogleMap) fm.get(null);
    }

    @Test
    public void pickupToDetails() throws Exception {
        MainActivity a = openPickup("113");
        waitUntil(() -> { try { return map() != null && map().getPolylines().size() == 1; } catch (Exception e) { return false; } });
        System.out.println("markers " + map().getMarkers().size() + " line pts " + map().getPolylines().get(0).getPoints().size());
        a.findViewById(R.id.btn_iam_here).performClick();
        waitUntil(() -> booking("113").has("im_here"));
        assertEquals(View.GONE, a.findViewById(R.id.btn_iam_here).getVisibility());
        a.findViewById(R.id.btn_pickup).performClick();
        waitUntil(() -> booking("113").get("ride_status").getAsString().equals("start"));
        waitUntil(() -> a.findViewById(R.id.btn_drop_off).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.btn_drop_off).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edt_val)).setText("21.5");
        d.findViewById(R.id.btnGO).performClick();
        waitUntil(() -> booking("113").get("ride_status").getAsString().equals("payment_due"));
        System.out.println("after complete: " + booking("113"));
        waitUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof RideDetailsFragment);
        Fragment rd = a.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        waitUntil(() -> ((android.widget.TextView) rd.getView().findViewById(R.id.tv_ride_status)).getText().length() > 0);
        System.out.println("RD status: " + ((android.widget.TextView) rd.getView().findViewById(R.id.tv_ride_status)).getText()
            + " yes-visible=" + (rd.getView().findViewById(R.id.btn_yes).getVisibility() == View.VISIBLE));
        rd.getView().findViewById(R.id.btn_yes).performClick();
        waitUntil(() -> booking("113").get("ride_status").getAsString().equals("complete"));
        rd.getView().findViewById(R.id.tv_rate_it).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog rdlg = ShadowDialog.getLatestDialog();
        ((android.widget.RatingBar) rdlg.findViewById(R.id.ratingBar)).setRating(4);
        rdlg.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> booking("113").has("rating") || booking("113").has("driver_rating"));
        System.out.println("final: " + booking("113"));
    }

    @Test
    public void pickupCancel() throws Exception {
        MainActivity a = openPickup("114");
        a.findViewById(R.id.iv_cancel_ride).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().findViewById(R.id.rg_reasons) != null);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        RadioGroup rg = d.findViewById(R.id.rg_reasons);
        System.out.println("reasons " + rg.getChildCount());
        ((android.widget.RadioButton) rg.getChildAt(rg.getChildCount() - 1)).setChecked(true);
        d.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> booking("114").get("ride_status").getAsString().equals("reject"));
        System.out.println("rejected: " + booking("114"));
    }
}
