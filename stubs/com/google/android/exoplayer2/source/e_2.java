// Stand-in for ExoPlayer's shrunk DefaultMediaSourceFactory (e_2): c the ads loader provider, d the ad view
// provider, f() the supported types, c(item) a served media source.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.t0_2;
import com.google.android.exoplayer2.upstream.DataSource;

public class e_2 {
    private final DefaultMediaSourceFactory factory;
    public Object c;
    public Object d;

    public e_2(DataSource.Factory dataSourceFactory, Object extractorsFactory) {
        ExtractorsFactory extractors = extractorsFactory instanceof ExtractorsFactory
                ? (ExtractorsFactory) extractorsFactory : new DefaultExtractorsFactory();
        this.factory = new DefaultMediaSourceFactory(dataSourceFactory, extractors);
    }

    public int[] f() {
        return factory.getSupportedTypes();
    }

    public j_2 c(t0_2 mediaItem) {
        return new j_2.Wrapped(factory.createMediaSource(mediaItem.item));
    }
}
