/*
 * Lets a ListAdapter diff ShowItem lists. Equal ids identify the same row, and equals decides
 * whether it is rebound.
 */
package com.bellavex.view.adapter.feed

import androidx.recyclerview.widget.DiffUtil
import com.bellavex.model.shows.ShowItem

class ShowDiffCallback : DiffUtil.ItemCallback<ShowItem>() {
    override fun areItemsTheSame(oldItem: ShowItem, newItem: ShowItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ShowItem, newItem: ShowItem): Boolean {
        return oldItem == newItem
    }
}
