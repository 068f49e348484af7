/*
 * A feed that reads the response body as JSON with Gson into a LikeResponse and returns that
 * response's data list as the handler result.
 */
package com.bellavex.model.like

import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import app.logging.AppLogger
import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed
import java.io.BufferedReader
import java.io.InputStreamReader

class LikeFeed(feedConfig: FeedConfig, onRequest: () -> Unit): Feed<ArrayList<LikeItem>>(feedConfig, onRequest) {
  private var likeList = ArrayList<LikeItem>()

  override fun onParseData(providerResult: ProviderResult, handlerResult: FeedHandlerResult<ArrayList<LikeItem>>): FeedHandlerResult<ArrayList<LikeItem>> {
    val reader = BufferedReader(InputStreamReader(providerResult.inputStream))
    val likeResponse = GsonBuilder().create().fromJson<LikeResponse>(reader, LikeResponse::class.java)
    // When parsing yields null, as Gson does for an empty body, the previous likeList is kept and
    // returned again.
    if (likeResponse != null) {
      likeList = likeResponse.data
      AppLogger.instance.debug("likeList: $likeList")
    } else {
      AppLogger.instance.error("likeResponse: null")
    }

    handlerResult.data = likeList

    return handlerResult
  }
}
