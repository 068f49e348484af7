/*
 * Handles a queued work intent by running a synchronous sync pass through SyncTaskRunner with the
 * application context, but only when the intent carries a lifecycle manager timestamp extra; any
 * other intent finishes without further work.
 */
package com.norrilor.serendipity.internal.service;

import android.content.Intent;

import app.util2.Defaults;

import sync.SyncTaskRunner;

public class LifeCycleJobIntentService extends NorrilorJobIntentService {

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

        // Only the presence of the extra is tested; its value is never read.
        final boolean lifeCycleStart = intent.hasExtra("lifecycle_manager_timestamp");
        if (lifeCycleStart) {
            final Object lock = SyncTaskRunner.lock;
            SyncTaskRunner.runSync(getApplicationContext());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        final int logLevel = Defaults.LOG_LEVEL;
        System.nanoTime();
    }
}
