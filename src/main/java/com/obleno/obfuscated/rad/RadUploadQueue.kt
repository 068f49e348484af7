/*
 * Holds pending UploadRequest bundles and drains them with a poller runnable that re-posts itself
 * on the main-thread handler while the queue is non-empty. Each pass first checks, through
 * ConnectivityManager, that the active network has cellular, Wi-Fi or Ethernet transport; an unset
 * appContext counts as offline. For each request whose back-off has elapsed and that has no
 * running job, it launches a coroutine that POSTs the JSON body. On 2xx or 4xx it removes the
 * request and deletes its event rows; on 5xx it stamps lastCallTime and increments attempts until
 * maxAttempts. Outcomes reach AdSDK.analytics through logStatusEvent.
 */
package com.obleno.obfuscated.rad

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import com.ad.core.AdSDK
import com.obleno.common.Utils
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.log.LogType
import kotlinx.coroutines.h0_2
import kotlinx.coroutines.launch
import upload.UploadRequest
import java.util.concurrent.CopyOnWriteArrayList

object RadUploadQueue {

    /**
     * Must be set before the poller runs; while it is null every pass takes the offline branch.
     */
    var appContext: Context? = null

    // Filled by RadScheduler
    val uploadQueue = CopyOnWriteArrayList<UploadRequest>()

    /**
     * Passed as the retry count to each synchronousApiCallWithStatus call; separate from the
     * attempts counted per request.
     */
    val apiRetries = 3

    // Base of the exponential back-off time
    val backoffBase = 10

    // Max attempts of an upload - after this it is removed from the queue
    val maxAttempts = 3

    /**
     * Sent with every POST and logged at verbose level after each call.
     */
    var headers: Map<String, String> = mapOf("X-RAD-Version" to "3.4")

    val handler = Handler(Looper.getMainLooper())

    val uploadPoller = UploadPoller()

