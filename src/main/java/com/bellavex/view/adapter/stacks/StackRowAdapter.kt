/*
 * Binds a horizontal or vertical stack of mixed content items (stations, streams, podcasts,
 * series, playlists, articles, banners) to one of four data-bound row layouts, picked once per
 * adapter from the stack's layout type string. Each bind builds a fresh item view model from the
 * item and the whole item list, fills its observable text fields according to the item's concrete
 * type, wires playback for podcasts and streams, then hands the model to the row's binding. Each
 * view holder acts as the view model's action listener and forwards clicks to the optional
 * StackListener. Content rows own a periodic progress task and list rows own a view model that
 * needs clearing, so both are torn down on rebind and on recycle.
 */
package com.bellavex.view.adapter.stacks

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractPlayerControlsBinding
import app.databinding.PlayerControlsBinding2
import app.databinding.RelativeRecyclerBinding
import app.databinding.TitleBlockBinding
import app.items.viewmodel.ItemDetailViewModel
import app.items.viewmodel.ItemListViewModel
import app.items.viewmodel.ItemViewModel
import app.items.viewmodel.PlaybackItemViewModel
import app.items.viewmodel.ProgressItemViewModel
import app.permission.PermissionRationale
import com.nornevan.c98fm.R
import com.bellavex.model.BaseItem
import com.bellavex.model.articles.ArticleItem
import com.bellavex.model.banners.BannerItem
import com.bellavex.model.playlist.PlaylistItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.schedules.ScheduleRepo
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.series.SeriesRepo
import com.bellavex.model.stations.StationItem
import com.bellavex.model.streams.StreamItem
import com.bellavex.model.streams.StreamRepo
import com.bellavex.model.triton.TritonOnDemandManager
import com.renvolia.framework.base.player.PlaybackController
import zm.DownloadManagerRef

/**
 * Rows are read from items rather than the list ListAdapter keeps, so the diff callback passed
 * here plays no part in what this code binds. A null highlighted is treated as false everywhere,
 * and a null lifecycleOwner is passed straight to each binding.
 */
