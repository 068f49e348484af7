/*
 * Takes the result of loading a track's artwork. When it is a bitmap, it attaches it to that
 * track's detail and has the notification helper redraw the notification. Failures and other image
 * types are only logged.
 */
package app.actions

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import bn.ImageRequestOptions
import bn.ImageCallback
import com.renvolia.framework.base.player.TrackDetail
import logging.Logger

internal class NotificationImageCallback(
        private val context: Context,
        private val imageOptions: ImageRequestOptions,
        private val detail: TrackDetail,
        private val notificationController: NotificationHelper,
        private val foreground: Boolean)
    : ImageCallback {

    /**
     * Copy of the URL taken at construction; comparing it later with detail.imageUrl shows whether
     * this same detail object now points at different artwork.
     */
    private val imageUrl = detail.imageUrl

    override fun onLoadFailed(e: Exception): Boolean {
        // Only the error is logged; the notification stays as it was.
        Logger.logError(notificationController, e, "Problem loading image for notification ${detail.imageUrl}")
        return true
    }

    override fun onResourceReady(drawable: Drawable?) {
        Logger.logDebug(notificationController, "Notification image resource ready")
        when (drawable) {
            is BitmapDrawable -> {
                // a later track's detail has taken this one's place: its own load brings its artwork
                if (notificationController.currentDetail !== detail || detail.imageUrl != imageUrl) return
                // The bitmap is stored before the redraw, because the notification is rebuilt from
                // this same detail object.
                detail.bitmap = drawable.bitmap
                notificationController.updateNotification(context, detail, imageOptions, foreground)
            }
            else -> Logger.logWarning(notificationController, "Could not apply image, image is not of type BitmapDrawable")
        }
    }

}
