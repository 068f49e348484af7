// Stand-in for Play services ads' shrunk error listener (m3_2): takes a failed request's error.
package com.google.android.gms.internal.ads;

public interface m3_2 {
    void b(zzal error);
}
