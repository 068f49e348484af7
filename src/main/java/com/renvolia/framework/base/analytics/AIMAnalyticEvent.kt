/*
 * Describes one analytics event: a type that supplies its event name, an optional class, a map of
 * placeholder values and a map of string parameters. Callers build the event with a type, add
 * placeholder values through putPlaceHolderValue and add parameters straight into the map. The
 * Event and PlaceHolder enums hold the built-in names, each entry overriding a getter. The two
 * small interfaces let other types supply names too. Placeholder names are wrapped in '#' on both
 * sides, as in #SCREEN_NAME#.
 */
package com.renvolia.framework.base.analytics

import java.util.HashMap

/**
 * Both constructor properties are var, so callers may change them after construction; eventClass
 * may be null.
 */
class AIMAnalyticEvent(var eventType: EventNameProvider, var eventClass: Class<*>?) {

    /**
     * Keys are compared by the providers' equals; for enum entries that is identity, so a second
     * put for the same entry replaces the first value. Being var, the whole map can also be
     * swapped.
     */
    var placeHolderValues: HashMap<PlaceHolderNameProvider, String> = HashMap()
    /**
     * The map instance is fixed by val, but its contents stay mutable and are filled by callers
     * directly.
     */
    val parameters: HashMap<String, String> = HashMap()

    /**
     * Overwrites any value already stored for key; both parameters are non-null types.
     */
    fun putPlaceHolderValue(key: PlaceHolderNameProvider, value: String) {
        placeHolderValues[key] = value
    }

    /**
     * Each entry overrides eventName with a getter returning a fixed lowercase snake_case string,
     * which can differ from the entry name: OPEN_APPLICATION reports session_start and
     * CLOSE_APPLICATION reports session_stop.
     */
    enum class Event : EventNameProvider {
        OPEN_APPLICATION {
            override val eventName: String
                get() = "session_start"
        },
        CLOSE_APPLICATION {
            override val eventName: String
                get() = "session_stop"
        },
        LOCATION_ENABLED {
            override val eventName: String
                get() = "location_enabled"
        },
        STREAM_START {
            override val eventName: String
                get() = "stream_start"
        },
        STREAM_PAUSE {
            override val eventName: String
                get() = "stream_pause"
        },
        STREAM_RESUME {
            override val eventName: String
                get() = "stream_resume"
        },
        STREAM_STOP {
            override val eventName: String
                get() = "stream_stop"
        },
        STREAM_ERROR {
            override val eventName: String
                get() = "stream_error"
        },
        PODCAST_START {
            override val eventName: String
                get() = "podcast_start"
        },
        PODCAST_PAUSE {
            override val eventName: String
                get() = "podcast_pause"
        },
        PODCAST_RESUME {
            override val eventName: String
                get() = "podcast_resume"
        },
        PODCAST_STOP {
            override val eventName: String
                get() = "podcast_stop"
        },
        PODCAST_ERROR {
            override val eventName: String
                get() = "podcast_error"
        },
        YOUTUBE_VIDEO_START {
            override val eventName: String
                get() = "youtube_video_start"
        },
        YOUTUBE_VIDEO_PAUSE {
            override val eventName: String
                get() = "youtube_video_pause"
        },
        YOUTUBE_VIDEO_RESUME {
            override val eventName: String
                get() = "youtube_video_resume"
        },
        YOUTUBE_VIDEO_STOP {
            override val eventName: String
                get() = "youtube_video_stop"
        },
        YOUTUBE_VIDEO_ERROR {
            override val eventName: String
                get() = "youtube_video_error"
        },
        /**
         * Reported as screen_view, not page_view.
         */
        PAGE_VIEW {
            override val eventName: String
                get() = "screen_view"
        },
        /**
         * The ITEM part of the entry name is dropped in the reported name, which is
         * podcast_download_started.
         */
        PODCAST_ITEM_DOWNLOAD_STARTED {
            override val eventName: String
                get() = "podcast_download_started"
        },
        PODCAST_ITEM_DOWNLOAD_COMPLETE {
            override val eventName: String
                get() = "podcast_download_complete"
        },
        /**
         * Reported name is network_connection_changed, in the past tense, unlike the entry name.
         */
        NETWORK_CONNECTION_CHANGE {
            override val eventName: String
                get() = "network_connection_changed"
        },

        CAR_DIRECTORY_NAVIGATION {
            override val eventName: String
                get() = "car_directory_navigation"
        },

        CAR_DIRECTORY_ITEM_SELECTED {
            override val eventName: String
                get() = "car_directory_item_selected"
        },

        CHROMECAST_SESSION_START {
            override val eventName: String
                get() = "chromecast_session_start"
        },

        CHROMECAST_SESSION_END {
            override val eventName: String
                get() = "chromecast_session_end"
        },

        ALARM_SET {
            override val eventName: String
                get() = "alarm_set"
        }
    }

