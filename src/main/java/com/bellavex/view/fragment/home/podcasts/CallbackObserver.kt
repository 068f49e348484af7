/*
 * Wraps a function as a LiveData Observer, so each value delivered to onChanged is passed straight
 * to the callback whatever kind holds.
 */
package com.bellavex.view.fragment.home.podcasts

import androidx.lifecycle.Observer

class CallbackObserver<T>(
        val callback: (T) -> Unit,
        val kind: Int
) : Observer<T> {

    override fun onChanged(it: T) {
        when (kind) {
            PodcastsFragment.DEFAULT_INDEX -> {
                callback(it)
            }
            else -> {
                callback(it)
            }
        }
    }
}
