package com.renvolia.framework.player.common.playlist.m3u

import java.io.Serializable
import playlists.PlaylistParser

/**
 * Parser state for an M3U playlist: the entry being read, made from an #EXTINF line and given the url of
 * the line after it.
 */
class M3UPlaylistParser : PlaylistParser() {

    /** The type given to the entries (the stream's type). */
    var type: String? = null

    var currentEntry: M3UPlaylist.Entry? = null

    fun createEntry(info: Info, extras: HashMap<String, Serializable>): M3UPlaylist.Entry =
        M3UPlaylist.Entry(title = info.title, length = info.length, type = type, extras = extras)

    fun setUrl(url: String) {
        currentEntry?.url = url.trim()
    }

    /** An #EXTINF line's length in seconds (-1 for a stream) and title. */
    class Info(val length: Long, val title: String?)

    companion object {
        /** Reads "length,title" (the text after #EXTINF:). */
        @JvmStatic
        fun parseInfo(info: String): Info {
            val comma = info.indexOf(',')
            val lengthText = if (comma >= 0) info.substring(0, comma) else info
            val length = lengthText.trim().split(' ').firstOrNull()?.toLongOrNull() ?: -1
            val title = if (comma >= 0) info.substring(comma + 1).trim().ifEmpty { null } else null
            return Info(length, title)
        }
    }
}
