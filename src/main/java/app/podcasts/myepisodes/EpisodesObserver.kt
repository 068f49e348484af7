/*
 * Takes each non-null list of feed items, submits it to the fragment's adapter and registers a
 * ScrollToTopObserver on that adapter. A null list changes nothing.
 */
package app.podcasts.myepisodes

import androidx.lifecycle.x_2
import androidx.recyclerview.widget.LinearLayoutManager
import com.bellavex.model.BaseItem

class EpisodesObserver(
    private val fragment: PodcastMyEpisodesFragment,
    private val manager: LinearLayoutManager,
) : x_2<List<BaseItem>?> {

    override fun d(items: List<BaseItem>?) {
        items?.let {
            fragment.adapter?.addAndSubmitList(it, null, null)
            fragment.adapter?.registerAdapterDataObserver(PodcastMyEpisodesFragment.ScrollToTopObserver(manager))
        }
    }
}
