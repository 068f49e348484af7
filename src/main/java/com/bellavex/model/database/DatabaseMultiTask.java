/*
 * Like DatabaseDispatchTask, a Runnable whose kind chooses one of several bundled jobs in run(),
 * with target, argument and extra cast to that job's types. Kind 0 hands a file read to
 * DatabaseManager, kind 1 writes a byte array, kind 2 calls a billing callback, and any other kind
 * stores a value for a user and rebuilds a shared singleton.
 */
package com.bellavex.model.database;

import com.google.android.exoplayer2.source.rtsp.g_2;
import com.revenuecat.purchases.google.BillingWrapper;
import com.swrve.sdk.i;
import com.swrve.sdk.k0_2;
import com.swrve.sdk.m0_2;

import app.auth.model2.UserListener;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;

public final class DatabaseMultiTask implements Runnable {
    // selects which of the bundled tasks run() performs
    public final int kind;
    public final Object target;
    public final Serializable argument;
    public final Object extra;

    /**
     * Takes kind last; the billing constructor below sets it to 2 itself.
     */
    public DatabaseMultiTask(Object target, Serializable argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DatabaseManager.invokeReadFromFile((DatabaseManager) this.target, (String) this.argument, (UserListener) this.extra);
                return;
            case 1: {
                g_2.f_2 sender = (g_2.f_2) this.target;
                byte[] data = (byte[]) this.argument;
                sender.getClass();
                // A write failure is caught and not passed on, so the task ends without throwing.
                try {
                    sender.a.write(data);
                } catch (Exception e) {
                    if (!sender.this$0.g) {
                        sender.this$0.a.getClass();
                    }
                }
                return;
            }
            case 2:
                ((Function2) this.target).invoke((com.android.billingclient.api.BillingResult) this.extra, (String) this.argument);
                return;
            default: {
                k0_2 sdk = (k0_2) this.target;
                String userId = (String) this.argument;
                String value = (String) this.extra;
                sdk.o.e(userId, "swrve.q1", value, sdk.p(userId));
                try {
                    // Holding i.o makes shutting down the old instance and installing the new one
                    // a single step for any thread that also locks it.
                    synchronized (i.o) {
                        i instance = i.p;
                        if (instance != null && instance.m != null) {
                            instance.h();
                            i.p.m.shutdown();
                            i.p.b.shutdown();
                        }
                        (i.p = new i()).j();
                    }
                } catch (Exception e) {
                    m0_2.d(e, "Error updating qauser singleton");
                }
                return;
            }
        }
    }

    public DatabaseMultiTask(Function2 callback, com.android.billingclient.api.BillingResult result, String argument) {
        this.kind = 2;
        this.target = callback;
        this.extra = result;
        this.argument = argument;
    }
}
