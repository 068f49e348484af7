/*
 * Shows a web page for logging in, resetting a password or creating an account, chosen by an
 * intent extra or by view-model callbacks, and passes any redirect that appears during login to
 * DigicelUserRepo. onCreate wires the view model, registers the activity as a repo listener
 * (removed in onDestroy) and installs a WebViewClient that watches URL loads. The repo then calls
 * onComplete or onError, and each finishes the activity on the UI thread. Cookies are cleared
 * before each page is shown so an earlier web session does not carry over.
 */
package com.bellavex.view.activity.digicelweb

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.nornevan.c98fm.R
import com.bellavex.model.api.Api
import com.bellavex.model.digicel.DigicelUserRepo
import com.bellavex.view.activity.base.BaseActivity
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import io.didomi.sdk.Log
import app.databinding.WebPageBinding as ActivityDigicelWebBinding
import webmodel.DigicelWebViewModel

class DigicelWebActivity : BaseActivity(), DigicelWebViewModel.DigicelWebView, DigicelUserRepo.DigicelListener {

    val binding: ActivityDigicelWebBinding by ActivityViewBindingProperty(R.layout.activity_digicel_web)
    /**
     * Stops DigicelUserRepo.login from running more than once when several redirect URLs pass
     * through shouldOverrideUrlLoading; once true, it also keeps the progress bar visible after
     * pages finish.
     */
    @JvmField
    var loginStarted = false

    override fun loadLoginPage() {

        // Remove old cookies.
        clearCookies()

        /**
         * Show the webView and load the login page
         */
        binding.webView.visibility = View.VISIBLE
        binding.leftFrame.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE
        // If Api gives no URL nothing loads, so the progress bar keeps spinning over an empty web
        // view.
        val loginUrl: String? = Api.digicelWebLoginUrl
        if (loginUrl != null) {
            binding.webView.loadUrl(loginUrl)
        }
    }

    override fun bindViewModel(viewModel: ViewModel) {
        // Throws ClassCastException if given any ViewModel other than DigicelWebViewModel.
        binding.viewModel = viewModel as DigicelWebViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When this returns true all later setup is skipped, including listener registration,
        // though onDestroy still calls removeDigicelListeners.
        if(shouldAbortCreate()) return

        /**
         * Create ViewModel
         */
        val viewModel = ViewModelProvider(this).get(
            DigicelWebViewModel::class.java)

        /**
         * Set the View
         */
        viewModel.view = this

        /**
         * Initialise the bindings
         */
        bindViewModel(viewModel)
        // Paired with removeDigicelListeners in onDestroy so the repo does not keep calling back a
        // destroyed activity.
        DigicelUserRepo.addDigicelListeners(this)

        // Remove old cookies.
        clearCookies()

        /**
         * Enable javascript in the webView
         */
        binding.webView.settings.javaScriptEnabled = true

        /**
         * Set the WebViewClient of the webView
         */
        binding.webView.webViewClient = object : WebViewClient() {
            // Returning false lets the web view load every URL itself, including the redirect; the
            // redirect is only observed and handed to login on its first match.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (DigicelUserRepo.isRedirect(url)) {
                    if (!loginStarted) {
                        loginStarted = true
                        DigicelUserRepo.login(url)
                    }
                }
                return false
            }

            // Once login has started, the progress bar stays visible until the repo calls back and
            // the activity finishes.
            override fun onPageFinished(view: WebView, url: String) {
                if (!loginStarted) {
                    binding.progressBar.visibility = View.GONE
                }
            }
        }

        /**
         * Which Digicel page to show
         */
        val digicelStatus: String? = intent.getStringExtra("digicel_type")

        if (digicelStatus != null) {
            // A missing or unrecognised value leaves the layout's default content;
            // DIGICEL_TRIAL_UP only changes the texts and loads no page.
            when (digicelStatus) {
                "DIGICEL_TRIAL_UP" -> {
                    binding.headerText.setText(getString(R.string.digicel_trial_up_free))
                    binding.bodyText.setText(getString(R.string.digicel_trial_up_text))
                    binding.titleText.setText(getString(R.string.digicel_trial_up_register))
                }
                "DIGICEL_RESET_PASSWORD" -> {

                    // Remove old cookies.
                    clearCookies()

                    /**
                     * Show the webView and load the reset password page
                     */
                    binding.webView.visibility = View.VISIBLE
                    binding.leftFrame.visibility = View.INVISIBLE
                    binding.progressBar.visibility = View.VISIBLE
                    val resetPasswordUrl: String? = Api.digicelForgottenPasswordWebUrl
                    if (resetPasswordUrl != null) {
                        binding.webView.loadUrl(resetPasswordUrl)
                    }
                }
                "DIGICEL_LOGIN" -> {

                    // Remove old cookies.
                    clearCookies()

                    /**
                     * Show the webView and load the login page
                     */
                    binding.webView.visibility = View.VISIBLE
                    binding.leftFrame.visibility = View.INVISIBLE
                    binding.progressBar.visibility = View.VISIBLE
                    val loginUrl: String? = Api.digicelWebLoginUrl
                    if (loginUrl != null) {
                        binding.webView.loadUrl(loginUrl)
                    }
                }
            }
        }
        // Locks the screen to portrait on every API level except O (26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        DigicelUserRepo.removeDigicelListeners(this)
    }

    override fun onComplete() {
        // runOnUiThread keeps setResult and finish on the main thread, whatever thread the repo
        // calls back from.
        runOnUiThread {
            val data = Intent()
            // The calling activity reads this flag from the returned intent to detect a successful
            // login.
            data.putExtra("digicel_login_success_extra", true)
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun onError() {
        Log.e("There was an error logging into Digicel")
        // No result is set here, so the caller receives RESULT_CANCELED.
        runOnUiThread { finish() }
    }

    override fun openCreateAccount() {
        // Remove old cookies.
        clearCookies()
        binding.webView.visibility = View.VISIBLE
        binding.leftFrame.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE
        // Same steps as loadLoginPage, but with the account-creation URL.
        val createAccountUrl: String? = Api.digicelMakeAccountWebUrl
        if (createAccountUrl != null) {
            binding.webView.loadUrl(createAccountUrl)
        }
    }

    override fun onClose() {
        finish()
    }

    /**
     * Clears the browser cookies.
     */
    private fun clearCookies() {
        // Removal runs asynchronously, and a null callback means its completion is never reported.
        CookieManager.getInstance().removeAllCookies(null)
    }
}
