package category

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.auth.AsyncTaskCallback

/**
 * Takes the outcome of a user update sent to the API for the view model that asked ([kind] tells which
 * request it was): a categories screen stops showing that it is loading, and closes once its categories
 * are saved.
 */
class DatabaseRefreshCallback(private val target: Any, val kind: Int) : AsyncTaskCallback<Any?> {

    override fun onResult(result: Any?) {
        val success = result != null && result != false
        Handler(Looper.getMainLooper()).post {
            when (target) {
                is CategoriesViewModel -> {
                    target.loading.value = false
                    if (success) target.listener?.close()
                }
                else -> Log.w("DatabaseRefreshCallback", "No handling of request $kind for ${target.javaClass.name}")
            }
        }
    }
}
