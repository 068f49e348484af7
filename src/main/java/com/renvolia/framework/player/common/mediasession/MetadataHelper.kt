package com.renvolia.framework.player.common.mediasession

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.base.player.TrackDetail

/** Builds what the media session shows: the metadata of what plays and the transport actions on offer. */
class MetadataHelper {

    /** The session metadata for [detail], with its artwork at [artworkUri] when there is one. */
    fun build(detail: TrackDetail, artworkUri: Uri?): MediaMetadataCompat {
        val builder = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, detail.contentTitle ?: detail.title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, detail.contentTitle ?: detail.title)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, detail.artist ?: detail.contentText)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, detail.contentText ?: detail.artist)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, detail.duration)
        if (artworkUri != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, artworkUri.toString())
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, artworkUri.toString())
        }
        detail.image?.let { builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, it) }
        return builder.build()
    }

    /** The transport actions for the state: play or pause, stop, and the skips that are possible. */
    fun buildActions(
        playing: Boolean,
        state: AIMPlayerEvent.PlaybackState,
        canSkipToNext: Boolean,
        canSkipToPrevious: Boolean
    ): Long {
        var actions = PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
            PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH
        actions = if (playing || state == AIMPlayerEvent.PlaybackState.PLAYING || state == AIMPlayerEvent.PlaybackState.BUFFERING) {
            actions or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_STOP
        } else {
            actions or PlaybackStateCompat.ACTION_PLAY
        }
        if (canSkipToNext) actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
        if (canSkipToPrevious) actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        return actions
    }
}
