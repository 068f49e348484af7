package app.queue

import androidx.lifecycle.w_2
import app.base.BaseViewModel
import com.bellavex.model.misc.TitleItem

/**
 * A list's title row: its title and, as its [TitleItem] asks, the filter/sort, date filter and notification
 * bell buttons, whose taps go to the listening [Listener] with the row's item.
 */
class FilterViewModel : BaseViewModel<FilterViewModel.Listener>() {

    /** What the row's buttons ask, named as the row layout calls them. */
    interface Listener {
        fun onFilterByDate(item: TitleItem)
        fun onFilterSort(item: TitleItem)
        fun onNotificationChanged(item: TitleItem)
    }

    /** The same, under the names the list rows take them; the layout's names pass on to these. */
    interface FilterViewModelListener : Listener, BaseViewModel.ViewModelListener<FilterViewModel> {
        fun onNotificationClick(item: TitleItem)
        fun onFilterByDateClick(item: TitleItem)
        fun onFilterSortClick(item: TitleItem)

        override fun onFilterByDate(item: TitleItem) = onFilterByDateClick(item)
        override fun onFilterSort(item: TitleItem) = onFilterSortClick(item)
        override fun onNotificationChanged(item: TitleItem) = onNotificationClick(item)
    }

    /** The title item the row shows. */
    lateinit var filterState: TitleItem

    @JvmField var title = w_2<String>()
    @JvmField val iconVisible = w_2<Boolean>(false)
    @JvmField var sortActive = w_2<Boolean>(false)
    @JvmField val dateFilterVisible = w_2<Boolean>(false)
    @JvmField val dateFilterActive = w_2<Boolean>(false)
    @JvmField val bellVisible = w_2<Boolean>(false)
    @JvmField var notificationEnabled = w_2<Boolean>()

    /** Shows [item]: its title, filter state and bell share the item's live values. */
    fun bind(item: TitleItem) {
        filterState = item
        title = item.title
        sortActive = item.filterEnabled
        notificationEnabled = item.notificationEnabled
        iconVisible.value = item.filterSort
        dateFilterVisible.value = item.filterByDate
        dateFilterActive.value = item.filterByDate && item.filterByDateReset.value == false
        bellVisible.value = item.notificationVisible
    }
}
