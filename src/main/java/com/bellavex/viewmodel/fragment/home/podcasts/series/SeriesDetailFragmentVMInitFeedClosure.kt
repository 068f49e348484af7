/*
 * Listens to the series' podcast feed and reacts to each refresh result. A multi-feed channel is
 * built from vm.podcastFeed in the given scope, and a subscription to that feed is drained result
 * by result. Successful results replace vm.podcasts and can mark the trial as eligible, while
 * failures are only logged, with the channel object as the logging receiver.
 */
package com.bellavex.viewmodel.fragment.home.podcasts.series

import androidx.lifecycle.w_2
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.podcasts.PodcastItem
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.createMultiFeedChannel
import com.renvolia.framework.player.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import logging.logDebug
import logging.logError
import logging.logException

internal class SeriesDetailFragmentVMInitFeedClosure(
    private val vm: SeriesDetailFragmentVM
) : suspend (CoroutineScope) -> Unit {

    /**
     * consumeEach suspends until the subscription channel closes and cancels it when the loop
     * ends, so this call lasts as long as the feed keeps sending.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        createMultiFeedChannel(scope, arrayListOf<Feed<*>?>(vm.podcastFeed)).let { feedRepo ->
            vm.podcastFeed.openSubscription().let { r ->
                r.consumeEach { fr ->
                    when {
                        // A null success flag counts as a failure, the same as false.
                        fr.success == true -> {
                            // Success
                            feedRepo.logDebug("Podcasts feed refreshed successfully")
                            vm.podcasts.value = fr.data
                            // A null or empty list gives false, so nothing is bound.
                            val isTrailer = vm.podcasts.value?.firstOrNull()?.isTrailer ?: false
                            if (isTrailer) {
                                // A first item exists here, so the list is non-empty and
                                // lastOrNull finds an element; for [trailer, ep1, ep2] the bound
                                // item is ep2.
                                val el = vm.podcasts.value?.lastOrNull()!!
                                vm.messages.bind(el, null, Player, DownloadManager, PodcastDownloadRepo.permissionRational, "Downloading")
                                vm.trialEligible.setValue(true)
                            }
                            if (vm.podcasts.value?.firstOrNull()?.isTrailer ?: false) {
                                val el = vm.podcasts.value?.lastOrNull()!!
                                vm.messages.bind(el, null, Player, DownloadManager, PodcastDownloadRepo.permissionRational, "Downloading")
                                vm.trialEligible.setValue(true)
                            }
                        }
                        else -> {
                            // Fail
                            fr.error?.let { t ->
                                t.logException(t, "Problem loading Podcasts feed")
                            } ?: run {
                                // Reached when the result carries no throwable, so only a message
                                // is logged.
                                feedRepo.logError("Problem loading Podcasts feed")
                            }
                        }
                    }
                }
            }
        }
    }
}
