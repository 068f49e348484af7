/*
 * Keeps the per-station schedule list loaded from an HTTP JSON feed and uses it to push the
 * current show's details into the player's now-playing info. init builds the feed only when a
 * schedule URL is configured, collects its results on the main thread, registers as a player
 * position listener and creates the Handler. While a stream is the current service, updateOnNow
 * runs at once and then every 10 seconds through a self-rescheduling Runnable. Lookups match a
 * stream's stationId against each schedule's station id, keyed on the playing service, the
 * selected stream or a given station, and clearDown undoes init.
 */
package com.bellavex.model.schedules

import android.graphics.Bitmap
import android.os.Handler

import androidx.lifecycle.w_2

import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import app.media2.ChangeListener
import app.media2.Playable
import app.media2.PlayableSource

import com.nornevan.c98fm.R
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.bellavex.model.shows.ShowRepo
import com.bellavex.model.streams.StreamItem
import com.bellavex.model.streams.StreamRepo
import com.bellavex.model.strings.StringRepo
import com.renvolia.framework.base.player.TrackDetail
import com.renvolia.framework.player.Player

import com.renvolia.framework.feed.FeedConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

import logging.Logger

object ScheduleRepo : CommunicorpHeader(), ChangeListener {

    /**
     * Created only in init when a URL exists; while null, the timer start and stop calls are
     * no-ops because of the safe calls.
     */
    private var handler: Handler? = null

    val schedules = w_2<List<Schedule>?>()

    /**
     * Null until init finds a non-empty schedule URL.
     */
    var feed : ScheduleFeed? = null
        private set

    private var defaultNotificationBitmap : Bitmap? = null

    /**
     * Refreshes now-playing info, then posts itself again 10,000 ms later, so it keeps repeating
     * until stopProgressTimerTask removes it.
     */
    private val onProgressTimerTask = Runnable {
        updateOnNow()
        startProgressTimerTask(10000) // restart on completion
    }

    /**
     * After handler is nulled, timer calls do nothing until init runs again.
     */
    fun clearDown() {
        Player.instance.removePositionListener(this)

        stopProgressTimerTask()

        handler = null

        defaultNotificationBitmap?.recycle()
        defaultNotificationBitmap = null

        stopScheduleFeed()
    }

    /**
     * The passed service is only logged; the branch uses Player.currentService, where a StreamItem
     * refreshes now-playing and starts the 10 s cycle, any other service stops it, and null
     * changes nothing.
     */
    override fun onServiceChanged(service: PlayableSource) {
        Logger.d(this, "onServiceChanged()")
        Logger.d(this, "to: $service")
        Player.currentService?.also {
            when (it) {
                is StreamItem -> {
                    updateOnNow()
                    startProgressTimerTask(10000L)
                }
                else -> {
                    stopProgressTimerTask()
                }
            }
        }
    }

    override fun onSourceChanged(source: Playable) { }

    fun init() {
        Logger.i(this, "init()")

        val url = Api.scheduleFeedUrl
        // A null or empty URL leaves feed and handler null, so the repo stays inert.
        if (!url.isNullOrEmpty()) {
            Logger.i(this, "url: $url")
            // headerBuilder is inherited from CommunicorpHeader and is replaced on every init
            // call.
            headerBuilder = HttpHeaderBuilder(contentType = "application/json")
            feed =
                    ScheduleFeed(
                            feedConfig = FeedConfig(
                                    source = CachingHttpFeed(
                                            request = FeedRequest(
                                                    feedName = "ScheduleFeed",
                                                    url = url,
                                                    headerBuilder = headerBuilder
                                            )
                                    )
                            ),
                            onRequest = onRequest
                    )

            // consumeEach handles every result until the channel closes; a success of null counts
            // as failure because the check is == true.
            CoroutineScope(Dispatchers.Main).launch {
                feed?.let {
                    it.openSubscription()?.consumeEach { tunedIn ->
                        if (tunedIn.success == true) {
                            Logger.i(this,
                                    "Schedule feed refreshed successfully")
                            schedules.l(tunedIn.data)
                        } else {
                            val error = tunedIn.error
                            if (error != null) {
                                Logger.e(error, error, "Problem loading schedule feed")
                            } else {
                                Logger.w(this, "Problem loading schedule feed")
                            }
                        }
                    }
                }
            }

            Player.instance.addPositionListener(this)
            handler = Handler()
        }
    }

