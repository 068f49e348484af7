// Stand-in for the shrunk ExoPlayer analytics listener (uc), an AnalyticsListener, with its event's time.
package uc

import com.google.android.exoplayer2.analytics.AnalyticsListener

interface PlaybackListener : AnalyticsListener {

    /** When an event happened, as the listener is told it. */
    class EventInfo(val realtimeMs: Long)
}
