package com.obleno.datacollector

import com.ad.core.AdSDK
import com.obleno.common.SDKError
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.datacollector.internal.model.ActivityData

/**
 * The data collector module: its id in the ZC config, the activity transitions seen for the polling
 * uploads, and the analytics of each upload to an endpoint (start, finish, error).
 */
object DataCollectorManager {

    const val moduleId: String = "dataCollector"

    /** Activity transitions, kept between the polls that send them. */
    class TransitionManager {
        /** The transitions known when tracking started; sent with every poll. */
        val initialTransitions: MutableList<ActivityData> = mutableListOf()

        /** Transitions seen since the last poll. */
        val pendingTransitions: MutableList<ActivityData> = java.util.Collections.synchronizedList(mutableListOf())
    }

    /** Set while activity transitions are tracked. */
    @JvmStatic
    var transitionManager: TransitionManager? = null

    @JvmStatic
    fun analyticsLogStart(endpoint: String) {
        log("data-collector-$endpoint-start", AnalyticsCollector.Level.INFO, mapOf("endpoint" to endpoint))
    }

    @JvmStatic
    fun analyticsLogFinish(endpoint: String) {
        log("data-collector-$endpoint-finish", AnalyticsCollector.Level.INFO, mapOf("endpoint" to endpoint))
    }

    @JvmStatic
    fun analyticsLogError(errorCode: SDKError.SDKErrorCode?, endpoint: String) {
        val params = linkedMapOf<String, Any>("endpoint" to endpoint)
        if (errorCode != null) {
            params["error"] = errorCode.rawValue.toString()
            params["errorMessage"] = errorCode.description
        }
        log("data-collector-$endpoint-error", AnalyticsCollector.Level.ERROR, params)
    }

    private fun log(name: String, level: AnalyticsCollector.Level, params: Map<String, Any>) {
        AdSDK.analytics?.log(AnalyticsEvent(name, "DATACOLLECTOR", level, LinkedHashMap(params), null))
    }
}
