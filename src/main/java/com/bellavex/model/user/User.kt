/*
 * Keeps the user's profile, favourites and registration in step with the server through one
 * singleton. The user, category, station and provider updates first ask Api.getUserToken for a
 * token, and only when its second value is non-empty do they build an HTTP feed. Follow, unfollow
 * and registration build their feed straight away. Each feed is handed to a coroutine launched in
 * a new main-dispatcher scope. Follow and unfollow change the series item and stored favourites
 * before the request, so local state leads the server. The @JvmStatic ...Result methods let Java
 * code resume an update once a token has arrived, checking again that the session user still has
 * that uid.
 */
package com.bellavex.model.user

import com.bellavex.AppInstance
import com.bellavex.model.api.Api
import com.bellavex.model.categories.CategoryRepo
import com.bellavex.model.database.DatabaseManagerFactory
import com.bellavex.model.freelisten.FreeListenRepo
import com.bellavex.model.lastplayed.LastPlayedRepo
import com.bellavex.model.like.LikeRepo
import com.bellavex.model.like.likeditems.LikedItemsRepo
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.serendipity.SerendipityManager
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.series.SeriesRepo
import com.bellavex.model.stations.StationRepo
import com.renvolia.framework.base.feed.HttpMethod
import com.renvolia.framework.base.feed.LoadingStrategy

import app.feed.http.FeedRequest
import app.feed.http.CachingHttpFeed

import app.auth.AsyncTaskCallback

import com.renvolia.framework.feed.FeedConfig

import session.SessionManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

object User {

    /**
     * Saves the user to the local database before the token is asked for, so the stored copy
     * changes even when the server update is never sent. The body is user.serializeForPatch().
     */
    fun updateUser(user: ShuffleUser?, callback: AsyncTaskCallback<Boolean>?) {
        val sUrl = Api.updateUserUrl
        // The method stops here on a null user or empty URL whether or not a callback exists:
        // onResult's Unit is returned when there is a callback, and the elvis falls to a bare
        // return when there is none.
        if(user == null || sUrl.isNullOrEmpty()) return callback?.onResult(false) ?: return

        DatabaseManagerFactory.getDatabase().writeUser(user)

        Api.getUserToken(user.uid) { putResult ->
            val sSecret = putResult?.second
            // putResult.second holds the token; a null pair or an empty second reports false and
            // no request is built.
            if(sSecret.isNullOrEmpty()) {
                callback?.onResult(false)
                return@getUserToken
            }
            val sUserJson = user.serializeForPatch()
            logx("userJson: $sUserJson")

            val feed = UpdateUserFeed(FeedConfig(source = CachingHttpFeed(FeedRequest(
                feedName = "UserUpdateFeed",
                url = sUrl,
                headerBuilder = Api.header,
                method = HttpMethod.PATCH,
                postData = sUserJson)),
                loadingStrategy = LoadingStrategy.NETWORK_ONLY))

            // UserUpdateUserClosure1x1 gets the feed and callback and runs as the coroutine body;
            // a fresh scope is made for every request.
            CoroutineScope(Dispatchers.Main).launch(block = UserUpdateUserClosure1x1(feed, callback))
        }
    }

    /**
     * Sends every selected category id as a favourite. The token is only checked for presence
     * here; its value is not put into the body.
     */
    fun updateCategories(user: ShuffleUser?, callback: AsyncTaskCallback<Boolean>?) {
        val sUrl = Api.updateUserUrl
        if(user == null || sUrl.isNullOrEmpty()) return callback?.onResult(false) ?: return
        Api.getUserToken(user.uid) { result ->
            if(result?.second.isNullOrEmpty()) {
                callback?.onResult(false)
                return@getUserToken
            }
            // With two selected ids the array holds two objects, each with that content_id and
            // content_type "category". With none selected, {"favourites":[]} is still sent.
            val array = JSONArray()
            CategoryRepo.getSelectedIds().iterator().forEach {
                array.put(
                    JSONObject().apply {
                        put("content_id", it)
                        put("content_type", "category")
                    }
                )
            }
            val msg = JSONObject().apply {
                put("favourites", array)
            }
            logx("userJson: $msg")
            val feed = UpdateUserFeed(FeedConfig(source = CachingHttpFeed(FeedRequest(
                feedName = "UserUpdateFeed",
                url = sUrl,
                headerBuilder = Api.header,
                method = HttpMethod.PATCH,
                postData = msg.toString())),
                loadingStrategy = LoadingStrategy.NETWORK_ONLY))

            CoroutineScope(Dispatchers.Main).launch(block = UserUpdateCategoriesClosure1x1(feed, callback))
        }
    }

