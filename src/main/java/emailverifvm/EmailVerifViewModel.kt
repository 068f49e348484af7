package emailverifvm

import androidx.lifecycle.w_2
import emailverifnav.EmailVerifNavigator
import screen.ScreenViewModel

/** The e-mail verification screen: the user confirms the address from the e-mail sent to it. */
class EmailVerifViewModel : ScreenViewModel() {

    /** Whether the user has confirmed the address */
    var verified = false
    var error: String? = null
        private set

    /** Whether the user's verification state is being reloaded (the screen's second button). */
    val loading = w_2(false)

    fun setLoading(isLoading: Boolean) {
        loading.postValue(isLoading)
    }

    /** Goes on once the address is verified */
    override fun onPrimaryAction() {
        error = if (verified) null else "Please verify your e-mail address using the link we sent you"
        if (verified) (listener as? EmailVerifNavigator.Callbacks)?.onEmailVerified()
        else (listener as? EmailVerifNavigator.Callbacks)?.showError(error)
    }
}
