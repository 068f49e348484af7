// Stand-in for Play services ads' shrunk callable (bs_2): reads one index of a source.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Callable;

public class bs_2 implements Callable<Object> {
    private final l31 source;
    private final int index;

    public bs_2(l31 source, int index) {
        this.source = source;
        this.index = index;
    }

    @Override
    public Object call() throws Exception {
        return source.a(index);
    }
}
