/*
 * Forwards a pause event from one tracker to its OMSDK video session, as a suspend function object
 * that never uses its CoroutineScope argument. Nothing is sent when the tracker lacks media events
 * or those hold no OMID media events.
 */
package com.obleno.obfuscated.tracking

import com.obleno.common.log.DefaultLogger
import kotlinx.coroutines.CoroutineScope
import omsdk.OmsdkAdSessionBase
import session.OmsdkVideoContext

class OnPauseLambda(private val tracker: OmsdkAdSessionBase) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DefaultLogger.i("OmsdkTracker","onPause(): Calling OMSDK mediaEvents.pause()")
        val mediaEvents = tracker.mediaEvents
        if (mediaEvents != null) {
            DefaultLogger.d("P:OmsdkMediaEvents", "pause() called")
            val omidMediaEvents = mediaEvents.omidMediaEvents
            if (omidMediaEvents != null) {
                val adSession = omidMediaEvents.c as OmsdkVideoContext
                // session state check
                kotlin.jvm.internal.e_2.A(adSession)
                // Publishes the fixed name "pause"; the cast above throws ClassCastException for
                // any session that is not an OmsdkVideoContext.
                adSession.statePublisher.publishMediaEvent("pause")
            }
        }
    }
}
