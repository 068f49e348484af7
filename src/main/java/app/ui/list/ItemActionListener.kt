package app.ui.list

import com.bellavex.model.BaseItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.series.SeriesItem

/** What a list of liked items tells its screen: unlike, open a series or a podcast, show an item's options. */
interface ItemActionListener {
    fun onUnLike(item: BaseItem)
    fun onSeriesClick(item: SeriesItem)
    fun onPodcastClick(item: PodcastItem)
    fun onShowOptions(item: BaseItem)
}
