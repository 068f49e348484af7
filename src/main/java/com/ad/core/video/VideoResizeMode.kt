/*
 * Maps resize modes to integer codes read from XML; rawValue is passed straight to
 * AspectRatioFrameLayout.resizeMode, and unknown codes give null.
 */
package com.ad.core.video

enum class VideoResizeMode(val rawValue: Int) {
    FIT(0), FIXED_WIDTH(1), FIXED_HEIGHT(2), FILL(3), ZOOM(4);

    companion object {
        fun toVideoResizeMode(value: Int): VideoResizeMode? {
            for (e in VideoResizeMode.values()) {
                if (e.rawValue == value) return e
            }
            return null
        }
    }
}
