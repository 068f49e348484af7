/*
 * Lets DiffUtil match BaseItem entries across lists by id, then compare hash codes to decide
 * whether a matched entry changed.
 */
package com.bellavex.view.adapter.stacks

import androidx.recyclerview.widget.DiffUtil
import com.bellavex.model.BaseItem

/**
 * Diff callback for lists of [BaseItem].
 */

class BaseItemDiffCallback : DiffUtil.ItemCallback<BaseItem>() {
    override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem) =
            oldItem.id == newItem.id

    /**
     * DiffUtil only calls this for pairs whose ids already matched above.
     */
    override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem) =
            oldItem.hashCode() == newItem.hashCode()
}
