/*
 * Fires ad-reporting URLs through UrlEventDispatcher and logs matching analytics events under the
 * "ADREP" category. These cover errors, impressions, tracking events, clicks and no-ad cases. Most
 * report methods follow one path. When allowFireUrl is true, they fire the URLs carried by the ad
 * and log each one. They then log the triggered event and ask the manager's adapter for extra URLs
 * to fire, returning early when the adapter or its list is null. The only shared state is the set
 * of ads whose impressions were already reported, which blocks repeat impressions until cleanup()
 * empties it.
 */
package com.ad.core.adBaseManager.internal

import androidx.annotation.VisibleForTesting
import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.macro.MacroContext
import com.ad.core.macro.UrlEventDispatcher
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.macro.VASTErrorCode

import logging.basicDataForLogging

class ImpressionsAndTrackingsReporting {
    /**
     * Filled by reportImpressions and checked with contains, so a repeat is detected by
     * AdDataForModules equality. It grows with every new ad until cleanup() is called.
     */
    @VisibleForTesting
    internal val adsWithImpressionsFired = mutableListOf<AdDataForModules>()

    /**
     * Only logs and never fires a URL. The payload is the manager's basic logging data for the ad,
     * plus the event's string value and the metric's raw value.
     */
    fun logVastEvent(modules: AdBaseManagerForModules,
                     ad: AdDataForModules,
                     event: Tracking.EventType,
                     metricType: Tracking.MetricType) {
        val data = mutableMapOf<String, Any?>().apply {
            putAll(modules.basicDataForLogging(ad, null))
            put("event", event.toStringValue())
            put("metricType", metricType.rawValue)
        }

        val analyticsEvent = AnalyticsEvent("trigger-vast-event", "ADREP", AnalyticsCollector.Level.INFO, data, modules.analyticsLifecycle?.customData?.params?.toMap())
        // When AdSDK or its analytics is null, the event is silently dropped.
        AdSDK?.analytics?.log(analyticsEvent)
    }

    /**
     * A null code falls back to GENERAL_LINEAR_ERROR, and one MacroContext serves both the ad's
     * own error URLs and the adapter's, so both expand the same code. The adapter URLs are fired
     * even when allowFireUrl is false, and they are not logged.
     */
    internal fun reportErrors(adBaseManagerForModules: AdBaseManagerForModules, ad: AdDataForModules,
                              maybeErrorCode: VASTErrorCode?, allowFireUrl: Boolean) {
        val errorCode = maybeErrorCode ?: VASTErrorCode.GENERAL_LINEAR_ERROR
        val macroContext = MacroContext(errorCode = errorCode)
        if (allowFireUrl) {
            ad.getErrorUrlStrings().forEach { urlString ->
                UrlEventDispatcher.fireWithMacroExpansion(urlString, macroContext, null)
                val data = mutableMapOf<String, Any?>().apply {
                    putAll(adBaseManagerForModules.basicDataForLogging(ad, null))
                }

                val analyticsEvent = AnalyticsEvent("fire-error", "ADREP", AnalyticsCollector.Level.INFO, data, adBaseManagerForModules.analyticsLifecycle?.customData?.params?.toMap())
                AdSDK?.analytics?.log(analyticsEvent)
            }
        }
        // Without an adapter there are no extra URLs. Nothing follows, so the early return skips
        // no other work.
        val adapter = adBaseManagerForModules.adBaseManagerAdapter?.get() ?: return
        val urlsForError = adapter.urlsForError(errorCode, adBaseManagerForModules, ad) ?: return
        urlsForError.forEach { urlString -> UrlEventDispatcher.fireWithMacroExpansion(urlString, macroContext, null) }
    }

    /**
     * Reports each ad at most once until cleanup(). A repeat call does nothing: no ad URLs, no
     * "trigger-impression" log and no adapter URLs. Impression URLs go through fireUrl, which
     * expands macros from the manager rather than from an error-code context.
     */
    internal fun reportImpressions(adBaseManagerForModules: AdBaseManagerForModules, ad: AdDataForModules, allowFireUrl: Boolean) {
        if (!adsWithImpressionsFired.contains(ad)) {
            adsWithImpressionsFired.add(ad)
            if (allowFireUrl) {
                ad.impressions().forEach { impression ->
                    fireUrl(impression.value, adBaseManagerForModules)
                    val data = mutableMapOf<String, Any?>().apply {
                        putAll(adBaseManagerForModules.basicDataForLogging(ad, null))
                    }

                    val analyticsEvent = AnalyticsEvent("fire-impression", "ADREP", AnalyticsCollector.Level.INFO, data, adBaseManagerForModules.analyticsLifecycle?.customData?.params?.toMap())
                    AdSDK?.analytics?.log(analyticsEvent)
                }
            }

            // Logged once per new ad whether or not allowFireUrl let the ad's own URLs fire.
            val data = mutableMapOf<String, Any?>().apply {
                putAll(adBaseManagerForModules.basicDataForLogging(ad, null))
            }

            val analyticsEvent = AnalyticsEvent("trigger-impression", "ADREP", AnalyticsCollector.Level.INFO, data, adBaseManagerForModules.analyticsLifecycle?.customData?.params?.toMap())
            AdSDK?.analytics?.log(analyticsEvent)

            val adapter = adBaseManagerForModules.adBaseManagerAdapter?.get() ?: return
            val urlsForImpression = adapter.urlsForImpression(adBaseManagerForModules, ad) ?: return
            urlsForImpression.forEach { urlString -> fireUrl(urlString, adBaseManagerForModules) }
        }
    }

