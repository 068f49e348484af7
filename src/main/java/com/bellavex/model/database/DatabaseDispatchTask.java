/*
 * A Runnable that bundles several unrelated deferred calls into one class: kind picks the branch
 * in run(), and target, argument and extra are cast to the types that branch expects. A caller
 * must pair each kind with objects of matching types, or run() throws ClassCastException. Kind 0
 * hands a file write to DatabaseManager, kinds 1 and 2 deliver errors to player listeners, and any
 * other kind records an advertising id for a user.
 */
package com.bellavex.model.database;

import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.j_2;
import com.google.android.gms.internal.cast.c_2;
import com.swrve.sdk.g0_2;
import com.swrve.sdk.h0_2;
import com.swrve.sdk.m0_2;

import app.auth.model2.User2;

import hm.f_2;

import java.io.IOException;


public final class DatabaseDispatchTask implements Runnable {
    // selects which of the bundled tasks run() performs
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * The kind comes second here, unlike DatabaseMultiTask, whose constructor takes it last.
     */
    public DatabaseDispatchTask(Object target, int kind, Object argument, Object extra) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DatabaseManager.invokeWriteToFile((DatabaseManager) this.target, (String) this.argument, (User2) this.extra);
                return;
            case 1: {
                com.google.android.exoplayer2.drm.b_2.a_2 dispatcher = (com.google.android.exoplayer2.drm.b_2.a_2) this.target;
                com.google.android.exoplayer2.drm.b_2 listener = (com.google.android.exoplayer2.drm.b_2) this.argument;
                Exception error = (Exception) this.extra;
                listener.h(dispatcher.a, dispatcher.b, error);
                return;
            }
            case 2: {
                com.google.android.exoplayer2.source.MaskingMediaPeriod.PrepareListener prepareListener = (com.google.android.exoplayer2.source.MaskingMediaPeriod.PrepareListener) this.target;
                com.google.android.exoplayer2.source.MediaSource.MediaPeriodId periodId = (com.google.android.exoplayer2.source.MediaSource.MediaPeriodId) this.argument;
                IOException error = (IOException) this.extra;
                prepareListener.onPrepareError(periodId, error);
                return;
            }
            default: {
                g0_2 sdk = (g0_2) this.target;
                String userId = (String) this.argument;
                f_2 storage = (f_2) this.extra;
                sdk.getClass();
                try {
                    // The id is read into sdk.d first, and it is stored only when h0_2.p accepts
                    // it, keyed by the user id together with a hash of that id.
                    if (h0_2.p(sdk.d = sdk.b())) {
                        // The warning does not stop the value from being stored on the lines
                        // below.
                        if (sdk.d.equals("00000000-0000-0000-0000-000000000000")) {
                            m0_2.c("SwrveSDK: Advertising Id has been redacted. Please check permissions.");
                        }
                        String userHash = c_2.i_2.p(userId);
                        storage.e(userId, "GoogleAdvertisingId", sdk.d, userHash);
                    }
                } catch (Exception e) {
                    m0_2.d(e, "SwrveSDK: Couldn't obtain Advertising Id.");
                }
                return;
            }
        }
    }
}
