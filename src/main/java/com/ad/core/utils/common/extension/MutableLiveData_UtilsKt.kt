/*
 * Adds to or clears a list held in LiveData. It changes the list in place, then sets the same list
 * again so observers are notified. setValue must run on the main thread.
 */
package com.ad.core.utils.common.extension

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData

@Keep
fun <T> MutableLiveData<MutableList<T>>.add(item: T) {
    val list = this.value
    list?.let { _list ->
        _list.add(item)
        this.value = _list
    } ?: let {
        // With no list yet, a new one holding just this item is created.
        this.value = mutableListOf(item)
    }
}

@Keep
fun <T> MutableLiveData<MutableList<T>>.clear() {
    val list = this.value
    // With a null value, nothing is set and no observer fires.
    list?.let { _list ->
        _list.clear()
        this.value = _list
    }
}
