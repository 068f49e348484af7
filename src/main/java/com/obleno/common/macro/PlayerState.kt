package com.obleno.common.macro

/**
 * The ad player's state, as reported in the VAST [PLAYERSTATE] macro.
 */
enum class PlayerState(val rawValue: String) {
    MUTED("muted"),
    FULLSCREEN("fullscreen"),
    FOREGROUND("foreground"),
    BACKGROUND("background")
}
