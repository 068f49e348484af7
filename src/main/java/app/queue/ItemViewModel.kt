package app.queue

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.w_2
import app.base.BaseViewModel
import app.player.PlaybackViewModel
import com.bellavex.model.podcasts.PodcastItem
import com.renvolia.framework.base.player.PlaybackController
import utils.ContextUtils

/**
 * One episode in the queue: its texts and artwork, whether it is selected (edit mode) and its playback,
 * kept by [contentViewModel]. Taps and selections go to the row's [ItemCallback].
 */
class ItemViewModel : BaseViewModel<ItemViewModel.ItemCallback>() {

    /** What a queue row is told. */
    interface ItemCallback {
        fun onItemTapped() = unhandled("tap")
        fun onItemSelected(item: PodcastItem) = unhandled("select")
        fun onDrag2(item: PodcastItem)
        fun onDragEnd()

        private fun unhandled(request: String) {
            android.util.Log.d("ItemViewModel", "${javaClass.simpleName} has no handler for '$request'")
        }
    }

    /** The queued episode's playback: plays it when its row is tapped, or pauses it when it plays. */
    class ContentViewModel : PlaybackViewModel() {
        fun onContentClick() {
            val controller = player ?: return
            val item = currentItem ?: return
            if (isCurrentItem(item)) {
                togglePlayPause()
            } else {
                controller.loadItem(item, controller.queue)
                controller.play()
            }
        }
    }

    val contentViewModel = ContentViewModel()

    private var podcastItem: PodcastItem? = null

    @JvmField val title = w_2<String>()
    @JvmField val subtitle = w_2<String>()
    @JvmField val description = w_2<String>()
    @JvmField val imageUrl = w_2<String>()
    @JvmField val selected = w_2<Boolean>(false)
    var editMode: MutableLiveData<Boolean>? = null
        private set

    fun item(): PodcastItem = podcastItem ?: throw IllegalStateException("ItemViewModel is not bound")

    /** Shows a queued episode, bound to the player, with the queue's edit mode. */
    fun bind(item: PodcastItem, items: List<PodcastItem>, player: PlaybackController, editMode: MutableLiveData<Boolean>) {
        podcastItem = item
        this.editMode = editMode
        title.value = item.theTitle
        subtitle.value = item.theDescription
        description.value = item.theDescription
        imageUrl.value = item.theImageUrl
        selected.value = item.isSelected
        contentViewModel.bind(item, items, player, ContextUtils(), ContextUtils())
    }

    override fun release() {
        super.release()
        contentViewModel.release()
    }
}
