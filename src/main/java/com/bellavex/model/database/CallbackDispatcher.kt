/*
 * Hands one async result to a receiver picked by the integer kind given at construction, casting
 * the stored target and the result to the types that kind expects. Kind 0 serves a user listener,
 * 1 a login activity, 2 a launch presenter, 3 a podcast view model, and every other value a
 * sign-up view model.
 */
package com.bellavex.model.database

import androidx.activity.g_2
import app.auth.AsyncTaskCallback
import app.auth.AuthManager
import app.auth.model2.UserListener
import auth.LaunchPresenter
import com.bellavex.model.user.ShuffleUser
import com.bellavex.view.activity.digicellogin.DigicelLoginActivity
import onboarding.SignUpViewModel
import podcast.detail.PodcastDownloadViewModel
import logging.Logger

internal class CallbackDispatcher(
    private val target: Any?, private val kind: Int
) : AsyncTaskCallback<Any?> {
    /**
     * Except for kind 0, whose cast allows null, a target of another type, or a null target,
     * throws at the cast.
     */
    override fun onResult(result: Any?) {
        when (kind) {
            0 -> {
                val readCallback = target as UserListener?
                val user = result as ShuffleUser?
                if (user == null) {
                    // A null result means no user was produced. A null listener makes this branch
                    // do nothing.
                    readCallback?.onCancelled()
                } else {
                    readCallback?.onDataChange(user)
                }
            }
            1 -> {
                val activity = target as DigicelLoginActivity
                // Kind 1 ignores the result entirely and only posts work to the activity's UI
                // thread.
                activity.runOnUiThread(g_2(activity, 6))
            }
            2 -> {
                val presenter = target as LaunchPresenter
                val r = result as AuthManager.LoginResult?
                if (r != null) {
                    val error = r.error
                    val user = r.user
                    if (error == null && user != null && r.type != null) {
                        presenter.onLoginSignUpComplete(user, r.type)
                    } else {
                        // This branch also runs when error is null but user or type is missing, so
                        // the handler can receive null.
                        presenter.handleLoginSignUpException(error)
                    }
                }
            }
            3 -> {
                val pdvm = target as PodcastDownloadViewModel
                val liked = result as Boolean?
                Logger.log(pdvm, "Like sent (${pdvm.likedState})")
                // The log line runs even for a null result. The state is only touched for a
                // non-null value.
                liked?.let { pdvm.likedState.l(it) }
            }
            else -> {
                val viewModel: SignUpViewModel = target as SignUpViewModel
                // Any kind above 3 or below 0 lands here. A null result counts as false.
                viewModel.handleRegistrationResult(result as Boolean? ?: false)
            }
        }
    }
}
