// Stand-in for Swrve's shrunk SwrveImp (k0_2): the state its asset and storage steps reach.
package com.swrve.sdk;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class k0_2 {
    /** An event queued for sending. */
    public static class QueuedEvent {
        public final String userId;
        public final String type;
        public final Map<String, String> parameters;

        QueuedEvent(String userId, String type, Map<String, String> parameters) {
            this.userId = userId;
            this.type = type;
            this.parameters = parameters;
        }
    }

    public final o_2 A = new o_2();
    @Nullable
    public WeakReference<Activity> d;
    /** The allowed downloads per asset; -1 means no limit is checked. */
    public Integer F = -1;
    /** The SDK's app id. */
    public int f;
    public final SwrveParts.Storage o;
    public final SwrveParts.Tracking h;
    public boolean C;
    private final String apiKey;
    public final List<QueuedEvent> queued = new ArrayList<>();

    public k0_2(Context context, int appId, String apiKey, String userId) {
        this.f = appId;
        this.apiKey = apiKey;
        this.o = new SwrveParts.Storage(context);
        this.h = new SwrveParts.Tracking(context, userId);
    }

    /** Queues an event for the user. */
    public void R(String userId, String type, Map<String, String> parameters, Object payload, boolean flush) {
        queued.add(new QueuedEvent(userId, type, parameters));
    }

    /** The signature of a user's stored values. */
    public String p(String userId) {
        return Integer.toHexString((userId + apiKey).hashCode());
    }
}
