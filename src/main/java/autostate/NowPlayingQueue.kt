package autostate

import android.support.v4.media.session.MediaSessionCompat

/**
 * The queue Android Auto plays from: its items and the category it was made from ("__RADIO__",
 * "__PODCASTS__..."), which is its id.
 */
class NowPlayingQueue {
    var items: ArrayList<MediaSessionCompat.QueueItem>? = null
    var id: String? = null

    /** The queue's category, under the name the service reads it by. */
    val type: String? get() = id

    /** The queue's items, under the name the service reads them by. */
    val queue: ArrayList<MediaSessionCompat.QueueItem>? get() = items
}
