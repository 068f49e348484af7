/*
 * Matches list items by id, and treats a matched item as unchanged only when it equals the new
 * one.
 */
package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.bellavex.model.BaseItem

class MoodDiffCallback : DiffUtil.ItemCallback<BaseItem>() {
    override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean = oldItem == newItem
}
