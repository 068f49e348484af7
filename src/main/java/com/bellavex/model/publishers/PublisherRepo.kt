/*
 * A singleton that keeps the current publisher list in publisherItems, filled by the PublisherFeed
 * that init() creates. The list has no data until init runs with a non-empty feed URL. Selection
 * lives in each item's selected holder. The select, deselect and update methods change those
 * holders, and most then re-post the same list so that observers of publisherItems are told. Other
 * helpers look up items by id, build the favourites list with a leading "All" entry, map ids to
 * page positions and write favourites as JSON.
 */
package com.bellavex.model.publishers

import com.renvolia.framework.feed.FeedConfig
import androidx.lifecycle.w_2
import app.auth.AuthManager
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import logging.Logger
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.bellavex.model.user.ReportingManager
import com.bellavex.model.user.ShuffleUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

object PublisherRepo : CommunicorpHeader() {

    //region Properties ===============================================================================================

    var publisherItems = w_2<List<PublisherItem>>()

    var feed: PublisherFeed? = null
        private set

    //endregion Properties

    //region Setup ====================================================================================================

    fun init() {
        Logger.info(this@PublisherRepo, "init()")
        val url = Api.publisherFeedUrl
        // A missing URL leaves feed null, so stopPublisherFeed and clearDown then do nothing.
        if (url.isNullOrEmpty()) return
        Logger.info(this@PublisherRepo, "url: $url")
        headerBuilder = HttpHeaderBuilder()
        val feedRequest = FeedRequest("PublisherFeed", url, headerBuilder = headerBuilder)
        feed = PublisherFeed(FeedConfig(source = CachingHttpFeed(feedRequest)), onRequest)
        // This collector runs on the main dispatcher until the subscription channel closes. Each
        // successful refresh replaces the whole list.
        CoroutineScope(Dispatchers.Main).launch {
            feed?.openSubscription()?.consumeEach {
                if (it.success == true) {
                    Logger.info(this, "Publishers feed refreshed successfully")
                    // The cast is unchecked, and a null data value posts null.
                    publisherItems.l(it.data as List<PublisherItem>?)
                }
                else {
                    val e = it.error
                    // When the result carries a throwable it is logged with it; otherwise only the
                    // message is logged.
                    e?.also { Logger.errorWithThrowable(it, e, "Problem loading publishers feed") }
                        ?: run { Logger.error(this, "Problem loading publishers feed") }
                }
            }
        }
    }

    fun clearDown() { stopPublisherFeed() }

    //endregion Setup

    //region Feed =====================================================================================================

    fun stopPublisherFeed() { feed?.stopFeed() }

    //endregion Feed

    //region Update ===================================================================================================

    fun deselectAll() {
        // Only items changing from true to false are reported. Every item is then set false,
        // including those that had no value.
        publisherItems.d()?.forEach {
            if (it.selected.d() == true) {
                ReportingManager.reportFavouriteInfo(it, false)
            }
            it.selected.l(false)
        }
        // Re-posting the same list instance notifies observers even though only the inner holders
        // changed.
        publisherItems.l(publisherItems.d())
    }

    fun selectAll() {
        publisherItems.d()?.forEach {
            // Only items that are exactly false are reported, so an item with a null selection
            // becomes true without a report.
            if (it.selected.d() == false) {
                ReportingManager.reportFavouriteInfo(it, true)
            }
            it.selected.l(true)
        }
        publisherItems.l(publisherItems.d())
    }

    fun countSelected(): Int { return getSelectedItems().size }

    /**
     * Returns a new list in feed order; a null publisher list gives an empty one.
     */
    fun getSelectedItems(): List<PublisherItem> {
        val list = ArrayList<PublisherItem>()
        publisherItems.d()?.forEach { if (it.selected.d() == true) { list.add(it) } }
        return list
    }

