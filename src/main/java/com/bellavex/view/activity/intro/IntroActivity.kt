/*
 * Runs the launch screen. onCreate wires a LaunchPresenter to the framework singletons, logs the
 * launch and asks BellavexLocationManager for the current location. The presenter then picks a
 * destination through one of four callbacks, each of which starts another activity and finishes
 * this one. onStart begins a Branch session and onNewIntent re-initialises it, both reporting to
 * the presenter's branchCallback. pendingReinit makes onResume post one extra binding refresh
 * after each onStart.
 */
package com.bellavex.view.activity.intro

import activity.CoreActivity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthManager
import auth.LaunchPresenter
import com.bellavex.AppInstance
import com.nornevan.c98fm.R
import com.bellavex.model.location.BellavexLocationManager
import com.bellavex.view.activity.digicellogin.DigicelLoginActivity
import com.bellavex.view.activity.home.HomeActivity
import com.bellavex.view.activity.onboarding.OnboardingActivity
import com.renvolia.framework.core.Core
import com.renvolia.framework.location.LocationManager
import com.renvolia.framework.player.Player
import app.databinding.IconBinding
import io.branch.referral.Branch
import logging.logDebug
import logging.logInfo

class IntroActivity : CoreActivity(), LaunchPresenter.LaunchView {

    lateinit var binding: IconBinding
    lateinit var viewModel: LaunchPresenter

    /**
     * Handler() binds to the looper of the thread that constructs the activity, which is the main
     * thread here.
     */
    val handler = Handler()

    /**
     * This is set in onStart and cleared in onResume. A resume after only a pause therefore posts
     * no extra refresh.
     */
    var pendingReinit = false

    override fun launchCarrierLogin() {
        logInfo("launchDigicelLogin()")
        startActivity(Intent(this, DigicelLoginActivity::class.java))
        finish()
    }

    /**
     * This goes to HomeActivity, the same target as openHome.
     */
    override fun showLogin() {
        logInfo("finishLogin()")
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    override fun openHome() {
        logInfo("launchHome()")
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    override fun launchOnboarding() {
        logInfo("launchOnboarding()")
        startActivity(Intent(this, OnboardingActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_intro, null)

        // view model
        viewModel = ViewModelProvider(this).get(LaunchPresenter::class.java).apply {
            view = this@IntroActivity
            // the start-up runs once the location permission is answered: the framework, the player, the app
            core = Core
            player = Player
            afbAuth = AuthManager.getInstance()
            appInstance = AppInstance.instance
            preferences = appInstance?.preferences
            // ViewModelProvider returns the same presenter after a configuration change. The check
            // stops a repeated onCreate from adding that presenter to the shared listeners list
            // twice.
            if (!LocationManager.listeners.contains(this)) LocationManager.listeners.add(this)
            logAppLaunch()
        }
        // Here showProgress is what starts the location request.
        showProgress()

        binding.setLifecycleOwner(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.logDebug("reinitBranch()")
        // A new intent on the running activity re-initialises the existing Branch session with the
        // same callback instead of starting a new one.
        val sessionBuilder = Branch.sessionBuilder(this)
        sessionBuilder.withCallback(viewModel.branchCallback)
        sessionBuilder.reInit()
        binding.imageView.post { binding.refresh() }
    }

    override fun onStart() {
        super.onStart()
        pendingReinit = true
        binding.imageView.post { binding.refresh() }
        val launchIntent = intent
        viewModel.logDebug("initBranch()")
        val sessionBuilder = Branch.sessionBuilder(this)
        sessionBuilder.withCallback(viewModel.branchCallback)
        // The launch intent's data URI may be null when the app was not opened from a link.
        sessionBuilder.withData(launchIntent.data)
        sessionBuilder.init()
    }

    override fun onResume() {
        super.onResume()
        if (pendingReinit) handler.post {
            binding.refresh()
        }
        pendingReinit = false
    }

    override fun onStartupError(exception: Exception) {
        // A fixed message is shown when the exception has no localized message.
        Toast.makeText(this, exception.localizedMessage ?: "There was a problem with Sign in", Toast.LENGTH_SHORT).show()
    }

    override fun showProgress() {
        logInfo("requestLocation()")
        BellavexLocationManager.requestCurrentLocation(this)
    }

    companion object {
        const val initialState = 0
    }

    /**
     * The argument is ignored. Only pending bindings are re-evaluated, and the presenter is not
     * assigned to the binding here.
     */
    override fun bindViewModel(viewModel: ViewModel) {
        binding.refresh()
    }
}
