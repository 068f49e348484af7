// Stand-in for ExoPlayer's shrunk playlist timeline (g1_2): one timeline made of the timelines k.
package com.google.android.exoplayer2;

public class g1_2 extends r1_2 {
    public final r1_2[] k;

    public g1_2(Timeline whole, r1_2[] parts) {
        super(whole);
        this.k = parts;
    }
}
