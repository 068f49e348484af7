// Stand-in for ExoPlayer's shrunk Tracks (s1_2): a group of tracks (a_2) as a Bundleable.
package com.google.android.exoplayer2;

import android.os.Bundle;

public class s1_2 {
    /** A track group: the group, each track's support, the selected index and which tracks are selected. */
    public static class a_2 implements Bundleable {
        public final Object groups;
        public final int[] trackSupport;
        public final int groupIndex;
        public final boolean[] selected;

        public a_2(Object groups, int[] trackSupport, int groupIndex, boolean[] selected) {
            this.groups = groups;
            this.trackSupport = trackSupport;
            this.groupIndex = groupIndex;
            this.selected = selected;
        }

        /** The bundle key of a field. */
        public static String a(int field) {
            return Integer.toString(field, Character.MAX_RADIX);
        }

        @Override
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            if (groups instanceof Bundleable) bundle.putBundle(a(0), ((Bundleable) groups).toBundle());
            bundle.putIntArray(a(1), trackSupport);
            bundle.putInt(a(2), groupIndex);
            bundle.putBooleanArray(a(3), selected);
            return bundle;
        }
    }
}
