/*
 * Picks a videos feed for a category and fills articleItems with its video list, starting the feed
 * only when that list is still missing or empty. loadCategory stores the category and chooses
 * VideoRepo.allFeed for id -1 or the per-category feed otherwise. It then either copies the
 * existing list at once or starts the feed on a main-thread coroutine and copies the list after
 * each successful result. Of the adapter callbacks, only onLiveClick and onArticlePlay reach
 * VideoCategoryListener. categoryItem is lateinit, so onCleared's log needs loadCategory to have
 * run first.
 */
package com.bellavex.viewmodel.fragment.home.video.videocategory

import android.content.Intent
import androidx.lifecycle.w_2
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
import com.bellavex.model.videos.VideoRepo
import com.bellavex.model.videos.VideosFeed
import com.bellavex.view.adapter.feed.FeedAdapterListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import app.base.BaseViewModel
import logging.Logger
import download.DownloadState

class VideoCategoryFragmentVM : BaseViewModel<VideoCategoryFragmentVM.VideoCategoryListener>(),
    FeedAdapterListener {

    /**
     * Set by loadCategory and read later by the coroutine's log lines and by onCleared.
     */
    lateinit var categoryItem: CategoryItem


    /**
     * Filled from feed.videoList, never from the emitted result's data.
     */
    val articleItems = w_2<List<ArticleItem>>()


    fun loadCategory(category: CategoryItem){
        Logger.d(this, "init($category)")
        categoryItem =category

        // Can stay null when the repository has no feed for the id; then nothing loads, but the
        // listener is still bound below.
        var feed:VideosFeed?
        // An id of -1 stands for all videos
        if(category.id == -1) {
            feed = VideoRepo.allFeed
        }else{
            feed = VideoRepo.getCategoryVideoVideoFeed( categoryItem.id.toString())
        }
        feed?.let { feed ->
            val video_list  = feed.videoList
            // True when the list is null or empty. For example, null gives !(false), so the feed
            // starts; an empty list makes isEmpty() true, so "!= true" is false and the feed also
            // starts; a non-empty list goes to the else branch.
            if(!(video_list != null && feed.videoList?.isEmpty() != true)) {
                CoroutineScope(Dispatchers.Main).launch {
                    Logger.d(this, "Start VideoVideoFeed ${categoryItem.id}")
                    // Results without success are skipped silently, so a failed load leaves
                    // articleItems unchanged.
                    feed.startFeedAsync(this).consumeEach {
                        if (it.success == true) {
                            Logger.d(
                                this,
                                "VideoVideoFeed ${categoryItem.id} loaded [${it.success}]"

                            )
                            articleItems.l(feed.videoList.orEmpty())
                        }
                    }
                }
            }else{
                Logger.d(this, "VideoVideoFeed ${categoryItem.id} already contains items")
                articleItems.l(feed.videoList.orEmpty())
            }
            Logger.d(this, "articleItems: ${articleItems.d()?.size?:"null"}")
        }

        listener?.bindViewModel(this)
    }

    override fun onRefresh() {

    }
    override fun onItemSelected(downloadState: DownloadState?) {}
    override fun onPodcastClick(podcastItem : PodcastItem) {}
    override fun onTitleClick(item: TitleItem?) {}
    override fun onTitleSeeAll(item: TitleItem?) {}
    override fun onPodcastPlay(podcastItem : PodcastItem) {}
    override fun onButtonClick(item: ButtonItem?) {}
    override fun onSeriesClick(item: SeriesItem?) {}
    override fun onPodcastOpen(podcastItem: PodcastItem) {}
    override fun onSeriesPlay(seriesItem: SeriesItem) {}
    override fun onEventClick(item: EventItem?) {}
    override fun onIntentAction(intent: Intent?) {}
    override fun onPublisherClick(item: PublisherItem?) {}
    override fun onTitleHeaderClick(item: TitleItem?) {}
    override fun onShowClick(item: ShowItem?) {}
    override fun onMoodClick(item: MoodItem?) {}
    override fun onLiveClick(item: LiveItem?){
        listener?.onLiveClick(item)
    }

    /**
     * Only ArticleItem entries are kept, and the listener is only told that articles changed; the
     * tapped item is not passed to it.
     */
    override fun onArticlePlay(item: ArticleItem?) {
        val articles = articleItems.d()?.filterIsInstance<ArticleItem>()

        listener?.let {
            articles?.indexOf(item)
            it.onArticlesChanged()
        }
    }

    override fun onArticleOpen(item: ArticleItem?) {}
    override fun onCategoryClick(item: CategoryItem?) {}

    override fun onCleared() {
        Logger.d(this, "onCleared(${categoryItem}")
    }


    /**
     * Only two adapter events reach the fragment through this interface: live clicks and article
     * plays.
     */
    interface VideoCategoryListener: BaseViewModel.ViewModelListener<VideoCategoryFragmentVM> {

        fun onLiveClick(item: LiveItem?)
        fun onArticlesChanged()

    }
}
