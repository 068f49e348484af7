package com.bellavex.view.adapter.podcasts

import com.bellavex.model.series.SeriesItem

/**
 * Told when a series in a series list is clicked
 */
interface SeriesClickListener {
    fun onSeriesClick(series: SeriesItem)
}
