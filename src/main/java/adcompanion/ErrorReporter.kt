package adcompanion

import com.ad.core.AdSDK
import com.ad.core.companion.AdCompanionOptions
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.ModuleConnector
import com.ad.core.module.ModuleEvent
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.log.DefaultLogger
import java.lang.ref.WeakReference

/**
 * Reports the ad SDK's companion errors: logs each one and sends it as an analytics event, with the
 * parameters of the ad break it happened in.
 */
object ErrorReporter : ModuleConnector {

    private const val TAG = "ErrorReporter"

    /** The companion options set by the app, if any. */
    var options: AdCompanionOptions? = null
        private set

    private var managerRef: WeakReference<AdBaseManagerForModules>? = null

    fun setup(adCompanionOptions: AdCompanionOptions) {
        options = adCompanionOptions
    }

    fun reset() {
        options = null
        managerRef = null
    }

    /** Reports an error of the current ad break. */
    @JvmStatic
    fun report(error: Error) {
        DefaultLogger.e(TAG, error.message ?: error.toString(), error)
        val params = LinkedHashMap<String, Any>(analytics.defaultAnalyticsParams(managerRef?.get(), null, error))
        AdSDK.analytics?.log(
            AnalyticsEvent("companion-error", "ADREN", AnalyticsCollector.Level.ERROR, params, null)
        )
    }

    override fun onReceivedAdBaseManagerForModules(adBaseManagerForModules: AdBaseManagerForModules) {
        managerRef = WeakReference(adBaseManagerForModules)
    }

    override fun onEventReceived(adFeaturesEvent: ModuleEvent) {
        managerRef = WeakReference(adFeaturesEvent.adBaseManagerForModules)
        adFeaturesEvent.error?.let { report(it) }
    }
}
