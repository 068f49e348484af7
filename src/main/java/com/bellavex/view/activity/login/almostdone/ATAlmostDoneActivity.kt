/*
 * Hosts the almost-done screen by giving its base activity the fragment class, a data-binding
 * layout and a new AlmostDoneViewModel. createViewModel registers this activity as the listener
 * before init and then signals the start through that listener. bindViewModel stores the view
 * model in the ViewModelBinding2 produced by createBinding.
 */
package com.bellavex.view.activity.login.almostdone

import almostdonenav.AlmostDoneNavigator
import almostdonescreen.BaseAlmostDoneActivity
import almostdoneui.AlmostDoneFragment
import almostdonevm.AlmostDoneViewModel
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.ViewModelBinding2
import com.nornevan.c98fm.R
import component.BindingComponent
import host.ContentHost
import app.base.BaseViewModel
import screen.ScreenViewModel

class ATAlmostDoneActivity : BaseAlmostDoneActivity(), AlmostDoneNavigator.Callbacks,
    ContentHost.Listener {
    override val fragmentClass: Class<AlmostDoneFragment>
        get() = AlmostDoneFragment::class.java

    override fun bindViewModel(vm: BaseViewModel<*>) {
        val aWViewModel1 = vm as AlmostDoneViewModel
        // A null binding skips the assignment, while a non-null binding that is not a
        // ViewModelBinding2 makes the cast throw.
        val aWViewModel2 = binding as ViewModelBinding2?
        if (aWViewModel2 != null) {
            aWViewModel2.viewModel = aWViewModel1
        }
    }

    override fun createBinding(): ViewDataBinding {
        return DataBindingUtil.setContentView(
            this,
            R.layout.activity_at_almost_done,
            BindingComponent.getInstance()
        )
    }

    override fun createViewModel(): ScreenViewModel {
        val viewModel: AlmostDoneViewModel = AlmostDoneViewModel()

        viewModel.listener = this
        viewModel.adsListener = null
        viewModel.init()
        val listener: BaseViewModel.Listener? = viewModel.listener
        // The listener is read after init, so a listener replaced during init is the one that is
        // cast to AlmostDoneNavigator.Callbacks and told the screen started.
        if (listener != null) (listener as AlmostDoneNavigator.Callbacks).onAlmostDoneStarted()
        return viewModel

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
