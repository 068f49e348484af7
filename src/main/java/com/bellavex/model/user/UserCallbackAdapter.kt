package com.bellavex.model.user

import android.util.Pair
import app.auth.AsyncTaskCallback
import java.io.Serializable
import app.auth.login.LoginFormViewModel

// Shared callback: branch 0 reports a station update result, any other branch notifies the login form
class UserCallbackAdapter(val owner: Any, val argument: Serializable, val branch: Int) : AsyncTaskCallback<Any?> {
	override fun onResult(value: Any?) {
		when(branch) {
			// Branch 0 requires owner to be an AsyncTaskCallback and argument a String; any other
			// type throws ClassCastException.
			0 -> User.updateStationsResult(this.owner as AsyncTaskCallback<Any?>, this.argument as String, value as Pair<Boolean?,String?>?)
			else -> (this.owner as LoginFormViewModel).onUserReceived(this.argument as ShuffleUser)
		}
	}
}
