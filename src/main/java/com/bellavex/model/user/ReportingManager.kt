/*
 * Sends user activity to the backend as JSON over OkHttp: favourites, now-listening position,
 * screen views, shares, device token, location and network, and notification and marketing
 * preferences. Each public report method builds a JSONObject and passes it to post, patch or
 * delete. Those helpers add a Bearer header from Api.authorizationToken and quietly do nothing
 * when the token or URL is missing. sendRequest then runs the call asynchronously and tells
 * responseListener the outcome. A Handler-driven timer, created by init, repeats the now-listening
 * report every 15 seconds, and its state lives in this singleton's shared fields.
 */
package com.bellavex.model.user

import android.location.Location
import android.os.Handler
import android.text.format.DateUtils

import com.bellavex.AppInstance
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.api.Api
import com.bellavex.model.categories.CategoryItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.stations.StationItem
import com.bellavex.model.streams.StreamItem
import com.google.firebase.messaging.FirebaseMessaging
import com.renvolia.framework.player.Player

import java.io.IOException
import java.util.Locale

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

import logging.Logger

object ReportingManager {

    /**
     * Media type for every request body built here; each request also sets the Content-Type header
     * explicitly.
     */
    val JSON = "application/json; charset=utf-8".toMediaType()
    /**
     * Null until init runs, and every use is null-safe, so before init the progress timer neither
     * starts nor stops anything.
     */
    var handler: Handler? = null
    /**
     * Elapsed play time counted by the timer, in milliseconds; only startProgressTimerTask resets
     * it to zero.
     */
    var currentProgressMs: Long = 0
    /**
     * Optional single observer told the request URL of each HTTP outcome; assigning a new one
     * replaces the old one.
     */
    var responseListener: ResponseListener? = null

    /**
     * Callbacks run on OkHttp's worker thread, not the main thread, and onFailure covers only
     * unsuccessful HTTP replies, not network errors.
     */
    interface ResponseListener {
        fun onSuccess(urlPath: String)
        fun onFailure(urlPath: String)
    }

    /**
     * Each run adds 15 s, reports the new total in whole seconds, then reschedules itself; e.g.
     * after the third run currentProgressMs is 45000 and position 45 is sent.
     */
    private val onProgressTimerTask = object : java.lang.Runnable {
        override fun run() {
            currentProgressMs += (15 * DateUtils.SECOND_IN_MILLIS)
            reportNowListeningInfo((currentProgressMs / DateUtils.SECOND_IN_MILLIS).toInt())
            handler?.postDelayed(this, 15 * DateUtils.SECOND_IN_MILLIS)
        }
    }

    /**
     * Handler() binds to the calling thread's Looper, so call this on a thread that has one before
     * starting the timer.
     */
    fun init() {
        handler = Handler()
    }

    /**
     * A null url or a missing token drops the request; a null json sends a DELETE with no body,
     * and otherwise the JSON becomes the body.
     */
    private fun delete(url: String?, json: JSONObject?) {
        Logger.debug(this, "delete()")
        if (url == null) return
        Logger.debug(this, "url: $url")

        val token = Api.authorizationToken
        token?.let {
            Logger.info(it, "token: Bearer [redacted]")
            if (json != null) {
                Logger.debug(it, "json: $json")
                val body = json.toString().toRequestBody(JSON)
                val request = Request.Builder()
                        .url(url)
                        .addHeader("Authorization", "Bearer $token")
                        .addHeader("Content-Type", "application/json")
                        .delete(body)
                        .build()
                sendRequest(request)
            } else {
                val request = Request.Builder()
                        .url(url)
                        .addHeader("Authorization", "Bearer $token")
                        .addHeader("Content-Type", "application/json")
                        .delete()
                        .build()
                sendRequest(request)
            }
        }
    }

