package com.obleno.common.video

/** How an ad's video view is shown on screen. */
enum class AdVideoState {
    NORMAL,
    MINIMIZED,
    COLLAPSED,
    EXPANDED,
    FULLSCREEN
}
