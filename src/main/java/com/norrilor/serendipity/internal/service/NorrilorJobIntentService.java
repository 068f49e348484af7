package com.norrilor.serendipity.internal.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

/**
 * Base of the SDK's background job services (location, lifecycle, POI updates): each job runs its intents
 * one after the other on a worker thread. A job can be switched off in the SDK's preferences.
 */
public abstract class NorrilorJobIntentService extends JobIntentService {

    private static final String PREFERENCES = "norrilor_jobs";

    /** Whether the job [jobId] may run (on unless the SDK switched it off). */
    public static boolean isJobEnabled(Context context, int jobId) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean("job_enabled_" + jobId, true);
    }

    /** Queues [work] for the job service [cls] under [jobId]. */
    public static void enqueueWork(Context context, Class<?> cls, int jobId, Intent work) {
        JobIntentService.enqueueWork(context, cls, jobId, work);
    }
}
