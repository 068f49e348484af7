/*
 * Loads a feed from a provider under a configured loading strategy, parses the resulting stream
 * through a handler and sends the filled handler result down a channel. startFeedAsync resets the
 * shared handler result, picks a network or disk path, parses, sends, and then, if a refresh
 * interval is set, waits and starts itself again, keeping the new task in loadJob. Network fetches
 * go through startProviderNetworkAttempt, which passes failed or thrown fetches to
 * handleFeedLoadError, and that calls back with attempt + 1 after a 300 ms pause. The private
 * result field is written both by the main task and by the background network job of
 * DISK_THEN_NETWORK.
 */
package com.renvolia.framework.feed

import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandler
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.FeedProvider
import com.renvolia.framework.feed.ProviderResult
import com.renvolia.framework.base.feed.LoadingStrategy
import com.renvolia.framework.utils.extensions.startJob
import com.renvolia.framework.utils.extensions.startTaskAsync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import logging.Logger

internal class FeedHelper<DataType> {

    /**
     * Set only when a refresh cycle starts, so the Deferred returned by the first startFeedAsync
     * call is not stored here.
     */
    var loadJob: Deferred<Unit>? = null
    /**
     * Last provider result; both the main task and the DISK_THEN_NETWORK background job overwrite
     * it.
     */
    private var result = ProviderResult()

    companion object {
        // Only the presence of a stream decides the outcome: a null stream gives success false and
        // leaves error untouched, while a parse exception is logged, stored as error and also
        // gives success false.
        fun <T> parseFeed(
            name: String,
            providerResult: ProviderResult,
            handler: FeedHandler<T>,
            handlerResult: FeedHandlerResult<T>
        ) {
            providerResult.stream?.also {
                try {
                    handler.onParseData(providerResult, handlerResult)
                    handlerResult.success = true
                } catch (e: Exception) {
                    Logger.logError(it, e, name, "Error parsing the feed")
                    handlerResult.error = e
                    handlerResult.success = false
                }
            } ?: run {
                handlerResult.success = false
            }
        }
    }

    /**
     * Retries unless the attempt limit is reached or the response is a 4xx. With maxLoadErrors 3,
     * attempts 0, 1 and 2 retry and attempt 3 gives up, so four fetches in all; a 404 on attempt 0
     * stops at once. A null result never counts as a sender error.
     */
    private suspend fun handleFeedLoadError(
        provider: FeedProvider<*>,
        result: ProviderResult?,
        attempt: Int,
        error: Exception,
        feedConfig: FeedConfig,
        handler: FeedHandler<DataType>
    ): ProviderResult {
        val maxFeedLoadErrors = feedConfig.maxLoadErrors
        val senderInError = (result != null && result.statusCode in 400 until 500)
        if (attempt < maxFeedLoadErrors && !senderInError) {
            Logger.logInfo(this, provider.tag(), "Retrying...")
            delay(300)
            return startProviderNetworkAttempt(
                attempt = attempt + 1,
                provider = provider,
                result = result,
                feedConfig = feedConfig,
                handler = handler
            )
        }
        if (attempt >= maxFeedLoadErrors) {
            Logger.logInfo(this, provider.tag(), "Exceeded max load errors")
        } else if (senderInError) {
            Logger.logInfo(this, provider.tag(), "Will not attempt retry, sender is in error")
        }
        // On the exception path result is the caller's earlier result, so a successful disk result
        // can come back unchanged here.
        return result ?: ProviderResult(success = false, error = error)
    }