    //Runnable to dispatch the uploading requests.
    class UploadPoller : Runnable {
        override fun run() {
            // Starts at 10000 and is replaced by a request's computed wait only when that
            // request's next back-off step is smaller than the current value; the online path
            // multiplies it by 1000 when re-posting, the offline path passes it unchanged.
            var baseTime: Long = 1000 * 10
            //Check if connected to internet using connectivity manager
            var connected = false
            val radAppContext = appContext
            if (radAppContext != null) {
                val connectivityManager: ConnectivityManager =
                    radAppContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                // Null capabilities, or a network with none of these three transports, counts as
                // not connected.
                connected = capabilities?.let {
                    it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                } ?: false
            }

            if (connected) {
                uploadQueue.forEach {
                    val nowInSecondsSinceEpoch = (System.currentTimeMillis()) / 1000 // Now

                    // Back-off delays in seconds
                    val previousBackoff = Math.pow(backoffBase.toDouble(), it.attempts.toDouble()).toLong()
                    val nextPreviousBackoff =
                        Math.pow(backoffBase.toDouble(), (it.attempts + 1).toDouble()).toLong()

                    if (nextPreviousBackoff < baseTime) {
                        // E.g. attempts 1 gives a next step of 100; with lastCallTime 30 s ago,
                        // baseTime becomes 70, and if that time has already passed it becomes 100.
                        baseTime = nextPreviousBackoff + it.lastCallTime - nowInSecondsSinceEpoch; // Seconds until the next retry
                        if (baseTime <= 0) {
                            baseTime =
                                100  // The next retry is already due
                        }
                    }

                    // E.g. attempts 2 and lastCallTime 500 make the request due from second 600;
                    // the null job check prevents a second concurrent upload of the same request.
                    if (nowInSecondsSinceEpoch >= it.lastCallTime + previousBackoff && it.job == null) {

                        it.job = shared.Logger.createScope(h0_2.c)
                            .launch {
                                val status = Utils.synchronousApiCallWithStatus(
                                    it.trackingUrl,
                                    Utils.HttpMethodEnum.POST,
                                    headers,
                                    it.body.toByteArray(Charsets.UTF_8),
                                    3000,
                                    apiRetries
                                )

                                headers.forEach { e ->
                                    logging.Logger.log(LogType.v, "RadUploadAudioSession", "Header: ${e.key} -> ${e.value}")
                                }

                                when (status) {
                                    in 200..299 -> {
                                        logStatusEvent(it.eventIds.size, it.trackingUrl, "ok")

                                        // The list is a CopyOnWriteArrayList, so removals from
                                        // these coroutines do not disturb the forEach in run,
                                        // which iterates a snapshot.
                                        uploadQueue.remove(it)
                                        val intVals: List<Int> = it.eventIds
                                        shared.Logger.database?.trackingDao()?.deleteEventsByIds(intVals)
                                        logging.Logger.log(
                                            LogType.d,
                                            "RadUploadAudioSessions",
                                            "HTTP status:$status ${it.body}"
                                        )
                                    }
                                    in 400..499 -> {
                                        // 4xx is treated as final: the request is dropped and its
                                        // rows deleted without retry.
                                        logStatusEvent(it.eventIds.size, it.trackingUrl, "drop")

                                        uploadQueue.remove(it)
                                        val intVals: List<Int> = it.eventIds
                                        shared.Logger.database?.trackingDao()?.deleteEventsByIds(intVals)
                                        logging.Logger.log(
                                            LogType.d,
                                            "RadUploadAudioSessions",
                                            "HTTP status:$status ${it.body}"
                                        )
                                    }
                                    in 500..Int.MAX_VALUE -> {
                                        logging.Logger.log(
                                            LogType.e,
                                            "RadUploadAudioSessions error",
                                            "HTTP status:$status"
                                        )
                                        // Stored in seconds and read by the due check on the next
                                        // pass.
                                        it.lastCallTime =
                                            System.currentTimeMillis() / 1000   // Set the call time

                                        // Each earlier 5xx increments attempts by one; the request
                                        // is dropped on the 5xx that arrives when attempts already
                                        // equals 3.
                                        if (it.attempts == maxAttempts) {
                                            logStatusEvent(it.eventIds.size, it.trackingUrl, "fail")

                                            val intVals: List<Int> = it.eventIds
                                            shared.Logger.database?.trackingDao()?.deleteEventsByIds(intVals)
                                            uploadQueue.remove(it)
                                        } else {
                                            logStatusEvent(it.eventIds.size, it.trackingUrl, "retry")
                                            it.attempts++
                                        }
                                    }
                                    else -> {
                                        // Statuses below 200 or in 300–399 leave the request, its
                                        // attempts and its lastCallTime unchanged, so it is
                                        // retried on the next pass where it is due.
                                        logging.Logger.log(
                                            LogType.e,
                                            "RadUploadAudioSessions",
                                            "HTTP status 100?:$status"
                                        )
                                    }
                                }
                                // Clearing the job lets the due check select this request again on
                                // a later pass.
                                it.job = null
                            }
                    }
                }

                // Rescheduling stops once the queue is empty; RadScheduler restarts polling by
                // calling run directly.
                if (uploadQueue.size > 0) {
                    handler.postDelayed(this, baseTime * 1000)
                }
            } else {
                logging.Logger.log(LogType.e, "UploadSession", "no internet connection")

                if (uploadQueue.size > 0) {
                    handler.postDelayed(this, baseTime)
                }
            }
        }
    }

    /**
     * Builds a status, url and count map and logs it as an INFO analytics event; the safe call
     * makes it a no-op when AdSDK.analytics is null.
     */
    fun logStatusEvent(count: Int, trackingUrl: String, status: String) {
        val params = mutableMapOf<String, Any>()
        params["status"] = status
        params["url"] = trackingUrl
        params["count"] = count

        val analyticsEvent = AnalyticsEvent("rad-events-bundle-received-status", "RAD", level = AnalyticsCollector.Level.INFO, params)

        AdSDK.analytics?.log(analyticsEvent)
    }
}
