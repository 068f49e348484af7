package com.bellavex.view.adapter.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewModel
import app.databinding.BannerBinding2
import app.databinding.FlagBinding
import app.databinding.IconPairBaseBinding
import app.databinding.ImageHolderBinding
import app.databinding.ImageOnlyBinding
import app.databinding.ImageTextBinding2
import app.databinding.ImageValueBinding
import app.databinding.SingleListBinding
import app.databinding.TwoIconItemBaseBinding
import app.feed.adapter.VideoViewHolder
import app.permission.PermissionRationale
import app.queue.BannerItemModel
import app.queue.ButtonModel
import app.queue.EpisodeViewModel
import app.queue.EventDetailModel
import app.queue.FilterViewModel
import app.queue.ImageTextViewModel
import app.queue.LiveDetailModel
import app.queue.SeriesListItemModel
import app.queue.SeriesPageModel
import app.queue.ShowDetailModel
import banner.BannerListener
import base.BaseViewHolder
import com.bellavex.model.BaseItem
import com.bellavex.model.articles.ArticleItem
import com.bellavex.model.banners.BannerItem
import com.bellavex.model.events.EventItem
import com.bellavex.model.live.LiveItem
import com.bellavex.model.misc.ButtonItem
import com.bellavex.model.misc.TitleItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.series.SeriesListItem
import com.bellavex.model.shows.ShowItem
import com.nornevan.c98fm.R
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player
import feed.holder.EventViewHolder
import feed.holder.FeedBindingViewHolder
import feed.holder.LiveViewHolder
import feed.holder.PelneFenViewHolder
import feed.holder.PodcastViewHolder
import feed.holder.TitleViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A feed's list: a row for each item (title, episode, listen-back, event, live stream, banner, series, show,
 * article, button), the taps on them going to [feedListener], and a padding row at the end.
 */
