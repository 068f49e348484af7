/*
 * Runnable that adds the repo's podcast media items to a shared list and answers a browse request
 * the service had left pending.
 */
package com.bellavex.service

import android.support.v4.media.MediaBrowserCompat

import com.bellavex.model.androidauto.AndroidAutoRepo

class PodcastMediaItemsTask(
    val podcasts: List<*>?,
    val service: BellaVexAndroidAutoService,
    val mediaItems: MutableList<MediaBrowserCompat.MediaItem>
)
    : Runnable {

    override fun run() {
        val service = this.service
        val mediaItems = this.mediaItems
        // The podcasts list is checked only for null; the items added come from AndroidAutoRepo,
        // not from this list.
        if (this.podcasts != null) {
            AndroidAutoRepo.getPodcastsMediaItems()?.also {
                mediaItems.addAll(it)
            }
            // deliver the items to a browse request that was waiting for them
            val pendingResult = service.pendingResult
            val pendingParentId = service.pendingParentId
            // Both pending fields are cleared after delivery, so a pending request is answered
            // once only.
            if (pendingResult != null && pendingParentId != null) {
                service.updateDirectory(mediaItems, pendingResult, pendingParentId)
                service.pendingResult = null
                service.pendingParentId = null
            }
        }
    }
}
