/*
 * Handles a queued work intent by refreshing containers through a ContainerRefresher built on the
 * application context and a new PreferenceStore, but only when the intent carries a serialised
 * container locations extra; the extra's value itself is not read here.
 */
package com.norrilor.serendipity.internal.service;

import android.content.Context;
import android.content.Intent;

import containers.ContainerRefresher;
import app.store.PreferenceStore;
import app.util2.Defaults;

public class LocationJobIntentService extends NorrilorJobIntentService {

    public static final int JOB_ID;

    static {
        JOB_ID = 0;
    }

    @Override
    public final void onHandleWork(Intent intent) {
        final long startNanos = System.nanoTime();
        final long debugTimeStamp = intent.getLongExtra("debug_timestamp", startNanos);
        final int logLevel = Defaults.LOG_LEVEL;
        System.nanoTime();

        // Refresh the containers when an update is requested
        final boolean updateRequested = intent.hasExtra("serialised_container_locations");
        if (updateRequested) {
            final Context context = getApplicationContext();
            // A fresh store and refresher are built for each intent, so nothing is kept between
            // runs.
            ContainerRefresher refresher = new ContainerRefresher(context, new PreferenceStore(context));
            refresher.refresh();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        final int logLevel = Defaults.LOG_LEVEL;
        System.nanoTime();
    }

    /**
     * Returns false for every stop request, so work interrupted by the system is not rescheduled.
     */
    @Override
    public final boolean onStopCurrentWork() {
        return false;
    }
}
