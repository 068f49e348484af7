// Stand-in for ExoPlayer's shrunk load-control supplier (t_2).
package com.google.android.exoplayer2;

public class t_2 implements com.google.common.base.Supplier<LoadControl> {
    private final LoadControl loadControl;

    public t_2(LoadControl loadControl) {
        this.loadControl = loadControl;
    }

    @Override
    public LoadControl get() {
        return loadControl;
    }
}
