package com.bellavex.viewmodel.fragment.home.podcasts.series

import androidx.lifecycle.ViewModel
import androidx.lifecycle.w_2
import app.base.BaseViewModel
import com.bellavex.model.series.SeriesItem
import com.bellavex.view.adapter.podcasts.SeriesClickListener

/**
 * A titled grid of series (a category's or a publisher's series)
 */
class SeriesViewModel : BaseViewModel<SeriesViewModel.SeriesView>(), SeriesClickListener {

    /** Told when the screen's back button is clicked */
    interface SeriesListener {
        fun onBackClick()
    }

    interface SeriesView : SeriesListener {
        fun bindViewModel(viewModel: ViewModel?)

        fun onClose()

        fun onSeriesClick(series: SeriesItem)

        override fun onBackClick() = onClose()
    }

    @JvmField
    val title = w_2<String>()

    @JvmField
    val seriesList = w_2<ArrayList<SeriesItem>>()

    override fun onSeriesClick(series: SeriesItem) {
        view?.onSeriesClick(series)
    }
}
