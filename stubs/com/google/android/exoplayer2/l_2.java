// Stand-in for ExoPlayer's shrunk DefaultLoadControl (l_2).
package com.google.android.exoplayer2;

public class l_2 extends DefaultLoadControl {
    public l_2() {
        super();
    }
}
