package com.renvolia.framework.feed

import android.content.SharedPreferences
import feedbase.BaseFeed
import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import app.feed.http.CachingHttpFeed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Create a new Feed
 * @param feedConfig The feed's configuration data
 * @param onRequest The callback to use for feed request
 */
abstract class Feed<DataType> constructor(
    feedConfig: FeedConfig,
    private val onRequest: () -> Unit = {}
) :
    BaseFeed<DataType>(feedConfig) {

    override var feedConfig: FeedConfig = feedConfig
    val feedName: String get() = feedConfig.source.getRequest().name
    // Turns true only once the launched coroutine has assigned task, not when startFeedAsync
    // returns, and false again after stopFeed.
    val isRunning: Boolean get() = task != null

    companion object {
        /**
         * Shared by every Feed; while null, the ETag and Last-Modified lookups return null and the
         * setters store nothing.
         */
        var eTags: SharedPreferences? = null
        var modifiedDates: SharedPreferences? = null
    }

    // Shared prefs interface
    override fun getEtagFor(md5Url: String): String? =
        if (eTags != null) eTags!!.getString(md5Url, null)
        else null

    override fun getModifiedDateFor(md5Url: String): String? =
        if (modifiedDates != null) modifiedDates!!.getString(md5Url, null)
        else null

    override fun setEtagFor(md5Url: String, eTag: String) {
        if (eTags != null) {
            val edit = eTags!!.edit()
            edit.putString(md5Url, eTag)
            // commit writes synchronously on the calling thread.
            edit.commit()
        }
    }

    override fun setLastModifiedFor(md5Url: String, httpLastModified: String) {
        if (modifiedDates != null) {
            val edit = modifiedDates!!.edit()
            edit.putString(md5Url, httpLastModified)
            edit.commit()
        }
    }

    var task: Deferred<Unit>? = null
    var resultChannel = ConflatedBroadcastChannel<FeedHandlerResult<DataType>>()
    private val helper = FeedHelper<DataType>()
    open val handlerResult = FeedHandlerResult<DataType>()

    /**
     * Stop the Feed
     */
    open fun stopFeed() = stopFeed(null)

    /**
     * An overload where a Throwable can also be supplied to the error logger
     * @param error A Throwable to log along with the method stopFeed with the application's error logger
     */
    private fun stopFeed(error: Throwable?) {
        if (error == null) Logger.info(this, "stopFeed")
        else Logger.error(this, error, "stopFeed")

        // Clearing task as well makes isRunning false, so the feed can be started again.
        handlerResult.error = null
        helper.loadJob?.cancel()
        task?.cancel()
        task = null
    }

    /**
     * Use result channel to subscribe to the output
     */
    fun openSubscription(): ReceiveChannel<FeedHandlerResult<DataType>> = resultChannel.openSubscription()

    /**
     * Start the feed
     * @param scope A CoroutineScope to start the feed in
     * @return a ConflatedBroadcastChannel, this gives a stream of data
     */
    open suspend fun startFeedAsync(scope: CoroutineScope): ConflatedBroadcastChannel<FeedHandlerResult<DataType>> {
        if (this.isRunning) return resultChannel

        // Captured so the launched run and the returned value use the same channel even if
        // resultChannel is reassigned.
        val channel = resultChannel
        scope.launch {
            task = helper.startFeedAsync(
                this,
                channel,
                feedConfig.source,
                this@Feed,
                feedConfig,
                handlerResult,
                onRequest
            )
            // Awaiting keeps the launched coroutine alive until the feed finishes or is cancelled.
            task?.await()
        }
        return channel
    }

    /**
     * Start the feed
     * @param scope A CoroutineScope to start the feed in
     * @return FeedHandlerResult holding the feed's result
     */
    open suspend fun startFeedSync(scope: CoroutineScope): FeedHandlerResult<DataType> {
        task = helper.startFeedAsync(
            scope,
            resultChannel,
            feedConfig.source,
            this@Feed,
            feedConfig,
            handlerResult,
            onRequest
        )
        // Suspends the caller until the run ends; the returned handlerResult is the same object
        // reused by every run.
        task?.await()

        return handlerResult
    }

}