    /**
     * Every entry's placeHolderName is its own entry name wrapped in '#'; for example,
     * VERSION_NUMBER gives #VERSION_NUMBER#.
     */
    enum class PlaceHolder : PlaceHolderNameProvider {
        APP_PACKAGE_NAME {
            override val placeHolderName: String
                get() = "#APP_PACKAGE_NAME#"
        },
        SCREEN_NAME {
            override val placeHolderName: String
                get() = "#SCREEN_NAME#"
        },
        APP_NAME {
            override val placeHolderName: String
                get() = "#APP_NAME#"
        },
        VERSION_NUMBER {
            override val placeHolderName: String
                get() = "#VERSION_NUMBER#"
        },
        NOW_PLAYING_STATION_ID {
            override val placeHolderName: String
                get() = "#NOW_PLAYING_STATION_ID#"
        },
        NOW_PLAYING_STATION_NAME {
            override val placeHolderName: String
                get() = "#NOW_PLAYING_STATION_NAME#"
        },
        AUDIO_ROOT {
            override val placeHolderName: String
                get() = "#AUDIO_ROOT#"
        },
        STREAM_LISTENING_DURATION {
            override val placeHolderName: String
                get() = "#STREAM_LISTENING_DURATION#"
        },
        STREAM_TOTAL_LISTENING_DURATION {
            override val placeHolderName: String
                get() = "#STREAM_TOTAL_LISTENING_DURATION#"
        },
        NOW_PLAYING_PODCAST_ID {
            override val placeHolderName: String
                get() = "#NOW_PLAYING_PODCAST_ID#"
        },
        NOW_PLAYING_PODCAST_TITLE {
            override val placeHolderName: String
                get() = "#NOW_PLAYING_PODCAST_TITLE#"
        },
        PODCAST_LISTENING_DURATION {
            override val placeHolderName: String
                get() = "#PODCAST_LISTENING_DURATION#"
        },
        PODCAST_TOTAL_LISTENING_DURATION {
            override val placeHolderName: String
                get() = "#PODCAST_TOTAL_LISTENING_DURATION#"
        },
        PODCAST_POSITION {
            override val placeHolderName: String
                get() = "#PODCAST_POSITION#"
        },
        PODCAST_DURATION {
            override val placeHolderName: String
                get() = "#PODCAST_DURATION#"
        },
        /**
         * A separate constant from Event.LOCATION_ENABLED; the two enums share the name but not
         * the type.
         */
        LOCATION_ENABLED {
            override val placeHolderName: String
                get() = "#LOCATION_ENABLED#"
        },
        NETWORK_CONNECTION_TYPE {
            override val placeHolderName: String
                get() = "#NETWORK_CONNECTION_TYPE#"
        },
        NETWORK_CARRIER_NAME {
            override val placeHolderName: String
                get() = "#NETWORK_CARRIER_NAME#"
        },
        PLATFORM {
            override val placeHolderName: String
                get() = "#PLATFORM#"
        },
        ERROR_DESCRIPTION {
            override val placeHolderName: String
                get() = "#ERROR_DESCRIPTION#"
        },
        CHROMECAST_CONNECTION_NAME {
            override val placeHolderName: String
                get() = "#CHROMECAST_CONNECTION_NAME#"
        },

        CAR_DIRECTORY_NAME {
            override val placeHolderName: String
                get() = "#CAR_DIRECTORY_NAME#"
        },
        CAR_PLATFORM {
            override val placeHolderName: String
                get() = "#CAR_PLATFORM#"
        },
        CAR_ITEM_NAME {
            override val placeHolderName: String
                get() = "#CAR_ITEM_NAME#"
        },

        /**
         * TOTAL comes before VIDEO here, while the stream and podcast totals put TOTAL right
         * before LISTENING.
         */
        YOUTUBE_TOTAL_VIDEO_LISTENING_DURATION {
            override val placeHolderName: String
                get() = "#YOUTUBE_TOTAL_VIDEO_LISTENING_DURATION#"
        },
        YOUTUBE_VIDEO_LISTENING_DURATION {
            override val placeHolderName: String
                get() = "#YOUTUBE_VIDEO_LISTENING_DURATION#"
        },
        YOUTUBE_VIDEO_TITLE {
            override val placeHolderName: String
                get() = "#YOUTUBE_VIDEO_TITLE#"
        },

        ALARM_STATE {
            override val placeHolderName: String
                get() = "#ALARM_STATE#"
        },
    }

    /**
     * The nullable type lets implementers outside this class return null, though every PlaceHolder
     * entry returns a fixed string.
     */
    interface PlaceHolderNameProvider {
        val placeHolderName: String?
    }

    /**
     * Lets callers pass their own event types to the constructor; eventName is nullable, though
     * every Event entry returns a fixed string.
     */
    interface EventNameProvider {
        val eventName: String?
    }
}
