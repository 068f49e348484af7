package app.auth.fragments

import android.widget.Toast
import app.auth.viewmodel.FormViewModel

/** Base of the account forms: an error is shown to the user, a submitted form closes its screen. */
abstract class BaseFormFragment : BaseAuthFragment(), FormViewModel.Navigator {

    override fun onFormError(message: String?) {
        val context = context ?: return
        if (!message.isNullOrEmpty()) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun onFormSubmitted() {
        Navigation.update(requireContext())
        activity?.finish()
    }
}
