// Stand-in for ExoPlayer's shrunk MediaSourceEventListener (k_2) and its dispatcher (a_2).
package com.google.android.exoplayer2.source;

public interface k_2 {
    /** Load data arrived for the period of a window. */
    void F(int windowIndex, j_2.a_2 mediaPeriodId, Object loadData);

    /** Dispatches for the window a and period b. */
    class a_2 {
        public final int a;
        public final j_2.a_2 b;

        public a_2(int windowIndex, j_2.a_2 mediaPeriodId) {
            this.a = windowIndex;
            this.b = mediaPeriodId;
        }
    }
}
