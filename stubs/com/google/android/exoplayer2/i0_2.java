// Stand-in for ExoPlayer's shrunk holder (i0_2): one value, a.
package com.google.android.exoplayer2;

public class i0_2 {
    public final Object a;

    public i0_2(Object a) {
        this.a = a;
    }
}
