// Stand-in for Swrve's shrunk SwrveBase (t_2): the state its start-up reaches, under the shrunk build's names.
// There is no Swrve service behind it: each step records what it did.
package com.swrve.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class t_2 {
    /** The SDK's configuration: e the app store, n.d the delay before the session starts (ms). */
    public static class Config {
        public static class Timing {
            public int d = 5000;
        }

        public String e = "google";
        /** How many downloads of one asset are allowed. */
        public int assetDownloadLimit = 10;
        public final Timing n = new Timing();
    }

    public final WeakReference<Context> a_9;
    public final WeakReference<Context> c;
    public final SwrveParts.Tracking h;
    public final Config j = new Config();
    public SwrveParts.Storage o;
    public boolean C;
    public boolean K;
    public boolean L;
    public Date M;
    public long m = 30000L;
    public long n;
    public int D;
    public int E;
    public int F;
    @Nullable
    public String G;
    @Nullable
    public String i_2;
    @Nullable
    public SparseArray<Object> B;
    @Nullable
    public c0_2 k;
    /** A size-bounded cache the start-up makes. */
    @Nullable
    public com.google.android.exoplayer2.p0_2 v;
    @Nullable
    public Activity activity;
    public final Map<String, String> userAttributes = new HashMap<>();
    public final List<String> steps = new ArrayList<>();

    public t_2(Context context, String userId, String language) {
        this.a_9 = new WeakReference<>(context);
        this.c = new WeakReference<>(context);
        this.h = new SwrveParts.Tracking(context, userId);
        this.o = new SwrveParts.Storage(context);
        this.i_2 = language;
    }

    /** Takes the activity the SDK starts in. */
    public void o0(Activity activity) {
        this.activity = activity;
    }

    /** Opens the local storage. */
    public void s0() {
        if (o == null) o = new SwrveParts.Storage(a_9.get());
    }

    public void h0() {
        steps.add("device info");
    }

    /** Loads the user's cached state. */
    public void K(String userId) {
        steps.add("load " + userId);
    }

    public void v0() {
        steps.add("campaign manager");
    }

    public void p0() {
        steps.add("session start");
    }

    /** userUpdate */
    public void l(Map<String, String> attributes) {
        userAttributes.putAll(attributes);
    }

    public void C(Context context) {
        steps.add("referrer for " + (context != null ? context.getPackageName() : "none"));
    }

    /** Runs a request on the SDK's executor. */
    public void W(Runnable request) {
        request.run();
    }

    public void J(String userId) {
        steps.add("campaigns for " + userId);
    }

    /** How many downloads of one asset are allowed. */
    public int k0() {
        return j.assetDownloadLimit;
    }

    public void I(String userId) {
        steps.add("resources for " + userId);
    }

    /** Starts or stops the campaign refresh timer. */
    public void V(boolean start) {
        steps.add(start ? "timer on" : "timer off");
    }

    public void i0() {
        steps.add("started");
    }
}
