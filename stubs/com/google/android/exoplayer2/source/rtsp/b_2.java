// Stand-in for ExoPlayer's shrunk RTSP response (b_2, RTSP is not served): c what it answers.
package com.google.android.exoplayer2.source.rtsp;

public class b_2 {
    public final Object c;

    public b_2(Object c) {
        this.c = c;
    }
}
