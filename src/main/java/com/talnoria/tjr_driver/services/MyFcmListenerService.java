/*
 * Turns each incoming Firebase Cloud Messaging push into a local notification and, for known ride
 * and chat events, an in-app broadcast. onMessageReceived hands the message to
 * generateNotification. That method reads the event type, title, message, other user ID and a
 * nested result_data JSON, then picks the screen a tap opens. It clears the cached ride for
 * accept, reject and cancel events, sends a broadcast limited to this package for each known type,
 * and posts the notification on channel my_channel_01. The token and notification manager are
 * static, so cancelNotification and the token getters are used process-wide.
 */
package com.talnoria.tjr_driver.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talnoria.driver.R;
import com.talnoria.tjr_driver.model.ModelUser;
import com.talnoria.tjr_driver.storage.StorageUtil;
import com.talnoria.tjr_driver.view.ChatActivity;
import com.talnoria.tjr_driver.view.MainActivity;
import com.talnoria.tjr_driver.view.SplashActivity;

import java.util.Objects;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFcmListenerService extends FirebaseMessagingService {

    private static String TAG = MyFcmListenerService.class.getSimpleName();
    /**
     * Latest registration token, written by onNewToken or by a completed getCurrentToken lookup;
     * it stays an empty string until one of those runs.
     */
    private static String refreshedToken="";
    /**
     * Picked once per service instance, from 0 to 543253. Every pending intent, extra and posted
     * notification from this instance reuses it, so a later post from the same instance replaces
     * the earlier notification with that ID.
     */
    int NOTIFICATION_ID = new Random().nextInt(543254);
    /**
     * Static so cancelNotification can reach it from other classes; it stays null, and
     * cancelNotification does nothing, until generateNotification has run in this process.
     */
    private static NotificationManager mNotificationManager;

    /**
     * Screens receive the ID in the notification_id extra and can pass it here to remove the
     * matching notification.
     */
    public static void cancelNotification(int id) {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(id);
        }
    }

    /**
     * Keeping each new token in the static field lets refereshedToken return it without a lookup.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        refreshedToken = token;
    }

    /**
     * Every message, whether it has a data payload, a notification payload or both, goes through
     * the same parse, route and post path.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        generateNotification(remoteMessage);
    }
    public static String refereshedToken(){
        return refreshedToken;
    }
    /**
     * The lookup finishes asynchronously, so this returns whatever was stored before the call,
     * possibly empty; the fetched token only shows up in later calls to this method or
     * refereshedToken. A failed lookup leaves the stored value as it was.
     */
    public static String getCurrentToken(){
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                refreshedToken = Objects.requireNonNull(task.getResult()).getToken();
            }
        });
        return refreshedToken;
    }

    /**
     * Each payload field starts as an empty string, so a missing value still yields usable extras
     * and notification text.
     */
    private void generateNotification(RemoteMessage remoteMessage) {
        String notify_type="";
        String notify_message="";
        String notify_title="";
        String notify_otherUserID="";
        String notify_bookingId="";
        String notify_mapImage="";

        try {
            if(remoteMessage.getData()!=null){
                // get returns null when the data map lacks notify_type, which is why both switches
                // below fall back to an empty string instead of switching on null.
                notify_type = remoteMessage.getData().get("notify_type");
            }else {
                notify_type="";
            }

            // A title or message missing from the data map falls back to the notification payload.
            // If there is none, requireNonNull throws, the outer catch stops parsing there, and
            // every later field keeps its empty default.
            if(remoteMessage.getData().get("title")==null){
                notify_title = Objects.requireNonNull(remoteMessage.getNotification()).getTitle();
            }else{
                notify_title=remoteMessage.getData().get("title");
            }
            if(remoteMessage.getData().get("message")==null){
                notify_message = Objects.requireNonNull(remoteMessage.getNotification()).getBody();
            }else{
                notify_message=remoteMessage.getData().get("message");
            }
            if(remoteMessage.getData().get("otherUserID")==null){
                notify_otherUserID = "";
            }else{
                notify_otherUserID=remoteMessage.getData().get("otherUserID");
            }
            // A missing result_data key throws NullPointerException, which this inner catch does
            // not handle, so parsing ends in the outer catch. A missing booking_id or map_image
            // throws JSONException here. Example: with booking_id present and map_image absent,
            // the booking ID is kept and the map image stays empty.
            try {
                JSONObject resultJsonObject = new JSONObject(Objects.requireNonNull(remoteMessage.getData().get("result_data")));
                notify_bookingId = resultJsonObject.getString("booking_id");
                notify_mapImage = resultJsonObject.getString("map_image");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        StorageUtil storageUtil = new StorageUtil(this);
        ModelUser modelUser = storageUtil.getUserInfo();

        // Opens the start screen when no user info is stored, which routes to the welcome screen.
        Intent intent = new Intent(this, SplashActivity.class);
        // User info is read on every message, so signing in or out changes the tap target from the
        // next notification on.
        if (modelUser != null) {
            // Each known type opens MainActivity with its type, notification ID and message, so
            // that screen can react and cancel the notification. An unknown type still opens
            // MainActivity, but with no extras.
            switch (notify_type != null ? notify_type : "") {
                case "rideCancelledNotify_byRider":
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("notify_type", notify_type);
                    intent.putExtra("notification_id", NOTIFICATION_ID);
                    intent.putExtra("message", notify_message);
                    break;

                case "ride_rejected_driver_self":
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("notify_type", notify_type);
                    intent.putExtra("notification_id", NOTIFICATION_ID);
                    intent.putExtra("message", notify_message);
                    break;

                case "ride_accepted_driver_self":
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("notify_type", notify_type);
                    intent.putExtra("notification_id", NOTIFICATION_ID);
                    intent.putExtra("message", notify_message);
                    break;

                case "adminNotify":
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("notify_type", notify_type);
                    intent.putExtra("notification_id", NOTIFICATION_ID);
                    intent.putExtra("message", notify_message);
                    break;

                // Chat is the only type that opens ChatActivity and the only tap intent that
                // carries otherUserID.
                case "rider_driver_chat":
                    intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("notify_type", notify_type);
                    intent.putExtra("notification_id", NOTIFICATION_ID);
                    intent.putExtra("otherUserID", notify_otherUserID);
                    intent.putExtra("message", notify_message);
                    break;
                case "texiArrivedNotify":
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("notify_type", notify_type);
                    intent.putExtra("notification_id", NOTIFICATION_ID);
                    intent.putExtra("message", notify_message);
                    break;

                case "ride_started":
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("notify_type", notify_type);
                    intent.putExtra("notification_id", NOTIFICATION_ID);
                    intent.putExtra("message", notify_message);
                    break;


                case "newBookingNotify":
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("notify_type", notify_type);
                    intent.putExtra("notification_id", NOTIFICATION_ID);
                    intent.putExtra("message", notify_message);
                    break;

                // Adds booking_id and map_image from result_data; both are empty strings when that
                // JSON was missing or incomplete.
                case "ride_complete_data":
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("notify_type", notify_type);
                    intent.putExtra("notification_id", NOTIFICATION_ID);
                    intent.putExtra("message", notify_message);
                    intent.putExtra("booking_id", notify_bookingId);
                    intent.putExtra("map_image", notify_mapImage);
                    break;

                case "completeRideNotify":
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("notify_type", notify_type);
                    intent.putExtra("notification_id", NOTIFICATION_ID);
                    intent.putExtra("message", notify_message);
                    break;

                default:
                    intent = new Intent(this, MainActivity.class);
                    break;
            }
        }

        String name = getString(R.string.app_name);
        String description = getString(R.string.app_name);

        // The random ID doubles as the request code. FLAG_UPDATE_CURRENT replaces the extras of a
        // matching pending intent with this message's values.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_app_icon);  //set logo image on top of title


        // Targets channel my_channel_01 and renders the message as HTML in both the collapsed text
        // and the expanded big-text style; auto-cancel removes it once tapped.
        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this, "my_channel_01")
                .setLargeIcon(bm)
                .setSmallIcon(R.mipmap.ic_launcher_app_icon) //set your app logo on top
                .setTicker(notify_message)
                .setColor(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent))
                .setContentTitle(notify_title)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(Html.fromHtml(notify_message)))
                .setContentText(Html.fromHtml(notify_message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (mNotificationManager != null) {
            // On API 26 and up, creating a channel under an ID that already exists leaves the
            // registered channel's sound, vibration and light settings in place. These settings
            // therefore only take effect the first time my_channel_01 is created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel("my_channel_01", name, importance);
                mChannel.setDescription(description);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.enableVibration(true);

                // The default notification sound is attached to the channel with ringtone usage;
                // below API 26 the same sound is set on the builder instead.
                mChannel.setSound(alarmSound, new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .build());

                mNotifyBuilder.setSound(alarmSound);
                mNotifyBuilder.setChannelId("my_channel_01");
                mNotificationManager.createNotificationChannel(mChannel);
            }else{
                mNotifyBuilder.setSound(alarmSound);
                mNotifyBuilder.setChannelId("my_channel_01");
            }


        }

        Intent intent1 ;

        // Broadcasts use the app_name string as their action, so receivers must register for
        // exactly that action. Each is limited to this app's package, so no other app receives
        // the ride or chat content. The default case builds an intent but never sends it.
        switch (notify_type != null ? notify_type : "") {

            // Each broadcast repeats the notification ID along with the type and message, so a
            // receiver in an open screen can match or cancel the notification this method posts.
            case "texiArrivedNotify":
                intent1 = new Intent(getApplicationContext().getResources().getString(R.string.app_name));
                intent1.putExtra("notification_id", NOTIFICATION_ID);
                intent1.putExtra("notify_type", notify_type);
                intent1.putExtra("message", notify_message);
                intent1.setPackage(getPackageName());
                getApplicationContext().sendBroadcast(intent1);
                break;

            // Unlike the chat tap intent, this broadcast does not carry otherUserID.
            case "rider_driver_chat":
                intent1 = new Intent(getApplicationContext().getResources().getString(R.string.app_name));
                intent1.putExtra("notification_id", NOTIFICATION_ID);
                intent1.putExtra("message", notify_message);
                intent1.putExtra("notify_type", notify_type);
                intent1.setPackage(getPackageName());
                getApplicationContext().sendBroadcast(intent1);
                break;

            case "newBookingNotify":
                intent1 = new Intent(getApplicationContext().getResources().getString(R.string.app_name));
                intent1.putExtra("notification_id", NOTIFICATION_ID);
                intent1.putExtra("notify_type", notify_type);
                intent1.putExtra("message", notify_message);
                intent1.setPackage(getPackageName());
                getApplicationContext().sendBroadcast(intent1);
                break;

            case "adminNotify":
                intent1 = new Intent(getApplicationContext().getResources().getString(R.string.app_name));
                intent1.putExtra("notification_id", NOTIFICATION_ID);
                intent1.putExtra("message", notify_message);
                intent1.putExtra("notify_type", notify_type);
                intent1.setPackage(getPackageName());
                getApplicationContext().sendBroadcast(intent1);
                break;

            // The cached ride is cleared before the broadcast goes out, so a receiver that reads
            // StorageUtil in response already finds no cached ride; rejection and rider
            // cancellation follow the same order.
            case "ride_accepted_driver_self":
                new StorageUtil(this).storeRideCache(null);
                intent1 = new Intent(getApplicationContext().getResources().getString(R.string.app_name));
                intent1.putExtra("notification_id", NOTIFICATION_ID);
                intent1.putExtra("message", notify_message);
                intent1.putExtra("notify_type", notify_type);
                intent1.setPackage(getPackageName());
                getApplicationContext().sendBroadcast(intent1);
                break;

            case "rideCancelledNotify_byRider":
                new StorageUtil(this).storeRideCache(null);
                intent1 = new Intent(getApplicationContext().getResources().getString(R.string.app_name));
                intent1.putExtra("notification_id", NOTIFICATION_ID);
                intent1.putExtra("message", notify_message);
                intent1.putExtra("notify_type", notify_type);
                intent1.setPackage(getPackageName());
                getApplicationContext().sendBroadcast(intent1);
                break;

            case "ride_rejected_driver_self":
                new StorageUtil(this).storeRideCache(null);
                intent1 = new Intent(getApplicationContext().getResources().getString(R.string.app_name));
                intent1.putExtra("notification_id", NOTIFICATION_ID);
                intent1.putExtra("message", notify_message);
                intent1.putExtra("notify_type", notify_type);
                intent1.setPackage(getPackageName());
                getApplicationContext().sendBroadcast(intent1);
                break;

            case "ride_started":
                intent1 = new Intent(getApplicationContext().getResources().getString(R.string.app_name));
                intent1.putExtra("notification_id", NOTIFICATION_ID);
                intent1.putExtra("message", notify_message);
                intent1.putExtra("notify_type", notify_type);
                intent1.setPackage(getPackageName());
                getApplicationContext().sendBroadcast(intent1);
                break;

            // Only the completion-data broadcast carries booking_id and map_image from
            // result_data.
            case "ride_complete_data":
                intent1 = new Intent(getApplicationContext().getResources().getString(R.string.app_name));
                intent1.putExtra("notification_id", NOTIFICATION_ID);
                intent1.putExtra("booking_id", notify_bookingId);
                intent1.putExtra("map_image", notify_mapImage);
                intent1.putExtra("message", notify_message);
                intent1.putExtra("notify_type", notify_type);
                intent1.setPackage(getPackageName());
                getApplicationContext().sendBroadcast(intent1);
                break;

            case "completeRideNotify":
                intent1 = new Intent(getApplicationContext().getResources().getString(R.string.app_name));
                intent1.putExtra("notification_id", NOTIFICATION_ID);
                intent1.putExtra("message", notify_message);
                intent1.putExtra("notify_type", notify_type);
                intent1.setPackage(getPackageName());
                getApplicationContext().sendBroadcast(intent1);
                break;

            default:
                intent1 = new Intent(getApplicationContext().getResources().getString(R.string.app_name));
                break;
        }


        // Rebuilt for the posted notification with the same request code and tap target;
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, intent, PendingIntent.FLAG_ONE_SHOT);
        alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_app_icon);  //set logo image on top of title

        // This builder is the one passed to notify below. It repeats the first builder's content
        // and sound, and gets its channel ID set in whichever version branch follows.
        NotificationCompat.Builder mNotifyBuilders = new NotificationCompat.Builder(this)
                .setLargeIcon(bm)
                .setSmallIcon(R.mipmap.ic_launcher_app_icon) //set your app logo on top
                .setTicker(notify_message)
                .setColor(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent))
                .setContentTitle(notify_title)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(Html.fromHtml(notify_message)))
                .setContentText(Html.fromHtml(notify_message))
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setContentIntent(pendingIntent);

        // The channel's name and description are both the app name.
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        name = getString(R.string.app_name);
        description = getString(R.string.app_name);
        // Since android Oreo notification channel is needed.
        if (mNotificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel("my_channel_01", name, importance);
                mChannel.setDescription(description);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.enableVibration(true);
                // Values alternate between off and on durations in milliseconds, starting with a
                // 100 ms wait before the first 200 ms vibration.
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mChannel.setSound(alarmSound, new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .build());

                mNotifyBuilders.setSound(alarmSound);
                mNotifyBuilders.setChannelId("my_channel_01");

                mNotificationManager.createNotificationChannel(mChannel);
            }else{
                mNotifyBuilders.setSound(alarmSound);
                mNotifyBuilders.setChannelId("my_channel_01");
            }


            // Posting happens only with a non-null manager. Reusing the instance's ID replaces any
            // earlier notification it posted, and a tap opens the intent chosen above.
            mNotificationManager.notify(NOTIFICATION_ID, mNotifyBuilders.build());

        }

    }


}
