package com.renvolia.framework.player.exo.common

// Maps a content type (0 = DASH, 2 = HLS, 4 = other) to a readable label
internal object PlayerHelperInitClosure3 : (Int) -> CharSequence {
    /**
     * Any value other than 0, 2 or 4, including 1 and 3, yields UNKNOWN.
     */
    override fun invoke(trackType: Int): CharSequence {
        return when (trackType) {
            0 -> "DASH"
            2 -> "HLS"
            4 -> "AAC+, MP3"
            else -> "UNKNOWN"
        }
    }
}
