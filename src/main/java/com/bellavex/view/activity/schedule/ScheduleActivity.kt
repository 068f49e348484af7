/*
 * Hosts a ScheduleFragment in a data-bound frame that also carries a CloseViewModel. onCreate
 * creates the view model, sets the activity as its listener, binds it through bindViewModel and
 * then adds the fragment.
 */
package com.bellavex.view.activity.schedule

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import close.CloseViewModel
import com.nornevan.c98fm.R
import com.bellavex.view.activity.base.BaseActivity
import app.databinding.FrameBinding
import schedule.ScheduleFragment

open class ScheduleActivity : BaseActivity(), CloseViewModel.CloseCallbacks {

    private lateinit var binding: FrameBinding

    // <editor-fold desc="LC">

    final override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // This returns before the layout is set, so binding stays uninitialised and nothing below
        // may run in that case.
        if (shouldAbortCreate()) return

        binding = DataBindingUtil.setContentView(this, R.layout.activity_schedule)

        // create the view model
        val viewModel = ViewModelProvider(this).get(CloseViewModel::class.java)

        // set the listener
        viewModel.listener = this

        // bind up
        bindViewModel(viewModel)

        // bind to the lifecycle
        binding.lifecycleOwner = this

        // attach fragment

        if (savedInstanceState == null) {
            // This runs only on a fresh start. After recreation the fragment manager restores the
            // fragment itself, and adding another would stack a duplicate in lytContentFrame.
            supportFragmentManager.beginTransaction()
                .add(R.id.lytContentFrame, ScheduleFragment(), null)
                .commit()
        }

    }

    // </editor-fold>

    // <editor-fold desc="Interface Implementation">

    final override fun bindViewModel(vm: ViewModel) {
        // Any view model other than a CloseViewModel makes this cast throw.
        binding.setViewModel(vm as CloseViewModel)
    }

    // </editor-fold>

}
