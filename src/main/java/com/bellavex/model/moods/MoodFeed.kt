/*
 * Deserialises the mood response straight from the stream into a MoodResponse with Gson and hands
 * its data list to the framework through the handler result. Transient fields are excluded from
 * the mapping. The last good list stays in moodList.
 */
package com.bellavex.model.moods

import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed
import app.logging.AppLogger
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Modifier

/***************************
 ****** Mood Feed
 ***************************/
class MoodFeed(
    feedConfig: FeedConfig,
    onRequest: () -> Unit
) : Feed<List<MoodItem>>(feedConfig, onRequest) {

    private var moodList: List<MoodItem>? = null

    /****************************
     ****** Parse Data
     ***************************/
    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: FeedHandlerResult<List<MoodItem>>
    ): FeedHandlerResult<List<MoodItem>> {
        // The reader uses the platform default charset, and it is not closed in this method.
        val reader = BufferedReader(InputStreamReader(providerResult.inputStream))

        val moodsResponse = GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT).create()
            .fromJson(reader, MoodResponse::class.java)

        // Gson returns null for an empty body; moodList then keeps its previous value, which is
        // published below.
        if (moodsResponse != null) {
            moodList = moodsResponse.data
            AppLogger.instance.debug("moodList: $moodList")
        } else {
            AppLogger.instance.error("moodsResponse: null")
        }

        handlerResult.data = moodList

        return handlerResult
    }

}
