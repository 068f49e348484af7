package com.obleno.obfuscated.player

/**
 * The video player's size state, as sent to OMID in playerStateChange events.
 */
enum class PlayerState(val rawValue: String) {
    MINIMIZED("minimized"),
    COLLAPSED("collapsed"),
    NORMAL("normal"),
    EXPANDED("expanded"),
    FULLSCREEN("fullscreen")
}
