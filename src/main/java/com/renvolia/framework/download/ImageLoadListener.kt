/*
 * Receives the result of the download image load. A failure is logged with the URL and the method
 * returns true. A ready drawable is stored through the queue's MetadataHelper as
 * BitmapDownloadMetadata for the event's request.
 */
package com.renvolia.framework.download

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import bn.ImageCallback

import com.renvolia.framework.base.download.AIMDownloadEvent
import com.renvolia.framework.download.metadata.BitmapDownloadMetadata

import logging.Logger

class ImageLoadListener(
    private val url: String,
    private val queue: DownloadQueue,
    private val context: Context,
    private val config: DownloadConfig,
    private val event: AIMDownloadEvent
) : ImageCallback {

    override fun onLoadFailed(e: Exception): Boolean {
        Logger.logError(this, e, "Problem loading image for download metadata $url")
        return true
    }

    override fun onResourceReady(drawable: Drawable?) {
        Logger.logDebug(this, "Download metadata image resource ready")
        // The nullable cast lets a null drawable through as null. A drawable that is not a
        // BitmapDrawable makes the cast throw ClassCastException.
        queue.metadataHelper.updateMetadata(
            BitmapDownloadMetadata(
                context.applicationContext,
                config,
                event.request,
                drawable as BitmapDrawable?
            )
        )
    }
}
