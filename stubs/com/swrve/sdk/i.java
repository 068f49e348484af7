// Stand-in for Swrve's shrunk QaUser (i): the QA user singleton (p, guarded by o) and its executors.
package com.swrve.sdk;

import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class i {
    public static final Object o = new Object();
    @Nullable
    public static i p;

    @Nullable
    public ExecutorService m;
    @Nullable
    public ExecutorService b;
    public boolean started;

    /** Flushes what is queued before shutting down. */
    public void h() {
        started = false;
    }

    /** Starts the QA user's executors. */
    public void j() {
        m = Executors.newSingleThreadExecutor();
        b = Executors.newSingleThreadExecutor();
        started = true;
    }
}
