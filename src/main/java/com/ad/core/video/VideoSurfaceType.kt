/*
 * Maps surface choices to integer codes read from XML, where AUTO_SELECT is -1; an unknown code
 * returns null.
 */
package com.ad.core.video

enum class VideoSurfaceType(val rawValue: Int) {
    AUTO_SELECT(-1), NONE(0), SURFACE_VIEW(1), TEXTURE_VIEW(2);
    companion object {
        fun toVideoSurfaceType(value: Int): VideoSurfaceType? {
            for (e in VideoSurfaceType.values()) {
                if (e.rawValue == value) return e
            }
            return null
        }
    }
}
