// Stand-in for ExoPlayer's shrunk media-source-factory supplier (y_2): a served DefaultMediaSourceFactory.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;

public class y_2 implements com.google.common.base.Supplier<MediaSource.Factory> {
    private final Context context;

    public y_2(Context context) {
        this.context = context;
    }

    @Override
    public MediaSource.Factory get() {
        return new DefaultMediaSourceFactory(context);
    }
}
