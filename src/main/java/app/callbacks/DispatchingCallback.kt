/*
 * Routes the result of one asynchronous task to one of several unrelated receivers, with type
 * choosing both what target is cast to and how r is read.
 */
package app.callbacks

import android.util.Pair
import app.auth.AsyncTaskCallback
import auth.LaunchPresenter
import app.auth.UserRefreshCallback
import logging.Logger
import app.auth.login.LoginFormViewModel
import category.DatabaseRefreshCallback
import com.bellavex.model.database.DatabaseManagerFactory
import com.bellavex.model.digicel.DigicelUserRepoSendRequest1
import com.bellavex.model.series.SeriesItem

class DispatchingCallback(val target: Any, val type: Int) : AsyncTaskCallback<Any?> {

    override fun onResult(r: Any?) {
        when (type) {
            // For type 0, r must be a Pair of a String and a Pair of two Strings.
            0 -> (target as DigicelUserRepoSendRequest1).onTokenValidated(r as Pair<String, Pair<String, String>>)
            1 -> {
                val presenter = target as LaunchPresenter
                // For type 1, r may be null: the log shows null as false, while the handler call
                // needs a non-null value.
                val success = r as Boolean?
                Logger.info(presenter, "Anonymous user registered with API, success == " + (success ?: false))
                presenter.handleShuffleGuestRegistrationResponse(success!!)
            }
            2 -> (target as SeriesItem).selected.value = false
            // Type 3 ignores r and starts a user refresh, passing target along with type 3.
            3 -> DatabaseManagerFactory.getDatabase().refreshUserFromAPI(DatabaseRefreshCallback(target, 3))
            else -> {
                // Any type other than 0 to 3 lands here; an empty or null token in pair.second
                // ends login with null, otherwise the user is refreshed first.
                val viewModel = target as LoginFormViewModel
                val pair = r as Pair<*, *>
                if (Logger.isNullOrEmpty(pair.second as String?)) {
                    Logger.info(viewModel, "AFB:- User token is empty")
                    viewModel.completeLogin(null)
                } else {
                    Logger.info(viewModel, "AFB:- User token is not empty updating user details")
                    DatabaseManagerFactory.getDatabase().refreshUserFromAPI(UserRefreshCallback(viewModel, 3))
                }
            }
        }
    }
}