class FeedAdapter(
    var lifecycleOwner: LifecycleOwner?,
    private val feedListener: FeedAdapterListener,
    private val player: Player,
    private val downloadManager: DownloadManager,
    private val permissionRational: PermissionRationale,
    private val bannerCallback: BannerListener? = null
) : ListAdapter<BaseItem, RecyclerView.ViewHolder>(BaseItemDiffCallback()) {

    private val downloadingText = "Downloading"

    /**
     * Shows [list] under [header] and above [button], with the top banner and the live stream (when on air)
     * first; the list is put together off the main thread and submitted on it.
     */
    fun addAndSubmitList(
        list: List<BaseItem>?,
        header: BaseItem? = null,
        button: BaseItem? = null,
        topBanner: BannerItem? = null,
        topLiveItem: LiveItem? = null
    ) {
        CoroutineScope(Dispatchers.Default).launch(
            block = FeedAdapterAddAndSubmitListClosure(topBanner, topLiveItem, header, list, button, this)
        )
    }

    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is TitleItem -> TYPE_TITLE
        is PodcastItem -> if (item.isPelneFen) TYPE_PELNEFEN else TYPE_PODCAST
        is EventItem -> TYPE_EVENT
        is LiveItem -> TYPE_LIVE
        is BannerItem -> TYPE_BANNER
        is SeriesItem -> TYPE_SERIES
        is ShowItem -> TYPE_SHOW
        is ArticleItem -> TYPE_ARTICLE
        is ButtonItem -> TYPE_BUTTON
        is SeriesListItem -> TYPE_SERIES_LIST
        else -> TYPE_PADDING
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_TITLE -> TitleViewHolder(inflate(inflater, R.layout.row_title, parent), feedListener)
            TYPE_PODCAST -> PodcastViewHolder.PodcastFactory.create(parent, feedListener, lifecycleOwner)
            TYPE_PELNEFEN -> PelneFenViewHolder.PelneFenFactory.create(parent, feedListener, lifecycleOwner)
            TYPE_EVENT -> EventViewHolder(inflate(inflater, R.layout.row_event, parent), feedListener)
            TYPE_LIVE -> LiveViewHolder(inflate(inflater, R.layout.row_video_live, parent), feedListener)
            TYPE_BANNER -> FeedBindingViewHolder(inflate(inflater, R.layout.row_banner, parent), feedListener)
            TYPE_SERIES -> SeriesViewHolder(
                IconPairBaseBinding.inflate(inflater, parent, false).owned(), feedListener
            )
            TYPE_SHOW -> ShowViewHolder(ImageOnlyBinding.inflate(inflater, parent, false).owned(), feedListener)
            TYPE_ARTICLE -> VideoViewHolder(ImageTextBinding2.inflate(inflater, parent, false).owned(), feedListener)
            TYPE_BUTTON -> ButtonViewHolder(inflate(inflater, R.layout.row_button, parent), feedListener)
            TYPE_SERIES_LIST -> SeriesListViewHolder(inflate(inflater, R.layout.row_series_list, parent), SeriesAdapter2(lifecycleOwner!!, feedListener))
            else -> PaddingViewHolder.PaddingViewHolderFactory.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> {
                val viewModel = FilterViewModel()
                viewModel.bind(getItem(position) as TitleItem)
                viewModel.listener = holder
                holder.bind(viewModel)
                DataBindingUtil.getBinding<ImageValueBinding>(holder.itemView)?.run {
                    setValue(viewModel)
                    executePendingBindings()
                }
            }
            is PodcastViewHolder -> {
                holder.listener = feedListener
                holder.binding.setViewModel(episode(getItem(position) as PodcastItem, holder))
                holder.binding.executePendingBindings()
            }
            is PelneFenViewHolder -> {
                holder.listener = feedListener
                holder.binding.setViewModel(episode(getItem(position) as PodcastItem, holder))
                holder.binding.executePendingBindings()
            }
            is EventViewHolder -> {
                val item = getItem(position) as EventItem
                val viewModel = EventDetailModel()
                viewModel.event = item
                viewModel.category.value = item.title
                viewModel.subtitle.value = item.media?.featuredImageThumbnailUrl ?: item.media?.featuredImageUrl
                viewModel.description.value = item.excerpt
                viewModel.imageUrl.value = item.publishedAt
                viewModel.loading.value = false
                viewModel.listener = holder
                holder.bind(viewModel)
                DataBindingUtil.getBinding<TwoIconItemBaseBinding>(holder.itemView)?.run {
                    setViewModel(viewModel)
                    executePendingBindings()
                }
            }
            is LiveViewHolder -> {
                val item = getItem(position) as LiveItem
                val viewModel = LiveDetailModel()
                viewModel.live = item
                viewModel.title.value = item.title
                viewModel.subtitle.value = item.subtitle
                viewModel.imageUrl.value = item.imageUrl ?: item.media?.featuredImageUrl
                viewModel.listener = holder
                holder.bind(viewModel)
                DataBindingUtil.getBinding<ImageHolderBinding>(holder.itemView)?.run {
                    setViewModel(viewModel)
                    executePendingBindings()
                }
            }
            is FeedBindingViewHolder -> holder.bind(BannerItemModel(getItem(position) as BannerItem, bannerCallback))
            is SeriesViewHolder -> {
                val item = getItem(position) as SeriesItem
                val viewModel = SeriesPageModel()
                viewModel.series = item
                viewModel.title.value = item.logoUrl
                viewModel.following = item.selected
                viewModel.listener = holder
                holder.listener = feedListener
                holder.bind(viewModel)
                holder.binding.setViewModel(viewModel)
                holder.binding.executePendingBindings()
            }
            is ShowViewHolder -> {
                val item = getItem(position) as ShowItem
                val viewModel = ShowDetailModel()
                viewModel.show = item
                viewModel.title.value = item.logoUrl
                viewModel.listener = holder
                holder.listener = feedListener
                holder.bind(viewModel)
                holder.binding.setViewModel(viewModel)
                holder.binding.executePendingBindings()
            }
            is VideoViewHolder -> {
                val viewModel = ImageTextViewModel()
                viewModel.bind(getItem(position) as ArticleItem)
                viewModel.listener = holder
                holder.listener = feedListener
                holder.binding.setViewModel(viewModel)
                holder.binding.executePendingBindings()
            }
            is ButtonViewHolder -> holder.bind(getItem(position) as ButtonItem)
            is SeriesListViewHolder -> holder.bind(getItem(position) as SeriesListItem)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is PodcastViewHolder -> holder.unbind()
            is PelneFenViewHolder -> holder.unbind()
            is VideoViewHolder -> holder.binding.viewModel?.release()
            is BaseViewHolder<*> -> (holder.viewModel as? BaseViewModel<*>)?.release()
        }
    }

    /** An episode row's view model, bound to the player and the downloads, listened to by [holder]. */
    private fun episode(item: PodcastItem, holder: EpisodeViewModel.OptionsListener): EpisodeViewModel {
        val viewModel = EpisodeViewModel()
        viewModel.bind(
            item, currentList.filterIsInstance<PodcastItem>(), player, downloadManager, permissionRational,
            downloadingText
        )
        viewModel.view = holder
        return viewModel
    }

    private fun <T : ViewDataBinding> inflate(inflater: LayoutInflater, layout: Int, parent: ViewGroup): T =
        DataBindingUtil.inflate<T>(inflater, layout, parent, false).owned()

    private fun <T : ViewDataBinding> T.owned(): T = apply { lifecycleOwner = this@FeedAdapter.lifecycleOwner }

    /** A button row (more episodes, see all ...). */
    class ButtonViewHolder(private val binding: FlagBinding, private val listener: FeedAdapterListener?) :
        BaseViewHolder<ButtonModel>(binding.root), ButtonModel.ButtonView {

        fun bind(item: ButtonItem) {
            val viewModel = ButtonModel()
            viewModel.button = item
            viewModel.label.value = item.title
            viewModel.listener = this
            bind(viewModel)
            binding.setViewModel(viewModel)
            binding.executePendingBindings()
        }

        override fun selectButton(button: ButtonItem) {
            listener?.onButtonClick(button)
        }
    }

    /** A row of series side by side (the series a search found). */
    class SeriesListViewHolder(private val binding: SingleListBinding, private val adapter: SeriesAdapter2) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerView.adapter = adapter
        }

        fun bind(item: SeriesListItem) {
            binding.setViewModel(SeriesListItemModel().apply { this.item = item })
            adapter.submitList(item.list.filterIsInstance<SeriesItem>())
        }
    }

    companion object {
        const val TYPE_PADDING = 0
        const val TYPE_TITLE = 1
        const val TYPE_PODCAST = 2
        const val TYPE_PELNEFEN = 3
        const val TYPE_EVENT = 4
        const val TYPE_LIVE = 5
        const val TYPE_BANNER = 6
        const val TYPE_SERIES = 7
        const val TYPE_SHOW = 8
        const val TYPE_ARTICLE = 9
        const val TYPE_BUTTON = 10
        const val TYPE_SERIES_LIST = 11
    }
}
