package handlers

import android.util.Pair

/** Takes a request's result that comes as a pair (success and value). */
interface PairResultHandler {

    fun onPairResult(result: Pair<*, *>)

    companion object {
        /** Hands [result] to [handler]. */
        fun handlePairResult(handler: PairResultHandler, result: Pair<*, *>) = handler.onPairResult(result)
    }
}
