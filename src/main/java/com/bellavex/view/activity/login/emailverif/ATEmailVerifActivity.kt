/*
 * Hosts the email-verification screen by giving its base activity the fragment class, a
 * data-binding layout and a new EmailVerifViewModel. createViewModel makes this activity the
 * listener before init and then announces the start through that listener. bindViewModel places
 * the view model into the BaseViewBinding returned by createBinding.
 */
package com.bellavex.view.activity.login.emailverif

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.BaseViewBinding
import com.nornevan.c98fm.R
import component.BindingComponent
import emailverifnav.EmailVerifNavigator
import emailverifscreen.BaseEmailVerifActivity
import emailverifui.EmailVerifFragment
import emailverifvm.EmailVerifViewModel
import host.ContentHost
import app.base.BaseViewModel
import screen.ScreenViewModel

class ATEmailVerifActivity : BaseEmailVerifActivity(), EmailVerifNavigator.Callbacks,
    ContentHost.Listener {
    override val fragmentClass: Class<EmailVerifFragment>
        get() = EmailVerifFragment::class.java

    override fun bindViewModel(vm: BaseViewModel<*>) {
        val aWViewModel = vm as EmailVerifViewModel
        // The nullable cast lets a missing binding through, so nothing is assigned; a binding of
        // another type throws ClassCastException.
        val aWViewModel1 = binding as BaseViewBinding?
        if (aWViewModel1 != null) {
            aWViewModel1.viewModel = aWViewModel
        }
    }

    override fun createBinding(): ViewDataBinding {
        return DataBindingUtil.setContentView(
            this,
            R.layout.activity_at_email_verif,
            BindingComponent.getInstance()
        )
    }

    override fun createViewModel(): ScreenViewModel {

        val viewModel: EmailVerifViewModel = EmailVerifViewModel()


        viewModel.listener = this
        viewModel.adsListener = null
        viewModel.init()
        val listener: BaseViewModel.Listener? = viewModel.listener
        // The listener is read after init, and whatever object it holds must implement
        // EmailVerifNavigator.Callbacks for onEmailVerifStarted to run.
        if (listener != null) (listener as EmailVerifNavigator.Callbacks).onEmailVerifStarted()
        return viewModel

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
