/*
 * Scrolls the given SearchFragment's result list back to its first position.
 */
package com.bellavex.view.fragment.search

class ScrollToTopRunnable(private val fragment: SearchFragment) : Runnable {
    override fun run() {
        fragment.binding.recyclerView.scrollToPosition(0)
    }

}
