// Stand-in for Play services ads' shrunk sync bookkeeping (aw): e() records when a sync finished.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class aw {
    private aw() {
    }

    public static void e(Context context, Object store, long startedAt) {
        context.getSharedPreferences("sync_state", Context.MODE_PRIVATE).edit()
                .putLong("last_sync_started", startedAt)
                .putLong("last_sync_finished", System.currentTimeMillis())
                .apply();
    }
}
