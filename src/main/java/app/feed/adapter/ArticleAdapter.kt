/*
 * Shows articles in a RecyclerView as data-bound rows, with a padding row for null entries. Each
 * bind builds a new view model that reports clicks to its holder, which passes them to the feed
 * listener. Recycling undoes that wiring and cancels the row's image load.
 */
package app.feed.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bellavex.model.articles.ArticleItem
import com.bellavex.view.adapter.feed.FeedAdapterListener
import com.bellavex.view.adapter.feed.PaddingViewHolder
import app.databinding.ImageTextBinding2 as ImageTextBinding
import utils.ContextUtils
import app.queue.ImageTextViewModel

class ArticleAdapter(val lifecycleOwner: LifecycleOwner, val listener: FeedAdapterListener) : ListAdapter<ArticleItem, RecyclerView.ViewHolder>(ArticleDiffCallback()) {

    /**
     * These are the view type codes that getItemViewType returns; onCreateViewHolder throws on any
     * other value.
     */
    val viewTypeVideo = 1
    val viewTypeFooter = 2

    override fun getItemViewType(position: Int): Int {
        return if(getItem(position) != null) viewTypeVideo else viewTypeFooter
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (itemCount == 0) {
            return
        }
        if (holder is VideoViewHolder) {
            val articleItem = getItem(position)
            // A fresh view model is made on each bind, with the holder as its listener, so a click
            // on this row reaches holder.onClick with this article.
            val viewModel= ImageTextViewModel().apply {
                bind(articleItem)
                listener = holder
            }
            holder.binding.apply {
                setViewModel(viewModel)
                executePendingBindings()
            }
            // This is set again on every bind because onViewRecycled sets it to null.
            holder.listener  = listener
        } else if (holder is PaddingViewHolder) {
            // Do nothing
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            // The lifecycle owner lets the binding observe view model data while the row is live.
            viewType == viewTypeVideo -> VideoViewHolder(ImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                setLifecycleOwner(lifecycleOwner)
            }, listener)
            viewType == viewTypeFooter -> PaddingViewHolder.PaddingViewHolderFactory.create(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }



    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is VideoViewHolder) {
            // Holder is about to be recycled, so we tell the view model about it
            holder.listener = null
            val dataBinding = holder.binding
            val viewModel = dataBinding.viewModel
            // This releases the view model made in onBindViewHolder; the next bind creates a new
            // one.
            viewModel?.release()
            dataBinding.setLifecycleOwner(null)
            val context = dataBinding.root.context
            // Glide.with rejects a destroyed activity, so the image request is cleared only while
            // its context is alive.
            if (!ContextUtils.isDestroyed(context)) {
                Glide.with(context).clear(dataBinding.imageView)
            }

        }
    }

    override fun getItemId(position: Int): Long {
        // Articles without an id fall back to their position, so their ids change when rows move.
        return getItem(position).id?.toLong() ?: position.toLong()
    }
}
