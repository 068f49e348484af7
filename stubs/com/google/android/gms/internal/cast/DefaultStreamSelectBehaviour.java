// Stand-in for a class that the shrinker put in Play services' cast package: the app's default stream-select behaviour.
package com.google.android.gms.internal.cast;

import android.content.Context;

import app.media2.PlayableSource;
import app.media2.Source;

import com.renvolia.framework.player.Player;

import selection.StreamSelectBehaviour;

public class DefaultStreamSelectBehaviour implements StreamSelectBehaviour {

    /** Keeps to the stream already chosen for the source, when it has one; else its first stream is played. */
    @Override
    public boolean shouldUseCurrentTrack(Context context, PlayableSource service, Source source, Player player) {
        return source.getCurrentTrack() != null;
    }
}
