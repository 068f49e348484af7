/*
 * Represents a player that has stopped: every command is ignored and each query returns a
 * constant. The state is always STOPPED, isPlaying is always false and there is never a bearer.
 */
package com.renvolia.framework.player

import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.base.player.PlayerControls
import app.media2.Playable
import app.media2.PlayableSource
import app.media2.PlayerEventListener
import app.media2.Selectable

class StoppedPlayer: PlayerControls<Selectable?> {
    override fun isPlaying(): Boolean = false

    override fun getPlaybackState(): AIMPlayerEvent.PlaybackState {
        return AIMPlayerEvent.PlaybackState.STOPPED
    }

    override fun getBearer(): Selectable? {
        return null
    }

    override fun seekTo(positionMs: Long) {
        // nothing happens
    }

    /**
     * Returns -1 for an unknown time, as getStartTimeMs and getCurrentPosition also do.
     */
    override fun getDuration(): Long {
        return -1L
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        // nothing happens
    }

    /**
     * Reports normal speed 1 although nothing plays; getVolume likewise reports 1.
     */
    override fun getPlaybackSpeed(): Float {
        return 1F
    }

    override fun getStartTimeMs(): Long {
        // nothing happens
        return -1L
    }

    /**
     * Returns index 0 even though nothing is loaded.
     */
    override fun getCurrentIndex(): Int {
        // nothing happens
        return 0
    }

    override fun getCurrentPosition(): Long {
        // nothing happens
        return -1L
    }

    override fun pause() {
        // nothing happens
    }

    override fun play() {
        // nothing happens
    }

    override fun stop() {
        // nothing happens
    }

    override fun release() {
        // nothing happens
    }

    /**
     * The listener is dropped, so it never receives events from this player.
     */
    override fun addListener(listener: PlayerEventListener) {
        // nothing happens
    }

    /**
     * The load is ignored, so the state stays STOPPED and getBearer still returns null afterwards.
     */
    override fun load(bearer: Selectable?, playable: Playable, source: PlayableSource, startPosition: Long) {
        // nothing happens
    }

    override fun setStartTimeMs(startTimeMs: Long) {
        // nothing happens
    }

    override fun setVolume(volume: Float) {
        // nothing happens
    }

    override fun getVolume(): Float {
        return 1F
    }

}
