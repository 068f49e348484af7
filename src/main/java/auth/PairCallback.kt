/*
 * Ignores the task result and posts a RegistrationResultTask with the success flag and presenter
 * to the main thread.
 */
package auth

import android.os.Handler
import android.os.Looper

import app.auth.AsyncTaskCallback

class PairCallback(val success: Boolean, val owner: LaunchPresenter) : AsyncTaskCallback<Any?> {
    override fun onResult(parameter: Any?) {
        Handler(Looper.getMainLooper()).post(RegistrationResultTask(success, owner))
    }
}
