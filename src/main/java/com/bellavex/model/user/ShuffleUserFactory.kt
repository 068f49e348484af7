package com.bellavex.model.user

import auth.User
import app.auth.model2.UserFactory

object ShuffleUserFactory : UserFactory {

    override fun newInstance(): User {
        return ShuffleUser()
    }

}
