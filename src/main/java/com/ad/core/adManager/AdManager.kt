package com.ad.core.adManager

import com.ad.core.adBaseManager.AdBaseManager

/**
 * A client-side ad break: the app prepares it, then plays, pauses and resumes it; it plays its
 * ads one after another on its player and reports them.
 */
interface AdManager : AdBaseManager {

    val adManagerSettings: AdManagerSettings?

    /** Settings for the next [prepare]; null for the defaults. */
    fun setAdManagerSettings(adManagerSettings: AdManagerSettings?)

    fun setListener(listener: AdManagerListener)

    fun removeAdManagerListener()

    /** Sets up the player and loads the first ad. */
    fun prepare()

    fun play()

    fun pause()

    fun resume()

    /** Stops the break and lets go of its player. */
    fun reset()

    /** Reads the system volume and reports it to the ad's tracking when it has changed. */
    fun checkVolume()

    /** Skips the ad playing now because of [error]. */
    fun skipAd(error: Error)
}
