package com.ad.core.adBaseManager

import com.ad.core.adFetcher.model.Tracking

/**
 * An event sent by an ad manager to its listeners: what happened ([type]), to which ad ([ad])
 * and any extra values keyed by [ExtraAdDataKeys].
 */
interface AdEvent {
    val type: Type
    val ad: AdData?
    val extraAdData: Map<String, Any?>?

    /** Keys of the values carried in [extraAdData]. */
    enum class ExtraAdDataKeys(val rawValue: String) {
        EVENT_DELAY_KEY("delay"),
        EVENT_VOLUME_KEY("volume"),
        EVENT_NO_AD_URL_KEY("noAdUrl")
    }

    sealed class Type {

        /** The states an ad goes through in an ad break. */
        sealed class State : Type() {
            object Unknown : State()
            object FirstAdWillInitialize : State()
            object Initialized : State()
            object AdUpdated : State()
            object PreparingForPlay : State()
            object ReadyForPlay : State()
            object DidStartPlaying : State()
            object DidPausePlaying : State()
            object DidResumePlaying : State()
            object WillStartBuffering : State()
            object DidFinishBuffering : State()
            object DidFinishPlaying : State()
            object DidSkip : State()
            object NotUsed : State()
            object Completed : State()
            object AllAdsCompleted : State()
            object PlaybackError : State()

            /** The VAST tracking event reported when an ad enters this state, if any. */
            fun toTrackingEvent(): Tracking.EventType? = when (this) {
                DidStartPlaying -> Tracking.EventType.START
                DidPausePlaying -> Tracking.EventType.PAUSE
                DidResumePlaying -> Tracking.EventType.RESUME
                DidSkip -> Tracking.EventType.SKIP
                NotUsed -> Tracking.EventType.NOT_USED
                else -> null
            }

            override fun toString(): String = javaClass.simpleName
        }

        /** Points in an ad's playback (as a fraction of its duration) at which trackings are fired. */
        sealed class Position : Type(), Comparable<Position> {
            object Loaded : Position()
            object Start : Position()
            object FirstQuartile : Position()
            object Midpoint : Position()
            object ThirdQuartile : Position()
            object Complete : Position()
            data class Progress(val position: Double) : Position()

            /** The fraction of the ad (0.0 to 1.0) played when this position is reached. */
            fun whenToFire(): Double = when (this) {
                Loaded -> 0.0
                Start -> 0.0
                FirstQuartile -> 0.25
                Midpoint -> 0.5
                ThirdQuartile -> 0.75
                Complete -> 1.0
                is Progress -> position
            }

            fun toTrackingEvent(): Tracking.EventType = when (this) {
                Loaded -> Tracking.EventType.LOADED
                Start -> Tracking.EventType.START
                FirstQuartile -> Tracking.EventType.FIRST_QUARTILE
                Midpoint -> Tracking.EventType.MIDPOINT
                ThirdQuartile -> Tracking.EventType.THIRD_QUARTILE
                Complete -> Tracking.EventType.COMPLETE
                is Progress -> Tracking.EventType.PROGRESS
            }

            override fun compareTo(other: Position): Int = whenToFire().compareTo(other.whenToFire())

            override fun toString(): String =
                if (this is Progress) "Progress($position)" else javaClass.simpleName

            companion object {
                fun defaultPositions(): List<Position> =
                    listOf(Loaded, Start, FirstQuartile, Midpoint, ThirdQuartile, Complete)
            }
        }

        /** Events outside an ad's own states and positions. */
        sealed class Other : Type() {
            object Prepare : Other()
            object AdAdded : Other()
            object AdRemoved : Other()
            object EmptyAd : Other()
            object VolumeChanged : Other()
            object Error : Other()

            override fun toString(): String = javaClass.simpleName
        }
    }
}
