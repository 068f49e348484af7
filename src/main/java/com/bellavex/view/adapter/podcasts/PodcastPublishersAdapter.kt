/*
 * Feeds a RecyclerView from a list of BaseItem rows, showing each PublisherItem as a data-bound
 * row and every other item as a plain footer row. Callers pass a list to addFooterAndSubmitList,
 * which builds the final list on Dispatchers.Default and submits it on Main, where ListAdapter
 * diffs it with BaseItemDiffCallback. Each bind creates a fresh PublisherDetailModel for the
 * holder, and onViewRecycled undoes that binding by dropping the listener, releasing the model,
 * detaching the lifecycle owner and clearing the Glide image.
 */
package com.bellavex.view.adapter.podcasts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import com.bumptech.glide.Glide
import com.nornevan.c98fm.R
import com.bellavex.model.BaseItem
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.user.FooterItem
import app.databinding.ImageBinding2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.isActivityDestroyed
import app.queue.PublisherDetailModel

class PodcastPublishersAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val listener: PublisherClickListener
) : ListAdapter<BaseItem, RecyclerView.ViewHolder>(
    BaseItemDiffCallback()
) {

    /**
     * Kept distinct from FooterViewHolder.viewType (0) so the when in onCreateViewHolder can tell
     * the two row kinds apart.
     */
    private val publisherViewType = 1
    /**
     * Background scope used only by addFooterAndSubmitList to build the list before it switches to
     * Main.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    override fun getItemViewType(position:Int): Int {
        // Any item that is not a PublisherItem, including the FooterItem, gets the footer view
        // type.
        return when (getItem(position)) {
            is PublisherItem -> publisherViewType
            else -> FooterViewHolder.viewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Nothing to bind while the adapter holds no items
        if (itemCount == 0)
            return

        when (holder) {

            is PublisherViewHolder -> {
                // Reassigned on every bind because onViewRecycled sets it to null.
                holder.listener = listener

                val publisherItem = getItem(position) as PublisherItem
                // A new model is created for each bind, and the previous one is released in
                // onViewRecycled.
                val viewModel = PublisherDetailModel()

                viewModel.publisher = publisherItem
                viewModel.title.value = publisherItem.title
                viewModel.subtitle.value = publisherItem.imageUrl
                viewModel.imageUrl.value = "#${publisherItem.brandAccent}"
                // The holder implements PublisherDetailModel.PublisherDetailView, so it is handed
                // to the model as that view.
                viewModel.view = holder

                holder.binding.also {
                    it.setViewModel(viewModel)
                    // Applies the new model to the views at once rather than on the next frame, so
                    // a reused row does not briefly show the previous item.
                    it.executePendingBindings()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            FooterViewHolder.viewType -> {
                FooterViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.row_footer,
                        parent,
                        false
                    )
                )
            }
            publisherViewType -> {
                PublisherViewHolder(
                    ImageBinding2.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ).apply {
                        // Gives the binding a lifecycle owner so it can observe the model's
                        // fields, and onViewRecycled sets it back to null.
                        lifecycleOwner = this@PodcastPublishersAdapter.lifecycleOwner
                    }, listener)
            }
            else -> {
                // Reached only if getItemViewType returns a value other than 0 or 1.
                throw ClassCastException("Unknown viewType $viewType")
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {

        when (holder) {

            is PublisherViewHolder -> {
                holder.listener = null

                holder.binding.also {

                    // Null-safe, so a holder that was never bound is still recycled without error.
                    it.viewModel?.release()
                    it.lifecycleOwner = null

                    val ctx = it.root.context
                    // Glide.with throws for a destroyed activity, so clearing is skipped in that
                    // case.
                    if(!ctx.isActivityDestroyed()) {
                        Glide.with(ctx).clear(it.image)
                    }
                }
            }
        }
    }

    /**
     * A null list still yields one FooterItem, and otherwise the FooterItem is placed ahead of the
     * list, so three publishers give four items with the footer at position 0.
     */
    fun addFooterAndSubmitList(list : List<BaseItem>?) {

        scope.launch {

            val items = when(list) {
                null -> listOf(FooterItem())
                else -> listOf(FooterItem()) + list
            }

            // submitList is called on Main because the list is built on Dispatchers.Default.
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }

    class PublisherViewHolder(
        val binding  : ImageBinding2,
        var listener : PublisherClickListener?
    ) : BaseViewHolder<PublisherDetailModel>(binding.root), PublisherDetailModel.PublisherDetailView {

        val view: View = binding.root

        /**
         * The item is cast to PublisherItem, so any other BaseItem type would throw
         * ClassCastException here.
         */
        override fun onItemOpened(item: BaseItem) {
            listener?.openPublisher(item as PublisherItem)
        }

        override fun onItemShared(item: BaseItem) {
            listener?.openPublisher(item as PublisherItem)
        }

        companion object {
            const val viewType = 0
        }
    }

    /**
     * Holds the inflated row_footer layout with no binding, and onBindViewHolder leaves it
     * untouched.
     */
    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val viewType = 0
        }
    }

}
