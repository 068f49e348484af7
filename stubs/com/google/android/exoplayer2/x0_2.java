// Stand-in for ExoPlayer's shrunk holder (x0_2): the analytics it updates, c.
package com.google.android.exoplayer2;

public class x0_2 {
    public final Object c;

    public x0_2(Object c) {
        this.c = c;
    }
}
