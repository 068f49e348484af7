/*
 * Builds a macro context from the ad manager's live playback state, expands the macros in a
 * tracking URL with it, and sends the result as a GET request. Both expansion overloads end in
 * fireWithoutMacroExpansion. When a request fails with a retryable network error, that method
 * wraps the task in a RetryTask, records it in requestFailMap under the lock, and posts it on the
 * main-looper handler with an exponential delay. The retry then reschedules itself until it
 * succeeds or gives up, and removes its own map entry at that point. cleanup cancels and forgets
 * pending retries, and reinit also replaces the map, lock and handler.
 */
package com.ad.core.macro

import android.os.Handler
import android.os.Looper
import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdBaseManager
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.macro.internal.MacroPlaceholder.Companion as MacroPlaceholderHelper
import com.ad.core.macro.internal.replaceMacros
import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.CommonContext
import com.obleno.common.SDKError
import com.obleno.common.Utils
import com.obleno.common.macro.PlayerCapabilities
import com.obleno.common.macro.PlayerState
import com.obleno.obfuscated.playback.AdBreakManager
import com.obleno.obfuscated.admanager.AdManagerImpl
import com.obleno.obfuscated.podcast.AdBreakManager as PodcastAdBreakManager
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.pow

/**
 * Fires tracking URLs, optionally expanding their macros, and retries requests that failed
 * because the host was unreachable, timed out or was interrupted.
 */
