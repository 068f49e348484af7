// Stand-in for ExoPlayer's shrunk RTSP message channel (g_2, RTSP is not served): g closed, a its listener;
// f_2 writes to the stream a.
package com.google.android.exoplayer2.source.rtsp;

import java.io.OutputStream;

public class g_2 {
    /** Sends bytes over the channel's stream. */
    public class f_2 {
        public final OutputStream a;
        public final g_2 this$0 = g_2.this;

        public f_2(OutputStream out) {
            this.a = out;
        }
    }

    public boolean g;
    public final Object a;

    public g_2(Object listener) {
        this.a = listener;
    }
}
