package queuemodel

import androidx.lifecycle.w_2
import app.base.BaseViewModel
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.queue.QueueManager
import com.renvolia.framework.player.Player
import queue.adapter.QueueAdapterListener

/**
 * The queue screen: a header with what is playing, the queued episodes and whether the queue is being
 * edited. A tap on a queued episode opens it, with the rest of the queue; the action button removes the
 * selected episodes and the logo closes the screen.
 */
class ItemViewModel : BaseViewModel<ItemViewModel.ItemNavigator>(), QueueAdapterListener {

    /** What the screen's buttons are told to. */
    interface Callback {
        fun close()
        fun onAction()
    }

    /** The queue screen. */
    interface ItemNavigator : BaseViewModel.Navigator<ItemViewModel>, Callback {
        fun onPodcastClick(podcastItem: PodcastItem, podcasts: List<PodcastItem?>?)
        fun onRemoveSelected()
        fun finish()

        override fun close() {
            finish()
        }

        override fun onAction() {
            onRemoveSelected()
        }
    }

    /** What the header shows: the source playing now. */
    class Header {
        @JvmField val title = w_2<String>()
        @JvmField val description = w_2<String>()
        @JvmField val imageUrl = w_2<String>()
        var player: Player? = null

        fun update(title: String, description: String, imageUrl: String, player: Player) {
            this.title.value = title
            this.description.value = description
            this.imageUrl.value = imageUrl
            this.player = player
        }
    }

    @JvmField val header = Header()

    /** Whether the queue is being edited (episodes selected for removal). */
    @JvmField val editMode = w_2<Boolean>(false)

    override fun onPodcastClick(podcast: PodcastItem) {
        navigator?.onPodcastClick(podcast, QueueManager.items)
    }
}
