package observer

import androidx.lifecycle.Observer
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.viewmodel.fragment.home.podcasts.myepisodes.PodcastMyEpisodesFragmentVM

/** Rebuilds the My Episodes page when the downloaded episodes change. [kind] tells the observer apart. */
class DownloadObserver(
    private val viewModel: PodcastMyEpisodesFragmentVM,
    val kind: Int
) : Observer<List<PodcastItem>> {

    override fun onChanged(value: List<PodcastItem>) {
        viewModel.updatePageItems2()
    }
}
