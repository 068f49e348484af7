package accountcreatevm

import accountcreatenav.AccountCreateNavigator
import android.util.Patterns
import app.auth.AsyncTaskCallback
import app.auth.AuthManager
import java.lang.ref.WeakReference
import screen.ScreenViewModel

/** The create-account screen: the new account's name, e-mail address and password. */
class AccountCreateViewModel : ScreenViewModel() {

    var name: String? = null
    var email: String? = null
    var password: String? = null
    var error: String? = null
        private set

    /** The account being made: held here, the manager keeps only a weak reference to it */
    private var signUp: AsyncTaskCallback<AuthManager.LoginResult>? = null

    /** Creates the account once the fields are filled in right, then goes on to verify the address */
    override fun onPrimaryAction() {
        error = when {
            name.isNullOrBlank() -> "Please enter your name"
            email.isNullOrBlank() || !Patterns.EMAIL_ADDRESS.matcher(email!!).matches() -> "Please enter a valid e-mail address"
            (password?.length ?: 0) < MIN_PASSWORD_LENGTH -> "Please enter a password of at least $MIN_PASSWORD_LENGTH characters"
            else -> null
        }
        if (error != null) return
        val user = AuthManager.getInstance().afbUser
        user.setProvider("password")
        user.setName(name)
        user.setEmail(email)
        user.setPassword(password)
        val callback = AsyncTaskCallback<AuthManager.LoginResult> { result ->
            signUp = null
            error = result?.error?.localizedMessage
            if (result?.error == null && result?.user != null) (listener as? AccountCreateNavigator.Callbacks)?.onAccountCreated()
        }
        signUp = callback
        AuthManager.getInstance().login(user, WeakReference(callback))
    }

    companion object {
        const val MIN_PASSWORD_LENGTH = 6
    }
}
