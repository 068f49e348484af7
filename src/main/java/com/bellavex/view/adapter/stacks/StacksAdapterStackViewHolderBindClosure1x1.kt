package com.bellavex.view.adapter.stacks

import android.view.View
import android.view.ViewGroup
import com.bellavex.model.BaseItem

/**
 * Receives a list of [BaseItem] for a [StacksAdapter.StackViewHolder].
 * When a list arrives, the holder's view is shown at full width with wrapped height,
 * unless its access level hides it, and the items are handed to [adapter].
 */
internal class StacksAdapterStackViewHolderBindClosure1x1(private val holder: StacksAdapter.StackViewHolder,
                                                          private val adapter: StackRowAdapter) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val n = value as List<BaseItem>?

        n?.let {
            if (!holder.hidden) {
                holder.itemView.visibility = View.VISIBLE
                val params = holder.itemView.layoutParams
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                holder.itemView.layoutParams = params
            }
            adapter.items = n
            adapter.submitList(n)
        }
    }
}
