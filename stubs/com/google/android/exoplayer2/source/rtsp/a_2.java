// Stand-in for ExoPlayer's shrunk RTSP message (a_2, RTSP is not served): its id (d) and session entry (i).
package com.google.android.exoplayer2.source.rtsp;

public class a_2 {
    private final int id;
    private final Object entry;

    public a_2(int id, Object entry) {
        this.id = id;
        this.entry = entry;
    }

    public int d() {
        return id;
    }

    public Object i() {
        return entry;
    }
}
