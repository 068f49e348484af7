/*
 * Builds the data that an Android Auto media browser shows: podcasts, liked series and radio
 * stations are turned into MediaBrowserCompat items and MediaMetadataCompat entries, with
 * paywalled content dropped unless it has been purchased. Each playable entry is keyed by a
 * composite media id string, and the same string is stored as the metadata media id, so a key
 * found in a map also identifies its entry. Building a branch replaces a cached map (podcastById
 * or currentStationMediaItem), and a search replaces currentStations, so the getters return
 * whatever was built or searched last. init() starts the latest and listen-back feeds, whose
 * results are handled by separate closure objects, while the play methods look items up by id in
 * the cached lists.
 */
package com.bellavex.model.androidauto

import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import app.media2.PlayableSource
import app.media2.duration
import app.media2.id
import app.feed.http.FeedRequest
import app.feed.http.CachingHttpFeed
import com.renvolia.framework.feed.FeedConfig
import mediaitems.MediaItemFactory
import logging.Logger

import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import com.bellavex.model.api.Api
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.podcasts.PodcastRepo
import com.bellavex.model.podcasts.PodcastsFeed
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.series.SeriesRepo
import com.bellavex.model.stations.StationRepo
import com.bellavex.model.streams.StreamItem
import com.bellavex.model.streams.StreamRepo
import com.bellavex.service.BellaVexAndroidAutoService
import com.renvolia.framework.base.player.SourceType

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AndroidAutoRepo {

    // Media ids of the browse tree branches
    const val MEDIA_ID_PODCASTS = "__PODCASTS__"
    const val MEDIA_ID_YOUR_SERIES = "__YOUR_SERIES__"
    const val MEDIA_ID_RADIO = "__RADIO__"
    const val MEDIA_ID_LATEST_EPISODES = "__LATEST_EPISODES__"
    const val MEDIA_ID_PELNEFEN = "__PELNEFEN__"
    const val MEDIA_ID_SEARCH = "__SEARCH__"

    // Episode types passed through to the service in the media id
    const val EPISODE_TYPE_PODCAST = "EPISODE_TYPE_PODCAST"
    const val EPISODE_TYPE_LATEST = "EPISODE_TYPE_LATEST"
    /**
     * The stored value has no EPISODE_TYPE_ prefix, unlike its name, so match it through the
     * constant rather than by string pattern.
     */
    const val EPISODE_TYPE_LISTEN_BACK = "EPISODE_LISTEN_BACK"

    // For tracking data loaded
    var isInitialising = false
    var isInitialised = false

    /**
     * Assigned only when startLatestPodcastFeed finds a feed URL; otherwise it keeps its earlier
     * value, which may be null.
     */
    var latestFeed: PodcastsFeed? = null
        private set
    var pelneFenFeed: PodcastsFeed? = null
        private set

    /**
     * Read by getPodcasts(); it stays null until a value is posted, and the podcast getters then
     * return null instead of an empty list.
     */
    var podcastItems = MutableLiveData<List<PodcastItem>>()
    internal var latestPodcasts = MutableLiveData<List<PodcastItem>>()
    internal var pelneFenPodcasts = MutableLiveData<List<PodcastItem>>()
    /**
     * Replaced by startSearch with the stations that scored above zero, so getCurrentStations()
     * returns the last search result.
     */
    private var currentStations = arrayListOf<StreamItem>()
    /**
     * Replaced each time the radio branch is built; the keys have the form "{stationId=5,
     * episodeType=null}|LIVE".
     */
    private var currentStationMediaItem = linkedMapOf<String, MediaMetadataCompat>()
    private var searchListById = linkedMapOf<String, MediaMetadataCompat>()
    /**
     * Null until a podcast branch is built for the first time; after that it holds the map from
     * the most recent build, whichever episode type it was.
     */
    private var podcastById: LinkedHashMap<String, MediaMetadataCompat>? = null

    // Function to calculate relevance score
    private fun calculateSearchResultScore(searchQuery: String, title: String?, description: String?): Int {
        // Splitting on runs of whitespace and dropping empty pieces keeps a leading space from
        // producing an empty term, which would match every title.
        val searchTerms = searchQuery.split("\\s+".toRegex()).filter { it.isNotEmpty() }.toTypedArray() // Split search query into words

        // Only the title and description are stripped of anything outside letters (including the
        // À-Ü and à-ü ranges), digits and spaces; the query is compared as given.
        val cleanedTitle = title?.replace("[^A-ZÀ-Üa-zà-ü0-9 ]".toRegex(), "")?.trim()
        val cleanedDescription = description?.replace("[^A-ZÀ-Üa-zà-ü0-9 ]".toRegex(), "")?.trim()

        // Example: query "rock fm", title "Rock FM Hits!", no description; cleaned title "Rock FM
        // Hits" starts with the query ignoring case (+200), "rock" starts it (+10), "fm" is only
        // contained (+5), so the score is 215.
        var searchResultScore = 0

        // Check for full search term match in title
        if (cleanedTitle != null && cleanedTitle.startsWith(searchQuery, true)) {
            searchResultScore += 200
        } else if (cleanedTitle != null && cleanedTitle.lowercase(Locale.getDefault()).contains(searchQuery)) {
            // This branch lowercases the title but not the query; startSearch passes the query in
            // already lowercased.
            searchResultScore += 100
        }

        // Check for full search term match in description (lower priority)
        if (cleanedDescription != null && cleanedDescription.contains(searchQuery)) {
            // Description checks are case-sensitive, so with a lowercased query they match only
            // lowercase text in the description.
            searchResultScore += 40
        }

        // Check for individual search term matches in title and description
        for (term in searchTerms) {
            // For each term, a title prefix match (+10) and a contained match (+5) exclude each
            // other; a description match (+2) is added on top of either.
            if (cleanedTitle != null && cleanedTitle.startsWith(term, true)) {
                searchResultScore += 10 // Boosted for individual term match in title
            } else if (cleanedTitle != null && cleanedTitle.lowercase(Locale.getDefault()).contains(term.lowercase(Locale.getDefault()))) {
                searchResultScore += 5
            }

            if (cleanedDescription != null && cleanedDescription.contains(term)) {
                searchResultScore += 2
            }
        }

        return searchResultScore
    }

    /**
     * Keys and metadata ids take the form "{id=...}|LIVE", "{id=...}|OD", or end in "|null" for
     * other source types; unlike the podcast builder, this one does no paywall filtering.
     */
    fun createMediaMetaDataForSearchResults(items: List<PlayableSource>): LinkedHashMap<String, MediaMetadataCompat> {
        val searchListTemp = LinkedHashMap<String, MediaMetadataCompat>()
        items.forEach { meta ->
            val mediaId = hashMapOf<String, String?>("id" to meta.id)
            val musicType = getMusicTypeFor(meta)
            searchListTemp["$mediaId|$musicType"] = createMediaMetaDataFromService(meta, mediaId = mediaId)
        }
        return searchListTemp
    }

    private fun createMediaMetaDataFromPodcasts(
        podcasts: List<PodcastItem>,
        episodeType: String? = null
    ): List<MediaBrowserCompat.MediaItem> {
        val podcastListTemp = LinkedHashMap<String, MediaMetadataCompat>()
        podcasts.forEach {

            // Skip paywalled podcasts that haven't been purchased
            if (it.paywall == true && !RevenueCatManager.isPurchased(it)) return@forEach

            // The key is the HashMap's toString form, for example "{podcastId=12,
            // episodeType=EPISODE_TYPE_PODCAST}|OD", so the order of its entries follows the map's
            // hashing rather than insertion order.
            val mediaId = hashMapOf<String, String?>("podcastId" to it.id?.toString(), "episodeType" to episodeType)
            val musicType = getMusicTypeFor(it)
            // Whenever isPurchased returns true, the title gets the premium star prefix.
            podcastListTemp["$mediaId|$musicType"] = createMediaMetaDataFromService(it, mediaId, RevenueCatManager.isPurchased(it))
        }
        // The cached map is overwritten on every call, so after building the latest or listen-back
        // branch it no longer holds the regular podcasts.
        podcastById = podcastListTemp

        // MEDIA_ID_PODCASTS is passed as the branch id for all three episode types.
        return MediaItemFactory.createMediaItems(podcastListTemp, MEDIA_ID_PODCASTS)
    }

    private fun createMediaMetaDataFromSeries(series: List<SeriesItem>): List<MediaBrowserCompat.MediaItem> {
        val seriesListTemp = arrayListOf<MediaBrowserCompat.MediaItem>()
        series.forEach {

            // Skip paywalled series that haven't been purchased
            if (it.paywall == true && !RevenueCatManager.isPurchased(it)) return@forEach

            // A series id such as 42 gives "__PODCASTS__|42"; these items are browsable, not
            // playable, and carry no music type.
            val mediaId = "$MEDIA_ID_PODCASTS|${it.id}"
            val title = it.title
            val mediaUri = Uri.parse(it.logoThumbnailUrl)
            seriesListTemp.add(generateBrowsableMediaItem(mediaId, title, mediaUri))
        }
        return seriesListTemp
    }

    private fun createMediaMetaDataFromService(
        service: PlayableSource,
        mediaId: HashMap<String, String?>,
        isPremiumContent: Boolean? = null
    ): MediaMetadataCompat {
        val musicType = getMusicTypeFor(service)
        // isPremiumContent is nullable, so only an explicit true adds the prefix; null and false
        // both leave the plain title.
        val title = if (isPremiumContent == true) "${AppInstance.instance?.context?.resources?.getString(R.string.premium_star)} ${service.title}" else service.title

        return MediaMetadataCompat.Builder().apply {
            // This is the same string the builders use as their map key, which keeps key and
            // metadata in agreement.
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "$mediaId|$musicType")
            // A missing duration is stored as 0 rather than left out.
            putLong(MediaMetadataCompat.METADATA_KEY_DURATION, service.duration ?: 0L)
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, service.imageUrl)
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
        }.build()
    }

    private fun createMediaMetaDataFromStationServices(services: List<StreamItem>): List<MediaBrowserCompat.MediaItem> {
        val stationListTemp = LinkedHashMap<String, MediaMetadataCompat>()
        services.forEach {
            // Station ids always carry a null episode type, so a key contains "episodeType=null".
            val mediaId = hashMapOf<String, String?>("stationId" to it.id.toString(), "episodeType" to null)
            val key = "$mediaId|${getMusicTypeFor(it)}"
            val mediaMetaData = createMediaMetaDataFromService(it, mediaId)
            stationListTemp[key] = mediaMetaData
        }
        // Replaces the cached station map before the media items are built from it.
        currentStationMediaItem = stationListTemp
        return MediaItemFactory.createMediaItems(stationListTemp, MEDIA_ID_RADIO)
    }

    /**
     * IP becomes "LIVE", IP_OD becomes "OD", and any other or missing source type becomes null,
     * which appears as the text "null" in the composite ids.
     */
    private fun getMusicTypeFor(service: PlayableSource): String? {
        var musicType: String? = null
        when(service.sourceForService?.sourceType) {
            SourceType.IP -> musicType = "LIVE"
            SourceType.IP_OD -> musicType = "OD"
            else -> { /* do nothing */ }
        }
        return musicType
    }

    fun generateBrowsableMediaItem(mediaId: String?, title: String?, imageURI: Uri?): MediaBrowserCompat.MediaItem {
        val description = MediaDescriptionCompat.Builder()
            .setMediaId(mediaId)
            .setTitle(title)
            .setIconUri(imageURI)
            .build()
        return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE)
    }

    fun getAllStations(): List<StreamItem>? {
        return StationRepo.stationStreams
    }

    fun getCurrentStation(): StreamItem? {
        return StreamRepo.getStreamAt(0)
    }

    private fun getPodcasts(): List<PodcastItem>? {
        return podcastItems.value
    }

    fun getLatestPodcasts(): List<PodcastItem>? {
        return latestPodcasts.value
    }

    fun getPelneFenPodcasts(): List<PodcastItem>? {
        return pelneFenPodcasts.value
    }

    fun getLikedSeries(): List<SeriesItem>? {
        return SeriesRepo.getLikedSeries()
    }

    /**
     * Returns null while no podcast list has been posted, and an empty list once an empty or fully
     * paywalled list is built.
     */
    fun getPodcastsMediaItems(): List<MediaBrowserCompat.MediaItem>? {
        return getPodcasts()?.let {
            createMediaMetaDataFromPodcasts(it, EPISODE_TYPE_PODCAST)
        }
    }

    fun getLatestPodcastMediaItems(): List<MediaBrowserCompat.MediaItem>? {
        Logger.log(this, "getLatestPodcastMediaItems()")
        return getLatestPodcasts()?.let {
            createMediaMetaDataFromPodcasts(it, EPISODE_TYPE_LATEST)
        }
    }

    fun getPelneFenMediaItems(): List<MediaBrowserCompat.MediaItem>? {
        Logger.log(this, "getPelneFenMediaItems()")
        return getPelneFenPodcasts()?.let {
            createMediaMetaDataFromPodcasts(it, EPISODE_TYPE_LISTEN_BACK)
        }
    }

    fun getYourSeriesMediaItems(): List<MediaBrowserCompat.MediaItem>? {
        Logger.log(this, "getCurrentStationMediaItem()")
        return getLikedSeries()?.let {
            createMediaMetaDataFromSeries(it)
        }
    }

    fun getRadioStationMediaItems(): List<MediaBrowserCompat.MediaItem>? {
        Logger.log(this, "getCurrentStationMediaItem()")
        return getAllStations()?.let {
            createMediaMetaDataFromStationServices(it)
        }
    }

    fun getCurrentStationMediaItem(): LinkedHashMap<String, MediaMetadataCompat> {
        return currentStationMediaItem
    }

    fun getCurrentStations(): ArrayList<StreamItem> {
        return currentStations
    }

    fun setCurrentStations(stations: ArrayList<StreamItem>) {
        currentStations = stations
    }

    fun setCurrentStationMediaItem(stations: LinkedHashMap<String, MediaMetadataCompat>) {
        currentStationMediaItem = stations
    }

    fun getSearchListById(): LinkedHashMap<String, MediaMetadataCompat> {
        return searchListById
    }

    fun setSearchListById(search: LinkedHashMap<String, MediaMetadataCompat>) {
        searchListById = search
    }

    /**
     * Retrieve the final score and sort the station streams
     */
    private fun searchForStream(userInput: String): ArrayList<Pair<Int, StreamItem>> {
        val stations = ArrayList<Pair<Int, StreamItem>>()

        // An empty query returns no results without scoring any station.
        if (TextUtils.isEmpty(userInput)) return stations // Return empty list if query is empty

        // Scan through list of streams to generate scores and filter out low ones
        getAllStations()?.forEach { station ->
            val score = calculateSearchResultScore(userInput, station.theTitle, station.theDescription)
            // Stations with a zero score are left out, so only stations with some title or
            // description match are ranked.
            if (score > 0) {
                stations.add(Pair(score, station))
            }
        }

        // The order is set entirely by the comparator closure; startSearch keeps this order when
        // it passes the stations on.
        stations.sortWith { first, second -> AndroidAutoRepoSearchForStreamClosure2(first, second) }

        return stations
    }

    /** Orders two search results (score, station) with [compare]. */
    @Suppress("UNCHECKED_CAST")
    fun compareWithFunction(compare: (Pair<Int, StreamItem>, Pair<Int, StreamItem>) -> Int, item1: Any, item2: Any): Int =
        compare(item1 as Pair<Int, StreamItem>, item2 as Pair<Int, StreamItem>)

    /**
     * Starts the latest and listen back podcast feeds.
     */
    fun init() {
        // Run initiating latest feed
        startLatestPodcastFeed()

        // Run initiating listen back feed
        startPelneFenFeed()
    }

    /**
     * The id is compared with each item's id as a string; if nothing matches, or the list is null,
     * nothing plays.
     */
    fun playEpisode(episodeId: String) {
        getPodcasts()?.find {
            it.id.toString() == episodeId
        }?.play(null)
    }

    fun playLatestEpisode(episodeId: String) {
        getLatestPodcasts()?.find {
            it.id.toString() == episodeId
        }?.play(null)
    }

    fun playPelneFenEpisode(episodeId: String) {
        getPelneFenPodcasts()?.find {
            it.id.toString() == episodeId
        }?.play(null)
    }

    fun getStationFromId(id: String): StreamItem? {
        return StreamRepo.getStream(id)
    }

    fun isCurrentStation(stationId: String): Boolean {
        return StreamRepo.isCurrentStation(stationId)
    }

    fun getStationIdx(station: StreamItem): Int {
        return StreamRepo.getStationIdx(station)
    }

    /**
     * With no value yet this returns false; with an empty list it returns true; otherwise it
     * compares the first item's showId with id parsed as an Int, so "17" matches showId 17 and a
     * non-numeric id never matches. It reads PodcastRepo's list, not this object's podcastItems.
     */
    fun hasLoadedPodcasts(id: String): Boolean {
        val podcasts = PodcastRepo.podcastItems.value ?: return false
        if (podcasts.isEmpty()) return true
        val showId = podcasts[0].showId
        return showId != null && showId == id.toIntOrNull()
    }

    fun switchStationTo(stationId: String) {
        getStationFromId(stationId)?.play(null)
    }

    fun getPodcastById(): LinkedHashMap<String, MediaMetadataCompat>? {
        return podcastById
    }

    fun setPodcastById(metaData: LinkedHashMap<String, MediaMetadataCompat>?) {
        podcastById = metaData
    }

    /**
     * The query is lowercased with the default locale before scoring, but the service receives the
     * original query text, together with the stations in ranked order.
     */
    fun startSearch(query: String, autoLibService: BellaVexAndroidAutoService) {
        val searchLocaleTmp = Locale.getDefault()
        val lowerCaseQuery = query.lowercase(searchLocaleTmp)

        val searchResultsTemp = searchForStream(lowerCaseQuery)
        val searchResults = arrayListOf<StreamItem>()
        if (searchResultsTemp.isNotEmpty()) {
            searchResultsTemp.forEach {
                searchResults.add(it.second)
            }
        }

        // Even an empty result replaces the current station list, so a search with no match clears
        // it.
        currentStations = searchResults
        autoLibService.handleSearchResults(query, ArrayList<PlayableSource>(searchResults))
    }

    /**
     * Only the two flags are reset; the feeds, cached lists and maps keep their values.
     */
    fun clearDown() {
        isInitialising = false
        isInitialised = false
    }

    private fun startLatestPodcastFeed() {
        Logger.log(this@AndroidAutoRepo, "getLatestPodcastEpisode()")
        // Without a feed URL this returns before building a request, so no feed is created and no
        // coroutine is launched.
        val latestFeedUrl = Api.podcastsUserLatestFeedUrl ?: return

        // Get latest episode
        val request = FeedRequest(
            feedName = "AAPodcastsFeed",
            url = latestFeedUrl,
            headerBuilder = Api.header
        )
        latestFeed = PodcastsFeed(
            FeedConfig(source = CachingHttpFeed(request)),
            onRequest = AndroidAutoRepoStartLatestPodcastFeedClosure1x1
        )

        // The feed object is assigned before the coroutine starts on the main dispatcher, so the
        // closure can find it in latestFeed.
        Logger.createScope(Dispatchers.Main).launch(block = AndroidAutoRepoStartLatestPodcastFeedClosure1x2())
    }

    private fun startPelneFenFeed() {
        Logger.log(this, "startPelneFenFeed()")
        // Without a URL nothing is started, and pelneFenFeed keeps its earlier value.
        val pelneFenFeedUrl = Api.pelneFenFeedUrl ?: return

        // Get listen back episode
        val request = FeedRequest(
            feedName = "AAPelnefenFeed",
            url = pelneFenFeedUrl,
            headerBuilder = Api.header
        )
        pelneFenFeed = PodcastsFeed(
            FeedConfig(source = CachingHttpFeed(request)),
            onRequest = AndroidAutoRepoStartPelneFenFeedClosure1x1
        )

        // Launched only after pelneFenFeed has been assigned, just as in the latest feed path.
        Logger.createScope(Dispatchers.Main).launch(block = AndroidAutoRepoStartPelneFenFeedClosure1x2())
    }

    fun startSeriesFeed(seriesId: String? = null, callback: (List<PodcastItem>) -> Unit) {
        Logger.log(this, "startSeriesFeed()")
        // A seriesId that is not numeric makes toInt() throw NumberFormatException; a null
        // seriesId is passed on as null.
        val totalSeriesList = SeriesRepo.getSeries(seriesId?.toInt())
        // Nothing is launched when the series lookup returns null, and the callback runs only if
        // the closure hands back a non-null list.
        totalSeriesList?.let { series ->
            Logger.createScope(Dispatchers.Main).launch(block = AndroidAutoRepoStartSeriesFeedClosure1x1(series) { it?.let(callback) })
        }
    }
}
