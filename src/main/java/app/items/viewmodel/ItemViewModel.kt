package app.items.viewmodel

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.w_2
import app.player.PlaybackViewModel
import app.queue.ContentViewModel
import com.bellavex.model.BaseItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.series.SeriesItem

/**
 * Base of the view models of one item in a stack or list row: the item ([baseItem]), its playback and
 * download ([contentViewModel]), and its clicks. With [enableDefaultClick] a click plays or pauses the item;
 * without it, a podcast's click goes to the row's [listener].
 */
open class ItemViewModel(val baseItem: BaseItem?, val enableDefaultClick: Boolean) : ViewModel() {

    /** What a row is told of its item's clicks. Rows override what they handle. */
    interface PodcastActionListener {
        fun onItemClick(item: BaseItem) {
            when (item) {
                is PodcastItem -> onPodcastClick(item)
                is SeriesItem -> onSeriesClick(item)
                else -> unhandled("item click")
            }
        }
        fun onSeriesClick(viewModel: SeriesItem) = unhandled("series click")
        fun onPodcastClick(viewModel: PodcastItem) = unhandled("podcast click")
        fun onUnLike(viewModel: BaseItem) = unhandled("unlike")
        fun onShowOptions(viewModel: BaseItem) = unhandled("options")
        /** The more button of a podcast: its options. */
        fun onMoreClicked(item: PodcastItem) = onShowOptions(item)
        fun onComplete() = unhandled("complete")
        fun onStartIntent(intent: Intent) = unhandled("intent")
        fun bindItem(item: BaseItem) = unhandled("bind")
        fun onIntentReceived(intent: Intent?) = unhandled("intent received")
        fun onRecycled() = unhandled("recycled")

        private fun unhandled(request: String) {
            android.util.Log.d("ItemViewModel", "${javaClass.simpleName} has no handler for '$request'")
        }
    }

    /** A row's download button. */
    fun interface DownloadListener {
        fun onDownloadClicked()
    }

    /** The item's playback and download state. */
    val contentViewModel = ContentViewModel()

    /** The same, under the name the layouts use. */
    val playback: PlaybackViewModel get() = contentViewModel

    /** Whether the item can be played (a station, stream or podcast bound to the player). */
    val playbackState = MutableLiveData<Boolean>(false)

    /** Whether the player's current media is this item, once bound. */
    val playbackValue: Boolean? get() = contentViewModel.isPlayingItem.value

    val loading = MutableLiveData<Boolean>(false)
    val isVisible = MutableLiveData<Boolean>(true)
    val isEditing = w_2<Boolean>(false)

    /** Whether the row was made highlighted (the flag it was made with). */
    val highlighted: Boolean? get() = enableDefaultClick

    /** Whether the item is on air now (a station's live row). */
    val isLive = w_2<Boolean>(false)

    var listener: PodcastActionListener? = null

    /** Starts or removes the item's download. */
    var downloadListener: DownloadListener? = DownloadListener { contentViewModel.toggleDownload() }

    /**
     * Gives a podcast's click to the listener when the default click is off.
     * @return whether the click was handled (else the caller plays or pauses the podcast)
     */
    fun handlePodcastClick(item: PodcastItem): Boolean {
        if (enableDefaultClick) return false
        val rowListener = listener ?: return false
        rowListener.onPodcastClick(item)
        return true
    }

    fun playItem(item: PodcastItem): Boolean = handlePodcastClick(item)

    /** A click on the item: plays or pauses it, or hands it to the listener. */
    fun onItemClick() {
        val item = baseItem
        if (item is PodcastItem) {
            if (!handlePodcastClick(item)) contentViewModel.togglePlayback()
        } else if (enableDefaultClick || item == null) {
            contentViewModel.togglePlayback()
        } else {
            listener?.onItemClick(item) ?: contentViewModel.togglePlayback()
        }
    }

    fun onItemClicked() = onItemClick()

    fun onClick() = onItemClick()

    public override fun onCleared() {
        listener = null
        super.onCleared()
    }
}
