// Stand-in for Play services measurement's shrunk rules-engine event (b_2): a_9 its name, b its time, c its params.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    public final String a_9;
    public final long b;
    public final Map<String, Object> c;

    public b_2(String name, long timestamp, Map<String, Object> params) {
        this.a_9 = name;
        this.b = timestamp;
        this.c = params != null ? new HashMap<>(params) : new HashMap<>();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof b_2)) return false;
        b_2 that = (b_2) other;
        return a_9.equals(that.a_9) && b == that.b && c.equals(that.c);
    }

    @Override
    public int hashCode() {
        return a_9.hashCode() * 31 + Long.hashCode(b);
    }
}
