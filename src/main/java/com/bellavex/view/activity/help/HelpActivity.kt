/*
 * Shows a help menu driven by an InfoPresenter and opens other screens from it. onRetry and
 * showError each start BrowserActivity with a URL from the "urls" section of Core.config, and
 * onInfo starts HelpInfoActivity for the tapped view. onCreate must assign binding before the
 * presenter calls back into bindViewModel, because binding is lateinit and bindViewModel writes to
 * it.
 */
package com.bellavex.view.activity.help

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellavex.AppInstance
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.activity.browser.BrowserActivity
import com.bellavex.view.activity.helpinfo.HelpInfoActivity
import com.renvolia.framework.core.Core
import app.databinding.AbstractMenuBinding
import app.info.InfoPresenter
import logging.logDebug

class HelpActivity : BaseActivity(), InfoPresenter.InfoView {

    lateinit var binding: AbstractMenuBinding

    /**
     * Nothing is started when Core.config or its supportUrl value is null. showError below follows
     * the same pattern with cancelSubscriptionUrl.
     */
    override fun onRetry() {
        val supportUrl = Core.config?.getValue("urls", "supportUrl")
        supportUrl?.let {
            val intent = Intent(this, BrowserActivity::class.java).apply {
                putExtra("title", "Back to Settings")
                putExtra("url", it)
            }
            startActivity(intent)
        }
    }

    override fun bindViewModel(viewModel: ViewModel) {
        this.binding.viewModel = (viewModel as InfoPresenter)
    }

    override fun showError() {
        val cancelSubscriptionUrl = Core.config?.getValue("urls", "cancelSubscriptionUrl")
        cancelSubscriptionUrl?.let {
            val intent = Intent(this, BrowserActivity::class.java).apply {
                putExtra("title", "Back to Settings")
                putExtra("url", it)
            }
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On abort, binding is never assigned and the presenter is never set up.
        if (shouldAbortCreate()) {
            return
        }

        binding = DataBindingUtil.setContentView(this, com.nornevan.c98fm.R.layout.activity_help, null)

        // view model
        ViewModelProvider(this).get(InfoPresenter::class.java).apply {
            view = this@HelpActivity
            // The first value is false when AppInstance.instance is null. Each boolean is handed
            // to the l of its field.
            loading.l(AppInstance.instance?.appId == "digicel")
            empty.l(RevenueCatManager.enabled)
            // This goes through the view just assigned, so it reaches this activity's
            // bindViewModel, which casts the argument back to InfoPresenter.
            view?.bindViewModel(this)
        }

        binding.setLifecycleOwner(this)
    }

    override fun close() {
        finish()
    }

    override fun onInfo(v: View) {
        logDebug("HelpInfo()")
        val intent = Intent(this, HelpInfoActivity::class.java)
        // HelpInfoActivity uses this tag text as a string resource name.
        intent.putExtra("help_info", v.tag.toString())
        startActivity(intent)
    }

}
