package playlists

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

/**
 * Base of the stream playlist parsers (m3u, pls): opens the connection the playlist file is read from.
 */
open class PlaylistParser {

    /** Opens a connection to [url], or null when it can't be opened. */
    open fun openConnection(url: String): URLConnection? =
        try {
            URL(url).openConnection().apply {
                connectTimeout = TIMEOUT_MS
                readTimeout = TIMEOUT_MS
                (this as? HttpURLConnection)?.instanceFollowRedirects = true
                connect()
            }
        } catch (e: IOException) {
            null
        }

    companion object {
        const val TIMEOUT_MS = 10_000
    }
}
