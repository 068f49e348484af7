/*
 * Wraps a function taking Any? as a LiveData Observer for the category screen; kind 0, kind 1 and
 * any other kind all pass each value unchanged to function.
 */
package com.bellavex.view.fragment.home.banner.allcategory

import androidx.lifecycle.Observer

class ObserverWrapper(val function: (Any?) -> Unit, val kind: Int) :
    Observer<Any?> {
        override fun onChanged(value: Any?) {
            when(kind) {
                DEFAULT_FLAG -> function.invoke(value)
                 InternetStatusKey -> function.invoke(value)
                 else -> function.invoke(value)
            }
        }
    private companion object {
        const val DEFAULT_FLAG = 0
        const val InternetStatusKey = 1
    }
}
