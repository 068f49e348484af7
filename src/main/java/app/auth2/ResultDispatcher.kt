/*
 * Routes one async result to one of three owners, picked by the constructor's kind value. Each
 * branch casts owner to the type it expects, so a kind that does not match the owner type throws
 * ClassCastException at the first cast.
 */
package app.auth2

import android.os.Handler
import android.os.Looper
import app.actions2.MiscActionRunnable
import app.auth.AsyncTaskCallback
import app.auth.AuthManager
import com.bellavex.model.series.SeriesItem
import onboarding.SignUpViewModel
import app.viewmodel.OnboardingViewModel

// One callback type shared by several call sites; kind selects the owner type and handling
class ResultDispatcher(private val owner: Any, private val kind: Int) : AsyncTaskCallback<Any?> {

    /**
     * Kind 0 reads result as a nullable login result, and kind 1 ignores result. Any other kind,
     * not only 2, takes the sign-up path.
     */
    override fun onResult(result: Any?) {
        when (kind) {
            0 -> {
                owner as OnboardingViewModel
                // A null result skips the whole block, so neither the listener nor loading is
                // touched.
                val loginResult = result as AuthManager.LoginResult?
                loginResult?.let {
                    // With no error and a non-null user, the branch returns early. The error and
                    // finish steps below therefore run only when there is an error or no user. For
                    // provider "firebase", saveUser(null) is called first.
                    if (it.error == null) {
                        it.user?.let {
                            if (it.provider == "firebase") {
                                AuthManager.saveUser(null)
                                owner.viewListener?.onFinished()
                                owner.loading.l(false)
                            } else {
                                owner.viewListener?.onFinished()
                            }
                            owner.loading.l(false)
                            return
                        }
                    }
                    it.error?.let {
                        owner.viewListener?.onError(it)
                    }
                    owner.viewListener?.onFinished()
                    owner.loading.l(false)
                }
            }
            1 -> {
                owner as SeriesItem
                owner.selected.value = true
            }
            else -> {
                owner as SignUpViewModel
                owner.setBusy(false)
                // The runnable built from owner and 2 is queued on the main looper, so it runs
                // after this call returns.
                Handler(Looper.getMainLooper()).post(MiscActionRunnable(owner, 2))
            }
        }
    }

}
