package com.renvolia.framework.base.player

import com.renvolia.framework.base.player.AIMPlayerEvent.PlaybackState

// Which button the media controls show for a playback state: a stream that cannot seek (live) is
// stopped, seekable media is paused.

fun PlaybackState.isStop(isSeekable: Boolean): Boolean =
    !isSeekable && (this == PlaybackState.PLAYING || this == PlaybackState.BUFFERING)

fun PlaybackState.isPause(isSeekable: Boolean): Boolean =
    isSeekable && (this == PlaybackState.PLAYING || this == PlaybackState.BUFFERING)
