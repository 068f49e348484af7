/*
 * Sends an async result to one of four handlers chosen by the integer code. Code 0 starts consent
 * on a launch presenter. Code 1 marks a series item selected. Code 2 passes a Boolean to sign-up
 * retry. Any other code finishes a login.
 */
package auth

import app.auth.AsyncTaskCallback
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.user.ShuffleUser
import com.bellavex.model.user.User
import com.bellavex.model.user.UserCallbackAdapter
import app.auth.login.LoginFormViewModel
import onboarding.SignUpViewModel

/** Hands a callback result to [target]; [actionCallbackEnum] picks what is done with it. */
class ActionCallback(

    val target: Any,

    val actionCallbackEnum: Int) : AsyncTaskCallback<Any?> {

    /**
     * Target is cast without a check, so a target that does not match its code throws
     * ClassCastException.
     */
    override fun onResult(o: Any?) {
        when (this.actionCallbackEnum) {

            0 -> {
                (this.target as LaunchPresenter).initConsent()
            }

            1 -> {
                (this.target as SeriesItem).selected.value = true
            }

            // A null result becomes false, so the retry handler always gets a non-null Boolean.
            2 -> {
                (this.target as SignUpViewModel).handleRegistrationResultRetry(o as Boolean? ?: false)
            }

            else -> {

                (this.target as LoginFormViewModel).run {

                    // This branch expects a ShuffleUser, and a null or other result throws here.
                    val user = o as ShuffleUser

                    // google and facebook logins clear their provider first
                    if (user.provider == "google" || user.provider == "facebook") {
                        // Google and Facebook users go through the adapter with this view model
                        // and code 1, and completeLogin is not called directly.
                        val callback = UserCallbackAdapter(this, user, 1)
                        User.clearProvider(user, callback)
                    } else {
                        completeLogin(user)
                    }
                }
            }
        }
    }
}
