package com.renvolia.framework.base.player

import android.graphics.Bitmap
import com.renvolia.framework.base.player.AIMPlayerEvent.PlaybackState

/**
 * What is playing now, as shown in the media notification and the media session
 */
class TrackDetail(
    var smallIcon: Int? = null,
    var imageUrl: String? = null,
    var imageErrorUrl: String? = null,
    var imageErrorRes: Int? = null,
    var title: String? = null,
    var subText: String? = null,
    var contentTitle: String? = null,
    var contentText: String? = null,
    var playbackState: PlaybackState = PlaybackState.UNKNOWN,
    var isSeekable: Boolean = false,
    var hasNext: Boolean = false,
    var hasPrevious: Boolean = false,
    var hasDisconnect: Boolean = false,
    var canPause: Boolean = false,
    var isCasting: Boolean = false,
    var duration: Long = -1L,
    var artist: String? = null,
    var display: String? = null,
    var image: Bitmap? = null,
    var notificationId: Int? = null
) {

    /**
     * A detail with its artwork already loaded
     */
    constructor(
        image: Bitmap?,
        smallIcon: Int?,
        imageUrl: String?,
        imageErrorUrl: String?,
        imageErrorRes: Int?,
        subText: String?,
        title: String?,
        artist: String?,
        contentTitle: String?,
        contentText: String?
    ) : this(
        smallIcon = smallIcon,
        imageUrl = imageUrl,
        imageErrorUrl = imageErrorUrl,
        imageErrorRes = imageErrorRes,
        title = title,
        subText = subText,
        contentTitle = contentTitle,
        contentText = contentText,
        artist = artist,
        image = image,
        playbackState = PlaybackState.UNKNOWN
    )

    /** The artwork, once loaded */
    var bitmap: Bitmap?
        get() = image
        set(value) {
            image = value
        }

    /** The artwork's address */
    var artworkUrl: String?
        get() = imageUrl
        set(value) {
            imageUrl = value
        }

    /** The address to load when the artwork fails */
    var imageFallbackUrl: String?
        get() = imageErrorUrl
        set(value) {
            imageErrorUrl = value
        }

    val fallbackUrl: String? get() = imageErrorUrl

    /** The drawable to show when no artwork loads */
    var imagePlaceholderRes: Int?
        get() = imageErrorRes
        set(value) {
            imageErrorRes = value
        }

    val placeholderRes: Int? get() = imageErrorRes

    var durationMs: Long
        get() = duration
        set(value) {
            duration = value
        }

    override fun toString(): String =
        "TrackDetail(title=$title, artist=$artist, contentTitle=$contentTitle, contentText=$contentText, " +
            "imageUrl=$imageUrl, playbackState=$playbackState, isSeekable=$isSeekable, duration=$duration)"
}
