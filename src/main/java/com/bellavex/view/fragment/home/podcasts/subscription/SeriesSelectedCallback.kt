/*
 * Marks the series as selected once the follow request reports back, whatever the result, even
 * null or false.
 */
package com.bellavex.view.fragment.home.podcasts.subscription

import app.auth.AsyncTaskCallback
import com.bellavex.model.series.SeriesItem

class SeriesSelectedCallback(private val seriesItem: SeriesItem) : AsyncTaskCallback<Boolean> {
    override fun onResult(result: Boolean?) {
        seriesItem.selected.value = true
    }
}
