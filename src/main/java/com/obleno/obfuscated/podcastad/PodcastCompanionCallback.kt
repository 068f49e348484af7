/*
 * Handles the result of a companion request for one podcast ad. A success carrying a non-empty
 * image URL attaches that companion to the ad data. It then tells the ad break manager's listeners
 * that the ad was updated.
 */
package com.obleno.obfuscated.podcastad

import com.ad.core.adBaseManager.AdEvent
import com.ad.core.utils.phone.ResultIO
import com.obleno.core.podcast.OblenoAdPodcastManager
import api.AdEventHolder

internal class PodcastCompanionCallback(
    private val manager: OblenoAdPodcastManager,
    private val podcastAdData: PodcastAdData
): (ResultIO<Pair<String?, Any?>, Error>) -> Unit {

    override fun invoke(p1: ResultIO<Pair<String?, Any?>, Error>) {
        when (p1) {
            is ResultIO.Success -> {
                val imageUrl = p1.success?.first
                // A null or empty URL is ignored, so the listeners hear nothing.
                if (imageUrl?.isNotEmpty() == true) {
                    podcastAdData.adData.addAdCompanion(imageUrl)
                    manager.adBreakManager?.notifyListeners(AdEventHolder(AdEvent.Type.State.AdUpdated, podcastAdData.adData, null))
                }
            }
            // A failed companion request leaves the ad without a companion
            is ResultIO.Failure -> Unit
        }
    }
}
