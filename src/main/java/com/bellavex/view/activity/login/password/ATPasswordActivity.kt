/*
 * Hosts the password screen on FragmentSwapActivity, typed with PasswordViewModel and
 * PasswordFragment. createViewModel registers this activity as listener before init and then
 * reports the start through PasswordNavigator.Listener. bindViewModel passes the view model to the
 * DetailPanelBinding from createBinding.
 */
package com.bellavex.view.activity.login.password

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.DetailPanelBinding
import com.nornevan.c98fm.R
import component.BindingComponent
import host.ContentHost
import app.base.BaseViewModel
import passwordnav.PasswordNavigator
import app.ui.FragmentSwapActivity
import app.auth.fragments.PasswordFragment
import passwordvm.PasswordViewModel
import screen.ScreenViewModel

class ATPasswordActivity : FragmentSwapActivity<PasswordViewModel, ViewDataBinding, Class<PasswordFragment>>(), PasswordNavigator.Listener,
    ContentHost.Listener {
    override val fragmentClass: Class<PasswordFragment>
        get() = PasswordFragment::class.java

    override fun bindViewModel(vm: BaseViewModel<*>) {
        val aWViewModel = vm as PasswordViewModel
        // A null binding is tolerated and nothing is set; any non-DetailPanelBinding binding
        // throws ClassCastException.
        val aWViewModel1 = binding as DetailPanelBinding?
        if (aWViewModel1 != null) {
            aWViewModel1.setViewModel(aWViewModel)
        }
    }

    override fun createBinding(): ViewDataBinding {
        return DataBindingUtil.setContentView(
            this,
            R.layout.activity_at_password,
            BindingComponent.getInstance()
        )
    }

    override fun createViewModel(): ScreenViewModel {
        val viewModel: PasswordViewModel = PasswordViewModel()


        viewModel.listener = this
        viewModel.adsListener = null
        viewModel.init()
        val listener: BaseViewModel.Listener? = viewModel.listener
        // This screen casts to PasswordNavigator.Listener, not a Callbacks type, so the listener
        // left after init must implement that interface.
        if (listener != null) (listener as PasswordNavigator.Listener).onPasswordStarted()
        return viewModel

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
