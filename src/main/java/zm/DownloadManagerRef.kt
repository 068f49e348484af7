package zm

import app.media2.PlayableSource
import app.queue.ContentViewModel
import com.renvolia.framework.download.DownloadQueue
import download.DownloadState
import downloads.DownloadItem

/**
 * What the app sees of a download manager configured with a [C]: start, cancel and delete downloads of
 * content, ask after their state, and listen to their events.
 */
abstract class DownloadManagerRef<C> : android.os.Binder() {

    /** The queue that runs this manager's requests; it registers itself when made. */
    internal var requestQueue: DownloadQueue? = null

    abstract fun addListener(listener: ContentViewModel)

    abstract fun removeListener(listener: DownloadListener)

    /** The key under which the content's download metadata is kept. */
    abstract fun getContentKey(content: DownloadItem): String

    abstract fun isDownloaded(content: DownloadItem): Boolean

    abstract fun isInProgress(content: DownloadItem): Boolean

    abstract fun isSameContent(first: PlayableSource?, second: PlayableSource?): Boolean

    abstract fun findRequest(content: DownloadItem): DownloadState?

    abstract fun getProgress(content: DownloadItem): Float?

    abstract fun refreshForeground()

    abstract fun removeFromForeground()

    abstract fun cancel(request: DownloadState)

    abstract fun deleteDownload(request: DownloadState)

    fun isDownloading(content: DownloadItem): Boolean = isInProgress(content)

    fun getDownloadRequest(content: DownloadItem): DownloadState? = findRequest(content)

    fun cancelDownload(request: DownloadState) = cancel(request)

    /** The id of the content's download metadata. */
    fun getMetaDataId(content: DownloadItem): String = getContentKey(content)

    /** Whether the item is the media the player has now, possibly under another source. */
    fun isPlayingItem(item: PlayableSource?, currentMedia: Any?): Boolean =
        item != null && (item == currentMedia || isSameContent(item, currentMedia as? PlayableSource))

    fun unregister(listener: DownloadListener) = removeListener(listener)

    /** Cancels every request that is waiting or running. */
    fun cancelAllDownloads() {
        requestQueue?.cancelAll()
    }
}
