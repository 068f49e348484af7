/*
 * Reports a user skip to the measurement session by publishing a "skipped" media event, but only
 * for a skippable ad whose tracker has not been shut down.
 */
package com.obleno.obfuscated.tracking

import com.obleno.common.log.DefaultLogger
import kotlinx.coroutines.CoroutineScope
import omsdk.OmsdkAdSessionBase
import session.OmsdkVideoContext

class SkipCoroutine(private val tracker: OmsdkAdSessionBase) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Unlike the other event coroutines, this one checks shutDown itself; when the guard
        // fails, nothing is logged or published.
        if (tracker.skippable && !tracker.shutDown) {
            DefaultLogger.i(
                "OmsdkTracker",
                "onSkip(): Calling OMSDK mediaEvents.skipped()"
            )
            val mediaEvents = tracker.mediaEvents
            if (mediaEvents != null) {
                DefaultLogger.d("P:OmsdkMediaEvents", "skipped() called")
                val omidMediaEvents = mediaEvents.omidMediaEvents
                if (omidMediaEvents != null) {
                    val session = (omidMediaEvents.c as OmsdkVideoContext?)!!
                    session.statePublisher.publishMediaEvent("skipped")
                }
            }
        }
    }
}
