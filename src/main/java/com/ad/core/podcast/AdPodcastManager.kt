package com.ad.core.podcast

/**
 * Plays the ads of a podcast episode: its break manager tells it when a break starts and ends, asks
 * whether an extension ad is playing, and has it update the episode's ad state.
 */
interface AdPodcastManager {
    /** Brings the manager's ad state up to date with its break's (ads added or changed). */
    fun update()

    fun onAdBreakStarted()

    fun onAdBreakEnded()

    /** Whether the ad playing now is an extension ad. */
    fun isPlayingExtendedAd(): Boolean
}
