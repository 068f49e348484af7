package com.bellavex.view.adapter.stacks

import com.bellavex.model.BaseItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.series.SeriesItem

/**
 * The screen showing stacks of items (discover, stations, podcasts ...): told what the user does with an item
 */
interface StackListener {

    /** Offers to unlike the item */
    fun showUnlikeOptions(item: BaseItem)

    /** Plays the item */
    fun handleItemClick(item: BaseItem)

    /** Opens the item's page */
    fun handleItemOpen(item: BaseItem)

    fun onPodcastClick(podcastItem: PodcastItem)

    fun onItemClick(item: BaseItem) = handleItemOpen(item)

    fun onSeriesClick(item: SeriesItem?) {
        if (item != null) handleItemOpen(item)
    }
}
