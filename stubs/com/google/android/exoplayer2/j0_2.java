// Stand-in for ExoPlayer's shrunk ExoPlayerImpl (j0_2): its playback state as the shrunk build's fields.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.j_2;

import java.util.ArrayList;
import java.util.List;

public class j0_2 {
    /** The playback state: a the timeline, b the playing period, d the requested and s the current position. */
    public static class PlaybackInfo {
        public r1_2 a;
        public j_2.a_2 b;
        public long d;
        public long s;

        public PlaybackInfo(r1_2 timeline, j_2.a_2 periodId, long requestedPositionUs, long positionUs) {
            this.a = timeline;
            this.b = periodId;
            this.d = requestedPositionUs;
            this.s = positionUs;
        }
    }

    /** A media source in the playlist: b its timeline. */
    public static class a_2 {
        public final Object uid;
        public r1_2 b;

        public a_2(Object uid, r1_2 timeline) {
            this.uid = uid;
            this.b = timeline;
        }
    }

    /** The player's id, handed to listeners that time out. */
    public static int D;

    public PlaybackInfo A;
    public int B;
    public long C;
    public final r1_2.b_2 k = new r1_2.b_2();
    public final List<Object> l = new ArrayList<>();
    public int s;
    public int t;
    public boolean u;
    public int v;
    public int discontinuityReason = -1;
    public long discontinuityPositionUs;

    public j0_2(PlaybackInfo playbackInfo) {
        this.A = playbackInfo;
    }

    /** Takes a new playback state and the discontinuity that came with it. */
    public void I(PlaybackInfo playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason,
            boolean seekProcessed, boolean positionDiscontinuity, int discontinuityReason,
            long discontinuityWindowStartPositionUs, int mediaItemTransitionReason) {
        A = playbackInfo;
        if (positionDiscontinuity) {
            this.discontinuityReason = discontinuityReason;
            this.discontinuityPositionUs = discontinuityWindowStartPositionUs;
        }
    }
}
