// Stand-in for ExoPlayer's shrunk ProgressiveMediaPeriod (n_2): z the seek map, A the duration, B live,
// C the data type, G the length, h the listener, w released, s the ICY headers; z() finishes preparing.
package com.google.android.exoplayer2.source;

public class n_2 {
    public Object z;
    public Object s;
    public long A = -9223372036854775807L;
    public long G = -1L;
    public boolean B;
    public int C = 1;
    public final Object h;
    public boolean w;
    public boolean prepared;

    public n_2(Object listener) {
        this.h = listener;
    }

    public void z() {
        if (!w && z != null) prepared = true;
    }
}
