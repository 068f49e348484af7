/*
 * Shows the Android Auto lock screen. onCreate inflates the data-bound layout, gets the
 * activity-scoped view model, registers itself as the listener and flushes pending bindings, and
 * back presses do nothing.
 */
package com.renvolia.framework.androidauto.view.activity.androidautolockscreen

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.nornevan.c98fm.R
import layoutbinding.ActivityAndroidAutoLockScreenBinding
import lockscreen.AndroidAutoLockScreenViewModel
import com.bellavex.view.activity.base.BaseActivity
import app.base.BaseViewModel

/**
 * Android Auto lock screen activity.
 */
class AndroidAutoLockScreenActivity : BaseActivity(), BaseViewModel.ViewModelListener<AndroidAutoLockScreenViewModel> {

    lateinit var binding: ActivityAndroidAutoLockScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_android_auto_lock_screen)
        // bindViewModel reads binding, so it must run after binding is assigned above;
        // ViewModelProvider(this) keeps the view model across configuration changes.
        with(ViewModelProvider(this).get(AndroidAutoLockScreenViewModel::class.java)) {
            listener = this@AndroidAutoLockScreenActivity
            bindViewModel(this)
        }
        binding.lifecycleOwner = this
    }

    /**
     * Makes pending data-binding expressions evaluate now instead of on the next frame.
     */
    override fun bindViewModel(viewModel: ViewModel) {
        binding.executePendingBindings()
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }

}
