/*
 * Treats two streams as the same row when their ids match, and as unchanged only when they are
 * equal.
 */
package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.bellavex.model.streams.StreamItem

class StreamDiffCallback : DiffUtil.ItemCallback<StreamItem>() {
    override fun areItemsTheSame(oldItem: StreamItem, newItem: StreamItem): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: StreamItem, newItem: StreamItem): Boolean = oldItem == newItem
}
