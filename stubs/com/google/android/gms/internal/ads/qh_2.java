// Stand-in for Play services ads' shrunk string callback (qh_2): takes one string.
package com.google.android.gms.internal.ads;

public interface qh_2 {
    void j(String value);
}
