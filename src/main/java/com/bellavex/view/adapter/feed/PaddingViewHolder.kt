/*
 * Wraps an inflated row_padding layout as a view holder that binds no data. The nested factory is
 * how adapters build one for their padding view type.
 */
package com.bellavex.view.adapter.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nornevan.c98fm.R

class PaddingViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    object PaddingViewHolderFactory {
        fun create(parent: ViewGroup): PaddingViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            val view = inflater.inflate(R.layout.row_padding, parent, false)
            return PaddingViewHolder(view)
        }
    }

    companion object {
        const val viewType = 0
    }

}
