/*
 * A WorkManager worker that sets SyncTaskRunner's running flag and then runs a sync on the
 * application context, synchronously on the worker's thread.
 */
package com.norrilor.serendipity.internal.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.util.SdkState;

import sync.SyncTaskRunner;

public class DailyWorker extends Worker {
    public DailyWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        int state = SdkState.code;
        SyncTaskRunner.running.set(true);
        Object running = SyncTaskRunner.running;
        SyncTaskRunner.runSync(getApplicationContext());

        // Success is returned whatever the sync did, as long as runSync returns normally.
        return new ListenableWorker.Result.Success();
    }
}
