/*
 * Keeps one app-wide ordered queue of podcasts and mirrors it into the player's playlist, the
 * server and the queue page. init must run first: it registers this object as a player listener
 * and starts a QueueFeed whose successful emissions replace the queue wholesale. Local changes
 * (add, remove, removeSelected, swap) go through updateQueueInPlaylist, which re-splices the queue
 * after the playing podcast and then posts the whole queue through postQueue, post and
 * sendRequest. Page rows are rebuilt into queuePageItems by updateQueuePageItems, and clearDown
 * undoes init's registration and stops the feed.
 */
package com.bellavex.model.queue

import androidx.lifecycle.MutableLiveData
import com.nornevan.c98fm.R
import com.bellavex.model.BaseItem
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.api.Api
import com.bellavex.model.misc.TitleItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.strings.StringRepo
import com.bellavex.model.triton.TritonOnDemand
import com.renvolia.framework.analytics.Analytics
import com.renvolia.framework.player.Player
import com.renvolia.framework.feed.FeedConfig
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.launch
import logging.Logger
import app.media2.ChangeListener
import app.media2.Playable
import app.media2.PlayableSource
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.util.Collections

object QueueManager:
    CommunicorpHeader(),
    ChangeListener {

    /**
     * Assigned only by init, and only when Api.queueUrl is non-empty.
     */
    var feed: QueueFeed? = null
        private set

    val JSON: MediaType = "application/json; charset=utf-8".toMediaType()

    val queue: ArrayList<PodcastItem> = ArrayList()
    /**
     * Built by addPlaylist, then edited in place by updateQueueInPlaylist whenever the queue
     * changes.
     */
    val playlist: ArrayList<PlayableSource> = ArrayList()
    /**
     * Rows for the queue page: optional now-playing title plus podcast, then a next-up title plus
     * the queue.
     */
    var queuePageItems = MutableLiveData<List<BaseItem>>()

    /**
     * Returns the live queue itself, not a copy, so callers can mutate it without triggering a
     * resync.
     */
    val items: ArrayList<PodcastItem> get() = queue

    /**
     * Duplicates by equals are rejected with false; otherwise the podcast goes to the end, the
     * playlist and server are resynced, and an add-to-queue event is tracked.
     */
    fun add(podcast: PodcastItem): Boolean {
        Logger.debug(this, "add(${podcast.theTitle})")
        return if (!queue.contains(podcast)) {
            queue.add(podcast)
            updateQueueInPlaylist()
            Analytics.run {
                val event = createEvent(BellaVexAnalytics.Event.ADD_TO_QUEUE)
                BellaVexAnalytics.addPodcastValuesForEvent(event, podcast)
                track(event)
            }
            true
        } else false
    }

    /**
     * Rebuilds the playlist from podcastItems and inserts the whole queue right after the item at
     * position. Example: items [A,B,C], position 1, queue [Q] gives [A,B,Q,C]; a position outside
     * the list leaves the queue out.
     */
    fun addPlaylist(podcastItems: List<PodcastItem>, position: Int, demand: TritonOnDemand? = null) {
        Logger.debug(this, "addPlaylist(${podcastItems.size}, $position)")
        playlist.clear()
        val itr = podcastItems.iterator()
        var idx = 0
        while (itr.hasNext()) {
            itr.next().let {
                Logger.debug(this, "  + Playlist item [${it.theTitle}]")
                playlist.add(it)
                if (position == idx) {
                    for (item in queue) {
                        item?.let {
                            Logger.debug(this, "  + Queue item [${it.theTitle}")
                            playlist.add(it)
                        }
                    }
                }
            }
            idx++
        }
    }

    /**
     * The feed object is kept after stopping; only init creates a new one.
     */
    fun clearDown() {
        Player.positionListeners.remove(this)
        feed?.stopFeed()
    }

    fun contains(podcast: PodcastItem): Boolean {
        return queue.contains(podcast)
    }

    fun init() {
        Player.addPositionListener(this)
        Logger.info(this, "init()")

        Api.queueUrl?.let { url ->
            if (url.isNotEmpty()) {
                Logger.info(this, "url: $url")
                // headerBuilder and onRequest are not declared in this object, so they come from a
                // supertype.
                headerBuilder = HttpHeaderBuilder(null, null, "application/json")
                val request = FeedRequest(
                        feedName = "QueueFeed",
                        url = url,
                        headerBuilder = headerBuilder
                )
                feed = QueueFeed(FeedConfig(source = CachingHttpFeed(request)), onRequest)

                // Collects on the main thread; a successful emission replaces the queue without
                // touching the playlist, posting back or refreshing page items.
                CoroutineScope(Dispatchers.Main).launch {
                    feed?.openSubscription()?.consume {
                        for (data in this) {
                            // success is compared with true, so a null flag counts as a failure
                            // and leaves the queue as it was.
                            if (data.success == true) {
                                Logger.info(this@launch, "Queue feed refreshed successfully")

                                data.data?.apply items@{
                                    queue.apply {
                                        clear()
                                        addAll(this@items)
                                    }
                                }
                            } else {
                                data.error?.let { error ->
                                    Logger.error(error, error, "Problem loading Queue feed")
                                } ?: Logger.warn(this@launch, "Problem loading Queue feed")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The argument is only logged; the player's current service is read instead, and a podcast
     * that starts playing is taken out of the queue. The page is refreshed even when remove finds
     * nothing.
     */
    override fun onServiceChanged(service: PlayableSource?) {
        Logger.debug(this, "onServiceChanged()")
        Logger.debug(this, "to: $service")
        when (val currentService = Player.currentService) {
            is PodcastItem -> {
                remove(currentService)
                updateQueuePageItems()
            }
        }
    }

    override fun onSourceChanged(source: Playable?) {
        Logger.debug(this, "onSourceChanged()")
        Logger.debug(this, "to: $source")
    }

    /**
     * Mirrors add: a podcast not in the queue returns false with no resync or analytics.
     */
    fun remove(podcast: PodcastItem): Boolean {
        Logger.debug(this, "remove(${podcast.theTitle})")
        return if (queue.contains(podcast)) {
            queue.remove(podcast)
            updateQueueInPlaylist()
            Analytics.run {
                val event = createEvent(BellaVexAnalytics.Event.REMOVE_FROM_QUEUE)
                BellaVexAnalytics.addPodcastValuesForEvent(event, podcast)
                track(event)
            }
            true
        } else false
    }

    fun removeSelected() {
        // Selected items are gathered first, because removing from queue inside forEach would
        // break the iteration. One event is tracked per item, but only one resync and post follow.
        val removed = ArrayList<PodcastItem>()
        queue.forEach { item ->
            if (item.isSelected) {
                removed.add(item)
                Analytics.run {
                    val event = createEvent(BellaVexAnalytics.Event.REMOVE_FROM_QUEUE)
                    BellaVexAnalytics.addPodcastValuesForEvent(event, item)
                    track(event)
                }
            }
        }
        queue.removeAll(removed)
        updateQueueInPlaylist()
        updateQueuePageItems()
    }

    /**
     * Does nothing when the url, the authorization token or the json is null.
     */
    private fun post(url: String?, json: JSONObject?) {
        Logger.debug(this, "post()")

        url?.let {
            Api.authorizationToken?.let { token ->
                Logger.info(token, "token: Bearer ****")

                if (null != json) {
                    Logger.debug(token, "url: $url")
                    Logger.debug(token, "json: $json")

                    val body = json.toString().toRequestBody(JSON)
                    val request = Request.Builder().run {
                        url(url)
                        addHeader("Authorization", "Bearer $token")
                        addHeader("Content-Type", "application/json")
                        post(body)
                        build()
                    }

                    sendRequest(request)
                }
            }
        }
    }

    /**
     * Sends {"payload": …} where the payload is the array serialized to a string, not a nested
     * array. For a queue [X,Y] the entries carry order 0 and 1 with X's and Y's ids. An empty
     * queue still posts an empty array.
     */
    private fun postQueue() {
        val url = Api.queueUrl
        if (!url.isNullOrEmpty()) {
            val array = JSONArray()
            (0 until queue.size).forEach {
                val queueJson = JSONObject()
                queueJson.put("order", it)
                queueJson.put("content_type", "podcast")
                queueJson.put("content_id", queue[it].id)
                array.put(queueJson)
            }
            JSONObject().apply {
                try {
                    put("payload", array.toString())
                    Logger.debug(this@QueueManager, "infoObject ${toString(2)}")
                    post(url, this)
                } catch (e: Exception) {
                    Logger.warn(this@QueueManager, "Exception: ${e.message}")
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Uses a new OkHttpClient per call and runs asynchronously; both outcomes are only logged, so
     * a failed sync is not retried and does not change local state.
     */
    fun sendRequest(request: Request) {
        Logger.debug(this, "sendRequest()")

        OkHttpClient().newCall(request).enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                Logger.warn(this, "onFailure()")
                Logger.warn(this, "Exception: ${e.message}")
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                Logger.debug(this, "onResponse()")
                try {
                    if (response.isSuccessful) {
                        Logger.debug(this, "response: $response")
                        Logger.debug(this, response.body.toString())
                    } else {
                        Logger.warn(this, "response: $response")
                    }
                } catch (e: Exception) {
                    Logger.warn(this, "Exception: ${e.message}")
                }
            }
        })
    }

    /**
     * Indices come from queuePageItems, whose header rows come before the queue. When a podcast is
     * playing there are three (title, podcast, next-up title), otherwise one. Example: playing,
     * toIndex 4 gives queue index 1.
     */
    fun swap(fromIndex: Int, toIndex: Int) {
        val offset = if (Player.currentService is PodcastItem) 3 else 1
        Collections.swap(queue, fromIndex-offset, toIndex-offset)
        updateQueueInPlaylist()
    }

    /**
     * Queued items are first stripped from the playlist by equals. While a source is playing, the
     * queue is re-inserted after the current podcast; otherwise it stays out. The queue is always
     * posted afterwards.
     */
    fun updateQueueInPlaylist() {
        Logger.debug(this, "updateQueueInPlaylist()")

        // Clear up playlist
        playlist.removeAll(queue)

        Player.currentSource?.let { currentSource ->
            if (currentSource.isPlaying) {
                // Re-add queue into playlist
                val currentService = Player.currentService as? PodcastItem
                // Example: playlist [A,B,C] with B playing gives index 1, and queue [Q] yields
                // [A,B,Q,C]. If the current service is not a podcast or is absent from the
                // playlist, -1 puts the queue at the front.
                val currentPlaylistIdx = currentService?.let { playlist.indexOf(it) } ?: -1
                Logger.debug(this, "currentPlaylistIdx: $currentPlaylistIdx")
                Logger.debug(this, "playlist.size: ${playlist.size}")
                // Any found index or -1 is below size, so the else branch is only reached for an
                // empty playlist.
                if (playlist.size > 0 && currentPlaylistIdx < playlist.size) {
                    playlist.addAll(currentPlaylistIdx + 1, queue)
                } else {
                    playlist.addAll(queue)
                }
            }
        }
        postQueue()
        Logger.debug(this, "playlist: $playlist")
    }

    fun updateQueuePageItems() {
        val newList = ArrayList<BaseItem>().apply {
            (Player.currentService as? PodcastItem)?.let { currentPodcast ->
                add(
                    TitleItem(
                        StringRepo.get(R.string.queue_now_playing)
                    )
                )
                add(currentPodcast)
            }

            if (queue.size > 0) {
                add(
                    TitleItem(
                        StringRepo.get(R.string.queue_next_up),
                        showEditMode = true
                    )
                )
                addAll(queue)
            }
        }

        // setValue is the synchronous LiveData call, so this must run on the main thread.
        queuePageItems.setValue(newList)
    }

    fun isEmpty() = queue.size == 0

    fun size() = queue.size

}
