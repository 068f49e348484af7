// Stand-in for Play services ads' shrunk future (n31): the result of a callable.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class n31 extends FutureTask<Object> {
    public n31(Callable<Object> callable) {
        super(callable);
    }
}
