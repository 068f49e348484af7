package app.auth.login

import android.os.Handler
import android.os.Looper
import app.auth.base.LoginViewModel
import app.auth.model2.User2
import app.callbacks.DispatchingCallback
import logging.Logger
import app.tasks.DispatchTask
import com.bellavex.model.api.Api
import com.bellavex.model.user.ShuffleUser

class LoginFormViewModel : LoginViewModel<Any>() {
    var pendingMessages : MutableList<String> = mutableListOf()
    var pendingErrors : MutableList<String> = mutableListOf()

    companion object {
        const val PAT_DEFAULT_IDLE = 0
    }

    override fun onLoginComplete(result : User2) {
        setLoading(true)
        Logger.info(this, "AFB:- login complete, get user token from API...")
        Api.getUserToken(result.uid, DispatchingCallback(this, 4))
    }

    fun completeLogin(result : ShuffleUser?) {
        setLoading(false)
        Handler(Looper.getMainLooper()).post(
            DispatchTask(result, 1, this)
        )
    }

    fun onUserReceived(result : ShuffleUser?) {
        if (result != null) {
            Logger.info(this, "AFB:- User information updated completing login")
            super.onLoginComplete(result)
        } else {
            Logger.error(this, "AFB:- Error: Could not retrieve user information from API")
            showError("Error: Could not retrieve user information")
        }
    }
}
