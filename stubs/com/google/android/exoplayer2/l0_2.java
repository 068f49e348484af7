// Stand-in for ExoPlayer's shrunk ExoPlayerImplInternal (l0_2): its playback-info update (d_2).
package com.google.android.exoplayer2;

public class l0_2 {
    /** An update: b the new state, c operations acknowledged, d/e a discontinuity, f/g a play-when-ready change. */
    public static class d_2 {
        public j0_2.PlaybackInfo b;
        public int c;
        public boolean d;
        public int e;
        public boolean f;
        public int g;

        public d_2(j0_2.PlaybackInfo playbackInfo) {
            this.b = playbackInfo;
        }
    }
}
