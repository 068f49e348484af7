/*
 * Wraps a Kotlin callback as a LiveData observer of Any?, passing every value to that callback
 * whatever callbackID it was given.
 */
package com.bellavex.view.activity.choosespinstation

import androidx.lifecycle.Observer

class ChooseSpinStationObserver(
    callback: (Any?) -> Unit,
    callbackID: Int
) :
    Observer<Any?>{
    private val callback: (t: Any?) -> Unit
    private val callbackID: Int
    override fun onChanged(t: Any?) {
        when (callbackID) {
            ChooseSpinStationActivity.CALLBACK_ID -> callback(t)
            else -> callback(t)
        }
    }

    init {
        this.callback = callback
        this.callbackID = callbackID
    }
}
