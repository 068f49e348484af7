/*
 * Reports an ad error and its message to the tracker's OMSDK video session through the OMID
 * bridge, choosing the error category from the tracker's media type.
 */
package com.obleno.obfuscated.tracking

import com.obleno.common.log.DefaultLogger
import com.obleno.obfuscated.types.AdMediaType
import com.obleno.obfuscated.types.ErrorType
import kotlinx.coroutines.CoroutineScope
import omid.OmidBridge
import omsdk.OmsdkAdSessionBase

class OnErrorLambda(
    private val tracker: OmsdkAdSessionBase,
    private val message: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only VIDEO media maps to ErrorType.VIDEO; every other media type is reported as GENERIC.
        val errorType = when (tracker.mediaType){
            AdMediaType.VIDEO -> ErrorType.VIDEO
            else -> ErrorType.GENERIC
        }
        DefaultLogger.e("OmsdkTracker","onError(): Calling OMSDK adSession?.error() : $message")
        val adSession = tracker.videoContext
        if (adSession != null) {
            // A finished session rejects the error with IllegalStateException, while a null
            // videoContext skips the bridge call silently even though the error log above was
            // already written.
            if (adSession.isFinished) {
                throw IllegalStateException("AdSession is finished")
            }
            kotlin.jvm.internal.e_2.x(errorType, "Error type is null")
            kotlin.jvm.internal.e_2.y(message, "Message is null")
            OmidBridge.callMethod(adSession.statePublisher.getWebView(), "error", errorType.toString(), message)
        }
    }
}
