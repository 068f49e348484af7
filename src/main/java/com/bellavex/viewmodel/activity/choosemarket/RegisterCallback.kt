/*
 * Handles the registration outcome for ChooseMarketActivityVM (kind 0) and a pair result for
 * SignUpViewModel (any other kind). For the view model, it logs the flag and then refreshes the
 * token for the user's uid. MainThreadCallback carries the flag on to the feed reload.
 */
package com.bellavex.viewmodel.activity.choosemarket

import android.util.Pair

import app.auth.AsyncTaskCallback

import com.bellavex.model.api.Api
import com.bellavex.model.database.DatabaseManagerFactory

import app.auth.UserRefreshCallback

import onboarding.SignUpViewModel

import logging.Logger

class RegisterCallback(private val target: Any, private val kind: Int) : AsyncTaskCallback<Any> {
    override fun onResult(result: Any?) {
        when (kind) {
            0 -> (target as ChooseMarketActivityVM).run {
                val success = result as Boolean?
                Logger.debug(
                    ref = this, message = "Anonymous user registered with API, success == ${success ?: false}"
                )
                // A null result throws here, after the first log line, so the token refresh never
                // starts.
                val registered: Boolean = success!!
                Logger.debug(
                    ref = this,
                    message = "AFB:- Anonymous user registered, get user token from API and handle guest sign up competition..."
                )
                Api.refreshUserToken(
                    user?.uid, MainThreadCallback(
                        registered,
                        this@run
                    )
                )
            }

            else -> (target as SignUpViewModel).run {
                // The result must be a Pair, or the cast throws. After that, the user is refreshed
                // from the API through UserRefreshCallback kind 2.
                result as Pair<*, *>
                DatabaseManagerFactory.getDatabase()
                    .refreshUserFromAPI(UserRefreshCallback(this, 2))
            }
        }
    }
}
