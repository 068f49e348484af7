// Stand-in for ExoPlayer's shrunk ProgressiveMediaSource (o_2): a served progressive source; y() takes its info.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.t0_2;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public class o_2 extends j_2.Wrapped {
    public long durationUs;
    public boolean seekable;
    public boolean live;

    public o_2(t0_2 mediaItem, DataSource.Factory dataSourceFactory, Object extractorsFactory,
            Object drmSessionManager, LoadErrorHandlingPolicy loadErrorHandlingPolicy, int continueLoadingCheckIntervalBytes) {
        super(create(mediaItem, dataSourceFactory, extractorsFactory, drmSessionManager, loadErrorHandlingPolicy,
                continueLoadingCheckIntervalBytes));
    }

    private static MediaSource create(t0_2 mediaItem, DataSource.Factory dataSourceFactory,
            Object extractorsFactory, Object drmSessionManager, LoadErrorHandlingPolicy policy, int interval) {
        ExtractorsFactory extractors = extractorsFactory instanceof ExtractorsFactory
                ? (ExtractorsFactory) extractorsFactory : new DefaultExtractorsFactory();
        ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(dataSourceFactory, extractors)
                .setLoadErrorHandlingPolicy(policy)
                .setContinueLoadingCheckIntervalBytes(interval);
        if (drmSessionManager instanceof DrmSessionManager) {
            DrmSessionManager manager = (DrmSessionManager) drmSessionManager;
            factory.setDrmSessionManagerProvider(item -> manager);
        }
        return factory.createMediaSource(mediaItem.item);
    }

    /** Takes the source's duration, seekability and liveness. */
    public void y(long durationUs, boolean seekable, boolean live) {
        this.durationUs = durationUs;
        this.seekable = seekable;
        this.live = live;
    }
}
