/*
 * Tells DiffUtil that two BaseItems are the same row when their ids match, and unchanged only when
 * they are equal.
 */
package com.bellavex.view.adapter.radio

import androidx.recyclerview.widget.DiffUtil
import com.bellavex.model.BaseItem

internal class BaseItemDiffCallback : DiffUtil.ItemCallback<BaseItem>() {
    override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem) = oldItem == newItem

    override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem) = (oldItem.id == newItem.id)
}
