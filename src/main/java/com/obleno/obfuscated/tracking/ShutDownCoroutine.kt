/*
 * Tears down a measurement session when tracking ends. It finishes the video context once and
 * unregisters it from the shared SessionRegistry. When that empties the active set, it also stops
 * the global audio volume monitoring and resets the shared audio state. Afterwards it marks the
 * tracker shut down and drops omidMediaEvents, so later media-event coroutines on the same tracker
 * publish nothing.
 */
package com.obleno.obfuscated.tracking

import com.ad.core.AdSDK
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.log.DefaultLogger
import kotlinx.coroutines.CoroutineScope
import measurement.AudioState
import measurement.OmsdkManager
import measurement.SessionRegistry
import monitor.AudioVolumeMonitor
import monitor.ClearSessionsTask
import omsdk.OmsdkAdSessionBase
import publisher.OmsdkPublisher

class ShutDownCoroutine(private val tracker: OmsdkAdSessionBase) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        DefaultLogger.d(
            "OmsdkTracker",
            "shutdown(): Calling OMSDK adSession.finish()"
        )
        val session = tracker.videoContext
        if (session != null) {
            val event = AnalyticsEvent(
                "omsdk-adSession-finish",
                "OMSDK",
                AnalyticsCollector.Level.INFO,
                emptyMap()
            )
            AdSDK.analytics?.log(event)
            // The finished flag makes a repeated shutdown skip the session teardown while still
            // setting the tracker flags at the end.
            if (!session.finished) {
                session.viewReferences.clear()
                if (!session.finished) {
                    session.friendlyObstructions.clear()
                }
                session.finished = true
                // This call runs before statePublisher is destroyed and nulled below, since it
                // needs the publisher's web view.
                OmsdkPublisher.callJavaScript(session.statePublisher.getWebView(), "finishSession")
                val registry = SessionRegistry.instance
                // The size is sampled before removal so that global teardown runs only when the
                // set goes from non-empty to empty. A set holding just this session goes from 1 to
                // 0 and triggers it; an already empty set, or one where another session remains,
                // does not.
                val hadActiveSessions = registry.activeSessions.size > 0
                registry.allSessions.remove(session)
                val activeSessions = registry.activeSessions
                activeSessions.remove(session)
                // The last active session is gone: stop monitoring and release global resources
                if (hadActiveSessions && activeSessions.isEmpty()) {
                    val manager = OmsdkManager.getInstance()
                    val monitor = AudioVolumeMonitor.instance
                    val handler = AudioVolumeMonitor.handler
                    if (handler != null) {
                        handler.removeCallbacks(AudioVolumeMonitor.updateRunnable)
                        AudioVolumeMonitor.handler = null
                    }
                    monitor.views.clear()
                    AudioVolumeMonitor.mainHandler.post(ClearSessionsTask(monitor))
                    val audioState = AudioState.instance
                    audioState.initialized = false
                    audioState.foreground = false
                    audioState.callback = null
                    val volumeObserver = manager.volumeObserver
                    volumeObserver.context.contentResolver.unregisterContentObserver(volumeObserver)
                }
                session.statePublisher.destroy()
                session.statePublisher = null
            }
        }
        // These flags are set whether or not a video context existed; SkipCoroutine checks
        // shutDown directly.
        tracker.shutDown = true
        val mediaEvents = tracker.mediaEvents
        if (mediaEvents != null) {
            mediaEvents.omidMediaEvents = null
        }
    }
}