    /**
     * Returns -1 for a null id or any other type; e.g. a CategoryItem whose id is null gives -1,
     * which is still sent.
     */
    private fun getFavouriteObjectId(favouriteItem: Any?): Int {
        return when (favouriteItem) {
            is StreamItem -> favouriteItem.id
            is CategoryItem -> if (favouriteItem.id != null) favouriteItem.id!! else -1
            is SeriesItem -> if (favouriteItem.id != null) favouriteItem.id!! else -1
            is StationItem -> if (favouriteItem.id != null) favouriteItem.id!! else -1
            else -> -1
        }
    }

    /**
     * Used alongside getFavouriteObjectId to describe one item, so the two type lists must match;
     * other types give "Unknown".
     */
    private fun getFavouriteObjectType(favouriteItem: Any?): String {
        return when (favouriteItem) {
            is StreamItem -> "stream"
            is CategoryItem -> "category"
            is SeriesItem -> "series"
            is StationItem -> "station"
            else -> "Unknown"
        }
    }

    /**
     * Needs token, url and json all non-null; if any is null the request is dropped without
     * logging why.
     */
    private fun patch(url: String?, json: JSONObject?) {
        Logger.debug(this, "patch()")
        val token = Api.authorizationToken
        if (token != null && url != null && json != null) {
            Logger.debug(token, "url: $url")
            Logger.debug(token, "json: $json")
            val body = json.toString().toRequestBody(JSON)
            val request = Request.Builder()
                    .url(url)
                    .addHeader("Authorization", "Bearer $token")
                    .addHeader("Content-Type", "application/json")
                    .patch(body)
                    .build()
            sendRequest(request)
        }
    }

    /**
     * Unlike delete, a null json drops the request here, so a POST always carries a body.
     */
    private fun post(url: String?, json: JSONObject?) {
        Logger.debug(this, "post()")
        if (url == null) return

        val token = Api.authorizationToken
        token?.let {
            Logger.info(it, "token: Bearer [redacted]")
            if (json != null) {
                Logger.debug(it, "url: $url")
                Logger.debug(it, "json: $json")
                val body = json.toString().toRequestBody(JSON)
                val request = Request.Builder()
                        .url(url)
                        .addHeader("Authorization", "Bearer $token")
                        .addHeader("Content-Type", "application/json")
                        .post(body)
                        .build()
                sendRequest(request)
            }
        }
    }

