package com.bellavex.view.activity.restrictedcontent

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthManager
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import com.bellavex.model.api.Api
import com.bellavex.view.activity.base.BaseActivity
import com.renvolia.framework.core.Core
import com.renvolia.framework.player.Player
import app.databinding.SimpleItemBinding
import logging.Logger
import signin.SignInPromptViewModel

class RestrictedContentActivity : BaseActivity(), SignInPromptViewModel.Callbacks {

    private lateinit var binding: SimpleItemBinding

    // <editor-fold desc="LC">

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Returns before the layout is bound, so binding stays uninitialised and nothing below may
        // run or be called back.
        if (shouldAbortCreate()) return

        binding = DataBindingUtil.setContentView(this, R.layout.activity_restricted_content)

        // create the vm
        val viewModel = ViewModelProvider(this).get(SignInPromptViewModel::class.java)

        // set the listener
        viewModel.listener = this

        // pass the labels and urls to the vm
        val appInstance = AppInstance.instance

        // A missing app instance falls back to empty lists, so the view model never gets null
        // labels or urls.
        val labels = appInstance?.labels ?: arrayListOf()
        val urls = appInstance?.urls ?: arrayListOf()
        viewModel.labels = labels
        viewModel.urls = urls

        // work out the remaining launches
        val remainingLaunchesMLD = viewModel.remainingLaunches

        // get the total number of launches a guest is entitled to at this app
        var appLaunchCount = 3
        val config = Core.config
        if (config != null) {
            // The config value overrides the default of 3 only when it is present and not blank.
            val appLaunchCountStr = config.getValue("misc", "guestTrialExpiryPeriodLaunches")
            if (appLaunchCountStr.isNullOrBlank().not()) {
                try {
                    // A non-numeric value throws, is logged and leaves appLaunchCount at its
                    // previous value.
                    appLaunchCount = Integer.valueOf(appLaunchCountStr ?: "$appLaunchCount")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // get the number of guest logins
        var guestLogins = appInstance?.preferences?.getInt("GuestLogins", 0) ?: 0

        // calc the remaining launches (or default to 0)
        val remainingLaunches = appLaunchCount - guestLogins
        // Clamped at zero: with 3 allowed launches and 5 guest logins, -2 is shown as 0.
        remainingLaunchesMLD.value = if (remainingLaunches >= 0) remainingLaunches else 0

        // bind to listener
        viewModel.listener?.bindViewModel(viewModel)

        // bind to the lifecycle
        binding.lifecycleOwner = this

    }

    override fun finish() {
        super.finish()
        // Applied after super.finish so the closing activity slides down and the one below does
        // not animate.
        overridePendingTransition(R.anim.none, R.anim.slide_down)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.none, R.anim.slide_down)
    }

    // </editor-fold>

    // <editor-fold desc="Interface Implementation">

    override fun relaunchForSignIn() {
        Logger.d(this, "login()")

        // stop any playback
        Player.instance.stop()

        // sign out and clear the auth token
        AuthManager.getInstance().signOut()
        // Playback and auth are cleared before the relaunch so the new launch starts signed out.
        Api.clearUserAuthorizationToken()

        // restart the app
        val mStartActivity =
            baseContext.packageManager.getLaunchIntentForPackage(baseContext.packageName)
        mStartActivity?.putExtra("intent_force_sign_in", true)
        // If the package has no launch intent, nothing is started and the user stays here.
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // CLEAR_TOP removes activities above an existing launch activity in the task instead
            // of stacking a new copy on top.
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(mStartActivity)
        }

    }

    override fun bindViewModel(vm: ViewModel) {
        // Throws ClassCastException for any view model other than SignInPromptViewModel.
        binding.setViewModel(vm as SignInPromptViewModel)
    }

    // </editor-fold>

}
