/*
 * Hosts the account-creation screen by giving its base activity the fragment class to show, a
 * data-binding layout and a new AccountCreateViewModel. createViewModel sets this activity as the
 * view model's listener before init, then reports the start through that listener. bindViewModel
 * puts the view model into the binding that createBinding produced.
 */
package com.bellavex.view.activity.login.account

import accountcreatenav.AccountCreateNavigator
import accountcreatescreen.BaseAccountCreateActivity
import accountcreateui.AccountCreateFragment
import accountcreatevm.AccountCreateViewModel
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.ViewModelBinding
import com.nornevan.c98fm.R
import component.BindingComponent
import host.ContentHost
import app.base.BaseViewModel
import screen.ScreenViewModel

class ATAccountCreateActivity : BaseAccountCreateActivity(), AccountCreateNavigator.Callbacks, ContentHost.Listener {
    override val fragmentClass: Class<AccountCreateFragment>
        get() = AccountCreateFragment::class.java

    override fun bindViewModel(vm: BaseViewModel<*>) {
        val aWViewModel = vm as AccountCreateViewModel
        // A null binding passes the nullable cast and the assignment is skipped; a non-null
        // binding of another type throws ClassCastException.
        val aWViewModel1 = binding as ViewModelBinding?
        if (aWViewModel1 != null) {
            aWViewModel1.viewModel = aWViewModel
        }
    }

    override fun createBinding(): ViewDataBinding {
        return DataBindingUtil.setContentView(
            this,
            R.layout.activity_at_account_create,
            BindingComponent.getInstance()
        )
    }

    override fun createViewModel(): ScreenViewModel {

        val viewModel: AccountCreateViewModel = AccountCreateViewModel()


        viewModel.listener = this
        // This screen registers no adsListener on its view model.
        viewModel.adsListener = null
        viewModel.init()
        val listener: BaseViewModel.Listener? = viewModel.listener
        // The listener is read back after init, so it is whatever init left there; when it is
        // non-null it must implement AccountCreateNavigator.Callbacks or the cast throws.
        if (listener != null) (listener as AccountCreateNavigator.Callbacks).onAccountCreateStarted()
        return viewModel

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
