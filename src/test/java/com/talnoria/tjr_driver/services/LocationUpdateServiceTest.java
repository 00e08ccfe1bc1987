/*
 * Checks the driver's location path end to end. With fine location granted and storeDriver() run,
 * MainActivity reaches its dashboard and asks for LocationUpdateService. The test runs that
 * service's lifecycle itself and feeds it one GPS fix through the shadow LocationManager. It then
 * waits until the server account shows the fix's lat and lng, and until Firebase node
 * location_updates/1 holds the same two numbers.
 */
package com.talnoria.tjr_driver.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnoria.driver.R;
import com.talnoria.tjr_driver.AppTestBase;
import com.talnoria.tjr_driver.fragment.DashboardFragment;
import com.talnoria.tjr_driver.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The dashboard starts LocationUpdateService, which sends each fix to updatelatlng and Firebase. */
public class LocationUpdateServiceTest extends AppTestBase {

    @Test
    public void aFixReachesTheServerAndTheFirebaseLocationNode() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the activity is built, so code that runs during setup
        // already sees it held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        storeDriver();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> top(a) instanceof DashboardFragment);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationUpdateService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the start request, so the service is built here from the
        // recorded intent and its onCreate and onStartCommand are run by hand.
        Robolectric.buildService(LocationUpdateService.class, started).create().startCommand(0, 1);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(1.2345);
        fix.setLongitude(103.5);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation passes the fix to the listeners registered with the shadow
        // LocationManager.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The account values are compared as text, so 1.2345 and 103.5 must come back in exactly
        // these forms.
        waitUntil(() -> "1.2345".equals(server.account(EMAIL).get("lat").getAsString())
                && "103.5".equals(server.account(EMAIL).get("lng").getAsString()));

        // A one-element array lets the anonymous listener hand its snapshot to the wait lambda
        // below.
        DataSnapshot[] node = {null};
        FirebaseDatabase.getInstance().getReference("location_updates").child("1").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A snapshot of a node that does not exist is dropped, so the wait goes on until
                // the write has landed.
                node[0] = snapshot.exists() ? snapshot : null;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        waitUntil(() -> node[0] != null);
        Map<?, ?> location = (Map<?, ?>) node[0].getValue();
        // A delta of 0 means the stored doubles must equal the fix's values exactly.
        assertEquals(1.2345, (Double) location.get("lat"), 0);
        assertEquals(103.5, (Double) location.get("lng"), 0);
    }
}
