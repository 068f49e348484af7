package podcast

import com.bellavex.model.BaseItem

/** Takes what the user does on a podcast list's items: open one, or ask to unlike it. */
interface PodcastListener {
    fun handleItemClick(item: BaseItem)
    fun showUnlikeOptions(item: BaseItem)
}
