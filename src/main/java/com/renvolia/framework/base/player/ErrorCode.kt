package com.renvolia.framework.base.player

/** Why playback failed; [value] travels in the player's error event bundle under "error_code". */
enum class ErrorCode(val value: Int) {
    UNKNOWN_ERROR(0),
    CONNECTION_ERROR(1),
    PLAYLIST_PARSE_ERROR(2),
    PLAYBACK_ERROR(3);

    companion object {
        /** The codes by their value. */
        @JvmField
        val map: Map<Int, ErrorCode> = values().associateBy { it.value }
    }
}
