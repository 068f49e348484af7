package app.media2;

import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.ArrayList;

public final class PlaybackDefaults {

    public static final PlaybackStateCompat EMPTY_STATE = new PlaybackStateCompat(PlaybackStateCompat.STATE_NONE, 0, 0,
            0, 0, 0, null, SystemClock.elapsedRealtime(), new ArrayList<PlaybackStateCompat.CustomAction>(),
            -1, null);

}
