package com.bellavex.view.fragment.home.discover

import androidx.lifecycle.Observer
import com.bellavex.model.stacks.StackDataItem
import com.bellavex.view.adapter.stacks.StacksAdapter

// Hands the items of each loaded stack to the fragment's adapter
class DiscoverObserver(
    private val adapter: () -> StacksAdapter?
): Observer<StackDataItem> {
        /**
         * Looks up the fragment's adapter on every change, so a later or replaced adapter is used.
         */
        constructor(target: DiscoverFragment) : this({ target.adapter })

        override fun onChanged(s: StackDataItem) {
            // A null stack is ignored, and the adapter keeps its previous items.
            s.getStack()?.let { items ->
                adapter()?.setItems(items)
            }
        }
}
