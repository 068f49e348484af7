// Stand-in for ExoPlayer's shrunk ExoPlayer.Builder (a0_2): e the track selector, f the load control, q built.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public class a0_2 {
    public final Context a;
    public final x_2 c;
    public final y_2 d;
    public com.google.common.base.Supplier<?> e;
    public com.google.common.base.Supplier<?> f;
    public boolean q;

    public a0_2(Context context, x_2 renderersFactory, y_2 mediaSourceFactory) {
        this.a = context;
        this.c = renderersFactory;
        this.d = mediaSourceFactory;
    }

    /** The served builder with what was set here. */
    @SuppressWarnings("deprecation")
    SimpleExoPlayer.Builder toBuilder() {
        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(a, c.get()).setMediaSourceFactory(d.get());
        Object selector = e != null ? e.get() : null;
        if (selector instanceof TrackSelector) builder.setTrackSelector((TrackSelector) selector);
        Object loadControl = f != null ? f.get() : null;
        if (loadControl instanceof LoadControl) builder.setLoadControl((LoadControl) loadControl);
        return builder;
    }
}