    fun updateStations(user: ShuffleUser?, callback: AsyncTaskCallback<Boolean>?) {
        val sUrl = Api.updateUserUrl
        if(user == null || sUrl.isNullOrEmpty()) return callback?.onResult(false) ?: return
        Api.getUserToken(user.uid) { result ->
            if (result?.second.isNullOrEmpty()) {
                callback?.onResult(false)
                return@getUserToken
            }
            val array = JSONArray()
            // Same body shape as the category update, taken from StationRepo.stationIds with
            // content_type "station"; an empty set still sends an empty favourites array.
            StationRepo.stationIds.iterator().forEach {
                array.put(
                    JSONObject().apply {
                        put("content_id", it)
                        put("content_type", "station")
                    }
                )
            }
            val msg = JSONObject().apply {
                put("favourites", array)
            }
            logx("userJson: $msg")
            val feed = UpdateUserFeed(FeedConfig(source = CachingHttpFeed(FeedRequest(
                feedName = "UserUpdateFeed",
                url = sUrl,
                headerBuilder = Api.header,
                method = HttpMethod.PATCH,
                postData = msg.toString())),
                loadingStrategy = LoadingStrategy.NETWORK_ONLY))

            CoroutineScope(Dispatchers.Main).launch(block = UserUpdateStationsClosure1x1(feed, callback))
        }
    }

    fun registerUser(user: ShuffleUser?, callback: AsyncTaskCallback<Boolean>?) {
        if(user == null) return callback?.onResult(false) ?: return
        val sRegisterUrl = Api.registerUserFeedUrl
        user.createDate = System.currentTimeMillis() / 1000 // we are dividing by 1000 to get timestamp in seconds
        user.notificationsEnabled = true
        // When appId is "spin" the brand id comes from the SpinAPIID preference, with "spin-1038"
        // when it is unset. Any other appId is used unchanged, and a missing AppInstance leaves
        // brandApp null.
        val id = if(AppInstance.instance?.appId == "spin") AppInstance.instance?.preferences?.getString("SpinAPIID", "spin-1038") else AppInstance.instance?.appId
        user.brandApp = id
        // The URL is checked only inside register, after createDate, notificationsEnabled and
        // brandApp have already been set on the user.
        register(callback, user.serialize(), sRegisterUrl)
    }

    fun registerAnonymousUser(user: ShuffleUser?, callback: AsyncTaskCallback<Boolean>?, marketId: Int? = null) {
        if(user == null) return callback?.onResult(false) ?: return
        val url = Api.registerAnonymousUserFeedUrl
        // run yields register's Unit, which is non-null, so the elvis branch runs only when
        // marketId is null. Only the market path stores the uid. With marketId 7 the body is
        // {"id": "<id>", "market_id": "7"}, so the market id travels as a string.
        marketId?.run {
            saveAnonFirebaseId(user.uid)
            register(callback, "{\"id\": \"${user.id}\", \"market_id\": \"$this\"}", url)
        } ?: register(callback, "{\"id\": \"${user.id}\"}", url)
    }

    private fun saveAnonFirebaseId(firebaseId: String?) {
        AppInstance.instance?.preferences?.edit()?.putString("SettingsAnonFirebaseId", firebaseId)?.apply()
    }

    /**
     * Shared by both registration paths: it posts the JSON text unchanged through a UserTokenFeed
     * rather than an UpdateUserFeed.
     */
    private fun register(callback: AsyncTaskCallback<Boolean>?, userJson: String?, url: String?) {
        if(url.isNullOrEmpty()) return callback?.onResult(false) ?: return

        val feed = UserTokenFeed(FeedConfig(source = CachingHttpFeed(FeedRequest(
            feedName = "RegisterUserFeed",
            url = url,
            headerBuilder = Api.header,
            method = HttpMethod.POST,
            postData = userJson)),
            loadingStrategy = LoadingStrategy.NETWORK_ONLY))

        CoroutineScope(Dispatchers.Main).launch(block = UserRegisterClosure(feed, callback))
    }

    /**
     * The calls are made in turn and none of their results is checked here. The series update
     * receives null when the session user is not a ShuffleUser.
     */
    fun refreshFeeds() {
        LikeRepo.startLikeFeed()
        LikedItemsRepo.startLikedItemFeed()
        LastPlayedRepo.startLastPlayedFeed()
        FreeListenRepo.startFreeListenFeed()
        SeriesRepo.updateSelected(SessionManager.getInstance().user as? ShuffleUser?)
        RevenueCatManager.login(UserRefreshFeedsClosure)
        SerendipityManager.updateUserAnalytics()
    }

    /**
     * Unlike the token-gated updates, this sends a PATCH to userFeedUrl at once, with the series
     * JSON as its body.
     */
    fun followUserSeries(user: ShuffleUser?, series: SeriesItem, callback: AsyncTaskCallback<Boolean>?) {
        logx("subscribeUserSeries()")
        val sUrl = Api.userFeedUrl
        logx("url: $sUrl")
        if(user == null || sUrl.isNullOrEmpty()) return callback?.onResult(false) ?: return

        // The series is marked selected and stored before the request, so a failed request still
        // leaves it shown as followed. Favourites are changed and written only when theFavourites
        // is non-null, and a null series id is added as 0.
        series.selected.value = true
        user.theFavourites?.run {
            logx("addSeries(${series.id})")
            addSeries(series.id?.toInt() ?: 0)
            DatabaseManagerFactory.getDatabase().writeUser(user)
        }

        val header = Api.header
        val postData = series.json.toString()
        logx("postData: $postData)")

        val feed = UpdateUserFeed(FeedConfig(source = CachingHttpFeed(FeedRequest(
            feedName = "UserAddSeriesFeed",
            url = sUrl,
            headerBuilder = header,
            method = HttpMethod.PATCH,
            postData = postData)),
            loadingStrategy = LoadingStrategy.NETWORK_ONLY))

        CoroutineScope(Dispatchers.Main).launch(block = UserFollowUserSeriesClosure2(feed, callback))
    }

