/*
 * Backs a show detail screen by taking the feed adapter's callbacks. Feed changes, podcast, title
 * and button clicks, and title and series long-presses go to the attached ShowDetailView, and the
 * rest are ignored. items holds the list on screen. A podcast click that carries its list is
 * answered by handing the tapped podcast together with that whole list to onPodcastPlay. Callbacks
 * with no listener attached do nothing.
 */
package viewmodel.feed

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.bellavex.model.BaseItem
import com.bellavex.model.articles.ArticleItem
import com.bellavex.model.categories.CategoryItem
import com.bellavex.model.events.EventItem
import com.bellavex.model.live.LiveItem
import com.bellavex.model.misc.ButtonItem
import com.bellavex.model.misc.TitleItem
import com.bellavex.model.moods.MoodItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.shows.ShowItem
import com.bellavex.view.adapter.feed.FeedAdapterListener
import download.DownloadState

class ShowDetailViewModel : BaseViewModel<ShowDetailViewModel.ShowDetailView>(), FeedAdapterListener {

    /**
     * Implemented by the hosting screen; unlike FeedView it also takes series long-presses and a
     * play request with the surrounding list.
     */
    interface ShowDetailView : BaseViewModel.ViewModelListener<ShowDetailViewModel> {
        fun onFeedChanged(state: DownloadState)
        fun onPodcastClick(podcastItem: PodcastItem)
        fun onPodcastPlay(podcastItem: PodcastItem, list:List<PodcastItem>)
        fun onTitleClick(item: TitleItem)
        fun onButtonClick(item: ButtonItem)
        fun onTitleLongClick(item: TitleItem)
        fun onSeriesLongClick(seriesItem:SeriesItem)
    }

    /**
     * Read only in onPodcastClickWithList, whose cast needs it to hold a list by the time a
     * podcast is clicked.
     */
    var items: MutableLiveData<List<BaseItem>> = MutableLiveData()

    override fun onRefresh() {}

    override fun onPodcastBound(podcastItem: PodcastItem) {}

    override fun onFeedChanged(state: DownloadState) {
        listener?.onFeedChanged(state)
    }

    override fun onPodcastClick(podcastItem: PodcastItem) {
        listener?.onPodcastClick(podcastItem)
    }

    override fun onMoodClick(item: MoodItem) {}

    override fun onTitleClick(item: TitleItem) {
        listener?.onTitleClick(item)
    }

    override fun onTitleTapped(item: TitleItem) {}

    override fun onTitleLongClick(item: TitleItem) {
        listener?.onTitleLongClick(item)
    }

    override fun onShowClick(item: ShowItem) {}

    override fun onButtonClick(item: ButtonItem) {
        listener?.onButtonClick(item)
    }

    override fun onArticleClick(item: ArticleItem) {}

    override fun onArticleLongClick(item: ArticleItem) {}

    override fun onCategoryClick(item: CategoryItem) {}

    override fun onLiveClick(item: LiveItem) {}

    override fun onSeriesClick(item: SeriesItem) {}

    override fun onSeriesLongClick(seriesItem: SeriesItem) {
        listener?.onSeriesLongClick(seriesItem)
    }

    override fun onPublisherClick(item: PublisherItem) {}

    override fun onEventClick(item: EventItem) {}

    override fun onPodcastClickWithList(podcastItem: PodcastItem) {
        // Nothing is read unless a listener is attached, so with no view the cast below never
        // runs.
        listener?.let {
            @Suppress("UNCHECKED_CAST")
            val list = items.value as List<PodcastItem>
            it.onPodcastPlay(podcastItem, list)
        }
    }

    override fun onIntent(intent: Intent) {}
}