    /**
     * Maps the playback position to a tracking event and fires the ad's linear-metric trackings
     * for it. For Progress positions only trackings whose offset lands exactly on the position
     * fire.
     */
    internal fun reportTrackings(adBaseManagerForModules: AdBaseManagerForModules,
                                 ad: AdDataForModules,
                                 duration: Double, position: AdEvent.Type.Position,
                                 allowFireUrl: Boolean) {
        val trackingEvent = position.toTrackingEvent()

        if (allowFireUrl) {
            var trackingEvents = ad.trackingEvents(trackingEvent, Tracking.MetricType.LINEAR_AD_METRIC)
            // Offsets become fractions of the ad. A Time offset of 15 with duration 30 gives 0.5,
            // and a Percent offset of 50 gives 0.5, so both match position 0.5. The comparison is
            // exact Double equality. The duration > 0 check keeps a time offset from being divided
            // by zero, so time offsets never match when the duration is unknown. Other positions
            // fire every tracking of the event type.
            if (position is AdEvent.Type.Position.Progress) {
                trackingEvents = trackingEvents.filter {
                    val offsetType = it.offsetType()
                    (offsetType is Tracking.OffsetType.Time && duration > 0 && (offsetType.value.toDouble() / duration == position.position)) || (offsetType is Tracking.OffsetType.Percent && (offsetType.value.toDouble() / 100 == position.position))
                }
            }
            trackingEvents.forEach { tracking ->
                fireUrl(tracking.value, adBaseManagerForModules)
                logFireTracking(adBaseManagerForModules, ad, tracking.event)
            }
        }

        // The trigger is logged even when allowFireUrl is false, and the adapter URLs below still
        // fire.
        logVastEvent(adBaseManagerForModules, ad, trackingEvent, Tracking.MetricType.LINEAR_AD_METRIC)

        val adapter = adBaseManagerForModules.adBaseManagerAdapter?.get() ?: return
        val urlsForTracking = adapter.urlsForTracking(trackingEvent, adBaseManagerForModules, ad) ?: return
        urlsForTracking.forEach { urlString -> fireUrl(urlString, adBaseManagerForModules) }
    }

    /**
     * Both ad and event may be null. A null event is left out of the payload rather than stored as
     * null.
     */
    fun logFireTracking(adBaseManagerForModules: AdBaseManagerForModules, ad: AdDataForModules?, event: String?) {
        val data = mutableMapOf<String, Any?>().apply {
            putAll(adBaseManagerForModules.basicDataForLogging(ad, null))
            event?.let { put("event", it) }
        }

        val analyticsEvent = AnalyticsEvent("fire-tracking", "ADREP", AnalyticsCollector.Level.INFO, data, adBaseManagerForModules.analyticsLifecycle?.customData?.params?.toMap())
        AdSDK?.analytics?.log(analyticsEvent)
    }

    /**
     * Returns before any logging or firing when the state has no tracking event. Otherwise it
     * follows the same steps as the Position overload, without offset filtering.
     */
    internal fun reportTrackings(adBaseManagerForModules: AdBaseManagerForModules, ad: AdDataForModules,
                                 maybeAdDuration: Double, state: AdEvent.Type.State,
                                 allowFireUrl: Boolean) {
        val maybeTrackingEvent = state.toTrackingEvent() ?: return
        if (allowFireUrl) {
            ad.trackingEvents(maybeTrackingEvent, Tracking.MetricType.LINEAR_AD_METRIC)
                .forEach { tracking ->
                    fireUrl(tracking.value, adBaseManagerForModules)
                    logFireTracking(adBaseManagerForModules, ad, tracking.event)
                }
        }
        logVastEvent(adBaseManagerForModules, ad, maybeTrackingEvent, Tracking.MetricType.LINEAR_AD_METRIC)

        val adapter = adBaseManagerForModules.adBaseManagerAdapter?.get() ?: return
        val urlsForTracking = adapter.urlsForTracking(maybeTrackingEvent, adBaseManagerForModules, ad) ?: return
        urlsForTracking.forEach { urlString -> fireUrl(urlString, adBaseManagerForModules) }
    }

    /**
     * Logged at ERROR level with basic data that carries no ad, plus the no-ad URL, which may be
     * null.
     */
    fun logNoAdUrl(adBaseManagerForModules: AdBaseManagerForModules, url: String?) {
        val data = mutableMapOf<String, Any?>().apply {
            putAll(adBaseManagerForModules.basicDataForLogging(null, null))
            put("noAdUrl", url)
        }

        val analyticsEvent = AnalyticsEvent("fire-no-ad", "ADREP", AnalyticsCollector.Level.ERROR, data, adBaseManagerForModules.analyticsLifecycle?.customData?.params?.toMap())
        AdSDK?.analytics?.log(analyticsEvent)
    }

