/*
 * Tells DiffUtil that two series items are the same row when their ids match, and unchanged only
 * when equals holds, so an edited item keeping its id is rebound in place.
 */
package app.notifications.series

import androidx.recyclerview.widget.DiffUtil
import com.bellavex.model.series.SeriesItem

class SeriesItemDiffCallback: DiffUtil.ItemCallback<SeriesItem>() {

    override fun areContentsTheSame(oldItem: SeriesItem, newItem: SeriesItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: SeriesItem, newItem: SeriesItem): Boolean {
        return oldItem.id == newItem.id
    }

}
