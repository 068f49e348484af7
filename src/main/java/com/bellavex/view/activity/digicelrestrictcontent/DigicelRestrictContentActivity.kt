/*
 * Shows a restricted-content screen whose actions are driven by DigicelRestrictContentViewModel
 * through its view interface. onCreate wires the view model, reads an error type from the intent
 * and, for type 1, shows the secondary button instead of the primary one. The view model then
 * calls back to open an upgrade link in another app, toggle the progress indicator, post cancel or
 * continue work to the UI thread, or show a blocking dialog whose button closes every activity in
 * the app's task affinity.
 */
package com.bellavex.view.activity.digicelrestrictcontent

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.nornevan.c98fm.R
import com.bellavex.model.marketupgrade.MarketUpgradeRepo
import com.bellavex.model.user.ShuffleUser
import com.bellavex.view.activity.base.BaseActivity
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import app.subscription.DigicelRestrictContentViewModel
import session.SessionManager
import app.databinding.ButtonPanelBinding as ActivityDigicelRestrictContentBinding
import dispatch.DispatchTask
import app.actions2.HideViewRunnable

/**
 * Shown when Digicel content is restricted for the user.
 */
class DigicelRestrictContentActivity : BaseActivity(),
    DigicelRestrictContentViewModel.DigicelRestrictContentView  {

    /**
     * Digicel error type passed in the intent
     */
    @JvmField
    var errorType = 0
    val binding: ActivityDigicelRestrictContentBinding by ActivityViewBindingProperty(R.layout.activity_digicel_restrict_content)

    override fun bindViewModel(viewModel: ViewModel) {
        binding.viewModel = viewModel as DigicelRestrictContentViewModel
    }

    /**
     * Open the user's market upgrade link.
     */
    override fun openMarketUpgrade() {
        val currentUser = SessionManager.getInstance().user
        val user = currentUser as ShuffleUser
        // A null link from the repository ends the method without opening anything.
        val url: String = MarketUpgradeRepo.getUserMarketUpgrade(user) ?: return
        // ACTION_VIEW hands the link to whichever app handles the URI, usually a browser.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if(shouldAbortCreate()) return

        /**
         * Create ViewModel
         */
        val viewModel = ViewModelProvider(this).get(
            DigicelRestrictContentViewModel::class.java)

        /**
         * Set the View
         */
        viewModel.view = this

        /**
         * Initialise the bindings
         */
        bindViewModel(viewModel)

        /**
         * Get data from bundle
         */
        val bundle = intent.extras
        if (bundle != null) {
            if (bundle.containsKey("digicel_error_type_extra")) {
                // errorType stays 0 when the key is absent, and getIntExtra also yields 0 if the
                // stored value is not an int.
                errorType = intent.getIntExtra("digicel_error_type_extra", 0)
            }
        }

        /**
         * Error type 1 swaps which button is shown
         */
        if (errorType == 1) {
            // Any other error type keeps the layout's default button visibility.
            binding.primaryButton.visibility = View.GONE
            binding.secondaryButton.visibility = View.VISIBLE
        }
    }

    override fun showErrorDialog() {
        // runOnUiThread runs the block at once when already on the UI thread and posts it there
        // otherwise, so the dialog is always built and shown on the UI thread.
        runOnUiThread {
            val alertDialogBuilder = AlertDialog.Builder(
                this@DigicelRestrictContentActivity)
            // Not cancelable, so back presses and outside taps do nothing; the only way out is the
            // button, which finishes every activity in this task affinity.
            alertDialogBuilder
                .setMessage(getString(R.string.digicel_error_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.digicel_ok_button)
                ) { dialog, id ->

                    // Close all activities of the app.
                    this@DigicelRestrictContentActivity.finishAffinity()
                }
            val alertDialog: AlertDialog = alertDialogBuilder.create()
            alertDialog.show()
        }
    }

    override fun onRetry() {
        // Shows the same non-cancelable dialog as showErrorDialog.
        runOnUiThread(Runnable {
            val alertDialogBuilder = AlertDialog.Builder(
                this@DigicelRestrictContentActivity)
            alertDialogBuilder
                .setMessage(getString(R.string.digicel_error_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.digicel_ok_button)
                ) { dialog, id ->

                    // Close all activities of the app.
                    this@DigicelRestrictContentActivity.finishAffinity()
                }
            val alertDialog: AlertDialog = alertDialogBuilder.create()
            alertDialog.show()
        })
    }

    override fun onCancel() {
        runOnUiThread(HideViewRunnable(this, 3))
    }

    override fun onContinue() {
        runOnUiThread(DispatchTask(this@DigicelRestrictContentActivity, 0))
    }

    override fun showLoading() {
        binding.progress.visibility = View.VISIBLE
    }

    override fun onCheckFinished() {
        runOnUiThread { binding.progress.visibility = View.GONE }
    }
}
