package podcast.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.w_2
import com.bellavex.model.podcasts.FilterSortInfo

/** The filter and sort sheet of a podcast's episodes: which options are selected, and the dialog to report to. */
class FilterSortViewModel : ViewModel() {

    interface FilterSortNavigator {
        fun bindViewModel(viewModel: ViewModel)
        fun applyFilters()
        /** An option was switched; the view model's own navigator refreshes the selections. */
        fun onFilterChanged() = Unit
        fun close() = applyFilters()
    }

    lateinit var filterSortInfo: FilterSortInfo
        private set

    val playedSelected = w_2<Boolean?>(false)
    val downloadedSelected = w_2<Boolean?>(false)
    val notDownloadedSelected = w_2<Boolean?>(false)
    val sortNewOldSelected = w_2<Boolean?>(false)
    val sortOldNewSelected = w_2<Boolean?>(false)
    val sortPopularSelected = w_2<Boolean?>(false)

    /** The dialog's navigator, with filter changes shown in the selections first. */
    var navigator: FilterSortNavigator? = null
        private set

    fun setListener(listener: FilterSortNavigator) {
        navigator = object : FilterSortNavigator by listener {
            override fun onFilterChanged() {
                refresh()
                listener.onFilterChanged()
            }

            override fun close() = listener.close()
        }
    }

    fun init(info: FilterSortInfo) {
        filterSortInfo = info
        refresh()
        navigator?.bindViewModel(this)
    }

    private fun refresh() {
        playedSelected.l(filterSortInfo.filterPlayed)
        downloadedSelected.l(filterSortInfo.filterDownloaded)
        notDownloadedSelected.l(filterSortInfo.filterNotDownloaded)
        sortNewOldSelected.l(filterSortInfo.sortNewOld)
        sortOldNewSelected.l(filterSortInfo.sortOldNew)
        sortPopularSelected.l(filterSortInfo.sortPopular)
    }
}
