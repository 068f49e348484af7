/*
 * Tracks how many free listens a user has left and spends one when gated playback passes a minute.
 * When init finds trials enabled and a URL, it builds a feed and collects its results on the main
 * thread. Each successful result replaces the stored list and publishes a capped count string
 * through listens. The same init registers this object as a player listener. Playback events then
 * decrement the first item's count locally and report it, until the next refresh overwrites it.
 */
package com.bellavex.model.freelisten

import androidx.lifecycle.w_2
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.user.ReportingManager
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.core.Core
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.createMultiFeedChannel
import com.renvolia.framework.player.Player
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import com.renvolia.framework.feed.FeedConfig
import kotlin.collections.o_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.Logger
import app.media2.PlayerEventListener

object FreeListenRepo : CommunicorpHeader(), PlayerEventListener {

    var feed: FreeListenFeed? = null
        private set
    /**
     * Stays false unless the revenuecat/hasTrials config value parses as true, which blocks feed
     * creation and listener registration.
     */
    var enabled = false

    private var freeListens: List<FreeListenItem>? = null
    var listens = w_2<String>()

    fun init() {
        Logger.logDebug(this, "init()")

        val config = Core.config
        if (config != null && config.matches("revenuecat", "hasTrials")) {
            // parseBoolean yields true only for "true", ignoring case, so a null or any other
            // value turns trials off.
            enabled = java.lang.Boolean.parseBoolean(Core.config?.getValue(
                "revenuecat",
                "hasTrials"
            ))
        }
        val sp = Api.userFreeListens
        // If either check fails, no new feed or listener is set up, and any feed from an earlier
        // call is left as it was.
        if (!sp.isNullOrEmpty() && enabled) {
            Logger.logDebug(this, "url: $sp")

            // headerBuilder is not declared here; it is replaced on every init, so each new
            // request gets a fresh builder.
            headerBuilder = HttpHeaderBuilder()
            val fRequest = FeedRequest(
                "FreeListenFeed", url = sp,
                headerBuilder = headerBuilder
            )

            feed = FreeListenFeed(FeedConfig(source = CachingHttpFeed(fRequest)), onRequest)

            // Every init call launches another collector coroutine on the main dispatcher.
            CoroutineScope(Dispatchers.Main).launch {
                feed?.openSubscription()
                    ?.consumeEach { result ->
                        if (result.success == true) {
                            Logger.logDebug(this, "Free listen feed refreshed successfully")

                            // This is an unchecked cast; the data is the list FreeListenFeed
                            // stored.
                            freeListens = result.data as List<FreeListenItem>?
                            updateListens()
                        } else {

                            val err = result.error
                            if (err != null) {
                                Logger.logException(err, err, "Problem loading free listen feed")
                            } else {
                                Logger.logError(
                                    this,
                                    "Problem loading free listen feed"
                                )
                            }
                        }
                    }
            }
            Player.addListener(this)
        }
    }

    private fun updateListens() {
        freeListens?.let { list ->
            var listens = 0
            list.forEach { listens += it.currentListens }

            // The sum is clamped for display. For example, counts of 40 and 70 give 110, which
            // publishes "99+", while a negative total publishes "0".
            if (listens < 0) {
                this@FreeListenRepo.listens.l(
                    "0"
                )
            } else if (listens > 99) {
                this@FreeListenRepo.listens.l(
                    "99+"
                )
            } else {
                this@FreeListenRepo.listens.l(
                    listens.toString()
                )
            }
        }
    }

    /**
     * Returns true only when o_2.i0 yields a non-null item whose currentListens is above 0; a null
     * list returns false.
     */
    fun canPlay(): Boolean {
        freeListens?.let {
            val item = o_2.i0(it)
            return item != null && item.currentListens > 0
        } ?: return false
    }

    private fun patchPlay() {
        freeListens?.let {
            o_2.i0(it)?.run {
                // The decrement only changes the in-memory copy and can be overwritten when the
                // feed next refreshes.
                currentListens--
                ReportingManager.reportUpdateFreeListen()
                updateListens()
            }
        }
    }

    // A free listen is used up once a paywalled, non-trailer episode has played for a minute
    override fun playerEventReceived(evt: AIMPlayerEvent) {
        val service = Player.currentService as? PodcastItem
        if (service != null) {
            if (RevenueCatManager.hasTrials) {
                if (service.isTrailer != true) {
                    if (service.paywall == true) {
                        if (evt.state == AIMPlayerEvent.PlaybackState.PLAYING || evt.event == AIMPlayerEvent.PlayerEvent.PROGRESS) {
                            // Events arrive repeatedly during playback, so setting trialSpent
                            // first keeps one episode from spending more than one listen. 60 *
                            // 1000 is 60000 ms, or one minute.
                            if (!service.trialSpent && Player.currentPosition >= 60 * 1000 && !RevenueCatManager
                                    .isPurchased(service)
                            ) {

                                Logger.logInfo(service, "Free trial used")
                                service.trialSpent = true

                                patchPlay()
                            }
                        }
                    }
                }
            }
        }
    }

    fun startFreeListenFeed() {
        // The old feed is stopped before init replaces it. createMultiFeedChannel then gets the
        // new feed, or a list holding null if init left feed unset.
        stopFreeListenFeed()
        init()
        CoroutineScope(Dispatchers.Main).launch {
            createMultiFeedChannel(this, arrayListOf<Feed<*>?>(feed))
        }
    }

    fun clearDown() {
        // Only the player listener is removed; stopping the feed is left to stopFreeListenFeed.
        Player.removeListener(this)
    }

    fun stopFreeListenFeed() {
        feed?.stopFeed()
    }
}