    fun unfollowUserSeries(user: ShuffleUser?, series: SeriesItem, callback: AsyncTaskCallback<Boolean>?) {
        logx("unsubscribeUserSeries()")
        val sUrl = Api.getUserFavouriteDeleteFeedUrl("series", series.id)
        logx("url: $sUrl")
        if(user == null || sUrl.isNullOrEmpty()) return callback?.onResult(false) ?: return

        // Mirrors the follow path: the item is deselected and removed from the stored favourites
        // before the DELETE. A null id is removed as 0.
        series.selected.value = false
        user.theFavourites?.run {
            logx("removeSeries(${series.id})")
            removeSeries(series.id?.toInt() ?: 0)
            DatabaseManagerFactory.getDatabase().writeUser(user)
        }

        // The unfollow is reported as successful before the request is sent
        callback?.onResult(true)

        val feed = UpdateUserFeed(FeedConfig(source = CachingHttpFeed(FeedRequest(
            feedName = "UserDeleteSeriesFeed",
            url = sUrl,
            headerBuilder = Api.header,
            method = HttpMethod.DELETE)),
            loadingStrategy = LoadingStrategy.NETWORK_ONLY))

        // The callback is handed to the closure as well, after it has already received true above.
        CoroutineScope(Dispatchers.Main).launch(block = UserUnfollowUserSeriesClosure2(feed, callback))
    }

    fun clearProvider(user: ShuffleUser?, callback: AsyncTaskCallback<Boolean>?) {
        val sUrl = Api.updateUserUrl
        if(user == null || sUrl.isNullOrEmpty()) return callback?.onResult(false) ?: return
        // The provider is cleared and written locally before the token check, so it stays null
        // locally even when no request is sent.
        user.provider = null
        DatabaseManagerFactory.getDatabase().writeUser(user)
        Api.getUserToken(user.uid) { result ->
            if(result?.second.isNullOrEmpty()) {
                callback?.onResult(false)
                return@getUserToken
            }
            val msg = JSONObject()

                // The server receives an empty string for provider, not JSON null.
                msg.put("provider", "")

            logx("userJson: $msg")
            val feed = UpdateUserFeed(FeedConfig(source = CachingHttpFeed(FeedRequest(
                feedName = "UserUpdateFeed",
                url = sUrl,
                headerBuilder = Api.header,
                method = HttpMethod.PATCH,
                postData = msg.toString())),
                loadingStrategy = LoadingStrategy.NETWORK_ONLY))

            CoroutineScope(Dispatchers.Main).launch {
                // startFeedAsync returns a channel. consumeEach calls the callback once for each
                // result it delivers, taking a null success as false, and cancels the channel when
                // the loop ends.
                val job = feed.startFeedAsync(this)
                job.consumeEach { result -> callback?.onResult(result.success ?: false) }
            }
        }
    }

    /** The user token asked for before [uid]'s stations are updated: without one the update fails, else it runs. */
    @JvmStatic
    fun updateStationsResult(callback: AsyncTaskCallback<Boolean>?, uid: String, result: android.util.Pair<*, *>?) {
        // The token is only checked here. updateStations then fetches a token again before
        // sending.
        val user = signedInUser(uid)
        // A second value that is not a String counts as empty, so the update fails.
        if ((result?.second as? String).isNullOrEmpty() || user == null) callback?.onResult(false)
        else updateStations(user, callback)
    }

    /** The user token asked for before [uid]'s categories are updated: without one the update fails, else it runs. */
    @JvmStatic
    fun updateCategoriesResult(callback: AsyncTaskCallback<Boolean>?, uid: String, result: android.util.Pair<*, *>?) {
        val user = signedInUser(uid)
        // Same gate as for stations; updateCategories fetches its own token again before sending.
        if ((result?.second as? String).isNullOrEmpty() || user == null) callback?.onResult(false)
        else updateCategories(user, callback)
    }

    /** The user token asked for before [uid]'s sign-in provider is cleared: without one this fails, else it runs. */
    @JvmStatic
    fun clearProviderResult(callback: AsyncTaskCallback<Boolean>?, uid: String, result: android.util.Pair<*, *>?) {
        val user = signedInUser(uid)
        // Same gate; clearProvider then changes the stored user and asks for the token once more.
        if ((result?.second as? String).isNullOrEmpty() || user == null) callback?.onResult(false)
        else clearProvider(user, callback)
    }

    /**
     * Null when nobody is signed in, when the session user is not a ShuffleUser, or when its uid
     * differs, so a token result that arrives for a different user is turned into a false result.
     */
    private fun signedInUser(uid: String): ShuffleUser? =
        (SessionManager.getInstance().user as? ShuffleUser)?.takeIf { it.uid == uid }
}
