package com.norrilor.serendipity.internal.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import app.store.PreferenceStore;
import com.bellavex.AppStart;
import com.google.android.gms.location.LocationResult;
import com.google.gson.Gson;
import com.norrilor.serendipity.internal.modules.location.model.LatLng;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Location: after the app's start (location allowed), the fused provider delivers a batch of fixes to the SDK's
 * LocationReceiver through the broadcast that its tracker asks for; the receiver keeps the latest fix, encrypted,
 * in the SDK's secure preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationReceiverTest {

    @Test
    public void aDeliveredLocationIsKeptAsTheLatest() throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        AppStart.launch();
        // the user allows the location all the time (the SDK works on fixes delivered in the background)
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Location earlier = fix(53.3300, -6.2500);
        Location latest = fix(53.3498, -6.2603);

        // what the fused provider sends through the tracker's pending intent (LocationTracker); Android makes the
        // manifest's receiver and hands it the broadcast (Robolectric delivers only to receivers with a filter)
        new LocationReceiver().onReceive(application, new Intent(application, LocationReceiver.class).setAction("com.norrilor.action.process.location")
                .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(List.of(earlier, latest))));

        PreferenceStore store = new PreferenceStore(application);
        String kept = null;
        for (long deadline = System.currentTimeMillis() + 10_000; kept == null && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            kept = store.getSecurePrefs().getString("LATEST_LOCATION", null);
            if (kept == null) Thread.sleep(10);
        }
        assertNotNull("the latest location is not kept", kept);
        LatLng location = new Gson().fromJson(kept, LatLng.class);
        assertEquals(53.3498, location.getLatitude(), 1e-9);
        assertEquals(-6.2603, location.getLongitude(), 1e-9);
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
