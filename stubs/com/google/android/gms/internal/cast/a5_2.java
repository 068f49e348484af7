// Stand-in for Play services cast's shrunk feature-usage log (a5_2): a() counts a feature's use.
package com.google.android.gms.internal.cast;

import java.util.HashMap;
import java.util.Map;

public final class a5_2 {
    private static final Map<zzln, Integer> used = new HashMap<>();

    private a5_2() {
    }

    public static synchronized void a(zzln feature) {
        Integer count = used.get(feature);
        used.put(feature, count == null ? 1 : count + 1);
    }

    public static synchronized int count(zzln feature) {
        Integer count = used.get(feature);
        return count == null ? 0 : count;
    }
}
