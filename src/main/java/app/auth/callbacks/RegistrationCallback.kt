/*
 * When a result arrives, this callback clears the presenter's loading state on the callback
 * thread. It then posts a RegistrationResultRunnable to the main looper, carrying the success flag
 * fixed at construction rather than one read from the result.
 */
package app.auth.callbacks

import android.os.Handler
import android.os.Looper
import android.util.Pair
import app.auth.AsyncTaskCallback
import onboarding.RegistrationResultRunnable

class RegistrationCallback(@JvmField val presenter: LoginPresenter, @JvmField val success: Boolean?) : AsyncTaskCallback<Any?> {

    override fun onResult(result: Any?) {
        result as Pair<Int, String>?
        presenter.setLoginInProgress(false)
        // fire response handler on main thread
        Handler(Looper.getMainLooper()).post(RegistrationResultRunnable(success, 1, presenter))
    }
}
