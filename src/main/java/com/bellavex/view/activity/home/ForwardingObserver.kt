/*
 * Wraps a Predicate<Any> as an androidx Observer<Any>, so it can be registered with LiveData and
 * receive each new value. kind is fixed when the observer is built.
 */
package com.bellavex.view.activity.home

import androidx.lifecycle.Observer
import functions.Predicate

class ForwardingObserver(val callback: Predicate<Any>, val kind: Int) : Observer<Any> {
    override fun onChanged(value: Any) {
        // every kind passes the observed value straight to the callback
        when (kind) {
            0 -> {
                callback.invoke(value)
            }
            1 -> {
                callback.invoke(value)
            }
            else -> {
                callback.invoke(value)
            }
        }
    }
}
