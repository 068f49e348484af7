// Stand-in for ExoPlayer's shrunk MediaSource (j_2), with its period id (a_2).
package com.google.android.exoplayer2.source;

public interface j_2 extends MediaSource {
    /** A media period's id: uid, and for an ad its group (groupIndex) and place in it (indexInGroup). */
    class a_2 extends com.google.android.exoplayer2.source.MediaPeriodId {
        public final Object uid;
        public final int groupIndex;
        public final int indexInGroup;

        public a_2(Object uid, int groupIndex, int indexInGroup, long windowSequenceNumber) {
            super(uid, groupIndex, indexInGroup, windowSequenceNumber);
            this.uid = uid;
            this.groupIndex = groupIndex;
            this.indexInGroup = indexInGroup;
        }

        public a_2(Object uid, long windowSequenceNumber) {
            this(uid, -1, -1, windowSequenceNumber);
        }
    }

    /** A served media source under this name. */
    class Wrapped extends WrappingMediaSource implements j_2 {
        public Wrapped(MediaSource source) {
            super(source);
        }
    }
}
