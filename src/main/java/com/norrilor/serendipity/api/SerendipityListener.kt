package com.norrilor.serendipity.api

/** Told how a call to the SDK ended (a consumption stored ...). */
interface SerendipityListener {
    fun onSuccess()

    fun onFailure(error: String?)
}
