// Stand-in for ExoPlayer's shrunk renderers-factory supplier (x_2).
package com.google.android.exoplayer2;

public class x_2 implements com.google.common.base.Supplier<RenderersFactory> {
    private final n_2 factory;

    public x_2(n_2 factory) {
        this.factory = factory;
    }

    @Override
    public RenderersFactory get() {
        return factory.applied();
    }
}
