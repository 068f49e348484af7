/*
 * Finishes registration on the thread that runs it. On success it saves the presenter's current
 * user. On failure it logs, reports a startup error and signs out.
 */
package auth

import app.auth.AuthManager
import logging.Logger

class RegistrationResultTask(

    val success: Boolean,

    val owner: LaunchPresenter

) : Runnable {
    override fun run() {
        owner.apply {

            if (success) {
                AuthManager.saveUser(currentUser)
                // View is nullable, so with no view attached only the save happens.
                view?.launchCarrierLogin()
            } else {
                Logger.error(this, "Error: There was a problem registering with API")
                view?.onStartupError(Exception("Error: There was a problem registering with API"))
                AuthManager.getInstance().signOut()
            }
        }
    }
}
