package accountcreateui

import accountcreatevm.AccountCreateViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.auth.AuthManager
import app.auth.model.SignUpFormModel
import app.auth.model2.User2
import app.databinding.EditFormBinding
import com.nornevan.c98fm.R
import com.renvolia.framework.firebaseauth.controller.activity.AuthBaseActivity
import userform.UserFormModel

/**
 * The create-account form, shown in the create-account screen: its binding shows the sign-up form for the address
 * typed on the log-in screen and, once the fields are valid, hands the user written from them to the screen's view
 * model, which makes the account.
 */
class AccountCreateFragment : Fragment(R.layout.fragment_at_account_create), SignUpFormModel.ValidationListener,
    UserFormModel.Callback {

    val form = SignUpFormModel()

    var binding: EditFormBinding? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DataBindingUtil.inflate<EditFormBinding>(inflater, R.layout.fragment_at_account_create, container, false)
        form.user = AuthManager.getInstance().afbUser
        form.email = form.user?.email
        form.listener = this
        b.setViewModel(form)
        binding = b
        return b.root
    }

    /** The errors of the last check go; the check shows them again where a field is still wrong */
    override fun onValidationStarted() {
        binding?.nameInput?.error = null
        form.notifyPropertyChanged(PASSWORD_ERROR)
    }

    /** The password's error is set by the check: the field shows it */
    override fun onPasswordInvalid() {
        form.notifyPropertyChanged(PASSWORD_ERROR)
    }

    /** The form shows the confirmation's error itself */
    override fun onConfirmPasswordInvalid() {
    }

    /** The new password's field (the form's first) shows the mismatch */
    override fun onPasswordMismatch() {
        binding?.nameInput?.error = getString(R.string.login_password_mismatch)
    }

    override fun onSubmit(user: User2?) {
        val viewModel = (activity as? AuthBaseActivity<*, *, *>)?.viewModel as? AccountCreateViewModel ?: return
        viewModel.name = user?.name
        viewModel.email = user?.email
        viewModel.password = user?.password
        viewModel.onPrimaryAction()
    }

    companion object {
        /** The binding's id of the form's password error */
        const val PASSWORD_ERROR = 42
    }
}
