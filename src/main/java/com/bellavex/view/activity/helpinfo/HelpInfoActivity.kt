/*
 * Shows one help topic named by the "help_info" extra. That extra is a string resource name: its
 * string becomes the title, and the string whose name adds "_info" becomes the body. Both are
 * passed to a HelpInfoViewModel bound to the layout.
 */
package com.bellavex.view.activity.helpinfo

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellavex.view.activity.base.BaseActivity
import app.databinding.SimpleViewModelBinding
import helpinfo.HelpInfoViewModel

class HelpInfoActivity : BaseActivity(), HelpInfoViewModel.HelpInfoView {

    lateinit var binding: SimpleViewModelBinding

    override fun bindViewModel(viewModel: ViewModel) {
        this.binding.setModel(viewModel as HelpInfoViewModel)
    }

    override fun close() = finish()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (shouldAbortCreate()) {
            return
        }

        val extraData = intent.extras?.getString("help_info")
        // For an extra of "faq", this looks up R.string.faq and then R.string.faq_info.
        // getIdentifier returns 0 when no resource has that name, and getString(0) then throws
        // Resources.NotFoundException before the layout is set.
        val resourceId = resources.getIdentifier(extraData, "string", packageName)
        val resourceInfoId = resources.getIdentifier("${extraData}_info", "string", packageName)

        val title = resources.getString(resourceId)
        val info = resources.getString(resourceInfoId)

        binding = DataBindingUtil.setContentView(this, com.nornevan.c98fm.R.layout.activity_help_info, null)

        // view model
        ViewModelProvider(this).get(HelpInfoViewModel::class.java).apply {
            view = this@HelpInfoActivity
            titleText.l(title)
            copyText.l(info)
            // This calls back into this activity's bindViewModel, which needs binding assigned
            // above.
            view?.bindViewModel(this)
        }

        binding.setLifecycleOwner(this)
    }
}
