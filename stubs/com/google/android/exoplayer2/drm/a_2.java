// Stand-in for ExoPlayer's shrunk DefaultDrmSessionManagerProvider (a_2): a(item) the item's DRM session manager.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.t0_2;

public class a_2 {
    private final DefaultDrmSessionManagerProvider provider = new DefaultDrmSessionManagerProvider();

    public DrmSessionManager a(t0_2 mediaItem) {
        return provider.get(mediaItem.item);
    }
}
