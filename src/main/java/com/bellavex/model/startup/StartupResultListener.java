/*
 * Adapts an AsyncTaskCallback to StartupHelper: it captures the startup source, helper, callback
 * and refresh flag, and on result forwards them with the result to
 * StartupHelper.onRevenueCatReady.
 */
package com.bellavex.model.startup;

import android.util.Pair;

import app.auth.AsyncTaskCallback;

import com.bellavex.AppInstance;

public final class StartupResultListener implements AsyncTaskCallback {
    public final AppInstance.State source;
    public final StartupHelper helper;
    public final StartupHelper.StartupCallback callback;
    public final boolean refresh;

    public StartupResultListener(StartupHelper helper, StartupHelper.StartupCallback callback, AppInstance.State source, boolean refresh) {
        this.source = source;
        this.helper = helper;
        this.callback = callback;
        this.refresh = refresh;
    }

    @Override
    public final void onResult(Object result) {
        // The result must be a Pair; any other type makes this cast throw ClassCastException.
        StartupHelper.onRevenueCatReady(this.source, this.helper, this.callback, this.refresh, (Pair) result);
    }
}
