package app.notifications.series

import com.bellavex.model.series.SeriesItem

/**
 * Told when a followed series in the notification settings list is clicked
 */
interface SeriesClickHandler {
    fun onItemClick(item: SeriesItem?)
}
