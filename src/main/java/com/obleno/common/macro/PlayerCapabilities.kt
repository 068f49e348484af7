package com.obleno.common.macro

/**
 * What the ad player can do, as reported in the VAST [PLAYERCAPABILITIES] macro.
 */
enum class PlayerCapabilities(val rawValue: String) {
    SKIP("skip"),
    MUTE("mute"),
    AUTOPLAY("autoplay"),
    MAUTOPLAY("mautoplay"),
    FULLSCREEN("fullscreen")
}
