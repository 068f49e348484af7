/*
 * Shows a two-column grid of spin stations from StationRepo, keeping only stations with id 36 or
 * 37, and starts login on request. onCreate binds the layout and view model and takes backVisible
 * from an intent extra. It also fills in loading, stations and preferences, then installs the
 * adapter, the grid manager and spacing. Each station emission and each refreshFavourites call
 * apply the same id filter before replacing the adapter's items. launchLogin initialises
 * StationRepo and waits for the first feed update before navigating home and finishing this
 * screen.
 */
package com.bellavex.view.activity.choosespinstation

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.auth.AuthManager
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import app.databinding.RecyclerPanelBinding
import com.bellavex.model.categories.CategoryRepo
import com.bellavex.model.stations.StationItem
import com.bellavex.model.stations.StationRepo
import com.bellavex.view.activity.base.BaseActivity
import com.renvolia.framework.feed.requestFeeds
import decoration.GridSpacingItemDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import spinstation.ChooseSpinStationViewModel
import app.browse.adapters.StackRowAdapter

open class ChooseSpinStationActivity: BaseActivity(),ChooseSpinStationViewModel.ChooseSpinStationListener {

    companion object{
        /**
         * Handed to the observer, which runs its callback whatever id it receives.
         */
        const val CALLBACK_ID = 0

    }

    /**
     * Null before onCreate builds it, and the ?.let blocks skip updates until then.
     */
    private var adapter: StackRowAdapter?=null

    private lateinit var binding: RecyclerPanelBinding
    private lateinit var viewModel: ChooseSpinStationViewModel

    override fun bindViewModel(viewModel: ChooseSpinStationViewModel) {
        binding.viewModel = viewModel
    }

    class CategorySpanSizeLookup :
        GridLayoutManager.SpanSizeLookup()  {
        /**
         * The position equal to the category count, one past the last category, spans both columns
         * and every other position spans one. With 4 categories, position 4 gets 2. If
         * categoryItems is null, every position gets 1.
         */
        override fun getSpanSize(position: Int): Int {
            val categories = CategoryRepo.categoryItems.value
            return when {
                categories != null && position == categories.size -> 2
                else -> 1
            }
        }
    }

    override fun launchLogin() {
        StationRepo.init()
        // The first update of the station feed ends loading, starts login and closes this screen
        CoroutineScope(Dispatchers.Main).launch {
            // return@launch leaves after the first element, and consumeEach then cancels the
            // subscription.
            requestFeeds(arrayListOf(StationRepo.feed)).channel.openSubscription().consumeEach {
                viewModel.loggingIn.value = false
                AuthManager.getInstance().navigateToHome()
                finish()
                return@launch
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(shouldAbortCreate()){
            return
        }
        binding = DataBindingUtil.setContentView(this,
            R.layout.activity_choose_spin_station)


        viewModel = ViewModelProvider(this).get(ChooseSpinStationViewModel::class.java)
        viewModel.view = this
        // Defaults to false when the extra or the intent itself is missing.
        val favourites = intent?.getBooleanExtra("backVisible", false) ?: false

        val repo = StationRepo
        val prefs = AppInstance.instance?.preferences

        viewModel.view?.bindViewModel(viewModel)
        viewModel.backVisible.value = favourites
        viewModel.loading.value = false
        viewModel.stations = repo.stationItems
        viewModel.preferences = prefs
        // Lets the layout's bindings observe the view model's LiveData.
        binding.lifecycleOwner = this

        adapter = StackRowAdapter(this, this, viewModel)

        binding.recyclerView.adapter = adapter



        val layout = GridLayoutManager(this, 2)
        layout.spanSizeLookup = CategorySpanSizeLookup()

        binding.recyclerView.layoutManager = layout
        // getDimension returns a float in pixels, and toInt truncates it.
        val spacingInPixels = resources.getDimension(R.dimen.large_spacing)
            .toInt()
        binding.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                spacingInPixels
            )
        )

        viewModel.stations.observe(this, ChooseSpinStationObserver({
            @Suppress("UNCHECKED_CAST")
            val s = it as List<StationItem>
            val stations = ArrayList<StationItem>()
            for (i in s) {
                // Keeps ids 36 and 37 in their original order. For example, ids [12, 36, 40, 37]
                // become [36, 37].
                if(i.id==36 || i.id == 37){
                stations.add(i)
                }
            }

            adapter?.let {
                it.items = stations
                it.notifyDataSetChanged()
            }
        }, CALLBACK_ID))
        // Resets ShowFavourites to false with a synchronous commit on every creation that passes
        // the abort check.
        AppInstance.instance?.preferences?.edit()?.run {
            putBoolean("ShowFavourites", false)
            commit()
        }



    }

    override fun refreshFavourites() {
        // filter returns a List that is cast to ArrayList, and a null stations value skips the
        // update.
        val station = viewModel.stations.value?.filter {
            it.id==36||it.id==37
        } as ArrayList<StationItem>?
        station?.let {stations->
            adapter?.let {
                it.items = stations
                it.notifyDataSetChanged()
            }
        }
    }

}
