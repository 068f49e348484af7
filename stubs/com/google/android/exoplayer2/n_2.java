// Stand-in for ExoPlayer's shrunk DefaultRenderersFactory (n_2); c: the extension renderer mode.
package com.google.android.exoplayer2;

import android.content.Context;

public class n_2 extends DefaultRenderersFactory {
    public int c;

    public n_2(Context context) {
        super(context);
    }

    /** Applies the extension renderer mode set in c. */
    public n_2 applied() {
        setExtensionRendererMode(c);
        return this;
    }
}
