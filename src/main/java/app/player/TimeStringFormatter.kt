package app.player

/**
 * Turns a time in milliseconds into the text the player shows: a clock time for live streams, an elapsed or
 * remaining duration for on-demand audio
 */
interface TimeStringFormatter {
    fun format(timeMs: Long): String
}
