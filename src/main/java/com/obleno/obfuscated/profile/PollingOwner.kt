package com.obleno.obfuscated.profile

/**
 * Holds the data collector's polling: its collector, made once the listener id is known, and when it polls.
 */
class PollingOwner {

    internal var pollingCollector: PollingCollector? = null

    /** When the collector polls: between ad breaks, or to upload. */
    enum class Mode {
        OUTSIDE_AD_BREAK,
        UPLOAD
    }

    companion object {
        /** Starts [owner]'s collector polling, if it has one. */
        fun startPolling(owner: PollingOwner) {
            owner.pollingCollector?.setRunning(true)
        }
    }
}
