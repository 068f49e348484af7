/*
 * Shows BaseItem rows with one layout, each bound to a fresh PlaybackItemViewModel. setItems
 * replaces the local list and calls i(). f, h, n and l read that list to return its size, return
 * view type 3, inflate row_stack_list and bind a row. Each holder forwards unlike, series, podcast
 * and options events to the optional listener and ignores completion and intent events.
 */
package app.ui.list

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.g_2
import androidx.lifecycle.q_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.z_2
import app.databinding.AbstractPlayerControlsBinding
import app.items.viewmodel.ItemViewModel
import app.items.viewmodel.PlaybackItemViewModel
import logging.Logger
import app.permission.PermissionRationale
import com.nornevan.c98fm.R
import com.bellavex.model.BaseItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.series.SeriesItem
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player

class PodcastListAdapter(context: g_2,
                         private val lifecycleOwner: q_2,
                         private val liked: Boolean?,
                         private val player: Player,
                         private val downloadManager: DownloadManager,
                         private val permissionRationale: PermissionRationale,
                         private val listener: ItemActionListener?) : z_2<BaseItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    /**
     * Passed to every row's view model through bindItem.
     */
    private val downloadingLabel = "Downloading"
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Rows are read from this list, not from any list held by the superclass.
     */
    private var items: List<BaseItem> = ArrayList()

    fun setItems(data: List<BaseItem>) {
        items = data
        i()
    }

    override fun f(): Int {
        return items.size
    }

    /**
     * Every position returns 3, and n ignores viewType, so all rows share one layout.
     */
    override fun h(position: Int): Int {
        return 3
    }

    override fun n(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = androidx.databinding.DataBindingUtil.inflate<AbstractPlayerControlsBinding>(inflater, R.layout.row_stack_list, parent, false, null) as AbstractPlayerControlsBinding
        return StackViewHolder(binding)
    }

    /**
     * A recycled holder's previous view model has onCleared called before a new one is built. The
     * whole items list is passed along with the item, and a null liked is treated as false.
     */
    override fun l(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        holder as StackViewHolder
        holder.binding.viewModel?.onCleared()
        val viewModel = PlaybackItemViewModel(item, items, liked ?: false, true)
        viewModel.bindItem(player, downloadManager, permissionRationale, downloadingLabel)
        // The holder receives this row's events and forwards them to listener.
        viewModel.listener = holder
        holder.binding.setViewModel(viewModel)
        holder.binding.setLifecycleOwner(lifecycleOwner)
        holder.binding.executePendingBindings()
    }

    inner class StackViewHolder(val binding: AbstractPlayerControlsBinding) :
            RecyclerView.ViewHolder(binding.root), ItemViewModel.PodcastActionListener {

        /**
         * Logs the item, then forwards it; when listener is null the event is dropped, as in the
         * other forwarding methods.
         */
        override fun onUnLike(viewModel: BaseItem) {
            Logger.logDebug(this, "onUnLike()")
            Logger.logDebug(this, "baseItem: $viewModel")
            listener?.onUnLike(viewModel)
        }

        override fun onComplete() {

        }

        override fun onSeriesClick(viewModel: SeriesItem) {
            listener?.onSeriesClick(viewModel)
        }

        override fun onPodcastClick(viewModel: PodcastItem) {
            listener?.onPodcastClick(viewModel)
        }

        override fun onStartIntent(intent: Intent) {

        }

        override fun onShowOptions(viewModel: BaseItem) {
            listener?.onShowOptions(viewModel)
        }
    }

}
