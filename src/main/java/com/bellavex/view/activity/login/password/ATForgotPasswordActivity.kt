/*
 * Hosts the forgot-password screen on ContentFragmentActivity, typed with ForgotPasswordViewModel
 * and ForgotPasswordFragment. createViewModel builds the view model, sets this activity as its
 * listener, runs init and then calls onForgotPasswordStarted through the listener. bindViewModel
 * hands the view model to the layout created by createBinding.
 */
package com.bellavex.view.activity.login.password

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.ModelIncludeBinding
import com.nornevan.c98fm.R
import component.BindingComponent
import host.ContentHost
import app.base.BaseViewModel
import passwordnav.ForgotPasswordNavigator
import app.ui.ContentFragmentActivity
import app.auth.fragments.ForgotPasswordFragment
import passwordvm.ForgotPasswordViewModel
import screen.ScreenViewModel

class ATForgotPasswordActivity : ContentFragmentActivity<ForgotPasswordViewModel, ViewDataBinding, Class<ForgotPasswordFragment>>(), ForgotPasswordNavigator.Callbacks,
    ContentHost.Listener {
    override val fragmentClass: Class<ForgotPasswordFragment>
        get() = ForgotPasswordFragment::class.java

    override fun bindViewModel(vm: BaseViewModel<*>) {
        val vm2 = vm as ForgotPasswordViewModel
        // This layout's variable is model, not viewModel; a null binding skips the assignment, and
        // a non-ModelIncludeBinding throws ClassCastException.
        val aWViewModel1 = binding as ModelIncludeBinding?
        if (aWViewModel1 != null) {
            aWViewModel1.model = vm2
        }
    }

    override fun createBinding(): ViewDataBinding {
        return DataBindingUtil.setContentView(
            this,
            R.layout.activity_at_forgot_password,
            BindingComponent.getInstance()
        )
    }

    override fun createViewModel(): ScreenViewModel {

        val viewModel: ForgotPasswordViewModel = ForgotPasswordViewModel()


        viewModel.listener = this
        viewModel.adsListener = null
        viewModel.init()
        val listener: BaseViewModel.Listener? = viewModel.listener
        // The listener is read after init, so it must still implement
        // ForgotPasswordNavigator.Callbacks at that point or the cast throws.
        if (listener != null) (listener as ForgotPasswordNavigator.Callbacks).onForgotPasswordStarted()
        return viewModel

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
