/*
 * Shows ShowItem entries in a RecyclerView, diffed by ShowDiffCallback. Item rows inflate
 * ImageOnlyBinding bound to the supplied lifecycle owner. Every bind attaches a new
 * ShowDetailModel whose view is the holder, so a showShow call from the model reaches the shared
 * FeedAdapterListener. When a row is recycled, its listener, model, lifecycle owner and image are
 * released.
 */
package com.bellavex.view.adapter.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bellavex.model.shows.ShowItem
import utils.ContextUtils
import app.databinding.ImageOnlyBinding
import app.queue.ShowDetailModel

class ShowAdapter constructor(
    private val lifecycleOwner: LifecycleOwner,
    private val listener: FeedAdapterListener
) : ListAdapter<ShowItem, RecyclerView.ViewHolder>(ShowDiffCallback()) {

    /**
     * getItemViewType returns these ids and onCreateViewHolder switches on them, so they must not
     * be equal.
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
            is ShowViewHolder -> {

                // bind up the item
                val show = getItem(position)
                // Each bind creates its own model. title holds the show's logo URL, which the
                // layout reads through the binding.
                val viewModel = ShowDetailModel().apply {
                    this.show = show
                    title.value = show.logoUrl
                    view = holder
                }
                holder.binding.viewModel = viewModel

                // execute any pending bindings
                holder.binding.executePendingBindings()

                // set the show adapter listener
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
                val binding = ImageOnlyBinding.inflate(layoutInflater, parent, false)
                // set the lifecycle owner
                binding.lifecycleOwner = lifecycleOwner

                ShowViewHolder(binding, listener)
            }
            paddingViewType -> PaddingViewHolder.PaddingViewHolderFactory.create(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is ShowViewHolder -> {
                // remove any listeners
                holder.listener = null

                with(holder.binding) {

                    // release the cell binding
                    viewModel?.release()

                    // remove the lifecycle owner
                    lifecycleOwner = null

                    // unload any images in the image views before the view detaches
                    with(root.context) {
                        // The image is cleared only if the context is not destroyed, because
                        // Glide.with refuses a destroyed activity. Clearing stops any load still
                        // heading for imageView.
                        if (!ContextUtils.isDestroyed(this)) Glide.with(this).clear(imageView)
                    }
                }
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // RecyclerView uses this with stable ids. A show without an id takes its position instead,
        // so a null id at position 2 yields 2.
        return getItem(position).id?.toLong() ?: position.toLong()
    }
}
