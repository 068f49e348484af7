package com.renvolia.framework.base.location

/** What a location request asks for: the last known fix, one current fix, or continuous updates. */
enum class RequestType {
    LAST_KNOWN_LOCATION,
    CURRENT_LOCATION,
    TRACK_LOCATION
}
