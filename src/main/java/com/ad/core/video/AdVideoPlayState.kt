package com.ad.core.video

/** Where the ad video shown in an [AdVideoView] stands. */
enum class AdVideoPlayState {
    IDLE,
    BUFFERING,
    PLAYING,
    PAUSED,
    FINISHED
}
