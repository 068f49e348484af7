/*
 * Loads pages of podcast items through the feed framework and keeps them in one in-memory list
 * that can be filtered and sorted oldest first. loadFirstPage and loadNextPage set the request URL
 * and restart the feed on the main dispatcher. The framework then passes the response to
 * onParseData, which parses the JSON, stores the response for its next-page link, and either
 * replaces or extends the list. Flags in filterSortInfo choose which items are handed back, while
 * getItems returns the full list.
 */
package com.bellavex.model.podcasts

import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import com.bellavex.model.PostProcessingEnabler
import com.google.gson.GsonBuilder
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.feed.Feed
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.launch
import logging.Logger

class PodcastsFeed(
    feedConfig: FeedConfig,
    onRequest: () -> Unit
) : Feed<List<PodcastItem>>(feedConfig, onRequest) {

    /**
     * URL of the last requested next page; onParseData compares it with the current request URL to
     * decide whether to append.
     */
    private var nextUrl: String? = null
    var podcastsResponse: PodcastsResponse? = null

    var filterSortInfo: FilterSortInfo = FilterSortInfo()

    /**
     * Holds every loaded item across pages; the filters build new lists from it and never remove
     * from it.
     */
    val podcastList: MutableList<PodcastItem>? = ArrayList()

    /**
     * Only one filter applies, checked in the order played, downloaded, not downloaded, so with
     * filterPlayed and filterDownloaded both set only played items come back. With no flag set,
     * the list itself is returned.
     */
    fun getFilteredItems(): List<PodcastItem>? {
        return if(filterSortInfo.filterPlayed) {
            podcastList?.filter { it.isPlayed } as MutableList<PodcastItem>
        } else {
            if(filterSortInfo.filterDownloaded) podcastList?.filter { it.downloadFileUri != null } as MutableList<PodcastItem>
            else {
                if(filterSortInfo.filterNotDownloaded) podcastList?.filter { it.downloadFileUri == null } as MutableList<PodcastItem>
                else podcastList
            }
        }
    }

    fun getItemsByDate(date: String): List<PodcastItem>? {
        // Matches on a prefix of the published string, so a shorter date string matches more
        // items; items without publishedAt never match.
        return podcastList?.filter { it.publishedAt?.startsWith(date) ?: false } as MutableList<PodcastItem>?
    }


    /**
     * Load First Page of the podcasts
     * */
    fun loadFirstPage(podcastUrl: String?) {
        Logger.d(this, "loadFirstPage($podcastUrl)")
        // A null URL returns without touching the request or the feed.
        podcastUrl?.let {
            feedConfig.source.getRequest().setUrl(it)
        } ?: return
        CoroutineScope(Dispatchers.Main).launch {
            Logger.d(this, "Start PodcastFeed")
            stopFeed()
            // Results are only logged here, and items reach callers through onParseData; consume
            // cancels the channel when the loop ends.
            startFeedAsync(this).consume {
                for (r: FeedHandlerResult<List<PodcastItem>> in this) {
                    if (r.success == true) {
                        Logger.d(this@launch, "PodcastFeed [${r.success}]")
                    }
                }
            }
        }
    }

    /**
     * Load Next Page of the podcasts
     * */
    fun loadNextPage() {
        val nextPageLink = podcastsResponse?.links?.next
        nextPageLink?.let {
            Logger.d(it, "loadNextPage($it)")
            // Recording the URL makes onParseData append this page instead of clearing the list.
            nextUrl = it
            feedConfig.source.getRequest().setUrl(it)
            Logger.d(it, feedConfig.source.getRequest().getRequestUrl().toString())
            CoroutineScope(Dispatchers.Main).launch {
                Logger.d(this, "Start PodcastFeed")
                stopFeed()
                startFeedAsync(this).consume {
                    for (r: FeedHandlerResult<List<PodcastItem>> in this) {
                        if (r.success == true) {
                            Logger.d(this@launch, "PodcastFeed [${r.success}]")
                        }
                    }
                }
            }

        } ?: return
    }

    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: FeedHandlerResult<List<PodcastItem>>
    ): FeedHandlerResult<List<PodcastItem>> {
        // Parsing skips transient fields and registers PostProcessingEnabler as a type adapter
        // factory.
        val br = BufferedReader(InputStreamReader(providerResult.inputStream))
        val builder = GsonBuilder().registerTypeAdapterFactory(PostProcessingEnabler())
        val result = builder.excludeFieldsWithModifiers(Modifier.TRANSIENT).create()
            .fromJson(br, PodcastsResponse::class.java)
        podcastsResponse = result
        podcastsResponse?.data?.let {
            // A request that is not the next page replaces the current list
            if(feedConfig.source.getRequest().getUrl() != nextUrl) {
                podcastList?.clear()
            }

            podcastList?.addAll(it)
            // Metadata is applied again to every held item, including items from earlier pages.
            podcastList?.forEach { response -> DownloadManager.applyDownloadMetadata(response) }
        }
        // Sort By
        // Newest - default
        // Oldest

        if(filterSortInfo.sortOldNew) {
            // Sorts by the raw string, and a missing date counts as empty, so those items come
            // first; without the flag, the provider's order stays.
            podcastList?.sortBy { p -> p.publishedAt ?: "" }
        }

        handlerResult.data = if(filterSortInfo.filterPlayed) {
            podcastList?.filter { it.isPlayed } as MutableList<PodcastItem>
        } else {
            if(filterSortInfo.filterDownloaded) podcastList?.filter { it.downloadFileUri != null } as MutableList<PodcastItem>
            else {
                if(filterSortInfo.filterNotDownloaded) podcastList?.filter { it.downloadFileUri == null } as MutableList<PodcastItem>
                else podcastList
            }
        }

        handlerResult.data = getFilteredItems()

        return handlerResult
    }

    fun clearItems() {
        podcastList?.clear()
    }

    fun getItems(): List<PodcastItem>? {
        return podcastList
    }

    fun hasNextPage(): Boolean {
        // False when the response has no next link or when no items have been loaded yet.
        return podcastsResponse?.links?.next != null && !podcastList.isNullOrEmpty()
    }

}
