package com.bellavex.model.triton

import com.bellavex.model.podcasts.PodcastItem

/**
 * PlayerAdMonitor calls serviceStarted for each new PodcastItem, then serviceFinished or
 * adFinished at most once per service.
 */
interface AdMonitorListener {

    /**
     * A listener which is notified when the service started
     *
     * @param podcastItem   The podcast item which has started
     */
    fun serviceStarted(podcastItem: PodcastItem)

    /**
     * A listener which is notified when the service finished
     *
     * @param podcastItem   The podcast item which has finished
     */
    fun serviceFinished(podcastItem: PodcastItem)

    /**
     * A listener which is notified when an ad finished
     *
     * @param tritonAudio   The triton ad which has finished
     */
    fun adFinished(tritonAudio: TritonAudio)

}
