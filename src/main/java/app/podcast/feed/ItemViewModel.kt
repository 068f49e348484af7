/*
 * Answers taps from the feed and queue adapters for a podcast feed screen. Playing a podcast shows
 * its queue with QueueManager's items, and a series tap opens the subscription dialog. onRefresh
 * opens restricted content, and intent actions are launched by the view. Every other callback
 * ignores the event. Each action goes through the optional view, so while no view is attached
 * nothing happens. The model owns a PlayerPresenter, which is released together with it.
 */
package app.podcast.feed

import android.content.Intent
import androidx.lifecycle.w_2
import download.DownloadState
import app.player.presenter.PlayerPresenter
import app.series.PaywallPresenter
import com.bellavex.model.articles.ArticleItem
import com.bellavex.model.categories.CategoryItem
import com.bellavex.model.events.EventItem
import com.bellavex.model.live.LiveItem
import com.bellavex.model.misc.ButtonItem
import com.bellavex.model.misc.TitleItem
import com.bellavex.model.moods.MoodItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.queue.QueueManager
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.shows.ShowItem
import com.bellavex.view.adapter.feed.FeedAdapterListener
import queue.adapter.QueueAdapterListener

class ItemViewModel : PaywallPresenter<ItemViewModel.PodcastFeedView>(),
    QueueAdapterListener, FeedAdapterListener {

    /**
     * The view must handle paywall calls as well as queue adapter callbacks, alongside the queue,
     * empty-state, close and refresh calls listed here.
     */
    interface PodcastFeedView : PaywallPresenter.PaywallView<ItemViewModel>, QueueAdapterListener {
        fun showPodcastQueue(
            podcast: PodcastItem,
            queueItems: List<*>
        )

        fun showEmptyState()
        fun close()
        fun refresh()
    }

    val playerPresenter = PlayerPresenter()
    val visible = w_2<Boolean>()

    fun refresh() {
        // This reloads the view. The adapter's onRefresh does something else and opens restricted
        // content.
        view?.refresh()
    }

    override fun release() {
        // Releases the owned player presenter, which unregisters it from its controller.
        playerPresenter.release()
    }

    override fun onCategoryClick(item: CategoryItem) {
    }

    override fun onPodcastClick(item: PodcastItem) {
    }

    override fun onPodcastPlay(item: PodcastItem) {
        // The queue passed on is QueueManager's items at the moment of the tap, not a list tied to
        // this podcast.
        view?.showPodcastQueue(item, QueueManager.items)
    }

    override fun onShowClick(item: ShowItem) {
    }

    override fun onSeriesClick(item: SeriesItem) {
        // A series tap asks for a subscription instead of navigating to the series.
        view?.showSubscriptionDialog(item)
    }

    override fun onSeriesPlay(item: SeriesItem) {
    }


    override fun onTitleClick(item: TitleItem) {
    }

    override fun onArticlePlay(item: ArticleItem) {
    }
    override fun onEventClick(item: EventItem) {
    }

    override fun onLiveClick(item: LiveItem) {
    }

    override fun onArticleOpen(item: ArticleItem) {
    }

    override fun onPodcastOpen(item: PodcastItem) {
    }
    override fun onRefresh() {
        view?.openRestrictedContent()
    }

    override fun onPublisherClick(item: PublisherItem){
    }

    override fun onButtonClick(item: ButtonItem) {

    }

    override fun onMoodClick(category: MoodItem){

    }

    override fun onTitleSeeAll(item: TitleItem) {

    }

    override fun onTitleHeaderClick(item: TitleItem){

    }

    override fun onIntentAction(intent: Intent) {
        // The view launches the intent; this model does not start activities itself.
        view?.launchActivity(intent)
    }

    override fun onItemSelected(download: DownloadState) {
    }
}
