// Stand-in for ExoPlayer's shrunk MediaItem (t0_2): holds the served MediaItem; c its local configuration.
package com.google.android.exoplayer2;

import android.net.Uri;

public class t0_2 {
    /** An ads configuration: the ad tag's address. */
    public static class a_2 {
        /** Builds an ads configuration. */
        public static class a_3 {
            public final Uri a;

            public a_3(Uri adTagUri) {
                this.a = adTagUri;
            }
        }

        public final Uri a;

        public a_2(a_3 builder) {
            this.a = builder.a;
        }
    }

    /** Builds a media item: b its address, c its MIME type, i its ads configuration. */
    public static class b_2 {
        public Uri b;
        public String c;
        public a_2 i;

        public t0_2 a() {
            MediaItem.Builder builder = new MediaItem.Builder().setUri(b).setMimeType(c);
            if (i != null) builder.setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(i.a).build());
            return new t0_2(builder.build());
        }
    }

    public final MediaItem item;
    public final MediaItem.LocalConfiguration c;

    public t0_2(MediaItem item) {
        this.item = item;
        this.c = item.localConfiguration;
    }
}
