/*
 * Holds what OblenoPlayer.load() needs to start deferred host playback.
 */
package app.obleno

import app.media2.Playable
import app.media2.PlayableSource
import app.media2.Track

data class PendingPlayRequest (val bearer: Track, val source: Playable, val service: PlayableSource, val startPosition: Long)
