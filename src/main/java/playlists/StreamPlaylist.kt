package playlists

import app.media2.PlayableTrack
import app.media2.Playlist
import playlist.PlaylistItems
import java.io.Serializable

/**
 * The playlist of a stream that is played at its own address (an HLS or a plain audio stream): its one
 * track is the stream, with the stream's type, extras and selection.
 */
class StreamPlaylist(val config: Config) : Playlist {

    class Config(
        val url: String,
        val type: String?,
        val extras: HashMap<String, Serializable>,
        val selected: Boolean
    )

    private val track = PlaylistItems.TrackItem(
        fileUrl = config.url,
        mType = config.type,
        persistPlaybackPosition = config.selected,
        theExtras = config.extras
    )

    override fun getTracks(): MutableList<PlayableTrack> = mutableListOf(track)
}
