package com.talnoria.tjr_driver;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.talnoria.driver.R;
import com.talnoria.tjr_driver.api.APICallWebServices;
import com.talnoria.tjr_driver.appController.MyApplication;
import com.talnoria.tjr_driver.model.ModelUser;
import com.talnoria.tjr_driver.storage.StorageUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Runs the app against the API stand-in, which starts once and goes back to its seed for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String EMAIL = "driver@example.com";
    protected static final String PASSWORD = "secret123";
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        // The app reads these when it starts, which Robolectric does before each test.
        if (server == null) {
            server = ApiServer.start(0, Paths.get("stubs/api/seed.json"));
            System.setProperty("driver.api.url", server.baseUrl());
            System.setProperty("driver.directions.url", server.baseUrl());
        }
    }

    @Before
    public void resetServers() {
        server.reset();
        // The in-memory Firebase database lives as long as the process, like FirebaseApp.
        FirebaseDatabase.getInstance().getReference().removeValue();
    }

    /** Runs the main looper until the condition holds, while HTTP calls finish on other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like waitUntil, but lets the clock run in steps while HTTP calls finish, for layout passes,
     * spinners, snackbars and dialogs.
     */
    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /**
     * Runs the main looper until no API call is running and none of their answers starts another,
     * so a late answer to an earlier step can't land after the next one.
     */
    protected static void waitForCalls() {
        Retrofit retrofit = ReflectionHelpers.getField(Proxy.getInvocationHandler(MyApplication.getInstance().getAPIInterface()), "this$0");
        Dispatcher calls = ((OkHttpClient) retrofit.callFactory()).dispatcher();
        waitFor(() -> {
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) return false;
            shadowOf(Looper.getMainLooper()).idle();
            return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
        });
    }

    /** The text of the snackbar the activity shows, or null. */
    protected static String snackbar(Activity activity) {
        TextView t = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    protected static void idleFor(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** Stores the seeded driver as a login would. */
    protected static ModelUser storeDriver() {
        Gson gson = new Gson();
        ModelUser user = gson.fromJson(server.account(EMAIL), ModelUser.class);
        new StorageUtil(RuntimeEnvironment.getApplication()).storeUserInfo(user);
        return user;
    }

    /** Sends a form to the API stand-in, as another client would, and checks that it succeeded. */
    protected static void post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "public/api/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"success\":true"));
    }

    /** The booking as the API stand-in holds it now. */
    protected static JsonObject booking(String id) {
        for (JsonElement b : server.state().getAsJsonArray("bookings"))
            if (b.getAsJsonObject().get("id").getAsString().equals(id)) return b.getAsJsonObject();
        throw new AssertionError("no booking " + id);
    }

    /** The screen shown in the activity's fragment container. */
    protected static Fragment top(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static Intent nextStartedActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Makes these API calls (APICallWebServices method names) fail as on a network error: they go to a closed port. */
    protected static void failCalls(String... methods) {
        callsGoTo("http://127.0.0.1:1/", Arrays.asList(methods));
    }

    private static HttpServer fixed;
    private static volatile String fixedAnswer;

    /** Every API call gets this answer from now on, from a server on this machine. */
    protected static void apiAnswers(String json) throws IOException {
        if (fixed == null) {
            fixed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            fixed.createContext("/", ex -> {
                ex.getRequestBody().readAllBytes();
                byte[] body = fixedAnswer.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json");
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            });
            fixed.start();
        }
        fixedAnswer = json;
        callsGoTo("http://127.0.0.1:" + fixed.getAddress().getPort() + "/", null);
    }

    /** The app's API calls with these method names, or all of them for null, go to this address from now on. */
    private static void callsGoTo(String url, List<String> methods) {
        APICallWebServices real = MyApplication.getInstance().getAPIInterface();
        APICallWebServices other = new Retrofit.Builder().baseUrl(url)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create()).build().create(APICallWebServices.class);
        ReflectionHelpers.setField(MyApplication.getInstance(), "service", Proxy.newProxyInstance(APICallWebServices.class.getClassLoader(),
                new Class<?>[]{APICallWebServices.class},
                (proxy, m, args) -> m.invoke(methods == null || methods.contains(m.getName()) ? other : real, args)));
    }
}
