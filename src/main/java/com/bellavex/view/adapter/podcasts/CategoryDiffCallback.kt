/*
 * Gives ListAdapter an id match for row identity and, for category rows, a content check through
 * CategoryItem.equalsIncSelectedState.
 */
package com.bellavex.view.adapter.podcasts

import androidx.recyclerview.widget.DiffUtil
import com.bellavex.model.BaseItem
import com.bellavex.model.categories.CategoryItem

class CategoryDiffCallback : DiffUtil.ItemCallback<BaseItem>() {
    override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
        // That check is used only when both items are CategoryItem; any other pair, mixed ones
        // included, falls back to equals.
        return if (oldItem is CategoryItem && newItem is CategoryItem) {
            oldItem.equalsIncSelectedState(newItem)
        } else {
            oldItem == newItem
        }
    }
}
