package analyticsbase

/** Base of the settings each analytics provider is configured with. */
abstract class AnalyticsProviderConfig
