/*
 * Shows the all-categories list on a screen that also carries the player bar. onCreate sets the
 * layout through data binding and fetches a ViewModelBase scoped to this activity. It registers
 * the activity as the view model's listener and gives the playbar the shared Player plus a link
 * back to the parent view model. It then binds the view model through that listener and puts an
 * AllCategoryFragment into lytContentFrame.
 */
package com.bellavex.view.activity.allcategory

import viewmodel.ViewModelBase
import viewmodel.ViewModelBase.BaseView
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.databinding.PlayerLayoutBinding
import com.nornevan.c98fm.R
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.fragment.home.banner.allcategory.AllCategoryFragment
import com.renvolia.framework.player.Player

open class AllCategoryActivity : BaseActivity(), BaseView {

    lateinit var binding: PlayerLayoutBinding

    //----------------------------------------------------------------------------------------------
    // BaseView
    //----------------------------------------------------------------------------------------------

    final override fun bindViewModel(viewModel: ViewModel) {
        // The cast throws ClassCastException if any view model other than a ViewModelBase is
        // passed in.
        binding.viewModel = viewModel as ViewModelBase
    }

    //----------------------------------------------------------------------------------------------
    // ActivityBase
    //----------------------------------------------------------------------------------------------

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning here leaves the lateinit binding unassigned, so nothing else may read binding
        // once the activity finishes early.
        if (shouldFinishEarly()) return

        // set up binding & view model, base binding & base view model
        binding = DataBindingUtil.setContentView(this, R.layout.activity_all_category)
        // ViewModelProvider hands back the same instance after a configuration change, so the
        // listener and playbar wiring below are redone on each recreation.
        val viewModel = ViewModelProvider(this).get(ViewModelBase::class.java)
        viewModel.listener = this

        // binding for playbar viewModel
        val player = Player.instance
        viewModel.playbar.attachPlayer(player)
        // The playbar keeps a reference to its parent view model as well as to the player it
        // drives.
        viewModel.playbar.parentViewModel = viewModel

        // bind view model to this activity
        (viewModel.listener as BaseView?)?.bindViewModel(viewModel)

        // bind the viewModel to lifecycle
        binding.lifecycleOwner = this

        // add fragment to activity
        supportFragmentManager.beginTransaction()
                .replace(R.id.lytContentFrame, AllCategoryFragment())
                .commit()
    }
}
