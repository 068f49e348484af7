/*
 * Builds the password sign-in screen the same way as the forgot-password screen, but gives a
 * LoginFormViewModel the whole user, and routes the login outcome back to the host activity. The
 * start, success and failure callbacks do nothing here. Completion either finishes the activity or
 * opens home, and the subtitle leads to the forgot-password flow.
 */
package app.auth.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.auth.AuthManager
import app.auth.model2.User2
import app.auth.viewmodel.FormViewModel
import app.auth.login.LoginFormViewModel
import app.databinding.SingleItemBinding
import app.player.PlayerController
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import passwordnav.PasswordNavigator
import presenter.BasePresenter
import com.renvolia.framework.firebaseauth.controller.activity.AuthBaseActivity

class PasswordFragment : BaseAuthFragment(), LoginNavigator, BasePresenter.PresenterView<LoginFormViewModel> {

    override fun bindViewModel(vm: PlayerController) {
        val formVm = vm as LoginFormViewModel
        (binding as SingleItemBinding?)?.setViewModel(formVm)
    }

    override fun onCreateBinding(inflater: LayoutInflater, container: ViewGroup): ViewDataBinding {
        return DataBindingUtil.inflate<SingleItemBinding>(inflater, R.layout.fragment_at_password,
                container, false)
    }

    /**
     * setUser and the other setters all run before initialiseFields. Labels and URLs become empty
     * lists when AppInstance.instance is null.
     */
    override fun createViewModel(): FormViewModel {
        val vm = LoginFormViewModel()
        vm.navigator = this
        val mgr = AuthManager.getInstance()
        val user: User2 = mgr.afbUser
        val labels = AppInstance.instance?.labels ?: arrayListOf()
        val urls = AppInstance.instance?.urls ?: arrayListOf()
        vm.setLabels(labels)
        vm.setWebsiteUrls(urls)
        vm.setUser(user)
        vm.initialiseFields()
        return vm
    }

    override fun onViewReady() {
        Navigation.update(requireContext())
    }

    override fun onLoginStarted() {
    }

    override fun onLoginSucceeded() {
    }

    override fun onLoginFailed() {
    }

    /** The form shows the error on its field (LoginFormViewModel.showError) */
    override fun showError(message: String?) {
    }

    override fun onLoginComplete() {
        activity?.finish()
    }

    /**
     * This is a safe cast: if the host is not an AuthBaseActivity, nothing happens and the
     * activity stays open.
     */
    override fun onLoginCompleteWhileNavigating() {
        (activity as? AuthBaseActivity<*, *, *>)?.openHome()
    }

    /**
     * The forgot-password flow opens only when the host activity implements
     * PasswordNavigator.Listener; otherwise the click is ignored.
     */
    override fun onSubtitleClicked() {
        (activity as? PasswordNavigator.Listener)?.onForgotPassword()
    }
}
