package registration

import android.os.Handler
import android.os.Looper
import app.auth.AsyncTaskCallback
import app.auth.callbacks.LoginPresenter
import onboarding.RegistrationResultRunnable

/**
 * Result of registering the anonymous (guest) user with the API: the login progress ends and the
 * presenter is told (on the main thread) whether the registration succeeded.
 */
class LikeCallback(private val presenter: LoginPresenter, private val kind: Int) : AsyncTaskCallback<Boolean> {

    override fun onResult(result: Boolean?) {
        presenter.setLoginInProgress(false)
        Handler(Looper.getMainLooper()).post(RegistrationResultRunnable(result, kind, presenter))
    }
}
