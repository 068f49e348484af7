// Stand-in for Swrve's shrunk assets manager (o_2): f the screen asking, a() queues assets and reports back.
package com.swrve.sdk;

import java.util.LinkedHashSet;
import java.util.Set;

public class o_2 {
    public String f;
    public final Set<p_2> queued = new LinkedHashSet<>();

    /** Queues the assets; with no asset server behind this stand-in they are done at once. */
    public void a(Set<p_2> assets, l_2 callback) {
        queued.addAll(assets);
        if (callback != null) callback.a();
    }
}
