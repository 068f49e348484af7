// Stand-in for ExoPlayer's shrunk HLS sample stream wrapper (m_2): C set once its tracks are known; C() prepares.
package com.google.android.exoplayer2.source.hls;

public class m_2 {
    public boolean C;
    public boolean prepared;

    public void C() {
        if (C) prepared = true;
    }
}
