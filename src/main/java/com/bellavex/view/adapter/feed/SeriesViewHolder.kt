/*
 * Series row holder that exposes its IconPairBaseBinding and serves as the SeriesPageView.
 * showSeries logs the item and forwards it to the listener, and does nothing once recycling has
 * nulled the listener.
 */
package com.bellavex.view.adapter.feed

import base.BaseViewHolder
import com.bellavex.model.series.SeriesItem
import app.databinding.IconPairBaseBinding
import logging.Logger
import app.queue.SeriesPageModel

class SeriesViewHolder(
    val binding: IconPairBaseBinding,
    var listener: FeedAdapterListener?
) :
    BaseViewHolder<SeriesPageModel>(binding.root), SeriesPageModel.SeriesPageView {

    override fun showSeries(series: SeriesItem) {
        Logger.d(this, "onClick(" + series + ")")
        listener?.onSeriesClick(series)
    }

    companion object {
        const val viewType = 0
    }
}
