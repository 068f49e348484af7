/*
 * Builds a playlist for a track inside a startTaskAsync block, then hands out its tracks one at a
 * time. generatePlaylistForStream resets the shared position and resolves the track's album value
 * into a URL. The URL path picks the kind of playlist: M3U and PLS text is read line by line into
 * entries, and every other path becomes a StreamPlaylist built from a config. After the task is
 * awaited, the playlist's tracks are stored in items and the LoadCallback is told whether the load
 * worked. next then walks items from position, so it yields tracks only after a load has
 * completed.
 */
package com.renvolia.framework.player.common.playlist

import com.renvolia.framework.player.common.playlist.m3u.M3UPlaylist
import com.renvolia.framework.player.common.playlist.m3u.M3UPlaylistParser
import com.renvolia.framework.utils.extensions.startTaskAsync
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.net.MalformedURLException
import java.net.URL
import java.util.HashMap
import kotlin.jvm.internal.k_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.logError
import logging.logWarning
import app.media2.PlayableTrack
import app.media2.Playlist
import app.media2.Source
import app.media2.Track
import app.media2.UrlResolver
import playlists.PlaylistParser
import playlists.StreamPlaylist
import playlist.PlaylistItems
import playlist.PlaylistItems.TrackItem
import pls.PlsParser

/**
 * Playlist helper responsible for generating the playlist of a stream and iterating through its track items.
 */
class PlaylistHelper {

    /**
     * Index of the track that next will return. It is reset to 0 at the start of each
     * generatePlaylistForStream call and moves up by one for each returned track; it is public, so
     * callers can also move it.
     */
    var position: Int = 0
    /**
     * Tracks of the last finished load. It is set to null when a load ends with no playlist, and
     * next treats null as an empty list.
     */
    private var items: List<PlayableTrack>? = null

    /**
     * Receives the outcome of generatePlaylistForStream: onComplete gets null on success and an
     * exception otherwise.
     */
    interface LoadCallback {
        fun onComplete(e: Exception?)
    }

