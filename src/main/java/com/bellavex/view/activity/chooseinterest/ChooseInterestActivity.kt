/*
 * Lets the user pick interest categories in a two-column grid, then moves on to the next screen.
 * onCreate binds the layout and a CategoriesViewModel and sets the selection flags. It pre-selects
 * the current user's interests in CategoryRepo and wires a StackRowAdapter to the recycler. It
 * also observes categoryItems so the adapter refreshes whenever the list changes. When onRefresh
 * is called back, the activity reports marketing opt-in and starts the login or home screen. close
 * only finishes.
 */
package com.bellavex.view.activity.chooseinterest

import app.browse.adapters.StackRowAdapter
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.auth.AuthManager
import category.CategoriesViewModel
import category.CategoriesViewModel.CategoriesView
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import com.bellavex.model.categories.CategoryRepo
import com.bellavex.model.user.ReportingManager
import com.bellavex.model.user.ShuffleUser
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.activity.digicellogin.DigicelLoginActivity
import com.bellavex.view.activity.home.HomeActivity
import app.databinding.FragmentListBinding
import decoration.GridSpacingItemDecoration
import observers.AdapterObserver

class ChooseInterestActivity : BaseActivity(), CategoriesView {

    lateinit var binding: FragmentListBinding
    lateinit var viewModel: CategoriesViewModel

    //----------------------------------------------------------------------------------------------
    // CategoriesView
    //----------------------------------------------------------------------------------------------

    override fun bindViewModel(viewModel: ViewModel) {
        // The cast throws if the view model is not a CategoriesViewModel.
        binding.viewModel = viewModel as CategoriesViewModel
    }

    override fun onRefresh() {
        // report the marketing opt-in if the user has chosen it
        val user = AuthManager.getCurrentUser()
        // The preference key is the fixed prefix followed by the user's uid; with no current user
        // the template inserts "null". The comparison with true treats missing preferences or a
        // missing AppInstance as not opted in.
        val isOptedIn =
            AppInstance.instance?.preferences?.getBoolean(
                "SettingMarketingOptIn${user?.uid}",
                false
            ) == true
        // Only a true opt-in is ever reported; when the user has not opted in, nothing is sent.
        if (isOptedIn) ReportingManager.reportMarketingOptIn(true)

        // continue to the login or home screen
        startActivity(
            if (AppInstance.instance?.appId == "digicel") {
                // An appId equal to "digicel" leads to DigicelLoginActivity; any other value,
                // including null, leads to HomeActivity.
                Intent(this, DigicelLoginActivity::class.java)
            } else {
                Intent(this, HomeActivity::class.java)
            }
        )
        // Finishing removes this screen, so Back from the next screen does not return here.
        finish()
    }

    override fun close() {
        finish()
    }

    //----------------------------------------------------------------------------------------------
    // BaseActivity
    //----------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After an early return, binding and viewModel stay unassigned, so onRefresh and
        // bindViewModel must not run.
        if (shouldFinishEarly()) return

        // set up binding & view model, base binding & base view model
        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_interest)
        viewModel = ViewModelProvider(this).get(CategoriesViewModel::class.java)
        viewModel.listener = this

        // selection not visible by default
        viewModel.selectionVisible.value = intent?.getBooleanExtra("backVisible", false) ?: false
        // Nothing counts as selected until the user acts, even though the repo selection is
        // updated just below.
        viewModel.hasSelection.value = false
        // The all-selected flag is read from CategoryRepo before the user's interests are applied
        // to it.
        viewModel.allSelected.value = CategoryRepo.allSelected()

        // pre-select the user's current interests
        CategoryRepo.updateSelected(AuthManager.getCurrentUser() as ShuffleUser)

        // bind view model to this activity
        (viewModel.listener as CategoriesView?)?.bindViewModel(viewModel)

        // bind the page binding to the view model, and lifecycle
        binding.lifecycleOwner = this

        // the adapter
        val adapter = StackRowAdapter(this, this, viewModel)

        // bind the adapter to the binding, and set up the layout manager
        binding.recyclerView.adapter = adapter
        // The two columns here must match the spacing decoration's column count and the span
        // values returned by SpanSizeLookup.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2).apply {
            spanSizeLookup = SpanSizeLookup()
        }

        // spacing between the grid items
        val spacing = resources.getDimension(R.dimen.large_spacing).toInt()
        // With a span count of 2, the decoration spaces items as a two-column grid.
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(2, spacing))

        // when the categories change, update the recycler
        viewModel.categoryItems.observe(this, AdapterObserver(adapter, 0))
    }

    //----------------------------------------------------------------------------------------------
    // SpanSizeLookup
    //----------------------------------------------------------------------------------------------

    class SpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * Reads the list straight from CategoryRepo rather than from the adapter, so both must
         * agree on the item count.
         */
        override fun getSpanSize(position: Int): Int {
            val size = CategoryRepo.categoryItems.value?.size

            // Only the position one past the last category spans both columns. For example, with 6
            // categories, positions 0–5 take one column each and position 6 takes the full row.
            // When the list is null, every position takes one column.
            return if (size != null && position == size) {
                2
            } else {
                1
            }
        }
    }
}
