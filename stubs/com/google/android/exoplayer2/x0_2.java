// Stand-in for ExoPlayer's shrunk holder (x0_2): the analytics it updates, c.
package com.google.android.exoplayer2;

import analytics.PlaybackAnalytics;

public class x0_2 {
    public final PlaybackAnalytics c;

    public x0_2(PlaybackAnalytics c) {
        this.c = c;
    }
}
