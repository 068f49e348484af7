package analyticsconfig

import com.renvolia.framework.base.analytics.AIMAnalyticEvent

/** The app's part in building every analytics event: adds the values it alone knows. */
interface AnalyticsConfig {
    fun addValuesForEvent(event: AIMAnalyticEvent)
}