internal object UrlEventDispatcher {
    /**
     * Pending retries, keyed by the URLDataTask that failed. An entry is added on the first
     * retryable failure and removed when that retry finally succeeds or gives up, or when cleanup
     * clears the map.
     */
    internal var requestFailMap = mutableMapOf<URLDataTask, RetryTask>()
    /**
     * Serializes the writes to requestFailMap made from request callbacks, retries and cleanup.
     */
    private var lock = ReentrantLock()
    /**
     * Retries are posted here, so every delayed retry runs on the main thread.
     */
    private var mainHandler = Handler(Looper.getMainLooper())
    /**
     * Derives a tracking context from the manager's concrete type and merges the caller's context
     * into it. For a manager of any other type the tracking context is null, and the URL is still
     * fired with that null context.
     */
    fun fireWithMacroExpansion(
        urlString: String,
        manager: AdBaseManager,
        context: MacroContext?,
        completion: ((Boolean, String?) -> Unit)? = null
    ) {
        // Each branch starts from Utils.deepCopy of the manager's stored macroContext, or a new
        // MacroContext when that yields null. It then overlays the freshly read values with
        // updateContext.
        val trackingContext = when(manager) {
            is AdManagerImpl -> {
                val impl = manager
                // A currentIndex of -1 means no ad is current. For example, with currentIndex 2
                // the ad player's time is used as both the content position and the ad break
                // position. With -1 the content player's time fills both the content position and
                // the ad source position.
                val _contentSourceVideoPosition = if (impl.currentIndex != -1) { impl.adPlayer?.currentTime } else { AdSDK.integratorContext?.contentPlayer?.currentTime }
                var _adBreakPosition: Double? = null
                var _adSourceVideoPosition: Double? = null
                // Exactly one of the break position and the ad source position is filled,
                // depending on whether an ad is current.
                if (impl.currentIndex != -1) {
                    _adBreakPosition = impl.adPlayer?.currentTime
                } else {
                    _adSourceVideoPosition = AdSDK.integratorContext?.contentPlayer?.currentTime
                }
                var _downloadUrl: String? = null
                var _adServingId: String? = null
                val indlineAds = impl.adQueue
                val currentAdProcessedCount = impl.processedCount

                // Media URL and ad serving id are read from the adQueue entry at currentIndex.
                // With no current ad they stay null.
                if (impl.currentIndex != -1) {
                    _downloadUrl = indlineAds[impl.currentIndex].mediaUrlString
                    _adServingId = indlineAds[impl.currentIndex].getInlineAd()?.inLine?.adServingId
                }
                // Capabilities, player state and ad type come from the ad player during an ad, and
                // otherwise from the integrator's content player.
                var _playerCapabilities: List<PlayerCapabilities>?
                _playerCapabilities = if (impl.currentIndex != -1) {
                    impl.adPlayer?.playerCapabilities
                } else {
                    AdSDK.integratorContext?.contentPlayer?.playerCapabilities
                }
                var _playerState: List<PlayerState>?
                _playerState = if (impl.currentIndex != -1) {
                    impl.adPlayer?.playerState
                } else {
                    AdSDK.integratorContext?.contentPlayer?.playerState
                }
                val _adType = if (impl.currentIndex != -1) {
                    indlineAds[impl.currentIndex].apparentAdType()
                } else {
                    AdSDK.integratorContext?.adType
                }
                val _userAgent = MacroPlaceholderHelper.buildPlayerUserAgent(impl.adPlayer)
                // The arguments are positional, so their order must match the constructor. Only
                // the slots given a variable carry values here.
                val currentContext = MacroContext(
                    null,
                    null,
                    _contentSourceVideoPosition,
                    _adSourceVideoPosition,
                    null,
                    null,
                    currentAdProcessedCount,
                    null,
                    _adType,
                    null,
                    null,
                    _userAgent,
                    null,
                    null,
                    null,
                    null,
                    _playerCapabilities,
                    _playerState,
                    _adBreakPosition,
                    _downloadUrl,
                    _adServingId,
                    null,
                    null
                )
                (Utils.deepCopy(impl.macroContext) ?: MacroContext()).also {
                    it.updateContext(currentContext)
                }
            }

            is AdBreakManager -> {
                val impl = manager
                // Here the ad player's time is always used as the current position, whether or not
                // an ad is current.
                val _currentAdPosition = impl.adPlayer?.currentTime
                var _adSourceVideoPosition = impl.adPlayer?.currentTime
                var _adBreakPosition: Double? = null
                // While the current ad has not reached Completed, its time is reported as the
                // break position and the ad source position is cleared. Once the ad is Completed,
                // or when currentIndex is -1, the ad player's time stays as the ad source position
                // and the break position remains null.
                if (impl.currentIndex != -1) {
                    if (impl.states[impl.currentIndex] != AdEvent.Type.State.Completed) {
                        _adBreakPosition = impl.adPlayer?.currentTime
                        _adSourceVideoPosition = null
                    }
                }
                var _adMediaURL: String? = null
                var _adServingId: String? = null
                // This branch passes addedAdCount in the slot that the other branches fill with
                // processedCount.
                val currentAdProcessedCount = impl.addedAdCount
                if (impl.currentIndex != -1) {
                    _adMediaURL = impl.ads[impl.currentIndex].mediaUrlString
                    _adServingId = impl.ads[impl.currentIndex].getInlineAd()?.inLine?.adServingId
                }
                var _playerCapabilities: List<PlayerCapabilities>?
                _playerCapabilities = if (impl.currentIndex != -1) {
                    impl.adPlayer?.playerCapabilities
                } else {
                    AdSDK.integratorContext?.contentPlayer?.playerCapabilities
                }
                var _playerState: List<PlayerState>?
                _playerState = if (impl.currentIndex != -1) {
                    impl.adPlayer?.playerState
                } else {
                    AdSDK.integratorContext?.contentPlayer?.playerState
                }
                val _adType = if (impl.currentIndex != -1) {
                    impl.ads[impl.currentIndex].apparentAdType()
                } else {
                    AdSDK.integratorContext?.adType
                }
                val _userAgent = MacroPlaceholderHelper.buildPlayerUserAgent(impl.adPlayer)
                // Unlike the AdManagerImpl branch, this context carries
                // ServerSide.SERVER_ON_BEHALF_OF_A_CLIENT.
                val currentContext = MacroContext(
                    null,
                    null,
                    _currentAdPosition,
                    _adSourceVideoPosition,
                    null,
                    null,
                    currentAdProcessedCount,
                    null,
                    _adType,
                    null,
                    null,
                    _userAgent,
                    null,
                    ServerSide.SERVER_ON_BEHALF_OF_A_CLIENT,
                    null,
                    null,
                    _playerCapabilities,
                    _playerState,
                    _adBreakPosition,
                    _adMediaURL,
                    _adServingId,
                    null,
                    null
                )
                (Utils.deepCopy(impl.macroContext) ?: MacroContext()).also {
                    it.updateContext(currentContext)
                }
            }

            is PodcastAdBreakManager -> {
                // Mirrors the AdBreakManager branch, but reads each ad through
                // podcastAds[currentIndex].adData.
                val impl = manager
                val _currentAdPosition = impl.adPlayer?.currentTime
                var _adSourceVideoPosition = impl.adPlayer?.currentTime
                var _adBreakPosition: Double? = null
                if (impl.currentIndex != -1) {
                    if (impl.states[impl.currentIndex] != AdEvent.Type.State.Completed) {
                        _adBreakPosition = impl.adPlayer?.currentTime
                        _adSourceVideoPosition = null
                    }
                }
                var _adMediaURL: String? = null
                var _adServingId: String? = null
                // The podcast manager supplies processedCount here, where the AdBreakManager
                // branch uses addedAdCount.
                val currentAdProcessedCount = impl.processedCount
                if (impl.currentIndex != -1) {
                    _adMediaURL = impl.podcastAds[impl.currentIndex].adData.mediaUrlString
                    _adServingId = impl.podcastAds[impl.currentIndex].adData.getInlineAd()?.inLine?.adServingId
                }
                var _playerCapabilities: List<PlayerCapabilities>?
                _playerCapabilities = if (impl.currentIndex != -1) {
                    impl.adPlayer?.playerCapabilities
                } else {
                    AdSDK.integratorContext?.contentPlayer?.playerCapabilities
                }
                var _playerState: List<PlayerState>?
                _playerState = if (impl.currentIndex != -1) {
                    impl.adPlayer?.playerState
                } else {
                    AdSDK.integratorContext?.contentPlayer?.playerState
                }
                val _adType = if (impl.currentIndex != -1) {
                    impl.podcastAds[impl.currentIndex].adData.apparentAdType()
                } else {
                    AdSDK.integratorContext?.adType
                }
                val _userAgent = MacroPlaceholderHelper.buildPlayerUserAgent(impl.adPlayer)
                val currentContext = MacroContext(
                    null,
                    null,
                    _currentAdPosition,
                    _adSourceVideoPosition,
                    null,
                    null,
                    currentAdProcessedCount,
                    null,
                    _adType,
                    null,
                    null,
                    _userAgent,
                    null,
                    ServerSide.SERVER_ON_BEHALF_OF_A_CLIENT,
                    null,
                    null,
                    _playerCapabilities,
                    _playerState,
                    _adBreakPosition,
                    _adMediaURL,
                    _adServingId,
                    null,
                    null
                )
                (Utils.deepCopy(null) ?: MacroContext()).also {
                    it.updateContext(currentContext)
                }
            }
            else -> null
        }

        // The caller's context is applied after the manager-derived values, so it is merged last.
        // When either context is null, no merge happens.
        if ((context != null) && (trackingContext != null)) {
            trackingContext.updateContext(context)
        }

        // Hands off to the overload that only expands macros and fires.
        fireWithMacroExpansion(urlString, trackingContext, completion)
    }

