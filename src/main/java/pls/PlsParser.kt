package pls

import java.io.Serializable
import java.util.regex.Pattern
import playlist.PlaylistItems.TrackItem
import playlists.PlaylistParser

/**
 * Parser of PLS playlists: lines FileN=, TitleN=, LengthN= describe entry N, NumberOfEntries= their count.
 */
class PlsParser : PlaylistParser() {

    companion object {
        @JvmField
        val PATTERN_FOR_FILE: Pattern = Pattern.compile("^File(\\d+)=(.*)$", Pattern.CASE_INSENSITIVE)

        @JvmField
        val PATTERN_FOR_TITLE: Pattern = Pattern.compile("^Title(\\d+)=(.*)$", Pattern.CASE_INSENSITIVE)

        @JvmField
        val PATTERN_FOR_TRACK_LENGTH: Pattern = Pattern.compile("^Length(\\d+)=(.*)$", Pattern.CASE_INSENSITIVE)

        @JvmField
        val PATTERN_FOR_NUMBER_OF_ENTRIES: Pattern =
            Pattern.compile("^NumberOfEntries=(\\d+)\\s*$", Pattern.CASE_INSENSITIVE)

        @JvmStatic
        fun matchesPattern(line: String, pattern: Pattern): Boolean = pattern.matcher(line.trim()).matches()

        /** The text of [group] in [line] matched by [pattern]; empty when it doesn't match. */
        @JvmStatic
        fun getAtGroup(group: Int, line: String, pattern: Pattern): String {
            val matcher = pattern.matcher(line.trim())
            return if (matcher.matches()) matcher.group(group) ?: "" else ""
        }

        /**
         * Makes sure [tracks] holds the entry that [line] describes (its number is the pattern's first group)
         * and returns that entry's index, or -1 when the line has no valid entry number.
         */
        @JvmStatic
        fun addItem(
            tracks: MutableList<TrackItem>,
            pattern: Pattern,
            line: String,
            isSelected: Boolean,
            extras: HashMap<String, Serializable>
        ): Int {
            val number = getAtGroup(1, line, pattern).toIntOrNull() ?: return -1
            if (number < 1) return -1
            while (tracks.size < number) {
                tracks.add(TrackItem(persistPlaybackPosition = isSelected, theExtras = extras))
            }
            return number - 1
        }
    }
}
