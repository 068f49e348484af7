package com.renvolia.framework.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.bellavex.AppStart;
import com.bellavex.model.location.BellavexLocationManager;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.renvolia.framework.location.googleservices.LocationProviderGS;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Location: the launcher's request for the current location (location allowed) is answered by a fix that the fused
 * provider hands the app's Google location provider; the app keeps it and reports it once to the API
 * (users/me/transient).
 */
@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {

    @Test
    public void aFixForTheLaunchersRequestIsReportedOnce() throws Exception {
        AppStart.launch();
        LocationProviderGS provider = (LocationProviderGS) LocationManager.INSTANCE.getConfig().providers.get(0);
        Location fix = new Location("fused");
        fix.setLatitude(53.2707);
        fix.setLongitude(-9.0568);

        // what the fused provider does with a fix: hands it to the callback that the provider registered with it
        Field callback = LocationProviderGS.class.getDeclaredField("locationCallback");
        callback.setAccessible(true);
        ((LocationCallback) callback.get(provider)).onLocationResult(LocationResult.create(List.of(fix)));

        assertEquals(53.2707, BellavexLocationManager.INSTANCE.getLocation().getLatitude(), 1e-9);
        long reported = ShadowLog.getLogs().stream()
                .filter(log -> log.msg.startsWith("json: ") && log.msg.contains("\"last_location_lat\":\"53.2707\"")).count();
        assertEquals("the fix is reported once", 1, reported);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("url: " + AppStart.feeds() + "api/users/me/transient")));
    }
}
