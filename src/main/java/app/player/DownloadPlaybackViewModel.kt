/*
 * Adds download state for one item to the playback view model: toggleDownload chooses delete,
 * cancel or start from the manager's view of downloadItem, and onDownloadEvent pushes progress and
 * flags into LiveData. Both return early until downloadManager and downloadItem are set, and
 * downloadRequest must be assigned before toggleDownload reaches its delete or start branch.
 * release also unregisters from the manager.
 */
package app.player

import androidx.lifecycle.MutableLiveData
import app.media2.PlayableSource
import com.renvolia.framework.base.download.AIMDownloadEvent
import com.renvolia.framework.base.download.AIMDownloadEvent.DownloadEventType
import zm.DownloadListener as DownloadCallbacks
import downloads.DownloadItem
import download.DownloadManager
import download.DownloadState

open class DownloadPlaybackViewModel : PlaybackViewModel(), DownloadCallbacks {

    interface DownloadStarter {
        fun startDownload(request: DownloadState)
    }

    var downloadStarter: DownloadStarter? = null
    var downloadItem: DownloadItem? = null
    lateinit var downloadRequest: DownloadState
    var downloadManager: DownloadManager? = null
    val downloadProgress = MutableLiveData<Float>()
    val isDownloaded = MutableLiveData<Boolean>()
    val isDownloading = MutableLiveData<Boolean>()

    /**
     * Also true when the manager reports the item as playing the controller's current media; a
     * null manager yields false.
     */
    override fun isCurrentItem(item: PlayableSource?): Boolean {
        return if (super.isCurrentItem(item)) true
        else downloadManager?.isPlayingItem(item, player?.currentMedia) == true
    }

    fun toggleDownload() {
        val manager = downloadManager ?: return
        val item = downloadItem ?: return

        if (manager.isDownloaded(item)) {
            manager.deleteDownload(downloadRequest)
        } else if (manager.isDownloading(item)) {
            manager.getDownloadRequest(item)?.also { manager.cancelDownload(it) }
        } else {
            downloadStarter?.startDownload(downloadRequest)
            // Refreshes isDownloading right away instead of waiting for the next download event.
            downloadItem?.also { isDownloading.setValue(manager.isDownloading(it)) }
        }
    }


    override fun onDownloadEvent(evt: AIMDownloadEvent) {
        val item = downloadItem ?: return
        val state = evt.state
        if (state.source == currentItem) {
            downloadProgress.setValue(state.progress)
            isDownloading.setValue(downloadManager?.isDownloading(item))
        }
        // isDownloaded changes only on metadata updates whose id matches the manager's id for this
        // item.
        if (evt.type === DownloadEventType.META_DATA_UPDATED
            && downloadManager?.getMetaDataId(item) == evt.metaDataType?.id
        ) {
            isDownloaded.setValue(downloadManager?.isDownloaded(item))
        }
    }

    override fun release() {
        super.release()
        downloadManager?.unregister(this)
    }
}