    /**
     * Returns at once, and the result arrives through callback. The optional resolver can rewrite
     * the album value into the URL that is fetched; when the resolver is null or returns null, the
     * album value is used as is.
     */
    fun generatePlaylistForStream(stream: Track, source: Source, callback: LoadCallback, mediaURLTransformer: UrlResolver?) {

        // reset playlist position
        position = 0

        // The outer coroutine runs on the main dispatcher, so the await, the update of items and
        // the callback all happen there, while the parsing runs inside the startTaskAsync block.
        CoroutineScope(Dispatchers.Main).launch {

            // Written inside the task block and read after task.await. If the block returns early
            // it stays null, and the callback then gets an error.
            var playlist: Playlist? = null

            try {
                val task = startTaskAsync {

                    // A track with no album value ends the block early and leaves playlist null.
                    val urlString = stream.getAlbum() ?: return@startTaskAsync

                    // transform album property to playlist url
                    val playlistUrl = mediaURLTransformer?.resolve(urlString, stream) ?: urlString
                    // create url object
                    val url =
                        try {
                            // The path of this URL chooses the branch below; the string itself is
                            // what gets fetched or stored.
                            URL(playlistUrl)
                        } catch (e: MalformedURLException) {
                            // An unparsable URL is logged against the track and also leaves
                            // playlist null.
                            stream.logError(e, "Error parsing playlist url $urlString")
                            return@startTaskAsync
                        }

                    // parse the playlist into a Playlist object

                    // set params for future use
                    val type = stream.isReady()
                    // These values are copied onto every entry or config built below, so each
                    // track carries the source track's settings.
                    val isSelected = stream.isSelected()
                    // Missing extras fall back to an empty map, so entries never get a null extras
                    // value.
                    val extras = stream.getExtras() ?: HashMap()

                    // Branches are tried in order, each by calling k_2.v with the URL path and a
                    // literal. The m3u8 check comes before the m3u one, and a path that matches
                    // none falls through to the same StreamPlaylist as the m3u8 case.
                    when {
                        k_2.v(url.path, "m3u8") -> {
                            // Nothing is fetched in this case; the config only carries the
                            // resolved URL and the copied settings.
                            playlist =
                                StreamPlaylist(
                                    StreamPlaylist.Config(
                                        playlistUrl,
                                        type,
                                        extras,
                                        isSelected
                                    )
                                )
                        }
                        k_2.v(url.path, "m3u") -> {

                            // The parser supplies the connection, the currentEntry slot,
                            // createEntry and setUrl, while the line loop below drives the
                            // parsing.
                            val playlistParser = M3UPlaylistParser()
                            try {

                                // update parser's playlist type
                                playlistParser.type = type

                                // try and open playlist connection
                                val conn = playlistParser.openConnection(playlistUrl) ?: return@startTaskAsync

                                // parse playlist into M3UPlaylist object
                                val m3uPlaylist =
                                    M3UPlaylist()

                                // reference to entries structure to avoid constantly reading the entries property
                                val entries = m3uPlaylist.entries

                                // open a reader from the url
                                BufferedReader(InputStreamReader(conn.getInputStream())).use { reader ->

                                // read first line
                                var line = reader.readLine()
                                // loop string line by line until EOS
                                while (line != null) {
                                    // At most one entry is pending in playlistParser.currentEntry
                                    // between lines.
                                    when {
                                        line.startsWith("#EXTM3U") -> {
                                            // ignore
                                        }
                                        // An info line starts a new entry. Any entry still pending
                                        // from an earlier info line with no URL after it is saved
                                        // first, so it is not lost. Example: "#EXTINF:120,Song A"
                                        // followed directly by "#EXTINF:90,Song B" adds the first
                                        // entry without a URL and makes the second one pending.
                                        line.startsWith("#EXTINF:") -> {
                                            val currentEntry = playlistParser.currentEntry
                                            if (currentEntry != null) {
                                                entries.add(currentEntry)
                                                playlistParser.currentEntry = null
                                            }
                                            // create new m3u entry to populate
                                            val newEntry =
                                                playlistParser.createEntry(
                                                    M3UPlaylistParser.parseInfo(
                                                        line.replaceFirst(
                                                            "#EXTINF:".toRegex(),
                                                            ""
                                                        )
                                                    ), extras
                                                )
                                            // Every M3U entry gets the source track's selected
                                            // flag.
                                            newEntry.setSelected(isSelected)
                                            playlistParser.currentEntry = newEntry
                                        }
                                        // Other tags and blank lines are skipped and leave the
                                        // pending entry as it is.
                                        line.startsWith("#") || line == "" -> {
                                            // ignore all extra properties
                                        }
                                        else -> {
                                            // use the entry from the info line, or create new playlist entry
                                            val entry = playlistParser.currentEntry ?:
                                                M3UPlaylist.Entry(
                                                    type = type,
                                                    extras = extras
                                                )
                                            // A bare URL line with no info line before it gets a
                                            // fresh entry with only type and extras.
                                            playlistParser.currentEntry = entry
                                            // setUrl is called while the entry sits in
                                            // currentEntry; the entry is then added and the slot
                                            // cleared, so every URL line closes exactly one entry.
                                            playlistParser.setUrl(line)
                                            entries.add(entry)
                                            playlistParser.currentEntry = null
                                        }
                                    }
                                    // read next line
                                    line = reader.readLine()
                                }
                                // At end of stream, a trailing info line with no URL after it
                                // still becomes an entry.
                                val currentEntry = playlistParser.currentEntry
                                if (currentEntry != null) {
                                    entries.add(currentEntry)
                                    playlistParser.currentEntry = null
                                }
                                }

                                // return loaded playlist
                                playlist = m3uPlaylist
                            } catch (e: FileNotFoundException) {
                                // A missing file is caught before the broader IOException. Both
                                // cases leave playlist null, so the callback reports an error.
                                e.printStackTrace()
                                playlist = null
                            } catch (e: IOException) {
                                e.printStackTrace()
                                playlist = null
                            }
                        }
                        // PLS files are read as key lines whose values are matched by PlsParser
                        // patterns.
                        k_2.v(url.path, "pls") -> {
                            // create pls parser
                            val parser: PlaylistParser =
                                PlsParser()

                            // open connection to the playlist file
                            val playlistFile = parser.openConnection(playlistUrl)
                            // check playlist connection
                            if (playlistFile == null) {
                                // No connection means no playlist, so the callback gets an error.
                                playlist = null
                            } else {

                                try {
                                    BufferedReader(InputStreamReader(playlistFile.getInputStream())).use { playlistReader ->

                                    var line: String?
                                    var tracks: ArrayList<TrackItem> = arrayListOf()
                                    // Stays -1 when the file has no entry-count line, which makes
                                    // the size check below warn.
                                    var numberOfEntries = -1

                                    line = playlistReader.readLine()
                                    while (line != null) {
                                        // Each line is tested against the patterns in a fixed
                                        // order: file, then title, then length, then entry count.
                                        // A line matching none of them is skipped.
                                        if (PlsParser.matchesPattern(line, PlsParser.PATTERN_FOR_FILE)) {
                                            val item =
                                                PlsParser.addItem(
                                                    tracks,
                                                    PlsParser.PATTERN_FOR_FILE,
                                                    line,
                                                    isSelected,
                                                    extras
                                                )
                                            // Only a non-negative index from addItem is used to
                                            // index tracks; a negative result means the line's
                                            // value is not stored.
                                            if (item >= 0) {
                                                tracks[item].mType = type
                                                // Group 2 of the file pattern holds the value. It is
                                                // trimmed of every char up to ' ', which covers
                                                // spaces and control characters.
                                                tracks[item].fileUrl =
                                                    PlsParser.getAtGroup(
                                                        2,
                                                        line,
                                                        PlsParser.PATTERN_FOR_FILE
                                                    ).trim { it <= ' ' }
                                            }
                                        } else if (PlsParser.matchesPattern(line, PlsParser.PATTERN_FOR_TITLE)) {
                                            val item =
                                                PlsParser.addItem(
                                                    tracks,
                                                    PlsParser.PATTERN_FOR_TITLE,
                                                    line,
                                                    isSelected,
                                                    extras
                                                )
                                            if (item >= 0) {
                                                // Titles are read from group 2 of their pattern and
                                                // trimmed the same way as file URLs.
                                                tracks[item].fileTitle =
                                                    PlsParser.getAtGroup(
                                                        2,
                                                        line,
                                                        PlsParser.PATTERN_FOR_TITLE
                                                    ).trim { it <= ' ' }
                                            }
                                        } else if (PlsParser.matchesPattern(line, PlsParser.PATTERN_FOR_TRACK_LENGTH)) {
                                            val item =
                                                PlsParser.addItem(
                                                    tracks,
                                                    PlsParser.PATTERN_FOR_TRACK_LENGTH,
                                                    line,
                                                    isSelected,
                                                    extras
                                                )
                                            if (item >= 0) {
                                                // The length text must parse as a Long. Otherwise
                                                // toLong throws NumberFormatException, which is not
                                                // an IOException, so the catch below does not take
                                                // it.
                                                tracks[item].fileLength =
                                                    PlsParser.getAtGroup(
                                                        2,
                                                        line,
                                                        PlsParser.PATTERN_FOR_TRACK_LENGTH
                                                    ).trim { it <= ' ' }.toLong()
                                            }
                                        } else if (PlsParser.matchesPattern(line, PlsParser.PATTERN_FOR_NUMBER_OF_ENTRIES)) {
                                            // The count comes from group 1 of its pattern, not
                                            // group 2. Integer.valueOf throws
                                            // NumberFormatException on text that is not a number.
                                            numberOfEntries =
                                                Integer.valueOf(
                                                    PlsParser.getAtGroup(
                                                        1,
                                                        line,
                                                        PlsParser.PATTERN_FOR_NUMBER_OF_ENTRIES
                                                    ).trim { it <= ' ' }
                                                )
                                        }
                                        // Reading stops at end of stream, when readLine returns
                                        // null.
                                        line = playlistReader.readLine()
                                    }

                                    // sanity check playlist tracks
                                    if (tracks.size != numberOfEntries) {
                                        // A mismatch only logs a warning; the parsed tracks are
                                        // still used.
                                        parser.logWarning(
                                            "Tracks size mismatch"
                                        )
                                    }

                                    // return parsed pls playlist
                                    playlist = PlaylistItems(tracks)
                                    }
                                } catch (e: IOException) {
                                    // Read errors are logged against the parser and leave playlist
                                    // null.
                                    parser.logError(
                                        e,
                                        "Error parsing playlist file: "
                                    )
                                    playlist = null
                                }

                            }

                        }
                        else -> {
                            // Any path not matched above is treated as a stream and gets the same
                            // config as the m3u8 case.
                            playlist = StreamPlaylist(
                                StreamPlaylist.Config(
                                    playlistUrl,
                                    type,
                                    extras,
                                    isSelected
                                )
                            )
                        }
                    }
                }

                // Suspends until the block finishes, so playlist holds its final value below.
                task.await()

                // items is replaced even when playlist is null, so next returns null until a later
                // load succeeds.
                items = playlist?.getTracks()

                // on complete
                callback.onComplete(
                    if (playlist == null) Exception("Playlist for url (${stream.getAlbum()}) cannot be null") else null
                )
            } catch (e: Exception) {
                // Exceptions that reach this point are logged and passed to the callback; items is
                // not updated on this path.
                logError(e, "Error parsing playlist for $stream")
                // on complete with error
                callback.onComplete(e)
            }
        }
    }

    /**
     * Returns the track at position and moves position on by one, or returns null once position
     * reaches the end or no tracks are loaded. Example: with 3 items and position 2, it returns
     * the third track and sets position to 3; the next call returns null and leaves position at 3.
     */
    fun next(): PlayableTrack? {
        return if (position < (items?.size ?: 0)) {
            val item = items?.get(position)
            position += 1
            item
        } else {
            null
        }
    }

}