internal class StackRowAdapter
(
        context: Context,
        private val lifecycleOwner: LifecycleOwner?,
        private val highlighted: Boolean?,
        private val layoutType: String?,
        private val player: PlaybackController,
        private val downloadManager: DownloadManagerRef<*>,
        private val permissionRational: PermissionRationale,
        private val downloadNotificationTextPrefix: String,
        private val listener: StackListener?) : ListAdapter<BaseItem, RecyclerView.ViewHolder>(BaseItemDiffCallback())
{
    // Created once in init from the constructor context; the context itself is not kept.
    private val inflater: LayoutInflater

    // Source of every row and of the sibling list given to each view model. Assigning a new list
    // does not itself notify the RecyclerView, and getItemCount reads its size.
    var items: List<BaseItem> = ArrayList()

    init
    {
        inflater = LayoutInflater.from(context)
    }

    // Each branch creates a new view model on every bind instead of reusing the holder's old one.
    // The holder's view type comes from getItemViewType, so the cast in each branch matches the
    // holder built by onCreateViewHolder for that type.
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, listPosition: Int)
    {
        when (viewHolder.itemViewType)
        {
            VIEW_TYPE_LARGE ->
            {
                val item = items[listPosition]
                val holder = viewHolder as LargeViewHolder
                // The whole items list goes in with the item so the model can see the row's other
                // entries, as the podcast queue below does.
                val viewModel = ItemListViewModel(item, items, highlighted ?: false)
                viewModel.isLive.l(viewModel.highlighted ?: false)
                // Branches key on the item's runtime type; a type with no branch keeps the view
                // model's defaults and still gets bound.
                when (val itemModel = viewModel.item)
                {
                    is PlaylistItem ->
                    {
                        // In the large layout titleText receives an image URL and subtitleText
                        // receives the title, the same pairing used by every branch here.
                        viewModel.titleText.setValue(itemModel.imageUrl)
                        viewModel.subtitleText.setValue(itemModel.title)
                    }
                    is StationItem ->
                    {
                        val logos = itemModel.logos
                        viewModel.titleText.setValue(logos?.dial)
                        viewModel.subtitleText.setValue(itemModel.title)
                    }
                    is SeriesItem ->
                    {
                        viewModel.titleText.setValue(itemModel.logoThumbnailUrl)
                        viewModel.subtitleText.setValue(itemModel.title)

                        viewModel.isExplicit.setValue(itemModel.paywall)
                    }
                    is PodcastItem ->
                    {
                        viewModel.titleText.setValue(itemModel.theImageUrl)
                        viewModel.subtitleText.setValue(itemModel.theTitle)
                        viewModel.dateText.setValue(itemModel.seriesName)

                        viewModel.isExplicit.setValue(itemModel.paywall)

                        // Keeps only the podcasts in this row, in their list order, so playPodcast
                        // gets the row's podcasts as its list; e.g. [podcast A, stream, podcast B]
                        // yields [A, B].
                        val podcastItems = viewModel.items
                                .mapNotNull { it as? PodcastItem }
                                .toList()

                        viewModel.contentViewModel.playPodcast(downloadNotificationTextPrefix, permissionRational, itemModel, podcastItems, player, downloadManager, TritonOnDemandManager)
                    }
                    is StreamItem ->
                    {
                        // The stream is looked up by its id as a string; a null id gives a null
                        // stream, leaving both texts null and passing null to playStream.
                        val stream = itemModel.id?.let { StreamRepo.getStream(it.toString()) }
                        viewModel.titleText.setValue(stream?.theImageUrl)
                        viewModel.subtitleText.setValue(stream?.theTitle)

                        viewModel.contentViewModel.playStream(stream, null, player, TritonOnDemandManager)
                    }
                    is ArticleItem ->
                    {
                        viewModel.titleText.setValue(itemModel.featuredImageUrl)
                        viewModel.subtitleText.setValue(itemModel.title)
                    }
                    is BannerItem ->
                    {
                        viewModel.titleText.setValue(itemModel.imageUrl)
                    }
                }

                // Setting the holder as listener routes the model's click callbacks through the
                // holder to the adapter's StackListener.
                viewModel.listener = holder
                val binding = holder.binding
                binding.setViewModel(viewModel)
                binding.setLifecycleOwner(lifecycleOwner)
                // Applies the new model to the views now instead of on the next frame, so a
                // recycled row does not briefly show the previous item.
                binding.executePendingBindings()
            }
            VIEW_TYPE_SMALL ->
            {
                val item = items[listPosition]
                val holder = viewHolder as SmallViewHolder
                // The small layout mirrors the large one but sets only titleText, which again
                // receives an image URL, and writes paywall into isFavorite rather than
                // isExplicit.
                val viewModel = ItemDetailViewModel(item, items, highlighted ?: false)
                viewModel.isLive.l(viewModel.highlighted ?: false)
                when (val itemModel = viewModel.item)
                {
                    is PlaylistItem -> viewModel.titleText.setValue(itemModel.imageUrl)
                    is StationItem ->
                    {
                        val logos = itemModel.logos
                        viewModel.titleText.setValue(logos?.dial)
                    }
                    is SeriesItem ->
                    {
                        viewModel.titleText.setValue(itemModel.logoThumbnailUrl)

                        viewModel.isFavorite.setValue(itemModel.paywall)
                    }
                    is PodcastItem ->
                    {
                        viewModel.titleText.setValue(itemModel.theImageUrl)

                        viewModel.isFavorite.setValue(itemModel.paywall)

                        val podcastItems = viewModel.items
                                .mapNotNull { it as? PodcastItem }
                                .toList()

                        viewModel.contentViewModel.playPodcast(downloadNotificationTextPrefix, permissionRational, itemModel, podcastItems, player, downloadManager, TritonOnDemandManager)
                    }
                    is StreamItem ->
                    {
                        val stream = itemModel.id?.let { StreamRepo.getStream(it.toString()) }
                        viewModel.titleText.setValue(stream?.theImageUrl)

                        viewModel.contentViewModel.playStream(stream, null, player, TritonOnDemandManager)
                    }
                    is BannerItem ->
                    {
                        viewModel.titleText.setValue(itemModel.imageUrl)
                    }
                }

                viewModel.listener = holder
                val binding = holder.binding
                // The small binding exposes its variable as model, not viewModel as the other
                // three layouts do.
                binding.setModel(viewModel)
                binding.setLifecycleOwner(lifecycleOwner)
                binding.executePendingBindings()
            }
            VIEW_TYPE_CONTENT ->
            {
                val item = items[listPosition]
                val holder = viewHolder as ContentViewHolder
                // Must run before the new model is stored: it stops the previous model's pending
                // progress task and drops the reference, so a reused row never keeps two tasks
                // running.
                cancelProgress(holder)
                val viewModel = ProgressItemViewModel(item, items, highlighted ?: false)
                // Kept on the holder so onViewRecycled and the next bind can cancel this model's
                // task.
                holder.progressViewModel = viewModel
                viewModel.isLive.l(viewModel.highlighted ?: false)
                when (val itemModel = viewModel.item)
                {
                    is StationItem ->
                    {
                        // A station's stream is resolved by station id, unlike stream items, which
                        // look up by their own id.
                        val stream = StreamRepo.getStationStream(itemModel.id.toString())
                        val logos = itemModel.logos
                        viewModel.imageText.setValue(logos?.dial)
                        viewModel.titleText.setValue(itemModel.title)
                        viewModel.isLive.l(true)

                        // When the repository has no current schedule entry for the station,
                        // subtitleText and dateText keep the model's defaults.
                        val schedule = ScheduleRepo.getStationOn(itemModel.id.toString())
                        schedule?.apply {
                            viewModel.subtitleText.setValue("Live: ${getShow()?.title}")
                            // Shown as start and end joined by a dash, e.g. "06:00 - 10:00" for
                            // those two values.
                            viewModel.dateText.setValue("$startTime - $endTime")
                        }

                        viewModel.contentViewModel.playStream(stream, null, player, TritonOnDemandManager)

                        // Restart the periodic progress update
                        val handler = viewModel.handler
                        // Removing before posting means the model's handler holds at most one
                        // pending copy of this task; the first run comes 10000 ms, i.e. 10
                        // seconds, after the bind.
                        val run = viewModel.progressTask
                        handler.removeCallbacks(run)
                        handler.postDelayed(run, 10000)
                    }
                    is PodcastItem ->
                    {
                        viewModel.imageText.setValue(itemModel.theImageUrl)
                        viewModel.titleText.setValue(itemModel.theTitle)
                        viewModel.durationText.setValue(itemModel.durationText)
                        // Combines date and duration into one line, e.g. a date of "Mon 3" and
                        // duration "45 min" gives "Mon 3 - 45 min".
                        viewModel.subtitleText.setValue("${itemModel.date} - ${itemModel.durationText}")

                        // The series title fills dateText only when the series is found; otherwise
                        // dateText keeps its default.
                        val series = SeriesRepo.getSeries(itemModel.seriesId)
                        series?.apply {
                            viewModel.dateText.setValue(title)
                            selected
                        }

                        // Same podcast-only filtering of the row as in the large branch, so
                        // playback gets the row's podcasts in order.
                        val podcastItems = viewModel.items
                                .mapNotNull { it as? PodcastItem }
                                .toList()

                        viewModel.contentViewModel.playPodcast(downloadNotificationTextPrefix, permissionRational, itemModel, podcastItems, player, downloadManager, TritonOnDemandManager)

                        viewModel.isPlaying.setValue(true)
                        viewModel.isBuffering.setValue(itemModel.isExplicit)
                    }
                    is StreamItem ->
                    {
                        val stream = itemModel.id?.let { StreamRepo.getStream(it.toString()) }
                        viewModel.imageText.setValue(stream?.theImageUrl)
                        viewModel.titleText.setValue(stream?.theTitle)
                        viewModel.subtitleText.setValue("Music Stream")
                        viewModel.dateText.setValue(stream?.theDescription)

                        viewModel.contentViewModel.playStream(stream, null, player, TritonOnDemandManager)
                    }
                    is PlaylistItem ->
                    {
                        viewModel.imageText.setValue(itemModel.imageUrl)
                        viewModel.titleText.setValue(itemModel.title)
                    }
                    is SeriesItem ->
                    {
                        viewModel.imageText.setValue(itemModel.logoThumbnailUrl)
                        viewModel.titleText.setValue(itemModel.title)

                        viewModel.subtitleText.setValue(itemModel.description)

                        // Series rows clear the date, unset the live flag and start in the paused
                        // state.
                        viewModel.dateText.setValue("")
                        viewModel.isLive.l(false)
                        viewModel.isPaused.setValue(true)
                    }
                }

                viewModel.listener = holder
                val binding = holder.binding
                binding.setViewModel(viewModel)
                binding.setLifecycleOwner(lifecycleOwner)
                binding.executePendingBindings()
            }
            VIEW_TYPE_LIST ->
            {
                val item = items[listPosition]
                val holder = viewHolder as ListViewHolder
                // Clears the model left by the previous bind, if any, before a new one replaces
                // it.
                holder.binding.viewModel?.onCleared()
                val viewModel = PlaybackItemViewModel(item, items, highlighted ?: false, false)
                // Unlike the other branches, filling in texts and wiring playback is left to the
                // model's own bindItem.
                viewModel.bindItem(player, downloadManager, permissionRational, downloadNotificationTextPrefix)
                viewModel.listener = holder
                val binding = holder.binding
                binding.setViewModel(viewModel)
                binding.setLifecycleOwner(lifecycleOwner)
                binding.executePendingBindings()
            }
        }
    }

    // The view type picks both the layout resource and the binding class, which must agree with
    // the cast each onBindViewHolder branch makes.
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        return when (viewType)
        {
            VIEW_TYPE_LARGE ->
            {
                val binding: TitleBlockBinding = DataBindingUtil.inflate(inflater, R.layout.row_stack_large, viewGroup, false, null)
                LargeViewHolder(binding)
            }
            VIEW_TYPE_SMALL ->
            {
                val binding: RelativeRecyclerBinding = DataBindingUtil.inflate(inflater, R.layout.row_stack_small, viewGroup, false, null)
                SmallViewHolder(binding)
            }
            VIEW_TYPE_CONTENT ->
            {
                val binding: PlayerControlsBinding2 = DataBindingUtil.inflate(inflater, R.layout.row_stack_content, viewGroup, false, null)
                ContentViewHolder(binding)
            }
            VIEW_TYPE_LIST ->
            {
                val binding: AbstractPlayerControlsBinding = DataBindingUtil.inflate(inflater, R.layout.row_stack_list, viewGroup, false, null)
                ListViewHolder(binding)
            }
            else ->
            {
                throw RuntimeException("There are invalid view types inside StackRowAdapter!")
            }
        }
    }

    // Counts the items field, not ListAdapter's own list.
    override fun getItemCount(): Int
    {
        return items.size
    }

    // Mirrors the teardown done at the start of a rebind: content rows stop their progress task
    // and list rows clear their model; large and small rows need no cleanup.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder)
    {
        super.onViewRecycled(holder)
        (holder as? ContentViewHolder)?.let { cancelProgress(it) }
        (holder as? ListViewHolder)?.binding?.viewModel?.onCleared()
    }

    // Safe to call when no model is stored; afterwards the holder holds no model until the next
    // bind.
    private fun cancelProgress(holder: ContentViewHolder)
    {
        holder.progressViewModel?.let { it.handler.removeCallbacks(it.progressTask) }
        holder.progressViewModel = null
    }

    // Maps the stack's layout type to the row view type
    override fun getItemViewType(position: Int): Int
    {
        // Ignores position, so every row in one adapter shares a view type. A null or unknown
        // layoutType falls to 0, which is VIEW_TYPE_LARGE.
        when (layoutType)
        {
            "TWO_ROW" -> return VIEW_TYPE_CONTENT
            "LARGE_GRID", "ARTICLE_ROW", "SINGLE_ROW" -> return VIEW_TYPE_LARGE
            "SMALL_GRID" -> return VIEW_TYPE_SMALL
            "SINGLE_LIST" -> return VIEW_TYPE_LIST
            else -> return 0
        }
    }

    // Forwards item and series clicks to the adapter's listener; podcast clicks and the other
    // callbacks are left empty for this layout.
    internal inner class LargeViewHolder(val binding: TitleBlockBinding)
        : RecyclerView.ViewHolder(binding.root), ItemViewModel.PodcastActionListener
    {
        override fun bindItem(item: BaseItem)
        {

        }

        override fun onIntentReceived(intent: Intent?)
        {

        }

        override fun onItemClick(item: BaseItem)
        {
            listener?.onItemClick(item)
        }

        override fun onSeriesClick(item: SeriesItem)
        {
            listener?.onSeriesClick(item)
        }

        override fun onPodcastClick(item: PodcastItem)
        {

        }

        override fun onRecycled()
        {

        }
    }

    // Behaves like LargeViewHolder, with a podcast click doing nothing.
    internal inner class SmallViewHolder(val binding: RelativeRecyclerBinding)
        : RecyclerView.ViewHolder(binding.root), ItemViewModel.PodcastActionListener
    {
        override fun bindItem(item: BaseItem)
        {

        }

        override fun onIntentReceived(intent: Intent?)
        {

        }

        override fun onItemClick(item: BaseItem)
        {
            listener?.onItemClick(item)
        }

        override fun onSeriesClick(item: SeriesItem)
        {
            listener?.onSeriesClick(item)
        }

        override fun onPodcastClick(item: PodcastItem)
        {
        }

        override fun onRecycled()
        {

        }
    }

    // Besides forwarding item, series and podcast clicks, holds the progress view model whose task
    // must be cancelled on rebind and recycle.
    internal inner class ContentViewHolder(val binding: PlayerControlsBinding2)
        : RecyclerView.ViewHolder(binding.root), ItemViewModel.PodcastActionListener
    {
        // Null until the first bind and again after cancelProgress.
        var progressViewModel: ProgressItemViewModel? = null

        override fun bindItem(item: BaseItem)
        {

        }

        override fun onIntentReceived(intent: Intent?)
        {

        }

        override fun onItemClick(item: BaseItem)
        {
            listener?.onItemClick(item)
        }

        override fun onSeriesClick(item: SeriesItem)
        {
            listener?.onSeriesClick(item)
        }

        override fun onPodcastClick(item: PodcastItem)
        {
            // Forwards only when both the item and the adapter listener are present.
            item?.let { listener?.onPodcastClick(it) }
        }

        override fun onRecycled()
        {

        }
    }

    // Forwards item, series and podcast clicks; its binding's current view model is the one
    // cleared on rebind and recycle.
    internal inner class ListViewHolder(val binding: AbstractPlayerControlsBinding)
        : RecyclerView.ViewHolder(binding.root), ItemViewModel.PodcastActionListener
    {
        override fun bindItem(item: BaseItem)
        {

        }

        override fun onIntentReceived(intent: Intent?)
        {

        }

        override fun onItemClick(item: BaseItem)
        {
            listener?.onItemClick(item)
        }

        override fun onSeriesClick(item: SeriesItem)
        {
            listener?.onSeriesClick(item)
        }

        override fun onPodcastClick(item: PodcastItem)
        {
            item?.let { listener?.onPodcastClick(it) }
        }

        override fun onRecycled()
        {

        }
    }

    companion object
    {
        // These four values are what getItemViewType returns and onCreateViewHolder switches on; 0
        // is also the fallback for unknown layout types.
        private const val VIEW_TYPE_LARGE = 0
        private const val VIEW_TYPE_SMALL = 1
        private const val VIEW_TYPE_CONTENT = 2
        private const val VIEW_TYPE_LIST = 3
    }
}
