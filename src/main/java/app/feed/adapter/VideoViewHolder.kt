/*
 * Holds one article row's binding and forwards clicks from its view model to the feed listener,
 * which the adapter sets on bind and clears on recycle.
 */
package app.feed.adapter

import android.view.View
import com.bellavex.model.articles.ArticleItem
import com.bellavex.view.adapter.feed.FeedAdapterListener
import app.databinding.ImageTextBinding2 as ImageTextBinding
import logging.Logger
import base.BaseViewHolder
import app.queue.ImageTextViewModel

class VideoViewHolder(
    binding: ImageTextBinding,
    var listener: FeedAdapterListener?,
) : BaseViewHolder<ImageTextViewModel>(binding.root), ImageTextViewModel.Listener {

    val view: View = binding.root

    lateinit var binding: ImageTextBinding

    companion object {

        const val defaultState = 0

    }


    init {
        this.binding = binding
    }



    // ImageTextViewModel.Listener

    override fun onClick(item: ArticleItem) {
        Logger.log(this, "onClick($item")
        // The listener is null after recycling, so a click that arrives then is dropped.
        listener?.onArticlePlay(item)
    }


}
