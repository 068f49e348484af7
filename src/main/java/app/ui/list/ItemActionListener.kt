package app.ui.list

import com.bellavex.model.BaseItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.view.adapter.stacks.StackListener

/**
 * What a list of liked items tells its screen (a content fragment): unlike an item, open a series or a
 * podcast (from [StackListener]), show a podcast's options.
 */
interface ItemActionListener : StackListener {
    /** Offers to unlike the item. */
    fun onUnLike(item: BaseItem) = showUnlikeOptions(item)

    /** Shows a podcast's options. */
    fun showPodcast(podcastItem: PodcastItem)

    /** The more button of an item: a podcast's options, else the item's page. */
    fun onShowOptions(item: BaseItem) {
        if (item is PodcastItem) showPodcast(item) else handleItemOpen(item)
    }
}
