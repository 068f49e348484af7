package playback

import android.support.v4.media.session.MediaSessionCompat

/** The queue the car shows: its items and the id of the list they came from. */
class NowPlayingQueue {
    var items: ArrayList<MediaSessionCompat.QueueItem>? = null
    var id: String? = null
}
