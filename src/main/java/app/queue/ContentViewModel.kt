package app.queue

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.w_2
import app.media2.PlayableSource
import app.permission.AIMPermissionsRationalText
import app.player.DownloadPlaybackViewModel
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.triton.TritonOnDemandManager
import com.renvolia.framework.base.download.AIMDownloadEvent
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.base.player.PlaybackController
import download.DownloadState
import zm.DownloadManagerRef

/**
 * The playback and download state of one piece of content shown in a list or a detail: a live stream or a
 * podcast episode. Binds the content to the player (and, for an episode, to the download manager), plays
 * or pauses it, and keeps its live data up to date from player and download events.
 */
open class ContentViewModel : DownloadPlaybackViewModel() {

    /** The content shown. */
    val item: PlayableSource? get() = currentItem

    /** Whether the player's current media is this content. */
    val isPlayingItem = w_2<Boolean>()

    /** The seek bar's colour while this content plays on demand. */
    val seekColor = w_2<Int>()

    /** Whether the content is downloaded (same data as [isDownloaded]). */
    val downloaded: MutableLiveData<Boolean> get() = isDownloaded

    var tritonOnDemandManager: TritonOnDemandManager? = null

    /** Binds a live stream (and the streams to go on with) to the player. */
    fun bindStream(
        stream: PlayableSource?,
        streams: List<PlayableSource>? = null,
        playbackController: PlaybackController,
        tritonOnDemandManager: TritonOnDemandManager
    ) {
        this.tritonOnDemandManager = tritonOnDemandManager
        bindPlayer(stream, streams, playbackController)
    }

    /** Binds a podcast episode to the player and to the download manager. */
    fun bindPodcast(
        downloadNotificationTextPrefix: String,
        permissionRationale: AIMPermissionsRationalText?,
        podcast: PodcastItem,
        podcasts: List<PodcastItem>?,
        playbackController: PlaybackController,
        downloadManager: DownloadManagerRef<*>,
        tritonOnDemandManager: TritonOnDemandManager
    ) {
        this.tritonOnDemandManager = tritonOnDemandManager
        bindPlayer(podcast, podcasts, playbackController)

        this.downloadManager?.unregister(this)
        this.downloadManager = downloadManager
        downloadItem = podcast
        downloadRequest = downloadManager.findRequest(podcast)
            ?: DownloadState("$downloadNotificationTextPrefix ${podcast.getDownloadTitle()}", permissionRationale, podcast)
        downloadManager.addListener(this)
        isDownloaded.setValue(downloadManager.isDownloaded(podcast))
        isDownloading.setValue(downloadManager.isDownloading(podcast))
        downloadProgress.setValue(downloadManager.getProgress(podcast) ?: 0f)
    }

    /** Binds a podcast episode, as a row drawn does (the row's own play control plays it). */
    fun playPodcast(
        downloadNotificationTextPrefix: String,
        permissionRationale: AIMPermissionsRationalText?,
        podcast: PodcastItem,
        podcasts: List<PodcastItem>?,
        playbackController: PlaybackController,
        downloadManager: DownloadManagerRef<*>,
        tritonOnDemandManager: TritonOnDemandManager
    ) {
        bindPodcast(
            downloadNotificationTextPrefix, permissionRationale, podcast, podcasts,
            playbackController, downloadManager, tritonOnDemandManager
        )
    }

    /** Binds a live stream, as a row drawn does (the row's own play control plays it). */
    fun playStream(
        stream: PlayableSource?,
        streams: List<PlayableSource>?,
        playbackController: PlaybackController,
        tritonOnDemandManager: TritonOnDemandManager
    ) {
        bindStream(stream, streams, playbackController, tritonOnDemandManager)
    }

    /** Pauses or resumes the content when the player has it, else starts it. */
    fun togglePlayback() {
        if (isCurrentItem(currentItem)) togglePlayPause() else play()
    }

    /** Plays the content bound (the now-playing panel's play, after binding its stream). */
    fun play() {
        val controller = player ?: return
        currentItem?.play(controller, null)
        updatePlayingItem()
    }

    private fun bindPlayer(item: PlayableSource?, list: List<PlayableSource>?, controller: PlaybackController) {
        player?.removeListener(this)
        currentItem = item
        playlist = list?.toMutableList()
        player = controller
        playbackListener = controller.currentItem
        controller.addListener(this)
        if (item != null) applyPlayerState(item, controller)
        updatePlayingItem()
    }

    private fun updatePlayingItem() {
        isPlayingItem.setValue(isCurrentItem(currentItem))
    }

    override fun playerEventReceived(evt: AIMPlayerEvent) {
        super.playerEventReceived(evt)
        updatePlayingItem()
    }

    override fun onDownloadEvent(evt: AIMDownloadEvent) {
        super.onDownloadEvent(evt)
        val item = downloadItem ?: return
        if (evt.request.content == item) {
            downloadProgress.setValue(evt.request.progress)
            isDownloading.setValue(downloadManager?.isDownloading(item))
            isDownloaded.setValue(downloadManager?.isDownloaded(item))
        }
    }

    /** Lets go of the player and the download manager. */
    public override fun onCleared() {
        release()
        super.onCleared()
    }
}
