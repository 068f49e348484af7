// Stand-in for Play services ads' shrunk value holder (nm0): one value, a.
package com.google.android.gms.internal.ads;

public class nm0 {
    public final Object a;

    public nm0(Object a) {
        this.a = a;
    }
}
