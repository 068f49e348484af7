/*
 * Lets a ListAdapter diff SeriesItem lists. Matching ids mean the same row, and equals decides
 * whether that row's content changed.
 */
package com.bellavex.view.adapter.feed

import androidx.recyclerview.widget.DiffUtil
import com.bellavex.model.series.SeriesItem

class SeriesItemDiffCallback : DiffUtil.ItemCallback<SeriesItem>() {
    override fun areItemsTheSame(oldItem: SeriesItem, newItem: SeriesItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: SeriesItem, newItem: SeriesItem): Boolean {
        return oldItem == newItem
    }
}
