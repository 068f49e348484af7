package core

import android.os.Bundle
import app.fragment.AppContextHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.renvolia.framework.base.analytics.AIMAnalyticEvent
import com.renvolia.framework.base.analytics.ConfigurableAnalytics
import java.util.HashMap

/** The core analytics provider: sends each event, with its mapped parameters, to Firebase Analytics. */
class AnalyticsProviderCore : ConfigurableAnalytics<AnalyticsProviderCoreConfig>() {

    private var config = AnalyticsProviderCoreConfig()

    override fun getName(): String = "core"

    override fun getConfig(): AnalyticsProviderCoreConfig = config

    override fun setConfig(config: AnalyticsProviderCoreConfig) {
        this.config = config
    }

    override fun sendEvent(
        eventName: String,
        eventType: AIMAnalyticEvent.EventNameProvider,
        values: HashMap<AIMAnalyticEvent.PlaceHolderNameProvider, String>,
        mappedParams: HashMap<String, String>
    ) {
        val context = AppContextHolder.context.get() ?: return
        val bundle = Bundle()
        for ((key, value) in mappedParams) bundle.putString(key, value)
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
    }
}
