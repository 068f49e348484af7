/*
 * Marks two queue entries as the same row when their ids match, and as unchanged when they are
 * equal.
 */
package queue.adapter

import androidx.recyclerview.widget.DiffUtil
import com.bellavex.model.BaseItem

class QueueItemDiffCallback : DiffUtil.ItemCallback<BaseItem>() {

    override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean =
            oldItem == newItem

    override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean =
            oldItem.id == newItem.id
}
