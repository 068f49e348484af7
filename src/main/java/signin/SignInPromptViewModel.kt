package signin

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.w_2
import app.base.BaseViewModel

/**
 * The prompt shown to a guest whose free launches are used up: sign in, or read the terms and privacy pages
 */
class SignInPromptViewModel : BaseViewModel<SignInPromptViewModel.Callbacks>() {

    /** The prompt's buttons */
    interface SignInPromptView {
        fun close()

        fun onSignInClicked()
    }

    /** The screen showing the prompt */
    interface Callbacks : SignInPromptView {
        fun bindViewModel(vm: ViewModel)

        /** Signs the guest out and starts the app again at sign in */
        fun relaunchForSignIn()

        override fun onSignInClicked() = relaunchForSignIn()

        override fun close() {
            (this as? Activity)?.finish()
        }
    }

    /** The guest's launches left */
    @JvmField
    val remainingLaunches = w_2<Int>()

    /** The launches left, as the prompt's message shows them */
    @JvmField
    val streamsTitle: w_2<Int> = remainingLaunches

    /** The titles of the links under the prompt (terms, privacy) */
    var labels: List<String> = arrayListOf()

    /** The links' addresses */
    var urls: List<String> = arrayListOf()

    val loginLinkTexts: List<String>
        get() = labels

    val loginLinkKeys: List<String>
        get() = urls
}
