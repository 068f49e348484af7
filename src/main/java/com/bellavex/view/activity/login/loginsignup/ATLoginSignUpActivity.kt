/*
 * Hosts the login/sign-up screen on BaseLoginActivity, building and binding a LoginSignUpViewModel
 * the same way as the other login screens. It differs in two ways. createViewModel calls onRetry
 * on the listener after init. The back key is also blocked unless the screen was opened from the
 * account flow. That choice lives in the shared AccountFlow.startedFromAccount flag, which
 * onCreate sets from the launch intent.
 */
package com.bellavex.view.activity.login.loginsignup

import android.os.Bundle
import android.view.KeyEvent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.DetailBaseBinding
import com.nornevan.c98fm.R
import component.BindingComponent
import host.ContentHost
import loginscreen.BaseLoginActivity
import loginsignupui.LoginSignUpFragment
import loginsignupvm.LoginSignUpViewModel
import app.base.BaseViewModel
import ui.BasePresenter
import screen.ScreenViewModel
import session.AccountFlow

class ATLoginSignUpActivity : BaseLoginActivity(), BasePresenter.Callbacks,
    ContentHost.Listener {
    override val fragmentClass: Class<LoginSignUpFragment>
        get() = LoginSignUpFragment::class.java

    override fun bindViewModel(vm: BaseViewModel<*>) {
        val aWViewModel = vm as LoginSignUpViewModel
        val aWViewModel1 = binding as DetailBaseBinding?
        if (aWViewModel1 != null) {
            // The binding is set through setViewModel; a null binding skips it, and a binding that
            // is not a DetailBaseBinding makes the cast throw.
            aWViewModel1.setViewModel(aWViewModel)
        }
    }

    override fun createBinding(): ViewDataBinding {
        return DataBindingUtil.setContentView(
            this,
            R.layout.activity_at_login_sign_up,
            BindingComponent.getInstance()
        )
    }

    override fun createViewModel(): ScreenViewModel {
        val viewModel: LoginSignUpViewModel = LoginSignUpViewModel()

        viewModel.listener = this
        viewModel.adsListener = null
        viewModel.init()
        val listener: BaseViewModel.Listener? = viewModel.listener
        // After init the listener, normally this activity, is cast to BasePresenter.Callbacks and
        // onRetry is invoked.
        if (listener != null) (listener as BasePresenter.Callbacks).onRetry()
        return viewModel

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        // Without extras the flag is left untouched, so it keeps whatever value an earlier screen
        // stored; with extras but no key it becomes false.
        if (extras != null) {
            AccountFlow.startedFromAccount = extras.getBoolean("started_from_account", false)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the key. With startedFromAccount false, pressing back does
        // nothing; with true, or for any other key, the base class handles the event.
        return if (keyCode == KeyEvent.KEYCODE_BACK && (!AccountFlow.startedFromAccount)) true else super.onKeyDown(
            keyCode,
            event
        )
    }
}
