// Stand-in for ExoPlayer's shrunk p0_2: a size-bounded value cache (its capacity a).
package com.google.android.exoplayer2;

import java.util.LinkedHashMap;
import java.util.Map;

public class p0_2 extends LinkedHashMap<Object, Object> {
    public final int a;

    public p0_2(int capacity) {
        super(capacity, 0.75f, true);
        this.a = capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > a;
    }
}
