/*
 * Shows a web page in a WebView, taking the address from the "url" intent extra. onCreate sets the
 * layout with data binding and fetches a WebViewModel. It resets the loading flag and progress,
 * binds the view model back through its listener, and sets the lifecycle owner. Only then does it
 * load the URL.
 */
package com.bellavex.view.activity.browser

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import browser.WebViewModel
import browser.WebViewModel.WebViewActions
import app.databinding.WebViewBinding2
import com.nornevan.c98fm.R
import com.bellavex.view.activity.base.BaseActivity

class BrowserActivity : BaseActivity(), WebViewActions {

    lateinit var binding: WebViewBinding2

    //----------------------------------------------------------------------------------------------
    // WebViewActions
    //----------------------------------------------------------------------------------------------

    override fun bindViewModel(viewModel: ViewModel) {
        // The cast throws if the view model is not a WebViewModel.
        binding.viewModel = viewModel as WebViewModel
    }

    //----------------------------------------------------------------------------------------------
    // ActivityBase
    //----------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An early return leaves binding unassigned and no page is loaded.
        if (shouldFinishEarly()) return

        // set up binding & view model, binding & view model
        binding = DataBindingUtil.setContentView(this, R.layout.activity_browser)
        val viewModel = ViewModelProvider(this).get(WebViewModel::class.java)
        viewModel.listener = this

        // default
        viewModel.isLoading.value = false
        // The same view model survives rotation, so these defaults overwrite any loading state it
        // held when the activity is recreated.
        viewModel.progress.value = 0

        // bind view model to this activity
        (viewModel.listener as WebViewActions?)?.bindViewModel(viewModel)

        // bind the viewModel to lifecycle
        binding.lifecycleOwner = this

        // load the url
        val url = intent.getStringExtra("url") ?: ""
        // If the extra is missing, an empty string is passed to loadUrl.
        binding.webView.loadUrl(url)
    }
}
