/*
 * A singleton that builds a caching JSON feed for the last-played URL. It collects the feed's
 * results on the main thread, hands each successful one to data and logs any failure.
 * startLastPlayedFeed stops the current feed, rebuilds it through init and launches a multi-feed
 * channel for it; clearDown only stops the feed.
 */
package com.bellavex.model.lastplayed

import androidx.lifecycle.w_2
import com.renvolia.framework.feed.FeedConfig
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import com.bellavex.model.BaseItem
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.bellavex.model.mixed.MixedFeed
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.createMultiFeedChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.Logger

object LastPlayedRepo : CommunicorpHeader() {
  var data = w_2<List<BaseItem>>()

  var feed: MixedFeed? = null
    private set

  fun init(){
    Logger.info(this, "init()")
    val url = Api.lastPlayedUrl

    // With a null or empty URL nothing is built, so feed keeps its previous value and
    // startLastPlayedFeed passes that value to the channel.
    if (!url.isNullOrEmpty()){
      Logger.info(this, "url: $url")

      headerBuilder = HttpHeaderBuilder(contentType = "application/json")
      val request = FeedRequest("LastPlayedFeed", url, headerBuilder = headerBuilder)
      feed = MixedFeed(FeedConfig(source = CachingHttpFeed(request = request)), onRequest)
      feed!!.debug = true

      CoroutineScope(Dispatchers.Main).launch {
        feed?.openSubscription()?.consumeEach { i ->
          if (i.success == true) {
            Logger.info(this, "Last played feed refreshed successfully")
            data.l(i.data)
          } else {
            // Inside run, this is the error, so it is passed as both the source and the throwable;
            // with no error, the ?: branch logs a plain message.
            i.error?.run {
              Logger.errorWithThrowable(this, this, "Problem loading last played feed")
            } ?:
            Logger.error(this, "Problem loading last played feed")
          }
        }
      }
    }
  }

  fun startLastPlayedFeed() {
    stopLastPlayedFeed()
    init()
    CoroutineScope(Dispatchers.Main).launch {
      createMultiFeedChannel(this, arrayListOf<Feed<*>?>(feed))
    }
  }

  fun clearDown(){
    stopLastPlayedFeed()
  }

  fun stopLastPlayedFeed() {
    feed?.stopFeed()
  }
}
