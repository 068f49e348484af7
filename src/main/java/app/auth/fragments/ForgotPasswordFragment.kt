/*
 * Builds the forgot-password screen: it inflates the layout, creates a ForgotPasswordViewModel
 * seeded with shared labels, website URLs and the signed-in user's email, and binds that view
 * model into the layout. The fragment registers itself as the view model's navigator.
 */
package app.auth.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.auth.AuthManager
import app.auth.model2.User2
import app.auth.viewmodel.FormViewModel
import app.auth.viewmodel.ForgotPasswordViewModel
import app.databinding.ReversedItemBinding
import app.player.PlayerController
import com.nornevan.c98fm.R
import com.bellavex.AppInstance

class ForgotPasswordFragment : BaseFormFragment(), FormViewModel.Navigator {

    override fun bindViewModel(vm: PlayerController) {
        val formVm = vm as ForgotPasswordViewModel
        (binding as ReversedItemBinding?)?.setViewModel(formVm)
    }

    override fun onCreateBinding(inflater: LayoutInflater, container: ViewGroup): ViewDataBinding {
        return DataBindingUtil.inflate<ReversedItemBinding>(inflater, R.layout.fragment_at_forgot_password,
                container, false)
    }

    /**
     * The navigator is set first, and labels and URLs fall back to empty lists when
     * AppInstance.instance is null. initialiseFields runs last, after labels, URLs and email are
     * all set.
     */
    override fun createViewModel(): FormViewModel {
        val vm = ForgotPasswordViewModel()
        vm.navigator = this
        val mgr = AuthManager.getInstance()
        val user: User2 = mgr.afbUser
        val labels = AppInstance.instance?.labels ?: arrayListOf()
        val urls = AppInstance.instance?.urls ?: arrayListOf()
        vm.setLabels(labels)
        vm.setWebsiteUrls(urls)
        vm.email = user.email
        vm.initialiseFields()
        return vm
    }

    override fun onViewReady() {
        Navigation.update(requireContext())
    }
}
