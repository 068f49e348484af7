/*
 * Wraps a lambda as a LiveData Observer that passes on every value.
 */
package com.bellavex.view.fragment.home.discover

import androidx.lifecycle.Observer

class DiscoverFunctionObserver<T>(
    private val callback: (T) -> Unit
): Observer<T> {
    override fun onChanged(s: T) {
        callback(s)
    }
}
