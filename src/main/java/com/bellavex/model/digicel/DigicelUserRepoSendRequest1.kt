package com.bellavex.model.digicel

import android.util.Pair
import com.bellavex.model.database.DatabaseManagerFactory
import com.bellavex.model.user.ShuffleUser
import logging.Logger

/**
 * The Digicel login request's step after the user token was asked for: an empty token ends it without a user;
 * otherwise the user is refreshed from the API. [onUser] gets the user, or null.
 */
class DigicelUserRepoSendRequest1(private val onUser: (ShuffleUser?) -> Unit) {

    fun onTokenValidated(result: Pair<*, *>?) {
        if ((result?.second as CharSequence?).isNullOrEmpty()) {
            Logger.i(this, "AFB:- User token is empty")
            onUser(null)
        } else {
            Logger.i(this, "AFB:- User token is not empty updating user details")
            DatabaseManagerFactory.getDatabase().refreshUserFromAPI { user -> onUser(user) }
        }
    }
}
