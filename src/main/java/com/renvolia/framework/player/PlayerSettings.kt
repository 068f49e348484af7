/*
 * Bundles player configuration as an immutable data class. Its defaults cover every field except
 * stateTracker and lifecycleManager, which DEFAULT supplies as a new CastRouteManager and null.
 */
package com.renvolia.framework.player

import sync.BackgroundSyncHelper
import app.media2.SkipPolicy
import com.bellavex.model.skipbehaviour.BellavexSkipBehaviour
import network.ConnectivityListener
import com.bellavex.AppInstance.BearerUrlTransformer
import com.google.android.gms.internal.cast.c_2
import com.renvolia.framework.analytics.Analytics
import com.renvolia.framework.lifecycle.AppLifecycleManager
import app.cast.CastRouteManager
import app.measurement.ProfileSyncTask
import utils.ContextUtils
import app.actions.ActionList

data class PlayerSettings(
    // timeouts
    val timeoutMs: Long = 10_000L,
    val retryTimeoutMs: Long = 10_000L,

    val playbackStats: ContextUtils? = null,
    val analytics: Analytics? = null,
    val ipStreamSelectBehaviour: c_2 = c_2(),
    val stateTracker: CastRouteManager,
    val serviceClass: Class<*>? = null,
    val name: String? = null,
    val trackSelector: ActionList? = null,
    val autoPlay: Boolean = true,

    val languageStrings: ProfileSyncTask = ProfileSyncTask(8),
    val eventListener: BearerUrlTransformer? = null,
    val skipBehaviour: SkipPolicy = BellavexSkipBehaviour(),
    val lifecycleManager: AppLifecycleManager?,
    val keepServiceAlive: Boolean = false,
    val connectivityConfig: ConnectivityListener.Config = ConnectivityListener.Config(),
) : BackgroundSyncHelper() {
    /**
     * Because it is declared in the body, it is left out of equals, hashCode, toString and copy.
     * Each instance, including each copy, gets a new PlayerAdEvents.
     */
    val adsEvents = PlayerAdEvents()

    companion object {
        // JvmField exposes DEFAULT to Java as a static field.
        @JvmField
        val DEFAULT = PlayerSettings(stateTracker = CastRouteManager(), lifecycleManager = null)
    }
}