    /**
     * Sends a GET request with no body. A User-Agent header is added only when
     * CommonContext.userAgent is set; otherwise the headers argument is null.
     */
    fun fireWithoutMacroExpansion(
        urlString: String,
        completion: ((Boolean, String?) -> Unit)? = null
    ) {
        val headers = CommonContext.userAgent?.let {
            mapOf("User-Agent" to it)
        }
        val task = URLDataTask(urlString, Utils.HttpMethodEnum.GET, headers, null, null)

        task.execute { urlTask, resultIO ->
            when (resultIO) {
                is ResultIO.Failure -> {
                    // Only an SDKError carrying one of the three listed codes is retried. Any
                    // other failure, including a failure value that is not an SDKError, goes
                    // straight to the completion.
                    val error = resultIO.failure as? SDKError
                    if (error != null && (error.sdkErrorCode == SDKError.SDKErrorCode.UNKNOWN_HOST ||
                                error.sdkErrorCode == SDKError.SDKErrorCode.REQUEST_TIMEOUT ||
                                error.sdkErrorCode == SDKError.SDKErrorCode.REQUEST_INTERRUPTED)
                    ) {
                        // Retry for error code UNKNOWN_HOST, REQUEST_TIMEOUT and REQUEST_INTERRUPTED
                        val retryTask = RetryTask(urlTask, completion)
                        // The retry is registered before it is posted, so cleanup can find it
                        // while it is waiting.
                        lock.lock()
                        requestFailMap[urlTask] = retryTask
                        lock.unlock()
                        // retryCount starts at 1, so the first retry runs after 2^1 × 1000 = 2000
                        // ms.
                        mainHandler.postDelayed(retryTask, exponentialBackoffTimeDelay(retryTask.retryCount))
                    } else {
                        completion?.invoke(resultIO is ResultIO.Success<*, *>, urlString)
                    }
                }
                is ResultIO.Success -> {
                    // The completion receives the URL after macro expansion, not the caller's
                    // original string.
                    completion?.invoke(true, urlString)
                }
            }
        }
    }

