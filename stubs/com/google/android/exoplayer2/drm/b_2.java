// Stand-in for ExoPlayer's shrunk DrmSessionEventListener (b_2) and its dispatcher (a_2).
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.source.j_2;

import java.util.concurrent.CopyOnWriteArrayList;

public interface b_2 {
    /** Keys were loaded for a period. */
    void V(int windowIndex, j_2.a_2 mediaPeriodId);

    /** A DRM session failed for a period. */
    void h(int windowIndex, j_2.a_2 mediaPeriodId, Exception error);

    /** Dispatches to the listeners for the window a and period b; c() drops the listeners. */
    class a_2 {
        public final int a;
        public final j_2.a_2 b;
        public final CopyOnWriteArrayList<b_2> listeners = new CopyOnWriteArrayList<>();

        public a_2(int windowIndex, j_2.a_2 mediaPeriodId) {
            this.a = windowIndex;
            this.b = mediaPeriodId;
        }

        public void c() {
            listeners.clear();
        }
    }
}
