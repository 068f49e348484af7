package com.obleno.interactivead

import com.obleno.interactivead.internal.action.Action
import java.util.concurrent.CopyOnWriteArrayList

/** The interactive ads' shared state: how voice answers are listened for, and the actions left to run in the background. */
object InteractivityManager {

    /** Listening limits for voice answers. */
    class ConfigInteractiveAd(
        // Longest time the microphone stays open, in seconds.
        var maxMicOpen: Double = 10.0,
        // Keep listening through silences rather than stopping at the first one.
        var ignoreSilenceDuration: Boolean = false
    )

    var configInteractiveAd = ConfigInteractiveAd()

    // Actions of an ad that could not run while it played; run when the app is back in front.
    val backgroundActionsList: MutableList<Action?> = CopyOnWriteArrayList()
}