    /**
     * Returns the first schedule whose station id equals the playing stream's stationId, or null
     * if nothing plays, the service is not a StreamItem, schedules has no value or no station
     * matches.
     */
    private fun getOn() : Schedule? {
        Player.currentService?.let { service ->
            if (service is StreamItem) {
                return schedules.d()?.let { it.firstOrNull { s -> service.stationId == s.station?.id } }
            }
        }
        return null
    }

    fun getOnNow() : ScheduleItem? {
        return getOn()?.getOnNow()
    }

    fun getOnNext() : ScheduleItem? {
        return getOn()?.getOnNext()
    }

    /**
     * dayIdx is handed unchanged to Schedule.getSchedule.
     */
    fun getSchedule(dayIdx : Int) : ArrayList<ScheduleItem>? {
        return getOn()?.getSchedule(dayIdx)
    }

    /**
     * Same station match as getOn but keyed on StreamRepo's selected stream, which can differ from
     * what is playing.
     */
    fun getOnSelected() : ScheduleItem? {
        StreamRepo.selectedStream.d()?.let { stream ->
            return schedules.d()?.let { it.firstOrNull { s -> stream.stationId == s.station?.id } }?.getOnNow()
        }
        return null
    }

    /**
     * Returns "Unknown" both when nothing is on now and when ShowRepo has no show for its showId.
     */
    fun getOnairShowName() : String {
        return getOnNow()?.let {
            ShowRepo.getShow(it.showId)?.title ?: "Unknown"
        } ?: "Unknown"
    }

    fun getOnairShowPresenters() : String {
        return getOnNow()?.let {
            ShowRepo.getShow(it.showId)?.getPresenters() ?: "Unknown"
        } ?: "Unknown"
    }

    fun getSelectedSchedule(dayIdx : Int) : ArrayList<ScheduleItem>? {
        StreamRepo.selectedStream.d()?.let { stream ->
            return schedules.d()?.let {
                it.firstOrNull { s -> stream.stationId == s.station?.id }
            }?.getSchedule(dayIdx)
        }
        return null
    }

    /**
     * A station with no stream in StreamRepo gives null before any schedule is searched.
     */
    fun getStationOn(stationId : String) : ScheduleItem? {
        return StreamRepo.getStationStream(stationId)?.let { stream ->
            schedules.d()?.let {
                it.firstOrNull { s -> stream.stationId == s.station?.id }
            }?.getOnNow()
        }
    }

    /**
     * With a known show, fills TrackDetail from its logo, title and the item's time; otherwise
     * falls back to the service's image and title with the default notification message, and does
     * nothing when no service is current.
     */
    private fun updateOnNow() {
        Logger.d(this, "updateOnNow()")
        val onNow = getOnNow()
        val onNowShow = ShowRepo.getShow(onNow?.showId)
        if (onNowShow != null) {
            val trackDetail = TrackDetail(
                    null,
                    R.drawable.status,
                    onNowShow.logoUrl,
                    null,
                    null,
                    null,
                    onNowShow.title,
                    onNow?.getTime(),
                    onNowShow.title,
                    onNow?.getTime()
            )
            Player.instance.updateNowPlayingInfo(trackDetail)
        } else {
            Player.currentService?.let { s ->
                val trackDetail = TrackDetail(
                        imageUrl = s.imageUrl,
                        artist = s.title,
                        display = StringRepo.get(R.string.notification_default_message))
                Player.instance.updateNowPlayingInfo(trackDetail)
            }
        }
    }

    /**
     * Removing first keeps at most one pending tick, so repeated calls restart the delay instead
     * of stacking runnables.
     */
    private fun startProgressTimerTask(l: Long) {
        handler?.removeCallbacks(onProgressTimerTask)
        handler?.postDelayed(onProgressTimerTask, l)
    }

    private fun stopProgressTimerTask() {
        Logger.d(this, "stopProgressTimerTask()")
        handler?.removeCallbacks(onProgressTimerTask)
    }

    /**
     * Only stops the feed; the reference is kept.
     */
    fun stopScheduleFeed() {
        feed?.stopFeed()
    }
}