    fun allSelected(): Boolean {
        var allFound = false
        // if selected items matches all items
        publisherItems.d()?.also {
            // count selected items
            var selectedCount = 0
            it.forEach {
                if (it.selected.d() == true) {
                    selectedCount += 1
                }
            }
            Logger.debug(this@PublisherRepo, "selectedCount: $selectedCount, it.size: ${it.size}")
            // With an empty list both counts are 0, so the result is true; a null list leaves it
            // false.
            if (selectedCount == it.size) {
                allFound = true
            }
        }
        return allFound
    }

    //endregion Update

    //region Convenience Methods ======================================================================================

    fun getItem(id: Int?): PublisherItem? {
        var item: PublisherItem? = null
        publisherItems.d()?.also {
            val iterator = it.iterator()
            var count = 0
            while (iterator.hasNext()) {
                val index = iterator.next()
                // This is a linear search that returns the first match. A null id matches an item
                // whose id is null.
                if (id == index.id) { item = publisherItems.d()?.get(count); break }
                count++
            }
        }
        return item
    }

    fun getPublisherString(ids: List<Int>?): String? {
        val items = ArrayList<String?>()
        // Ids with no matching item are skipped, and a null title is joined as "null". The result
        // is never null; a null ids list gives "".
        ids?.forEach { item -> getItem(item)?.also { items.add(it.title) } }
        return items.joinToString(",")
    }

    fun getFeedPublisherItems(): List<PublisherItem> {
        val currentUser = AuthManager.getCurrentUser()
        // The current user must be a ShuffleUser; a null user or any other type makes this cast
        // throw.
        updateSelected(currentUser as ShuffleUser)
        val list = ArrayList<PublisherItem>()
        // A synthetic "All" entry with id -1 always comes first, followed by the selected items in
        // feed order.
        val allPublisher = PublisherItem()
        allPublisher.title = "All"
        allPublisher.id = -1
        list.add(allPublisher)
        publisherItems.d()?.forEach { if (it.selected.d() == true) { list.add(it) } }
        return list
    }

    fun updateSelected(user: ShuffleUser?) {
        // All selections are cleared and re-posted first. Then each favourite id marks its
        // matching items true, and ids with no match are ignored.
        publisherItems.d()?.forEach { it.selected.l(false) }
        publisherItems.l(publisherItems.d())
        user?.theFavourites?.publisherIds?.also {
            it.forEach { id2 ->
                publisherItems.d()?.forEach {
                    if (it.id != null && it.id == id2.id) {
                        it.selected.l(true)
                    }
                }
            }
        }
    }

    fun getPageIndexFromId(id: Int?): Int {
        var index = -1
        val iterator = publisherItems.d()?.iterator() ?: return 0
        var count = 0
        while (iterator.hasNext()) {
            val itemId = iterator.next().id
            if (itemId == id) { index = count; break }
            count++
        }
        // Shifts a found position by one. For example, an id at position 2 gives 3, an id not
        // found gives -1, and a null list gives 0.
        return if (index >= 0) index + 1 else index
    }

    fun getItemsJson(onlySelected: Boolean = false): JSONObject? {
        Logger.debug(this@PublisherRepo, "getItemsJson()")
        val infoObject = JSONObject()
        try {
            val arrayInfo = JSONArray()
            publisherItems.d()?.forEach {
                // With onlySelected, any item not exactly true is skipped; return@forEach moves on
                // to the next item.
                if (onlySelected && it.selected.d() != true) return@forEach
                val publisherObject = JSONObject()
                // With a null id, org.json's put removes the key, so that entry has only
                // content_type.
                publisherObject.put("content_id", it.id)
                publisherObject.put("content_type", "category")
                arrayInfo.put(publisherObject)
            }
            infoObject.put("favourites", arrayInfo)
            Logger.debug(this@PublisherRepo, "infoObject " + infoObject.toString(2))
        } catch (e: Exception) {
            // The object is still returned after an exception, holding whatever was added before
            // it, so this method never returns null.
            Logger.error(this, "Exception: ${e.message}")
            e.printStackTrace()
        }
        return infoObject
    }

    //endregion Convenience Methods

}
