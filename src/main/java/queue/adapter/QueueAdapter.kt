/*
 * Feeds the queue screen's RecyclerView from a diffed list of BaseItem rows and picks a holder for
 * each row. Rows are title rows, a separate episode layout for the PodcastItem at position 1,
 * ordinary draggable queue rows, and a footer for anything else. Each bind builds a fresh view
 * model from the item, the player, the download manager and the shared editMode LiveData, and
 * recycling releases it again. Drag steps reported through ItemTouchAdapter move the row on screen
 * and swap the same two positions in QueueManager. The submitted list itself is not reordered.
 */
package queue.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ToolbarButtonsBinding
import app.databinding.ValueBinding
import app.permission.PermissionRationale
import app.queue.EpisodeViewModel
import app.queue.ItemViewModel
import app.queue.StatusModel
import base.BaseViewHolder
import com.bumptech.glide.Glide
import com.nornevan.c98fm.R
import com.bellavex.model.BaseItem
import com.bellavex.model.misc.TitleItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.queue.QueueManager
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player
import feed.holder.PelneFenViewHolder
import feed.holder.PodcastViewHolder
import queue.adapter.QueueAdapterListener
import logging.Logger
import utils.ContextUtils
import app.base.BaseViewModel

/**
 * The same editMode instance goes to every title and queue-row view model. lifecycleOwner is
 * attached to each inflated binding so that its LiveData expressions observe.
 */
class QueueAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val feedListener: QueueAdapterListener,
    private val player: Player,
    private val downloadManager: DownloadManager,
    private val permissionRational: PermissionRationale,
    private val editMode: MutableLiveData<Boolean>
) : ListAdapter<BaseItem, RecyclerView.ViewHolder>(QueueItemDiffCallback()), ItemTouchAdapter {

    /**
     * Label passed unchanged to both episode view model binds.
     */
    private val downloadingText = "Downloading"

    /**
     * Called by SwipeDragCallback.onMove for each drag step. It notifies the move first so the row
     * animates, then swaps the same two positions in QueueManager. currentList is not changed
     * here.
     */
    override fun onItemMove2(fromPosition: Int, toPosition: Int) {
        Logger.log(this, "onItemMove()")
        notifyItemMoved(fromPosition, toPosition)
        QueueManager.swap(fromPosition, toPosition)
    }

    override fun onItemClear() {
        // do nothing
    }

    /**
     * The first matching branch wins. A PodcastItem with isPodcast at position 1 gets 2, while the
     * same item at position 3 gets ItemViewHolder.VIEW_TYPE (4). An item with both flags at
     * position 1 gets 2. A PodcastItem at position 1 with neither flag becomes a plain row, and
     * any other BaseItem becomes the footer (0).
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item is TitleItem -> TitleViewHolder.VIEW_TYPE
            position == 1 && item is PodcastItem && item.isPodcast -> 2
            position == 1 && item is PodcastItem && item.isPelneFen -> 3
            item is PodcastItem -> ItemViewHolder.VIEW_TYPE
            else -> FooterViewHolder.VIEW_TYPE
        }
    }

    /**
     * The casts rely on getItemViewType, since each holder class is only created for the item
     * class it casts to. Every bind makes a new view model and passes the list filtered to
     * PodcastItem, which leaves out title and footer rows. FooterViewHolder matches no branch and
     * is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (itemCount == 0)
            return

        when (holder) {
            is ItemViewHolder -> {
                val item = getItem(position) as PodcastItem
                val itemViewModel = ItemViewModel()
                itemViewModel.bind(item, currentList.filterIsInstance<PodcastItem>(), player, editMode)
                holder.bind(itemViewModel)
            }
            is PodcastViewHolder -> {
                val item = getItem(position) as PodcastItem
                val itemViewModel = EpisodeViewModel()
                itemViewModel.bind(item, currentList.filterIsInstance<PodcastItem>(), player, downloadManager, permissionRational, downloadingText)
                itemViewModel.view = holder
                holder.binding.setViewModel(itemViewModel)
                holder.binding.executePendingBindings()
                // Reassigned on every bind, replacing whatever listener a recycled holder had.
                holder.listener = feedListener
            }
            is PelneFenViewHolder -> {
                val item = getItem(position) as PodcastItem
                val itemViewModel = EpisodeViewModel()
                itemViewModel.bind(item, currentList.filterIsInstance<PodcastItem>(), player, downloadManager, permissionRational, downloadingText)
                itemViewModel.view = holder
                holder.binding.setViewModel(itemViewModel)
                holder.binding.executePendingBindings()
                holder.listener = feedListener
            }
            is TitleViewHolder -> {
                val item = getItem(position) as TitleItem
                val viewModel = StatusModel()
                viewModel.bind(item.title, item.showEditMode, editMode)
                holder.bind(viewModel)
            }
        }
    }

    /**
     * This must cover every value getItemViewType returns. The literals 2 and 3 have no holder
     * constant here and must match the literals there. Any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TitleViewHolder.VIEW_TYPE -> TitleViewHolder.TitleFactory.create(parent, lifecycleOwner)
        ItemViewHolder.VIEW_TYPE -> ItemViewHolder.ItemFactory.create(parent, feedListener, lifecycleOwner)
        2 -> PodcastViewHolder.PodcastFactory.create(parent, feedListener, lifecycleOwner)
        3 -> PelneFenViewHolder.PelneFenFactory.create(parent, feedListener, lifecycleOwner)
        FooterViewHolder.VIEW_TYPE -> FooterViewHolder.FooterFactory.create(parent)
        else -> throw ClassCastException("Unknown viewType $viewType")
    }

    /**
     * Releases view models and binding lifecycle owners. The footer holds neither, so it needs no
     * cleanup.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is TitleViewHolder -> holder.unbind()
            is ItemViewHolder -> holder.unbind()
            is PodcastViewHolder -> holder.unbind()
            is PelneFenViewHolder -> holder.unbind()
        }
    }

    /**
     * Static row inflated from row_footer, with no binding or view model.
     */
    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object FooterFactory {
            const val VIEW_TYPE = 0

            @JvmStatic
            fun create(parent: ViewGroup) = FooterViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_footer, parent, false)
            )
        }
    }

    /**
     * Plain queue row, and the only holder type SwipeDragCallback lets move. The holder is its own
     * view model's ItemCallback and forwards selection to feedListener.onPodcastClick.
     */
    class ItemViewHolder(private val binding: ToolbarButtonsBinding, private val feedListener: QueueAdapterListener) :
        BaseViewHolder<ItemViewModel>(binding.root), ItemViewModel.ItemCallback {

        private var listener: DragListener? = null

        companion object ItemFactory {
            const val VIEW_TYPE = 4

            @JvmStatic
            fun create(parent: ViewGroup, feedListener: QueueAdapterListener, lifecycleOwner: LifecycleOwner) =
                ItemViewHolder(ToolbarButtonsBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                    setLifecycleOwner(lifecycleOwner)
                }, feedListener)
        }

        override fun onDrag2(item: PodcastItem) {
            Logger.log(this, "onDrag($item)")
        }

        override fun onDragEnd() {
            listener?.onDragEnd()
        }

        override fun onItemSelected(item: PodcastItem) {
            feedListener.onPodcastClick(item)
        }

        /**
         * vm.view is set before binding so view model callbacks reach this holder.
         * executePendingBindings applies the values immediately instead of on the next frame, so a
         * recycled row does not briefly show its previous item.
         */
        fun bind(vm: ItemViewModel) {
            vm.view = this
            binding.setViewModel(vm)
            binding.executePendingBindings()
            listener = null
        }

        /**
         * Reverse of bind. It drops the drag listener, releases the view model held by the binding
         * and detaches the lifecycle owner so LiveData stops updating this recycled view.
         */
        fun unbind() {
            listener = null
            binding.mViewModel?.release()
            binding.lifecycleOwner = null
            val context = binding.root.context
            // Only clear the image request while the context is still alive
            if (!ContextUtils.isDestroyed(context)) {
                Glide.with(context).clear(binding.logo)
            }
        }
    }

    /**
     * Header row bound to a StatusModel built from the TitleItem's title, its showEditMode flag
     * and the shared editMode.
     */
    class TitleViewHolder(private val binding: ValueBinding) :
        BaseViewHolder<StatusModel>(binding.root), BaseViewModel.ViewModelListener<StatusModel> {

        companion object TitleFactory {
            const val VIEW_TYPE = 1

            @JvmStatic
            fun create(parent: ViewGroup, lifecycleOwner: LifecycleOwner) =
                TitleViewHolder(ValueBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                    setLifecycleOwner(lifecycleOwner)
                })
        }

        /**
         * Unlike ItemViewHolder.bind, this also hands vm to BaseViewHolder.bind after setting
         * vm.view.
         */
        fun bind(vm: StatusModel) {
            vm.view = this
            super.bind(vm)
            binding.setValueModel(vm)
            binding.executePendingBindings()
        }

        /**
         * Releases the view model through BaseViewHolder's viewModel, not the binding, then
         * detaches the lifecycle owner. There is no image request to clear here.
         */
        fun unbind() {
            viewModel?.release()
            binding.lifecycleOwner = null
        }

    }
}
