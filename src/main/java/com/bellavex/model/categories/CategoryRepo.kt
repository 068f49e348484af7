/*
 * Holds the app-wide category list in LiveData and tracks which categories are selected through
 * each item's own selected LiveData. init() must run first. It builds a caching HTTP feed from
 * Api.categoryFeedUrl and, on the main dispatcher, replaces categoryItems with each successful
 * reply. The selection helpers then read and write the flags on whatever list arrived last.
 * Selections are synced from the current user's favourites and exported as titles, ids, or JSON.
 */
package com.bellavex.model.categories

import androidx.lifecycle.MutableLiveData
import app.auth.AuthManager
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.bellavex.model.user.ReportingManager
import com.bellavex.model.user.ShuffleUser
import com.renvolia.framework.feed.FeedConfig
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONArray
import org.json.JSONObject

object CategoryRepo: CommunicorpHeader() {
    /**
     * Set only by init(), and stays null when no feed URL is available.
     */
    var feed: CategoryFeed? = null
        private set

    /**
     * Replacing this list drops earlier selection flags, because selection lives on each item
     * rather than here.
     */
    var categoryItems = MutableLiveData<List<CategoryItem>>()

    /**
     * Clears every flag first, then marks items whose id matches one of the user's favourite
     * category ids. A null user leaves every item deselected.
     */
    fun updateSelected(usr: ShuffleUser?) {
        categoryItems.value?.forEach { it.selected.setValue(false) }
        usr?.theFavourites?.categoryIds?.let { catIds ->
            for (catId in catIds) {
                categoryItems.value?.forEach {
                    if (it.id == catId.id) {
                        it.selected.setValue(true)
                    }
                }
            }
        }
    }

    /**
     * An empty list counts as all selected because 0 == 0. A null list gives false.
     */
    fun allSelected(): Boolean {
        var selectedCount = 0
        var result = false
        categoryItems.value?.let {
            for (i in it) {
                if (i.selected.value==true) selectedCount++
            }
            Logger.logDebug(this,"selectedCount: $selectedCount, it.size: ${it.size}")
            if (selectedCount == it.size ) result = true
        }
        return result
    }

    fun countSelected(): Int {
        var selectedCount = 0
        categoryItems.value?.forEach {
            if (it.selected.value==true) selectedCount++
        }
        return selectedCount
    }

    /**
     * Reports only items whose flag changes from false to true. An item whose flag is still null
     * is set without being reported. Re-setting the same list makes observers of categoryItems
     * fire again.
     */
    fun selectAll() {
        categoryItems.value?.forEach {
            if (it.selected.value==false) ReportingManager.reportFavouriteInfo(favouriteItem=it, isFavourite = true)
            it.selected.setValue(true)
        }
        categoryItems.setValue(categoryItems.value)
    }

    /**
     * Mirrors selectAll, reporting only items that change from true to false.
     */
    fun deselectAll() {
        categoryItems.value?.forEach {
            if (it.selected.value==true) ReportingManager.reportFavouriteInfo(favouriteItem=it, isFavourite = false)
            it.selected.setValue(false)
        }
        categoryItems.setValue(categoryItems.value)

    }
    /**
     * Ids with no matching item are skipped, so for [3, 99] where only 3 is known, the result is
     * just that item's title with no comma.
     */
    fun getCategoryString(catIds: List<Int>?) : String {
        val catNames = mutableListOf<String>()
        catIds?.forEach {
            getItem(it)?.let {
                catNames.add("${it.title}")
            }
        }
        return catNames.joinToString(",")
    }

    /**
     * Re-syncs selection from the current user before filtering. The result starts with a
     * synthetic "All" entry with id -1, followed by the selected items in list order.
     */
    fun getFeedCategoryItems(): List<CategoryItem> {
        updateSelected(AuthManager.getCurrentUser() as ShuffleUser)
        val catItems = mutableListOf<CategoryItem>()
        val allItem = CategoryItem()
        allItem.title = "All"
        allItem.id = -1
        catItems.add(allItem)
        categoryItems.value?.forEach {
            if (it.selected.value==true) catItems.add(it)
        }
        return catItems
    }


    fun getSelectedItems(): List<CategoryItem> {
        val selectedIds = mutableListOf<CategoryItem>()
        categoryItems.value?.forEach {
            if (it.selected.value==true) selectedIds.add(it)
        }
        return selectedIds
    }
    fun getSelectedIds(): List<String> {
        val selectedIds = mutableListOf<String>()
        categoryItems.value?.forEach {
            if (it.selected.value==true) selectedIds.add(it.getId())
        }
        return selectedIds
    }

    /**
     * The returned position is offset by one, so an id found at index 2 gives 3. A missing id
     * gives -1, while a null list leaves the result at 0.
     */
    fun getPageIndexFromId(id:Int?) : Int{
        var indexFound = 0
        categoryItems.value?.let {
            indexFound = -1
            listLoop@ for((i,cat) in it.withIndex()) {
                if (cat.id == id) {
                    indexFound = i
                    break@listLoop
                }
            }
        }
        if (indexFound >= 0) return indexFound + 1
        return indexFound
    }

    fun getItem(id:Int?) : CategoryItem? {
        categoryItems.value?.let {
            for (cat in it) {
                if (cat?.id == id){
                    return cat
                }
            }
        }
        return null
    }

    fun clearDown() {
        stopCategoryFeed()
    }

    /**
     * Each entry carries the item id as content_id and "category" as content_type, gathered under
     * "favourites". If an exception occurs, it is logged and the object is returned as built so
     * far.
     */
    fun getItemsJson(onlySelected:Boolean = false): JSONObject {
        Logger.logDebug(this,"getItemsJson()")
        val infoObject = JSONObject()
        try {
            val data = JSONArray()
            categoryItems.value?.let {
                for ((i,cat) in it.withIndex()) {
                    if (onlySelected && cat.selected.value!=true) continue
                    val obj = JSONObject()
                    obj.put("content_id",cat.id)
                    obj.put("content_type","category")
                    data.put(obj)
                }

            }
            infoObject.put("favourites",data)
            Logger.logDebug(this,"infoObject ${infoObject.toString(2)}")
        }catch (e:Exception){
            Logger.logError(this,"Exception: ${e.message}")
            e.printStackTrace()
        }
        return infoObject
    }

    fun init() {
        Logger.logInfo(this,"init()")
        val url = Api.categoryFeedUrl
        // Without a URL, nothing is set up, and categoryItems keeps its current value.
        if (url.isNullOrEmpty()) return
        Logger.logInfo(this,"url: $url")
        headerBuilder = HttpHeaderBuilder()
        val req = FeedRequest("CategoryFeed", url, headerBuilder = headerBuilder)
        val httpFeed = CachingHttpFeed(req)
        feed = CategoryFeed(FeedConfig(source = httpFeed), onRequest)
        // Collects on the main dispatcher because LiveData.setValue must run on the main thread. A
        // failed reply is only logged and leaves the previous list in place.
        CoroutineScope(Dispatchers.Main).launch {
            feed?.openSubscription()?.consumeEach { reply ->
                if (reply.success == true) {
                    Logger.logInfo(this,"Category feed refreshed successfully")
                    categoryItems.setValue(reply.data)
                    reply.data?.forEach { }
                }else {
                    reply.error?.let { e ->
                        Logger.logException(e, e, "Problem loading category feed")
                    } ?: run {
                        Logger.logError(this,"Problem loading category feed")
                    }
                }
            }
        }
    }

    fun stopCategoryFeed() {
        // Does nothing if init() never created a feed.
        feed?.stopFeed()
    }

}
