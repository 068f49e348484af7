/*
 * Plays on-demand audio adverts before podcast items. init reads a stored flag and, when it is on,
 * registers this object with PlayerAdMonitor so that service and advert events come back here.
 * When a service starts without a completed pre-roll, play calls request, which builds an HTTP
 * feed, loads it on the main dispatcher and passes the result to a callback; play then queues the
 * pre-roll audio. When the monitor reports a finished advert, it is marked complete and, after
 * half a second, the listener given to insertAds hears about the current service. All state lives
 * in this singleton's fields, so init must run before play can queue anything.
 */
package com.bellavex.model.triton

import com.renvolia.framework.feed.FeedConfig
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import app.logging.AppLogger
import app.media2.PlayableSource
import app.startup.KeyValueStore
import com.bellavex.model.podcasts.PodcastItem
import com.renvolia.framework.feed.FeedLoader
import com.renvolia.framework.player.Player
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.Logger

object TritonOnDemandManager : AdMonitorListener {

    var enabled = false
    var feed: TritonFeed? = null
        private set
    private var player: Player? = null
    private var tritonListener: TritonListener? = null
    private var currentService: PlayableSource? = null

    // Initialise the Triton component for on demand
    fun init(keyValueStore: KeyValueStore?, player: Player) {
        AppLogger.instance.debug("TritonOnDemandManager init()")
        // Only the exact string "true" turns ads on; a null store, a missing key, or values such
        // as "TRUE" or "1" leave enabled false.
        enabled =  keyValueStore?.getValue("triton", "enabled")?.toBooleanStrictOrNull() ?: false
       // When disabled, player stays null and no monitor listener is registered, so later play
       // calls queue nothing.
       if (enabled) {
           this.player = player
           PlayerAdMonitor.init(player)
           PlayerAdMonitor.addAdMonitorListener(this)
       }
    }

    //-Let class know who to send Triton back too
    fun insertAds(listener: TritonListener) {
        tritonListener = listener
    }

    /**
     *  Play Ad content
     */
    fun play(podcastItem: PodcastItem, type: AdvertType) {
        AppLogger.instance.debug("Triton Manager play: $podcastItem")
        // Remembered so adFinished can report it later; each play call overwrites it.
        currentService = podcastItem
        request(podcastItem, type) { adService ->
            adService?.preRoll?.audio?.let {
                // Index 0 puts the advert ahead of everything already queued; nothing is queued
                // when the callback gets null or the item has no pre-roll audio.
                player?.addToQueue(0, arrayListOf(it))
            }
        }
    }

    // Make a request for an ad
    fun request(
        podcastItem: PodcastItem,
        type: AdvertType,
        onComplete: (PodcastItem?) -> Unit
    ) {
        AppLogger.instance.debug("Triton ad requested")
        // The advert type is inserted into the query through its string form.
        val url = "https://od-spy.live.streamtheworld.com/ondemand/ars?stid=920363&type=${type}&scenario=vast-multiple-media"

        if (url.isNotEmpty()) {
            if (enabled) {
                Logger.info(this,  "url: $url")

                val headerBuilder =
                    HttpHeaderBuilder(
                        contentType = "application/json"

                    )

                val feedRequest =
                    FeedRequest(
                        feedName = "TritonFeed",
                        url = url,
                        headerBuilder = headerBuilder,
                    )


                // Each request replaces the feed, so the public property reflects only the latest
                // request.
                feed =
                    TritonFeed(
                        podcastItem,
                        type,
                        FeedConfig(
                            source = CachingHttpFeed(feedRequest),
                        ),
                    ) {
                    }

                // Start the feed
                CoroutineScope(Dispatchers.Main).launch {
                    val feedsLoader = FeedLoader.load(this, arrayListOf(feed))

                    // consumeEach handles every result the subscription emits, so onComplete may
                    // run once per emission.
                    feed?.openSubscription()?.consumeEach {
                        when (it.success) {
                            true -> {
                                Logger.info(feedsLoader, "Triton feed refreshed successfully")
                                // A successful result with null data never calls onComplete, so
                                // the caller gets no notice in that case.
                                if (it.data != null) {
                                    // Only pre-rolls are stored on the item; other types hand back
                                    // the item unchanged.
                                    if(type==AdvertType.PRE_ROLL) {
                                        podcastItem.preRoll = it.data
                                    }
                                    onComplete(podcastItem)
                                }
                            }
                            else ->
                                if (it.error != null) {
                                    Logger.errorWithThrowable(
                                        it.error!!,
                                        it.error,
                                        "Problem loading triton feed"
                                    )
                                    onComplete(null)
                                } else {
                                    Logger.error(feedsLoader, "Problem loading triton feed")

                                    onComplete(null)
                                }
                        }
                    }
                }
            }
        }
    }

    /**
     *  Marks the advert complete and, after a short delay, tells the listener when a pre-roll has finished
     */
    override fun adFinished(advert: TritonAudio) {
        AppLogger.instance.debug("Triton Manager finished: $advert" )

        // This flag is what stops serviceStarted from requesting the same pre-roll again.
        advert.isComplete = true

        val timer = Timer()
        // The task runs after 500 ms on the Timer's thread, then hops to Main so the listener runs
        // there; finished non-pre-roll adverts are never reported.
        timer.schedule(object : TimerTask() {
            override fun run() {
                CoroutineScope(Dispatchers.Main).launch {
                    if (advert.type == AdvertType.PRE_ROLL) {tritonListener?.adFinished(currentService) }
                }
            }

        }, 500)
    }

    override fun serviceFinished(podcastItem: PodcastItem) {
        AppLogger.instance.debug("Service finished: $podcastItem")

    }

    override fun serviceStarted(podcastItem: PodcastItem) {
        AppLogger.instance.debug("Serviced Started: $podcastItem")


        // A missing pre-roll (null) and an unfinished one both trigger a request.
        if(podcastItem.preRoll?.audio?.isComplete != true) {
            play(podcastItem,  AdvertType.PRE_ROLL)
        }
    }

}
