/*
 * Keeps the search screen's item list and the saved recent results behind a single object. init
 * must run first: it builds the feed, loads recent results from a cache file and passes the
 * default list to searchItems. The default list is rebuilt from scratch on each call, so it always
 * reflects recentSearchItems and the three expand flags. executeSearch points the shared feed at a
 * search URL, restarts it on the main dispatcher and passes each successful result to searchItems.
 * addRecentResult moves an item to the end of the recent list and rewrites the whole file.
 */
package com.bellavex.model.search

import androidx.lifecycle.w_2

import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder

import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import com.bellavex.model.BaseItem
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.api.Api
import com.bellavex.model.articles.ArticleItem
import com.bellavex.model.misc.ButtonItem
import com.bellavex.model.misc.TitleItem
import com.bellavex.model.moods.MoodListItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.podcasts.PodcastListItem
import com.bellavex.model.publishers.PublisherListItem
import com.bellavex.model.schedules.ScheduleRepo
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.series.SeriesListItem
import com.bellavex.model.shows.ShowItem
import com.bellavex.model.shows.ShowListItem
import com.renvolia.framework.analytics.Analytics

import com.renvolia.framework.feed.FeedConfig

import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

import logging.Logger

object SearchRepo: CommunicorpHeader() {

    /**
     * Set only in init; reading podcasts or calling executeSearch before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var feed: SearchFeed
    /**
     * Receives either the default section list or the data of a successful search.
     */
    var searchItems = w_2<List<BaseItem>>()
    /**
     * Oldest first, newest last; readRecentResults replaces the whole list with the saved one.
     */
    var recentSearchItems = ArrayList<BaseItem>()
    /**
     * When a flag is true its section has no "more" button; clearSearch sets all three back to
     * false.
     */
    var expandPodcasts = false
    var expandPublishers = false
    var expandMood = false

    val podcasts
        get() = feed.getPodcasts()

    /**
     * Sections are added in a fixed order: recent results, podcasts, publishers, then mood.
     */
    private fun createDefaultList(): List<BaseItem> {
        val list = ArrayList<BaseItem>()

        // Recent Searches
        list.addAll(createRecentResultsList())

        // Podcasts
        list.addAll(createPodcastsList())

        // Publishers
        list.addAll(createPublisherList())

        // Mood
        if (AppInstance.instance?.appId != "digicel")
            list.addAll(createMusicList())

        return list

    }



    private fun createMusicList(): List<BaseItem> {
        val list = ArrayList<BaseItem>()

        // Moods
        list.add(TitleItem(AppInstance.instance?.context?.resources?.getString(R.string.liked_title_stream) ?: ""))
        list.add(MoodListItem())
        if (!expandMood)
            // Each section's button has its own number: 3 for publishers, 4 for mood, 5 for
            // podcasts.
            list.add(ButtonItem(AppInstance.instance?.context?.resources?.getString(R.string.search_more), 4))

        return list
    }

    private fun createPodcastsList(): List<BaseItem> {
        val list = ArrayList<BaseItem>()

        // Podcasts
        list.add(TitleItem(AppInstance.instance?.context?.resources?.getString(R.string.show_tab_podcasts) ?: ""))
        list.add(PodcastListItem())
        if (!expandPodcasts)
            list.add(ButtonItem(AppInstance.instance?.context?.resources?.getString(R.string.search_more), 5))

        return list
    }

    private fun createPublisherList(): List<BaseItem> {
        val list = ArrayList<BaseItem>()

        // Publishers
        list.add(TitleItem(AppInstance.instance?.context?.resources?.getString(R.string.podcasts_title_publishers) ?: ""))
        list.add(PublisherListItem())
        if (!expandPublishers)
            list.add(ButtonItem(AppInstance.instance?.context?.resources?.getString(R.string.search_more), 3))

        return list
    }

    /**
     * Groups recent items by type, keeping their order within each group. Podcasts and articles
     * are added one by one, while series and shows are wrapped in one list item each. Other types
     * are dropped. For example, [ArticleA, Pod1, ShowX, Pod2] becomes title, Pod1, Pod2,
     * ShowListItem[ShowX], ArticleA. The title is added even when nothing follows it.
     */
    private fun createRecentResultsList(): List<BaseItem> {
        val list = ArrayList<BaseItem>()

        Logger.log(this, "createRecentResultsList()")

        // Recent Results
        list.add(TitleItem("Recent Results"))

        val podcasts = ArrayList<BaseItem>()
        recentSearchItems.forEach { i ->
            if (i is PodcastItem)
                podcasts.add(i)
        }
        if (!podcasts.isEmpty())
            list.addAll(podcasts)

        val series = ArrayList<BaseItem>()
        recentSearchItems.forEach { i ->
            if (i is SeriesItem)
                series.add(i)
        }
        if (!series.isEmpty()) {
            val seriesListItem = SeriesListItem()
            seriesListItem.list.addAll(series)
            list.add(seriesListItem)
        }

        val shows = ArrayList<ShowItem>()
        recentSearchItems.forEach { i ->
            if (i is ShowItem)
                shows.add(i)
        }
        if (!shows.isEmpty()) {
            val showListItem = ShowListItem()
            showListItem.list.addAll(shows)
            list.add(showListItem)
        }

        val articles = ArrayList<BaseItem>()
        recentSearchItems.forEach { i ->
            if (i is ArticleItem)
                articles.add(i)
        }
        if (!articles.isEmpty())
            list.addAll(articles)

        return list
    }

