// Stand-in for ExoPlayer's shrunk AudioRendererEventListener (a_2) and its dispatcher (a_3).
package com.google.android.exoplayer2.audio;

public interface a_2 {
    /** A decoder was released. */
    void p(String decoderName);

    /** The renderer was disabled, with its decoder counters. */
    void C(Object decoderCounters);

    /** Hands events to the listener b. */
    class a_3 {
        public final a_2 b;

        public a_3(a_2 listener) {
            this.b = listener;
        }
    }
}
