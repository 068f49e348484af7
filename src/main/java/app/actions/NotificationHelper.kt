/*
 * Supports NotificationController in three ways: factory functions turn a PlayableSource and
 * player flags into a TrackDetail, extensions classify action strings and playback states, and
 * createDefaultActions builds the default button list. updateNotification posts a detail and
 * fetches missing artwork. controller must be assigned from outside before anything is posted.
 * When artwork is missing, updateNotification posts at once without it and starts an image load.
 * The load's NotificationImageCallback stores the bitmap on the same detail and calls back into
 * updateNotification.
 */
package app.actions

import android.content.Context
import com.nornevan.c98fm.R
import com.google.android.gms.internal.cast.c_2
import com.renvolia.framework.base.player.AIMPlayerEvent.PlaybackState
import com.renvolia.framework.base.player.TrackDetail
import com.renvolia.framework.base.player.isPause
import com.renvolia.framework.base.player.isStop
import bn.ImageRequestOptions
import app.media2.Entry
import app.media2.PlayableSource
import app.media2.duration
import kotlin.text.k_2
import logging.Logger

internal class NotificationHelper {

    companion object {

        /**
         * A null source yields an empty title and description, no image fields and a duration of
         * -1.
         */
        fun fromMetadata(
            source: PlayableSource?,
            state: PlaybackState,
            isSeekable: Boolean,
            hasNext: Boolean,
            hasPrevious: Boolean,
            hasDisconnect: Boolean,
            accessibilityState: String?
        ) =
            with(source) {
                create(
                    this?.title ?: "",
                    this?.description ?: "",
                    this?.imageUrl,
                    this?.imageErrorUrl,
                    this?.imageErrorRes,
                    state,
                    isSeekable,
                    hasNext,
                    hasPrevious,
                    hasDisconnect,
                    accessibilityState,
                    this?.duration ?: -1L
                )
            }

        /**
         * title feeds both the ticker and the content title, and accessibilityState becomes the
         * notification's sub text.
         */
        fun create(
            title: String?,
            description: String?,
            imageUrl: String?,
            imageErrorUrl: String?,
            imageErrorRes: Int?,
            state: PlaybackState,
            isSeekable: Boolean,
            hasNext: Boolean,
            hasPrevious: Boolean,
            hasDisconnect: Boolean,
            accessibilityState: String?,
            duration: Long
        ): TrackDetail {
            return TrackDetail(
                smallIcon = R.drawable.status,
                imageUrl = imageUrl,
                imageErrorUrl = imageErrorUrl,
                imageErrorRes = imageErrorRes,
                title = title,
                subText = accessibilityState,
                contentTitle = title,
                contentText = description,
                playbackState = state,
                isSeekable = isSeekable,
                hasNext = hasNext,
                hasPrevious = hasPrevious,
                hasDisconnect = hasDisconnect,
                duration = duration
            )

        }
    }

    /**
     * Must be set before updateNotification is called; while it is null, nothing is posted, though
     * an image load can still start.
     */
    var controller: NotificationController? = null

    /**
     * Holds the last detail passed to updateNotification, including null.
     */
    var currentDetail: TrackDetail? = null

    /**
     * Each classifier passes the action string and its suffix constant to k_2.w1; both custom
     * queue entries and default buttons are matched through these suffixes.
     */
    fun String.isActionNext() = k_2.w1(this, ".action.NEXT", false)

    fun String.isActionPrevious() = k_2.w1(this, ".action.PREVIOUS", false)

    fun String.isActionDisconnect() = k_2.w1(this, ".action.DISCONNECT", false)

    fun String.isActionStop() = k_2.w1(this, ".action.STOP", false)

    fun String.isActionPlay() = k_2.w1(this, ".action.PLAY", false)

    fun String.isActionPause() = k_2.w1(this, ".action.PAUSE", false)

    // The play action is offered while playback is stopped or paused
    fun PlaybackState.isPlay() = this == PlaybackState.STOPPED || this == PlaybackState.PAUSED

    /**
     * Covers the same two states as isPlay; NotificationController.update uses it to decide
     * whether the service stays in the foreground.
     */
    fun isPausedOrStopped(playbackState: PlaybackState) =
        playbackState == PlaybackState.PAUSED || playbackState == PlaybackState.STOPPED

    /**
     * Returns one or two entries: a playback button chosen by precedence, then a disconnect button
     * when the track allows it. The precedence is pause first, then stop, then play, so if both
     * isPause and isStop hold, only pause is offered.
     */
    fun createDefaultActions(context: Context, detail: TrackDetail): List<Entry> {
        val actions = ArrayList<Entry>()
        val playbackAction = when {
            detail.playbackState.isPause(detail.isSeekable) -> NotificationButton(
                R.drawable.pause_button,
                context.getString(R.string.talkback_pause_button),
                ".action.PAUSE"
            )
            detail.playbackState.isStop(detail.isSeekable) -> NotificationButton(
                R.drawable.stop_button,
                context.getString(R.string.talkback_stop_button),
                ".action.STOP"
            )
            else -> NotificationButton(
                R.drawable.play_button,
                context.getString(R.string.talkback_play_button),
                ".action.PLAY"
            )
        }
        actions.add(playbackAction)
        if (detail.hasDisconnect) {
            actions.add(
                NotificationButton(
                    R.drawable.disconnect,
                    context.getString(R.string.talkback_disconnect),
                    ".action.DISCONNECT"
                )
            )
        }
        return actions
    }

    fun updateNotification(
        context: Context,
        detail: TrackDetail?,
        imageOptions: ImageRequestOptions?,
        foreground: Boolean
    ) {
        currentDetail = detail
        detail?.let {
            when {
                // With a bitmap already present, no load is needed; foreground forces a foreground
                // post, and otherwise update applies the keepInForeground rule.
                detail.bitmap != null -> {
                    when (foreground) {
                        true -> controller?.apply { show(true, buildNotification(detail)) }
                        else -> controller?.apply { update(detail) }
                    }
                }
                else -> {
                    detail.imageUrl?.let { imageUrl ->
                        Logger.logDebug(this, "updateNotificationWithImageUrl")
                        // The load starts only when both an image URL and request options exist;
                        // without them the notification keeps the default image.
                        imageOptions?.let {
                            c_2
                                .N(imageUrl, it)
                                .apply {
                                    fallbackUrl = detail.imageErrorUrl ?: ""
                                    placeholderRes = detail.imageErrorRes ?: -1

                                    withMaxHeight()
                                    withMaxWidth()
                                }
                                .load(context, NotificationImageCallback(context, it, detail, this, false))
                        }
                    }
                    // Posted right away with the default image so the notification does not wait
                    // on the load, which reposts once the image arrives.
                    when (foreground) {
                        true -> controller?.apply { show(true, buildNotification(detail)) }
                        else -> controller?.apply { update(detail) }
                    }
                }
            }
        }
    }

}
