package onboarding

import app.auth.callbacks.LoginPresenter

/**
 * Hands a registration's result to the login presenter on the main thread; [kind] tells which result
 * (1: the user's registration).
 */
class RegistrationResultRunnable(
    private val success: Boolean?,
    private val kind: Int,
    private val presenter: LoginPresenter
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> presenter.onRegisterResult(success)
            else -> presenter.setLoginInProgress(false)
        }
    }
}
