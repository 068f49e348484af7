package com.renvolia.framework.analytics

import com.renvolia.framework.base.analytics.AIMAnalyticEvent
import com.renvolia.framework.base.analytics.AnalyticsProvider
import com.renvolia.framework.feed.FeedConfig
import lifecycle.ActivityProvider

/**
 * What [Analytics] is set up with.
 *
 * @param mappingFeedConfig the feed mapping events to each provider's names
 * @param providers the services events are sent to
 * @param lifecycleManager tells which activity is on screen
 * @param placeholders the placeholders the app fills in events
 * @param globalValues placeholder values added to every event
 * @param pages screen names of the app's activities and fragments
 * @param eventValues adds the app's own values to each event before it is sent
 */
class AnalyticsConfig(
    val mappingFeedConfig: FeedConfig?,
    val providers: List<AnalyticsProvider>,
    val lifecycleManager: ActivityProvider?,
    val placeholders: Array<AIMAnalyticEvent.PlaceHolderNameProvider>,
    val globalValues: Map<AIMAnalyticEvent.PlaceHolderNameProvider, String>,
    val pages: Map<Class<*>, String>,
    val eventValues: analyticsconfig.AnalyticsConfig?
)
