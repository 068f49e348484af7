package coremodule

import com.ad.core.adBaseManager.AdEvent
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.ad.core.module.ModuleConnector
import com.ad.core.module.ModuleEvent
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * The SDK's own module: keeps what the ad managers report, so that it can be looked up later:
 * the managers (primary), their ads by id (secondary) and the last event of each ad (tertiary).
 * [com.ad.core.AdSDK] clears all three when it is cleaned up.
 */
object CoreModule : ModuleConnector {

    /** The ad managers created, by identity. */
    val primaryCache = ConcurrentHashMap<Int, WeakReference<AdBaseManagerForModules>>()

    /** The ads met in the managers' events, by ad id. */
    val secondaryCache = ConcurrentHashMap<String, AdDataForModules>()

    /** The last event type met for each ad, by ad id. */
    val tertiaryCache = ConcurrentHashMap<String, AdEvent.Type>()

    override fun onReceivedAdBaseManagerForModules(adBaseManagerForModules: AdBaseManagerForModules) {
        primaryCache[System.identityHashCode(adBaseManagerForModules)] = WeakReference(adBaseManagerForModules)
        primaryCache.entries.removeAll { it.value.get() == null }
    }

    override fun onEventReceived(adFeaturesEvent: ModuleEvent) {
        val manager = adFeaturesEvent.adBaseManagerForModules
        primaryCache.putIfAbsent(System.identityHashCode(manager), WeakReference(manager))
        val ad = adFeaturesEvent.ad ?: return
        val id = ad.id ?: return
        secondaryCache[id] = ad
        tertiaryCache[id] = adFeaturesEvent.type
    }
}