    fun startFeedAsync(
        parentScope: CoroutineScope,
        channel: SendChannel<FeedHandlerResult<DataType>>,
        provider: FeedProvider<*>,
        handler: FeedHandler<DataType>,
        feedConfig: FeedConfig,
        handlerResult: FeedHandlerResult<DataType>,
        onRequest: () -> Unit,
    ): Deferred<Unit> =
        parentScope.startTaskAsync {
            // Stop before touching handlerResult if nobody can receive it or the task was
            // cancelled.
            if (channel.isClosedForSend) {
                return@startTaskAsync
            }

            if (coroutineContext[Job]?.isActive == false) {
                return@startTaskAsync
            }

            Logger.logDebug(this@FeedHelper, provider.tag(), "startFeedAsync")

            Logger.logInfo(
                this@FeedHelper,
                provider.tag(),
                "Feed loading strategy :- ${feedConfig.loadingStrategy}"
            )

            // Clear the previous cycle's values; statusCode stays -1 until a provider result is
            // copied in.
            handlerResult.stream = null
            handlerResult.success = null
            handlerResult.statusCode = -1
            handlerResult.error = null
            
            // notify starting the request
            onRequest.invoke()

            // Stores into the shared field, which the background job below may overwrite later.
            result = when (feedConfig.loadingStrategy) {
                LoadingStrategy.NETWORK_FALLBACK_TO_DISK -> {
                    // Fetch from network and if can't connect then fallback to disk
                    startProviderNetworkFallbackToDisk(
                        provider = provider,
                        feedConfig = feedConfig,
                        handler = handler
                    )
                }
                // On a disk hit the disk result is returned at once and a separate job fetches
                // from the network; on a miss the empty disk result is used as the fallback result
                // for a plain network attempt.
                LoadingStrategy.DISK_THEN_NETWORK -> {
                    // Return latest on disk and then go fetch latest from network
                    val result = ProviderResult(success = false)
                    result.stream = provider.readFromDisk()
                    result.success = result.stream != null
                    if (result.success == true) {
                        // This job re-parses into the same handlerResult and sends it a second
                        // time after the disk version.
                        parentScope.startJob {
                            this@FeedHelper.result = startProviderNetworkAttempt(
                                attempt = 0,
                                provider = provider,
                                result = result,
                                feedConfig = feedConfig,
                                handler = handler
                            )
                            // Identity check: when every network attempt threw,
                            // handleFeedLoadError returns the disk result object itself, so
                            // nothing new is parsed or sent.
                            if (this@FeedHelper.result !== result) {
                                parseFeed(
                                    name = provider.tag(),
                                    providerResult = this@FeedHelper.result,
                                    handler = handler,
                                    handlerResult = handlerResult
                                )
                                if (!channel.isClosedForSend) {
                                    channel.send(handlerResult)
                                }
                            }
                        }
                        result
                    } else {
                        startProviderNetworkAttempt(
                            attempt = 0,
                            provider = provider,
                            result = result,
                            feedConfig = feedConfig,
                            handler = handler
                        )
                    }

                }
                LoadingStrategy.NETWORK_ONLY -> {
                    // Only fetch from network
                    startProviderNetworkAttempt(
                        attempt = 0,
                        provider = provider,
                        result = null,
                        feedConfig = feedConfig,
                        handler = handler
                    )
                }
                // Never touches the network; success simply reflects whether a disk stream exists.
                LoadingStrategy.DISK_ONLY -> {
                    // Only return disk data
                    val result = ProviderResult(success = false)
                    result.stream = provider.readFromDisk()
                    result.success = result.stream != null
                    result
                }
            }
            // Copied before parsing so the handler sees the status and cache metadata of this
            // cycle.
            handlerResult.statusCode = result.statusCode
            handlerResult.lastModified = result.lastModified
            handlerResult.expiry = result.expiry

            // Call external parser of 'InputStream'.
            parseFeed(
                name = provider.tag(),
                providerResult = result,
                handler = handler,
                handlerResult = handlerResult
            )

            // Checked again because the fetch and parse can take long enough for the channel to
            // close or the task to be cancelled.
            if (channel.isClosedForSend
                || coroutineContext[Job]?.isActive == false
            ) {
                return@startTaskAsync
            }
            channel.send(handlerResult)

            // -1 disables refreshing; any other value is a delay in milliseconds, after which a
            // new cycle reuses the same channel and handlerResult.
            val refreshInterval = feedConfig.refreshInterval
            if (refreshInterval != -1L) {
                delay(refreshInterval)
                loadJob = startFeedAsync(
                    parentScope = parentScope,
                    channel = channel,
                    provider = provider,
                    handler = handler,
                    feedConfig = feedConfig,
                    handlerResult = handlerResult,
                    onRequest = onRequest
                )
            }
        }

    /**
     * A fetch that returns success null or false is a failure whose own result is checked for 4xx;
     * a thrown fetch falls back to the caller's result instead.
     */
    private suspend fun startProviderNetworkAttempt(
        attempt: Int,
        provider: FeedProvider<*>,
        result: ProviderResult?,
        feedConfig: FeedConfig,
        handler: FeedHandler<DataType>
    ): ProviderResult =
        try {
            val res = provider.fetch(handler = handler)
            if (res.success == null || res.success == false) {
                val e = Exception("Error loading feed")
                Logger.logWarning(this, e.message ?: "")
                handleFeedLoadError(
                    provider = provider,
                    result = res,
                    attempt = attempt,
                    error = e,
                    feedConfig = feedConfig,
                    handler = handler
                )
            } else {
                res
            }
        } catch (e: Exception) {
            Logger.logError(this, e, "Error loading feed")
            handleFeedLoadError(
                provider = provider,
                result = result,
                attempt = attempt,
                error = e,
                feedConfig = feedConfig,
                handler = handler
            )
        }

    /**
     * If the network fails, the failed result is kept, with its status code, and only its stream
     * is swapped for the disk stream; parseFeed then judges success by that stream, so a disk hit
     * still parses with success true.
     */
    private suspend fun startProviderNetworkFallbackToDisk(
        provider: FeedProvider<*>,
        feedConfig: FeedConfig,
        handler: FeedHandler<DataType>
    ): ProviderResult {
        val result = startProviderNetworkAttempt(
            attempt = 0,
            provider = provider,
            result = null,
            feedConfig = feedConfig,
            handler = handler
        )
        if (result.success == null || result.success == false) {
            result.stream = provider.readFromDisk()
        }
        return result
    }

}
