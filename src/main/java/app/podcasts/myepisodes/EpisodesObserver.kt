package app.podcasts.myepisodes

import androidx.lifecycle.x_2
import androidx.recyclerview.widget.LinearLayoutManager

class EpisodesObserver(
    private val fragment: PodcastMyEpisodesFragment,
    private val manager: LinearLayoutManager,
) : x_2<List<BaseListItem>?> {

    override fun d(items: List<BaseListItem>?) {
        items?.let {
            fragment.adapter?.addAndSubmitList(it, null, null)
            fragment.adapter?.registerAdapterDataObserver(PodcastMyEpisodesFragment.ScrollToTopObserver(manager))
        }
    }
}
