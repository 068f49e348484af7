/*
 * Adapts a lambda to a LiveData Observer, calling it with each value.
 */
package com.bellavex.view.fragment.home.liked

import androidx.lifecycle.Observer

class LikedFunctionObserver<T>(
    private val callback: (T) -> Unit
): Observer<T> {
    override fun onChanged(s: T) {
        callback(s)
    }
}
