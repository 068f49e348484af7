// Stand-in for ExoPlayer's shrunk RtspClient (f_2, RTSP is not served): e its sessions, u a session was added,
// d() sends the next request, a() a keep-alive; c_2 the listener of its messages.
package com.google.android.exoplayer2.source.rtsp;

import java.util.HashMap;
import java.util.Map;

public class f_2 {
    /** The sessions: j.d maps a message id to its entry. */
    public static class Sessions {
        public static class Registry {
            public final Map<Object, Object> d = new HashMap<>();
        }

        public final Registry j = new Registry();
    }

    /** Listens to the client's messages; c the last session id. */
    public class c_2 {
        public String c;
        public final f_2 this$0 = f_2.this;
    }

    public final Sessions e = new Sessions();
    public boolean u;
    public int requestsSent;
    public int keepAlivesSent;

    public void d() {
        requestsSent++;
    }

    public static void a(f_2 client) {
        client.keepAlivesSent++;
    }
}
