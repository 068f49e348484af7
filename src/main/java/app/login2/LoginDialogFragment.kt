/*
 * Shows a login form as a page of the debug dialog, backed by a LoginViewModel through data
 * binding. The fragment acts as the view model's LoginView: it receives the bound model, shows a
 * toast on a wrong password and forwards success to a parent fragment that implements
 * LoginListener.
 */
package app.login2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bo.LoginViewModel
import com.nornevan.c98fm.R
import com.renvolia.framework.debug.Debug
import textinput.DialogLoginBinding
import app.debug.dialog.DebugDialogContent

class LoginDialogFragment : Fragment(), LoginViewModel.LoginView, DebugDialogContent {

    /**
     * Falls back to an empty title when Debug has no context.
     */
    override fun getTitle() =
        Debug.context?.getString(R.string.debug_dialog_login_title) ?: ""


    private lateinit var binding: DialogLoginBinding

    private lateinit var viewModel: LoginViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned before the view model is requested, so bindViewModel finds the
        // lateinit field set even if setLoginView calls it at once.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_dialog_login,
            parent,
            false
        )
        // The view model hands itself back through bindViewModel
        viewModel = ViewModelProvider(this)[LoginViewModel::class.java].apply {
            setLoginView(this@LoginDialogFragment)
        }
        // Lets LiveData used in the layout update with this fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun bindViewModel(viewModel: ViewModel) {
        binding.viewModel = viewModel as LoginViewModel
    }


    override fun showLoginError() {
        Toast.makeText(context, R.string.debug_login_incorrect_password, Toast.LENGTH_SHORT).show()
    }

    override fun onLoginSucceeded() {
        val parent = parentFragment
        // Without a LoginListener parent, a successful login goes unreported.
        if (parent != null && parent is LoginListener)
            parent.onLoginSucceeded()
    }

}
