/*
 * Turns a response body into a list of typed items: onParseData reads the whole stream as text,
 * closes it and extracts the "data" value, then getMixedItem maps each entry to a concrete item
 * class chosen by its "type" or "stream_type" field. The result is stored in mixedList, which
 * becomes the handler result and also backs the items property, so items reflects the last
 * successful parse. JSON nulls and entries with a missing or unknown type are dropped without
 * failing the list. If both the object reading and the array reading of "data" fail, mixedList
 * keeps its previous value.
 */
package com.bellavex.model.mixed

import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import com.bellavex.model.BaseItem
import com.bellavex.model.articles.ArticleItem
import com.bellavex.model.banners.BannerItem
import com.bellavex.model.playlist.PlaylistItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.stations.StationItem
import com.bellavex.model.streams.StreamItem
import com.google.gson.Gson
import com.renvolia.framework.feed.Feed
import logging.Logger
import java.io.IOException
import java.io.InputStream
import java.util.Scanner
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MixedFeed(
    feedConfig: FeedConfig,
    onRequest: () -> Unit
) : Feed<List<BaseItem>>(feedConfig, onRequest) {

    /**
     * Null until the first successful parse, and never reset on failure, so a failed refresh
     * republishes the previous list.
     */
    var mixedList: List<BaseItem>? = null

    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: FeedHandlerResult<List<BaseItem>>
    ): FeedHandlerResult<List<BaseItem>> {
        Logger.debug(this, "onParseData()")
        // The body is fully read before the stream is closed; on a read error the text is empty,
        // so both parse attempts below fail and are logged.
        val text = getTextFromStream(providerResult.inputStream)
        try {
            // A failure to close is only logged, because the text has already been read.
            providerResult.inputStream?.close()
        } catch (ioError: IOException) {
            Logger.error(this, ioError.getLocalizedMessage())
        }

        // "data" is either an object holding an "items" array or the array itself
        try {
            // When "data" is an array, JSONObject of its text throws JSONException. An object
            // without an "items" array also throws. Either case moves control to the array
            // fallback.
            val data = JSONObject(text).get("data")
            mixedList = parseMixedObject(JSONObject(data.toString()))
        } catch (e: JSONException) {
            try {
                val data = JSONObject(text).get("data")
                // If this fallback also throws, the error is logged and mixedList is left
                // unchanged.
                mixedList = parsedMixedArray(JSONArray(data.toString()))
            } catch (e2: JSONException) {
                Logger.error(this, "Mixed feed: " + feedConfig.source.getRequest().getUrl() + " threw " + e2)
            }
        }

        // This is published even when parsing failed, so the handler then carries the previous
        // list or null.
        handlerResult.data = mixedList
        return handlerResult
    }

    /**
     * getJSONArray throws JSONException when "items" is missing or is not an array, which
     * onParseData catches.
     */
    private fun parseMixedObject(jsonObject: JSONObject): ArrayList<BaseItem> {
        val mixedList = ArrayList<BaseItem>()
        val jsonItems = jsonObject.getJSONArray("items")
        mixedList.addAll(parsedMixedArray(jsonItems))
        return mixedList
    }

    /**
     * Keeps array order. An entry whose string form is "null" is skipped before getJSONObject is
     * called, because getJSONObject would throw for it. Any other non-object entry, such as a
     * number, throws JSONException and abandons the whole attempt. For example, [{type:"podcast"},
     * null, {type:"quiz"}] yields one item.
     */
    private fun parsedMixedArray(jsonArray: JSONArray): ArrayList<BaseItem> {
        var mixedList = ArrayList<BaseItem>()
        for (i in 0 until jsonArray.length()) {
            if (jsonArray.get(i).toString() != "null") {
                val jsonObject = jsonArray.getJSONObject(i)
                val b = getMixedItem(jsonObject)
                if (b != null) mixedList.add(b)
            }
        }
        return mixedList
    }

    /**
     * "type" is checked first, and "stream_type" is used only when "type" is absent, so a present
     * but unrecognised "type" returns null even if "stream_type" is set. The whole object is
     * re-serialised and given to Gson. Podcast and stream results get gsonPostProcess; "banner"
     * and "external_link" both become BannerItem.
     */
    private fun getMixedItem(item: JSONObject): BaseItem? {
        val s = item.toString()
        if (item.has("type")) {
            when (item.get("type")) {
                "podcast", "listen_back" -> {
                    val podcastItem = Gson().fromJson(s, PodcastItem::class.java)
                    podcastItem.gsonPostProcess()
                    return podcastItem
                }
                "primary", "secondary", "station" -> return Gson().fromJson(s, StationItem::class.java)
                "series" -> return Gson().fromJson(s, SeriesItem::class.java)
                "podcast_playlist" -> return Gson().fromJson(s, PlaylistItem::class.java)
                "video", "post" -> return Gson().fromJson(s, ArticleItem::class.java)
                "stream" -> {
                    val streamItem = Gson().fromJson(s, StreamItem::class.java)
                    streamItem.gsonPostProcess()
                    return streamItem
                }
                "banner" -> return Gson().fromJson(s, BannerItem::class.java)
                "external_link" -> return Gson().fromJson(
                    s,
                    BannerItem::class.java
                )
                else -> return null
            }
        } else if (item.has("stream_type")) {
            // Reached only when "type" is absent; both "music" and "live" produce a StreamItem.
            when (item.get("stream_type")) {
                "music", "live" -> {
                    val streamItem = Gson().fromJson(s, StreamItem::class.java)
                    streamItem.gsonPostProcess()
                    return streamItem
                }
                else -> return null
            }
        } else return null
    }

    /**
     * The \A delimiter matches only at the start of input, so next() returns the whole stream as
     * one token. An empty body or any caught error, including OutOfMemoryError, gives the empty
     * string.
     */
    private fun getTextFromStream(response: InputStream?): String {
        var text = ""
        try {
            val scanner = Scanner(response, "UTF-8").useDelimiter("\\A")
            if (scanner.hasNext()) {
                text = scanner.next()
            }
        } catch (memoryError: OutOfMemoryError) {
            Logger.error(this, memoryError.getLocalizedMessage())
        } catch (e: Exception) {
            Logger.error(this, e.getLocalizedMessage())
        }
        return text
    }

    /**
     * getMixedItem matches string literals directly, so editing these constants does not change
     * parsing.
     */
    companion object {
        private const val STACKTYPE_SECONDARY = "secondary"
        private const val STACKTYPE_PRIMARY = "primary"
        private const val STACKTYPE_MUSIC = "music"
        private const val STACKTYPE_STATION = "station"
        private const val STACKTYPE_SERIES = "series"
        private const val STACKTYPE_PLAYLIST_PODCAST = "podcast_playlist"
        private const val STACKTYPE_PLAYLIST_STREAM = "playlist_stream"
        private const val STACKTYPE_VIDEO = "video"
        private const val STACKTYPE_ARTICLE = "post"
        private const val STACKTYPE_STREAM = "stream"
        private const val STACKTYPE_LIVE = "live"
        private const val STACKTYPE_LISTEN_BACK = "listen_back"
        private const val STACKTYPE_PODCAST = "podcast"
        private const val STACKTYPE_BANNER = "banner"
        private const val STACKTYPE_EXTERNAL_LINK = "external_link"
    }

    var debug = false

    /**
     * Same reference as mixedList; null before the first successful parse.
     */
    val items: List<BaseItem>?
        get() = mixedList
}
