// Stand-ins for the parts of Swrve's shrunk SDK classes (t_2, k0_2, g0_2) that their callers reach.
package com.swrve.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class SwrveParts {
    private SwrveParts() {
    }

    /** The SDK's tracking state: a the context, f the state, b() the state, c() the user id, a() the session token. */
    public static class Tracking {
        private static final String TRACKING_STATE = "swrve.tracking_state";

        public final Context a;
        public SwrveTrackingState f;
        public String userId;
        public String sessionToken;

        public Tracking(Context context, String userId) {
            this.a = context;
            this.userId = userId;
            String saved = context.getSharedPreferences("swrve_prefs", 0).getString(TRACKING_STATE, null);
            this.f = saved != null ? SwrveTrackingState.valueOf(saved) : SwrveTrackingState.ON;
        }

        /** Keeps the tracking state for the next start. */
        public static void saveTrackingState(Context context, SwrveTrackingState state) {
            context.getSharedPreferences("swrve_prefs", 0).edit().putString(TRACKING_STATE, state.name()).apply();
        }

        public SwrveTrackingState b() {
            return f;
        }

        public String c() {
            return userId;
        }

        public String a() {
            return sessionToken;
        }
    }

    /** Local storage of values by user and key: b() reads, e() writes with a signature, a() flushes. */
    public static class Storage {
        public final Map<String, String> values = new HashMap<>();
        public final Map<String, String> signatures = new HashMap<>();
        public final SharedPreferences prefs;
        public DownloadCounts b = new DownloadCounts();

        public Storage(Context context) {
            this.prefs = context.getSharedPreferences("swrve_prefs", 0);
        }

        public String b(String userId, String key) {
            return values.get(userId + key);
        }

        public void e(String userId, String key, String value, String signature) {
            values.put(userId + key, value);
            signatures.put(userId + key, signature);
        }

        public void a() {
            SharedPreferences.Editor editor = prefs.edit();
            for (Map.Entry<String, String> entry : values.entrySet()) editor.putString(entry.getKey(), entry.getValue());
            editor.apply();
        }
    }

    /** How often each asset was downloaded from the CDN. */
    public static class DownloadCounts {
        public final Map<String, Integer> counts = new HashMap<>();

        public int getUsedGuaranteedAssetDownloadsCDN(String assetName) {
            Integer count = counts.get(assetName);
            return count == null ? 0 : count;
        }
    }
}
