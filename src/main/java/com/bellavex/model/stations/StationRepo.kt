/*
 * Holds the station list and the current selection for the app, and keeps both filled from the
 * station feed. init builds a StationFeed over a caching HTTP source, then collects its results on
 * the main dispatcher. Each successful result goes into stationItems and picks selectedStation;
 * each failure is only logged. The remaining members read or change the per-item selected flags of
 * the items in stationItems, and refresh stops the current feed before init builds a new one.
 */
package com.bellavex.model.stations

import com.renvolia.framework.feed.FeedConfig
import androidx.lifecycle.w_2
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import logging.Logger
import com.bellavex.AppInstance
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.bellavex.model.streams.StreamItem
import com.bellavex.model.streams.StreamRepo
import com.bellavex.model.user.ReportingManager
import com.bellavex.model.user.ShuffleUser
import com.renvolia.framework.core.Core
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

/**
 * An object to store data about the available Stations
 *
 */
object StationRepo: CommunicorpHeader() {

    /**
     * Replaced on each init, so stopStationFeed acts on whichever feed was created last.
     */
    var feed: StationFeed? = null
    var stationItems = w_2<List<StationItem>>()
    var selectedStation = w_2<StationItem>()     // currently selected station

    /** clear out the station repo */
    fun clearDown() {
        stopStationFeed()
    }

    /** create the station feed and subscribe to its results */
    fun init() {
        Logger.debug(this, "init()")
        val stationFeedUrl = Api.stationFeedUrl
        val preferences = AppInstance.instance?.preferences

        // A null or empty feed URL leaves the repo with no new feed and no collector.
        if (null != stationFeedUrl && stationFeedUrl.isNotEmpty()) {
            Logger.debug(this, "url: $stationFeedUrl")

            // set the headers
            headerBuilder = HttpHeaderBuilder(contentType = "application/json")
            val feedRequest = FeedRequest("StationFeed", stationFeedUrl, headerBuilder = headerBuilder)

            // create the station feed
            feed = StationFeed(FeedConfig(source = CachingHttpFeed(feedRequest)), onRequest)
            // Each init launches its own collector, and the list and selection updates run on the
            // main dispatcher.
            CoroutineScope(Dispatchers.Main).launch {

                feed?.let { feed ->
                    feed.openSubscription()?.let { ch ->
                        ch.consumeEach { feedResult ->
                            if (feedResult.success == true) {
                                Logger.debug(this, "Station feed refreshed successfully")
                                // This comes before the selection below because getStation and
                                // getStationAt read the list through stations, which reads
                                // stationItems.
                                stationItems.l(feedResult.data)

                                // now select the default station
                                selectedStation.l(
                                    if (Core.config?.getValue("misc", "isBrandApp").toBoolean()) {
                                        getStationAt(0)
                                    } else {
                                        // A saved id that matches no station gives a null
                                        // selection; in that case nothing falls back to the first
                                        // station.
                                        if (preferences?.contains("SelectedStationID") == true) {
                                            getStation(preferences.getInt("SelectedStationID", 0))
                                        } else {
                                            // With no saved id the first station is used, or null
                                            // when the list is empty or null.
                                            getStationAt(0)
                                        }
                                    }
                                )
                            }
                            else {
                                // log why the stations could not be loaded
                                feedResult.error?.let {
                                    Logger.errorWithThrowable(
                                        it,
                                        it,
                                        "Problem loading station feed"
                                    )
                                } ?: run {
                                    Logger.error(this, "Problem loading station feed")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /** stop the station feed */
    fun stopStationFeed() {
        feed?.stopFeed()
    }

    /** get all the station items as a list */
    val stations: List<StationItem>?
        get() {
            return stationItems.d()
        }

    /** refresh the stations */
    fun refresh() {
        // The old feed is stopped before init replaces the feed reference, after which it can no
        // longer be reached from here.
        stopStationFeed()
        init()
    }

    /** return the station ids of the selected stations */
    val stationIds: List<String>
        get() {
            // Keeps list order; an empty or null list gives an empty result.
            val selectedItems = mutableListOf<String>()
            stationItems.d()?.let {
                for (item in it) {
                    if (item.selected.d() == true) selectedItems.add(item.getId())
                }
            }

            return selectedItems
        }

    /** return the streams for all the stations */
    val stationStreams: List<StreamItem>
        get() {
            // Covers every station, not only selected ones; stations for which StreamRepo returns
            // null are skipped.
            val selectedItems = mutableListOf<StreamItem>()
            stationItems.d()?.let {
                for (stationItem in it) {
                    StreamRepo.getStationStream(stationItem.id.toString())?.let {
                        selectedItems.add(it)
                    }
                }
            }

            return selectedItems
        }

    /** deselect all selected stations */
    fun deselectAll() {
        stationItems.d()?.let {
            for (item in it) {
                // Reports only items that were selected, and does so before the flag is cleared,
                // because the check reads the flag.
                if (item.selected.d() == true) ReportingManager.reportFavouriteInfo(item, false)
                item.selected.l(false)
            }
        }

        // Hands the same list back to stationItems once every flag has been cleared.
        stationItems.l(stationItems.d())
    }

    /** return the number of selected stations */
    fun countSelected(): Int {
        var selectedCount = 0
        stationItems.d()?.let {
            for (item in it) {
                // Only a flag that reads true is counted; false and null are not.
                if (item.selected.d() == true) selectedCount++
            }
        }

        return selectedCount
    }

    /** return true if all stations are selected */
    fun allSelected(): Boolean {
        // Example: an empty list gives 0 == 0 and so returns true, while a null list returns
        // false.
        stationItems.d()?.let { items ->
            val selectedCount = this.countSelected()
            Logger.info(this, "selectedCount: $selectedCount, it.size: ${items.size}")
            return selectedCount == items.size
        }

        return false
    }

    val selectedItems: List<StationItem>
        get() {
            // Same filter as stationIds, but it returns the items themselves instead of their ids.
            val selectedItems = mutableListOf<StationItem>()
            stationItems.d()?.let {
                for (item in it) {
                    if (item.selected.d() == true) selectedItems.add(item)
                }
            }

            return selectedItems
        }

    /** select station(s) */
    fun updateSelected(shuffleUser: ShuffleUser?) {
        // All flags are cleared first, so with a null user or no favourites nothing stays
        // selected.
        stationItems.d()?.forEach { it.selected.l(false) }
        shuffleUser?.theFavourites?.stationIds?.let {
            for (stationId in it) {
                stationItems.d()?.let {
                    for (item in it) {
                        // A favourite whose id matches no station is ignored, and each favourite
                        // scans the whole list.
                        if (item.id == stationId.id) item.selected.l(true)
                    }
                }
            }
        }
    }

    /** get the station with the given id, null if there is none */
    fun getStation(id: String): StationItem? {
        // The id must parse as an Int; a non-numeric string makes toInt throw
        // NumberFormatException.
        return this.stations?.firstOrNull { it.id == id.toInt() }
    }

    /** get the station with the given id, null if there is none */
    fun getStation(id: Int): StationItem? {
        return this.stations?.firstOrNull { it.id == id }
    }

    /** get the station at a particlar index */
    fun getStationAt(idx: Int): StationItem? {
        // A null or empty list, or an index at or past the end, gives null; for example, with
        // three stations idx 3 returns null.
        return stations?.let { stations ->
            if (stations.isNullOrEmpty()) null else {
                if (idx >= stations.size) null else stations[idx]
            }
        }
    }

}
