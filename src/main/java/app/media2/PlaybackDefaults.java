/*
 * Holds one shared STATE_NONE playback state at position 0 and speed 0, timestamped once when the
 * class initialises.
 */
package app.media2;

import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;

public final class PlaybackDefaults {

    public static final PlaybackStateCompat EMPTY_STATE = new PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_NONE, 0, 0f, SystemClock.elapsedRealtime()).build();

}
