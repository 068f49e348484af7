/*
 * Acts as a PlaybackController that ignores every command and answers each query with a fixed
 * value. It returns -1 for times and positions, 0 for index and queue size, false for hasNext and
 * hasPrevious, null for the queue and current media, and UNKNOWN for the state. The class is open,
 * so a subclass can override only the members it needs.
 */
package com.renvolia.framework.player

import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.base.player.PlaybackController
import app.media2.ChangeListener
import app.media2.Playable
import app.media2.PlayableSource
import app.media2.PlayerEventListener
import app.media2.ProgressObserver

open class NoOpPlayer : PlaybackController  {
    /**
     * Listeners are never stored, so nothing registered here is ever called back.
     */
    override fun removeListener(listener: PlayerEventListener) {
    }

    override fun getPlaybackState(): AIMPlayerEvent.PlaybackState {
        return AIMPlayerEvent.PlaybackState.UNKNOWN
    }

    override fun addListener(listener: PlayerEventListener) {
    }

    override fun rewind() {
        // nothing happens
    }

    override fun fastForward() {
        // nothing happens
    }

    override fun seekTo(positionMs: Long) {
        // nothing happens
    }

    override fun addToQueue(index: Int, services: List<PlayableSource?>) {
        // nothing happens
    }

    /**
     * Returns -1 in place of a duration, like the other time getters in this class.
     */
    override fun getDuration(): Long {
        // nothing happens
        return -1L
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        // nothing happens
    }

    override fun skipToNext() {
        // nothing happens
    }

    override fun getItemPosition(service: PlayableSource): Long {
        // nothing happens
        return -1L
    }

    override fun getStartTimeMs(): Long {
        // nothing happens
        return -1L
    }

    override fun getCurrentIndex(): Int {
        // nothing happens
        return 0
    }

    override fun hasNext(): Boolean {
        // nothing happens
        return false
    }

    override fun hasPrevious(): Boolean {
        // nothing happens
        return false
    }

    override fun getQueue(): Playable? {
        // nothing happens
        return null
    }

    override fun getQueueSize(): Int {
        // nothing happens
        return 0
    }

    override fun removePositionListener(listener: ChangeListener) {
        // nothing happens
    }

    override fun skipToPrevious() {
        // nothing happens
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

    /**
     * Each call builds a new PlayerCallbacks tied to this player, so progress listeners added to
     * one result are not kept by the next call.
     */
    override fun getCurrentItem(): ProgressObserver {
        return PlayerCallbacks(this)
    }

    override fun getCurrentMedia(): PlayableSource? {
        return null
    }

    /**
     * Nothing is loaded, so getCurrentMedia still returns null afterwards.
     */
    override fun loadItem(media: PlayableSource, queue: Playable) {
        // nothing happens
    }

    override fun setStartTimeMs(startTimeMs: Long) {
        // nothing happens
    }

}
