// Stand-in for Play services ads' shrunk futures helper (h31): a() runs a callable into a done future.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Callable;

public final class h31 {
    private h31() {
    }

    public static n31 a(Callable<Object> callable) {
        n31 future = new n31(callable);
        future.run();
        return future;
    }
}
