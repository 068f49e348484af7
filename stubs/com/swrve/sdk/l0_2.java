// Stand-in for a class that the shrinker put in Swrve's package (l0_2), filled with the app's own code: the location
// receiver's store of received locations and the analytics connector's event payload.
package com.swrve.sdk;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.storage.ActionLock;
import app.storage.LocationCacheHelper;
import app.store.PreferenceStore;

public final class l0_2 {
    private static final Gson GSON = new Gson();

    private l0_2() {
    }

    /** Stores the received locations in the location cache, stamped with this alert cycle; the count not yet seen. */
    public static long a(Context context, PreferenceStore store, ArrayList<Location> locations) {
        long alertCycleTime = System.currentTimeMillis();
        // the epoch time of the device's boot, in nanoseconds: elapsed-realtime stamps plus it give epoch times
        long elapsedNanoOffset = alertCycleTime * 1_000_000L - SystemClock.elapsedRealtimeNanos();
        synchronized (ActionLock.LOCATIONS) {
            return new LocationCacheHelper(context).insertLocations(locations, alertCycleTime, elapsedNanoOffset);
        }
    }

    /** The event's payload: its JSON text. */
    public static String m(Object event) {
        return GSON.toJson(event);
    }
}