    /**
     * Position is in seconds; content type and id are added only for a PodcastItem or StreamItem
     * from Player.currentService, and otherwise only position_seconds is sent.
     */
    private fun reportNowListeningInfo(position: Int) {
        Logger.debug(this, "reportNowListeningInfo()")
        val jsonObject = JSONObject()
        // Any exception while building or sending is logged and swallowed, so the timer's run
        // still reaches its postDelayed and keeps repeating.
        try {
            val playableChannel = Player.currentService
            playableChannel?.let {
                when (it) {
                    is PodcastItem -> {
                        jsonObject.put("content_type", "podcast")
                        jsonObject.put("content_id", it.id)
                    }
                    is StreamItem -> {
                        jsonObject.put("content_type", "stream")
                        jsonObject.put("content_id", it.id)
                    }
                    else -> {
                    }
                }
            }
            jsonObject.put("position_seconds", position)
            patch(Api.saveNowListeningInfoUrl, jsonObject)
        } catch (e: Exception) {
            Logger.error(this, "Exception: " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Shared body for share and contact events on a show; e.g. reportShare(12, "email") posts
     * {event: share, content_type: show, content_id: 12, channel: email}.
     */
    private fun reportShareContact(event: String?, showId: Int, channel: String?) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("event", event)
            jsonObject.put("content_type", "show")
            jsonObject.put("content_id", showId)
            jsonObject.put("channel", channel)
            post(Api.shareContactUrl, jsonObject)
        } catch (e: Exception) {
            Logger.error(this, "Exception: " + e.message)
            e.printStackTrace()
        }
    }

    fun reportContact(showId: Int, channel: String?) {
        Logger.debug(this, "reportContact()")
        reportShareContact("contact", showId, channel)
    }

    /**
     * With a token, this posts it at once. With null, it asks Firebase Messaging for the current
     * FCM token and calls itself again with it, so the POST happens later and only if that lookup
     * succeeds.
     */
    fun reportDeviceInfo(token: String?) {
        Logger.debug(this, "reportDeviceInfo(" + token + ")")
        if (token != null) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("token", token)
            } catch (e: Exception) {
                Logger.error(this, "Exception: " + e.message)
                e.printStackTrace()
            }
            // Runs even if the put above threw, in which case the body is an empty object.
            post(Api.saveDeviceInfoUrl, jsonObject)
        } else {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { fcmToken: String ->
                Logger.debug(this, "fcmToken: $fcmToken")
                reportDeviceInfo(fcmToken)
            }
        }
    }

    /**
     * e.g. a SeriesItem with id 42 and isFavourite true sends PATCH
     * {"favourites":[{"content_id":42,"content_type":"series"}]}; with false it sends a bodyless
     * DELETE to the URL Api builds from "series" and 42.
     */
    fun reportFavouriteInfo(favouriteItem: Any, isFavourite: Boolean) {
        Logger.debug(this, "reportFavouriteInfo()")
        val jsonObject = JSONObject()
        try {
            val items = JSONArray()
            val json = JSONObject()
            json.put("content_id", getFavouriteObjectId(favouriteItem))
            json.put("content_type", getFavouriteObjectType(favouriteItem))
            items.put(json)
            jsonObject.put("favourites", items)
            if (isFavourite) {
                patch(Api.saveFavouriteUrl, jsonObject)
            } else {
                delete(Api.getDeleteFavouriteUrl(getFavouriteObjectType(favouriteItem), getFavouriteObjectId(favouriteItem)), null)
            }
        } catch (e: Exception) {
            Logger.error(this, "Exception: " + e.message)
            e.printStackTrace()
        }
    }

    fun reportMarketingOptIn(optIn: Boolean) {
        val jsonObject = JSONObject()
        jsonObject.put("newsletter", optIn)
        // For the app id "spin", the value sent comes from the SpinAPIID preference, with the
        // given default; otherwise it is the app id itself. If AppInstance.instance is null, the
        // value is null and org.json's put drops the station_app key.
        var appId = if (AppInstance.instance?.appId == "spin") {
            AppInstance.instance?.preferences?.getString("SpinAPIID", "spin-1038")
        } else {
            AppInstance.instance?.appId
        }
        jsonObject.put("station_app", appId)
        patch(Api.marketingOptInUrl, jsonObject)
    }

    /**
     * Same PATCH as the other overload, with content_type fixed to series.
     */
    fun reportNotificationPreference(seriesItem: SeriesItem, enabled: Boolean) {
        Logger.debug(this, "reportNotificationPreference()")
        val jsonObject = JSONObject()
        try {
            jsonObject.put("content_type", "series")
            jsonObject.put("content_id", seriesItem.id)
            jsonObject.put("enabled", enabled)
            patch(Api.notificationPreferenceUrl, jsonObject)
        } catch (e: Exception) {
            Logger.error(this, "Exception: " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * String overload: content_id is always included, even when empty.
     */
    fun reportScreenView(screen: String?, contentId: String) {
        Logger.debug(this, "reportScreenView()")
        val jsonObject = JSONObject()
        try {
            jsonObject.put("screen_type", screen)
            jsonObject.put("content_id", contentId)
            post(Api.screenAccessUrl, jsonObject)
        } catch (e: Exception) {
            Logger.error(this, "Exception: " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * content_type is passed through as given, and showId fills content_id.
     */
    fun reportNotificationPreference(contentType: String, showId: Int, enabled: Boolean) {
        Logger.debug(this, "reportNotificationPreference()")
        val jsonObject = JSONObject()
        try {
            jsonObject.put("content_type", contentType)
            jsonObject.put("content_id", showId)
            jsonObject.put("enabled", enabled)
            patch(Api.notificationPreferenceUrl, jsonObject)
        } catch (e: Exception) {
            Logger.error(this, "Exception: " + e.message)
            e.printStackTrace()
        }
    }

    fun reportScreenView(screen: String?, id: Int) {
        Logger.debug(this, "reportScreenView()")
        val jsonObject = JSONObject()
        try {
            jsonObject.put("screen_type", screen)
            // A negative id means no content; e.g. reportScreenView("home", -1) posts only
            // screen_type.
            if (id >= 0) {
                jsonObject.put("content_id", id)
            }
            post(Api.screenAccessUrl, jsonObject)
        } catch (e: Exception) {
            Logger.error(this, "Exception: " + e.message)
            e.printStackTrace()
        }
    }

    fun reportShare(showId: Int, channel: String?) {
        Logger.debug(this, "reportShare()")
        reportShareContact("share", showId, channel)
    }

    /**
     * Coordinates are sent as strings and only when a location is given. Device type and network
     * type are always included, the network type lowercased with the default locale.
     */
    fun reportTransientInfo(location: Location?) {
        Logger.debug(this, "reportTransientInfo()")
        val jsonObject = JSONObject()
        try {
            location?.let {
                jsonObject.put("last_location_lat", it.getLatitude().toString())
                jsonObject.put("last_location_lng", it.getLongitude().toString())
            }
            jsonObject.put("device_type", "android")
            jsonObject.put("network_type", BellaVexAnalytics.getCellWifi().lowercase(Locale.getDefault()))
            post(Api.updateTransientInfoUrl, jsonObject)
        } catch (e: Exception) {
            Logger.error(this, "Exception: " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Builds a new OkHttpClient for each call and enqueues it, so this returns at once;
     * IOException failures are only logged, and the listener is not told.
     */
    fun sendRequest(request: Request) {
        Logger.debug(this, "sendRequest()")
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.error(this, "onFailure()")
                Logger.error(this, "Exception: " + e.message)
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                Logger.debug(this, "onResponse()")
                try {
                    // Success means an HTTP status in 200..299; the listener gets the full request
                    // URL, query included.
                    if (response.isSuccessful) {
                        Logger.debug(this, "response: $response")
                        Logger.debug(this, response.body.toString())
                        if (responseListener != null) {
                            responseListener!!.onSuccess(request.url.toString())
                        }
                    } else {
                        Logger.error(this, "response: $response")
                        if (responseListener != null) {
                            responseListener!!.onFailure(request.url.toString())
                        }
                    }
                } catch (e: Exception) {
                    Logger.error(this, "Exception: " + e.message)
                }
            }
        })
    }

    /**
     * Resets the count, reports position 0 at once, and clears any pending run before posting the
     * first one 15 s later, so repeated calls never leave two timers running.
     */
    fun startProgressTimerTask() {
        currentProgressMs = 0L
        reportNowListeningInfo((currentProgressMs / DateUtils.SECOND_IN_MILLIS).toInt())
        handler?.removeCallbacks(onProgressTimerTask)
        handler?.postDelayed(onProgressTimerTask, 15 * DateUtils.SECOND_IN_MILLIS)
    }

    /**
     * Stops future runs but leaves currentProgressMs as it was, so progressSecs still reads the
     * last count.
     */
    fun stopProgressTimerTask() {
        Logger.debug(this, "stopProgressTimerTask()")
        handler?.removeCallbacks(onProgressTimerTask)
    }

    /**
     * Same effect as stopProgressTimerTask, without the log line.
     */
    fun clearDown() {
        handler?.removeCallbacks(onProgressTimerTask)
    }

    /**
     * Sends an empty JSON object, which patch accepts because it refuses only a null body.
     */
    fun reportUpdateFreeListen() {
        patch(Api.userFreeListens, JSONObject())
    }

    /**
     * Integer division truncates; e.g. 45999 ms gives "45".
     */
    val progressSecs: String
        get() = (currentProgressMs / 1000).toString()
}
