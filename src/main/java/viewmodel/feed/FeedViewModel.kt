/*
 * Backs a feed screen by taking the feed adapter's item callbacks and relaying a few of them (feed
 * changes, podcast clicks, title clicks and long-presses, button clicks) to the attached FeedView.
 * Every other item type is accepted and dropped. Each relay goes through the nullable listener, so
 * callbacks that arrive with no view attached do nothing. The LiveData fields are exposed for
 * observers and are not written anywhere in this class.
 */
package viewmodel.feed

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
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
import logging.Logger

class FeedViewModel : BaseViewModel<FeedViewModel.FeedView>(), FeedAdapterListener {

    /**
     * Only read here, by the log line in onCleared.
     */
    var show: ShowItem? = null
    val titleText : MutableLiveData<String> = MutableLiveData()
    val subtitleText : MutableLiveData<String> = MutableLiveData()
    val footerText : MutableLiveData<String> = MutableLiveData()
    val positionIndex : MutableLiveData<Int> = MutableLiveData()
    val visibleFlag : MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Implemented by the hosting screen; apart from onClose, each method receives the adapter
     * callback of the same name relayed below.
     */
    interface FeedView : BaseViewModel.ViewModelListener<FeedViewModel>{
        fun onFeedChanged(state: DownloadState)
        fun onPodcastClick(podcastItem: PodcastItem)
        fun onClose()
        fun onTitleClick(item: TitleItem)
        fun onButtonClick(item: ButtonItem)
        fun onTitleLongClick(item: TitleItem)
    }


    /**
     * Empty overrides like this one make the matching adapter event a no-op for this screen.
     */
    override fun onRefresh() {}

    override fun onPodcastBound(podcastItem: PodcastItem) {}

    /**
     * Passes the download state through unchanged.
     */
    override fun onFeedChanged(state: DownloadState) { listener?.onFeedChanged(state) }

    override fun onPodcastClick(podcastItem: PodcastItem) { listener?.onPodcastClick(podcastItem) }

    override fun onPodcastClickWithList(podcastItem: PodcastItem) {
        // The podcasts feed is never assigned, so an attached listener always ends in this failure
        listener?.let { throw UninitializedPropertyAccessException("lateinit property podcastsFeed has not been initialized") }
    }

    override fun onMoodClick(item: MoodItem) {}

    override fun onTitleClick(item: TitleItem) { listener?.onTitleClick(item) }

    override fun onTitleTapped(item: TitleItem) {}

    override fun onTitleLongClick(item: TitleItem) { listener?.onTitleLongClick(item) }

    override fun onShowClick(item: ShowItem) {}

    override fun onButtonClick(item: ButtonItem) { listener?.onButtonClick(item) }

    override fun onArticleClick(item: ArticleItem) {}

    override fun onArticleLongClick(item: ArticleItem) {}

    override fun onCategoryClick(item: CategoryItem) {}

    override fun onLiveClick(item: LiveItem) {}

    override fun onSeriesClick(item: SeriesItem) {}

    override fun onSeriesLongClick(seriesItem: SeriesItem) {}

    override fun onPublisherClick(item: PublisherItem) {}

    override fun onEventClick(item: EventItem) {}

    override fun onIntent(intent: Intent) {}

    /**
     * Logs the current show when the model is discarded along with its owner.
     */
    override fun onCleared() {
        Logger.log(this, "onCleared($show")
    }
}
