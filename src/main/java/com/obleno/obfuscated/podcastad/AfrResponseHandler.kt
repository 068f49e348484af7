/*
 * Turns the response to an AFR request into a result for the caller, based on a status-code
 * response header. With no header or a code of 0, the request is logged as sent and the original
 * result passes through unchanged. Any other code is sent to the error reporter, logged as an AFR
 * request error with the code attached, and replaces the result with an AFR SDK error. The
 * callback runs last, after logging.
 */
package com.obleno.obfuscated.podcastad

import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.SDKError
import com.obleno.core.podcast.OblenoAdPodcastManager
import adcompanion.ErrorReporter

internal class AfrResponseHandler(
    private val manager: OblenoAdPodcastManager,
    private val requestUrl: String,
    private val requestTag: String,
    private val callback: (ResultIO<*, *>) -> Unit
) : (URLDataTask, ResultIO<Pair<String, Map<String, List<String>>>, Error>) -> Unit {

    override fun invoke(p1: URLDataTask, p2: ResultIO<Pair<String, Map<String, List<String>>>, Error>) {
        var result: ResultIO<*, *> = p2
        @Suppress("UNCHECKED_CAST")
        val headers: Map<String?, List<String>>? = p2.success?.second as Map<String?, List<String>>?
        val statusCodeKey = "X-ObleNo-Banner-Status-Code"
        val statusValues = headers?.get(statusCodeKey)

        if (statusValues == null) {
            manager.logAfrRequest(requestUrl, requestTag, manager.adBreakManager)
        } else {
            // Only the first value of the header is read. For example, a header value list of "1"
            // gives code 1, which takes the size-mismatch branch.
            val statusCode = statusValues[0].toInt()
            val errorMap = mapOf("statusCode" to statusCode)
            // 0 means the companion was served; any other code is reported as an AFR error
            when (statusCode) {
                0 -> {
                    manager.logAfrRequest(requestUrl, requestTag, manager.adBreakManager)
                }
                1 -> {
                    val message = "Companion size mismatch"
                    ErrorReporter.report(Error(message))
                    manager.logAfrRequestError(requestUrl, requestTag, manager.adBreakManager, errorMap)
                    result = ResultIO.Failure<Pair<String, Map<String, List<String>>>, Error>(SDKError.buildSdkError(SDKError.SDKErrorCode.AFR_ERROR))
                }
                else -> {
                    val message = "Companion unknown error - error code: $statusCode"
                    ErrorReporter.report(Error(message))
                    manager.logAfrRequestError(requestUrl, requestTag, manager.adBreakManager, errorMap)
                    result = ResultIO.Failure<Pair<String, Map<String, List<String>>>, Error>(SDKError.buildSdkError(SDKError.SDKErrorCode.AFR_ERROR))
                }
            }
        }
        callback.invoke(result)
    }
}
