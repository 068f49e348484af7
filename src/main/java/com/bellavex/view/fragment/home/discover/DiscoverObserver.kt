package com.bellavex.view.fragment.home.discover

import androidx.lifecycle.Observer
import com.bellavex.model.stacks.StackDataItem

// Hands the items of each loaded stack to the fragment's adapter
class DiscoverObserver(
    private val target: DiscoverFragment
): Observer<StackDataItem> {
        override fun onChanged(s: StackDataItem) {
            s.getStack()?.let { items ->
                target.adapter?.setItems(items)
            }
        }
}
