package network

import android.util.Log

/** Reports requests the server refused. */
object ResponseUtils {

    private const val TAG = "ResponseUtils"

    @JvmStatic
    fun reportFailure(response: Any?) {
        Log.w(TAG, "Request failed: $response")
    }
}
