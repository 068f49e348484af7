package com.renvolia.framework.base.wearable.player

/** Where playback is controlled from: the phone itself or a paired watch. */
enum class AIMWearablePlaybackRoute {
    LOCAL,
    WEARABLE
}
