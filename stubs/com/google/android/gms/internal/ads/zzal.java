// Stand-in for Play services ads' network error (zzal): a failed request.
package com.google.android.gms.internal.ads;

public class zzal extends Exception {
    public zzal(String message) {
        super(message);
    }

    public zzal(Throwable cause) {
        super(cause);
    }
}
