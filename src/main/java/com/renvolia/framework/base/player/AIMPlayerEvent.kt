package com.renvolia.framework.base.player

import android.os.Bundle

/**
 * An event raised by a player (local, cast or wearable route) and passed to every
 * [app.media2.PlayerEventListener]: what happened, the playback state at that moment,
 * the kind of source being played and any extra data (progress, error, metadata).
 */
class AIMPlayerEvent @JvmOverloads constructor(
    val source: Any?,
    val event: PlayerEvent,
    val state: PlaybackState = PlaybackState.UNKNOWN,
    val sourceType: SourceType = SourceType.UNKNOWN,
    val data: Bundle? = null
) {

    val playerEvent: PlayerEvent get() = event

    val playbackState: PlaybackState get() = state

    val bundle: Bundle? get() = data

    val extras: Bundle? get() = data

    enum class PlayerEvent {
        UNKNOWN,
        PLAYBACK,
        PROGRESS,
        METADATA,
        COMPLETE,
        ERROR,
        TERMINAL_ERROR,
        PRE_ROLL_STARTED,
        PRE_ROLL_PLAYING,
        PRE_ROLL_PAUSED,
        PRE_ROLL_STOPPED,
        PRE_ROLL_COMPLETE,
        AD_STARTED,
        AD_COMPLETE,
        CAST_DEVICES_PRESENT,
        NO_CAST_DEVICES_PRESENT,
        CAST_DEVICE_CONNECTED,
        CAST_DEVICE_DISCONNECTED
    }

    enum class PlaybackState {
        UNKNOWN,
        BUFFERING,
        PLAYING,
        PAUSED,
        STOPPED
    }

    /** How the metadata in an event's bundle is held (stored under "metatdata_type" as the ordinal). */
    enum class MetaDataType {
        PLAIN_TEXT,
        BUNDLE
    }

    override fun toString(): String = "AIMPlayerEvent(event=$event, state=$state, sourceType=$sourceType)"
}
