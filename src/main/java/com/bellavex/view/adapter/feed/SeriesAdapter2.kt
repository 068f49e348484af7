/*
 * Shows SeriesItem entries in a RecyclerView and diffs list updates with SeriesItemDiffCallback.
 * Item rows inflate IconPairBaseBinding tied to the given lifecycle owner. Each bind builds a
 * fresh SeriesPageModel whose view is the holder, so its showSeries call reaches the shared
 * FeedAdapterListener. Recycling undoes this wiring by releasing the listener, the view model, the
 * lifecycle owner and the loaded image.
 */
package com.bellavex.view.adapter.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bellavex.model.series.SeriesItem
import utils.ContextUtils
import app.databinding.IconPairBaseBinding
import app.queue.SeriesPageModel

class SeriesAdapter2 constructor(
    private val lifecycleOwner: LifecycleOwner,
    private val listener: FeedAdapterListener
) : ListAdapter<SeriesItem, RecyclerView.ViewHolder>(SeriesItemDiffCallback()) {

    /**
     * These view type ids are returned by getItemViewType and matched in onCreateViewHolder, so
     * the two must stay distinct.
     */
    val itemViewType = 1
    val paddingViewType = 2
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position) != null) {
            true -> itemViewType
            else -> paddingViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (itemCount == 0) return

        when (holder) {
            is SeriesViewHolder -> {

                // bind up the item
                val series = getItem(position)
                // A new model is made for every bind. following copies the item's selected flag,
                // and title carries the logo URL for the layout to show.
                val viewModel = SeriesPageModel().apply {
                    this.series = series
                    title.value = series.logoUrl
                    following = series.selected
                    view = holder
                }
                holder.binding.setViewModel(viewModel)

                // execute any pending bindings
                holder.binding.executePendingBindings()

                // set the series adapter listener
                holder.listener = listener
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            itemViewType -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = IconPairBaseBinding.inflate(layoutInflater, parent, false)
                // set the lifecycle owner
                binding.lifecycleOwner = lifecycleOwner

                SeriesViewHolder(binding, listener)
            }
            paddingViewType -> PaddingViewHolder.PaddingViewHolderFactory.create(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is SeriesViewHolder -> {
                // remove any listeners
                holder.listener = null

                with(holder.binding) {

                    // release the cell binding
                    viewModel?.release()

                    // remove the lifecycle owner
                    lifecycleOwner = null

                    // unload any images in the image views before the view detaches
                    with(root.context) {
                        // Glide.with rejects a destroyed activity, so the image is cleared only
                        // while the context is still alive. Clearing cancels any pending load into
                        // leftIcon.
                        if (!ContextUtils.isDestroyed(this)) Glide.with(this).clear(leftIcon)
                    }
                }
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // RecyclerView uses this when stable ids are enabled. An item with a null id falls back to
        // its position, so a null id at position 4 gives 4.
        return getItem(position).id?.toLong() ?: position.toLong()
    }
}