    private fun getRecentResultsFilePath()
            = "${AppInstance.instance?.context?.cacheDir}/recent_search_results.bin"

    /**
     * Any exception, such as a missing file, a file with no object or a failed cast, leaves
     * recentSearchItems as it was.
     */
    private fun readRecentResults() {
        Logger.log(this, "readRecentResults()")

        try {
            // create the fileinputstream here to read from the file
            val fis = FileInputStream(getRecentResultsFilePath())
            // create the 'reader' object
            val o = ObjectInputStream(fis)
            // read the list here
            recentSearchItems = o.readObject() as ArrayList<BaseItem>
            // close the 'reader' object
            o.close()
        } catch (e: Exception) {
            // No saved results could be read
        }

    }

    /**
     * Opening the output stream truncates the old file. With an empty list only the stream header
     * is written, so a later read fails and the list stays empty.
     */
    private fun writeRecentResults() {
        Logger.log(this, "writeRecentResults()")

        try {
            // create the fileoutputstream here where we'll write the file
            val fos = FileOutputStream(getRecentResultsFilePath())
            // create the 'writer' object
            val o = ObjectOutputStream(fos)
            // write the list
            if (recentSearchItems.isNotEmpty())
                o.writeObject(recentSearchItems)
            // close the 'writer' object
            o.close()
        } catch (e: Exception) {
            // Something went wrong
        }

    }

    /**
     * contains and remove compare by equals, so an equal entry is moved to the end rather than
     * added twice.
     */
    fun addRecentResult(recentResult: BaseItem) {
        Logger.log(this, "addRecentResult($recentResult)")

        if (recentSearchItems.contains(recentResult))
        {
            Logger.log(this, "Remove existing...")
            recentSearchItems.remove(recentResult)
        }

        Logger.log(this, "Add...")
        recentSearchItems.add(recentResult)
        // Write the results to the device
        writeRecentResults()
    }

    /**
     * Recent results are kept; only the flags and the shown list are reset.
     */
    fun clearSearch() {
        Logger.log(this, "clearSearch()")

        expandPodcasts = false
        expandPublishers = false
        expandMood = false
        searchItems.l(createDefaultList())
    }

    /**
     * A null text does nothing. An empty text, or one for which Api gives no URL, skips the fetch
     * but still sends the analytics event.
     */
    fun executeSearch(searchText: String?) {
        Logger.log(this, "executeSearch($searchText)")

        searchText?.let {
            if (it.isNotEmpty()) {
                val url = Api.getSearchFeedUrl(searchText)
                url?.let {
                    // Point the feed at the search URL and publish each successful result
                    feed.feedConfig.source.getRequest().setUrl(url)
                    CoroutineScope(Dispatchers.Main).launch {
                        Logger.log(this,"Start SearchFeed")
                        feed.stopFeed()
                        // consumeEach suspends until the feed's channel closes. Results whose
                        // success is not true are ignored and leave the current list in place.
                        feed.startFeedAsync(this).consumeEach { tc ->
                            if (tc.success == true) {
                                Logger.log(this,"SearchFeed [${tc.success}]")
                                // A successful result without data shows the default list again.
                                tc.data?.let { i -> searchItems.l(i) } ?: run { searchItems.l(createDefaultList()) }
                            }
                        }
                    }
                }
            }

            // Send Analytics
            val metaData = Analytics.createEvent(BellaVexAnalytics.Event.SEARCH_REQUEST, null)
            // The event records play state, the on-air show name and the raw search text.
            metaData.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.AUDIO_PLAYING, BellaVexAnalytics.isPlaying())
            metaData.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.ONAIR_SHOW_NAME, ScheduleRepo.getOnairShowName())
            metaData.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.SEARCH_STRING, it)
            Analytics.sendEvent(metaData)
        }


    }

    /**
     * Rebuilding the default list here also replaces any search results on screen.
     */
    fun expandPodcasts() {
        expandPodcasts = true
        searchItems.l(createDefaultList())
    }

    fun expandPublishers() {
        expandPublishers = true
        searchItems.l(createDefaultList())
    }

    fun expandMood() {
        expandMood = true
        searchItems.l(createDefaultList())
    }

    /**
     * The header builder is created before the feed that uses it. Recent results are read before
     * the default list is built so that its recent section includes them. The request URL stays
     * empty until executeSearch sets it.
     */
    fun init() {
        Logger.logInfo(this, "init()")
        headerBuilder = HttpHeaderBuilder(contentType = "application/json")
        feed = SearchFeed(FeedConfig(source = CachingHttpFeed(FeedRequest("SearchFeed", "", headerBuilder = headerBuilder))), onRequest)
        readRecentResults()
        searchItems.l(createDefaultList())
    }
}
