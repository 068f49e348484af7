package com.ad.core.video

/** Why a view lies over the ad's video, as OMSDK's friendly obstructions tell it. */
enum class AdVideoFriendlyObstructionPurpose(val stringValue: String) {
    VIDEO_CONTROLS("videoControls"),
    CLOSE_AD("closeAd"),
    NOT_VISIBLE("notVisible"),
    OTHER("other")
}
