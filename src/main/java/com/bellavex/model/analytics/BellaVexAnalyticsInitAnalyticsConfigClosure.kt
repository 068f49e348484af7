/*
 * Fills each analytics event's placeholder values and drives the playback reporting timers. Every
 * event gets the connection type and premium status. Start, stop and error events start or stop
 * the progress and unique-podcast-start timers. Type-specific branches then add screen, stream,
 * podcast or subscription values. The values come from shared state in Player.currentService,
 * RevenueCatManager, ScheduleRepo and StreamRepo, and BellaVexAnalytics.currentScreenName is
 * written on page views.
 */
package com.bellavex.model.analytics

import analyticsconfig.AnalyticsConfig
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.schedules.ScheduleRepo
import com.bellavex.model.streams.StreamItem
import com.bellavex.model.streams.StreamRepo
import com.bellavex.model.user.ReportingManager
import com.renvolia.framework.base.analytics.AIMAnalyticEvent
import com.renvolia.framework.player.Player

class BellaVexAnalyticsInitAnalyticsConfigClosure : AnalyticsConfig  {

    override fun addValuesForEvent(event: AIMAnalyticEvent) {

        event.placeHolderValues[BellaVexAnalytics.PlaceHolder.CELL_WIFI] =
            BellaVexAnalytics.getCellWifi()
        // Premium status is stored as the text "true" or "false".
        event.placeHolderValues[BellaVexAnalytics.PlaceHolder.PAYWALL_STATUS] =
            RevenueCatManager.isPremium.value.toString()

        // This first when only manages timers; event types not listed here leave the timers
        // untouched.
        when (event.eventType) {
            AIMAnalyticEvent.Event.STREAM_START, AIMAnalyticEvent.Event.PODCAST_START -> {
                ReportingManager.startProgressTimerTask()
            }
            AIMAnalyticEvent.Event.STREAM_STOP, AIMAnalyticEvent.Event.STREAM_ERROR,
            AIMAnalyticEvent.Event.PODCAST_STOP, AIMAnalyticEvent.Event.PODCAST_ERROR -> {
                ReportingManager.stopProgressTimerTask()
                BellaVexAnalytics.stopPodcastStartsUniqueTimerTask()
            }
        }

        // This second when runs after the first, so STREAM_START both starts the timer above and
        // receives stream values here.
        when (event.eventType) {
            AIMAnalyticEvent.Event.PAGE_VIEW -> {
                event.placeHolderValues[BellaVexAnalytics.PlaceHolder.ONAIR_SHOW_NAME] =
                    ScheduleRepo.getOnairShowName()
                event.placeHolderValues[BellaVexAnalytics.PlaceHolder.AUDIO_PLAYING] =
                    BellaVexAnalytics.isPlaying()
                // The screen name is looked up by the event's class; a missing key gives null,
                // which the nullable cast allows.
                BellaVexAnalytics.currentScreenName = BellaVexAnalytics.pages[event.eventClass] as String?
                Player.currentService?.let { it ->
                    if (it is PodcastItem) {
                        // A podcast id of null is reported as -1, while stream ids are passed
                        // unchanged.
                        ReportingManager.reportScreenView(
                            BellaVexAnalytics.pages[event.eventClass] as String?,
                            it.id ?: -1
                        )
                    } else if (it is StreamItem) {
                        ReportingManager.reportScreenView(BellaVexAnalytics.pages[event.eventClass]
                            as String?, it.id)
                    }
                } ?: run {
                    // This runs only when currentService is null, reporting id 0. A service that
                    // is neither a PodcastItem nor a StreamItem makes let return Unit, so no
                    // screen view is reported at all.
                    ReportingManager.reportScreenView(
                        BellaVexAnalytics.pages[event.eventClass] as String?,
                        0
                    )
                }
            }

            AIMAnalyticEvent.Event.STREAM_START,
            AIMAnalyticEvent.Event.STREAM_STOP,
            AIMAnalyticEvent.Event.STREAM_ERROR ->
                (Player.currentService as? StreamItem)?.let {
                    // Values are added only when the current service is a StreamItem; otherwise
                    // the event stays without them.
                    BellaVexAnalytics.addStreamValuesForEvent(event, it)
                }

            AIMAnalyticEvent.Event.PODCAST_START,
            AIMAnalyticEvent.Event.PODCAST_STOP,
            AIMAnalyticEvent.Event.PODCAST_PAUSE,
            AIMAnalyticEvent.Event.PODCAST_RESUME,
            AIMAnalyticEvent.Event.PODCAST_ERROR ->
                (Player.currentService as? PodcastItem)?.let {
                    // The event type may be replaced by a variant chosen from the original type
                    // and isPelneFen; a null result keeps the original type.
                    val podcastEventType = BellaVexAnalytics.getPodcastEventType(event.eventType, it.isPelneFen)

                    if (podcastEventType != null) {
                        event.eventType = podcastEventType
                    }
                    // When isPelneFen is false, every podcast event in this group also fills the
                    // shared podcastStartsUniqueEvent. Because this runs after the first when, a
                    // PODCAST_STOP or PODCAST_ERROR calls the start method right after the stop
                    // method.
                    if (!it.isPelneFen) {
                        BellaVexAnalytics.addPodcastValuesForEvent(
                            BellaVexAnalytics.podcastStartsUniqueEvent, it
                        )
                        BellaVexAnalytics.startPodcastStartsUniqueTimerTask()
                    }

                    // The event passed here already carries the rewritten type, if any.
                    BellaVexAnalytics.addPodcastValuesForEvent(event, it)
                }

            BellaVexAnalytics.Event.SUBSCRIPTION_ACTION -> {
                // The publisher falls back to an empty string when no current publisher name
                // exists.
                event.placeHolderValues[BellaVexAnalytics.PlaceHolder.PUBLISHER] =
                    StreamRepo.getCurrentPublisherName() ?: ""
                event.placeHolderValues[BellaVexAnalytics.PlaceHolder.REGISTERED] = BellaVexAnalytics.isRegistered()
            }
        }

    }

}
