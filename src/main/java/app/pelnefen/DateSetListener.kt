/*
 * Turns the day picked in the date dialog into both a display title and a filter on the podcast
 * list. It formats the day into the title item and flags the filter as active, so the next title
 * click clears it. It then replaces the view model's items with the feed's items for that day.
 */
package app.pelnefen

import android.app.DatePickerDialog
import android.widget.DatePicker
import logging.Logger
import com.bellavex.model.misc.TitleItem
import java.text.SimpleDateFormat

class DateSetListener(val titleItem: TitleItem, private val fragment: PelneFenFragment) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based, hence month+1, and month and day are padded to two
        // digits, so month 0, day 7 becomes "-01-07". The same string is rebuilt for the feed
        // lookup below.
        titleItem.title.value = SimpleDateFormat("EEEE, d MMMM").format(
            SimpleDateFormat("yyyy-MM-dd").parse("${year}-${ (month+1).toString().padStart(2, '0')}-${dayOfMonth.toString().padStart(2, '0')}"))
        titleItem.filterByDateReset.value = true
        Logger.log(fragment, "titleItem: $titleItem")

        Logger.log(fragment.viewModel, "setFilterDate()")
        Logger.log(fragment.viewModel, "Date set ${year}-${month+1}-${dayOfMonth}")
        fragment.viewModel.podcastItems.value = fragment.viewModel.podcastsFeed.getItemsByDate("${year}-${ (month+1).toString().padStart(2, '0')}-${dayOfMonth.toString().padStart(2, '0')}")
    }

}
