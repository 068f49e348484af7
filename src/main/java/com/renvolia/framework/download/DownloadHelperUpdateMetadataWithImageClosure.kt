/*
 * Runs as a suspending closure that takes the image URL from the event's request content and, only
 * when the download config has image options, starts a load of that URL with those options. The
 * load reports to an ImageLoadListener built from the same URL, queue, context, config and event.
 */
package com.renvolia.framework.download

import android.content.Context

import com.google.android.gms.internal.cast.c_2
import com.renvolia.framework.base.download.AIMDownloadEvent

import kotlinx.coroutines.CoroutineScope

/**
 * Loads the download image and updates the download metadata with it
 */
internal class DownloadHelperUpdateMetadataWithImageClosure(
    private val evt: AIMDownloadEvent,
    private val config: DownloadConfig,
    private val context: Context,
    private val queue: DownloadQueue
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val url = evt.request.content.getDownloadImageUrl()
        val imageOptions = config.imageOptions
        // When imageOptions is null, the closure returns without loading anything and no listener
        // is created.
        if (imageOptions != null) {
            c_2.N(url, imageOptions).load(
                context,
                ImageLoadListener(
                    url,
                    queue,
                    context,
                    config,
                    evt
                )
            )
        }
    }
}
