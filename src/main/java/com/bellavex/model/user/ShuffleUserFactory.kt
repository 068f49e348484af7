/*
 * Makes each new User2 requested through UserFactory a fresh ShuffleUser.
 */
package com.bellavex.model.user

import app.auth.model2.User2
import app.auth.model2.UserFactory

object ShuffleUserFactory : UserFactory {

    override fun newInstance(): User2 {
        return ShuffleUser()
    }

}