    /**
     * Takes the event and metric type directly, so it can report metric types other than
     * LINEAR_AD_METRIC. Every matching tracking fires, with no offset filtering.
     */
    internal fun reportTrackings(adBaseManagerForModules: AdBaseManagerForModules, ad: AdDataForModules,
                                 maybeAdDuration: Double,
                                 trackingEvent: Tracking.EventType, metricType: Tracking.MetricType,
                                 allowFireUrl: Boolean) {
        if (allowFireUrl) {
            ad.trackingEvents(trackingEvent, metricType).forEach { tracking ->
                fireUrl(tracking.value, adBaseManagerForModules)
                logFireTracking(adBaseManagerForModules, ad, tracking.event)
            }
        }
        logVastEvent(adBaseManagerForModules, ad, trackingEvent, metricType)

        val adapter = adBaseManagerForModules.adBaseManagerAdapter?.get() ?: return
        val urlsForTracking = adapter.urlsForTracking(trackingEvent, adBaseManagerForModules, ad) ?: return
        urlsForTracking.forEach { urlString -> fireUrl(urlString, adBaseManagerForModules) }
    }

    /**
     * Passes the manager itself as the macro source, whereas the error and no-ad paths pass a
     * MacroContext carrying an error code.
     */
    fun fireUrl(urlString: String, adBaseManagerForModules: AdBaseManagerForModules
    ) {
        UrlEventDispatcher.fireWithMacroExpansion(urlString, adBaseManagerForModules, null)
    }

    /**
     * After clearing, reportImpressions treats every ad as new again, so the same ad's impressions
     * can fire a second time.
     */
    internal fun cleanup() {
        adsWithImpressionsFired.clear()
    }

    /**
     * Fires only adapter-supplied URLs. Nothing is logged, and there is no allowFireUrl gate.
     */
    internal fun reportCompanionClickUrls( adBaseManagerForModules: AdBaseManagerForModules,
                                           ad: AdDataForModules) {
        val adapter = adBaseManagerForModules.adBaseManagerAdapter?.get() ?: return
        val urls = adapter.urlsForCompanionClickTracking(adBaseManagerForModules, ad) ?: return
        urls.forEach { urlString -> fireUrl(urlString, adBaseManagerForModules) }
    }

    /**
     * Asks the adapter for no-ad URLs using an empty URL string. Each one is expanded with
     * NO_VAST_RESPONSE_AFTER_WRAPPER as the error code.
     */
    internal fun reportEmptyAdUrl(adBaseManagerForModules: AdBaseManagerForModules) {
        val adapter = adBaseManagerForModules.adBaseManagerAdapter?.get() ?: return
        val urls = adapter.urlsForNoAd(adBaseManagerForModules, "") ?: return
        urls.forEach { urlString ->
            val macroContext = MacroContext(errorCode = VASTErrorCode.NO_VAST_RESPONSE_AFTER_WRAPPER)
            UrlEventDispatcher.fireWithMacroExpansion(urlString, macroContext, null)
        }
    }

    /**
     * Sends the URL exactly as given, with no macro expansion, then logs it at ERROR level. The
     * adapter is not consulted.
     */
    internal fun reportNoAdUrl(adBaseManagerForModules: AdBaseManagerForModules, urlString: String) {
        UrlEventDispatcher.fireWithoutMacroExpansion(urlString, null)
        logNoAdUrl(adBaseManagerForModules, urlString)
    }

    /**
     * The given URL is sent unexpanded and logged only when allowFireUrl is true. The adapter's
     * URLs for it always fire, expanded with NO_VAST_RESPONSE_AFTER_WRAPPER.
     */
    internal fun reportNoAdUrls(adBaseManagerForModules: AdBaseManagerForModules, urlString: String, allowFireUrl: Boolean) {
        if (allowFireUrl) {
            UrlEventDispatcher.fireWithoutMacroExpansion(urlString, null)
            logNoAdUrl(adBaseManagerForModules, urlString)
        }

        val adapter = adBaseManagerForModules.adBaseManagerAdapter?.get() ?: return
        val urls = adapter.urlsForNoAd(adBaseManagerForModules, urlString) ?: return
        urls.forEach { noAdUrlString ->
            val macroContext = MacroContext(errorCode = VASTErrorCode.NO_VAST_RESPONSE_AFTER_WRAPPER)
            UrlEventDispatcher.fireWithMacroExpansion(noAdUrlString, macroContext, null)
        }
    }

    /**
     * Like the companion click method, it fires only the adapter's URLs, with no logging and no
     * allowFireUrl gate.
     */
    internal fun reportVideoClickUrls(adBaseManagerForModules: AdBaseManagerForModules, ad: AdDataForModules) {
        val adapter = adBaseManagerForModules.adBaseManagerAdapter?.get() ?: return
        val urls = adapter.urlsForVideoClickTracking(adBaseManagerForModules, ad) ?: return
        urls.forEach { urlString -> fireUrl(urlString, adBaseManagerForModules) }
    }
}