    /**
     * Expands the macros in the URL with the given context, which may be null, then fires the
     * result.
     */
    fun fireWithMacroExpansion(
        urlString: String,
        context: MacroContext?,
        completion: ((Boolean, String?) -> Unit)? = null
    ) {
        val replacedUrlString = urlString.replaceMacros(context)
        fireWithoutMacroExpansion(replacedUrlString, completion)
    }

    /**
     * First cancels every recorded task. It then asks the handler to drop pending callbacks and
     * messages tied to each retry, and finally clears the map under the lock.
     */
    fun cleanup() {
        for (task in requestFailMap.keys) {
            task.cancel()
        }
        for (retry in requestFailMap.values) {
            mainHandler.removeCallbacksAndMessages(retry)
        }
        lock.lock()
        requestFailMap.clear()
        lock.unlock()
    }

    /**
     * Converts 2^failCount seconds to milliseconds. For example, 1 gives 2000, 3 gives 8000 and 10
     * gives 1,024,000.
     */
    internal fun exponentialBackoffTimeDelay(failCount: Int): Long {
        return (2.0.pow(failCount) * 1000).toLong()
    }

    /**
     * Re-executes the same URLDataTask when the handler runs it. It reschedules itself on further
     * retryable failures and reports to the original completion only once, at the end.
     */
    internal class RetryTask(
        val urlDataTask: URLDataTask,
        val completion: ((Boolean, String?) -> Unit)?
    ) : Runnable {
        /**
         * Number of the retry being run, and also the exponent of the delay before that retry.
         */
        var retryCount = 1

        override fun run() {
            urlDataTask.execute { urlTask, resultIO ->
                when (resultIO) {
                    is ResultIO.Failure -> {
                        var retry = false
                        val error = resultIO.failure as? SDKError
                        if (error != null && (error.sdkErrorCode == SDKError.SDKErrorCode.UNKNOWN_HOST ||
                                    error.sdkErrorCode == SDKError.SDKErrorCode.REQUEST_TIMEOUT ||
                                    error.sdkErrorCode == SDKError.SDKErrorCode.REQUEST_INTERRUPTED)
                        ) {
                            // Retry for error code UNKNOWN_HOST, REQUEST_TIMEOUT and REQUEST_INTERRUPTED
                            retry = true
                        }
                        // retryCount runs from 1 to 10, so there are at most ten retries. The
                        // delays are 2 s, 4 s and so on up to 1024 s. If the run with retryCount
                        // 10 fails, or any failure is not retryable, the retry gives up.
                        if (retry && retryCount < 10) {
                            retryCount += 1
                            mainHandler.postDelayed(this, exponentialBackoffTimeDelay(retryCount))
                        } else {
                            // On giving up, the map entry is removed before the completion is
                            // invoked with a failure.
                            lock.lock()
                            requestFailMap.remove(urlTask)
                            lock.unlock()
                            completion?.invoke(resultIO is ResultIO.Success<*, *>, urlDataTask.urlString)
                        }
                    }
                    is ResultIO.Success -> {
                        // On success, the entry is removed and the completion gets true with the
                        // task's own URL.
                        lock.lock()
                        requestFailMap.remove(urlTask)
                        lock.unlock()
                        completion?.invoke(true, urlDataTask.urlString)
                    }
                }
            }
        }
    }

    /**
     * Cancels all pending work first, then replaces the map, lock and handler with new instances.
     */
    internal fun reinit() {
        cleanup()
        requestFailMap = mutableMapOf()
        lock = ReentrantLock()
        mainHandler = Handler(Looper.getMainLooper())
    }
}
