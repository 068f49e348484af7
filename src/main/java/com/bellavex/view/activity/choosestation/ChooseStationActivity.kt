/*
 * Builds a screen that lists stations in a three-column grid and lets the view model either move
 * on to interest selection or close it. onCreate inflates the data-bound layout, obtains
 * StationViewModel, registers this activity as its view, then seeds its LiveData: back-button
 * visibility from the "backVisible" intent extra, favourites off, categories from CategoryRepo and
 * stations from StationRepo. The repository's selections are refreshed for the signed-in user
 * before the grid, its span lookup, its spacing and StationsObserver are attached. The
 * "ShowFavourites" preference is reset to false last.
 */
package com.bellavex.view.activity.choosestation

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import stationmodel.StationViewModel
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import com.bellavex.model.categories.CategoryItem
import com.bellavex.model.categories.CategoryRepo
import com.bellavex.model.stations.StationRepo
import com.bellavex.model.user.ShuffleUser
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.activity.chooseinterest.ChooseInterestActivity
import app.auth.AuthManager
import app.browse.adapters.StackRowAdapter
import app.databinding.RecyclerLayoutBinding
import app.stations.StationsObserver
import decoration.GridSpacingItemDecoration

/**
 * Shows the list of stations for the user to choose from.
 */
open class ChooseStationActivity : BaseActivity(), StationViewModel.StationView {

    lateinit var viewModel: StationViewModel
    lateinit var binding: RecyclerLayoutBinding

    final override fun bindViewModel(viewModel: ViewModel) {
        binding.setViewModel(viewModel as StationViewModel)
    }

    final override fun navigateToChooseInterest() {

        /**
         * Open ChooseInterestActivity
         */
        val i = Intent(this, ChooseInterestActivity::class.java)
        startActivity(i)

        /**
         * Close this Activity
         */
        finish()
    }

    final override fun close() {
        finish()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When this returns true, onCreate stops before binding and viewModel are assigned, so
        // both lateinit fields stay uninitialized for this instance.
        if(shouldAbortCreate()) return

        // binding must be set here, before bindViewModel below writes to it, because reading an
        // unassigned lateinit property throws.
        binding = DataBindingUtil.setContentView(this!!, R.layout.activity_choose_station, null)
        var backVisible = false

        intent?.let {
            // A null intent or a missing extra leaves backVisible false.
            backVisible = it.getBooleanExtra("backVisible", false)
        }

        /**
         * Create ViewModel
         */
        viewModel = ViewModelProvider(this).get(StationViewModel::class.java)

        /**
         * Set the View
         */
        viewModel.view = this

        val stationRepo = StationRepo

        /**
         * Initialise the bindings
         */
        viewModel.view?.bindViewModel(viewModel)

        /**
         * Whether the back button is visible
         */
        viewModel.backVisible.value = backVisible
        viewModel.favourites.value = false

        viewModel.categories.value = CategoryRepo.allSelected()
        viewModel.stations = stationRepo.stationItems

        /**
         * Get the current user
         */
        val user : ShuffleUser = AuthManager.getCurrentUser() as ShuffleUser
        // The cast above throws when the current user is null or not a ShuffleUser, so this screen
        // needs a signed-in ShuffleUser before selections can be refreshed.
        stationRepo.updateSelected(user)

        /**
         * Set the Activity as the lifecycle owner of the binding
         */
        binding.lifecycleOwner = this

        val adapter = StackRowAdapter(this, this, viewModel)
        binding.recyclerView.setAdapter(adapter)
        val layoutManager = GridLayoutManager(this, 3)
        layoutManager.spanSizeLookup = CategorySpanSizeLookup()
        binding.recyclerView.setLayoutManager(layoutManager)

        /**
         * Spacing between the recycler view items
         */
        val spacingPx : Int = this!!.getResources().getDimension(R.dimen.large_spacing).toInt()

        // Span count 3 matches the layout manager above; spacingPx is the dimension already in
        // pixels, truncated by toInt.
        val itemDecoration = GridSpacingItemDecoration(3, spacingPx)
        binding.recyclerView.addItemDecoration(itemDecoration)
        // The observer is bound to this activity's lifecycle, so station updates reach the adapter
        // only while it is started and stop once it is destroyed.
        viewModel.stations.observe(this, StationsObserver(backVisible, this, adapter))

        /**
         * Reset the ShowFavourites preference
         */
        val appInstance = AppInstance.instance
        if (appInstance != null && appInstance.preferences != null) {
            // Skipped silently when the app instance or its preferences are null; commit writes
            // synchronously on this thread.
            val prefsEditor = appInstance.preferences!!.edit()
            prefsEditor.putBoolean("ShowFavourites", false)
            prefsEditor.commit()
        }
    }

    class CategorySpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Reads CategoryRepo at layout time, not the view model's categories. With five
            // categories, position 5 takes 2 of the 3 spans and every other position takes 1; a
            // null list gives every item one span.
            val categoryItems: List<CategoryItem>? = CategoryRepo.categoryItems.value
            if (categoryItems != null && position == categoryItems.size) {
                /**
                 * Only the item right after the last category spans two columns
                 */
                return 2
            }
            return 1
        }
    }

    companion object {
        @JvmField
        val NO_FLAGS = 0x00000000
    }
}
