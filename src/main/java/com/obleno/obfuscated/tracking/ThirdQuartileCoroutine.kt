/*
 * Signals that playback has passed its third quartile by logging the call and then publishing a
 * "thirdQuartile" media event through the session's state publisher.
 */
package com.obleno.obfuscated.tracking

import com.obleno.common.log.DefaultLogger
import kotlinx.coroutines.CoroutineScope
import omsdk.OmsdkAdSessionBase
import session.OmsdkVideoContext

class ThirdQuartileCoroutine(private val tracker: OmsdkAdSessionBase) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        DefaultLogger.i(
            "OmsdkTracker",
            "onThirdQuartile(): Calling OMSDK mediaEvents.thirdQuartile()"
        )
        val mediaEvents = tracker.mediaEvents
        if (mediaEvents != null) {
            DefaultLogger.d("P:OmsdkMediaEvents", "thirdQuartile() called")
            val omidMediaEvents = mediaEvents.omidMediaEvents
            // When mediaEvents or omidMediaEvents is null, for instance after ShutDownCoroutine
            // cleared the latter, only the log lines run.
            if (omidMediaEvents != null) {
                val session = (omidMediaEvents.c as OmsdkVideoContext?)!!
                session.statePublisher.publishMediaEvent("thirdQuartile")
            }
        }
    }
}
