package core

import analyticsbase.AnalyticsProviderConfig

/** Settings of the core analytics provider (it needs none beyond the app's context). */
class AnalyticsProviderCoreConfig : AnalyticsProviderConfig()
