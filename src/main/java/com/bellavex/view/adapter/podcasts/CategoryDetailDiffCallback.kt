package com.bellavex.view.adapter.podcasts

import androidx.recyclerview.widget.DiffUtil
import com.bellavex.model.categories.CategoryItem

/** Tells categories apart by id, and sees a category changed when any of its values or its selection did. */
class CategoryDetailDiffCallback : DiffUtil.ItemCallback<CategoryItem>() {

    override fun areItemsTheSame(oldItem: CategoryItem, newItem: CategoryItem): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CategoryItem, newItem: CategoryItem): Boolean =
        oldItem.equalsIncSelectedState(newItem)
}
