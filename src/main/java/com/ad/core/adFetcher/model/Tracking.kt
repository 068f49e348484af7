/*
 * Holds one tracking entry and reads its raw strings on demand. eventType() matches event against
 * the names from EventType.toStringValue. offsetType() parses offset into a Time or Percent
 * OffsetType. Neither method caches, so each call re-reads the current mutable fields.
 */
package com.ad.core.adFetcher.model

import com.ad.core.utils.common.extension.parseToDurationInDouble
import com.ad.core.utils.common.extension.parseToPercentInDouble

data class Tracking(
    var value: String = "",
    var event: String? = null,
    var offset: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface {

    /**
     * Scans every EventType in declaration order and returns the first whose string form equals
     * event ignoring case, so "FirstQuartile" gives FIRST_QUARTILE. A null event or no match
     * returns null rather than UNKNOWN.
     */
    fun eventType(): EventType? {
        event?.let { eventString ->
            EventType.values().forEach { eventType ->
                if (eventType.toStringValue().equals(eventString, ignoreCase = true)) {
                    return eventType
                }
            }
        }

        return null
    }

    /**
     * Tries duration parsing before percent parsing, so a string both parsers accept becomes Time.
     * A null offset, or one neither parser accepts, returns null.
     */
    fun offsetType(): OffsetType? {
        offset?.let { string ->
            string.parseToDurationInDouble()?.let { time ->
                return OffsetType.Time(time)
            }

            string.parseToPercentInDouble()?.let { percent ->
                return OffsetType.Percent(percent)
            }
        }

        return null
    }

    /**
     * The subclass tells how to read value, either as a duration or as a percentage; value is a
     * var, so it can be changed after parsing.
     */
    sealed class OffsetType(var value: Double) {
        // offset given as a duration
        class Time(v: Double) : OffsetType(v)

        // offset given as a percentage
        class Percent(v: Double) : OffsetType(v)
    }

    enum class EventType {
        UNKNOWN,
        MUTE,
        UNMUTE,
        PAUSE,
        RESUME,
        REWIND,
        SKIP,
        PLAYER_EXPAND,
        PLAYER_COLLAPSE,
        NOT_USED,
        LOADED,
        START,
        FIRST_QUARTILE,
        MIDPOINT,
        THIRD_QUARTILE,
        COMPLETE,
        PROGRESS,
        CLOSE_LINEAR,
        CREATIVE_VIEW,
        ACCEPT_INVITATION,
        AD_EXPAND,
        AD_COLLAPSE,
        MINIMIZE,
        CLOSE,
        OVERLAY_VIEW_DURATION,
        OTHER_AD_INTERACTION;

        /**
         * Gives the camelCase name that eventType() compares against; the when is exhaustive, so
         * every new constant needs a matching branch here.
         */
        fun toStringValue() = when (this) {
            UNKNOWN -> "unknown"
            MUTE -> "mute"
            UNMUTE -> "unmute"
            PAUSE -> "pause"
            RESUME -> "resume"
            REWIND -> "rewind"
            SKIP -> "skip"
            PLAYER_EXPAND -> "playerExpand"
            PLAYER_COLLAPSE -> "playerCollapse"
            NOT_USED -> "notUsed"
            LOADED -> "loaded"
            START -> "start"
            FIRST_QUARTILE -> "firstQuartile"
            MIDPOINT -> "midpoint"
            THIRD_QUARTILE -> "thirdQuartile"
            COMPLETE -> "complete"
            PROGRESS -> "progress"
            CLOSE_LINEAR -> "closeLinear"
            CREATIVE_VIEW -> "creativeView"
            ACCEPT_INVITATION -> "acceptInvitation"
            AD_EXPAND -> "adExpand"
            AD_COLLAPSE -> "adCollapse"
            MINIMIZE -> "minimize"
            CLOSE -> "close"
            OVERLAY_VIEW_DURATION -> "overlayViewDuration"
            OTHER_AD_INTERACTION -> "otherAdInteraction"
        }
    }

    enum class MetricType(val rawValue: String) {
        LINEAR_AD_METRIC("linear"),
        NONLINEAR_AD_METRIC("nonLinear"),
        COMPANION_AD_METRIC("companion")
    }
}
