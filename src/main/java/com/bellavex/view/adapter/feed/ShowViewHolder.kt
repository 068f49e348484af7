/*
 * Show row holder that exposes its ImageOnlyBinding and serves as the ShowDetailView. showShow
 * logs the item and passes it to the listener, or does nothing once recycling has cleared it.
 */
package com.bellavex.view.adapter.feed

import base.BaseViewHolder
import com.bellavex.model.shows.ShowItem
import app.databinding.ImageOnlyBinding
import logging.Logger
import app.queue.ShowDetailModel

class ShowViewHolder(
    val binding: ImageOnlyBinding,
    var listener: FeedAdapterListener?
) :
    BaseViewHolder<ShowDetailModel>(binding.root), ShowDetailModel.ShowDetailView {

    override fun showShow(show: ShowItem) {
        Logger.d(this, "onClick($show")
        listener?.onShowClick(show)
    }

    companion object {
        const val viewType = 0
    }
}
