// Stand-in for ExoPlayer's shrunk DrmSession holder (c_2): b_2 takes each dispatcher in turn.
package com.google.android.exoplayer2.drm;

public interface c_2 {
    interface b_2 {
        void accept(Object dispatcher);
    }
}
